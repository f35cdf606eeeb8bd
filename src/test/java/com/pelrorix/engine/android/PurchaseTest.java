/*
 * Tests the unlock purchase and restore, driven by posting named notifications to
 * NSNotificationCenter, and the encrypted config.enc and rate.enc files that keep the unlock and
 * the rating between starts. Results are read from engine calls, messages under the bfgSDK tag,
 * alert dialogs and the files themselves. One test closes the app and resets static state with
 * newProcess to start it a second time.
 */
package com.pelrorix.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;

import com.bigfishgames.bfglib.NSNotificationCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Buying the unlock, keeping it, and rating. */
public class PurchaseTest extends AppTest
{
	/**
	 * Posts with no payload, then idles so that work the observers posted has run.
	 */
	private static void post(String name)
	{
		NSNotificationCenter.defaultCenter().postNotificationName(name, null);
		idle();
	}

	/**
	 * Checks the latest dialog's message, drops earlier engine calls, presses OK and returns only
	 * the calls OK caused.
	 */
	private List<String> clickOk(String message) throws Exception
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		engine();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return engine();
	}

	private static long logged(String text)
	{
		// Counts messages containing the text rather than equal to it, so a notification name
		// alone counts it for every product.
		return sdk().stream().filter(m -> m.contains(text)).count();
	}

	@Test
	public void unlockBuysTheProductAndTheUnpaidAnswerFails() throws Exception
	{
		start();
		engine();
		// unlock asks the engine for the product id; with no paid answer the purchase fails, and
		// OK on the failure dialog ends the purchase.
		MainActivity.unlock();
		idle();
		assertTrue(engine().contains("nativeGetProductID(com.bigfishgames.spdtgoogfree.ceunlock)"));
		assertEquals(1, logged("NOTIFICATION_PURCHASE_FAILED com.bigfishgames.spdtgoogfree.ceunlock"));
		assertEquals(List.of("nativePurchaseEnded()"), clickOk(main.getString(R.string.PURCHASE_FAILED)));
		assertFalse(VersionHelper.sharedInstance().Unlocked);

		// An ask-user notification is reported as one more purchase failure, raising the count to
		// 2; a cancel ends the purchase; neither unlocks.
		post("NOTIFICATION_PURCHASE_ASKUSER");
		assertEquals(2, logged("NOTIFICATION_PURCHASE_FAILED"));
		post("NOTIFICATION_PURCHASE_CANCELLED");
		assertTrue(engine().contains("nativePurchaseEnded()"));
		assertFalse(VersionHelper.sharedInstance().Unlocked);

		// A request code the purchase manager does not handle is only logged.
		main.onActivityResult(7, Activity.RESULT_OK, new Intent());
		assertTrue(ShadowLog.getLogsForTag("HoEngine").stream().anyMatch(l -> l.msg.startsWith("Purchase manager didn't handle")));
	}

	@Test
	public void withoutProductOnlineSaysNotAllowedAndOfflineJustEnds() throws Exception
	{
		start();
		// Once product information has failed, an online unlock shows the not-allowed dialog;
		// offline it reports no connection and ends without any dialog.
		post("NOTIFICATION_PURCHASE_PRODUCTINFORMATION_FAILED");
		MainActivity.unlock();
		idle();
		assertEquals(List.of("nativePurchaseEnded()"), clickOk("In-app purchases are not allowed."));

		ShadowAlertDialog.reset();
		offline();
		MainActivity.unlock();
		idle();
		assertEquals(List.of("nativeInternetConnection(0)", "nativePurchaseEnded()"), engine());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void purchaseSuccessUnlocksAndTheNextStartReadsItBack() throws Exception
	{
		start();
		// Startup asks for a restore once while locked, and here that restore fails.
		assertEquals("restore asked once while locked", 1, logged("NOTIFICATION_RESTORE_FAILED"));
		engine();
		post("NOTIFICATION_PURCHASE_SUCCEEDED");
		// A purchase reports success, then the end, then the unlocked state, in that order.
		assertEquals(List.of("nativePurchaseSuccessful()", "nativePurchaseEnded()", "nativeIsUnlocked(1)"), engine());
		assertTrue(VersionHelper.sharedInstance().Unlocked);
		byte[] kept = Files.readAllBytes(new File(MainActivity.unlockFilePath).toPath());
		// ISO-8859-1 maps each byte to one character, so any file content can be searched; the
		// plain word must not appear because the file is encrypted.
		assertFalse(new String(kept, StandardCharsets.ISO_8859_1).contains("unlocked"));
		post("NOTIFICATION_PURCHASE_PRODUCTINFORMATION");
		// Product information arriving after the unlock no longer starts a restore.
		assertEquals("no restore once unlocked", 1, logged("NOTIFICATION_RESTORE_FAILED"));

		// Closing, resetting static state and starting again shows the unlock read back from
		// config.enc.
		closeApp();
		newProcess();
		start();
		assertTrue(engine().contains("nativeIsUnlocked(1)"));
		assertTrue(VersionHelper.sharedInstance().Unlocked);
	}

	@Test
	public void restoreSuccessUnlocks() throws Exception
	{
		start();
		engine();
		post("NOTIFICATION_RESTORE_SUCCEEDED");
		// A restore reports the unlocked state first, then success and the end: the reverse of the
		// purchase order.
		assertEquals(List.of("nativeIsUnlocked(1)", "nativePurchaseSuccessful()", "nativePurchaseEnded()"), engine());
		assertTrue(VersionHelper.sharedInstance().Unlocked);
		assertEquals("unlocked", MainActivity.wtf.ReadFromfile(MainActivity.unlockFilePath));
	}

	@Test
	public void aMissingOrForgedFileStartsLockedAndNotRated() throws Exception
	{
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		// A missing file reads as null.
		assertNull(MainActivity.wtf.ReadFromfile(new File(files, "config.enc").getPath()));
		// Plain text has no valid IV and GCM tag, so decryption fails and the app starts locked.
		Files.write(new File(files, "config.enc").toPath(), "unlocked".getBytes(StandardCharsets.UTF_8));
		MainActivity.wtf.writeRate("game rated", new File(files, "rate.enc").getPath());
		byte[] rate = Files.readAllBytes(new File(files, "rate.enc").toPath());
		// Flipping the lowest bit of the last byte breaks the GCM tag, so the rating reads as
		// missing and RateFile stays "not rated".
		rate[rate.length - 1] ^= 1;
		Files.write(new File(files, "rate.enc").toPath(), rate);

		start();
		assertTrue(engine().contains("nativeIsUnlocked(0)"));
		assertFalse(VersionHelper.sharedInstance().Unlocked);
		assertEquals("not rated", MainActivity.RateFile);
	}

	@Test
	public void rateDirectKeepsTheRatingAndOpensIt() throws Exception
	{
		start();
		assertFalse(BfgReports.isRated());
		// rateDirect keeps "game rated" in rate.enc and logs mainMenuRateApp once, after which
		// isRated is true.
		BfgReports.rateDirect();
		idle();
		assertEquals("game rated", MainActivity.wtf.readRate(MainActivity.rateFilePath));
		assertEquals(1, logged("mainMenuRateApp"));
		assertTrue(BfgReports.isRated());
		assertEquals("rating closed hides the keyboard", WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN,
				main.getWindow().getAttributes().softInputMode);

		main.ActivityWillBeShown = false;
		// rate and giveFeedback each open an own screen and log their event once.
		BfgReports.rate();
		BfgReports.giveFeedback();
		idle();
		assertTrue(main.ActivityWillBeShown);
		assertEquals(1, logged("userDidSignificantEvent"));
		assertEquals(1, logged("mainMenuGiveFeedback"));
	}
}
