/*
 * Rebuilds the contact photos on the speed-dial buttons of every group from the phone's contacts.
 * refreshContactsPhotos shows a wait dialog and, 100 ms later, walks the parallel group lists
 * inherited from SpeedDialActivity, calling startRefresh for each group. startRefresh loads that
 * group's numbers into the shared callList and passes each filled slot's first number to
 * readDataFromPhoneBook. That method finds the contact, deletes the slot's cached .sdp image file
 * and draws the new bitmap on the slot's ImageView. Each group overwrites callList, so at the end
 * it is rebuilt for activeGROUP through reactivateGroup.
 */
package com.oblaren.jozsefcsiza;

import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RefreshContactsPhotos extends SpeedDialActivity
{
    /**
     * Set on each call to refreshContactsPhotos; when true, readDataFromPhoneBook asks first for
     * the full-size display photo and falls back to the thumbnail stream.
     */
    boolean isHQImageRefresh;
    Context context;
    ContactsBeolvas contactsBeolvas;


    public RefreshContactsPhotos(Context context)
    { this.context = context;
    }


    public void refreshContactsPhotos(boolean isHQImageRefresh)
    { this.isHQImageRefresh = isHQImageRefresh;
      contactsBeolvas = new ContactsBeolvas(context);
      final SpeedDialAlert speedDialAlert = new SpeedDialAlert(context);
      speedDialAlert.speedDialPleaseWait();

      // new Handler() posts to the calling thread's looper, so the group loop runs 100 ms later on
      // that thread, after the wait dialog has been shown.
      new Handler().postDelayed(new Runnable()
      { @Override
        public void run()

        { for (int i = 0;i<groupIdList.size();i++)
          { //minden csoport gombjainak képét frissítjük
            // groupIdList, totalContactsList, relativeLayoutList and pluszIdList are read at the
            // same index i, so they must stay aligned and be at least as long as groupIdList;
            // totalContactsList holds the counts as strings.
            startRefresh(groupIdList.get(i), Integer.parseInt(totalContactsList.get(i)),relativeLayoutList.get(i),pluszIdList.get(i));
          }

          //a végén egyszer újra beolvassuk az aktív csoportba tartozó gombokat
          callList = new ArrayList<List<String>>();
          // activeGROUP must be in groupIdList, because indexOf returns -1 otherwise and the get
          // on the next line throws.
          int angroupindex = groupIdList.indexOf(activeGROUP);
          reactivateGroup(activeGROUP,Integer.parseInt(totalContactsList.get(angroupindex)));

         speedDialAlert.speedDialPleaseWaitCancel();
        }
      }, 100);
    }


    /**
     * Appends totalcontacts rows of totalpossiblenumbers "-1" placeholders to callList without
     * clearing it, so the caller must reset callList first, as refreshContactsPhotos does.
     */
    public void reactivateGroup(String groups_group, int totalcontacts)
    {   for (int i=0;i<totalcontacts;i++)
        { List<String> name = new ArrayList<String>();
          for (int j=0;j<totalpossiblenumbers;j++) { name.add("-1"); }
          callList.add(name);
        }
        contactsBeolvas.contactsNumbersBeolvas(new File(context.getFilesDir() + File.separator + groups_group +"Numbers.dat"));
    }


    public void startRefresh(String tableviewnamevege, int egyestotalcontacts,RelativeLayout relativeLayout, int pluszid)
  { int ebhelyei = egyestotalcontacts;
    // callList is rebuilt for each group with one row per slot; a row whose first entry is still
    // "-1" after Numbers.dat is handed to contactsNumbersBeolvas is treated as an empty slot.
    callList = new ArrayList<List<String>>();
    for (int m = 0;m<ebhelyei;m++)
    { List<String> name = new ArrayList<String>();
      for (int l=0;l<totalpossiblenumbers;l++) { name.add("-1"); }
      callList.add(name);
    }

    contactsBeolvas.contactsNumbersBeolvas(new File(context.getFilesDir() + File.separator + tableviewnamevege + "Numbers.dat"));

    // Slots at or above TOTALEMBEREK are skipped even when the group holds more.
    for(int k=0;k<ebhelyei;k++)
    {   if (k < TOTALEMBEREK)
        { if (!callList.get(k).get(0).equals("-1"))
          { String nr = callList.get(k).get(0);
            // Keeps the text two characters after the first colon, assuming a colon and one space
            // before the number: "Mobile: 0612345" has ':' at index 6, so the substring starts at
            // 8 and gives "0612345".
            if (nr.contains(":")) { nr = nr.substring(nr.indexOf(":") + 2, nr.length()); }
            readDataFromPhoneBook(nr, tableviewnamevege, k,relativeLayout,pluszid);
          }
        }
    }
  }

    /**
     * lepcso is the slot index and selects both the cached file name and the ImageView id
     * imageID+lepcso+pluszid; id and input are inherited fields, not locals.
     */
    public void readDataFromPhoneBook(String phoneNumber, String tableviewnamevege, final int lepcso, RelativeLayout relativeLayout, int pluszid)
    {
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        String[] projection = new String[] {ContactsContract.PhoneLookup._ID};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);

        // Only the first contact matched by PhoneLookup is used; with no match the button is left
        // unchanged.
        if (cursor.moveToFirst())
        { id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
          Uri Personuri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));

          input = null;

          //ha engedélyezve a HQImageRefresh opció-lekérjük a kép eredeti méretét, ha probléma volt, akkor közepesel
          if (isHQImageRefresh)
          {
              Uri photoUri = Uri.withAppendedPath(Personuri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
              // openAssetFileDescriptor throws FileNotFoundException, an IOException, when there
              // is no display photo; the empty catch leaves input null so the thumbnail fallback
              // on the next line runs.
              try { AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(photoUri, "r"); input = fd.createInputStream();}
              catch (IOException e) { }
              if (input == null) {  input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Personuri); }
          } else { input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Personuri); }



          // Without a photo stream the cached file and the current image are kept.
          if (input != null)
          {  /***********************************************
                 Ha a gombhoz tartozó kontaktnak van képe, akkor
                 kitöröljük a gomb belső storageban tárolt képfájlját,
                 majd újra betöltjük a képet.
              *********************************************** */

              changepicturefilename = Integer.toString(lepcso) + tableviewnamevege + ".sdp";
              // The cache name is the slot index followed by the group id: slot 3 of group "A"
              // gives "3A.sdp".
              File file = new File(context.getFilesDir() + File.separator + changepicturefilename);
              if (file.canRead()) { file.delete();  }

              //a kép bitmapját visszatöltjük a gombra
              ImageView imageView = (ImageView) relativeLayout.findViewById(imageID+lepcso+pluszid);

              if (imageView != null)
              { try {
                  // rounded_image "0" with a RECTANGLE shape draws the plain bitmap; rounded_image
                  // "1" or a CIRCLE shape draws it through getRoundedCornerImage.
                  if ((rounded_image.equals("0")) && shape.equals(RECTANGLE))
                  { imageView.setImageBitmap(new GetBitmap(context,shape,imagewidth,noimage_drawable,gridwidth,density,Integer.parseInt(frame_radius)).getBitmap(input,tableviewnamevege, lepcso));
                  }

                  if ((rounded_image.equals("1")) || shape.equals(CIRCLE))
                  { GetBitmap bitmap = new GetBitmap(context,shape,imagewidth,noimage_drawable,gridwidth,density,Integer.parseInt(frame_radius));
                    imageView.setImageBitmap(bitmap.getRoundedCornerImage(bitmap.getBitmap(input,tableviewnamevege, lepcso)));
                  }
                  } catch (OutOfMemoryError e) { System.gc();

                  //Ha esetleg mégis lenne outofmemory error, akkor meg egyszer megpróbáljuk lekérni úgy, hogy hátha a gc()
                  //miatt közben felszabadult elegendő memória!

                  try {
                      // Second attempt after System.gc(); if it also runs out of memory, the error
                      // is swallowed and the button keeps its earlier image.
                      if ((rounded_image.equals("0")) && shape.equals(RECTANGLE))
                      { imageView.setImageBitmap(new GetBitmap(context,shape,imagewidth,noimage_drawable,gridwidth,density,Integer.parseInt(frame_radius)).getBitmap(input,tableviewnamevege, lepcso));
                      }

                      if ((rounded_image.equals("1")) || shape.equals(CIRCLE))
                      { GetBitmap bitmap = new GetBitmap(context,shape,imagewidth,noimage_drawable,gridwidth,density,Integer.parseInt(frame_radius));
                        imageView.setImageBitmap(bitmap.getRoundedCornerImage(bitmap.getBitmap(input,tableviewnamevege, lepcso)));
                      }
                  } catch (OutOfMemoryError e1) {System.gc();}

                  }
              }
          }
        }
        // Reached on both the match and the no-match path.
        cursor.close();
    }

}
