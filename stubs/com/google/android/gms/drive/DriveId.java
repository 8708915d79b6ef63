/*
 * Replacement for the Drive id of the old Drive Android API (not served), written from its
 * callers: GDriveFolder and ImportContacts turn a listed Metadata's id into a resource, folder or
 * file handle.
 */
package com.google.android.gms.drive;

import java.io.File;

public class DriveId {

	private final File dir;
	private final boolean folder;

	DriveId(File dir, boolean folder) {
		this.dir = dir;
		this.folder = folder;
	}

	public DriveResource asDriveResource() {
		return folder ? new DriveFolder(dir) : new DriveFile(dir);
	}

	public DriveFolder asDriveFolder() {
		return new DriveFolder(dir);
	}

	public DriveFile asDriveFile() {
		return new DriveFile(dir);
	}
}
