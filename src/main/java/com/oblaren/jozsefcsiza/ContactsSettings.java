/*
 * Builds and shows a dialog of contact-list options: a choice between a detailed and a quick
 * contact list, and an on/off switch for formatted numbers. contactsSettings inflates the layout
 * and styles the three option rows from inherited colour, font and size fields. It also sets each
 * row's check image from the current isQuicContacts and formatted_numbers values. playtouchevent
 * gives each row a touch listener that highlights the row while it is pressed. On a release inside
 * the row, the listener updates those values, swaps the check images, reruns the contact search
 * and stores isQuicContacts in preferences.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fields used here but not declared here, such as the colours, textFont, mPrefs, contactHandle,
 * moveY and the option flags, come from DialPadActivity.
 */
public class ContactsSettings extends DialPadActivity {

    /**
     * Kept so the touch listeners can build a SpeedDialBeallitasok long after the constructor has
     * returned.
     */
    Context context;

    public ContactsSettings(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Static, so each call to contactsSettings replaces the single stored dialog reference.
     */
    static Dialog callLogDialog;
    /**
     * Both list images are static because the DC and QC listeners each update both of them. They
     * are reassigned on every contactsSettings call, so listeners always act on the images of the
     * most recently built dialog.
     */
    static ImageView dcimage, qcimage;

    public void contactsSettings() {
        callLogDialog = new Dialog(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.contactssetings, null);
        // The window feature request comes before setContentView, as Dialog requires.
        callLogDialog.requestWindowFeature(1);
        callLogDialog.setContentView(layout);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog frame.
        callLogDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The dialog is shown before its views are configured; the remaining setup changes views
        // that are already on screen.
        callLogDialog.show();


        // Fading edges and scroll bars are turned off on the scroll view in both directions.
        layout.findViewById(R.id.scrollViewcontactsSettings).setHorizontalFadingEdgeEnabled(false);
        layout.findViewById(R.id.scrollViewcontactsSettings).setHorizontalScrollBarEnabled(false);
        layout.findViewById(R.id.scrollViewcontactsSettings).setVerticalFadingEdgeEnabled(false);
        layout.findViewById(R.id.scrollViewcontactsSettings).setVerticalScrollBarEnabled(false);



        TextView header = (TextView) layout.findViewById(R.id.contactsSettingsHeader);

        LinearLayout headerLayout = (LinearLayout) layout.findViewById(R.id.contactsSettingsHeaderLayout);
        LinearLayout headerDot = (LinearLayout) layout.findViewById(R.id.contactsSettingsHeaderDot);
        ImageView headerImage = (ImageView) layout.findViewById(R.id.contactsSettingsHeaderImage);
        LinearLayout colorLayout = (LinearLayout) layout.findViewById(R.id.colorLayoutcontactsSettings);
        // A width of 0 with no weight collapses this layout horizontally while it keeps the full
        // height.
        colorLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT));


        DialPadEffects dialPadEffects = new DialPadEffects(context);

        dialPadEffects.formatHeaders(headerLayout, headerDot, header, headerImage, R.drawable.effectstouch, Language._contactss);

        TextView detailedText = (TextView) layout.findViewById(R.id.detailedContacts);
        TextView quickText = (TextView) layout.findViewById(R.id.quickContacts);
        TextView formattedText = (TextView) layout.findViewById(R.id.formattedNumbersContacts);

        LinearLayout detailedLayout = (LinearLayout) layout.findViewById(R.id.detailedContactsLayout);
        LinearLayout quickLayout = (LinearLayout) layout.findViewById(R.id.quickContactsLayout);
        LinearLayout formattedLayout = (LinearLayout) layout.findViewById(R.id.formattedNumbersContactsLayout);

        dcimage = (ImageView) layout.findViewById(R.id.detailedContactsImage);
        qcimage = (ImageView) layout.findViewById(R.id.quickContactsImage);
        ImageView formattedImage = (ImageView) layout.findViewById(R.id.formattedNumbersContactsImage);


        // The tag decides which branch the listener runs on release. Attaching the listeners
        // before the text and colours are set is harmless, because they read state only when
        // touched.
        playtouchevent(detailedLayout, detailedText, dcimage, "DC");
        playtouchevent(quickLayout, quickText, qcimage, "QC");
        playtouchevent(formattedLayout, formattedText, formattedImage, "FN");


        detailedText.setText(Language._detailedlist);
        quickText.setText(Language._simplelist);
        formattedText.setText(Language._formattednumbers);

        detailedText.setTypeface(textFont);
        quickText.setTypeface(textFont);
        formattedText.setTypeface(textFont);

        detailedLayout.setBackgroundColor(dialPadBackGroundColor);
        quickLayout.setBackgroundColor(dialPadBackGroundColor);
        formattedLayout.setBackgroundColor(dialPadBackGroundColor);

        detailedText.setTextColor(dialPadMenuTextColor);
        quickText.setTextColor(dialPadMenuTextColor);
        formattedText.setTextColor(dialPadMenuTextColor);

        detailedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        quickText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);
        formattedText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, option_text_height);

        // Hebrew and Arabic right-align the option text; every other language left-aligns it.
        if (Language.language.equals(Language.HEBREW) || Language.language.equals(Language.ARABIC)) {
            detailedText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            quickText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            formattedText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            detailedText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            quickText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            formattedText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        // The two list options are exclusive, so exactly one of the two images shows as checked.
        if (isQuicContacts) {
            qcimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
            dcimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        } else {
            qcimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
            dcimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        }

        // formatted_numbers is a string flag that must not be null here; only "1" shows as
        // checked, and any other value shows as unchecked.
        if (formatted_numbers.equals("1")) {
            formattedImage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
        } else {
            formattedImage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
        }


    }

    /**
     * The listener restores the row's normal background and text colour on cancel, on release and
     * on a move that leaves the row. Only a release acts on the tag.
     */
    private void playtouchevent(final LinearLayout layout, final TextView textView, final ImageView imageView, final String tag) {
        layout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true for every event makes the row receive the rest of the gesture
                // after ACTION_DOWN.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_CANCEL:
                        layout.setBackground(null);
                        layout.setBackgroundColor(dialPadBackGroundColor);
                        textView.setTextColor(dialPadMenuTextColor);
                        break;

                    // Pressing highlights the row with the touch colour and white text.
                    case MotionEvent.ACTION_DOWN:
                        layout.setBackground(null);
                        layout.setBackgroundColor(dialPadMenuTouchColor);
                        textView.setTextColor(Color.WHITE);
                        break;

                    // A release counts only if its raw screen Y lies within the row's top and
                    // bottom; the X position is not checked. For example, a row with its top at
                    // 400 and height 120 acts on a release at 510 but not at 530.
                    case MotionEvent.ACTION_UP:
                        moveY = (int) motionEvent.getRawY();
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        if (location[1] <= moveY && (location[1] + view.getHeight()) >= moveY) {

                            // FN switches the flag between "1" and "0" and runs
                            // speedDialBeallitasokKiir. It then clears cursorName and reruns the
                            // contact search with empty strings and true.
                            if (tag.equals("FN")) {
                                if (formatted_numbers.equals("1")) {
                                    formatted_numbers = "0";
                                    imageView.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                                } else {
                                    formatted_numbers = "1";
                                    imageView.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                                }

                                SpeedDialBeallitasok speedDialBeallitasok = new SpeedDialBeallitasok(ContactsSettings.this.context);
                                speedDialBeallitasok.speedDialBeallitasokKiir();

                                ContactHandle.cursorName = "";
                                contactHandle.searchContacts("", true, "");
                            }
                            // DC and QC set the flag instead of toggling it. Tapping the option
                            // that is already selected keeps the same state but still reruns the
                            // search.
                            if (tag.equals("DC")) {
                                isQuicContacts = false;
                                dcimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                                qcimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                                ContactHandle.cursorName = "";
                                contactHandle.searchContacts("", true, "");
                            }
                            if (tag.equals("QC")) {
                                isQuicContacts = true;
                                dcimage.setImageBitmap(SpeedDialCanvas.uncheckedBitmap);
                                qcimage.setImageBitmap(SpeedDialCanvas.checkedBitmap);
                                ContactHandle.cursorName = "";
                                contactHandle.searchContacts("", true, "");
                            }

                            // Runs on every release inside the row, including FN, which leaves
                            // isQuicContacts unchanged; commit writes synchronously.
                            // formatted_numbers is not stored here.
                            SharedPreferences.Editor editor = mPrefs.edit();
                            editor.putBoolean("isQuicContacts", isQuicContacts);
                            editor.commit();
                        }
                        layout.setBackground(null);
                        layout.setBackgroundColor(dialPadBackGroundColor);
                        textView.setTextColor(dialPadMenuTextColor);
                        break;

                    // Dragging outside the row's vertical bounds removes the highlight. Moving
                    // back in does not restore it, because only ACTION_DOWN sets the highlight.
                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) motionEvent.getRawY();
                        int[] location1 = new int[2];
                        view.getLocationOnScreen(location1);
                        if (location1[1] > moveY || (location1[1] + view.getHeight()) < moveY) {
                            layout.setBackground(null);
                            layout.setBackgroundColor(dialPadBackGroundColor);
                            textView.setTextColor(dialPadMenuTextColor);
                        }
                        break;

                }
                return true;
            }
        });
    }


}
