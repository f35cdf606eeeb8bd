package com.pelrorix.engine.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Base of the tests: each test starts from a freshly installed app, and reads what the engine
 * stand-in was told from the file that HOENGINE_LOG names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	/**
	 * HOENGINE_LOG must be set, or new File(null) throws while the class loads.
	 */
	private static final File ENGINE_LOG = new File(System.getenv("HOENGINE_LOG"));
	private final List<ActivityController<?>> started = new ArrayList<>();
	private long engineRead;
	protected ActivityController<MainActivity> app;
	protected MainActivity main;

	@Before
	public void installFresh()
	{
		newProcess();
		// Marks where this test's calls begin, so engine() skips lines that earlier tests
		// appended.
		engineRead = ENGINE_LOG.length();
	}

	/** The static state that a new process of the app starts with. */
	protected static void newProcess()
	{
		// Statics survive between tests in the same JVM, so this resets them as a new process
		// would.
		SplashActivity.SplashStarted = false;
		VersionHelper.z_sharedInstance = null;
		MainActivity.runOnce = false;
	}

	@After
	public void closeApp()
	{
		// Some tests destroy their activity themselves. Only the rest are destroyed here.
		for (ActivityController<?> controller : started)
			if (!controller.get().isDestroyed())
				controller.destroy();
	}

	/** Starts the app from its launcher, as far as window focus. */
	protected MainActivity start() throws Exception
	{
		app = track(Launcher.start());
		main = app.get();
		return main;
	}

	/** Destroys the activity when the test ends. */
	protected <T extends ActivityController<?>> T track(T controller)
	{
		started.add(controller);
		return controller;
	}

	protected static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Takes the device off the network. */
	protected void offline()
	{
		// With no active network info, connectivity checks see the device as offline.
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** What the SDK stand-ins logged. */
	protected static List<String> sdk()
	{
		return ShadowLog.getLogsForTag("bfgSDK").stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/** The engine calls made since the last look. */
	protected List<String> engine() throws IOException
	{
		try (RandomAccessFile log = new RandomAccessFile(ENGINE_LOG, "r")) {
			// Only the bytes appended since the last read.
			byte[] calls = new byte[(int) (log.length() - engineRead)];
			log.seek(engineRead);
			log.readFully(calls);
			// The next call starts after what was just read.
			engineRead = log.length();
			String text = new String(calls).trim();
			// "".split would give one empty line, so empty text becomes an empty list.
			return text.isEmpty() ? List.of() : Arrays.asList(text.split("\n"));
		}
	}
}
