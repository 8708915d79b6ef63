/*
 * Builds a full-screen popup grid of 36 colour swatches, three per row, from which the user picks
 * a theme. The constructor fills eight parallel static tables in which one index describes one
 * swatch: its background, display name, text, hint, touch, copy-paste and divider colours, and an
 * icon name. showFlatUiColorsDialog clears isSelected, shows the dialog and then adds rows and
 * cells, giving each cell a touch listener bound to its index. Releasing a touch inside a cell's
 * vertical bounds copies that index's entries from every table into the static return fields, sets
 * isSelected and dismisses the dialog. Cancelling leaves isSelected false.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Holds the screen metrics used to size cells; all results and colour tables live in static fields
 * shared by every instance.
 */
public class FlatUIColorsDialog {
    Context context;
    /**
     * Display size in pixels; both cell sizes are derived from these by integer division.
     */
    int displayWidth, displayHeight;
    /**
     * Scale factor that converts the dp values used below into pixels.
     */
    float density;
    /**
     * Must stay a multiple of 3, because the row count is totalColors / 3. The tables are filled
     * for indices 0 to 35 only, so changing this also needs matching rows in initFlatUiColors.
     */
    int totalColors = 36;
    public Dialog flatUiColorDialog;
    /**
     * Parallel tables indexed by swatch position. Because they are static, every construction
     * reallocates and refills them for all instances.
     */
    public static int[] flatUiColorList, hintColorList, touchColorList, copyPasteColorList, dividerColorList, textColorList;
    public static String[] flatUiColorNameList, iconColorNameList;
    /**
     * Set to false each time the dialog is shown and set to true only when a release lands on a
     * cell, so it tells a pick apart from a cancel.
     */
    public static boolean isSelected;
    /**
     * Hold the entries of the last picked swatch. They are not cleared when the dialog reopens, so
     * read them only when isSelected is true.
     */
    public static int returnThemeColor, returnHintColor, returnTouchColor, returnCopyPasteColor, returnDividerColor, returnTextColor;
    public static String returnThemeString, returnIconName;
    /**
     * Used both as swatch labels and, for BLACK and WHITE, as the values stored in
     * iconColorNameList.
     */
    public static String SILVER = "Silver", HARBORRAT = "Harbor rat", LYNCH = "Lynch", THOUSANDHERB = "Thousand herb", HANADA = "Hanada", MIDNIGHTBLUE = "Midnight blue", TEAL = "Teal", GREENMOSQUE = "Green mosque",
            GREENCYPRUS = "Green cyprus", BLUEMOSQUE = "Blue mosque", SHERPABLUE = "Sherpa blue", BLUECYPRUS = "Blue cyprus", GOLDPLATINUM = "Gold platinum", MILLBROOK = "Millbrook",
            PUNGA = "Punga", DARKGOLD = "Dark gold", GOLDENBROWN = "Golden brown", RAWUMBER = "Raw umber", WISTERIA = "Wisteria", TATARIANASTER = "Tatarian aster", BELLFLOWER = "Bellflower",
            ROOFTERRACOTA = "Roof terracota", TALLPOPPY = "Tall poppy", PERSIANPLUM = "Persian plum", TURQUOISE = "Turquoise", LIGHTSEAGREEN = "Light sea green", GREENSEA = "Green sea",
            PETERRIVER = "Peter river", DODGERBLUE = "Dodger blue", BELIZEHOLE = "Belize hole", ORANGE = "Orange", RED = "Red", BLACK = "Black", WHITE = "White", GRAY = "Gray", YELLOW = "Yellow";
    /**
     * Loaded from the assets folder on every show and applied to every swatch label.
     */
    Typeface menuFont;
    /**
     * Raw screen Y of the latest move or release. It is a single field shared by all cell
     * listeners, and each event overwrites it before it is read.
     */
    int moveY;

    /**
     * Stores the screen metrics and builds the colour tables at once, so the static tables are
     * filled before the dialog is ever shown.
     */
    public FlatUIColorsDialog(Context context, int displayWidth, int displayHeight, float density) {
        this.context = context;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.density = density;
        initFlatUiColors();
    }

// ***********************************************************************************************************
// *** FUNCTION - showFlatUiColorsDialog
// *** Popup dialog window containing different themes colors for the users to choose their own background color
// ***********************************************************************************************************
    protected void showFlatUiColorsDialog() {
        // Reset first, so a dialog that is cancelled or dismissed without a pick reports no
        // selection.
        isSelected = false;
        menuFont = Typeface.createFromAsset(context.getAssets(), "fonts/robotolight.ttf");
        // Pixels reserved at the top and across the sides. With density 2 these are 120 px and 40
        // px.
        int topMargins = (int) (60 * density);
        int paddingLeftRight = (int) (20 * density);
        // With a width of 1080 and padding of 40, cellWidth is 1040 / 3 = 346. With a height of
        // 1920, a top margin of 120 and 12 rows, cellHeight is 1800 / 12 = 150. The remainders of
        // the integer division are dropped.
        int cellWidth = (displayWidth - paddingLeftRight) / 3;
        int cellHeight = (displayHeight - topMargins) / (totalColors / 3);

        // Starts at 0 and goes up once per loop pass, so it always equals a and both index the
        // same table entry.
        int counter = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The inflated view becomes the dialog's content, and its flatUiColorsmainLayout receives
        // the rows built below.
        View flatUIDialogScroll = inflater.inflate(R.layout.flatuicolors, null);

        flatUiColorDialog = new Dialog(context);
        flatUiColorDialog.setCancelable(true);
        // Back-press or outside-touch cancels end here and dismiss the dialog, leaving isSelected
        // false.
        flatUiColorDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        // Android requires window features to be requested before content is set, so this must
        // come before setContentView.
        flatUiColorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        flatUiColorDialog.setContentView(flatUIDialogScroll);
        // A transparent window background means only the inflated layout and the swatches are
        // drawn.
        flatUiColorDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // background as transparent
        // Passing 0 turns off the window's open and close animation.
        flatUiColorDialog.getWindow().setWindowAnimations(0);
        // Stretches the dialog window to the full display size passed to the constructor.
        flatUiColorDialog.getWindow().setLayout(displayWidth, displayHeight);
        // The dialog is shown before the cells exist; the loop below adds them to the already
        // shown content view.
        flatUiColorDialog.show();

        final LinearLayout menuLayoutFlatUiColors = (LinearLayout) flatUIDialogScroll.findViewById(R.id.flatUiColorsmainLayout);
        // One horizontal row per three colours, which makes 12 rows for 36 colours.
        final LinearLayout[] linearLayoutFlatColorsLineArray = new LinearLayout[totalColors / 3];

        for (int a = 0; a < totalColors; a++) { // each line contains 3 colors
            // True at indices 0, 3, 6 and so on, so a new row is created before its first cell.
            // Row a / 3 then receives cells a, a+1 and a+2.
            if (a == 0 || a % 3 == 0) {
                linearLayoutFlatColorsLineArray[a / 3] = new LinearLayout(context);
                menuLayoutFlatUiColors.addView(linearLayoutFlatColorsLineArray[a / 3], new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                linearLayoutFlatColorsLineArray[a / 3].setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutFlatColorsLineArray[a / 3].setGravity(Gravity.CENTER);
                // This light grey shows through as a border around each swatch, because the inner
                // swatch is 4 dp smaller than its cell and centred in it.
                linearLayoutFlatColorsLineArray[a / 3].setBackgroundColor(Color.rgb(210, 210, 210));
            }
            final LinearLayout linearLayoutFlatColors = new LinearLayout(context);
            // The outer cell takes the full cellWidth by cellHeight, and its centred gravity
            // places the smaller swatch in its middle.
            linearLayoutFlatColorsLineArray[a / 3].addView(linearLayoutFlatColors, new LinearLayout.LayoutParams(cellWidth, cellHeight));
            linearLayoutFlatColors.setOrientation(LinearLayout.HORIZONTAL);
            linearLayoutFlatColors.setGravity(Gravity.CENTER);
            final RelativeLayout flatColors = new RelativeLayout(context);
            // With density 2, the swatch is 346 - 8 = 338 by 150 - 8 = 142 pixels, which leaves 4
            // px of row colour on each side.
            linearLayoutFlatColors.addView(flatColors, new LinearLayout.LayoutParams(cellWidth - (int) (4 * density), cellHeight - (int) (4 * density)));
            // The swatch's resting colour. The touch listener restores it from the same table
            // entry after a press is abandoned.
            flatColors.setBackgroundColor(flatUiColorList[a]);

            TextView flatColorName = new TextView(context);
            // The label fills the whole swatch, so its centred gravity places the name in the
            // middle of the colour.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth - (int) (4 * density), cellHeight - (int) (4 * density));
            params.leftMargin = 0;
            params.topMargin = 0;
            flatColors.addView(flatColorName, params);
            flatColorName.setText(flatUiColorNameList[counter]);
            flatColorName.setTextAppearance(context, android.R.style.TextAppearance_DeviceDefault_Small);
            // Indices 0, 3 and 33 are the light White, Silver and Yellow backgrounds, so their
            // labels get dark grey text. This label colour is chosen here independently of
            // textColorList.
            if (a == 0 || a == 3 || a == 33) {
                flatColorName.setTextColor(Color.rgb(75, 75, 75));
            } else {
                flatColorName.setTextColor(Color.WHITE);
            }
            flatColorName.setGravity(Gravity.CENTER);
            flatColorName.setTypeface(menuFont);

            // The index is captured by the listener, so each cell later reads its own entries from
            // the tables.
            playtoucheventFlatUiColorsDialog(flatColors, counter);

            counter++;
        }
    }

// ***********************************************************************************************************
// *** FUNCTION - playtoucheventFlatUiColorsDialog
// *** areas of flat ui  cell colors animate the color and the user can choose the color
// ***********************************************************************************************************
    protected void playtoucheventFlatUiColorsDialog(final RelativeLayout flatColors, final int a) {
        // Attaches the press-feedback and pick logic to one swatch. Index a selects the same entry
        // in every colour table.
        flatColors.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true below consumes ACTION_DOWN, which is what makes the later move,
                // up and cancel events arrive at this listener.
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        // Grey marks the pressed state until the press is abandoned or the dialog
                        // closes.
                        flatColors.setBackgroundColor(Color.GRAY);
                        break;
                    // The gesture was taken away from this view, so the swatch gets its own colour
                    // back.
                    case MotionEvent.ACTION_CANCEL:
                        flatColors.setBackgroundColor(flatUiColorList[a]);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) event.getRawY();
                        int location[] = new int[2];
                        v.getLocationOnScreen(location);
                        // Only the vertical bounds are tested, so a finger that drifts sideways
                        // out of the cell still counts as inside. For a cell at top 300 with
                        // height 142, a Y of 450 is past 442, so the colour is restored. Moving
                        // back in does not turn the swatch grey again.
                        if (location[1] > moveY || moveY > location[1] + v.getHeight()) {// not touch colors area
                            flatColors.setBackgroundColor(flatUiColorList[a]);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        moveY = (int) event.getRawY();
                        int location2[] = new int[2];
                        v.getLocationOnScreen(location2);
                        // A release between top and top plus height, both inclusive, counts as a
                        // pick. Sideways position is again ignored.
                        if (location2[1] <= moveY && moveY <= location2[1] + v.getHeight()) { // touch colors area

                            // isSelected and all return fields below are filled from the same
                            // index, which keeps the theme colour, its name and its companion
                            // colours consistent.
                            isSelected = true;
                            returnThemeString = flatUiColorNameList[a];
                            returnThemeColor = flatUiColorList[a];
                            returnTextColor = textColorList[a];
                            returnHintColor = hintColorList[a];
                            returnTouchColor = touchColorList[a];
                            returnCopyPasteColor = copyPasteColorList[a];
                            returnDividerColor = dividerColorList[a];
                            returnIconName = iconColorNameList[a];
                            // The return fields are set before the dialog closes, so they are
                            // already in place once it is gone.
                            flatUiColorDialog.dismiss();
                        }
                        break;
                }
                // Every event is consumed, including the ones the switch ignores.
                return true;
            }
        });
    }

// ***********************************************************************************************************
// *** FUNCTION - initFlatUiColors
// *** set color icon name, theme color, menu font color, hint color, copypaste content color, divider color
// ***********************************************************************************************************
    private void initFlatUiColors() {
        // Allocates fresh tables sized by totalColors, replacing any previous static ones. The
        // rows below then fill each index across all eight tables.
        hintColorList = new int[totalColors];
        touchColorList = new int[totalColors];
        copyPasteColorList = new int[totalColors];
        dividerColorList = new int[totalColors];
        iconColorNameList = new String[totalColors];
        textColorList = new int[totalColors];
        flatUiColorList = new int[totalColors];
        flatUiColorNameList = new String[totalColors];

        // Each line sets one swatch: icon name, text colour, background, display name, hint,
        // touch, copy-paste and divider colour. Entry 0 pairs a white background with dark grey
        // text and the BLACK icon name.
        iconColorNameList[0] = BLACK; textColorList[0] = Color.rgb(75, 75, 75); flatUiColorList[0] = Color.WHITE; flatUiColorNameList[0] = WHITE; hintColorList[0] = Color.rgb(128, 128, 128); touchColorList[0] = Color.rgb(30, 169, 164); copyPasteColorList[0] = Color.rgb(30, 169, 164); dividerColorList[0] = Color.rgb(175, 175, 175);
        // Indices 0, 1, 3, 4 and 5 use the teal rgb(30, 169, 164) for touch and copy-paste; entry
        // 2 and entries 6 to 35 use Color.GRAY instead.
        iconColorNameList[1] = WHITE; textColorList[1] = Color.WHITE; flatUiColorList[1] = Color.rgb(75, 75, 75); flatUiColorNameList[1] = GRAY; hintColorList[1] = Color.rgb(175, 175, 175); touchColorList[1] = Color.rgb(30, 169, 164); copyPasteColorList[1] = Color.rgb(30, 169, 164); dividerColorList[1] = Color.rgb(128, 128, 128);
        // The darkest background gets light grey text rather than pure white.
        iconColorNameList[2] = WHITE; textColorList[2] = Color.rgb(200, 200, 200); flatUiColorList[2] = Color.rgb(40, 40, 40); flatUiColorNameList[2] = BLACK; hintColorList[2] = Color.rgb(128, 128, 128); touchColorList[2] = Color.GRAY; copyPasteColorList[2] = Color.GRAY; dividerColorList[2] = Color.rgb(100, 100, 100);
        // Silver is the second light background, so its entries are dark: black text and the BLACK
        // icon name.
        iconColorNameList[3] = BLACK; textColorList[3] = Color.BLACK; flatUiColorList[3] = Color.rgb(191, 191, 191); flatUiColorNameList[3] = SILVER; hintColorList[3] = Color.rgb(150, 150, 150); touchColorList[3] = Color.rgb(30, 169, 164); copyPasteColorList[3] = Color.rgb(30, 169, 164); dividerColorList[3] = Color.rgb(128, 128, 128);
        iconColorNameList[4] = WHITE; textColorList[4] = Color.WHITE; flatUiColorList[4] = Color.rgb(117, 125, 117); flatUiColorNameList[4] = HARBORRAT; hintColorList[4] = Color.rgb(200, 200, 200); touchColorList[4] = Color.rgb(30, 169, 164); copyPasteColorList[4] = Color.rgb(30, 169, 164); dividerColorList[4] = Color.rgb(200, 200, 200);
        iconColorNameList[5] = WHITE; textColorList[5] = Color.WHITE; flatUiColorList[5] = Color.rgb(108, 122, 137); flatUiColorNameList[5] = LYNCH; hintColorList[5] = Color.rgb(175, 175, 175); touchColorList[5] = Color.rgb(30, 169, 164); copyPasteColorList[5] = Color.rgb(30, 169, 164); dividerColorList[5] = Color.rgb(175, 175, 175);
        iconColorNameList[6] = WHITE; textColorList[6] = Color.WHITE; flatUiColorList[6] = Color.rgb(49, 117, 137); flatUiColorNameList[6] = THOUSANDHERB; hintColorList[6] = Color.rgb(200, 200, 200); touchColorList[6] = Color.GRAY; copyPasteColorList[6] = Color.GRAY; dividerColorList[6] = Color.rgb(175, 175, 175);
        // The assignments appear in a different order here, but the entry sets the same eight
        // fields as the others.
        iconColorNameList[7] = WHITE; flatUiColorList[7] = Color.rgb(4, 79, 103); textColorList[7] = Color.WHITE; flatUiColorNameList[7] = HANADA; hintColorList[7] = Color.rgb(200, 200, 200); touchColorList[7] = Color.GRAY; copyPasteColorList[7] = Color.GRAY; dividerColorList[7] = Color.rgb(175, 175, 175);
        iconColorNameList[8] = WHITE; textColorList[8] = Color.WHITE; flatUiColorList[8] = Color.rgb(44, 62, 80); flatUiColorNameList[8] = MIDNIGHTBLUE; hintColorList[8] = Color.rgb(175, 175, 175); touchColorList[8] = Color.GRAY; copyPasteColorList[8] = Color.GRAY; dividerColorList[8] = Color.rgb(175, 175, 175);
        iconColorNameList[9] = WHITE; textColorList[9] = Color.WHITE; flatUiColorList[9] = Color.rgb(0, 128, 128); flatUiColorNameList[9] = TEAL; hintColorList[9] = Color.rgb(175, 175, 175); touchColorList[9] = Color.GRAY; copyPasteColorList[9] = Color.GRAY; dividerColorList[9] = Color.rgb(175, 175, 175);
        iconColorNameList[10] = WHITE; textColorList[10] = Color.WHITE; flatUiColorList[10] = Color.rgb(7, 94, 84); flatUiColorNameList[10] = GREENMOSQUE; hintColorList[10] = Color.rgb(175, 175, 175); touchColorList[10] = Color.GRAY; copyPasteColorList[10] = Color.GRAY; dividerColorList[10] = Color.rgb(175, 175, 175);
        iconColorNameList[11] = WHITE; textColorList[11] = Color.WHITE; flatUiColorList[11] = Color.rgb(6, 75, 67); flatUiColorNameList[11] = GREENCYPRUS; hintColorList[11] = Color.rgb(175, 175, 175); touchColorList[11] = Color.GRAY; copyPasteColorList[11] = Color.GRAY; dividerColorList[11] = Color.rgb(175, 175, 175);
        iconColorNameList[12] = WHITE; textColorList[12] = Color.WHITE; flatUiColorList[12] = Color.rgb(7, 84, 94); flatUiColorNameList[12] = BLUEMOSQUE; hintColorList[12] = Color.rgb(175, 175, 175); touchColorList[12] = Color.GRAY; copyPasteColorList[12] = Color.GRAY; dividerColorList[12] = Color.rgb(175, 175, 175);
        iconColorNameList[13] = WHITE; textColorList[13] = Color.WHITE; flatUiColorList[13] = Color.rgb(6, 67, 75); flatUiColorNameList[13] = SHERPABLUE; hintColorList[13] = Color.rgb(175, 175, 175); touchColorList[13] = Color.GRAY; copyPasteColorList[13] = Color.GRAY; dividerColorList[13] = Color.rgb(175, 175, 175);
        iconColorNameList[14] = WHITE; textColorList[14] = Color.WHITE; flatUiColorList[14] = Color.rgb(5, 54, 60); flatUiColorNameList[14] = BLUECYPRUS; hintColorList[14] = Color.rgb(175, 175, 175); touchColorList[14] = Color.GRAY; copyPasteColorList[14] = Color.GRAY; dividerColorList[14] = Color.rgb(175, 175, 175);
        iconColorNameList[15] = WHITE; textColorList[15] = Color.WHITE; flatUiColorList[15] = Color.rgb(152, 137, 105); flatUiColorNameList[15] = GOLDPLATINUM; hintColorList[15] = Color.rgb(175, 175, 175); touchColorList[15] = Color.GRAY; copyPasteColorList[15] = Color.GRAY; dividerColorList[15] = Color.rgb(175, 175, 175);
        iconColorNameList[16] = WHITE; textColorList[16] = Color.WHITE; flatUiColorList[16] = Color.rgb(95, 88, 70); flatUiColorNameList[16] = MILLBROOK; hintColorList[16] = Color.rgb(175, 175, 175); touchColorList[16] = Color.GRAY; copyPasteColorList[16] = Color.GRAY; dividerColorList[16] = Color.rgb(175, 175, 175);
        iconColorNameList[17] = WHITE; textColorList[17] = Color.WHITE; flatUiColorList[17] = Color.rgb(76, 70, 56); flatUiColorNameList[17] = PUNGA; hintColorList[17] = Color.rgb(175, 175, 175); touchColorList[17] = Color.GRAY; copyPasteColorList[17] = Color.GRAY; dividerColorList[17] = Color.rgb(175, 175, 175);
        iconColorNameList[18] = WHITE; textColorList[18] = Color.WHITE; flatUiColorList[18] = Color.rgb(204, 132, 0); flatUiColorNameList[18] = DARKGOLD; hintColorList[18] = Color.rgb(175, 175, 175); touchColorList[18] = Color.GRAY; copyPasteColorList[18] = Color.GRAY; dividerColorList[18] = Color.rgb(175, 175, 175);
        iconColorNameList[19] = WHITE; textColorList[19] = Color.WHITE; flatUiColorList[19] = Color.rgb(163, 106, 0); flatUiColorNameList[19] = GOLDENBROWN; hintColorList[19] = Color.rgb(175, 175, 175); touchColorList[19] = Color.GRAY; copyPasteColorList[19] = Color.GRAY; dividerColorList[19] = Color.rgb(175, 175, 175);
        iconColorNameList[20] = WHITE; textColorList[20] = Color.WHITE; flatUiColorList[20] = Color.rgb(130, 85, 0); flatUiColorNameList[20] = RAWUMBER; hintColorList[20] = Color.rgb(175, 175, 175); touchColorList[20] = Color.GRAY; copyPasteColorList[20] = Color.GRAY; dividerColorList[20] = Color.rgb(175, 175, 175);
        iconColorNameList[21] = WHITE; textColorList[21] = Color.WHITE; flatUiColorList[21] = Color.rgb(137, 114, 158); flatUiColorNameList[21] = WISTERIA; hintColorList[21] = Color.rgb(175, 175, 175); touchColorList[21] = Color.GRAY; copyPasteColorList[21] = Color.GRAY; dividerColorList[21] = Color.rgb(175, 175, 175);
        iconColorNameList[22] = WHITE; textColorList[22] = Color.WHITE; flatUiColorList[22] = Color.rgb(141, 96, 140); flatUiColorNameList[22] = TATARIANASTER; hintColorList[22] = Color.rgb(175, 175, 175); touchColorList[22] = Color.GRAY; copyPasteColorList[22] = Color.GRAY; dividerColorList[22] = Color.rgb(175, 175, 175);
        iconColorNameList[23] = WHITE; textColorList[23] = Color.WHITE; flatUiColorList[23] = Color.rgb(93, 63, 106); flatUiColorNameList[23] = BELLFLOWER; hintColorList[23] = Color.rgb(175, 175, 175); touchColorList[23] = Color.GRAY; copyPasteColorList[23] = Color.GRAY; dividerColorList[23] = Color.rgb(175, 175, 175);
        iconColorNameList[24] = WHITE; textColorList[24] = Color.WHITE; flatUiColorList[24] = Color.rgb(165, 73, 73); flatUiColorNameList[24] = ROOFTERRACOTA; hintColorList[24] = Color.rgb(175, 175, 175); touchColorList[24] = Color.GRAY; copyPasteColorList[24] = Color.GRAY; dividerColorList[24] = Color.rgb(175, 175, 175);
        iconColorNameList[25] = WHITE; textColorList[25] = Color.WHITE; flatUiColorList[25] = Color.rgb(132, 58, 58); flatUiColorNameList[25] = TALLPOPPY; hintColorList[25] = Color.rgb(175, 175, 175); touchColorList[25] = Color.GRAY; copyPasteColorList[25] = Color.GRAY; dividerColorList[25] = Color.rgb(175, 175, 175);
        iconColorNameList[26] = WHITE; textColorList[26] = Color.WHITE; flatUiColorList[26] = Color.rgb(106, 46, 46); flatUiColorNameList[26] = PERSIANPLUM; hintColorList[26] = Color.rgb(175, 175, 175); touchColorList[26] = Color.GRAY; copyPasteColorList[26] = Color.GRAY; dividerColorList[26] = Color.rgb(175, 175, 175);
        // From this entry to 32, the hint colour is the lighter rgb(210, 210, 210) against these
        // saturated backgrounds.
        iconColorNameList[27] = WHITE; textColorList[27] = Color.WHITE; flatUiColorList[27] = Color.rgb(26, 188, 156); flatUiColorNameList[27] = TURQUOISE; hintColorList[27] = Color.rgb(210, 210, 210); touchColorList[27] = Color.GRAY; copyPasteColorList[27] = Color.GRAY; dividerColorList[27] = Color.rgb(200, 200, 200);
        iconColorNameList[28] = WHITE; textColorList[28] = Color.WHITE; flatUiColorList[28] = Color.rgb(32, 178, 170); flatUiColorNameList[28] = LIGHTSEAGREEN; hintColorList[28] = Color.rgb(210, 210, 210); touchColorList[28] = Color.GRAY; copyPasteColorList[28] = Color.GRAY; dividerColorList[28] = Color.rgb(200, 200, 200);
        iconColorNameList[29] = WHITE; textColorList[29] = Color.WHITE; flatUiColorList[29] = Color.rgb(22, 160, 133); flatUiColorNameList[29] = GREENSEA; hintColorList[29] = Color.rgb(210, 210, 210); touchColorList[29] = Color.GRAY; copyPasteColorList[29] = Color.GRAY; dividerColorList[29] = Color.rgb(200, 200, 200);
        iconColorNameList[30] = WHITE; textColorList[30] = Color.WHITE; flatUiColorList[30] = Color.rgb(52, 152, 219); flatUiColorNameList[30] = PETERRIVER; hintColorList[30] = Color.rgb(210, 210, 210); touchColorList[30] = Color.GRAY; copyPasteColorList[30] = Color.GRAY; dividerColorList[30] = Color.rgb(175, 175, 175);
        iconColorNameList[31] = WHITE; textColorList[31] = Color.WHITE; flatUiColorList[31] = Color.rgb(30, 144, 255); flatUiColorNameList[31] = DODGERBLUE; hintColorList[31] = Color.rgb(210, 210, 210); touchColorList[31] = Color.GRAY; copyPasteColorList[31] = Color.GRAY; dividerColorList[31] = Color.rgb(175, 175, 175);
        iconColorNameList[32] = WHITE; textColorList[32] = Color.WHITE; flatUiColorList[32] = Color.rgb(41, 128, 185); flatUiColorNameList[32] = BELIZEHOLE; hintColorList[32] = Color.rgb(210, 210, 210); touchColorList[32] = Color.GRAY; copyPasteColorList[32] = Color.GRAY; dividerColorList[32] = Color.rgb(175, 175, 175);
        // Yellow is the third light background, so its text is black and its icon name is BLACK,
        // matching entries 0 and 3.
        iconColorNameList[33] = BLACK; textColorList[33] = Color.BLACK; flatUiColorList[33] = Color.rgb(241, 196, 15); flatUiColorNameList[33] = YELLOW; hintColorList[33] = Color.rgb(128, 128, 128); touchColorList[33] = Color.GRAY; copyPasteColorList[33] = Color.GRAY; dividerColorList[33] = Color.rgb(128, 128, 128);
        iconColorNameList[34] = WHITE; textColorList[34] = Color.WHITE; flatUiColorList[34] = Color.rgb(202, 105, 36); flatUiColorNameList[34] = ORANGE; hintColorList[34] = Color.rgb(200, 200, 200); touchColorList[34] = Color.GRAY; copyPasteColorList[34] = Color.GRAY; dividerColorList[34] = Color.rgb(200, 200, 200);
        // Index 35 is totalColors - 1, the last swatch, placed in the third cell of row 11.
        iconColorNameList[35] = WHITE; textColorList[35] = Color.WHITE; flatUiColorList[35] = Color.rgb(157, 41, 51); flatUiColorNameList[35] = RED; hintColorList[35] = Color.rgb(200, 200, 200); touchColorList[35] = Color.GRAY; copyPasteColorList[35] = Color.GRAY; dividerColorList[35] = Color.rgb(175, 175, 175);
    }
}
