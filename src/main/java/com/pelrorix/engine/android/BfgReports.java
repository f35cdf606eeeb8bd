/*
 * Forwards engine events to the Big Fish manager, rating, splash and reporting singletons, and
 * sends some events to PelrorixReporting as well. Calls that open screens (support, privacy,
 * terms, newsletter, rating, feedback) are posted to the activity's UI thread with runOnUiThread.
 * The report methods run on the caller's thread. Before an outside screen opens, several methods
 * set MainActivity._Instance.ActivityWillBeShown to true. tellFriend builds a share email from
 * VersionHelper data and opens a chooser.
 */
package com.pelrorix.engine.android;

import android.content.Intent;
import android.text.Html;
import android.util.Log;

import com.bigfishgames.bfglib.bfgManager;
import com.bigfishgames.bfglib.bfgRating;
import com.bigfishgames.bfglib.bfgSplash;
import com.bigfishgames.bfglib.bfgreporting.bfgGameReporting;

/**
 * Static bridge from the engine to the Big Fish library and PelrorixReporting; every method reads
 * MainActivity._Instance, so it must be set before any call.
 */
public class BfgReports
{
	public static final boolean	LOG_REPORTS		= false;
	/**
	 * The connectivity check happens inside the UI-thread runnable. When offline, a DialogTemplate
	 * warning is shown instead of the support screen.
	 */
	public static void showSupport()
	{
		MainActivity._Instance.runOnUiThread(new Runnable() {
	        public void run() {
	        	if(bfgManager.sharedInstance().checkForInternetConnection(false))
	        		bfgManager.sharedInstance().showSupport();
	        	else
	        		new DialogTemplate(DialogTemplate.WARNING, "Warning", "You appear to be offline. You need an internet connection to access this content." );
	        }
		});
	}
	/**
	 * Same offline fallback as showSupport, applied to the privacy screen.
	 */
	public static void showPrivacy()
	{
		MainActivity._Instance.runOnUiThread(new Runnable() {
	        public void run() {
	        	if(bfgManager.sharedInstance().checkForInternetConnection(false))
	        		bfgManager.sharedInstance().showPrivacy();
	        	else
	        		new DialogTemplate(DialogTemplate.WARNING, "Warning", "You appear to be offline. You need an internet connection to access this content." );
	        }
		});
	}
	/**
	 * Same offline fallback as showSupport, applied to the terms screen.
	 */
	public static void showTerms()
	{
		MainActivity._Instance.runOnUiThread(new Runnable() {
	        public void run() {
	        	if(bfgManager.sharedInstance().checkForInternetConnection(false))
	        		bfgManager.sharedInstance().showTerms();
	        	else
	        		new DialogTemplate(DialogTemplate.WARNING, "Warning", "You appear to be offline. You need an internet connection to access this content." );
	        }
		});
	}
	/**
	 * Unlike the other screen openers, this runs on the calling thread. The flag is set before
	 * showMoreGames so it is already in place when the screen opens.
	 */
	public static void showGames()
	{
    	MainActivity._Instance.ActivityWillBeShown = true;
		bfgManager.sharedInstance().showMoreGames();	
	}
	public static void showAds(int Origin)
	{
		MainActivity._Instance.runOnUiThread(new Runnable() {
	        public void run() {
	        }
		});
	}
	public static void hideAds()
	{
	   	MainActivity._Instance.runOnUiThread(new Runnable() {
            public void run() {
            	
            }
		});
	}
	public static void showSplash()
	{
		MainActivity._Instance.runOnUiThread(new Runnable() {
            public void run() {
            	// The flag is set before displayNewsletter, in the same runnable, so it is in
            	// place before the newsletter activity can appear.
            	MainActivity._Instance.ActivityWillBeShown = true;
            	bfgSplash.displayNewsletter(MainActivity._Instance);
            }
		});
    }
	public static void rateDirect()
	{
    	// The "game rated" record is written synchronously on the caller's thread before the
    	// rating prompt is queued. This method does not set ActivityWillBeShown, unlike rate.
    	MainActivity.wtf.writeRate("game rated", MainActivity.rateFilePath);
		MainActivity._Instance.runOnUiThread(new Runnable() {
            public void run() {
            	bfgRating.sharedInstance().mainMenuRateApp();
            }
		});
    }
	public static void rate()
    {
		MainActivity._Instance.runOnUiThread(new Runnable() {
            public void run() {
            	MainActivity._Instance.ActivityWillBeShown = true;
            	// Reports a significant event, and the rating library decides whether a prompt
            	// follows.
            	bfgRating.sharedInstance().userDidSignificantEvent(MainActivity._Instance);
            }
		});
	}
    public static void reportsMainMenu()
    {
    	// Main menu display goes to both backends. Options display and hint requests reach only
    	// Big Fish.
    	bfgGameReporting.sharedInstance().logMainMenuShown(); 
        PelrorixReporting.sharedInstance().report("mainMenuShown", null);
    }
    public static void reportsMainMenuCanceled()
    {
    }
    public static void reportsLogOptionsShown()
    {
    	bfgGameReporting.sharedInstance().logOptionsShown();
    }
    public static void reportslogMiniGameStart(String Name)
    {
    	bfgGameReporting.sharedInstance().logMiniGameStart(Name); 
        // PelrorixReporting gets the mini-game name as its second argument, while mainMenuShown
        // and gameCompleted pass null there.
        PelrorixReporting.sharedInstance().report("minigameStart", Name);
    }
    public static void reportslogMiniGameSkipped(String Name)
    {
    	bfgGameReporting.sharedInstance().logMiniGameSkipped(Name); 
        PelrorixReporting.sharedInstance().report("minigameSkipped", Name);
    }
    public static void reportslogMiniGameFinished(String Name)
    {
    	bfgGameReporting.sharedInstance().logMiniGameFinished(Name); 
        PelrorixReporting.sharedInstance().report("minigameFinished", Name);
    }
    public static void reportsTellAFriend()
    {
    }
    public static void reportsGameCompleted()
    {
    	bfgGameReporting.sharedInstance().logGameCompleted();
        PelrorixReporting.sharedInstance().report("gameCompleted", null);
    }
    public static void reportsGameHintRequested()
    {
    	bfgGameReporting.sharedInstance().logGameHintRequested();
    }

    public static void reportslogPurchaseMainMenuShown()
    {
    	// Any exception from the library is printed and logged here, so the engine caller never
    	// sees it. reportslogAchievementEarned has no such guard and lets exceptions propagate.
    	try{
			bfgGameReporting.sharedInstance().logPurchaseMainMenuShown(); 
	    } catch(Exception e)
	    {
	    	e.printStackTrace();
	    	Log.d("HoEngine", "Exception in reportslogPurchaseMainMenuShown");
	    }
    }

    public static void reportslogAchievementEarned(String name)
    {
    	bfgGameReporting.sharedInstance().logAchievementEarned(name); 
    }

    public static void reportsLogPurchaseMainMenuClosed()
    {
    	try{
    		// Exceptions are swallowed with only a log line and no stack trace.
    		bfgGameReporting.sharedInstance().logPurchaseMainMenuClosed(); 
    	} catch(Exception e)
    	{
    		Log.d("HoEngine", "Report: logPurchaseMainMenuClosed()");     
    	}
    }

    public static void reportsPurchasePayWallShown(String id)
    {
    	try{
    		bfgGameReporting.sharedInstance().logPurchasePayWallShown(id); 
    	} catch(Exception e)
    	{
    		Log.d("HoEngine", "Report: logPurchasePayWallShown()");
    	}
    }

    public static void reportsPurchasePayWallClosed(String id)
    {
    	bfgGameReporting.sharedInstance().logPurchasePayWallClosed(id); 
    }
    
    public static void reportsLogCustomEvent(String eventId)
    {
    	// The event id is logged before the call, so it appears in the log even if the library
    	// throws.
    	Log.d("HoEngine", "Report: logCustomEvent() - " + eventId);
    	try{
			// The same eventId fills all three string parameters, both numeric parameters are 0,
			// and the last parameter is null.
			bfgGameReporting.sharedInstance().logCustomEvent( eventId, 0, 0, eventId, eventId, eventId, null);
	    } catch(Exception e)
	    {
	    	Log.d("HoEngine", "moreGames bfg exception");     
	    }
    }
    
    public static void reportsLogCustomPlacement(String placementId)
    {
    	bfgGameReporting.sharedInstance().logCustomPlacement(placementId);
    }

    public static void reportsLogIAPButtonTappedBuy()
    {
    	try{
			// The button codes go 0 for buy, 1 for restore, 2 for later and 3 for close. Only this
			// buy variant catches exceptions.
			bfgGameReporting.sharedInstance().logIAPButtonTapped(0); 
	    } catch(Exception e)
	    {
	    	e.printStackTrace();
	    	Log.d("HoEngine", "Exception in reportsLogIAPButtonTappedBuy");
	    }
    	
    }
    
    public static void reportsLogIAPButtonTappedRestore()
    {
    	bfgGameReporting.sharedInstance().logIAPButtonTapped(1); 
    }

    public static void reportsLogIAPButtonTappedLater()
    {
    	bfgGameReporting.sharedInstance().logIAPButtonTapped(2); 
    }

    public static void reportsLogIAPButtonTappedClose()
    {
    	bfgGameReporting.sharedInstance().logIAPButtonTapped(3); 
    }
    
    public static void reportsLogLevelStared(String levelName)
    {
    	bfgGameReporting.sharedInstance().logLevelStart(levelName);    	
    }

    public static void reportsLogLevelFinished(String levelName)
    {
    	bfgGameReporting.sharedInstance().logLevelFinished(levelName);    	
    }
    
    
    public static void tellFriend()
    {
	    // ACTION_SEND with a MIME type and extras only. The user picks the sending app from the
	    // chooser below.
	    final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
	    String Caption = "Check out " + VersionHelper.z_sharedInstance.getTellAFriendShortGameName() + " for your Android device!";

		// For any game version other than 1 or 2, URL and HTML stay empty.
		String URL = "";
		String HTML = ""; 
	    // Version 1 builds a Google Play link and version 2 an Amazon link. The visible URL text
	    // gets a trailing "/" but the href does not. For package p, the body link points to
	    // "...details?id=p" and reads "...details?id=p/".
	    if (VersionHelper.sharedInstance().getGameVersion() == 1)
	    {
	    	URL = "https://play.google.com/store/apps/details?id=" + VersionHelper.z_sharedInstance.getPackageName() + "/";
	        HTML = "<a href=\"https://play.google.com/store/apps/details?id=" + VersionHelper.z_sharedInstance.getPackageName() + "\">" + URL + "</a>";
	        String intro = "Hey! I just played " + VersionHelper.z_sharedInstance.getTellAFriendGameName() + " and thought you should check it out. It's a fantastic game from Big Fish!! Tap the link to get it for your Android device.";
		    // The intro sentence is prepended, so the link ends the message body.
		    HTML = intro + " " + HTML;
	    }
	    else	if (VersionHelper.sharedInstance().getGameVersion() == 2)
	    {
	    	URL = "http://www.amazon.com/gp/mas/dl/android?p=" + VersionHelper.z_sharedInstance.getPackageName() + "/";
	        HTML =  "<a href=\"http://www.amazon.com/gp/mas/dl/android?p=" + VersionHelper.z_sharedInstance.getPackageName() + "\">" + URL + "</a>";
	        String intro = "Hey! I just played " + VersionHelper.z_sharedInstance.getTellAFriendGameName() + " and thought you should check it out. It's a fantastic game from Big Fish!! Tap the link to get it for your Android device.";
		    HTML = intro + " " + HTML;
	    }
	 
	    // The intent does not have a URI, so declare the "text/html" MIME type
	    MainActivity._Instance.ActivityWillBeShown = true;
	    emailIntent.setType("text/html");
	    emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""}); // recipients
	    emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Caption);
	    // Html.fromHtml turns the markup into styled text with a clickable link. An empty HTML
	    // string gives an empty body.
	    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(HTML));

	    // Create a chooser 
        MainActivity._Instance.startActivityForResult(Intent.createChooser(emailIntent, "Send mail..."), 1001);
	}
    public static void reportTaskCompleted(String TaskName)
    {
    	// Task completion is reported only to PelrorixReporting, not to Big Fish.
    	PelrorixReporting.sharedInstance().report("taskCompleted", TaskName);
    }
    public static void giveFeedback()
    {
    	MainActivity._Instance.runOnUiThread(new Runnable() {
            public void run() {
            	MainActivity._Instance.ActivityWillBeShown = true;
            	// The flag is set before the feedback screen opens, as in rate.
            	bfgRating.sharedInstance().mainMenuGiveFeedback(MainActivity._Instance);
            }
		});
    }
    public static boolean isRated()
    {
    	// The result is the negation of canShowMainMenuRateButton, so this returns true whenever
    	// the library would hide the main-menu rate button. It runs on the caller's thread.
    	return !bfgRating.sharedInstance().canShowMainMenuRateButton();
    }
};
