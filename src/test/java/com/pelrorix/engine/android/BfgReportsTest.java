/*
 * Tests that the static BfgReports entry points reach the reporting SDK, whose calls are read back
 * from messages under the bfgSDK tag, and that some of them are also kept in PelrorixReporting's
 * reports.log. Each test starts the app through AppTest.start, calls BfgReports methods and
 * compares only the tail of the logged messages, because startup has already logged under the same
 * tag. Dialogs, started intents and window settings are checked through Robolectric's shadows.
 */
package com.pelrorix.engine.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.WindowManager;

import com.bigfishgames.bfglib.bfgreporting.bfgGameReporting;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

/** The engine's calls of BfgReports. */
public class BfgReportsTest extends AppTest
{
	/**
	 * Reads every line kept so far, so the list begins with the session start written during
	 * startup.
	 */
	private List<String> kept() throws Exception
	{
		return Files.readAllLines(new File(main.getFilesDir(), PelrorixReporting.FILE_NAME).toPath());
	}

	@Test
	public void pagesShowOnlineAndWarnOffline() throws Exception
	{
		start();
		BfgReports.showSupport();
		BfgReports.showPrivacy();
		BfgReports.showTerms();
		idle();
		// Only the last three messages are compared, because startup logs others under the same
		// tag before these calls.
		assertEquals(List.of("showSupport: support page shown", "showPrivacy: privacy page shown",
				"showTerms: terms page shown"), sdk().subList(sdk().size() - 3, sdk().size()));

		// Offline, showPrivacy shows the warning dialog instead of the page; the count of one
		// proves the SDK page was not asked for again.
		offline();
		BfgReports.showPrivacy();
		idle();
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning", shadowOf(warning).getTitle().toString());
		assertEquals("You appear to be offline. You need an internet connection to access this content.",
				shadowOf(warning).getMessage().toString());
		assertEquals(1, sdk().stream().filter(m -> m.startsWith("showPrivacy")).count());
	}

	@Test
	public void moreGamesAndNewsletterAreOwnScreens() throws Exception
	{
		start();
		// The flag is reset before each call so that each assertion proves that very call set it.
		main.ActivityWillBeShown = false;
		BfgReports.showGames();
		assertTrue(main.ActivityWillBeShown);
		main.ActivityWillBeShown = false;
		BfgReports.showSplash();
		// The looper is idled after showSplash before its flag and newsletter message are checked,
		// while showGames is checked right away.
		idle();
		assertTrue(main.ActivityWillBeShown);
		assertTrue(sdk().containsAll(List.of("showMoreGames: more games page shown", "displayNewsletter: newsletter shown")));
	}

	@Test
	public void tellFriendMailsTheGooglePlayLink() throws Exception
	{
		start();
		BfgReports.tellFriend();
		// tellFriend starts a chooser for a result with request code 1001, carrying the mail
		// intent as its EXTRA_INTENT.
		ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1001, chooser.requestCode);
		Intent mail = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/html", mail.getType());
		assertEquals("Check out HE8 for your Android device!", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(text, text.startsWith("Hey! I just played Pelrorix Adventure and thought you should check it out."));
		assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.bigfishgames.spdtgoogfree/"));

		// Handing the chooser's result back makes the activity keep the soft keyboard hidden.
		shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN, main.getWindow().getAttributes().softInputMode);

		// With GameVersion set to 0 no store link is added and the mail text is empty.
		VersionHelper.sharedInstance().GameVersion = 0;
		BfgReports.tellFriend();
		mail = shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("no store, no link", "", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
	}

	@Test
	public void reportsReachTheSdkAndAreKept() throws Exception
	{
		start();
		BfgReports.reportsMainMenu();
		BfgReports.reportsLogOptionsShown();
		BfgReports.reportslogMiniGameStart("Garden");
		BfgReports.reportslogMiniGameSkipped("Garden");
		BfgReports.reportslogMiniGameFinished("Garden");
		BfgReports.reportsGameCompleted();
		BfgReports.reportsGameHintRequested();
		BfgReports.reportslogPurchaseMainMenuShown();
		BfgReports.reportslogAchievementEarned("Explorer");
		BfgReports.reportsLogPurchaseMainMenuClosed();
		BfgReports.reportsPurchasePayWallShown("wall");
		BfgReports.reportsPurchasePayWallClosed("wall");
		BfgReports.reportsLogCustomEvent("chapter2");
		BfgReports.reportsLogCustomPlacement("shop");
		BfgReports.reportsLogIAPButtonTappedBuy();
		BfgReports.reportsLogIAPButtonTappedRestore();
		BfgReports.reportsLogIAPButtonTappedLater();
		BfgReports.reportsLogIAPButtonTappedClose();
		BfgReports.reportsLogLevelStared("Attic");
		BfgReports.reportsLogLevelFinished("Attic");
		BfgReports.reportTaskCompleted("Find the key");
		// Each report maps to one SDK call, shown with its arguments: the four IAP taps reach
		// logIAPButtonTapped with 0 to 3 in the order buy, restore, later, close, and the custom
		// event passes its name three more times plus two zeros and a null. reportTaskCompleted
		// reaches only the file, which is why 21 calls give 20 messages.
		assertEquals(List.of("logMainMenuShown[]", "logOptionsShown[]", "logMiniGameStart[Garden]",
				"logMiniGameSkipped[Garden]", "logMiniGameFinished[Garden]", "logGameCompleted[]",
				"logGameHintRequested[]", "logPurchaseMainMenuShown[]", "logAchievementEarned[Explorer]",
				"logPurchaseMainMenuClosed[]", "logPurchasePayWallShown[wall]", "logPurchasePayWallClosed[wall]",
				"logCustomEvent[chapter2, 0, 0, chapter2, chapter2, chapter2, null]", "logCustomPlacement[shop]",
				"logIAPButtonTapped[0]", "logIAPButtonTapped[1]", "logIAPButtonTapped[2]", "logIAPButtonTapped[3]",
				"logLevelStart[Attic]", "logLevelFinished[Attic]"), sdk().subList(sdk().size() - 20, sdk().size()));
		// Only the main menu, mini game, game completed and task reports are also kept in the
		// file; the options, purchase, IAP, level and custom events are not.
		assertEquals(List.of("session start", "mainMenuShown", "minigameStart: Garden", "minigameSkipped: Garden",
				"minigameFinished: Garden", "gameCompleted", "taskCompleted: Find the key"), kept());

		// Pause writes session end, resume session start, stop nothing and destroy shutdown, so
		// the last four lines follow pause, resume, pause, destroy.
		app.pause().resume().pause().stop().destroy();
		assertEquals(List.of("session end", "session start", "session end", "shutdown"),
				kept().subList(kept().size() - 4, kept().size()));
	}

	@Test
	public void aThrowingSdkReportIsLoggedNotPassedOn() throws Exception
	{
		start();
		// Swaps the SDK's private static instance for one whose call throws, and puts the saved
		// object back in finally so later tests are unaffected.
		Field instance = bfgGameReporting.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object sdk = instance.get(null);
		instance.set(null, new bfgGameReporting() {
			@Override
			public void logPurchaseMainMenuShown() {
				throw new IllegalStateException("no session");
			}
		});
		try {
			BfgReports.reportslogPurchaseMainMenuShown();
		} finally {
			instance.set(null, sdk);
		}
		// The report method must catch the exception and log it under HoEngine with its own name
		// instead of letting it out.
		assertTrue(ShadowLog.getLogsForTag("HoEngine").stream()
				.anyMatch(l -> l.msg.equals("Exception in reportslogPurchaseMainMenuShown")));
	}
}
