/*
 * Removes a contact from a slot of a group's speed-dial grid. It works on the namelist,
 * rememberlist and callList shared through SpeedDialActivity and on per-slot image files named
 * slot index plus group id plus ".sdp". delete_empty removes the slot entirely: it deletes the
 * slot's image, shifts later image files and list entries down by one and writes the shortened
 * lists. After 100 ms, delete_empty_Execute decrements the group's count, reloads the lists from
 * the files, redraws the grid and saves TotalContactsList.dat. delete_contact instead empties the
 * slot in place, keeping the count, and resets that button's views.
 */
package com.oblaren.jozsefcsiza;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RemoveContact extends SpeedDialActivity
{
    Context context;
    /**
     * The count after removal, kept in a field so the delayed Runnable in delete_empty can read
     * it.
     */
    int totalcontactss;

    public RemoveContact(Context context)
    {  this.context = context;
    }

    public void delete_empty(final int list_position, final String activegroup, final int totalcontacts)
    {
      ContactsKiir contactsKiir = new ContactsKiir(context);
      changepicturefilename = Integer.toString(list_position) + activegroup + ".sdp";

      //E lépcsőfokhoz tartozó (szám) kép-törlése
      File file = new File(context.getFilesDir() + File.separator + changepicturefilename);
      if (file.canRead()) { file.delete(); }


      //A kitörölt lépcsőfok utáni számoknak kell áthúzzuk az adataijkat
      for (int lepcsoegyel=0;lepcsoegyel<totalcontacts;lepcsoegyel++)
      {
          // Only slots after the removed one move, and going upward means slot k-1 has already
          // been deleted or renamed away before k is renamed onto it; removing slot 2 of 5 deletes
          // 2A.sdp, then renames 3A to 2A and 4A to 3A.
          if (lepcsoegyel > list_position)
          {  try{
              File file_to_change = new File(context.getFilesDir() + File.separator + Integer.toString(lepcsoegyel) + activegroup + ".sdp");
              File file_change_it = new File(context.getFilesDir() + File.separator + Integer.toString(lepcsoegyel-1) + activegroup + ".sdp");
              // Slots without a readable image file are skipped, and the result of renameTo is not
              // checked.
              if (file_to_change.canRead()) {  file_to_change.renameTo(file_change_it); }
              } catch (Exception unused) {}
          }
      }


      //Az adott lépcsőfoktól kezdve minden lépcsőfokot feljebb dobunk 1!
      namelist.remove(list_position);
      // rememberlist and callList lose the same index as namelist, so all three lists stay aligned
      // with the renamed image files.
      rememberlist.remove(list_position);
      callList.remove(list_position);

      //így már eggyel kevesebb elem kerül kiírásra!
      totalcontactss = totalcontacts - 1;
      // The files are written with one entry fewer, while the group's total in totalContactsList
      // is only decremented later, in delete_empty_Execute.
      contactsKiir.contactsNamesKiir(activegroup,totalcontactss);
      contactsKiir.contactsNumbersKiir(activegroup,totalcontactss);
      contactsKiir.contactsRemembersKiir(activegroup,totalcontactss);


      final SpeedDialAlert speedDialAlert = new SpeedDialAlert(context);
      speedDialAlert.speedDialPleaseWait();

      // The redraw runs 100 ms later on the calling thread's looper, after the wait dialog has
      // been shown, and the dialog is closed once it finishes.
      new Handler().postDelayed(new Runnable()
      { @Override
        public void run()

        { delete_empty_Execute(list_position,activegroup,totalcontactss);
          speedDialAlert.speedDialPleaseWaitCancel();
        }
      }, 100);
    }


    private void delete_empty_Execute(int list_position, final String activegroup, final int totalcontacts)
    { SpeedDialKirajzol grid_draw = new SpeedDialKirajzol(context);
      ContactsBeolvas contactsbeolvas = new ContactsBeolvas(context);

      // activegroup must be in groupIdList, because indexOf returns -1 otherwise and every list
      // access below throws.
      int getget = groupIdList.indexOf(activegroup);

      // All views of the group are dropped so that contacts_kirajzol can redraw the grid from
      // nothing.
      relativeLayoutList.get(getget).removeAllViews(); System.gc();
      // Counts are stored as strings, so "5" is parsed, reduced and stored back as "4".
      totalContactsList.set(getget,Integer.toString(Integer.parseInt(totalContactsList.get(getget))-1));


      // The placeholders are sized to the new count: callList rows of "-1", rememberlist and
      // namelist entries of "0", before the three files written in delete_empty are read back.
      callList = new ArrayList<List<String>>();

      for (int n=0;n<Integer.parseInt(totalContactsList.get(getget));n++)
      { List<String> callLi = new ArrayList<String>();
        for (int m=0;m<totalpossiblenumbers;m++) { callLi.add("-1"); }
        callList.add(callLi);
      }

      rememberlist = new ArrayList<String>(); namelist = new ArrayList<String>();
      for(int o = 0; o < Integer.parseInt(totalContactsList.get(getget)); o++)
      { rememberlist.add("0"); namelist.add("0"); }

      contactsbeolvas.contactsNamesBeolvas(new File(context.getFilesDir() + File.separator + activegroup +"Names.dat"));
      contactsbeolvas.contactsRemembersBeolvas(new File(context.getFilesDir() + File.separator + activegroup +"Remembers.dat"));
      contactsbeolvas.contactsNumbersBeolvas(new File(context.getFilesDir() + File.separator + activegroup +"Numbers.dat"));


      //A csoport gombjainak újrarajzolása
       grid_draw.contacts_kirajzol((int)(grid_space*density),(int)(grid_space*density),Integer.parseInt(totalContactsList.get(getget)),relativeLayoutList.get(getget),activegroup,pluszIdList.get(getget));



      // The decremented count is saved to TotalContactsList.dat only after the grid is redrawn.
      ContactsKiir contactsKiir = new ContactsKiir(context);
      //A csoportok új kontaktszámát kiírjuk
      contactsKiir.groupDataListkiir(totalContactsList,new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
    }




    /**
     * Unlike delete_empty, this keeps the slot and the group count: the name and remember entries
     * become "0" and every number becomes "-1", the empty markers used in these lists.
     */
    public void delete_contact(int list_position, TextView back, ImageView forward, String activegroup, int totalcontacts)
  {  ContactsKiir contactsKiir = new ContactsKiir(context);
      namelist.set(list_position,"0");
      rememberlist.set(list_position,"0");
      List<String> callLi = new ArrayList<String>();
      for (int l=0;l<totalpossiblenumbers;l++) { callLi.add("-1"); }
      callList.set(list_position,callLi);

      changepicturefilename = Integer.toString(list_position) + activegroup + ".sdp";

      File file = new File(context.getFilesDir() + File.separator + changepicturefilename);
      if (file.canRead()) {  file.delete(); }

      //Kiírjuk a módosított adatokat
      contactsKiir.contactsNamesKiir(activegroup,totalcontacts);
      contactsKiir.contactsNumbersKiir(activegroup,totalcontacts);
      contactsKiir.contactsRemembersKiir(activegroup,totalcontacts);

      //A képet nullre állítjuk
      back.setText(Language._empty);
      // Tag "-1" marks the button as empty.
      back.setTag("-1");
      forward.setImageBitmap(null);
      forward.setBackground(null);

      int getget = groupIdList.indexOf(activegroup);
      // Looked up through the whole Activity, so context must be an Activity; it uses the same id,
      // imageshadowID plus slot plus pluszid, as the shadow view below.
      ImageView imageview_of_nr_of_contact = (ImageView) ((Activity) context).findViewById(imageshadowID + list_position + pluszIdList.get(getget));
      imageview_of_nr_of_contact.setVisibility(View.GONE);



      // When show_empty is "0", empty buttons are hidden: their backgrounds are cleared, the
      // divider and shadow views are hidden, and the Language._empty label set above is blanked
      // again.
      if (show_empty.equals("0"))
      { //szinét is vissza kell állítani a gombnak
        int pluszid = pluszIdList.get(getget);
        RelativeLayout activegroupRelativeLayout = relativeLayoutList.get(getget);

        LinearLayout button = (LinearLayout) activegroupRelativeLayout.findViewById(list_position+pluszid);
        LinearLayout contact_back = (LinearLayout) activegroupRelativeLayout.findViewById(textViewLayoutID + list_position+pluszid);
        // These views are found by tags built from a prefix, the slot and the group id, for
        // example "dividerlayout3A" for slot 3 of group "A".
        LinearLayout makeinvisible = (LinearLayout) activegroupRelativeLayout.findViewWithTag("dividerlayout"+ list_position + activegroup);
        LinearLayout contact_frontshape = (LinearLayout) activegroupRelativeLayout.findViewWithTag("imagelayout"+ list_position + activegroup);
        ImageView shadow = (ImageView) activegroupRelativeLayout.findViewById(imageshadowID + list_position + pluszid);
        LinearLayout contact_frontshadow = (LinearLayout) activegroupRelativeLayout.findViewWithTag("shadow"+ list_position + activegroup);

        makeinvisible.setVisibility(View.GONE);
        button.setBackground(null);
        contact_frontshape.setBackground(null);
        contact_back.setBackground(null);
        shadow.setVisibility(View.GONE);
        contact_frontshadow.setVisibility(View.GONE);
        back.setText("");
      }
  }
}
