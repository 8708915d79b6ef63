/*
 * Builds and shows the performance settings dialog, with rows for synced contacts, asynchronous
 * image loading and low-quality images. While the dialog is shown, the menu and settings layouts
 * are hidden and isMenu and isSettings are false; cancelling restores both. playtouchevent gives
 * each row press highlighting. On a release inside the row, the ASYNCLOAD and IMAGEQUALITY rows
 * also toggle their setting, save all settings and rebuild the pager through asyncLoadRefresh.
 * async_load is stored as "1" or "0", and image_oszto as "1" or "2".
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Extends SpeedDialActivity to use inherited colors, fonts, settings strings and views; an
 * instance holds only the Context and its dialog.
 */
public class PerformanceSettings extends SpeedDialActivity {
    Context context;
    Dialog performanceDialog;

    public PerformanceSettings(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Dialog, sets its listeners before show() so that onShow fires, and
     * then fills the inflated views.
     */
    public void performanceSettings() {
        performanceDialog = new Dialog(context);
        performanceDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                isMenu = true;
                isSettings = true;
                speedDialMenuMainLayout.setVisibility(ViewGroup.VISIBLE);
                speedDialSettingsMainLayout
                        .setVisibility(ViewGroup.VISIBLE);
                dialog.dismiss();
            }
        });


        performanceDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            public void onShow(DialogInterface dialog) {
                isMenu = false;
                isSettings = false;
                speedDialMenuMainLayout
                        .setVisibility(ViewGroup.GONE);
                speedDialSettingsMainLayout
                        .setVisibility(ViewGroup.GONE);
            }
        });

        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View settings = layoutInflater.inflate(R.layout.performance,
                null);

        performanceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        performanceDialog.setContentView(settings);
        performanceDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        performanceDialog.getWindow().setWindowAnimations(0);
        // The width is three quarters of the display, with integer division: displayWidth 1080
        // gives 540 + 270 = 810.
        performanceDialog.getWindow().setLayout(
                (displayWidth / 2) + (displayWidth / 4),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        performanceDialog.show();
        settings.findViewById(R.id.scrollViewperformance).setHorizontalFadingEdgeEnabled(false);
        settings.findViewById(R.id.scrollViewperformance).setHorizontalScrollBarEnabled(false);
        settings.findViewById(R.id.scrollViewperformance).setVerticalFadingEdgeEnabled(false);
        settings.findViewById(R.id.scrollViewperformance).setVerticalScrollBarEnabled(false);
        // setWillNotDraw(true) marks the scroll view as drawing nothing itself; its children still
        // draw.
        settings.findViewById(R.id.scrollViewperformance).setWillNotDraw(true);
        settings.findViewById(R.id.linearLayoutperformance).setBackgroundColor(divider_color);

        final TextView performanceHeader = (TextView) settings.findViewById(R.id.performanceHeader);
        final LinearLayout performanceHeaderLayout = (LinearLayout) settings.findViewById(R.id.performanceHeaderLayout);
        final LinearLayout performanceHeaderDot = (LinearLayout) settings.findViewById(R.id.performanceHeaderDot);
        final ImageView performanceHeaderImage = (ImageView) settings.findViewById(R.id.performanceHeaderImage);
        new Effects(context).formatHeaders(performanceHeaderLayout, performanceHeaderDot, performanceHeader, performanceHeaderImage, R.drawable.performancetouch, Language._performance);

        final TextView syncdatabase1 = (TextView) settings.findViewById(R.id.syncdatabase1);
        final TextView asyncloadimage1 = (TextView) settings.findViewById(R.id.asyncloadimage1);
        final TextView loadimagequality1 = (TextView) settings.findViewById(R.id.loadimagequality1);

        final TextView syncdatabase2 = (TextView) settings.findViewById(R.id.syncdatabase2);
        final TextView asyncloadimage2 = (TextView) settings.findViewById(R.id.asyncloadimage2);
        final TextView loadimagequality2 = (TextView) settings.findViewById(R.id.loadimagequality2);

        final LinearLayout syncdatabaseLayout = (LinearLayout) settings.findViewById(R.id.syncdatabaseLayout);
        final LinearLayout asynloadimageLayout = (LinearLayout) settings.findViewById(R.id.asyncloadimageLayout);
        final LinearLayout loadimagequalityLayout = (LinearLayout) settings.findViewById(R.id.loadimagequalityLayout);

        final LinearLayout syncdatabaseColorLayout = (LinearLayout) settings.findViewById(R.id.colorLayoutSyncDatabase);
        final LinearLayout asynloadimageColorLayout = (LinearLayout) settings.findViewById(R.id.colorLayoutAsynCloadImage);
        final LinearLayout loadimagequalityColorLayout = (LinearLayout) settings.findViewById(R.id.colorLayoutLoadImageQuality);

        // With left colors off, the colored strips get zero width, so only the row content shows.
        if (menuLeftColors.equals("0")) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            syncdatabaseColorLayout.setLayoutParams(params);
            asynloadimageColorLayout.setLayoutParams(params);
            loadimagequalityColorLayout.setLayoutParams(params);
        }

        // The synced-contacts and async-load rows get zero height, while the image-quality row
        // keeps the size from its layout file.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        syncdatabaseLayout.setLayoutParams(params);
        asynloadimageLayout.setLayoutParams(params);


        final ImageView syncdatabaseimage = (ImageView) settings.findViewById(R.id.syncdatabaseimage);
        final ImageView asyncloadimageimage = (ImageView) settings.findViewById(R.id.asyncloadimageimage);
        final ImageView loadimagequalityimage = (ImageView) settings.findViewById(R.id.loadimagequalityimage);

        // Each row's key selects the action taken on release, and its color is the press highlight
        // used when menuLeftColors is "1".
        playtouchevent(syncdatabaseLayout, syncdatabase1, syncdatabase2, syncdatabaseimage, "SYNCDB", blueColor);
        playtouchevent(asynloadimageLayout, asyncloadimage1, asyncloadimage2, asyncloadimageimage, "ASYNCLOAD", greenColor);
        playtouchevent(loadimagequalityLayout, loadimagequality1, loadimagequality2, loadimagequalityimage, "IMAGEQUALITY", yellowColor);

        syncdatabase1.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);
        asyncloadimage1.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);
        loadimagequality1.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);

        syncdatabase2.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);
        asyncloadimage2.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);
        loadimagequality2.setTextAppearance(context,
                android.R.style.TextAppearance_DeviceDefault_Small);

        syncdatabase1.setText(Language._syncedcontacts);
        asyncloadimage1.setText(Language._asyncloadimages);
        loadimagequality1.setText(Language._lowqualityimages);


        // Each row's help text joins its localized lines with blank lines between them.
        syncdatabase2.setText(Language._syncedcontactsenable + "\n\n" + Language._syncedcontactsdisable + "\n\n" + Language._syncedcontactsclose);
        asyncloadimage2.setText(Language._asyncloadimagesenable + "\n\n" + Language._asyncloadimagesdisable);
        loadimagequality2.setText(Language._lqimagesenable + "\n\n" + Language._lqimagesdisable);


        syncdatabase1.setTypeface(menuFont, Typeface.BOLD);
        asyncloadimage1.setTypeface(menuFont, Typeface.BOLD);
        loadimagequality1.setTypeface(menuFont, Typeface.BOLD);

        syncdatabase2.setTypeface(menuFont);
        asyncloadimage2.setTypeface(menuFont);
        loadimagequality2.setTypeface(menuFont);

        // Finds the current language's display name and keeps the part before "(", so "Name (x)"
        // gives "Name". Each matching entry must contain "(", or substring(0, -1) throws.
        String languageselected = "";
        for (int i = 0; i < Language.totallanguage; i++) {
            if (Language.languagelist[i].equals(Language.language)) {
                String selstring = Language.nyelveklist[i];
                int m = selstring.indexOf("(");
                languageselected = selstring.substring(0, m).trim();
            }
        }


        syncdatabaseColorLayout.setBackgroundColor(blueColor);
        asynloadimageColorLayout.setBackgroundColor(greenColor);
        loadimagequalityColorLayout.setBackgroundColor(yellowColor);

        syncdatabaseLayout.setBackgroundColor(menu_background_color);
        asynloadimageLayout.setBackgroundColor(menu_background_color);
        loadimagequalityLayout.setBackgroundColor(menu_background_color);

        syncdatabase1.setTextColor(menu_text_color);
        asyncloadimage1.setTextColor(menu_text_color);
        loadimagequality1.setTextColor(menu_text_color);

        syncdatabase2.setTextColor(menu_text_color);
        asyncloadimage2.setTextColor(menu_text_color);
        loadimagequality2.setTextColor(menu_text_color);

        // The check images reflect the stored flags at the moment the dialog opens.
        if (synced_contacts.equals("1")) {
            syncdatabaseimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        } else {
            syncdatabaseimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }

        if (async_load.equals("1")) {
            asyncloadimageimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        } else {
            asyncloadimageimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }

        // Inverted on purpose: image_oszto "1" shows unchecked, and any other value, such as the
        // "2" the toggle writes, shows checked, because the row is labeled as low quality.
        if (image_oszto.equals("1")) {
            loadimagequalityimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        } else {
            loadimagequalityimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }

    }

    /**
     * tv and tv1 are the row's title and description, which are recolored together; iv is the
     * check image that gets swapped; str picks the setting to toggle.
     */
    private void playtouchevent(final LinearLayout linearlayout, final TextView tv, final TextView tv1, final ImageView iv, final String str, final int touchcolor) {
        linearlayout.setOnTouchListener(new View.OnTouchListener() {

            @SuppressLint("NewApi")
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The background is cleared before the press color is applied; the
                        // SuppressLint covers setBackground, which is a newer-API call.
                        linearlayout.setBackground(null);
                        if (menuLeftColors.equals("1")) {
                            linearlayout.setBackgroundColor(touchcolor);
                        } else {
                            // menuThemeTouchColor holds a color as a decimal string; a non-numeric
                            // value would throw NumberFormatException here.
                            linearlayout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
                        }
                        tv.setTextColor(menu_text_touch_color);
                        tv1.setTextColor(menu_text_touch_color);

                        break;
                    case MotionEvent.ACTION_UP:

                        // A release counts as a tap only when the raw Y lies between the view's
                        // on-screen top and bottom. Only Y is tested, so releasing beside the row
                        // still counts.
                        moveY = (int) event.getRawY();
                        int[] loc1 = new int[2];
                        v.getLocationOnScreen(loc1);

                        if (loc1[1] <= moveY && moveY <= loc1[1] + v.getHeight()) {
                            if (str.equals("ASYNCLOAD")) {
                                if (async_load.equals("1")) {
                                    iv.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                                    async_load = "0";
                                    // Settings are saved immediately after each toggle.
                                    new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                                } else {
                                    iv.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                                    async_load = "1";
                                    new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                                }
                                asyncLoadRefresh();

                            }
                            if (str.equals("IMAGEQUALITY")) {
                                if (image_oszto.equals("1")) {
                                    iv.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                                    image_oszto = "2";
                                    new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                                } else {
                                    iv.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                                    image_oszto = "1";
                                    new SpeedDialBeallitasok(context).speedDialBeallitasokKiir();
                                }
                                asyncLoadRefresh();

                            }

                        }

                        // The highlight is cleared on every release, whether or not a toggle
                        // happened.
                        linearlayout.setBackgroundColor(menu_background_color);
                        tv.setTextColor(menu_text_color);
                        tv1.setTextColor(menu_text_color);

                        break;
                    case MotionEvent.ACTION_MOVE:

                        moveY = (int) event.getRawY();

                        int[] loc = new int[2];
                        v.getLocationOnScreen(loc);

                        // Dragging outside the row only drops the highlight; moving back in and
                        // releasing still toggles, because ACTION_UP checks the position again.
                        if (loc[1] > moveY || moveY > loc[1] + v.getHeight()) {

                            linearlayout.setBackgroundColor(menu_background_color);
                            tv.setTextColor(menu_text_color);
                            tv1.setTextColor(menu_text_color);

                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:
                        linearlayout.setBackgroundColor(menu_background_color);
                        tv.setTextColor(menu_text_color);
                        tv1.setTextColor(menu_text_color);

                        break;
                }

                // Returning true consumes ACTION_DOWN, so the listener keeps receiving the MOVE,
                // UP and CANCEL events for that gesture.
                return true;
            }
        });
    }

    /**
     * Recomputes the grid size, reinitializes Effects and empties the pager right away, then
     * redraws 100 ms later behind a wait dialog.
     */
    private void asyncLoadRefresh() {
        gridSizeInit();

        Effects effects = new Effects(context);
        effects.initialize();
        viewPager.removeAllViews();

        final SpeedDialAlert speeddialalert = new SpeedDialAlert(context);
        speeddialalert.speedDialPleaseWait();

        new Handler().postDelayed(new Runnable() {
            public void run() {

                // activeGROUP is saved and restored around the redraw, so the same group is
                // re-activated whatever speeddialkirajzol leaves in that field.
                tempString = activeGROUP;

                SpeedDialKirajzol speeddialkirajzol = new SpeedDialKirajzol(context);
                speeddialkirajzol.speeddialkirajzol();

                activeGROUP = tempString;

                GroupAktival groupaktival = new GroupAktival(context);
                groupaktival.groupAktivalUjrarajzolaskor(activeGROUP);

                speeddialalert.speedDialPleaseWaitCancel();
            }
        }, 100);

    }
}
