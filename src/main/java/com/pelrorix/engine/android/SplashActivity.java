package com.pelrorix.engine.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: shows the splash picture, marks the splash as started and hands over to MainActivity.
 */
public class SplashActivity extends Activity
{
	/**
	 * Static, so it lasts only as long as the process.
	 */
	public static boolean SplashStarted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(VersionHelper.sharedInstance().BackgroundSplashImage);
		// Set before MainActivity starts. finish() removes the splash so Back can't return to it.
		SplashStarted = true;
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
