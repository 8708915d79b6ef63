/*
 * Shows a full-screen dialog where each English UI string of the app is listed above an editable
 * translation for a chosen language. The user can search, save, send or read help on the list, and
 * the result is written to a text file in external storage. drawTranslation loads the string lists
 * held statically in Language, then builds the header through drawHeaderElements and one row per
 * entry through addTranslationElement. Edits flow straight back into Language.translatedList, and
 * search and the send check find rows by the view ids each row sets up. Cancelling the dialog
 * saves the file and switches the app back to its previous language.
 */
package com.oblaren.jozsefcsiza;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class Translation extends SpeedDialActivity {
    /**
     * Created anew on each drawTranslation call; searchTranslation and emailTranslation look up
     * row views through it, so they only work once the dialog has been built.
     */
    Dialog translationDialog;

    static LinearLayout headerLayout,contentLayout;
    static CustomViews.BounceScrollView bounceScrollView;
    int backGroundColor=Color.rgb(110, 110, 110);
    int greenColor=Color.rgb(32, 178, 170);
    static int headerHeight,imageHeight,textHeight,textPadding;
    /**
     * Offset added to an entry index to form its EditText id, keeping it apart from the TextView
     * id, which is the bare index; set to 10000 in drawTranslation.
     */
    static int plusID;
    /**
     * languageTemp holds the app language active when the dialog opened, so cancelDialogExecute
     * can switch back to it.
     */
    String languageTemp,searchText,translationText;
    /**
     * Reset to false at the start of each saveTranslation call and set true only after the file
     * was fully written; emailTranslation reads it to decide whether to go on and attach the file.
     */
    private boolean translationSaved;
    static int dividerHeight;
    static int dividerColor,hintColor;

	public Translation(Context c) {
		context = c;
	}

	/**
	 * Builds and shows the dialog for the language at index languageid of Language.languagelist.
	 * Sizes scale with density, so at density 2 the header is 90 px high and each header button 60
	 * px.
	 */
	@SuppressLint("ClickableViewAccessibility")
	public void drawTranslation(int languageid) {

        plusID=10000;
        dividerHeight=(int)(10* density);

        headerHeight = (int) (45 * density);
        imageHeight=headerHeight-(int)(15 * density);
        textHeight=headerHeight-(int)(15 * density);

        // The search hint is read here, before the language lists are reloaded below, so it stays
        // in the language that was active on entry.
        translationText=Language._translation;
        searchText=Language._entertosearch;

        languageTemp=Language.language;
        Language language=new Language();
        // The shared arrays are reallocated and the lists rebuilt while Language.language is
        // ENGLISH. Then readTranslationFile is called for the selected language, and languageRead
        // finally reloads the app strings for languageTemp so the rest of the UI keeps its
        // language.
        Language.languagelist=new String[Language.totallanguage];Language.nyelveklist=new String[Language.totallanguage];Language.languagefiles=new int[Language.totallanguage];
        Language.language=Language.ENGLISH;
        language.initVariables();language.nyelveklistaba(context,mPrefs);language.nyelvekfilebolistaba(this.context);
        Language.language=Language.languagelist[languageid];
        language.readTranslationFile(context,Language.languagelist[languageid]);
        language.languageRead(context,languageTemp);

        textPadding=(int)(5* density);
        dividerColor=Color.rgb(100, 100, 100);hintColor=Color.rgb(175, 175, 175);

        translationDialog = new Dialog(context);
        // Cancelling the dialog, for example with the back key, goes through cancelDialogExecute,
        // which saves the file and restores the app language before the dialog is dismissed.
        translationDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                cancelDialogExecute();
                dialogInterface.dismiss();
            }
        });

        translationMainLayout = new LinearLayout(context);
		RelativeLayout.LayoutParams _abLP = new RelativeLayout.LayoutParams(displayWidth, ViewGroup.LayoutParams.MATCH_PARENT);
		_abLP.topMargin=0;_abLP.leftMargin=0;
		translationMainLayout.setLayoutParams(_abLP);
        translationMainLayout.setOrientation(LinearLayout.VERTICAL);
        translationMainLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        translationMainLayout.setBackgroundColor(backGroundColor);

        translationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        translationDialog.setContentView(translationMainLayout);
        // The dialog window gets no dimming, a transparent background and no animation, so only
        // the grey layout is seen.
        translationDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        translationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        translationDialog.getWindow().setWindowAnimations(0);

        //header
        headerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams _yb = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        translationMainLayout.addView(headerLayout, _yb);
        headerLayout.setGravity(Gravity.CENTER);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        headerLayout.setBackgroundColor(Integer.parseInt(menuThemeColor));
        drawHeaderElements();

        //content
        bounceScrollView=new CustomViews.BounceScrollView(context);
        LinearLayout.LayoutParams _d = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        translationMainLayout.addView(bounceScrollView, _d);
        bounceScrollView.setHorizontalFadingEdgeEnabled(false);bounceScrollView.setHorizontalScrollBarEnabled(false);
        bounceScrollView.setVerticalFadingEdgeEnabled(false);bounceScrollView.setVerticalScrollBarEnabled(false);
        // setWillNotDraw(true) tells the framework the scroll view itself draws nothing; its
        // children still draw.
        bounceScrollView.setWillNotDraw(true);

        contentLayout = new LinearLayout(context);
        LinearLayout.LayoutParams _sv = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bounceScrollView.addView(contentLayout, _sv);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentLayout.setBackgroundColor(backGroundColor);

        // The top spacer is added only when there are entries. Entry i pairs englishList[i] with
        // translatedList[i], so both lists must hold at least as many items as
        // tranlsationCodeList.
        if (Language.tranlsationCodeList.size()>0) {
            LinearLayout lineLayout = new LinearLayout(context);
            LinearLayout.LayoutParams _af = new LinearLayout.LayoutParams(displayWidth - (int) (20 * density), dividerHeight);
            contentLayout.addView(lineLayout, _af);
            for (int i = 0; i < Language.tranlsationCodeList.size(); i++) {
                addTranslationElement(contentLayout, Language.englishList.get(i), Language.translatedList.get(i),i,dividerColor);
            }
        }

        // A wait alert that is missing or already closed is ignored.
        try{SpeedDialAlert.pleaseWait.dismiss();}catch(Exception e){}

        Language.isTranslation=false;

        translationDialog.show();

        setStatusBarColor(context, Integer.parseInt(menuThemeColor),"");
	}

    /**
     * The search field takes the width left after three square buttons of headerHeight each; on a
     * 1080 px wide screen at density 3 that is 1080 − 3×135 = 675 px. All three buttons share one
     * outline drawable, and touch feedback swaps between it and a fresh filled oval.
     */
    private void drawHeaderElements(){

        // setTextSize(float) takes scaled pixels, so the rendered size is about 3 × density² px at
        // font scale 1, e.g. 27 px at density 3.
        int textSize=(int)(3 * density);

        EditText editText=new EditText(context);
        LinearLayout.LayoutParams _am= new LinearLayout.LayoutParams(displayWidth-(headerHeight*3), headerHeight);
        headerLayout.addView(editText, _am);
        editText.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Small);
        editText.setTextColor(Color.WHITE);
        editText.setTypeface(menuFont);
        editText.setHintTextColor(Color.rgb(225, 225, 225));
        editText.setHint(searchText);
        editText.setBackground(null);
        editText.setSingleLine();
        try{
            setCursorDrawableColor(editText, Color.rgb(225, 225, 225));
        }
        catch (Exception e){}
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query only scrolls back to the top; the scroll view keeps whatever
                // visibility the last search gave it.
                if (s.toString().trim().equals("")){
                    bounceScrollView.scrollTo(0,0);
                }else {
                    if (Language.tranlsationCodeList.size()>0) {
                        // The query is trimmed and lowercased here to match how searchTranslation
                        // normalises the entry texts.
                        searchTranslation(s.toString().trim().toLowerCase());
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Transparent fill with a 1 px outline in the menu text color; it is stored in a shared
        // field and passed to playtouchevent as the resting background.
        editTextDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0,0});
        editTextDrawable.setShape(GradientDrawable.OVAL);
        editTextDrawable.setStroke(1, Integer.parseInt(menuThemeTextColor));

        LinearLayout iconlayout = new LinearLayout(context);
        LinearLayout.LayoutParams _cl= new LinearLayout.LayoutParams(headerHeight, headerHeight);
        headerLayout.addView(iconlayout, _cl);
        iconlayout.setGravity(Gravity.CENTER);

        TextView imageview = new TextView(context);
        iconlayout.addView(imageview, new LinearLayout.LayoutParams(textHeight, textHeight));
        imageview.setText("save");
        imageview.setPadding(0, 0, 0, 0);
        imageview.setGravity(Gravity.CENTER);
        imageview.setTextSize(textSize);
        imageview.setTypeface(menuFont);
        imageview.setTextColor(Integer.parseInt(menuThemeTextColor));
        imageview.setBackground(editTextDrawable);

        // The type string picks the action run on release: "save", "email" or "help".
        playtouchevent(iconlayout, imageview, "save",editTextDrawable);
        //email
        LinearLayout iconlayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams _dcc= new LinearLayout.LayoutParams(headerHeight, headerHeight);
        headerLayout.addView(iconlayout2, _dcc);
        iconlayout2.setGravity(Gravity.CENTER);

        TextView imageview2 = new TextView(context);
        iconlayout2.addView(imageview2, new LinearLayout.LayoutParams(textHeight, textHeight));
        imageview2.setText("email");
        imageview2.setPadding(0, 0, 0, 0);
        imageview2.setGravity(Gravity.CENTER);
        imageview2.setTextSize(textSize);
        imageview2.setTypeface(menuFont);
        imageview2.setTextColor(Integer.parseInt(menuThemeTextColor));
        imageview2.setBackground(editTextDrawable);

        playtouchevent(iconlayout2, imageview2, "email",editTextDrawable);
        //help
        LinearLayout iconlayout3 = new LinearLayout(context);
        LinearLayout.LayoutParams _cmc= new LinearLayout.LayoutParams(headerHeight, headerHeight);
        headerLayout.addView(iconlayout3, _cmc);
        iconlayout3.setGravity(Gravity.CENTER);

        TextView imageview3 = new TextView(context);
        iconlayout3.addView(imageview3, new LinearLayout.LayoutParams(textHeight, textHeight));
        imageview3.setText("help");
        imageview3.setPadding(0, 0, 0, 0);
        imageview3.setGravity(Gravity.CENTER);
        imageview3.setTextSize(textSize);
        imageview3.setTypeface(menuFont);
        imageview3.setTextColor(Integer.parseInt(menuThemeTextColor));
        imageview3.setBackground(editTextDrawable);

        playtouchevent(iconlayout3, imageview3, "help",editTextDrawable);

    }

    /**
     * Appends three views for one entry: a TextView with the English text, an EditText with the
     * translation and an empty spacer. The TextView id is translationid and the EditText id is
     * plusID + translationid, so entry 3 gets ids 3 and 10003.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addTranslationElement(LinearLayout textupperlayout, String english, String translation,int translationid,int element_divider_color){

        TextView textView=new TextView(context);
        LinearLayout.LayoutParams _cd= new LinearLayout.LayoutParams(displayWidth-(int)(20* density), ViewGroup.LayoutParams.WRAP_CONTENT);
        textupperlayout.addView(textView, _cd);
        textView.setText(english);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Small);
        textView.setTypeface(menuFont);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(element_divider_color);
        textView.setId(translationid);

        final GradientDrawable editTextDrawable = new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[] {backGroundColor, backGroundColor});
        editTextDrawable.setStroke(1, element_divider_color);


        EditText editText=new EditText(context);
        textupperlayout.addView(editText, _cd);
        editText.setTextAppearance(context,android.R.style.TextAppearance_DeviceDefault_Medium);
        editText.setTextColor(Color.WHITE);
        editText.setTypeface(menuFont);
        // An empty translation is left unset so the hint shows instead.
        if (!translation.equals("")) {
            editText.setText(translation);
        }
        editText.setHintTextColor(hintColor);
        editText.setHint("enter translation...");
        editText.setBackground(null);


        editText.setId(plusID+translationid);
        final int position=translationid;

        try{
            setCursorDrawableColor(editText, Color.rgb(200, 200, 200));
        }
        catch (Exception e){}

        // Each edit writes the text back to translatedList at this entry's index, so saving and
        // sending see the latest field contents. It also resets the label color, clearing the
        // green mark that emailTranslation puts on blank entries.
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                textView.setBackgroundColor(element_divider_color);
                Language.translatedList.set(position,s.toString());
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        LinearLayout lineLayout = new LinearLayout(context);
        LinearLayout.LayoutParams _af = new LinearLayout.LayoutParams(displayWidth - (int) (20 * density), dividerHeight);
        textupperlayout.addView(lineLayout, _af);
    }

    /**
     * Gives a header icon button-like touch handling. Pressing fills the oval with the background
     * grey; sliding out vertically or cancelling restores the outline; releasing inside the view's
     * vertical bounds runs the action chosen by type. Only the vertical position is tested, so a
     * release beside the button still counts. Returning true keeps the rest of the gesture coming
     * to this listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void playtouchevent(LinearLayout layout,final TextView textview,final String type,final GradientDrawable editTextDrawable) {
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) event.getRawY();
                        final int[] coord3=new int[2];v.getLocationOnScreen(coord3);
                        // The pointer counts as outside when its raw y is above the view's top or
                        // below top + height; a view at y 100 with height 135 stays pressed for y
                        // 100 to 235.
                        if (coord3[1]>moveY || moveY>coord3[1]+v.getHeight()) {
                            textview.setBackground(null);textview.setBackground(editTextDrawable);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        final GradientDrawable buttonBack=new GradientDrawable( GradientDrawable.Orientation.TOP_BOTTOM, new int[] {backGroundColor,backGroundColor});
                        buttonBack.setShape(GradientDrawable.OVAL);
                        textview.setBackground(null);textview.setBackground(buttonBack);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        textview.setBackground(null);textview.setBackground(editTextDrawable);
                        break;
                    case MotionEvent.ACTION_UP:
                        moveY = (int) event.getRawY();
                        final int[] coord4=new int[2];v.getLocationOnScreen(coord4);
                        if (coord4[1]<=moveY && moveY<=coord4[1]+v.getHeight()) {
                            if (type.equals("email")){
                                emailTranslation();
                            }
                            if (type.equals("save")){
                                saveTranslation(context);
                            }
                            if (type.equals("help")){
                                helpTranslation(context);
                            }
                        }
                        textview.setBackground(null);textview.setBackground(editTextDrawable);
                        break;
                }
                return true;
            }
        });

    }

    /**
     * Entries are scanned in list order, and within an entry the English text is tested before the
     * translation. An English match scrolls so that label sits one divider below the top; a match
     * only in the translation scrolls to its field. With no match the whole list is hidden, and
     * the next successful search shows it again.
     */
    private void searchTranslation(String searchedword){
        boolean found=false;
        for (int i=0;i<Language.tranlsationCodeList.size();i++){
            // Newlines count as spaces, so the query "new line" matches an entry stored as
            // "New\nLine".
            if (Language.englishList.get(i).toString().replace("\n"," ").trim().toLowerCase().contains(searchedword)){
                TextView textview=(TextView) translationDialog.findViewById(i);
                int value=textview.getTop();
                bounceScrollView.scrollTo(0,textview.getTop()-dividerHeight);
                found=true;
            }
            if (!found && Language.translatedList.get(i).toString().replace("\n"," ").trim().toLowerCase().contains(searchedword)){
                EditText edittext=(EditText) translationDialog.findViewById(plusID+i);
                bounceScrollView.scrollTo(0,edittext.getTop());
                found=true;
            }
            // The break comes after both tests, so the first hit sets the final scroll.
            if (found){
                break;
            }
        }
        if (!found){
            bounceScrollView.setVisibility(View.INVISIBLE);
        }
        else{
            bounceScrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sending is refused while any entry is blank: blank entries are marked green and an alert is
     * shown. Otherwise the file is saved and, only if saving succeeded, 500 ms later a chooser opens
     * with the saved file attached.
     */
    private void emailTranslation(){
        // The loop does not stop at the first blank, so every empty entry is highlighted at once;
        // entries holding only whitespace count as empty.
        boolean notemptytText=false;
        for (int i=0;i<Language.tranlsationCodeList.size();i++){
            if (Language.translatedList.get(i).toString().replace("\n"," ").trim().equals("")){
                TextView textview = (TextView) translationDialog.findViewById(i);
                textview.setBackgroundColor(greenColor);
                notemptytText=true;
            }
        }

        if (notemptytText){
            SpeedDialAlert speedDialAlert=new SpeedDialAlert(context);
            speedDialAlert.speedDialOkAlert("Some of the translations are empty.\nCheck for highlighted translation.\nTranslate and try to resend.");
        }

        else{
            // Saving first makes the attachment reflect the current field contents rather than an
            // older file.
            saveTranslation(context);
            if (!translationSaved) {
                return;
            }

            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                public void run() {

                    File extStorageDirectory = android.os.Environment.getExternalStorageDirectory();
                    // This path must match the one saveTranslation2 writes, since the attachment
                    // is only a file Uri built from it.
                    File translation = new File(extStorageDirectory.getAbsolutePath()+"/SpeedDialTranslation/"+Language.language+".txt");

                    String subject = context.getString(R.string.app_name);
                    String body ="Full Name:\nCountry:\nLanguage:\nNew translation or correction?:";
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    emailIntent.setType("plain/text");
                    String tolist="translations@speeddial.example";
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{tolist.trim()});
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(translation));
                    ((Activity) context).startActivity(Intent.createChooser(emailIntent, "Send email via..."));
                }
            }, 500);



        }
    }

    /**
     * Removes every entry directly inside the SpeedDialTranslation folder, creating the folder
     * first if it is missing. It does nothing when external storage is absent or not writable, and
     * File.delete leaves non-empty subfolders in place.
     */
    public void deleteTranslations(){
        boolean mExternalStorageAvailable = false;
        File extStorageDirectory = android.os.Environment.getExternalStorageDirectory();
        if (extStorageDirectory != null && extStorageDirectory.canWrite()) { mExternalStorageAvailable = true; }

        if(mExternalStorageAvailable) {
            File file = new File(extStorageDirectory.getAbsolutePath() + "/SpeedDialTranslation");
            file.mkdirs();

            if (file.isDirectory())
            {
                String[] children = file.list();
                for (int i = 0; i < children.length; i++)
                {
                    new File(file, children[i]).delete();
                }
            }
        }
    }

    /**
     * Checks that external storage exists and is writable, showing the same unmounted message in
     * both failing cases. It then creates the folder if needed and hands over to saveTranslation2.
     * If the folder cannot be made, nothing is written, no message appears and translationSaved
     * stays false.
     */
    public void saveTranslation(Context context){
        // Reset first so a failed attempt is never taken for an earlier success.
        translationSaved=false;
        boolean mExternalStorageAvailable = false;
        File extStorageDirectory = android.os.Environment.getExternalStorageDirectory();
        if (extStorageDirectory == null) {
            Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
        }
        if (extStorageDirectory != null && !extStorageDirectory.canWrite()) {
            Toast.makeText(context, "The SD Card is unmounted", Toast.LENGTH_SHORT).show();
        }
        if (extStorageDirectory != null && extStorageDirectory.canWrite()) { mExternalStorageAvailable = true; }

        if(mExternalStorageAvailable) {
            File file = new File(extStorageDirectory.getAbsolutePath() + "/SpeedDialTranslation");
            file.mkdirs();

            if (file.isDirectory())
            {
                saveTranslation2(context,extStorageDirectory);
            }
        }
    }

    /**
     * Builds one line per entry from its code followed directly by its translation, with newlines
     * turned into spaces and the ends trimmed. Lines are joined by \r\n with none after the last,
     * so codes c0, c1 with translations "Hi\nthere" and "Bye " give "c0Hi there\r\nc1Bye". The
     * file is named after Language.language and is overwritten on each save; an empty list writes
     * an empty file.
     */
    public void saveTranslation2(Context context,File extStorageDirectory) {

        String text = "";
        for (int i = 0; i < Language.tranlsationCodeList.size(); i++) {
            // The last entry takes the else branch, which differs only by leaving out the line
            // break.
            if (i < Language.tranlsationCodeList.size() - 1) {
                String string = Language.translatedList.get(i).toString().replace("\n", " ").trim();
                try {
                    byte[] utf16 = string.getBytes("UTF-16");
                    string = new String(utf16, "UTF-16");
                } catch (UnsupportedEncodingException e) {
                }
                text += Language.tranlsationCodeList.get(i) + string;
                text += "\r\n";
            } else {
                String string = Language.translatedList.get(i).toString().replace("\n", " ").trim();
                try {
                    byte[] utf16 = string.getBytes("UTF-16");
                    string = new String(utf16, "UTF-16");
                } catch (UnsupportedEncodingException e) {
                }
                text += Language.tranlsationCodeList.get(i) + string;
            }
        }
        try {
            File file = new File(extStorageDirectory.getAbsolutePath() + "/SpeedDialTranslation/" + Language.language + ".txt");
            FileOutputStream fOut = new FileOutputStream(file);
            // Written with the "Unicode" charset, so readers of the file must decode it the same
            // way. A write failure is reported and the success message is not shown.
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut,"Unicode");
            myOutWriter.write(text);
            myOutWriter.flush();
            myOutWriter.close();
            fOut.close();
            translationSaved=true;
        } catch (Exception e) {
            Toast.makeText(context, "Translation could not be saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(context, "Translation was saved", Toast.LENGTH_SHORT).show();
    }

    /**
     * Tints the text cursor through reflection. It reads the cursor resource id from a private
     * TextView field, loads that drawable twice, tints both copies with SRC_IN and stores them as
     * the editor's private cursor drawable array. Storing the array is the last step, so if any
     * field lookup throws, the catch leaves the cursor as it was.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try{
            Field fCursorDrawableRes =
                    TextView.class.getDeclaredField("mCursorDrawableRes");
            fCursorDrawableRes.setAccessible(true);
            int mCursorDrawableRes = fCursorDrawableRes.getInt(editText);
            Field fEditor = TextView.class.getDeclaredField("mEditor");
            fEditor.setAccessible(true);
            Object editor = fEditor.get(editText);
            Field fCursorDrawable = editor.getClass().getDeclaredField("mCursorDrawable");
            fCursorDrawable.setAccessible(true);
            Drawable[] drawables = new Drawable[2];
            drawables[0] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[1] = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            drawables[0].setColorFilter(color,PorterDuff.Mode.SRC_IN);
            drawables[1].setColorFilter(color,PorterDuff.Mode.SRC_IN);
            fCursorDrawable.set(editor, drawables);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Runs on dialog cancel. It saves the current translations, switches back to the language
     * active when the dialog opened, rebuilds the language lists, reloads the UI strings and
     * stores the language in preferences. Saving comes before the language is restored, so the
     * file still takes the edited language's name.
     */
    private void cancelDialogExecute(){

        saveTranslation(context);

        Language.language=languageTemp;
        Language language=new Language();
        Language.languagelist=new String[Language.totallanguage];Language.nyelveklist=new String[Language.totallanguage];Language.languagefiles=new int[Language.totallanguage];
        language.nyelveklistaba(context,mPrefs);language.nyelvekfilebolistaba(this.context);
        language.languageRead(context,Language.language);
        SharedPreferences.Editor ee=mPrefs.edit();ee.putString("language", Language.language);ee.commit();

        // Animations are switched off while any open menu or settings view is removed and rebuilt
        // with the restored strings; the previous setting is put back afterwards.
        String animation=show_animations;show_animations="0";
        if (speedDialMenuMainLayout !=null){
            try{mainRelativeLayout.removeView(speedDialMenuMainLayout);}catch (Exception e){}
            new Menu(context).speedDialMenu(PRESSED);
        }
        if (speedDialSettingsMainLayout !=null){
            try{mainRelativeLayout.removeView(speedDialSettingsMainLayout);}catch (Exception e){}
            new Settings(context).showSettings(PRESSED);
        }
        show_animations=animation;
    }

    /**
     * Shows a fixed English explanation of how translations reach the app; this text is not taken
     * from Language.
     */
    private void helpTranslation(Context context){
        SpeedDialAlert speedDialAlert=new SpeedDialAlert(context);
        speedDialAlert.speedDialOkAlert("The translations can't be used in the app. " +
                "You have to send to the developer via email and the developer will implement it.\n" +
                "If you want to make a correction in a specific language just select it and correct it.\n" +
                "If you want to translate to a new language just select the English language and translate it and send via email to the developer.\n" +
                "New language texts added to the speed dial app can be found at the bottom of the translation list.");
    }

}
