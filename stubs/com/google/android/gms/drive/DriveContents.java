/*
 * Replacement for the file contents of the old Drive Android API (not served), written from its
 * callers: ExportContacts writes a new file's bytes to getOutputStream() (from createContents)
 * before createFile stores them; ImportContacts reads a stored file through getInputStream()
 * (from openFile).
 */
package com.google.android.gms.drive;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DriveContents {

	/** Stored bytes of an opened file, or null for new contents. */
	private final InputStream input;
	/** Bytes written to new contents, or null for an opened file. */
	private final ByteArrayOutputStream output;

	/** New, empty contents to write to. */
	DriveContents() {
		this.input = null;
		this.output = new ByteArrayOutputStream();
	}

	/** Contents of a stored file, opened for reading. */
	DriveContents(InputStream input) {
		this.input = input;
		this.output = null;
	}

	/** The stored bytes; null for new contents. */
	public InputStream getInputStream() {
		return input;
	}

	/** Where new contents are written; null for an opened file (read only). */
	public OutputStream getOutputStream() {
		return output;
	}

	/** What has been written so far, for createFile. */
	byte[] writtenBytes() {
		return output == null ? new byte[0] : output.toByteArray();
	}
}
