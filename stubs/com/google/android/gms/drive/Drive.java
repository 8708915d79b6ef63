/*
 * Replacement for the entry point of the old Drive Android API (no longer served, its service is
 * shut down), written from its callers: GoogleAccountManager asks for SCOPE_APPFOLDER and
 * SCOPE_FILE, and SpeedDialActivity.onActivityResult builds the client with
 * getDriveResourceClient after sign-in.
 *
 * The client keeps "Drive" on this machine: one store per signed-in account, in the app's private
 * directory app_drive (Context.getDir("drive"), outside getFilesDir(), so an export does not
 * upload the store itself). The system property "stubs.drive.dir" points it elsewhere.
 */
package com.google.android.gms.drive;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.File;

public final class Drive {

	public static final Scope SCOPE_FILE = new Scope("https://www.googleapis.com/auth/drive.file");
	public static final Scope SCOPE_APPFOLDER = new Scope("https://www.googleapis.com/auth/drive.appdata");

	/** System property naming another folder for the store. */
	static final String STORE_PROPERTY = "stubs.drive.dir";

	private Drive() {
	}

	public static DriveResourceClient getDriveResourceClient(Activity activity, GoogleSignInAccount account) {
		String dir = System.getProperty(STORE_PROPERTY);
		File base = dir != null ? new File(dir) : activity.getDir("drive", Context.MODE_PRIVATE);
		String name = account == null ? null : account.getEmail();
		if (name == null || name.length() == 0) {
			name = "default";
		}
		// The account name becomes one folder name.
		name = name.replaceAll("[^A-Za-z0-9@._-]", "_");
		if (name.startsWith(".")) {
			name = "_" + name;
		}
		return new DriveResourceClient(new File(new File(base, name), "root"));
	}
}
