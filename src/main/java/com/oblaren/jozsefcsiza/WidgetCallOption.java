/*
 * Builds an in-activity screen listing one contact's phone numbers and e-mail addresses, each row
 * tappable to start a call, an SMS or an e-mail compose. callOptionDraw replaces the activity's
 * content, fills the header with the contact's picture and name, then calls callOptionKitolt once
 * per section to append a title, a divider and one row per entry. Each row gets a touch listener
 * from playtouchevent, which reads the entry back from the row's tag when a release lands inside
 * the row. getBitmapFromFile loads the header picture from app-private storage, falling back to a
 * scaled placeholder. Most sizing, colours, fonts and the contact lists come from fields inherited
 * from SpeedDialProWidget4x4Configure.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class WidgetCallOption extends SpeedDialProWidget4x4Configure
{
    /**
     * Must be an Activity, because every method here casts it to Activity to find views, set
     * content or start activities.
     */
    Context context;

    public WidgetCallOption(Context tContext)
    {
        this.context=tContext;
    }

    /**
     * Replaced by a new BounceScrollView on each callOptionDraw call; it hosts the vertical list
     * of all sections.
     */
    CustomViews.BounceScrollView scrollView;

    /**
     * Precondition: list_position must be a valid index into namelist and into callList and
     * emailList whenever those are non-empty, and the picture file is keyed by both list_position
     * and activegroup.
     */
    public void callOptionDraw(int list_position, String activegroup)
    {
        ((Activity) context).setContentView(R.layout.widgetcontactinfo);

        ((Activity) context).findViewById(R.id.scrollViewcontactinfo).setHorizontalFadingEdgeEnabled(false);
        ((Activity) context).findViewById(R.id.scrollViewcontactinfo).setHorizontalScrollBarEnabled(false);
        ((Activity) context).findViewById(R.id.scrollViewcontactinfo).setVerticalFadingEdgeEnabled(false);
        ((Activity) context).findViewById(R.id.scrollViewcontactinfo).setVerticalScrollBarEnabled(false);
        ((Activity) context).findViewById(R.id.scrollViewcontactinfo).setWillNotDraw(true);

        ImageView headerlogo = (ImageView) ((Activity) context).findViewById(R.id.contactinfoheaderlogo);
        // May set a null bitmap if getBitmapFromFile fails to load anything.
        headerlogo.setImageBitmap(getBitmapFromFile(activegroup, list_position));

        TextView headertext = (TextView) ((Activity) context).findViewById(R.id.contactinfoheadertext);
        headertext.setText(namelist.get(list_position));
        headertext.setTextColor(Color.WHITE);
        // Header text is two sp larger than the inherited option text size, matching the section
        // titles below.
        headertext.setTextSize(TypedValue.COMPLEX_UNIT_SP, option_text_height + 2);

        LinearLayout headerlogoLayout = (LinearLayout) ((Activity) context).findViewById(R.id.contactinfoheaderlogoLayout);
        LinearLayout headertextLayout = (LinearLayout) ((Activity) context).findViewById(R.id.contactinfoheadertextLayout);
        headerlogoLayout.setBackground(addcontactheader);
        headertextLayout.setBackground(addcontactheader);

        ((Activity) context).findViewById(R.id.contactinfoBase2Layout).setBackgroundColor(menu_background_color);

        // The same container that just got the background colour; the scroll view is added to it
        // so only this area scrolls under the fixed header.
        LinearLayout layout = (LinearLayout) ((Activity) context).findViewById(R.id.contactinfoBase2Layout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView = new CustomViews.BounceScrollView(context);
        layout.addView(scrollView, params);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.setVerticalFadingEdgeEnabled(false);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setWillNotDraw(true);


        //GLOBAL LAYOUT PREPARE

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout mainLayout = new LinearLayout(context);
        // A wrap-content vertical layout inside the scroll view lets the view scroll once the
        // sections grow taller than the screen.
        scrollView.addView(mainLayout, params1);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mainLayout.setBackgroundColor(menu_background_color);


        int dividerwidth;
        // Rows span the full display width; callOptionKitolt subtracts the icon box from this to
        // size the text column.
        dividerwidth = displaywidth;

        if (callList.size() != 0)
        {
            // The CALL and SMS sections both read callList, so each phone number appears twice,
            // once with a call icon and once with an SMS icon. Sections are appended in this
            // order: call, SMS, e-mail.
            callOptionKitolt(mainLayout, callList.get(list_position), " " + Language._call.replace("-", ""), dividerwidth, "CALL");
        }

        if (callList.size() != 0)
        {
            callOptionKitolt(mainLayout, callList.get(list_position), " " + Language._sms, dividerwidth, "SMS");
        }

        if (emailList.size() != 0)
        {
            callOptionKitolt(mainLayout, emailList.get(list_position), " E-mail", dividerwidth, "EMAIL");
        }

    }


    /**
     * Appends one section to mainLayout: a 35dp title, a 1px divider, then a 60dp row per entry.
     * Precondition: list is non-empty, since its first element is read without a size check.
     * Entries equal to "-1" produce no row.
     */
    private void callOptionKitolt(LinearLayout mainLayout, List<String> list, String title_text, int dividerwidth, final String ID)
    {
        // If the first entry is "-1" the whole section, title included, is omitted.
        if (list.get(0).equals("-1"))
        {
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (35 * density));
        TextView textView = new TextView(context);
        // params is added before its gravity is set; the same LayoutParams object is held by the
        // view, so the later change still applies.
        mainLayout.addView(textView, params);
        params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        textView.setText(title_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, option_text_height + 2);
        textView.setTextColor(Color.rgb(75, 75, 75));
        textView.setBackgroundColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);

        //DIVIDER LAYOUT
        LinearLayout dividerLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        mainLayout.addView(dividerLayout, params1);
        dividerLayout.setOrientation(LinearLayout.HORIZONTAL);
        dividerLayout.setGravity(Gravity.CENTER);
        dividerLayout.setBackgroundResource(R.drawable.divider);

        for (int i = 0; i < list.size(); i++)
        {
            // Individual "-1" entries are skipped while the rest of the list is still shown.
            if (list.get(i).equals("-1"))
            {
                continue;
            }
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(dividerwidth, (int) (60 * density));
            params2.gravity = Gravity.CENTER;
            final LinearLayout layout = new LinearLayout(context);
            mainLayout.addView(layout, params2);
            layout.setGravity(Gravity.CENTER);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // The raw entry text is stored on the row so the touch handler can recover the number
            // or address without another lookup.
            layout.setTag(list.get(i));

            // Text column width is the row width minus the 60dp icon box minus one pixel. Example:
            // displaywidth 1080 and density 3 give 1080 - 180 - 1 = 899 pixels for text and 180
            // for the icon.
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(dividerwidth - (int) (60 * density) * 1 - 1, (int) (60 * density));
            TextView textView1 = new TextView(context);
            layout.addView(textView1, params3);
            params3.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            textView1.setText(list.get(i));
            textView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView1.setTextColor(Color.BLACK);
            textView1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            textView1.setPadding((int) (20 * density), 0, 0, 0);
            textView1.setTypeface(menuFont);

            //LOGO LAYOUT CREATE
            LinearLayout imageLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams((int) (60 * density), (int) (60 * density));
            params4.gravity = Gravity.CENTER;
            layout.addView(imageLayout, params4);
            imageLayout.setGravity(Gravity.CENTER);
            ImageView imageView = new ImageView(context);
            // The 35dp icon is centred inside the 60dp square box.
            LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams((int) (35 * density), (int) (35 * density));
            params5.gravity = Gravity.CENTER;
            imageLayout.addView(imageView, params5);
            imageLayout.setTag(list.get(i));

            // Exactly one of the three ID branches runs for a given section; each attaches the
            // matching touch action and loads the matching icon.
            if (ID.equals("EMAIL"))
            {
                playtouchevent(layout, "EMAIL");
                try
                {
                    // On OutOfMemoryError the code asks for garbage collection and retries once;
                    // if the retry also fails the row is shown without an icon.
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    try
                    {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.email));
                    }
                    catch (OutOfMemoryError e1)
                    {
                        System.gc();
                    }
                }
            }

            if (ID.equals("CALL"))
            {
                playtouchevent(layout, "CALL");
                try
                {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.call));
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    try
                    {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.call));
                    }
                    catch (OutOfMemoryError e1)
                    {
                        System.gc();
                    }
                }
            }

            if (ID.equals("SMS"))
            {
                playtouchevent(layout, "SMS");
                try
                {
                    imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    try
                    {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.sms));
                    }
                    catch (OutOfMemoryError e1)
                    {
                        System.gc();
                    }
                }
            }

            // One-pixel separator after each row, without the divider drawable used under the
            // title.
            LinearLayout dividerLayout1 = new LinearLayout(context);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
            mainLayout.addView(dividerLayout1, params6);
            dividerLayout1.setOrientation(LinearLayout.HORIZONTAL);
            dividerLayout1.setGravity(Gravity.CENTER);

        }

    }

    /**
     * Attaches a touch listener that highlights the row while pressed and, on release inside its
     * vertical bounds, acts on the row's tag according to ID. Writes the inherited moveY field on
     * release and move.
     */
    private void playtouchevent(final LinearLayout layout, final String ID)
    {
        layout.setOnTouchListener(new View.OnTouchListener()
        {

            @Override
            public boolean onTouch(View v, MotionEvent event)
            {

                int action = event.getAction();
                switch (action)
                {

                    case MotionEvent.ACTION_DOWN:
                        // Pressed state is shown by swapping in the inherited option_touch
                        // drawable.
                        layout.setBackground(option_touch);
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        layout.setBackground(null);
                        break;

                    case MotionEvent.ACTION_UP:
                        // Only the vertical position is checked: a release counts as inside when
                        // its raw screen Y lies between the row's top and top plus height,
                        // whatever the X position.
                        moveY = (int) event.getRawY();

                        int[] loc = new int[2];
                        v.getLocationOnScreen(loc);

                        // The highlight is cleared on every release, whether or not the action
                        // fires.
                        layout.setBackground(null);
                        if (loc[1] <= moveY && moveY <= loc[1] + v.getHeight())

                            //ha iden vagy, akkor benne vagy a view-n belül.
                        {
                            String szam = layout.getTag().toString();
                            if (szam.contains(":"))
                            {
                                // Keeps the text two characters after the first colon, skipping
                                // the colon and one following character. Example: "Home: 123" has
                                // its colon at index 4, so the substring starts at 6 and yields
                                // "123". Entries without a colon are used whole.
                                szam = szam.substring(szam.indexOf(":") + 2, szam.length());
                            }

                            if (ID.equals("CALL"))
                            {
                                WidgetCallContact callContact = new WidgetCallContact(context);
                                // Dialling is delegated to WidgetCallContact with the extracted
                                // number.
                                callContact.startCall(szam);
                            }
                            if (ID.equals("SMS"))
                            {
                                WidgetSmsContact smsContact = new WidgetSmsContact(context);
                                smsContact.startSMS(szam);

                            }
                            if (ID.equals("EMAIL"))
                            {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("plain/text");
                                // EXTRA_EMAIL expects an array of recipient addresses, so the
                                // single address is wrapped in a one-element array.
                                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{szam});
                                ((Activity) context).startActivity(intent);
                            }
                        }

                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveY = (int) event.getRawY();

                        int[] loc1 = new int[2];
                        v.getLocationOnScreen(loc1);

                        // Dragging outside the row's vertical span drops the highlight, so a later
                        // release there does nothing.
                        if (loc1[1] <= moveY && moveY <= loc1[1] + v.getHeight())
                        {
                            //ha iden vagy, akkor benne vagy a view-n belül.
                        }
                        else
                        {
                            layout.setBackground(null);
                        }

                        break;

                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                }
                // Returning true consumes every event, which keeps this view receiving the rest of
                // the gesture after ACTION_DOWN.
                return true;
            }

        });
    }

    /**
     * Loads the contact picture from a file in the app's files directory or, if that file cannot
     * be read, a placeholder scaled to imagewidth square. Can return null, for instance when both
     * decode attempts run out of memory or an IOException interrupts loading before decoding
     * completes.
     */
    @Override
    public Bitmap getBitmapFromFile(String activegroup, int list_position)
    {

        Bitmap bitmap = null;

        // Sets the inherited changepicturefilename as a side effect. Example: list_position 3 and
        // activegroup "family" give "3family.sdp".
        changepicturefilename = Integer.toString(list_position) + activegroup + ".sdp";
        File in = new File(context.getFilesDir() + File.separator + changepicturefilename);
        // canRead checks the same path that openFileInput opens, so a missing or unreadable file
        // goes straight to the placeholder branch.
        if (in.canRead())
        {
            InputStream ins = null;
            try
            {
                try
                {
                    ins = context.openFileInput(changepicturefilename);
                    BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                    bfOptions.inDither = false;                     //Disable Dithering mode
                    bfOptions.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
                    bfOptions.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
                    // A 16 KB reusable buffer for the decoder's temporary storage.
                    bfOptions.inTempStorage = new byte[16 * 1024];

                    bitmap = BitmapFactory.decodeStream(ins, null, bfOptions);
                    ins.close();
                }
                catch (OutOfMemoryError e)
                {
                    System.gc();
                    try
                    {
                        // The stream from the failed first attempt is closed before a fresh one is
                        // opened for the retry.
                        if (ins != null)
                        {
                            ins.close();
                        }
                        ins = context.openFileInput(changepicturefilename);
                        BitmapFactory.Options bfOptions = new BitmapFactory.Options();
                        bfOptions.inDither = false;                     //Disable Dithering mode
                        bfOptions.inPurgeable = true;                   //Tell to gc that whether it needs free memory, the Bitmap can be cleared
                        bfOptions.inInputShareable = true;              //Which kind of reference will be used to recover the Bitmap data after being clear, when it will be used in the future
                        bfOptions.inTempStorage = new byte[16 * 1024];

                        bitmap = BitmapFactory.decodeStream(ins, null, bfOptions);
                        ins.close();
                    }
                    catch (OutOfMemoryError e1)
                    {
                        // After a second memory failure bitmap stays null and the stream is
                        // closed.
                        System.gc();
                        if (ins != null)
                        {
                            ins.close();
                        }
                    }
                }
            }
            catch (IOException e)
            {
            }
        }
        else
        {
            try
            {
                // Placeholder path: noimage_drawable must resolve to a BitmapDrawable, otherwise
                // the cast throws a ClassCastException.
                Drawable sourceDrawable = context.getResources().getDrawable(noimage_drawable);
                bitmap = ((BitmapDrawable) sourceDrawable).getBitmap();
                // Scales the placeholder to imagewidth by imagewidth with filtering. If only this
                // scaling fails twice, the unscaled placeholder bitmap from the previous line is
                // returned.
                bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
            }
            catch (OutOfMemoryError e)
            {
                System.gc();
                try
                {
                    Drawable sourceDrawable = context.getResources().getDrawable(noimage_drawable);
                    bitmap = ((BitmapDrawable) sourceDrawable).getBitmap();
                    bitmap = Bitmap.createScaledBitmap(bitmap, imagewidth, imagewidth, true);
                }
                catch (OutOfMemoryError e1)
                {
                    System.gc();
                }
            }
        }

        return bitmap;

    }




}
