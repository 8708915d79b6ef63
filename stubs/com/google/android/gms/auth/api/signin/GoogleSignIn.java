/*
 * Stand-in for the entry point of the Google Sign-In library (not served here), written from its
 * callers: GoogleAccountManager.connectToGoogleDrive (getClient) and
 * SpeedDialActivity.onActivityResult (getSignedInAccountFromIntent, read at once with
 * isSuccessful() and getResult()).
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
		return new GoogleSignInClient(context, options);
	}

	/**
	 * Answers with the account named in the result (the account chooser's answer, or the sign-in
	 * intent itself). A missing result or one without an account name means the user backed out:
	 * the task fails with a CANCELED status.
	 */
	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String name = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
		if (name == null || name.length() == 0) {
			return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
		}
		return Tasks.forResult(new GoogleSignInAccount(name));
	}
}
