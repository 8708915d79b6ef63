/*
 * Replacement for the Drive file handle of the old Drive Android API (not served), written from
 * its caller ImportContacts, which opens it with DriveResourceClient.openFile(file,
 * MODE_READ_ONLY, callback).
 */
package com.google.android.gms.drive;

import android.os.ParcelFileDescriptor;

import java.io.File;

public class DriveFile extends DriveResource {

	public static final int MODE_READ_ONLY = ParcelFileDescriptor.MODE_READ_ONLY;

	DriveFile(File dir) {
		super(dir);
	}
}
