/*
 * Replacement for the metadata change set of the old Drive Android API (not served), written from
 * its callers: GDriveFolder sets a folder title; ExportContacts sets a file's title, mime type and
 * starred flag. DriveResourceClient stores them with the new resource.
 */
package com.google.android.gms.drive;

public class MetadataChangeSet {

	final String title;
	final String mimeType;
	final boolean starred;

	MetadataChangeSet(String title, String mimeType, boolean starred) {
		this.title = title;
		this.mimeType = mimeType;
		this.starred = starred;
	}

	public static class Builder {
		private String title;
		private String mimeType;
		private boolean starred;

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMimeType(String mimeType) {
			this.mimeType = mimeType;
			return this;
		}

		public Builder setStarred(boolean starred) {
			this.starred = starred;
			return this;
		}

		public MetadataChangeSet build() {
			return new MetadataChangeSet(title, mimeType, starred);
		}
	}
}
