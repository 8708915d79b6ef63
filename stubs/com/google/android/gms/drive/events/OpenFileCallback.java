/*
 * Replacement for the open-file callback of the old Drive Android API (not served), written from
 * its caller ImportContacts, which subclasses it for DriveResourceClient.openFile.
 */
package com.google.android.gms.drive.events;

import com.google.android.gms.drive.DriveContents;

public abstract class OpenFileCallback {

	public abstract void onContents(DriveContents contents);

	public abstract void onProgress(long bytesDownloaded, long bytesExpected);

	public abstract void onError(Exception e);
}
