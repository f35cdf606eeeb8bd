// Stand-in for the Big Fish SDK (not served by any registry): the newsletter screen, logged.
package com.bigfishgames.bfglib;

import android.app.Activity;
import android.util.Log;

public class bfgSplash
{
	public static void displayNewsletter(Activity activity)
	{
		Log.d(bfgManager.TAG, "displayNewsletter: newsletter shown");
	}
}
