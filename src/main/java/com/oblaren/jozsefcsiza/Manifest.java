/*
 * Holds the app's custom permission name as a string constant.
 */
package com.oblaren.jozsefcsiza;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.oblaren.jozsefcsiza.permission.C2D_MESSAGE";
	}
}
