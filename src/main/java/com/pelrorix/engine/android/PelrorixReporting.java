package com.pelrorix.engine.android;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The game's own event reporting, kept on the device: each session mark and reported event is a
 * line of reports.log in the app's files folder.
 */
public class PelrorixReporting
{
	public static final String FILE_NAME = "reports.log";
	/**
	 * One per process, created on first use.
	 */
	private static PelrorixReporting instance;
	private File file;

	public static synchronized PelrorixReporting sharedInstance()
	{
		if (instance == null)
			instance = new PelrorixReporting();
		return instance;
	}

	/**
	 * Until this runs, and again after shutdown, every report is logged and dropped rather than
	 * kept.
	 */
	public synchronized void initialize(Context context)
	{
		file = new File(context.getFilesDir(), FILE_NAME);
	}

	public void start()
	{
		keep("session start");
	}

	public void stop()
	{
		keep("session end");
	}

	public synchronized void shutdown()
	{
		keep("shutdown");
		// Reports after this point are dropped.
		file = null;
	}

	public void report(String event, String detail)
	{
		// A null detail keeps only the event name.
		keep(detail == null ? event : event + ": " + detail);
	}

	/**
	 * synchronized so that lines from different threads don't mix and shutdown can't clear file
	 * mid-write. The file is opened in append mode for each line, so nothing stays open between
	 * reports, and a failed write is only logged.
	 */
	private synchronized void keep(String line)
	{
		if (file == null) {
			Log.d("HoEngine", "reporting not initialized, dropped: " + line);
			return;
		}
		try (FileWriter out = new FileWriter(file, true)) {
			out.write(line + "\n");
		} catch (IOException e) {
			Log.d("HoEngine", "report not kept: " + e);
		}
	}
}
