/*
 * Replacement for a Drive resource handle of the old Drive Android API (not served), written from
 * its callers: GDriveFolder passes one from DriveId.asDriveResource() to
 * DriveResourceClient.delete. Here a handle names the resource's directory in the local store.
 */
package com.google.android.gms.drive;

import java.io.File;

public abstract class DriveResource {

	/** The resource's directory in the store. */
	final File dir;

	DriveResource(File dir) {
		this.dir = dir;
	}
}
