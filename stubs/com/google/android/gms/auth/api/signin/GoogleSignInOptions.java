/*
 * Stand-in for the sign-in options of the Google Sign-In library (not served here), written from
 * its callers: GoogleAccountManager.connectToGoogleDrive builds them from DEFAULT_SIGN_IN, asks for
 * two Drive scopes and pins the chosen account with setAccountName.
 */
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

public class GoogleSignInOptions {

	public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(null);

	/** The account to sign in with, or null to let the user pick one. */
	final String accountName;

	GoogleSignInOptions(String accountName) {
		this.accountName = accountName;
	}

	public static final class Builder {
		private String accountName;

		public Builder(GoogleSignInOptions options) {
			this.accountName = options.accountName;
		}

		/** There is no service to grant scopes, so they are accepted and not kept. */
		public Builder requestScopes(Scope scope) {
			return this;
		}

		public Builder setAccountName(String accountName) {
			this.accountName = accountName;
			return this;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(accountName);
		}
	}
}
