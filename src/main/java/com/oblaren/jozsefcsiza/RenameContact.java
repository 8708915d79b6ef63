/*
 * Shows a rename dialog for a speed-dial button and saves the new name. renameContact builds the
 * dialog in code inside the scroll view of R.layout.alert: a header, an EditText prefilled with
 * the button's current text, a divider, and an OK and Cancel row, then passes each button layout
 * to playtouchevent. The touch listener does the work when the finger is lifted: Cancel dismisses
 * the dialog, while OK writes the text to the button, to namelist at the slot and to the group's
 * names file through ContactsKiir. The dialog is held in the inherited StageDialog field, which
 * the listeners read only when touched.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class RenameContact extends SpeedDialActivity
{
    Context context;

    public RenameContact(Context context){ this.context = context;}

    /**
     * back is the button's label: it supplies the starting text and receives the new name;
     * list_position, activegroup and totalcontacts are only passed on to playtouchevent.
     */
    public void renameContact(int list_position, TextView back, String activegroup, int totalcontacts)
    {  StageDialog = new Dialog(context);
       LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       View layoutView = inflater.inflate(R.layout.alert,null,false);
       StageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       StageDialog.setContentView(layoutView);
       StageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
       // The width is half plus a third of displayWidth, each divided separately: 1080 gives 540 +
       // 360 = 900 pixels.
       StageDialog.getWindow().setLayout(displayWidth/2 + displayWidth/3, ViewGroup.LayoutParams.WRAP_CONTENT);
       // The keyboard opens with the dialog; pressing OK or Cancel switches it to hidden.
       StageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


       // Every view built below is added under this scroll view of the inflated alert layout.
       ScrollView sv = (ScrollView) StageDialog.findViewById(R.id.alertscrollView);

      /************************************************************
       *                 ALERTBAR HEADER CREATE
       ** ***********************************************************/

          TextView alertHeader = (TextView) layoutView.findViewById(R.id.alertHeader);
          LinearLayout alertHeaderLayout = (LinearLayout) layoutView.findViewById(R.id.alertHeaderLayout);
          LinearLayout alertHeaderDot = (LinearLayout) layoutView.findViewById(R.id.alertHeaderDot);
          ImageView alertHeaderImage = (ImageView) layoutView.findViewById(R.id.alertHeaderImage);

          new Effects(context).formatHeaders(alertHeaderLayout,alertHeaderDot, alertHeader, alertHeaderImage,R.drawable.effectstouch, Language._rename);

       /************************************************************
       *                 ALERTBAR HEADER CREATE END
       ** ***********************************************************/

       LinearLayout.LayoutParams centerCopyrightLayoutParam1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       centerCopyrightLayoutParam1.gravity = Gravity.CENTER;
       LinearLayout copyrightLinearLayout = new LinearLayout(context);
       // A ScrollView takes a single direct child, so this vertical container holds the text field
       // block, the divider and the button row.
       sv.addView(copyrightLinearLayout, centerCopyrightLayoutParam1);
       copyrightLinearLayout.setOrientation(LinearLayout.VERTICAL);
       copyrightLinearLayout.setBackgroundColor(menu_background_color);
       copyrightLinearLayout.setGravity(Gravity.CENTER);

       LinearLayout.LayoutParams centerCopyrightLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       centerCopyrightLayoutParam.gravity = Gravity.CENTER;
       LinearLayout copyright = new LinearLayout(context);
       copyrightLinearLayout.addView(copyright, centerCopyrightLayoutParam);
       copyright.setOrientation(LinearLayout.VERTICAL);
       copyright.setBackgroundColor(menu_background_color);
       copyright.setGravity(Gravity.CENTER);


       /************************************************** INFO EDITTEXT ****************************************************/

       LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       // Margins are dp values scaled by density: at density 2.0 the 10 dp top margin becomes 20
       // pixels.
       headerParams.topMargin=(int)(10*density);
       headerParams.leftMargin=(int)(5*density);
       headerParams.rightMargin=(int)(5*density);
       headerParams.bottomMargin=(int)(10*density);
       EditText copyrightHeader = new EditText(context);
       copyright.addView(copyrightHeader, headerParams);
       // The field starts from the button's current label, so an unchanged OK stores the same text
       // again.
       copyrightHeader.setText(back.getText().toString());
       copyrightHeader.setSelection(copyrightHeader.getText().length()); //vagyis legyen a beviteli mező pointere legvégén, mikor először elindul
       copyrightHeader.setTextColor(menu_text_color);
       copyrightHeader.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
       copyrightHeader.setTypeface(menuFont);
       copyrightHeader.setBackground(editTextDrawable);
       // Single-line mode keeps the Enter key from adding line breaks to the name.
       copyrightHeader.setSingleLine();

       /**************************************************** INFO EDITTEXT END **************************************************/

       /************************************************** DIVIDER ****************************************************/
       LinearLayout.LayoutParams linear6Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
       linear6Params.gravity = Gravity.CENTER;
       LinearLayout linearscroll6 = new LinearLayout(context);
       // A 1-pixel-high, full-width line between the text field and the buttons.
       copyrightLinearLayout.addView(linearscroll6, linear6Params);
       linearscroll6.setBackgroundColor(divider_color);
       linearscroll6.setGravity(Gravity.CENTER);
       /************************************************** DIVIDER ****************************************************/


       /************************************************** OK-CANCEL ****************************************************/
       LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       buttonLayoutParams.gravity = Gravity.CENTER;
       LinearLayout shareCancelLinearLayout = new LinearLayout(context);
       copyrightLinearLayout.addView(shareCancelLinearLayout, buttonLayoutParams);
       shareCancelLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
       shareCancelLinearLayout.setBackgroundColor(menu_background_color);
       shareCancelLinearLayout.setGravity(Gravity.CENTER);

       /************************************************** OK APPEARANCE **************************************************/

       LinearLayout.LayoutParams centeralignokLayoutParam = new LinearLayout.LayoutParams(((displayWidth/2+displayWidth/3) /2), LinearLayout.LayoutParams.WRAP_CONTENT);
       centeralignokLayoutParam.gravity = Gravity.CENTER;
       LinearLayout OkLayout = new LinearLayout(context);
       shareCancelLinearLayout.addView(OkLayout,centeralignokLayoutParam);
       OkLayout.setOrientation(LinearLayout.VERTICAL);
       OkLayout.setBackgroundColor(menu_background_color);
       OkLayout.setGravity(Gravity.CENTER);

       LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(((displayWidth/2+displayWidth/3) /2), LinearLayout.LayoutParams.WRAP_CONTENT);
       okParams.gravity = Gravity.CENTER;
       okParams.bottomMargin=(int)(10*density);
       okParams.topMargin=(int)(10*density);

       TextView ok = new TextView(context);
       OkLayout.addView(ok,okParams);
       ok.setText(Language._okdialog);
       ok.setTextAppearance(context, android.R.style.TextAppearance_Small);
       ok.setTextColor(menu_text_color);
       ok.setGravity(Gravity.CENTER);
       ok.setTypeface(menuFont);

       // The tag "OK" selects the saving branch in the touch listener.
       playtouchevent(OkLayout,ok,back,list_position,copyrightHeader,"OK",activegroup,totalcontacts);

       /************************************************** OK APPEARANCE END **************************************************/


       /************************************************** DIVIDER ****************************************************/
       LinearLayout.LayoutParams linear7Params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
       linear7Params.gravity = Gravity.CENTER;
       LinearLayout linearscroll7 = new LinearLayout(context);
       // A 1-pixel-wide vertical line between OK and Cancel, as tall as the row.
       shareCancelLinearLayout.addView(linearscroll7, linear7Params);
       linearscroll7.setOrientation(LinearLayout.VERTICAL);
       linearscroll7.setBackgroundColor(divider_color);
       linearscroll7.setGravity(Gravity.CENTER);
       /************************************************** DIVIDER ****************************************************/


       /************************************************** CANCEL APPEARANCE **************************************************/

       LinearLayout.LayoutParams centeralignCancelLayoutParam = new LinearLayout.LayoutParams(((displayWidth/2+displayWidth/3) /2), LinearLayout.LayoutParams.WRAP_CONTENT);
       centeralignCancelLayoutParam.gravity = Gravity.CENTER;
       LinearLayout cancelLayout = new LinearLayout(context);
       shareCancelLinearLayout.addView(cancelLayout,centeralignCancelLayoutParam);
       cancelLayout.setOrientation(LinearLayout.VERTICAL);
       cancelLayout.setBackgroundColor(menu_background_color);
       cancelLayout.setGravity(Gravity.CENTER);

       LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(((displayWidth/2+displayWidth/3) /2), LinearLayout.LayoutParams.WRAP_CONTENT);
       cancelParams.gravity = Gravity.CENTER;
       cancelParams.bottomMargin=(int)(10*density);
       cancelParams.topMargin=(int)(10*density);

       TextView cancel = new TextView(context);
       cancelLayout.addView(cancel,cancelParams);
       cancel.setText(Language._canceldialog);
       cancel.setTextAppearance(context, android.R.style.TextAppearance_Small);
       cancel.setTextColor(menu_text_color);
       cancel.setGravity(Gravity.CENTER);
       cancel.setTypeface(menuFont);

       // The tag "CANCEL" selects the branch that only dismisses the dialog.
       playtouchevent(cancelLayout,cancel,back,list_position,copyrightHeader,"CANCEL",activegroup,totalcontacts);
       /************************************************** CANCEL APPEARANCE END **************************************************/

       /************************************************* OK-CANCEL END *****************************************************/

      StageDialog.show();
    }


  /******************************************************** TOUCH-EVENTEK ********************************************************************/
  private void playtouchevent(final LinearLayout layout, final TextView textView, final TextView back, final int list_position, final EditText daEdit, final String tag, final String activegroup, final int totalcontacts)
  {  layout.setOnTouchListener(new View.OnTouchListener()
    { public boolean onTouch(View view, MotionEvent motionEvent)
      {  switch (motionEvent.getAction())
          {
              // On press, the keyboard is hidden and the button is highlighted;
              // menuThemeTouchColor is a string holding a color int, parsed on each touch.
              case MotionEvent.ACTION_DOWN:
              {  StageDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                  layout.setBackgroundColor(Integer.parseInt(menuThemeTouchColor));
                  textView.setTextColor(menu_text_touch_color);
                   break;
              }


              // A cancelled gesture only restores the normal colors.
              case MotionEvent.ACTION_CANCEL: { layout.setBackgroundColor(menu_background_color); textView.setTextColor(menu_text_color); break;}

              case MotionEvent.ACTION_MOVE:
              { moveY = (int) motionEvent.getRawY();
                  int[] currentY = new int[2];
                  view.getLocationOnScreen(currentY);
                  // Leaving that vertical band clears the highlight, and moving back into it does
                  // not restore it.
                  if (currentY[1] <= moveY && moveY <= (currentY[1] + view.getHeight())) { }
                  else { layout.setBackgroundColor(menu_background_color); textView.setTextColor(menu_text_color); }
                  break;
              }

              case MotionEvent.ACTION_UP:
              { moveY = (int) motionEvent.getRawY();
                  int[] currentY = new int[2];
                  view.getLocationOnScreen(currentY);
                  // The action runs only if the finger is lifted inside the band: a view at screen
                  // Y 800 with height 120 accepts releases from 800 to 920, whatever the X
                  // position.
                  if (currentY[1] <= moveY && moveY <= (currentY[1] + view.getHeight()))
                  { if (tag.equals("CANCEL")) { StageDialog.dismiss();  }
                    if (tag.equals("OK"))
                      {   String change = daEdit.getText().toString(); change = change.replaceAll("\n"," ");

                          // Empty text leaves the dialog open and saves nothing; whitespace such
                          // as " " is not empty and is saved.
                          if (!change.equals(""))
                          {   StageDialog.dismiss();
                              back.setText(change);
                              // namelist must already hold index list_position, and the names file
                              // is rewritten with totalcontacts entries.
                              namelist.set(list_position,change);
                              ContactsKiir contactsKiir = new ContactsKiir(context);
                              contactsKiir.contactsNamesKiir(activegroup,totalcontacts);
                          }
                      }
                  }
                  // The colors are reset after every release, inside the band or not.
                  layout.setBackgroundColor(menu_background_color); textView.setTextColor(menu_text_color);
                  break;
              }
          }
          // Returning true consumes every event, so the layout keeps receiving the MOVE and UP
          // events of the same gesture.
          return true;
      }
    });

  }
}
