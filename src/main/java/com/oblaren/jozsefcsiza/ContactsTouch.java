/*
 * Gives contact and call-log list rows their touch behaviour: a short-delayed highlight while
 * pressed, a return to normal colours when the finger leaves the row or lifts, and an action on
 * release or long press. setontouchListenerContact wires a touch listener and a long-click
 * listener onto one row; both share the longclick flag and the isTouchCanceled field. A tap that
 * ends inside the row places a call, either to the number passed in or to the first number found
 * for a quick-contact lookup key. A long press sets longclick so the release places no call, and
 * opens contact details instead.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.util.List;

/**
 * Inherits colours, density, preferences, the shared loc, moveY and longclick values and startCall
 * from DialPadActivity. The four normal-state drawables are built once per instance and reused by
 * every row it wires.
 */
public class ContactsTouch extends DialPadActivity {

    static String contactName;
    static List<String> contactNameList;
    static String id;
    static List<String> idList;
    static InputStream input;
    static String phoneNumber;
    static List<String> phoneNumberList;

    Context context;
    /**
     * Set on ACTION_CANCEL and cleared on ACTION_DOWN, so a highlight still waiting in the handler
     * is skipped. One flag serves all rows wired through this instance.
     */
    boolean isTouchCanceled;
    GradientDrawable contactBigTextDrawableNormal, contactBigTextDrawableTouch, contactImageRoundFrameDrawable, dottedDrawable;

    public ContactsTouch(Context context) {
        super(context);

        this.context = context;

        // Transparent oval with a 1-pixel outline in the list text colour, used as the idle
        // backdrop behind contactBigText; the touch variant below differs only in its white
        // outline.
        contactBigTextDrawableNormal = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });
        contactBigTextDrawableNormal.setShape(GradientDrawable.OVAL);
        contactBigTextDrawableNormal.setStroke(0x00000001, callLogContactsTextColor);

        contactBigTextDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });
        contactBigTextDrawableTouch.setShape(GradientDrawable.OVAL);
        contactBigTextDrawableTouch.setStroke(0x00000001, Color.WHITE);

        contactImageRoundFrameDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });
        contactImageRoundFrameDrawable.setShape(GradientDrawable.OVAL);
        // Ring 14 dp thick in the list background colour, framing the round contact image when the
        // row is idle.
        contactImageRoundFrameDrawable.setStroke((int)(14 * density), callLogContactsBackGroundColor);

        // Solid oval filled with the text colour, used as the idle spacer; pressing swaps it for a
        // white one.
        dottedDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { callLogContactsTextColor, callLogContactsTextColor });
        dottedDrawable.setShape(GradientDrawable.OVAL);

    }

    /**
     * Attach listeners to the row once, after its views exist. contactLastDialed and callDuration
     * may be null and are skipped. ELOZO == 0 also restyles contactBigText; any other value
     * restyles only the round frame.
     */
    public void setontouchListenerContact(final LinearLayout layout, final LinearLayout contactListRowSpacerLayout, final LinearLayout contactListRowContactRoundFrameLayout, final TextView contactBigText, final TextView numbertextView, final TextView nameTextView, final TextView contactLastDialed, final TextView callDuration,
                                          final String phoneNumber, final String lookupkey, final String tag, final int ELOZO) {

        layout.setOnTouchListener(new View.OnTouchListener() {
		
            public boolean onTouch(final View v, MotionEvent event) {

                // The row's tag must hold a decimal integer colour string, otherwise parseInt
                // throws. The touch-state drawables are rebuilt on every event because their
                // colour depends on this row's tag.
                final int color = Integer.parseInt(layout.getTag().toString());

                final GradientDrawable contactImageRoundFrameDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x00000000, 0x00000000 });
                contactImageRoundFrameDrawableTouch.setShape(GradientDrawable.OVAL);

                // leftColoredDividers "1" tints the pressed frame and row with the row's own
                // colour; any other value uses the shared touch colour.
                if(leftColoredDividers.equals("1")){
                    contactImageRoundFrameDrawableTouch.setStroke((int)(14 * density), color);
                }else{
                    contactImageRoundFrameDrawableTouch.setStroke((int)(14 * density), callLogContactsTouchColor);
                }

                final GradientDrawable dottedDrawableTouch = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { Color.WHITE, Color.WHITE });
                dottedDrawableTouch.setShape(GradientDrawable.OVAL);

                switch (event.getAction()) {
                    // longclick is reset here, so each new press starts as a candidate tap until
                    // onLongClick sets it again.
                    case MotionEvent.ACTION_DOWN:

                        isTouchCanceled = false;
                        loc = new int[2];
                        longclick = 0;
                        // The highlight is applied 5 ms later and only if no ACTION_CANCEL arrived
                        // meanwhile, so a scroll that cancels at once leaves the row
                        // unhighlighted.
                        new Handler().postDelayed(new Runnable() {
							
                            public void run() {
                                if (!isTouchCanceled) {

                                    contactListRowSpacerLayout.setBackground(null);
                                    contactListRowSpacerLayout.setBackground(dottedDrawableTouch);

                                    if(ELOZO == 0){
                                        contactListRowContactRoundFrameLayout.setBackground(null);
                                        contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawableTouch);

                                        contactBigText.setBackground(null);
                                        contactBigText.setBackground(contactBigTextDrawableTouch);
                                        contactBigText.setTextColor(Color.WHITE);
                                    }else{
                                        contactListRowContactRoundFrameLayout.setBackground(null);
                                        contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawableTouch);
                                    }

                                    layout.setBackground(null);

                                    if(leftColoredDividers.equals("1")){
                                        layout.setBackgroundColor(color);
                                    }else{
                                        layout.setBackgroundColor(callLogContactsTouchColor);
                                    }

                                    numbertextView.setTextColor(Color.WHITE);
                                    nameTextView.setTextColor(Color.WHITE);
                                    if (contactLastDialed != null) {
                                        contactLastDialed.setTextColor(Color.WHITE);
                                    }
                                    if (callDuration != null) {
                                        callDuration.setTextColor(Color.WHITE);
                                    }

                                }
                            }
                        }, 5L);

                        // Hides the soft keyboard on every press. Any exception is swallowed, for
                        // example when the context is not an Activity or nothing has focus.
                        try {
                            InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
                        } catch (Exception e){}

                        break;
                    // Only the vertical position is checked. Dragging above or below the row
                    // restores the idle look, but the press is not cancelled here; ACTION_UP
                    // repeats the same bounds test.
                    case MotionEvent.ACTION_MOVE:

                        moveY =  (int) event.getRawY();
                        loc = new int[2];
                        v.getLocationOnScreen(loc);

                        // Outside means the raw Y lies above the row's top or below its bottom;
                        // for a row at screen Y 300 with height 100, moveY 450 is past 400 and
                        // resets the row.
                        if (loc[1] > moveY || moveY > loc[1] + v.getHeight()) {

                            contactListRowSpacerLayout.setBackground(null);
                            contactListRowSpacerLayout.setBackground(dottedDrawable);

                            if(ELOZO == 0){
                                contactListRowContactRoundFrameLayout.setBackground(null);
                                contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);

                                contactBigText.setBackground(null);
                                contactBigText.setBackground(contactBigTextDrawableNormal);
                                contactBigText.setTextColor(callLogContactsTextColor);
                            }else{
                                contactListRowContactRoundFrameLayout.setBackground(null);
                                contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
                            }

                            layout.setBackground(null);
                            layout.setBackground(null);
                            layout.setBackgroundColor(callLogContactsBackGroundColor);

                            numbertextView.setTextColor(callLogContactsTextColor);
                            nameTextView.setTextColor(callLogContactsTextColor);
                            if (contactLastDialed != null) {
                                contactLastDialed.setTextColor(callLogContactsTextColor);
                            }
                            if (callDuration != null) {
                                callDuration.setTextColor(callLogContactsTextColor);
                            }
                        }

                        break;
                    // The idle look is restored unconditionally, before any action is taken.
                    case MotionEvent.ACTION_UP:

                        contactListRowSpacerLayout.setBackground(null);
                        contactListRowSpacerLayout.setBackground(dottedDrawable);

                        if(ELOZO == 0){
                            contactListRowContactRoundFrameLayout.setBackground(null);
                            contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);

                            contactBigText.setBackground(null);
                            contactBigText.setBackground(contactBigTextDrawableNormal);
                            contactBigText.setTextColor(callLogContactsTextColor);
                        }else{
                            contactListRowContactRoundFrameLayout.setBackground(null);
                            contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
                        }

                        layout.setBackground(null);
                        layout.setBackgroundColor(callLogContactsBackGroundColor);

                        numbertextView.setTextColor(callLogContactsTextColor);
                        nameTextView.setTextColor(callLogContactsTextColor);
                        if (contactLastDialed != null) {
                            contactLastDialed.setTextColor(callLogContactsTextColor);
                        }
                        if (callDuration != null) {
                            callDuration.setTextColor(callLogContactsTextColor);
                        }

                        moveY = (int) event.getRawY();

                        loc = new int[2];
                        v.getLocationOnScreen(loc);

                        // The action runs only if the finger lifts inside the row vertically
                        // (300..400 in the example above).
                        if (!(loc[1] > moveY || moveY > loc[1] + v.getHeight())) {

                            // "-1" and the empty string both mean no dialable number. A long press
                            // earlier in this gesture suppresses the call.
                            if (longclick == 0 && phoneNumber != null && !phoneNumber.equals("-1") && !phoneNumber.equals("")) {

                                try {

                                    // commit writes synchronously, so these flags are stored
                                    // before startCall runs. Any failure during the call is
                                    // silently dropped.
                                    SharedPreferences.Editor editor = mPrefs.edit();
                                    editor.putBoolean("isFromSpeedDial", true);
                                    editor.putBoolean("isFromWidget", false);
                                    editor.putString("dialPadTag", SPEEDDIAL);
                                    editor.commit();

                                    startCall(phoneNumber, context);

                                } catch (Exception e) {
                                }

                            }

                            // This check is independent of the one above, so a row can reach both
                            // branches if it has a phoneNumber and its tag is CONTACTS.
                            if (longclick == 0 && tag.equals(CONTACTS) && isQuicContacts) {

                                // Only the first matching phone row is used; a null number is
                                // turned into "" below, so the contact then falls through to the
                                // details screen.
                                Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                        ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY + " = ?", new String[]{lookupkey}, null);
                                String phone = "";
                                if (phones.moveToFirst()) {
                                    phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                }
                                phones.close();
                                phone = phone == null ? "" : phone;

                                if (!phone.equals("")) {
                                    try {
                                        SharedPreferences.Editor editor = mPrefs.edit();
                                        editor.putBoolean("isFromSpeedDial", true);
                                        editor.putBoolean("isFromWidget", false);
                                        editor.putString("dialPadTag", SPEEDDIAL);
                                        editor.commit();

                                        startCall(phone, context);
                                    } catch (Exception e) {
                                    }
                                } else {
                                    // With no number on file, the details screen opens instead,
                                    // themed with the dial pad colours; it takes the first entry
                                    // of groupIdList, and any exception is dropped.
                                    Bundle args = new Bundle();
                                    args.putInt("dialPadBackGroundColor", dialPadBackGroundColor);
                                    args.putString("dialPadThemeName", dialPadThemeName);
                                    args.putInt("dialPadTextColor", dialPadMenuTextColor);
                                    args.putInt("dialPadTouchColor", dialPadMenuTouchColor);

                                    try {
                                        new ContactDetails(context).contactDetails(lookupkey, CONTACTS, args, null, false, "1", groupIdList.get(0),false);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }

                        break;
                    // Marks the touch as canceled so the delayed highlight from ACTION_DOWN does
                    // nothing, then restores the idle look.
                    case MotionEvent.ACTION_CANCEL:

                        isTouchCanceled = true;

                        contactListRowSpacerLayout.setBackground(null);
                        contactListRowSpacerLayout.setBackground(dottedDrawable);

                        if(ELOZO == 0){
                            contactListRowContactRoundFrameLayout.setBackground(null);
                            contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);

                            contactBigText.setBackground(null);
                            contactBigText.setBackground(contactBigTextDrawableNormal);
                            contactBigText.setTextColor(callLogContactsTextColor);
                        }else{
                            contactListRowContactRoundFrameLayout.setBackground(null);
                            contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
                        }

                        layout.setBackground(null);
                        layout.setBackground(null);
                        layout.setBackgroundColor(callLogContactsBackGroundColor);

                        numbertextView.setTextColor(callLogContactsTextColor);
                        nameTextView.setTextColor(callLogContactsTextColor);
                        if (contactLastDialed != null) {
                            contactLastDialed.setTextColor(callLogContactsTextColor);
                        }
                        if (callDuration != null) {
                            callDuration.setTextColor(callLogContactsTextColor);
                        }
                }

                // Returning false leaves the event unconsumed, so the View's own handling still
                // runs and can detect the long press that fires onLongClick.
                return false;
            }
        });

        // Long press restores the idle look, because the delayed highlight may already be showing,
        // and opens details instead of calling.
        layout.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                // Read by ACTION_UP of the same gesture to skip both call branches.
                longclick = 1;

                contactListRowSpacerLayout.setBackground(null);
                contactListRowSpacerLayout.setBackground(dottedDrawable);

                if(ELOZO == 0){
                    contactListRowContactRoundFrameLayout.setBackground(null);
                    contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);

                    contactBigText.setBackground(null);
                    contactBigText.setBackground(contactBigTextDrawableNormal);
                    contactBigText.setTextColor(callLogContactsTextColor);
                }else{
                    contactListRowContactRoundFrameLayout.setBackground(null);
                    contactListRowContactRoundFrameLayout.setBackground(contactImageRoundFrameDrawable);
                }

                layout.setBackground(null);
                layout.setBackground(null);
                layout.setBackgroundColor(callLogContactsBackGroundColor);

                numbertextView.setTextColor(callLogContactsTextColor);
                nameTextView.setTextColor(callLogContactsTextColor);
                if (contactLastDialed != null) {
                    contactLastDialed.setTextColor(callLogContactsTextColor);
                }
                if (callDuration != null) {
                    callDuration.setTextColor(callLogContactsTextColor);
                }

                Bundle args = new Bundle();
                args.putInt("dialPadBackGroundColor", dialPadBackGroundColor);
                args.putString("dialPadThemeName", dialPadThemeName);
                args.putInt("dialPadTextColor", dialPadMenuTextColor);
                args.putInt("dialPadTouchColor", dialPadMenuTouchColor);

                // Contacts rows are opened by lookup key.
                if (tag.equals(CONTACTS)) {
                    try {
                        new ContactDetails(context).contactDetails(lookupkey, CONTACTS, args, null, false, "1", groupIdList.get(0),false);
                    } catch (Exception e) {
                    }
                }

                // Call-log rows are opened by phone number and skipped when it is null or empty.
                // Unlike the contacts branch, exceptions here are not caught.
                if (tag.equals(CALLOG)) {
                    if (phoneNumber != null && !phoneNumber.equals("")) {
                        new ContactDetails(context).contactDetails(phoneNumber, CALLOG, args, null, false, "1", groupIdList.get(0),false);
                    }
                }

                // Consumes the long click, so no click is delivered after it.
                return true;
            }
        });

        layout.setLongClickable(true);

    }

}
