/*
 * Starts the app the way the home screen would, finding the first activity from the package's
 * launch intent instead of naming it, then building MainActivity from the intent that activity
 * started and giving it window focus.
 */
package com.pelrorix.engine.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts the app as the launcher does: the package's launch intent, then the intent it starts. */
final class Launcher
{
	/**
	 * Kept so that tests can inspect the finished splash activity after start returns.
	 */
	static ActivityController<? extends SplashActivity> splash;

	static ActivityController<MainActivity> start() throws ClassNotFoundException
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
			.getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
		// asSubclass throws ClassCastException if the launch activity is not a SplashActivity.
		Class<? extends SplashActivity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(SplashActivity.class);
		splash = Robolectric.buildActivity(launcher, launch).setup();
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup().windowFocusChanged(true);
		// Idles the main looper so that work posted during startup and focus has run before tests
		// look.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}
}
