/*
 * Holds the app's custom permission name as a constant inside a nested permission class.
 */
package com.elvario.gods.tx;

public final class Manifest {
	public static final class permission { 
		public static final String JPUSH_MESSAGE="com.elvario.gods.tx.permission.JPUSH_MESSAGE"; 
	} 
}
