/*
 * Tests the launch order: the launcher activity shows its picture, finishes and hands over to
 * MainActivity, which puts its GL view in the content and makes its first engine calls, while a
 * MainActivity created on its own sends the user back to the splash.
 */
package com.pelrorix.engine.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class LaunchTest extends AppTest
{
	@Test
	public void splashHandsOverToMainWhichStartsTheEngineLocked() throws Exception
	{
		start();
		assertTrue(SplashActivity.SplashStarted);
		assertTrue(Launcher.splash.get().isFinishing());
		ViewGroup splashContent = Launcher.splash.get().findViewById(android.R.id.content);
		assertTrue(splashContent.getChildAt(0) instanceof ImageView);

		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(main.mGLView instanceof DemoGLSurfaceView);
		assertSame(main.mGLView, content.getChildAt(0));
		// The first five engine calls fix the start order: asset path, network state, app init,
		// locked state 0, then detectMas(0).
		assertEquals(List.of("nativeAssetMain(assets)", "nativeInternetConnection(1)", "nativeInitApp()",
				"nativeIsUnlocked(0)", "detectMas(0)"), engine().subList(0, 5));
		// A fresh install starts locked, on the "google" store, and asks only for the storage read
		// permission.
		assertFalse(VersionHelper.sharedInstance().Unlocked);
		assertEquals("google", main.StoreName);
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
				shadowOf(main).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void mainOpenedFirstGoesBackToSplash()
	{
		// Built without the splash having run, so SplashStarted is still false from newProcess.
		MainActivity first = track(Robolectric.buildActivity(MainActivity.class).create()).get();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());
	}
}
