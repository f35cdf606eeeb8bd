package com.pelrorix.engine.android;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start under Robolectric: mvn test -Dtest=Launch */
@RunWith(RobolectricTestRunner.class)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		// Prints all log output to the console, for running the start on its own.
		ShadowLog.stream = System.out;
		Launcher.start();
	}
}
