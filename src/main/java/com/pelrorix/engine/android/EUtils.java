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
		switch (Build.VERSION.SDK_INT) {
			case 21: case 22: return "LOLLIPOP";
			case 23: return "MARSHMALLOW";
			case 24: case 25: return "NOUGAT";
			case 26: case 27: return "OREO";
			case 28: return "PIE";
			default: return Build.VERSION.RELEASE;
		}
	}

	public static int getScreenSize()
	{
		return MainActivity._Instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
	}
}
