/*
 * Builds a four-icon navigation bar at the bottom of the shared main layout, gives each icon a
 * ring that thickens while pressed, and opens the menu or the dial pad screen when a tap ends over
 * an icon. drawBottomMenuBar first calls bottomMenuEffects, which fills the static ring drawables
 * and icon resource ids from bottom_menu_icon_color, then lays out the bar and hands each icon to
 * playtouchevent. The touch listener swaps in the thick ring on press and restores the thin one
 * through bottomMenuIconResetAfterTouch when the touch ends, is cancelled or leaves the icon's
 * vertical band. Sizes, colors, flags and parent layouts are inherited state; destroy detaches the
 * bar again.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class BottomMenuBar extends SpeedDialActivity {

    /**
     * Used to build every view here and passed on to Menu and DialPadActivity when an icon is
     * tapped.
     */
    Context context;
    public BottomMenuBar(Context contextT) {context = contextT;}

    /**
     * bottomMenuEffects must run before any icon is built, because the icon backgrounds and rings
     * read the static fields it assigns.
     */
    public void drawBottomMenuBar() {

        bottomMenuEffects();

        new ProOnly(context, density);

        bottomMenuBarMainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relativeLayoutLayoutParams = new RelativeLayout.LayoutParams(displayWidth, mainMenuIconWidth);

        if(full_screen.equals("1")) {
            // Places the bar's top edge above the ad area, e.g. displayHeight 1920,
            // mainMenuIconWidth 144 and adHeight 150 give a top margin of 1920 - 144 - 150 = 1626.
            relativeLayoutLayoutParams.setMargins(0, (displayHeight - mainMenuIconWidth - ProOnly.adHeight), 0, 0);
        }
        if(full_screen.equals("0")) {
            relativeLayoutLayoutParams.setMargins(0, (displayHeight - mainMenuIconWidth - ProOnly.adHeight), 0, 0);
        }
        mainRelativeLayout.addView(bottomMenuBarMainLayout, relativeLayoutLayoutParams);
        // background_color holds a color int as decimal text; Integer.parseInt throws
        // NumberFormatException if the text is not a number.
        bottomMenuBarMainLayout.setBackgroundColor(Integer.parseInt(background_color));
        bottomMenuBarMainLayout.setOrientation(LinearLayout.VERTICAL);
        bottomMenuBarMainLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        LinearLayout dividerLayout = new LinearLayout(context);
        // A one-pixel line across the top of the bar, with the icon row stacked below it by the
        // vertical orientation.
        LinearLayout.LayoutParams linearLayoutLayoutParams = new LinearLayout.LayoutParams(displayWidth, 1);
        bottomMenuBarMainLayout.addView(dividerLayout, linearLayoutLayoutParams);
        dividerLayout.setBackground(group_divider_bottom);

        RelativeLayout menuIconLayout = new RelativeLayout(context);
        linearLayoutLayoutParams = new LinearLayout.LayoutParams(displayWidth, mainMenuIconWidth);
        bottomMenuBarMainLayout.addView(menuIconLayout, linearLayoutLayoutParams);


        LinearLayout speedDialLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams relativeLayoutLayoutParams2 = new RelativeLayout.LayoutParams(mainMenuIconWidth, mainMenuIconWidth);
        // Centres the icon in the first of four equal slots: slot k's centre is k*W/4 - W/8, minus
        // half the icon width. With W 1080 and icon 144 this gives 270 - 135 - 72 = 63; slots two
        // to four give 333, 603 and 873.
        relativeLayoutLayoutParams2.setMargins(((displayWidth / 4) * 1) - (displayWidth / 8) - (mainMenuIconWidth / 2), 0, 0, 0);
        menuIconLayout.addView(speedDialLayout, relativeLayoutLayoutParams2);
        speedDialLayout.setBackgroundResource(menuResource);
        speedDialLayout.setGravity(Gravity.CENTER);

        // The inner ring layout is 80% of the icon size, e.g. 144 / 1.25 = 115.2, cast down to
        // 115, and sits in the middle because of the parent's CENTER gravity.
        linearLayoutLayoutParams = new LinearLayout.LayoutParams((int) (mainMenuIconWidth / 1.25), (int) (mainMenuIconWidth / 1.25));
        LinearLayout speedDialeffectLayout = new LinearLayout(context);
        speedDialLayout.addView(speedDialeffectLayout, linearLayoutLayoutParams);
        speedDialeffectLayout.setBackground(menuDrawable);
        playtouchevent(speedDialLayout, speedDialeffectLayout, MENU);
        
        LinearLayout contactsLayout = new LinearLayout(context);
        relativeLayoutLayoutParams2 = new RelativeLayout.LayoutParams(mainMenuIconWidth, mainMenuIconWidth);
        relativeLayoutLayoutParams2.setMargins(((displayWidth / 4) * 2) - (displayWidth / 8) - (mainMenuIconWidth / 2), 0, 0, 0);
        menuIconLayout.addView(contactsLayout, relativeLayoutLayoutParams2);
        contactsLayout.setBackgroundResource(contactsResource);
        contactsLayout.setGravity(Gravity.CENTER);

        linearLayoutLayoutParams = new LinearLayout.LayoutParams((int) (mainMenuIconWidth / 1.25), (int) (mainMenuIconWidth / 1.25));
        LinearLayout contactseffectLayout = new LinearLayout(context);
        contactsLayout.addView(contactseffectLayout, linearLayoutLayoutParams);
        contactseffectLayout.setBackground(contactsDrawable);

        playtouchevent(contactsLayout, contactseffectLayout, CONTACTS);

        LinearLayout dialPadLayout = new LinearLayout(context);
        relativeLayoutLayoutParams2 = new RelativeLayout.LayoutParams(mainMenuIconWidth, mainMenuIconWidth);
        relativeLayoutLayoutParams2.setMargins(((displayWidth / 4) * 3) - (displayWidth / 8) - (mainMenuIconWidth / 2), 0, 0, 0);
        menuIconLayout.addView(dialPadLayout, relativeLayoutLayoutParams2);
        dialPadLayout.setBackgroundResource(dialPadResource);
        dialPadLayout.setGravity(Gravity.CENTER);

        linearLayoutLayoutParams = new LinearLayout.LayoutParams((int) (mainMenuIconWidth / 1.25), (int) (mainMenuIconWidth / 1.25));
        LinearLayout dialPadeffectLayout = new LinearLayout(context);
        dialPadLayout.addView(dialPadeffectLayout, linearLayoutLayoutParams);
        dialPadeffectLayout.setBackground(dialPadDrawable);

        playtouchevent(dialPadLayout, dialPadeffectLayout, DIAL);
        
        LinearLayout callLogLayout = new LinearLayout(context);
        relativeLayoutLayoutParams2 = new RelativeLayout.LayoutParams(mainMenuIconWidth, mainMenuIconWidth);
        relativeLayoutLayoutParams2.setMargins(((displayWidth / 4) * 4) - (displayWidth / 8) - (mainMenuIconWidth / 2), 0, 0, 0);
        menuIconLayout.addView(callLogLayout, relativeLayoutLayoutParams2);
        callLogLayout.setBackgroundResource(callLogResource);
        callLogLayout.setGravity(Gravity.CENTER);

        linearLayoutLayoutParams = new LinearLayout.LayoutParams((int) (mainMenuIconWidth / 1.25), (int) (mainMenuIconWidth / 1.25));
        LinearLayout callLogeffectLayout = new LinearLayout(context);
        callLogLayout.addView(callLogeffectLayout, linearLayoutLayoutParams);
        callLogeffectLayout.setBackground(callLogDrawable);

        playtouchevent(callLogLayout, callLogeffectLayout, CALLLOG);

        // The bar was just added on top of mainRelativeLayout, so any of these overlay layouts
        // that already exist are raised above it again; absent ones are skipped and any exception
        // from the raise is ignored.
        if (menuLeftBarLayout != null) {
            try {menuLeftBarLayout.bringToFront();} catch (Exception e) {}}
        if (dialPadRightBarLayout != null) {
            try {dialPadRightBarLayout.bringToFront();} catch (Exception e) {}}
        if (dialPadBottomBarLayout != null) {
            try {dialPadBottomBarLayout.bringToFront();} catch (Exception e) {}}
        if (dialPadLeftBarLayout != null) {
            try {dialPadLeftBarLayout.bringToFront();} catch (Exception e) {}}
    }

    /**
     * Keys that tie each icon's listener to its drawables and action; compared with equals, so
     * each listener matches exactly one branch.
     */
    String MENU = "menu";
    String CONTACTS = "contacts";
    String DIAL = "dial";
    String CALLLOG = "callog";

    /**
     * The listener returns true for every event, which in Android is what makes the view keep
     * receiving MOVE, UP and CANCEL after consuming DOWN.
     */
    private void playtouchevent(final LinearLayout Layout, final LinearLayout effectLayout, final String ID) {

        Layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Clears the thin ring before the matching thick ring for this ID is set.
                        effectLayout.setBackground(null);

                        if(ID.equals(MENU)) {
                            effectLayout.setBackground(menuDrawableTouch);
                        }
                        if(ID.equals(CONTACTS)) {
                            effectLayout.setBackground(contactsDrawableTouch);
                        }
                        if(ID.equals(DIAL)) {
                            effectLayout.setBackground(dialPadDrawableTouch);
                        }
                        if(ID.equals(CALLLOG)) {
                            effectLayout.setBackground(callLogDrawableTouch);
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        // moveY is shared inherited state; getRawY and getLocationOnScreen are
                        // both screen coordinates, so they can be compared directly.
                        moveY = (int) event.getRawY();

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);

                        effectLayout.setBackground(null);
                        // The thin ring is restored before any action runs, so the icon looks
                        // normal whether or not the tap is accepted.
                        bottomMenuIconResetAfterTouch(Layout, effectLayout, ID);

                        // Only act when the finger is released within the icon's vertical bounds
                        if (location[1] <= moveY && moveY <= location[1] + view.getHeight()) {

                            if (ID.equals(MENU)) {
                                // The menu is opened only while isMenu is false.
                                if (!isMenu) {
                                    new Menu(context).speedDialMenu(PRESSED);
                                }}

                            if(ID.equals(CONTACTS)) {
                                // dialPadTag selects what DialPadActivity shows; the three source
                                // flags are set before the call so it reads them in this state.
                                dialPadTag = CONTACTS;
                                isFromSpeedDial = true;
                                isFromWidget = false;
                                isFromSwipe = false;
                                new DialPadActivity(context).dialPadActivity(PRESSED, statusBarHeight);
                            }

                            if(ID.equals(DIAL)) {
                                dialPadTag = DIAL;
                                isFromSpeedDial = true;
                                isFromWidget = false;
                                isFromSwipe = false;
                                new DialPadActivity(context).dialPadActivity(PRESSED, statusBarHeight);
                            }
                            if(ID.equals(CALLLOG)) {
                                dialPadTag = CALLOG;
                                isFromSpeedDial = true;
                                isFromWidget = false;
                                isFromSwipe = false;
                                new DialPadActivity(context).dialPadActivity(PRESSED, statusBarHeight);
                            }
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // Once the finger leaves the icon's vertical band the thin ring comes
                        // back; moving back inside does not restore the thick ring, and a release
                        // there still runs the action.
                        moveY = (int) event.getRawY();
                        location = new int[2];
                        view.getLocationOnScreen(location);
                        if (location[1] > moveY || moveY > location[1] + view.getHeight()) {
                            effectLayout.setBackground(null);

                            bottomMenuIconResetAfterTouch(Layout, effectLayout, ID);
                        }

                        break;
                    case MotionEvent.ACTION_CANCEL:

                        // CANCEL arrives when the gesture is taken away, for example by an
                        // intercepting parent, and only resets the ring without acting.
                        effectLayout.setBackground(null);
                        bottomMenuIconResetAfterTouch(Layout, effectLayout, ID);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Maps the ID back to the thin-ring drawable built in bottomMenuEffects; an unknown ID leaves
     * the background as it is.
     */
    private void bottomMenuIconResetAfterTouch(LinearLayout Layout, LinearLayout effectLayout, String ID) {

        if(ID.equals(MENU)) {
            effectLayout.setBackground(menuDrawable);
        }
        if(ID.equals(CONTACTS)) {
            effectLayout.setBackground(contactsDrawable);
        }
        if(ID.equals(DIAL)) {
            effectLayout.setBackground(dialPadDrawable);
        }
        if(ID.equals(CALLLOG)) {
            effectLayout.setBackground(callLogDrawable);
        }
    }

    @Override
    public void destroy() {
        // Exceptions from removal are swallowed, for example if mainRelativeLayout is null because
        // the bar was never drawn.
        try {
            mainRelativeLayout.removeView(bottomMenuBarMainLayout);
        } catch (Exception e) {}
    }

    /**
     * Static, so shared by every instance; bottomMenuEffects overwrites them whenever
     * bottom_menu_icon_color matches one of its three cases.
     */
    static int blueColor = Color.rgb(52, 152, 219);
    static int greenColor = Color.rgb(26, 188, 156);
    static int yellowColor = Color.rgb(241, 196, 15);
    static int redColor = Color.rgb(142, 89, 182);

    /**
     * Each icon has a thin-ring drawable for rest and a thick-ring one for touch; being static, a
     * later call to bottomMenuEffects replaces them for all instances.
     */
    static GradientDrawable menuDrawable;
    static GradientDrawable menuDrawableTouch;
    static GradientDrawable contactsDrawable;
    static GradientDrawable contactsDrawableTouch;
    static GradientDrawable dialPadDrawable;
    static GradientDrawable dialPadDrawableTouch;
    static GradientDrawable callLogDrawable;
    static GradientDrawable callLogDrawableTouch;

    /**
     * Icon image ids chosen to match the ring color theme; if the setting matches none of the
     * three cases, the values from an earlier call, or 0, remain.
     */
    static int menuResource;
    static int contactsResource;
    static int dialPadResource;
    static int callLogResource;

    public void bottomMenuEffects() {

        // Stroke widths scale with density, e.g. density 3 gives a 3 px resting ring and an 18 px
        // touch ring.
        int strokeWidth = (int) (1 * density);
        int touchStrokeWidth = (int) (6 * density);

        // The three cases pick both the ring colors and the matching icon images; the BLACK and
        // WHITE cases use one color for all four icons.
        if (bottom_menu_icon_color.equals(COLOR)) {

            blueColor = Color.rgb(52, 152, 219);
            greenColor = Color.rgb(26, 188, 156);
            yellowColor = Color.rgb(241, 196, 15);
            redColor = Color.rgb(142, 89, 182);
            menuResource = R.drawable.mainmenuicon;
            contactsResource = R.drawable.contactsicon;
            dialPadResource = R.drawable.dialpadicon;
            callLogResource = R.drawable.callogicon;
        }

        if (bottom_menu_icon_color.equals(BLACK)) {
            blueColor = Color.rgb(75, 75, 75);
            greenColor = Color.rgb(75, 75, 75);
            yellowColor = Color.rgb(75, 75, 75);
            redColor = Color.rgb(75, 75, 75);
            menuResource = R.drawable.mainmenuiconblack;
            contactsResource = R.drawable.contactsiconblack;
            dialPadResource = R.drawable.dialpadiconblack;
            callLogResource = R.drawable.callogiconblack;
        }

        if (bottom_menu_icon_color.equals(WHITE)) {
            blueColor = Color.WHITE;
            greenColor = Color.WHITE;
            yellowColor = Color.WHITE;
            redColor = Color.WHITE;
            menuResource = R.drawable.mainmenuiconwhite;
            contactsResource = R.drawable.contactsiconwhite;
            dialPadResource = R.drawable.dialpadiconwhite;
            callLogResource = R.drawable.callogiconwhite;
        }

        // Both gradient colors are 0, fully transparent, so the oval draws only its stroke; each
        // icon's pair shares one color and differs only in stroke width.
        menuDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        menuDrawable.setShape(GradientDrawable.OVAL);
        menuDrawable.setStroke(strokeWidth, greenColor);
        menuDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        menuDrawableTouch.setShape(GradientDrawable.OVAL);
        menuDrawableTouch.setStroke(touchStrokeWidth, greenColor);

        // Contacts rings use yellowColor, at the same two stroke widths as the menu pair.
        contactsDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        contactsDrawable.setShape(GradientDrawable.OVAL);
        contactsDrawable.setStroke(strokeWidth, yellowColor);
        contactsDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        contactsDrawableTouch.setShape(GradientDrawable.OVAL);
        contactsDrawableTouch.setStroke(touchStrokeWidth, yellowColor);

        // Dial pad rings use blueColor.
        dialPadDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        dialPadDrawable.setShape(GradientDrawable.OVAL);
        dialPadDrawable.setStroke(strokeWidth, blueColor);
        dialPadDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        dialPadDrawableTouch.setShape(GradientDrawable.OVAL);
        dialPadDrawableTouch.setStroke(touchStrokeWidth, blueColor);

        // Call log rings use redColor, which in the COLOR case holds rgb(142, 89, 182).
        callLogDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        callLogDrawable.setShape(GradientDrawable.OVAL);
        callLogDrawable.setStroke(strokeWidth, redColor);
        callLogDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0, 0});
        callLogDrawableTouch.setShape(GradientDrawable.OVAL);
        callLogDrawableTouch.setStroke(touchStrokeWidth, redColor);
    }
}
