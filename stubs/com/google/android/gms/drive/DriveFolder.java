/*
 * Replacement for the Drive folder handle of the old Drive Android API (not served), written from
 * its callers GDriveFolder, ExportContacts and ImportContacts, which only pass it on to
 * DriveResourceClient.
 */
package com.google.android.gms.drive;

import java.io.File;

public class DriveFolder extends DriveResource {

	DriveFolder(File dir) {
		super(dir);
	}
}
