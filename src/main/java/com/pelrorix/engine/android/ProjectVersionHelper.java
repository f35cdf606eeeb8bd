/*
 * Configures the inherited VersionHelper fields for this build. The constructor logs the
 * BuildConfig values, then copies the package name, public key and full/free setting and sets the
 * splash layout resource. GameVersion is set to 1, which makes BfgReports.tellFriend build a
 * Google Play link.
 */
package com.pelrorix.engine.android;

import android.util.Log;

public class ProjectVersionHelper extends VersionHelper
{
	ProjectVersionHelper()
	{
		Log.d("HoEngine","BuildConfig.packageName: " + BuildConfig.packageName);
		Log.d("HoEngine","BuildConfig.versionCode: " + BuildConfig.versionCode);
		Log.d("HoEngine","BuildConfig.isFull: " + BuildConfig.isFull);
		Log.d("HoEngine","BuildConfig.splashImage: " + BuildConfig.splashImage);
		Log.d("HoEngine","BuildConfig.base64: " + BuildConfig.base64);
		
		GameVersion = 1;
		IsFull = GameFull(BuildConfig.isFull);
		BackgroundSplashImage = R.layout.splashimage;
		BASE64_PUBLIC_KEY = BuildConfig.base64;
		PackageName = BuildConfig.packageName;
	}

	private boolean GameFull(String full) {
		boolean isFull = false;
		if ( "free".equalsIgnoreCase("full")) {
			isFull = true;
		} else if ("free".equalsIgnoreCase("free")) {
			isFull = false;
		}
		return isFull;
	}

	private int BackgroundImage(String image) {
		return Integer.parseInt(image);
	}


}
