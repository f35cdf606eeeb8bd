/*
 * Writes and reads whole .enc files through MainActivity.crypto and turns every failure into a log
 * line, so a failed write leaves no sign and a failed read returns null; the rate methods are the
 * same calls under other names.
 */
package com.pelrorix.engine.android;

import android.util.Log;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Keeps a text encrypted with MainActivity.crypto in an .enc file (config.enc, rate.enc).
 */
public class writeToFile
{
	public void write(String text, String path)
	{
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(MainActivity.crypto.encrypt(text));
		} catch (Exception e) {
			Log.d("HoEngine", "could not write " + path + ": " + e);
		}
	}

	public String ReadFromfile(String path)
	{
		File file = new File(path);
		// A missing file has length 0, and opening its stream then throws, so the read returns
		// null.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
			// A tampered or cut file makes decrypt throw, which also ends in null.
			return MainActivity.crypto.decrypt(data);
		} catch (Exception e) {
			Log.d("HoEngine", "could not read " + path + ": " + e);
			return null;
		}
	}

	public void writeRate(String text, String path)
	{
		write(text, path);
	}

	public String readRate(String path)
	{
		return ReadFromfile(path);
	}
}
