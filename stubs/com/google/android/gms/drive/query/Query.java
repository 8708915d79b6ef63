/*
 * Replacement for the query of the old Drive Android API (not served), written from its caller
 * ImportContacts, which builds an empty query (new Query.Builder().build()) for queryChildren. An
 * empty query has no title or mime type filter, so it matches every child.
 */
package com.google.android.gms.drive.query;

public class Query {

	Query() {
	}

	public static class Builder {
		public Query build() {
			return new Query();
		}
	}
}
