/*
 * Moves one contact from its group to another group the user picks, keeping the per-position
 * ".sdp" files, the name, number and remember lists and the stored group counts in step.
 * moveContactIn saves the request in static fields, builds two parallel arrays of the other groups
 * and opens a single-choice dialog. moveTo takes an index into those arrays and, 100 ms later,
 * runs movetoStart. movetoStart closes the gap in the source group, saves it, reloads the target
 * group's data, appends the moved contact, saves that too and redraws the pager. The static
 * talalt1 carries the outcome back to moveTo.
 */
package com.oblaren.jozsefcsiza;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Extends SpeedDialActivity to reach inherited fields such as groupIdList, the contact lists and
 * viewPager by name; an instance itself holds only the Context.
 */
public class MoveContactIn extends SpeedDialActivity {
    static TextView textview;
    static ImageView imageview;
    /**
     * These statics carry the pending move from moveContactIn to the runnable that moveTo posts
     * later, so moveContactIn must run first.
     */
    static int List_position = 0;
    Context context;
    static String origiGroup;
    static String movetoGroup;
    /**
     * 1 means the move went ahead or the target id was not found; 0 means the target group was
     * already at TOTALEMBEREK contacts.
     */
    static int talalt1;
    static int Totalcontacts = 0;

    public MoveContactIn(Context context) {
        this.context = context;
    }

    /**
     * position is the contact's index in origiGroup and Totalcontacts is that group's contact
     * count. With fewer than two groups it only shows a toast and leaves the statics unchanged.
     */
    public void moveContactIn(final int position, final TextView textview,
                              final ImageView imageview, String origiGroup,
                              int Totalcontacts, Dialog contactsContextDialog) {

        if (groupIdList.size() > 1) {
            SpeedDialAlert speeddialalert = new SpeedDialAlert(context);
            // The parameters shadow the static fields, so the class name is needed to store them.
            MoveContactIn.origiGroup = origiGroup;
            MoveContactIn.Totalcontacts = Totalcontacts;
            MoveContactIn.List_position = position;
            MoveContactIn.textview = textview;
            MoveContactIn.imageview = imageview;
            // One slot fewer than the group count because the source group is left out, so
            // origiGroup must appear exactly once in groupIdList for the filtered entries to fill
            // the arrays exactly.
            columnspinner = new String[groupIdList.size() - 1];
            columnspinner2 = new String[groupIdList.size() - 1];

            int szamlal1 = 0;

            // Example: with groups [A, B, C] and origiGroup B, columnspinner2 becomes [A, C] and
            // columnspinner gets groupOrderList entries 0 and 2. Both arrays share the same order.
            for (int i = 0; i < groupIdList.size(); i++) {
                if (!groupIdList.get(i).equals(origiGroup)) {
                    columnspinner2[szamlal1] = groupIdList.get(i);
                    columnspinner[szamlal1] = groupOrderList.get(i);
                    szamlal1++;
                }
            }

            // The dialog gets only the display labels; columnspinner2 is kept so moveTo can turn
            // the chosen index back into a group id.
            speeddialalert.speedDialSingleChoiceDialog(columnspinner, MOVETO, 0, R.drawable.contactlabelsettingstouch, Language._moveto);

        } else {
            Toast.makeText(context, "You have only one group", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Shows the wait dialog, then does the move in a runnable posted 100 ms later on this thread's
     * looper.
     */
    public void moveTo(final int position) {
        final SpeedDialAlert speeddialalert = new SpeedDialAlert(context);
        speeddialalert.speedDialPleaseWait();

        new Handler().postDelayed(new Runnable() {
            public void run() {
                movetoGroup = columnspinner2[position];
                // Preset to 1 so that only the full-group branch in movetoStart can clear it.
                talalt1 = 1;
                movetoStart(origiGroup, movetoGroup, List_position, Totalcontacts);

                if (talalt1 == 1) {
                    SpeedDialActivity.StageDialog.dismiss();
                    speeddialalert.speedDialPleaseWaitCancel();
                }

                if (talalt1 == 0) {
                    speeddialalert.speedDialPleaseWaitCancel();
                    speeddialalert.speedDialOkAlert(Language._nomorespace);
                }
            }
        }, 100);

    }

    /**
     * remid is the contact's index in the source group and totalcontacts is that group's size.
     * Nothing happens if movetoGROUP is not in groupIdList.
     */
    private void movetoStart(String origiGROUP, String movetoGROUP, int remid, int totalcontacts) {
        ContactsKiir contactskiir = new ContactsKiir(context);
        int groupindex = groupIdList.indexOf(movetoGROUP);

        if (groupindex != -1) {
            // Counts are stored as strings in totalContactsList, at the same index as the group's
            // id in groupIdList.
            int totalcontactsto = Integer.parseInt(totalContactsList.get(groupindex));
            if (totalcontactsto < TOTALEMBEREK) {
                //movetofile
                File from = new File(context.getFilesDir()
                        + File.separator + Integer.toString(remid)
                        + origiGROUP + ".sdp");
                // The moved file takes the next free position in the target group. Example: remid
                // 2 in group G1 with five contacts already in G2 renames "2G1.sdp" to "5G2.sdp".
                File to = new File(context.getFilesDir() + File.separator
                        + Integer.toString(totalcontactsto) + movetoGROUP
                        + ".sdp");

                // A contact without a readable file is simply skipped.
                if (from.canRead()) {
                    from.renameTo(to);
                    from.delete();
                }

                // Later files move down one place to close the gap, in ascending order so that
                // each target name has just been freed. Example: totalcontacts 5 and remid 2 give
                // 3→2 and then 4→3.
                for (int m = 0; m < totalcontacts; m++) {
                    if (m > remid) {
                        from = new File(context.getFilesDir()
                                + File.separator + Integer.toString(m)
                                + origiGROUP + ".sdp");
                        to = new File(context.getFilesDir()
                                + File.separator + Integer.toString(m - 1)
                                + origiGROUP + ".sdp");

                        if (from.canRead()) {
                            from.renameTo(to);
                            from.delete();
                        }
                    }
                }

                // The contact's data is captured before removal, because the lists are about to be
                // rebuilt for the target group.
                String movedRemember = rememberlist.get(remid);
                String movedName = namelist.get(remid);
                List<String> movedNumbers = callList.get(remid);


                //torolte
                rememberlist.remove(remid);
                namelist.remove(remid);
                callList.remove(remid);

                // The source group's count and data are written now, while the lists still hold
                // that group with the contact removed.
                totalContactsList.set(groupIdList.indexOf(origiGROUP), Integer
                        .toString(totalcontacts - 1));

                contactskiir.contactsNamesKiir(origiGROUP, totalcontacts - 1);

                contactskiir.contactsNumbersKiir(origiGROUP, totalcontacts - 1);

                contactskiir.contactsRemembersKiir(origiGROUP, totalcontacts - 1);


                ContactsBeolvas contactsbeolvas = new ContactsBeolvas(context);

                // New lists are sized to the target group's count and filled with placeholders
                // before the target group's Names, Remembers and Numbers files are passed to
                // ContactsBeolvas.
                rememberlist = new ArrayList<String>();
                namelist = new ArrayList<String>();
                for (int i = 0; i < totalcontactsto; i++) {
                    rememberlist.add("0");
                    namelist.add("0");
                }
                callList = new ArrayList<List<String>>();
                for (int i = 0; i < totalcontactsto; i++) {
                    List<String> calllist0 = new ArrayList<String>();
                    // Each contact gets totalpossiblenumbers number slots, all set to "-1".
                    for (int j = 0; j < totalpossiblenumbers; j++) {
                        calllist0.add("-1");
                    }
                    callList.add(calllist0);
                }

                File file = new File(context.getFilesDir() + File.separator + movetoGROUP + "Names.dat");
                contactsbeolvas.contactsNamesBeolvas(file);


                file = new File(context.getFilesDir() + File.separator + movetoGROUP + "Remembers.dat");
                contactsbeolvas.contactsRemembersBeolvas(file);


                file = new File(context.getFilesDir() + File.separator + movetoGROUP + "Numbers.dat");
                contactsbeolvas.contactsNumbersBeolvas(file);


                // Appending puts the contact at index totalcontactsto, which matches the ".sdp"
                // name it was given above.
                rememberlist.add(movedRemember);
                namelist.add(movedName);
                callList.add(movedNumbers);

                totalContactsList.set(groupIdList.indexOf(movetoGROUP), Integer
                        .toString(totalcontactsto + 1));

                String destFileName = "TotalContactsList.dat";

                // Both changed counts are saved together to TotalContactsList.dat.
                contactskiir.groupDataListkiir(totalContactsList, new File(context
                        .getFilesDir()
                        + File.separator + destFileName));


                contactskiir.contactsNamesKiir(movetoGROUP, totalcontactsto + 1);
                contactskiir.contactsNumbersKiir(movetoGROUP, totalcontactsto + 1);
                contactskiir.contactsRemembersKiir(movetoGROUP, totalcontactsto + 1);


                viewPager.removeAllViews();

                SpeedDialKirajzol speeddialkirajzol = new SpeedDialKirajzol(context);
                speeddialkirajzol.speeddialkirajzol();

                // After the redraw, origiGROUP is re-activated, so the view stays on the group the
                // contact left.
                activeGROUP = origiGROUP;

                GroupAktival groupaktival = new GroupAktival(context);
                groupaktival.groupAktivalUjrarajzolaskor(activeGROUP);

            } else {

                talalt1 = 0;
            }

        }

    }


}
