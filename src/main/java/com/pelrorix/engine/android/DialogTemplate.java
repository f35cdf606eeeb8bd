package com.pelrorix.engine.android;

import android.app.AlertDialog;

/**
 * An alert with a title, a text and an OK button, shown on the running MainActivity.
 */
public class DialogTemplate
{
	public static final int WARNING = 2;

	public DialogTemplate(int kind, String title, String text)
	{
		// Needs MainActivity._Instance to be the live activity. show() at the end makes this a
		// main-thread call.
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity._Instance)
			.setTitle(title)
			.setMessage(text)
			.setPositiveButton(android.R.string.ok, null);
		// Only WARNING gets the alert icon. Any other kind shows none.
		if (kind == WARNING)
			builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.show();
	}
}
