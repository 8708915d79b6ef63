/*
 * Builds the full-screen settings panel and runs its touch handling. showSettings adds a
 * horizontal container to mainRelativeLayout, puts a bounce scroll view inside it, and fills a
 * vertical list with pairs of rows: a zero-height divider tagged with a small id, then a tappable
 * settings row. playtouchevent gives each row a listener that highlights the row on press. A
 * horizontal drag past swipeWidth instead drags the whole panel. On release, the listener either
 * opens the settings screen matching the row's string ID or hands the swipe to
 * startMenuAnimationSwiped. showSettings must run first, because it creates
 * speedDialSettingsMainLayout and computes the density-scaled sizes that every row builder and the
 * listener read from instance fields.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Created with only a Context. Unqualified names not declared here, such as mainRelativeLayout,
 * menuThemeColor, isSettings, downX or elozoX, are members inherited from SpeedDialActivity.
 */
public class Settings extends SpeedDialActivity {

    int imageLayoutHeight;
    /**
     * Width in pixels of the coloured bar at each edge of every row and divider. It is 0 when
     * menuLeftColors is "0", so the bars then take no space.
     */
    int colorSchemeWidth;
    /**
     * Horizontal distance a finger must travel from its ACTION_DOWN x before the gesture becomes a
     * panel drag instead of a tap.
     */
    int swipeWidth;
    int imageHeight;
    int imageMainLayoutHeight;
    int textViewHeight;
    int dividerHeight;
    int textColor;
    int textColorTouch;
    int dividerColor;
    /**
     * True once the current gesture has passed swipeWidth. It is cleared on every ACTION_DOWN, and
     * while it is true a release never counts as a tap.
     */
    boolean isSwipe;
    CustomViews.BounceScrollView bounceScrollView;
    Context context;
    /**
     * Asset path loaded into menuFont on each showSettings call and applied to every row label.
     */
    String font = "fonts/robotothin.ttf";
    /**
     * Holds the divider coloured on the last ACTION_DOWN. resetDividers reuses this field as its
     * loop variable, so after a reset it holds the view found for id 13, or null.
     */
    LinearLayout dividerLayout;
    Typeface menuFont;

    public Settings(Context context) {
        // Every view, font asset and bitmap created by this class is built from this context.
        this.context = context;
    }

    /**
     * Accepts PRESSED or SWIPED as tag. Any other tag leaves leftMargin at the LayoutParams
     * default of 0 and starts no animation. menuThemeColor and menuThemeTextColor must hold
     * decimal colour ints, since Integer.parseInt throws NumberFormatException otherwise.
     */
    public void showSettings(String tag) {
        // The flag is raised before any view exists, so it is already true while the layout is
        // still being built.
        isSettings = true;
        menuFont = Typeface.createFromAsset(context.getAssets(), font);
        // Example: at density 2.0 this is 40 px, so a drag from x 500 to x 459 enters swipe mode.
        swipeWidth = (int) (SpeedDialActivity.density * 20);
        // Any value other than "0" gives the bars a 4 dp width. For example, density 3.0 gives 12
        // px.
        if(menuLeftColors.equals("0")) {
            colorSchemeWidth = 0;
        } else {
            colorSchemeWidth = (int) (SpeedDialActivity.density * 4);
        }
        dividerColor = Color.rgb(240, 240, 240);
        // The row labels return to this colour whenever a highlight is removed; textColorTouch is
        // used only while a row is pressed.
        textColor = Integer.parseInt(menuThemeTextColor);
        textColorTouch = Color.WHITE;
        imageHeight = (int) (SpeedDialActivity.density * 36);
        imageLayoutHeight = (int) (SpeedDialActivity.density * 60);
        textViewHeight = (int) (SpeedDialActivity.density * 45);
        imageMainLayoutHeight = (int) (SpeedDialActivity.density * 68);
        dividerHeight = (int) (SpeedDialActivity.density * 1);

        speedDialSettingsMainLayout = new LinearLayout(context);
        // Starts at exactly displayWidth wide. startMenuAnimationPressed and the swipe code later
        // widen it to displayWidth + colorSchemeWidth.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SpeedDialActivity.displayWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Both animation branches set the same margin, so a pressed opening always starts at the
        // left edge.
        if (tag.equals(PRESSED)) {
            if(show_animations.equals("1")) {
                params.leftMargin = 0;
            }
            if(show_animations.equals("0")) {
                params.leftMargin = 0;
            }
            params.topMargin = 0;
        }
        // A swiped opening places the panel one full screen width to the left, entirely off
        // screen.
        if (tag.equals(SWIPED)) {
            params.leftMargin =
                            SpeedDialActivity.displayWidth * -1;
            params.topMargin = 0;
        }
        // Runs after both tag branches, so whatever top margin they set is always replaced by this
        // choice.
        if (full_screen.equals("1")) {
            params.topMargin = 0;
        } else {
            params.topMargin = statusBarHeight;
        }
        mainRelativeLayout.addView(speedDialSettingsMainLayout, params);
        speedDialSettingsMainLayout.setBackgroundColor(Integer.parseInt(menuThemeColor));
        speedDialSettingsMainLayout.setOrientation(LinearLayout.HORIZONTAL);
        speedDialSettingsMainLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        bounceScrollView =
                new CustomViews.BounceScrollView(context);
        LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        speedDialSettingsMainLayout.addView(bounceScrollView, scrollparams);
        bounceScrollView.setHorizontalFadingEdgeEnabled(false);
        bounceScrollView.setHorizontalScrollBarEnabled(false);
        bounceScrollView.setVerticalFadingEdgeEnabled(false);
        bounceScrollView.setVerticalScrollBarEnabled(false);
        // Marks the scroll view as not drawing content of its own; its children still draw.
        bounceScrollView.setWillNotDraw(true);

        LinearLayout speeddialsettingsrows = new LinearLayout(context);
        LinearLayout.LayoutParams contactmainparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        bounceScrollView.addView(speeddialsettingsrows, contactmainparams);
        speeddialsettingsrows.setOrientation(LinearLayout.VERTICAL);
        speeddialsettingsrows.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        // Finds the entry of nyelveklist at the index where languagelist holds the current
        // language and keeps the text before "(". For example, "Name (Other)" becomes "Name". The
        // matching entry must contain "(", because indexOf would return -1 and substring(0, -1)
        // throws. If nothing matches, the label shows empty parentheses.
        String languageselected = "";
        for (int i = 0; i < Language.totallanguage; i++) {
            if (Language.languagelist[i].equals(Language.language)) {
                String selstring = Language.nyelveklist[i];
                languageselected =
                        selstring.substring(0, selstring.indexOf("(")).trim();
            }
        }
        // Four accent colours cycle through the rows. Each divider gets the same colour and id as
        // the row that follows it.
        int color1 = Color.rgb(6, 179, 219);
        int color2 = Color.rgb(77, 212, 135);
        int color3 = Color.rgb(227, 183, 62);
        int color4 = Color.rgb(180, 61, 41);
        // Divider ids are not in list order (16, 1, 13, 2, ...). Each row's last argument repeats
        // the id of the divider just above it, so its touch listener can find that divider with
        // findViewById.
        addDivider(speeddialsettingsrows, color4, 16);
        addSettingsElement(speeddialsettingsrows, color4, R.drawable.simcard, R.drawable.simcardtouch, Language._simcard, "SIMCARD", 16);
        addDivider(speeddialsettingsrows, color1, 1);
        addSettingsElement(speeddialsettingsrows, color1, R.drawable.systemsettings, R.drawable.systemsettingstouch, Language._systemsettings, "SYSTEM", 1);
        addDivider(speeddialsettingsrows, color2, 13);
        addSettingsElement(speeddialsettingsrows, color2, R.drawable.performance, R.drawable.performancetouch, Language._performance, "PERFORMANCE", 13);
        addDivider(speeddialsettingsrows, color3, 2);
        addSettingsElement(speeddialsettingsrows, color3, R.drawable.touchsettings, R.drawable.touchsettingstouch, Language._touchsettings, "TOUCH", 2);
        addDivider(speeddialsettingsrows, color4, 3);
        addSettingsElement(speeddialsettingsrows, color4, R.drawable.contactlabelsettings, R.drawable.contactlabelsettingstouch, Language._settingslabel, "LABEL", 3);
        addDivider(speeddialsettingsrows, color1, 4);
        addSettingsElement(speeddialsettingsrows, color1, R.drawable.numberofcolumns, R.drawable.numberofcolumnstouch, Language._columns + " (" + column_settings + ")", "COLUMNS", 4);
        addDivider(speeddialsettingsrows, color2, 5);
        addSettingsElement(speeddialsettingsrows, color2, R.drawable.groupsettings, R.drawable.groupsettingstouch, Language._groups, "GROUPS", 5);
        addDivider(speeddialsettingsrows, color3, 6);
        addSettingsElement(speeddialsettingsrows, color3, R.drawable.effects, R.drawable.effectstouch, Language._colors, "EFFECTS", 6);
        addDivider(speeddialsettingsrows, color4, 7);
        addSettingsElement(speeddialsettingsrows, color4, R.drawable.widgetsettings, R.drawable.widgetsettingstouch, Language._widget + " (4x4)", "WIDGET", 7);
        addDivider(speeddialsettingsrows, color1, 8);
        addSettingsElement(speeddialsettingsrows, color1, R.drawable.widgetsettings, R.drawable.widgetsettingstouch, Language._widget + " (4x1)", "WIDGET4x1", 8);
        addDivider(speeddialsettingsrows, color2, 15);
        addSettingsElement(speeddialsettingsrows, color2, R.drawable.dialerlogowidget, R.drawable.dialerlogowidgettouch, Language._widget + " (1x1)", "WIDGET1x1", 15);
        addDivider(speeddialsettingsrows, color3, 9);
        addSettingsElement(speeddialsettingsrows, color3, R.drawable.resync, R.drawable.resynctouch, Language._refresh1, "REFRESH", 9);
        addDivider(speeddialsettingsrows, color4, 10);
        addSettingsElement(speeddialsettingsrows, color4, R.drawable.languagesettings, R.drawable.languagesettingstouch, Language._language + " (" + languageselected + ")", "LANGUAGE", 10);
        addDivider(speeddialsettingsrows, color1, 14);
        addSettingsElement(speeddialsettingsrows, color1, R.drawable.translation, R.drawable.translationtouch, Language._translation, "TRANSLATION", 14);
        addDivider(speeddialsettingsrows, color2, 11);
        addSettingsElement(speeddialsettingsrows, color2, R.drawable.themes, R.drawable.themestouch, Language._menuinterface, "THEME", 11);
        addDivider(speeddialsettingsrows, color3, 12);
        // English gets a fixed label; every other language reuses the translated cancel text.
        if (Language.language.equals(Language.ENGLISH)) {
            addSettingsElement(speeddialsettingsrows, color3, R.drawable.closeapp, R.drawable.closeapptouch, "Close settings", "CLOSE", 12);
        } else {
            addSettingsElement(speeddialsettingsrows, color3, R.drawable.closeapp, R.drawable.closeapptouch, Language._cancel, "CLOSE", 12);
        }

        // A closing separator line below the last row, styled the same way as the line
        // addSettingsElement puts above each row.
        LinearLayout speeddialwrap = new LinearLayout(context);
        LinearLayout.LayoutParams speeddialwrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        speeddialsettingsrows.addView(speeddialwrap, speeddialwrapparams);
        speeddialwrap.setOrientation(LinearLayout.HORIZONTAL);
        if (menu_divider.equals("1")) {
            speeddialwrap.setBackgroundColor(Color.BLACK);
        } else {
            speeddialwrap.setBackgroundColor(Integer.parseInt(menuThemeColor));
        }

        // Empty row whose height is ProOnly.adHeight, giving the list that much blank space at its
        // bottom.
        LinearLayout adviewdownwrap = new LinearLayout(context);
        LinearLayout.LayoutParams adviewdownwrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ProOnly.adHeight);
        speeddialsettingsrows.addView(adviewdownwrap, adviewdownwrapparams);
        adviewdownwrap.setOrientation(LinearLayout.HORIZONTAL);

        // Only a pressed opening animates here; a swiped opening keeps the off-screen margin set
        // above.
        if (tag.equals(PRESSED)) {
            startMenuAnimationPressed();
        }
        adViewToFront();
        setStatusBarColor(context, Integer.parseInt(menuThemeColor), "");
    }

    /**
     * Does nothing when show_animations is not "1". In that case the panel keeps the displayWidth
     * width from showSettings.
     */
    public void startMenuAnimationPressed() {
        if(show_animations.equals("1")){
            speedDialSettingsMainLayout.startAnimation(zoomInAlphaInAnimation2);
            // After 330 ms, the posted runnable widens the panel by colorSchemeWidth at margin 0
            // and clears the zoom animation, so that later swipes start from a plain layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SpeedDialActivity.displayWidth + colorSchemeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = 0;
                    params.topMargin = 0;
                    if (full_screen.equals("1")) {
                        params.topMargin = 0;
                    } else {
                        params.topMargin = statusBarHeight;
                    }
                    speedDialSettingsMainLayout.setLayoutParams(params);
                    speedDialSettingsMainLayout.invalidate();
                    speedDialSettingsMainLayout.clearAnimation();
                }
            }, 330);
        }
    }

    /**
     * Appends one separator line and one settings row to layout. colortext is the row's accent
     * colour and icon/iconsublow are the normal and touch drawables. ID selects the action on tap,
     * and id must equal the id of the divider added just before.
     */
    public void addSettingsElement(LinearLayout layout, final int colortext, int icon, int iconsublow, String text, final String ID, int id) {

        // A 1-px line above the row: black when menu_divider is "1", otherwise the theme colour,
        // which makes it blend into the background.
        LinearLayout speeddialwrap = new LinearLayout(context);
        LinearLayout.LayoutParams speeddialwrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight);
        layout.addView(speeddialwrap, speeddialwrapparams);
        speeddialwrap.setOrientation(LinearLayout.HORIZONTAL);
        if (menu_divider.equals("1")) {
            speeddialwrap.setBackgroundColor(Color.BLACK);
        } else {
            speeddialwrap.setBackgroundColor(Integer.parseInt(menuThemeColor));
        }

        // The row's three children are sized to sum to displayWidth + colorSchemeWidth. For
        // example, with displayWidth 1080 and density 2: 136 + (1080 − 136) + 8 = 1088. A panel
        // margin of −colorSchemeWidth therefore hides the left bar and ends the right bar at the
        // screen edge.
        LinearLayout mainlinearlayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
        layout.addView(mainlinearlayout, linearParams);
        mainlinearlayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout leftColorSchemeParamsLayout = new LinearLayout(context);
        // The added term casts density to int before multiplying by 0, so it is 0 for any density
        // and the block is exactly imageMainLayoutHeight wide.
        LinearLayout.LayoutParams leftColorSchemeParams =
                new LinearLayout.LayoutParams(imageMainLayoutHeight + (int) SpeedDialActivity.density * 0, imageMainLayoutHeight);
        mainlinearlayout.addView(leftColorSchemeParamsLayout, leftColorSchemeParams);
        leftColorSchemeParamsLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        leftColorSchemeParamsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout leftColorScheme = new LinearLayout(context);
        LinearLayout.LayoutParams colorparams =
                new LinearLayout.LayoutParams(colorSchemeWidth, imageMainLayoutHeight);
        leftColorSchemeParamsLayout.addView(leftColorScheme, colorparams);
        leftColorScheme.setGravity(Gravity.CENTER);
        // When menuLeftColors is "0" the bar already has zero width, so this colour choice only
        // shows for other non-"1" values.
        if(menuLeftColors.equals("1")) {
            leftColorScheme.setBackgroundColor(colortext);
        } else {
            leftColorScheme.setBackgroundColor(Integer.parseInt(menuThemeColor));;
        }

        // Zero-width spacer, since the same int-cast-times-0 pattern always gives 0.
        LinearLayout spaceleft = new LinearLayout(context);
        leftColorSchemeParamsLayout.addView(spaceleft, new LinearLayout.LayoutParams((int) SpeedDialActivity.density * 0, imageMainLayoutHeight));
        spaceleft.setGravity(Gravity.CENTER);
        LinearLayout horizontalspace = new LinearLayout(context);
        LinearLayout.LayoutParams horizontalspaceparams =
                new LinearLayout.LayoutParams((int) SpeedDialActivity.density * 0, 1);
        horizontalspace.setOrientation(LinearLayout.HORIZONTAL);
        spaceleft.addView(horizontalspace, horizontalspaceparams);

        LinearLayout speeddalIconwrap = new LinearLayout(context);
        LinearLayout.LayoutParams speeddalIconparams =
                new LinearLayout.LayoutParams(imageLayoutHeight, imageLayoutHeight);

        // Colour int 0 is fully transparent, so this oval behind the icon draws nothing.
        GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {0, 0});
        gradientDrawable2.setShape(GradientDrawable.OVAL);
        leftColorSchemeParamsLayout.addView(speeddalIconwrap, speeddalIconparams);
        speeddalIconwrap.setGravity(Gravity.CENTER);
        speeddalIconwrap.setBackground(gradientDrawable2);
        speeddalIconwrap.setOrientation(LinearLayout.VERTICAL);

        final ImageView iconiv = new ImageView(context);
        LinearLayout.LayoutParams iconivparams = new LinearLayout.LayoutParams(imageHeight, imageHeight);
        speeddalIconwrap.addView(iconiv, iconivparams);
        // Only the BLACK icon theme shows the normal icon at rest. Every other icon theme shows
        // the touch variant both at rest and when pressed.
        if (menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) {
            GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, icon);
        } else {
            GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, iconsublow);
        }
        // Icons are dimmed to 70 % opacity for the BLACK, WHITE and YELLOW menu themes only.
        if(menuThemeName.equals(FlatUIColorsDialog.BLACK) || menuThemeName.equals(FlatUIColorsDialog.WHITE) || menuThemeName.equals(FlatUIColorsDialog.YELLOW)) {
            iconiv.setAlpha((float) 0.7);
        }

        LinearLayout horizontalcolormain = new LinearLayout(context);
        // Takes the rest of the screen width after the left icon block; the right bar then adds
        // colorSchemeWidth beyond displayWidth.
        LinearLayout.LayoutParams horizontalweightparams =
                new LinearLayout.LayoutParams(SpeedDialActivity.displayWidth - imageMainLayoutHeight, imageMainLayoutHeight);
        mainlinearlayout.addView(horizontalcolormain, horizontalweightparams);
        horizontalcolormain.setGravity(Gravity.CENTER);
        horizontalcolormain.setOrientation(LinearLayout.HORIZONTAL);

        // Pill drawn in menu_text_color on a zero-width, 5-dp-high view. The touch listener swaps
        // it for a white pill while pressed and builds a new menu_text_color pill to restore it.
        final GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {menu_text_color, menu_text_color});
        gradientDrawable.setShape(GradientDrawable.OVAL);
        final LinearLayout contactmodecolor = new LinearLayout(context);
        LinearLayout.LayoutParams contactmodecolorparams =
                new LinearLayout.LayoutParams((int) SpeedDialActivity.density * 0, (int) (SpeedDialActivity.density * 5));
        horizontalcolormain.addView(contactmodecolor, contactmodecolorparams);
        contactmodecolor.setGravity(Gravity.CENTER);
        contactmodecolor.setBackground(gradientDrawable);
        contactmodecolor.setAlpha((float) 0.7);

        LinearLayout spaceright = new LinearLayout(context);
        horizontalcolormain.addView(spaceright, new LinearLayout.LayoutParams((int) SpeedDialActivity.density * 0, imageMainLayoutHeight));
        spaceright.setGravity(Gravity.CENTER);
        LinearLayout horizontalspace1 = new LinearLayout(context);
        horizontalspace1.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams horizontalspaceparams1 =
                new LinearLayout.LayoutParams((int) SpeedDialActivity.density * 0, 1);
        spaceright.addView(horizontalspace1, horizontalspaceparams1);

        LinearLayout contactmodewrap = new LinearLayout(context);
        LinearLayout.LayoutParams contactmodewrapparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
        horizontalcolormain.addView(contactmodewrap, contactmodewrapparams);
        contactmodewrap.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        contactmodewrap.setOrientation(LinearLayout.VERTICAL);

        int pixel = (int) (SpeedDialActivity.density * 15);
        // The drawable is already attached to contactmodecolor, so giving it 15-dp corners here
        // still changes what that view draws.
        gradientDrawable.setCornerRadii(new float[]{ pixel, pixel, pixel, pixel, pixel, pixel, pixel, pixel });

        final int textspacing = (int) (SpeedDialActivity.density * 10);
        final TextView texttv = new TextView(context);
        LinearLayout.LayoutParams texttvparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, textViewHeight);
        texttvparams.rightMargin = (int) (SpeedDialActivity.density * 5);
        contactmodewrap.addView(texttv, texttvparams);
        texttv.setText(text);
        // No left padding keeps the label flush against the icon block; 10 dp pads the other three
        // sides.
        texttv.setPadding(0, textspacing, textspacing, textspacing);
        texttv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        texttv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        texttv.setTypeface(menuFont);
        texttv.setTextColor(textColor);

        LinearLayout spaceright2 = new LinearLayout(context);
        LinearLayout.LayoutParams spaceright2params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imageMainLayoutHeight);
        horizontalcolormain.addView(spaceright2, spaceright2params);
        spaceright2.setGravity(Gravity.CENTER);
        LinearLayout horizontalspace2 = new LinearLayout(context);
        LinearLayout.LayoutParams horizontalspaceparams2 =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        spaceright2.addView(horizontalspace2, horizontalspaceparams2);

        // Right edge bar, coloured by the same rule as the left bar, so both edges of a row match.
        LinearLayout rightcolorschemewrap = new LinearLayout(context);
        LinearLayout.LayoutParams rightcolorschemewrapparams =
                new LinearLayout.LayoutParams(colorSchemeWidth, imageMainLayoutHeight);
        mainlinearlayout.addView(rightcolorschemewrap, rightcolorschemewrapparams);
        rightcolorschemewrap.setGravity(Gravity.CENTER);
        if(menuLeftColors.equals("1")) {
            rightcolorschemewrap.setBackgroundColor(colortext);
        } else {
            rightcolorschemewrap.setBackgroundColor(Integer.parseInt(menuThemeColor));;
        }

        // The touch highlight uses the row's accent colour when menuLeftColors is "1", otherwise
        // the theme's touch colour. With a non-BLACK icon theme, the "normal" icon passed on is
        // the touch variant, so releasing never changes the icon.
        if (menuThemeIconName.equals(FlatUIColorsDialog.BLACK)) {
            if (menuLeftColors.equals("1")) {
                playtouchevent(mainlinearlayout, leftColorScheme, contactmodecolor, texttv, iconiv, ID, colortext, id, gradientDrawable2, icon, iconsublow);
            } else {
                playtouchevent(mainlinearlayout, leftColorScheme, contactmodecolor, texttv, iconiv, ID, Integer.parseInt(menuThemeTouchColor), id, gradientDrawable2, icon, iconsublow);
            }
        } else {
            if (menuLeftColors.equals("1")) {
                playtouchevent(mainlinearlayout, leftColorScheme, contactmodecolor, texttv, iconiv, ID, colortext, id, gradientDrawable2, iconsublow, iconsublow);
            } else {
                playtouchevent(mainlinearlayout, leftColorScheme, contactmodecolor, texttv, iconiv, ID, Integer.parseInt(menuThemeTouchColor), id, gradientDrawable2, iconsublow, iconsublow);
            }
        }
    }

    /**
     * Finishes a drag: "FORWARD" slides the panel back to the left edge, while any other tag
     * slides it off to the left. Only "BACK" then removes the panel and clears isSettings. x and y
     * do not affect the result.
     */
    public void startMenuAnimationSwiped(final int x, int y, final String tag) {

        // Drops any fill-after transform from an earlier animation, so the location read below
        // reflects the layout margin alone.
        speedDialSettingsMainLayout.clearAnimation();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth + colorSchemeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Widening the panel by colorSchemeWidth at this margin hides the left edge bar, using the
        // width sum described in addSettingsElement.
        params.leftMargin = colorSchemeWidth * -1;
        params.topMargin = 0;
        if (full_screen.equals("1")) {
            params.topMargin = 0;
        } else {
            params.topMargin = statusBarHeight;
        }
        speedDialSettingsMainLayout.setLayoutParams(params);

        TranslateAnimation translateanimation = null;
        int realxfrompress = 0;
        int[] location = new int[2];
        if (tag.equals("FORWARD")) {
            // setLayoutParams only requests a new layout, so the location read now still reflects
            // the dragged margin. Adding colorSchemeWidth turns it into an offset from the new
            // margin. For example, if the parent starts at screen x 0, a drag margin of −300 with
            // colorSchemeWidth 8 gives fromX −292, and −8 + (−292) = −300, so the slide begins
            // where the finger left the panel.
            speedDialSettingsMainLayout.getLocationOnScreen(location);
            realxfrompress = location[0] + colorSchemeWidth;
            translateanimation = new TranslateAnimation(realxfrompress, 0, 0, 0);
        } else {
            // The slide starts at the dragged position, read the same way as above, and runs to
            // -displayWidth - colorSchemeWidth, relative to the new margin.
            speedDialSettingsMainLayout.getLocationOnScreen(location);
            realxfrompress = location[0] + colorSchemeWidth;
            translateanimation = new TranslateAnimation(realxfrompress, (displayWidth * -1)- colorSchemeWidth, 0, 0);
        }
        translateanimation.setInterpolator(new DecelerateInterpolator());
        // Holds the last frame until the runnable below sets the matching margin, so the panel
        // does not jump back between the animation end and the layout change.
        translateanimation.setFillAfter(true);
        // The same value is used as the animation duration and as the runnable delay, so the
        // margin update lands as the slide ends.
        final int speed = 250;
        translateanimation.setDuration(speed);
        speedDialSettingsMainLayout.startAnimation(translateanimation);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth + colorSchemeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (tag.equals("FORWARD")) {
                    params.leftMargin = 0;
                } else {
                    // Moves the panel a full width plus the hidden bar to the left, leaving it
                    // entirely off screen before removal.
                    params.leftMargin = (SpeedDialActivity.displayWidth * -1) - colorSchemeWidth;
                }
                params.topMargin = 0;
                if (full_screen.equals("1")) {
                    params.topMargin = 0;
                } else {
                    params.topMargin = statusBarHeight;
                }
                // The field may already be null if a CLOSE tap finished during the slide; the
                // catch absorbs the resulting exception so the BACK cleanup below still runs.
                try{
                    speedDialSettingsMainLayout.setLayoutParams(params);
                    speedDialSettingsMainLayout.invalidate();
                    speedDialSettingsMainLayout.clearAnimation();
                } catch (Exception e){}

                // Removal, nulling the field and clearing isSettings happen only after the slide,
                // so the panel stays visible while it moves out.
                if (tag.equals("BACK")) {
                    try {
                        mainRelativeLayout.removeView(speedDialSettingsMainLayout);
                    } catch (Exception e) {
                    }
                    speedDialSettingsMainLayout = null;
                    isSettings = false;
                }
            }
        }, speed);
    }

    /**
     * Adds a zero-height row made of a left bar, a middle view tagged with id and a right bar. The
     * touch listener later finds the middle view with findViewById(id) to colour or clear it.
     */
    public void addDivider(LinearLayout layout, int colortext, int id) {
        LinearLayout mainlinearlayout = new LinearLayout(context);
        LinearLayout.LayoutParams linearParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        layout.addView(mainlinearlayout, linearParams);
        mainlinearlayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout leftColorSchemeParamsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams leftColorSchemeParams =
                new LinearLayout.LayoutParams(colorSchemeWidth, 0);
        mainlinearlayout.addView(leftColorSchemeParamsLayout, leftColorSchemeParams);
        leftColorSchemeParamsLayout.setGravity(Gravity.CENTER);
        if(menuLeftColors.equals("1")) {
            leftColorSchemeParamsLayout.setBackgroundColor(colortext);
        } else {
            leftColorSchemeParamsLayout.setBackgroundColor(Integer.parseInt(menuThemeColor));;
        }
        LinearLayout itemmainwrap = new LinearLayout(context);
        // The middle width of displayWidth − colorSchemeWidth, plus the two bars, makes each
        // divider displayWidth + colorSchemeWidth wide, like the rows.
        mainlinearlayout.addView(itemmainwrap, new LinearLayout.LayoutParams(SpeedDialActivity.displayWidth - colorSchemeWidth, 0));
        itemmainwrap.setGravity(Gravity.CENTER);
        // The id must be unique within the panel, because findViewById returns only the first
        // match.
        itemmainwrap.setId(id);
        LinearLayout rightColorSchemeParamsLayout = new LinearLayout(context);
        LinearLayout.LayoutParams rightColorSchemeParams =
                new LinearLayout.LayoutParams(colorSchemeWidth, 0);
        mainlinearlayout.addView(rightColorSchemeParamsLayout, rightColorSchemeParams);
        rightColorSchemeParamsLayout.setGravity(Gravity.CENTER);
        if(menuLeftColors.equals("1")) {
            rightColorSchemeParamsLayout.setBackgroundColor(colortext);
        } else {
            rightColorSchemeParamsLayout.setBackgroundColor(Integer.parseInt(menuThemeColor));;
        }
    }

    /**
     * Gives one row its full gesture handling. All visual changes are applied to the views passed
     * in, while gesture coordinates live in inherited fields and isSwipe. The gradientDrawable2
     * parameter is not read by the listener.
     */
    private void playtouchevent(final LinearLayout linearlayout, final LinearLayout leftColorScheme, final LinearLayout contactmodecolor, final TextView texttv, final ImageView iconiv, final String ID, final int colortext, final int id, final Drawable gradientDrawable2, final int icon, final int iconsublow) {
        linearlayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Uses the raw action without masking, so secondary-pointer actions match no case
                // and are simply consumed.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // Disable swiped mode on every touch down
                        isSwipe = false;

                        // Get the X coordinate of the finger
                        downX = (int) event.getRawX();

                        // Variables to make a difference between elozoX and moveX
                        elozoX = 0;
                        // With elozoX reset to 0, the first move always counts as rightward, and
                        // feltetelX stays 0 until the finger reverses direction.
                        feltetelX = 0;

                        // Get the divider of previous and/or next item in current main layout
                        // and reset the background of this divider to avoid visual color issues

                        dividerLayout = (LinearLayout) speedDialSettingsMainLayout.findViewById(id);
                        // Finds the divider directly above this row, because addSettingsElement
                        // was called with that divider's id.
                        if (dividerLayout != null) {
                            dividerLayout.setBackground(null);
                            dividerLayout.setBackgroundColor(colortext);
                        }

                        // White pill that replaces the row's normal pill while the finger is down.
                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[] {Color.WHITE, Color.WHITE});
                        gradientDrawable.setShape(GradientDrawable.OVAL);

                        // Reset the background of selected items
                        linearlayout.setBackground(null);
                        // Reset the background of text mode color
                        contactmodecolor.setBackground(null);

                        // Reset the gradient image background
                        iconiv.setBackground(null);

                        // Set the touch image instead of the normal one
                        GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, iconsublow);

                        // colortext here is either the row accent or menuThemeTouchColor, as
                        // chosen in addSettingsElement.
                        linearlayout.setBackgroundColor(colortext);
                        leftColorScheme.setBackgroundColor(colortext);

                        contactmodecolor.setBackground(gradientDrawable);

                        // Set the selected text color to white
                        texttv.setTextColor(textColorTouch);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {

                        moveY = (int) event.getRawY();
                        moveX = (int) event.getRawX();

                        // feltetelX records the last x before a direction change. For example,
                        // with downX 500, moves to 490 then 480 set feltetelX to 490. If the
                        // finger then turns right at 300 and moves to 310, feltetelX becomes 300.
                        // The release test compares upX against this value.
                        if (moveX > elozoX && feltetelX > moveX) {
                            feltetelX = elozoX;
                        }
                        if (moveX < elozoX && feltetelX < moveX) {
                            feltetelX = elozoX;
                        }

                        // Must come after the two comparisons above, which need the previous
                        // position.
                        elozoX = moveX;

                        int[] location = new int[2];
                        // Row's screen position, used below to tell whether the finger is still
                        // within the row's vertical span.
                        v.getLocationOnScreen(location);

                        // If the finger moved horizontally further than swipeWidth and swiped mode is not active
                        if (Math.abs(moveX - downX) > swipeWidth && !isSwipe) {

                            // Runs once per gesture, since isSwipe blocks it afterwards. It
                            // removes the press highlight before the panel starts to follow the
                            // finger.
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[] {menu_text_color, menu_text_color});
                            gradientDrawable.setShape(GradientDrawable.OVAL);

                            linearlayout.setBackground(null);
                            contactmodecolor.setBackground(null);
                            if (menuLeftColors.equals("0")) {
                                leftColorScheme.setBackground(null);
                            }

                            iconiv.setBackground(null);
                            // Restore the normal image
                            GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, icon);

                            contactmodecolor.setBackground(gradientDrawable);

                            texttv.setTextColor(textColor);

                            // Clears divider colours so a drag never leaves a divider in the
                            // pressed colour.
                            resetDividers();
                            isSwipe = true;
                            // Keeps the scroll view from taking over the gesture while the panel
                            // is dragged; ACTION_UP releases this.
                            bounceScrollView.requestDisallowInterceptTouchEvent(true);
                        }

                        // If SWIPE mode is active on selection hold
                        if (isSwipe) {
                            // Follows the finger to the left only. For example, downX 600 and
                            // moveX 450 give margin −150, while moveX 700 clamps to 0, so the
                            // panel never moves right of the screen edge.
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SpeedDialActivity.displayWidth + colorSchemeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                            params.leftMargin = 0 + ((moveX - downX));
                            params.topMargin = 0;
                            if ((moveX - downX) <= 0) {
                                params.leftMargin = 0 + (moveX - downX);
                            } else {
                                params.leftMargin = 0;
                            }
                            if (full_screen.equals("1")) {
                                params.topMargin = 0;
                            } else {
                                params.topMargin = statusBarHeight;
                            }
                            // A new layout pass on every move event makes the panel track the
                            // finger directly.
                            speedDialSettingsMainLayout.setLayoutParams(params);
                            speedDialSettingsMainLayout.invalidate();
                        }

                        // If position of finger is outside the selected row
                        if (location[1] > moveY || moveY > location[1] + v.getHeight()) {
                            // Once the finger leaves the row vertically, the highlight is removed.
                            // The same bounds check on ACTION_UP then stops the release from
                            // counting as a tap.
                            if (dividerLayout != null) {
                                dividerLayout.setBackground(null);
                            }
                            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                    new int[] {menu_text_color, menu_text_color});
                            gradientDrawable.setShape(GradientDrawable.OVAL);

                            linearlayout.setBackground(null);
                            contactmodecolor.setBackground(null);
                            if (menuLeftColors.equals("0")) {
                                leftColorScheme.setBackground(null);
                            }

                            iconiv.setBackground(null);

                            // Restore the normal image
                            GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, icon);

                            contactmodecolor.setBackground(gradientDrawable);

                            texttv.setTextColor(textColor);

                            resetDividers();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {

                        // Given back on every release, whether or not a swipe took place.
                        bounceScrollView.requestDisallowInterceptTouchEvent(false);

                        upX = (int) event.getRawX();
                        moveY = (int) event.getRawY();
                        int[] locationup = new int[2];
                        v.getLocationOnScreen(locationup);

                        // Every release clears the highlight first, so the row is back to normal
                        // before any dialog or slide begins.
                        if (dividerLayout != null) {
                            dividerLayout.setBackground(null);
                        }

                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[] {menu_text_color, menu_text_color});
                        gradientDrawable.setShape(GradientDrawable.OVAL);

                        linearlayout.setBackground(null);
                        contactmodecolor.setBackground(null);
                        if (menuLeftColors.equals("0")) {
                            leftColorScheme.setBackground(null);
                        }

                        iconiv.setBackground(null);

                        // Restore the normal image
                        GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, icon);

                        contactmodecolor.setBackground(gradientDrawable);

                        texttv.setTextColor(textColor);

                        resetDividers();

                        // Only a leftward swipe ends in an animation. In the 503 trace, releasing
                        // at 300 after moving steadily left (feltetelX 490) closes the panel with
                        // "BACK". Releasing at 310 after turning right (feltetelX 300) gives
                        // "FORWARD" and slides the panel back. A rightward swipe left the margin
                        // clamped at 0, so nothing moves.
                        if (isSwipe) {
                            if ((upX - downX) < 0) {
                                if (upX <= feltetelX) {
                                    startMenuAnimationSwiped(upX, 0, "BACK");
                                } else {
                                    startMenuAnimationSwiped(upX, 0, "FORWARD");
                                }
                            }
                        }

                        // If Y coordinate of finger is not out and swiped mode is not set
                        if (!(locationup[1] > moveY || isSwipe || moveY > locationup[1] + v.getHeight())) {
                            // Reached only when the release is inside the row's vertical span and
                            // no swipe took place. Each ID string here matches one passed in
                            // showSettings, and at most one branch runs per tap.
                            if(ID.equals("TRANSLATION")) {
                                columnspinner = Language.nyelveklist;
                                int getselection = 0;
                                // Keeps the last matching index, or 0 when the current language is
                                // not in languagelist.
                                for (int i = 0; i < Language.languagelist.length; i++) {
                                    if(Language.languagelist[i].equals(Language.language)) {
                                        getselection = i;
                                    }
                                }
                                // The dialog receives the language index plus one.
                                new SpeedDialAlert(context).speedDialSingleChoiceDialog(columnspinner, TRANSLATION, getselection + 1, R.drawable.languagesettingstouch, Language._language);
                            }
                            if(ID.equals("SIMCARD")) {
                                new SimCardSettings(context).simCardSettings(true);
                            }
                            if(ID.equals("SYSTEM")) {
                                new SystemSettings(context).systemSettings();
                            }
                            if(ID.equals("PERFORMANCE")) {
                                new PerformanceSettings(context).performanceSettings();
                            }
                            if(ID.equals("TOUCH")) {
                                new TouchSettings(context).touchSettings();
                            }
                            if(ID.equals("LABEL")) {
                                new ContactLabelSettings(context).contactLabelSettings();
                            }
                            if(ID.equals("COLUMNS")) {
                                new ColumnSettings(context).columnSettings();
                            }
                            if(ID.equals("GROUPS")) {
                                new GroupSettings(context).groupSettings(false, false);
                            }
                            if(ID.equals("EFFECTS")) {
                                new ColorsAndEffects(context).colorsAndEffects();
                            }
                            if(ID.equals("LANGUAGE")) {
                                new LanguageSettings(context).languageSettings();
                            }
                            if(ID.equals("WIDGET")) {
                                new WidgetSettings(context).widgetSettings();
                            }
                            if(ID.equals("WIDGET4x1")) {
                                new Widget4x1Settings(context).widgetSettings();
                            }
                            if(ID.equals("REFRESH")) {
                                new SpeedDialAlert(context).speedDialOkCancelAlert(Language._refresh2, "RESYNC", R.drawable.resynctouch, Language._refresh1);
                            }
                            if(ID.equals("THEME")) {
                                new MenuInterface(context).menuInterface();
                            }
                            if(ID.equals("WIDGET1x1")) {
                                new Widget1x1Settings(context).widget1x1Settings();
                            }
                            // Closes the panel from its own row. With animations on, the panel is
                            // first set to the −colorSchemeWidth layout and then slides out for
                            // 240 ms; with animations off it is removed as soon as the posted
                            // runnable runs.
                            if(ID.equals("CLOSE")) {

                                speedDialSettingsMainLayout.clearAnimation();

                                int delay = 0;
                                if(show_animations.equals("1")){
                                    delay = 240;
                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(SpeedDialActivity.displayWidth + colorSchemeWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
                                    params.leftMargin = colorSchemeWidth * -1;
                                    params.topMargin = 0;
                                    if (full_screen.equals("1")) {
                                        params.topMargin = 0;
                                    } else {
                                        params.topMargin = statusBarHeight;
                                    }
                                    speedDialSettingsMainLayout.setLayoutParams(params);
                                    speedDialSettingsMainLayout.invalidate();
                                    speedDialSettingsMainLayout.startAnimation(slideOutAnimation);
                                }
                                // Cleared at once rather than after the delay, so the panel counts
                                // as closed while it is still sliding out.
                                isSettings = false;
                                // Captures the exact layout being closed. The runnable then
                                // removes that view even if the field has been replaced by a newly
                                // opened panel during the delay.
                                final LinearLayout closingLayout = speedDialSettingsMainLayout;
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            mainRelativeLayout.removeView(closingLayout);
                                        } catch (Exception e) {
                                        }

                                        // Nulls the field only if it still points to the closed
                                        // layout, so a panel opened during the delay stays
                                        // referenced.
                                        if (speedDialSettingsMainLayout == closingLayout) {
                                            speedDialSettingsMainLayout = null;
                                        }
                                    }
                                }, delay);
                            }

                        }
                        break;
                    }
                    // Sent when a parent such as the scroll view takes over the gesture. The row
                    // returns to its normal look and no action or slide runs.
                    case MotionEvent.ACTION_CANCEL: {
                        if (dividerLayout != null) {
                            dividerLayout.setBackground(null);
                        }

                        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[] {menu_text_color, menu_text_color});
                        gradientDrawable.setShape(GradientDrawable.OVAL);

                        linearlayout.setBackground(null);
                        contactmodecolor.setBackground(null);
                        if (menuLeftColors.equals("0")) {
                            leftColorScheme.setBackground(null);
                        }

                        iconiv.setBackground(null);

                        // Restore the normal image
                        GetBitmap.setBitmapFromResource(context, iconiv, imageHeight, imageHeight, icon);

                        contactmodecolor.setBackground(gradientDrawable);

                        texttv.setTextColor(textColor);

                        resetDividers();
                        break;
                    }
                }
                // Returning true for every event, including ACTION_DOWN, is what makes the row
                // receive the later MOVE, UP and CANCEL events of the gesture.
                return true;
            }
        });
    }

    /**
     * Clears the background of divider views with ids 1 to 13 inside the panel; the loop leaves
     * dividerLayout holding the last lookup. speedDialSettingsMainLayout must be non-null when
     * this runs.
     */
    private void resetDividers() {
        for (int i = 1; i < 14; i++) {
            dividerLayout = (LinearLayout) speedDialSettingsMainLayout.findViewById(i);
            if (dividerLayout != null) {
                dividerLayout.setBackground(null);
            }
        }
    }

}
