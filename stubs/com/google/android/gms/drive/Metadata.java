/*
 * Replacement for one listed entry of the old Drive Android API (not served), written from its
 * callers GDriveFolder and ImportContacts, which read isFolder, getTitle, isDataValid and
 * getDriveId. It is a snapshot of the entry's stored metadata at listing time.
 */
package com.google.android.gms.drive;

public class Metadata {

	private final String title;
	private final boolean folder;
	private final DriveId driveId;

	Metadata(String title, boolean folder, DriveId driveId) {
		this.title = title;
		this.folder = folder;
		this.driveId = driveId;
	}

	public boolean isFolder() {
		return folder;
	}

	public String getTitle() {
		return title;
	}

	/** Only entries whose metadata could be read are listed, so every entry is valid. */
	public boolean isDataValid() {
		return true;
	}

	public DriveId getDriveId() {
		return driveId;
	}
}
