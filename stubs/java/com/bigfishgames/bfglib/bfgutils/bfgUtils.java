// Stand-in for the Big Fish SDK (not served by any registry): the app's identifier.
package com.bigfishgames.bfglib.bfgutils;

import com.bigfishgames.bfglib.bfgManager;

public class bfgUtils
{
	public static String getAppIdentifier()
	{
		return bfgManager.activity.getPackageName();
	}
}
