/*
 * Reads device facts from the platform's Build constants and from the running MainActivity's
 * configuration; each method is a stateless static lookup.
 */
package com.pelrorix.engine.android;

import android.content.res.Configuration;
import android.os.Build;

/**
 * Facts about the device that MainActivity needs.
 */
public class EUtils
{
	public static int checkAndroidVersionApi()
	{
		return Build.VERSION.SDK_INT;
	}

	public static String getDeviceName()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public static String checkAndroidVersion()
	{
		// API levels 21 to 28 map to dessert names, with each base level and its maintenance
		// release sharing one name; any other level falls back to the plain release string.
		switch (Build.VERSION.SDK_INT) {
			case Build.VERSION_CODES.LOLLIPOP: case Build.VERSION_CODES.LOLLIPOP_MR1: return "LOLLIPOP";
			case Build.VERSION_CODES.M: return "MARSHMALLOW";
			case Build.VERSION_CODES.N: case Build.VERSION_CODES.N_MR1: return "NOUGAT";
			case Build.VERSION_CODES.O: case Build.VERSION_CODES.O_MR1: return "OREO";
			case Build.VERSION_CODES.P: return "PIE";
			default: return Build.VERSION.RELEASE;
		}
	}

	public static int getScreenSize()
	{
		// The mask keeps only the size bits of screenLayout, giving one of the SCREENLAYOUT_SIZE_*
		// values; with MainActivity._Instance null this fails with a NullPointerException.
		return MainActivity._Instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
