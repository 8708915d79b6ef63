/*
 * Stand-in for the signed-in account of the Google Sign-In library (not served here), written
 * from its callers: SpeedDialActivity.onActivityResult only passes it on to
 * Drive.getDriveResourceClient, which reads the account name to pick that account's store.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

	private final String email;

	GoogleSignInAccount(String email) {
		this.email = email;
	}

	public String getEmail() {
		return email;
	}
}
