/*
 * Holds two custom permission names as string constants in a nested class.
 */
package com.selmenix.zksdlsaicar;

public final class Manifest {
	public static final class permission {
	    public static final String SENDMAIL = "oem.permission.SENDMAIL";
		public static final String JPUSH_MESSAGE="com.selmenix.zksdlsaicar.permission.JPUSH_MESSAGE";
	}
}
