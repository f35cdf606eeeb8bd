/*
 * Tests MainActivity's answers to the storage permission result, to pause, focus loss and destroy,
 * to restart and low memory, and the system UI flags it keeps. Each test drives the activity
 * through the AppTest controller or calls its callbacks directly, then checks engine calls,
 * started intents, toasts or the decor view's flags.
 */
package com.pelrorix.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;

import com.bigfishgames.bfglib.NSNotificationCenter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Permission answer, lifecycle, recovery and system UI. */
public class LifecycleTest extends AppTest
{
	/**
	 * The full-screen flags with sticky immersive mode, expected after window focus and after the
	 * bars come back.
	 */
	private static final int STICKY = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
	/**
	 * The same flags with plain immersive in place of sticky, expected after resume; & binds
	 * tighter than |, so sticky is removed before immersive is added.
	 */
	private static final int IMMERSIVE = STICKY & ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE;

	@Test
	public void storagePermissionAnswer() throws Exception
	{
		start();
		String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
		main.onRequestPermissionsResult(123, storage, new int[] {PackageManager.PERMISSION_GRANTED});
		// A granted answer leaves SplashStarted false.
		assertFalse(SplashActivity.SplashStarted);

		ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
		shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
		// A denial while a rationale should be shown gives a toast and a new request, and opens no
		// settings screen.
		main.onRequestPermissionsResult(123, storage, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("You must enable this permission to play the game.", ShadowToast.getTextOfLatestToast());
		ShadowActivity.PermissionsRequest again = shadowOf(main).getLastRequestedPermission();
		assertNotSame("asked again", first, again);
		assertNotEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());

		shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], false);
		// A denial with no rationale, as after "never ask again", makes no new request and opens
		// the app details settings for this package.
		main.onRequestPermissionsResult(123, storage, new int[] {PackageManager.PERMISSION_DENIED});
		assertSame("never ask again: not asked", again, shadowOf(main).getLastRequestedPermission());
		Intent settings = shadowOf(main).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:" + BuildConfig.APPLICATION_ID, settings.getDataString());
	}

	@Test
	public void pauseAndFocusLossPauseOnceUnlessAnOwnScreenShows() throws Exception
	{
		start();
		engine();
		app.pause();
		// Pause followed by focus loss gives a single nativePause and hides the GL view; resume
		// shows it again and resumes the engine.
		main.onWindowFocusChanged(false);
		assertEquals(View.INVISIBLE, main.mGLView.getVisibility());
		assertEquals(List.of("nativePause()"), engine());
		app.resume();
		assertEquals(View.VISIBLE, main.mGLView.getVisibility());
		assertTrue(engine().contains("nativeResume()"));

		// showGames marks an own screen as coming, so the next focus loss does not pause; the mark
		// lasts for one loss only, since the second loss pauses and regaining focus resumes.
		BfgReports.showGames();
		main.onWindowFocusChanged(false);
		assertEquals("an own screen keeps the game running", List.of(), engine());
		main.onWindowFocusChanged(false);
		main.onWindowFocusChanged(true);
		assertEquals(List.of("nativePause()", "nativeResume()"), engine());
	}

	@Test
	public void destroyRemovesTheObservers() throws Exception
	{
		start();
		app.pause().stop().destroy();
		engine();
		// Once destroyed, posting the branding notification makes no engine call, which shows the
		// observers were removed.
		NSNotificationCenter.defaultCenter().postNotificationName("BFGBRANDING_NOTIFICATION_COMPLETED", null);
		assertEquals(List.of(), engine());
	}

	@Test
	public void restartOpensTheSplashAndLowMemoryClearsIt() throws Exception
	{
		start();
		// restartApp starts the splash and finishes this activity; onLowMemory then clears
		// SplashStarted.
		main.restartApp();
		assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		main.onLowMemory();
		assertFalse(SplashActivity.SplashStarted);
	}

	@Test
	public void systemBarsStayHidden() throws Exception
	{
		start();
		View decor = main.getWindow().getDecorView();
		assertEquals("after focus", STICKY, decor.getSystemUiVisibility());
		app.pause().resume();
		assertEquals("after resume", IMMERSIVE, decor.getSystemUiVisibility());
		// Clearing the flags and reporting the change makes the activity's listener restore sticky
		// mode.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertEquals("after the bars came back", STICKY, decor.getSystemUiVisibility());
	}
}
