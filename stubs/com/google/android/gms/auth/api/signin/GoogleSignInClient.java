/*
 * Stand-in for the sign-in client of the Google Sign-In library (not served here), written from
 * its callers: GoogleAccountManager.connectToGoogleDrive starts getSignInIntent() for result
 * (request 100 or 101) and SpeedDialActivity.onActivityResult hands the result to
 * GoogleSignIn.getSignedInAccountFromIntent.
 *
 * The sign-in intent is the system account chooser limited to the account chosen in the options
 * (with a single allowed account it answers at once, without showing anything). It also carries
 * that account's name itself, so the intent can stand for its own result.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.List;

public class GoogleSignInClient {

	static final String ACCOUNT_TYPE = "com.google";

	private final GoogleSignInOptions options;

	GoogleSignInClient(Context context, GoogleSignInOptions options) {
		this.options = options;
	}

	public Intent getSignInIntent() {
		List<Account> allowed = null;
		if (options.accountName != null && options.accountName.length() > 0) {
			allowed = Collections.singletonList(new Account(options.accountName, ACCOUNT_TYPE));
		}
		Intent intent = AccountManager.newChooseAccountIntent(null, allowed, new String[] { ACCOUNT_TYPE },
				null, null, null, null);
		if (allowed != null) {
			intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, options.accountName);
			intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
		}
		return intent;
	}
}
