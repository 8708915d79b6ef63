/*
 * Replaces the speed-dial groups with the phone's contact groups. importGroups closes the menu,
 * shows a wait dialog and schedules importGroupsExecute. That method reads the contact groups and
 * their members from the contacts provider, resets the existing speed-dial data, then rebuilds the
 * group lists and each group's contact files. All of this runs through lists and fields inherited
 * from SpeedDialActivity (groupOrderList, groupIdList, totalContactsList, callList, namelist,
 * rememberlist and others), which the ContactsKiir and ContactsBeolvas helpers save or fill.
 * Groups left without contacts are deleted at the end, and the screen is redrawn with the first
 * remaining group active.
 */
package com.oblaren.jozsefcsiza;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ImportGroupsFromContacts extends SpeedDialActivity {
    /**
     * Per-contact share of 100 percent and its running total; the total advances once for each
     * collected lookup key, whether or not that contact was written.
     */
    double procent,currentProcent;
    /**
     * Group title for each collected contact, parallel to lookupKeyList: entry i names the group
     * of lookupKeyList entry i.
     */
    private List<String> groupList;
    private List<String> lookupKeyList;
    /**
     * Distinct group titles in the order the groups cursor returned them; a title's position here
     * becomes its new group id.
     */
    private List<String> uniqueGroupList;
    private SpeedDialAlert speedDialAlert;
    /**
     * Contact ids already handled, so a contact in several groups is imported only into the first
     * group met; an id is recorded even when no phone row was found for it.
     */
    private List<Long> idList;
    Context context;

    public ImportGroupsFromContacts(Context context) {
        this.context = context;
    }

    public void importGroups(){
        speedDialAlert = new SpeedDialAlert(context);
        speedDialAlert.speedDialPleaseWait();
        speedDialAlert.speedDialPleaseWaitAnimationhide();
        try {
            isMenu = false;
            // Removing the menu can throw if it was never shown; the layout reference is cleared
            // either way.
            try {
                mainRelativeLayout.removeView(speedDialMenuMainLayout);
                speedDialMenuMainLayout = null;
            } catch (Exception ignored) {}
            speedDialMenuMainLayout = null;
            setStatusBarColor(context,Integer.parseInt(background_color), background);
        } catch (Exception ignored){}
        // A Handler created here posts to this thread's looper, so importGroups returns before the
        // import runs and the wait dialog can appear; the dialog is cancelled only after
        // importGroupsExecute finishes.
        new Handler().postDelayed(new Runnable() { public void run() {importGroupsExecute(); speedDialAlert.speedDialPleaseWaitCancel();}}, 100);
    }

    /**
     * Runs on the posting thread and blocks it for the whole import: it first collects one lookup
     * key per contact, then rebuilds the groups only if at least one key was found.
     */
    public void importGroupsExecute(){
        Cursor cursor = context.getContentResolver().query(
                ContactsContract.Groups.CONTENT_URI,
                new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE },
                null,
                null,
                null
        );
        lookupKeyList = new ArrayList<>();
        groupList = new ArrayList<>();
        uniqueGroupList = new ArrayList<>();
        idList= new ArrayList<>();
        if (cursor != null) {
            String lookupkeys = "";
            while (cursor.moveToNext()) {
                String groupName = cursor.getString(1);
                // Groups sharing a title collapse into one entry, so their members land in the
                // same speed-dial group.
                if (!uniqueGroupList.contains(groupName)){
                    uniqueGroupList.add(groupName);
                }
                long groupId = Long.parseLong(cursor.getString(0));
                String[] projection = new String[]{ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.CONTACT_ID};
                // Membership rows for this group id; the mimetype filter keeps out other Data rows
                // whose shared column happens to hold the same value.
                Cursor groupCursor = context.getContentResolver().query(
                        ContactsContract.Data.CONTENT_URI,
                        projection,
                        ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID + "= ? AND " + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE + "'",
                        new String[]{String.valueOf(groupId)},
                        null);
                if (groupCursor != null && groupCursor.moveToFirst()) {
                    do {
                        long contactId = groupCursor.getLong(groupCursor.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.CONTACT_ID));
                        if (!idList.contains(contactId)) {
                            // Only contacts with at least one phone row are collected, and the
                            // lookup key comes from the first such row.
                            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{ContactsContract.Contacts.LOOKUP_KEY}, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactId, null, null);
                            if (phones.moveToFirst()) {
                                String lookupKey = phones.getString(phones.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                                lookupkeys += groupName + "\n";
                                lookupkeys += lookupKey + "\n";
                                lookupKeyList.add(lookupKey);
                                groupList.add(groupName);
                            }
                            phones.close();
                            idList.add(contactId);
                        }
                    } while (groupCursor.moveToNext());
                }
                if (groupCursor != null) {
                    groupCursor.close();
                }
            }
            cursor.close();
        }
        // With no collected contact the existing speed-dial data is left untouched and only a
        // toast is shown.
        if (lookupKeyList.size()>0) {
            String phoneNumber;
            currentProcent = 0;
            // Example: 3 collected contacts give 33.33 per contact.
            procent = 100.00 / lookupKeyList.size();
            GetBitmap getBitmap;
            List<String> phoneList;
            ContactsKiir contactsKiir;
            ContactsBeolvas contactsBeolvas;
            SpeedDialReset resets = new SpeedDialReset(context);
            // After the reset, index 0 of the group lists is overwritten with set, which needs the
            // reset to leave one entry in groupOrderList and groupIdList; totalContactsList gets
            // no new entry for index 0.
            resets.speedDialResetStart(false, false);/// Reset
            // Ids are the prefix plus the 1-based position: titles A, B, C become prefix1,
            // prefix2, prefix3, and each added group starts with count 0.
            for (int i = 0; i < uniqueGroupList.size(); i++) { /// Group lista beállítása
                if (i == 0) {
                    groupOrderList.set(0, uniqueGroupList.get(0));
                    groupIdList.set(0, groupPREFIX + Integer.toString(1));
                } else {
                    groupOrderList.add(uniqueGroupList.get(i));
                    groupIdList.add(groupPREFIX + Integer.toString(i + 1));
                    totalContactsList.add(Integer.toString(0));
                }
            }
            contactsKiir = new ContactsKiir(context);
            // The new group lists are saved before any contact is written.
            contactsKiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
            contactsKiir.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));
            contactsKiir.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));
            for (int i = 0; i < lookupKeyList.size(); i++) { /// a névjegyek tárolási fájljainak módosítása/létrehozása
                String lookupKey = lookupKeyList.get(i);
                try {
                    // The contact's group title is mapped to its new id through the shared
                    // position in groupOrderList and groupIdList.
                    String actGROUP = groupIdList.get(groupOrderList.indexOf(groupList.get(i)));
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                    // Any exception from here on skips this contact, but the progress still
                    // advances.
                    uri = ContactsContract.Contacts.lookupContact(context.getContentResolver(), uri);
                    Cursor cur = context.getContentResolver().query(uri, null, null, null, null);
                    cur.moveToFirst();
                    if (cur.moveToFirst()) {
                        if (Integer.parseInt(cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                            // The group's current count is the zero-based slot for the new
                            // contact: in a group already holding 2 contacts, this one goes to
                            // position 2.
                            list_position = Integer.parseInt(totalContactsList.get(groupOrderList.indexOf(groupList.get(i))));
                            id = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));
                            name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                            try {
                                Uri my_contacts_uri = ContactsContract.Contacts.CONTENT_URI;
                                Uri contact_uri = ContentUris.withAppendedId(my_contacts_uri, Long.parseLong(id));
                                input = null;
                                Uri photo_uri = Uri.withAppendedPath(contact_uri, ContactsContract.Contacts.Photo.DISPLAY_PHOTO);
                                // The full-size display photo is tried first; if it cannot be
                                // opened, the thumbnail stream is tried below.
                                try {input = context.getContentResolver().openAssetFileDescriptor(photo_uri, "r").createInputStream();} catch (IOException ignored) {}
                                File file = new File(context.getFilesDir() + File.separator + Integer.toString(list_position) + actGROUP + ".sdp");
                                // An old photo file for this slot is deleted first, so a contact
                                // without a photo does not keep the previous image.
                                if (file.canRead()) { try { file.delete(); } catch (Exception ignored){} }
                                if (input == null) {input = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contact_uri);}
                                if (input != null){getBitmap = new GetBitmap(context, shape, imagewidth, noimage_drawable, gridwidth, density, Integer.parseInt(frame_radius));getBitmap.getBitmap(input,actGROUP,list_position);}
                                contactsBeolvas = new ContactsBeolvas(context);
                                // The in-memory lists get list_position placeholder entries, with
                                // unset numbers as "-1", before the group's saved files are read.
                                // The new contact is then appended after them, at index
                                // list_position.
                                callList = new ArrayList<>();
                                for (int j = 0; j < list_position; j++) {
                                    List<String> numberlist = new ArrayList<>();
                                    for (int k = 0; k < totalpossiblenumbers; k++){numberlist.add("-1");}
                                    callList.add(numberlist);
                                }
                                rememberlist = new ArrayList<>();
                                namelist = new ArrayList<>();
                                for (int j = 0; j < list_position; j++) {rememberlist.add("0");namelist.add("0");}
                                contactsBeolvas.contactsNamesBeolvas(new File(context.getFilesDir() + File.separator + actGROUP + "Names.dat"));
                                contactsBeolvas.contactsRemembersBeolvas(new File(context.getFilesDir() + File.separator + actGROUP + "Remembers.dat"));
                                contactsBeolvas.contactsNumbersBeolvas(new File(context.getFilesDir() + File.separator + actGROUP + "Numbers.dat"));
                                Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                phoneList = new ArrayList<>();
                                // Each contact has a fixed number of slots. With 3 slots and one
                                // number, the list becomes the labelled number followed by two
                                // "-1" entries; numbers beyond the last slot are dropped.
                                for (int j = 0; j < totalpossiblenumbers; j++) {phoneList.add("-1");}
                                int j = 0;
                                while (phones.moveToNext()) {
                                    phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    // Empty numbers are skipped and use no slot.
                                    if (!phoneNumber.equals("")) {
                                        GetPhoneLabel getPhoneLabel = new GetPhoneLabel(context);
                                        int phoneType = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                                        String customLabel = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                                        String phoneLabel = getPhoneLabel.getPhoneLabel(phoneType, customLabel);
                                        phonenumber = phoneNumber;
                                        // Slashes are stripped from the stored number.
                                        if (j < totalpossiblenumbers) {phoneList.set(j, phoneLabel + ": " + phoneNumber.replace("/",""));}
                                        j++;
                                    }
                                }
                                phones.close();
                                // The count is raised before the writers run, so they receive the
                                // new total, e.g. 3 after adding a group's third contact.
                                int gCL = groupIdList.indexOf(actGROUP);
                                int ujlistakapacity = Integer.parseInt(totalContactsList.get(gCL));
                                totalContactsList.set(gCL, Integer.toString(ujlistakapacity + 1));
                                callList.add(phoneList);
                                rememberlist.add("0");
                                namelist.add(name);
                                contactsKiir.contactsNamesKiir(actGROUP, Integer.parseInt(totalContactsList.get(gCL)));
                                contactsKiir.contactsNumbersKiir(actGROUP, Integer.parseInt(totalContactsList.get(gCL)));
                                contactsKiir.contactsRemembersKiir(actGROUP, Integer.parseInt(totalContactsList.get(gCL)));
                                // The counts file is rewritten after every contact, so it matches
                                // the contact files written so far.
                                contactsKiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
                                if (input!=null){input.close();input=null;}
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    cur.close();
                } catch (Exception ignored) {
                }
                currentProcent += procent;
                // Summing rounded shares can pass 100, so the total is capped.
                if (currentProcent > 100) {currentProcent = 100;}
            }
            // Groups that received no contacts are removed
            boolean groupEmpty = true;
            // Each pass finds the last group whose count is "0", deletes its files and removes it
            // from all three parallel lists, repeating until none is left. The remaining ids are
            // not renumbered, so prefix1 and prefix3 can survive after prefix2 is gone.
            while (groupEmpty) {
                groupEmpty = false;
                int zeroGroup = -1;
                for (int j = 0; j < groupIdList.size(); j++) {
                    if (totalContactsList.get(j).toString().equals("0")) {groupEmpty = true;zeroGroup = j;}
                }
                if (groupEmpty){
                    resets.deleteGroupFiles(groupIdList.get(zeroGroup),Integer.parseInt(totalContactsList.get(zeroGroup)));
                    groupIdList.remove(zeroGroup);
                    groupOrderList.remove(zeroGroup);
                    totalContactsList.remove(zeroGroup);
                }
            }
            // If every group was removed, a single empty "Friends" group with id prefix1 is
            // recreated.
            if (groupIdList.size() == 0) {
                totalContactsList.add(Integer.toString(0));
                groupOrderList.add("Friends");
                groupIdList.add(groupPREFIX + "1");
            }
            contactsKiir.groupDataListkiir(totalContactsList, new File(context.getFilesDir() + File.separator + "TotalContactsList.dat"));
            contactsKiir.groupDataListkiir(groupOrderList, new File(context.getFilesDir() + File.separator + "GroupOrderList.dat"));
            contactsKiir.groupDataListkiir(groupIdList, new File(context.getFilesDir() + File.separator + "GroupIdList.dat"));
            // The first remaining group becomes active, and the pager is cleared and redrawn from
            // the updated lists.
            activeGROUP = groupIdList.get(0);
            viewPager.removeAllViews();
            new SpeedDialKirajzol(context).speeddialkirajzol();
            viewPager.getAdapter().notifyDataSetChanged();
            new GroupAktival(context).groupAktivalUjrarajzolaskor(groupIdList.get(0));
            // After the removal loop, a single group with count 0 can only be the recreated
            // default, which means no contact was written.
            if (groupIdList.size()==1 && totalContactsList.get(0).toString().equals("0")){
                Toast.makeText(context,"No groups found in the phone book",Toast.LENGTH_LONG).show();
            }
        } else { Toast.makeText(context,"No groups found in the phone book", Toast.LENGTH_LONG).show();}

    }

}
