/*
 * Runs three Google Drive jobs on folders that sit directly in the Drive root, each matched or
 * created by exact title: creating one and handing it to the contacts export, deleting every
 * match, and finding a match to start the contacts import. Every method first fetches the root
 * folder asynchronously and only then chains a second Drive task from inside that callback, so the
 * work finishes after the method has returned. All listeners are registered with
 * speedDialActivity. Failure paths dismiss the shared SpeedDialAlert.pleaseWait dialog before
 * showing an alert.
 */
package com.oblaren.jozsefcsiza;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveResourceClient;
import com.google.android.gms.drive.Metadata;
import com.google.android.gms.drive.MetadataBuffer;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Built with new and a Context; the speedDialActivity used for listeners and alerts is not
 * declared here but reached through SpeedDialActivity.
 */
public class GDriveFolder extends SpeedDialActivity {
    Context context;
    /**
     * Reset to false at the start of each checkGDriveFolder call and set to true when a matching
     * folder is found; read after the listing loop to decide whether the not-found alert is shown.
     */
    boolean isTalalt;

    /**** Google Drive ****/
    public GDriveFolder(Context context) {
        this.context = context;
    }

    /**
     * Creates a folder titled gDriveFolder in the Drive root, then starts the export into it. It
     * never checks for an existing folder with that title, so each call adds another one. If the
     * root folder cannot be fetched, the wait dialog closes and an alert is shown. A failed folder
     * creation shows an alert too.
     */
    public void createGDriveFolder(final DriveResourceClient gDriveClient, final String gDriveFolder) {
        MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                .setTitle(gDriveFolder)
                .build();
        // Passing the activity to addOnCompleteListener ties the listener to it, so the Task API
        // drops the listener when that activity stops.
        gDriveClient.getRootFolder().addOnCompleteListener(speedDialActivity, new OnCompleteListener<DriveFolder>() {
            @Override
            public void onComplete(@NonNull Task<DriveFolder> folder) {
                if (folder.isSuccessful()) {
                    DriveFolder rootFolder = folder.getResult();
                    MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                            .setTitle(gDriveFolder)
                            .build();
                    gDriveClient.createFolder(rootFolder, changeSet).addOnCompleteListener(speedDialActivity, new OnCompleteListener<DriveFolder>() {
                        @Override
                        public void onComplete(@NonNull Task<DriveFolder> googleFolder) {
                            if (googleFolder.isSuccessful()) {
                                DriveFolder speedDialFolder = googleFolder.getResult();
                                ExportContacts exportContacts = new ExportContacts(context);
                                // ExportContacts is handed the completed creation Task itself;
                                // speedDialFolder holds the folder taken out of it.
                                exportContacts.startExportContactsGDrive(googleFolder);
                            } else {
                                SpeedDialAlert speedDialAlert = new SpeedDialAlert(speedDialActivity);
                                speedDialAlert.speedDialOkAlert("Something went wrong.\nTry again");
                            }
                        }
                    });
                } else {
                    // pleaseWait may be null or already closed, so any exception from dismiss is
                    // swallowed and the alert below still appears.
                    try { SpeedDialAlert.pleaseWait.dismiss(); } catch (Exception ex) {}
                    new SpeedDialAlert(speedDialActivity).speedDialOkAlert("Something went wrong.\nTry again");
                }
            }
        });
    }

    /**
     * Lists the root's direct children and deletes each folder whose title equals gDriveFolder
     * exactly, case included; files with that title and deeper folders are left alone. With root
     * folders "X", "X" and a file "X", both folders go. No failure listener is attached, so a
     * failed root fetch or listing ends silently, and the deletes are not awaited.
     */
    public void deleteGDriveFolder(final DriveResourceClient gDriveClient, final String gDriveFolder) {
        gDriveClient.getRootFolder().addOnCompleteListener(speedDialActivity, new OnCompleteListener<DriveFolder>() {
            @Override
            public void onComplete(@NonNull Task<DriveFolder> folder) {
                if (folder.isSuccessful()) {
                    DriveFolder rootFolder = folder.getResult();
                    gDriveClient.listChildren(rootFolder).addOnSuccessListener(speedDialActivity, new OnSuccessListener<MetadataBuffer>() {
                        @Override
                        public void onSuccess(MetadataBuffer mdb) {
                            if (mdb != null) {
                                for (Metadata metadata : mdb) {
                                    if (metadata.isFolder()) {
                                        String folderName = metadata.getTitle();
                                        if (folderName.equals(gDriveFolder)) {
                                            gDriveClient.delete(metadata.getDriveId().asDriveResource());
                                        }
                                    }
                                }
                                // Releasing the buffer invalidates its Metadata entries, so any
                                // use of them must stay inside the loop above.
                                mdb.release();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Starts an import from each root folder titled exactly gDriveFolder, so two such folders
     * start two imports. The not-found alert appears when the root fetch fails, when the listing
     * fails, or when the listing holds no matching folder.
     */
    public void checkGDriveFolder(final DriveResourceClient gDriveClient, final String gDriveFolder) {
        isTalalt = false;
        gDriveClient.getRootFolder().addOnCompleteListener(speedDialActivity, new OnCompleteListener<DriveFolder>() {
            @Override
            public void onComplete(@NonNull Task<DriveFolder> folder) {
                if (folder.isSuccessful()) {
                    DriveFolder rootFolder = folder.getResult();
                    gDriveClient.listChildren(rootFolder).addOnSuccessListener(speedDialActivity, new OnSuccessListener<MetadataBuffer>() {
                        @Override
                        public void onSuccess(MetadataBuffer mdb) {
                            if (mdb != null) {
                                for (Metadata metadata : mdb) {
                                    if (metadata.isFolder()) {
                                        String folderName = metadata.getTitle();
                                        if (folderName.equals(gDriveFolder)) {
                                            isTalalt = true;
                                            ImportContacts importContacts = new ImportContacts(context);
                                            // Runs while the buffer is still unreleased, turning
                                            // the match's DriveId into a DriveFolder for the
                                            // import.
                                            importContacts.startImportContactsGDrive(metadata.getDriveId().asDriveFolder());
                                        }
                                    }
                                }
                                mdb.release();
                            }
                            // Checked after the loop, so it also fires when mdb is null; the wait
                            // dialog is dismissed here only on the not-found path, not when an
                            // import starts.
                            if (!isTalalt) {
                                try { SpeedDialAlert.pleaseWait.dismiss(); } catch (Exception e) {}
                                SpeedDialAlert speedDialAlert = new SpeedDialAlert(speedDialActivity);
                                speedDialAlert.speedDialOkAlert("Speed Dial data not found");
                            }
                        }
                    }).addOnFailureListener(speedDialActivity, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            try { SpeedDialAlert.pleaseWait.dismiss(); } catch (Exception ex) {}
                            SpeedDialAlert speedDialAlert = new SpeedDialAlert(speedDialActivity);
                            speedDialAlert.speedDialOkAlert("Speed Dial data not found");
                        }
                    });
                } else {
                    try { SpeedDialAlert.pleaseWait.dismiss(); } catch (Exception ex) {}
                    SpeedDialAlert speedDialAlert = new SpeedDialAlert(speedDialActivity);
                    speedDialAlert.speedDialOkAlert("Speed Dial data not found");
                }
            }
        });
    }
}
