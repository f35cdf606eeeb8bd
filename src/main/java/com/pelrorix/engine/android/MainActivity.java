/*
 * Hosts a native game engine in an Android activity: it loads the engine library, shows a GL
 * surface, and relays lifecycle, key, accelerometer, connectivity and purchase events to native
 * methods. A launch goes through SplashActivity unless its SplashStarted flag is set; otherwise
 * init registers NSNotificationCenter observers, sets up bfgPurchase, reads the rate and unlock
 * files and pushes the unlock state to native code. For purchases, onStart or the
 * billing-initialized notification marks billing available, product information sets aproductID,
 * the static unlock() begins a purchase, and success or restore writes "unlocked" to the unlock
 * file. The static _Instance lets the static methods reach the activity created last. The flags
 * gamePaused and ActivityWillBeShown, shared by the focus and lifecycle callbacks, keep
 * nativePause and nativeResume paired and let dialogs take focus without pausing the game.
 */
package com.pelrorix.engine.android;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.bigfishgames.bfglib.NSNotification;
import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgActivity;
import com.bigfishgames.bfglib.bfgManager;
import com.bigfishgames.bfglib.bfgReachability;
import com.bigfishgames.bfglib.bfgpurchase.bfgPurchase;
import com.bigfishgames.bfglib.bfgutils.bfgUtils;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.gameanalytics.sdk.GAPlatform;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.Hashtable;

	/**
	 * Registers itself as the accelerometer listener in accInit, so onSensorChanged receives
	 * readings only between accInit and stopAcc.
	 */
	public class MainActivity extends bfgActivity implements SensorEventListener  {
		public static final String GAME_NAME = "HE8";
		
		
		/**
		 * Set in onCreate before any early return; the static methods below dereference it, so
		 * they must not run before the first onCreate.
		 */
		public static MainActivity _Instance = null; 
		/**
		 * Shared file helper used to read and write the rate and unlock files whose paths are
		 * built in checkForRateFile and checkForUnlockFile.
		 */
		public static writeToFile wtf = new writeToFile();	
		public  static String unlockFilePath = "";		
		/**
		 * Hold the last contents read from those files; a null read is replaced by "not rated" or
		 * "nobuy" respectively.
		 */
		public  static String RateFile, UnlockFile;
		public  static String rateFilePath = "";
		public static Crypto crypto = new Crypto();
		/**
		 * Becomes true when startUsingService succeeds in onStart or the billing-initialized
		 * notification arrives, and false on initialization failure; it gates the resume, stop and
		 * cleanup calls to bfgPurchase and the purchase in unlock().
		 */
		private boolean mBillingAvailable = false;
		public CustomGLSurfaceView mGLView;
		public static String _ProductPrice = "";
		public static String _ProductCurrency = "";
		/**
		 * True once product information arrives; cleared when that request fails or cannot be
		 * started. unlock() requires it.
		 */
		public boolean aproductID = false;
		/**
		 * Saved state from onCreate, handed to bfgManager.initializeWithActivity in init.
		 */
		public Bundle bundle;		
		public boolean unlock;
		
		public int mObbAvailable=0;
		
		static {
			System.loadLibrary("hoengine");
		}
		
		
		
		/**
		 * Implemented in the loaded native library; hasInternet passes 1 for a reachable network
		 * and 0 otherwise.
		 */
		public native void nativeInternetConnection(int onoff);

		public native void nativeMainMenuRequested();
		public native void nativePurchaseEnded();
		public native void nativePurchaseSuccessful();
		public native void nativeIsUnlocked(int _unlock);
		public native void nativeAssetMain(AssetManager assets);
		public native void nativeGetProductID(String _ProductID);		
		public native void nativeProfileName(String _ProfileName);		
		public native void nativePause();
		public native void nativeResume();
		public native void nativeInitApp();
		public native void nativeObbAvailable(int obbPath);	
		public native void detectMas(int contextLost);
		public native void nativeAcc(float x, float y, float z);
		public native void restoreLockedResources();

		/**
		 * Static, so it outlives a single activity instance; onResume checks it and, when set,
		 * restarts through restoreOpenGLContext.
		 */
		public static boolean contextLost = false;
		private static int contextLossExpected = 0;
		
		/**
		 * Records that nativePause was sent; onPause, onResume and onWindowFocusChanged test it so
		 * each pause is matched by exactly one nativeResume.
		 */
		boolean gamePaused = false;
		
		public  boolean hasInternetKey;
		SplashActivity  splash = new SplashActivity();
		/**
		 * Set before dialogs and purchase screens so the focus loss they cause does not pause the
		 * native game; onWindowFocusChanged clears it after each focus loss and onPause clears it
		 * on entry.
		 */
		public boolean ActivityWillBeShown= false;
		/**
		 * Allows at most one restorePurchase call per activity, from the first product-information
		 * notification that arrives while still locked.
		 */
		public boolean RestoreNeeded = true;
		
		private String deviceName;
		PowerManager.WakeLock mWakeLock;
		private AudioManager audio;
		
		/**
		 * Characters the profile-name filter in KeyboardTextField strips from typed or pasted
		 * text.
		 */
		final String blockCharacterSet = "!@#$%^&*()_+}{|':?><~`<>/-"+'\u00A3'+'\u20AC'+'\u00A5'+'\u00F7'+'\u003D'+'.'+'\u002C'+'\u003B'+'\u00A2'+"[]";
		public  String StoreName;
		/**
		 * Orientation requested at onCreate time, requested again on every onResume.
		 */
		int prevOrientation;
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        
	        bundle = savedInstanceState;
	        GAPlatform.initializeWithActivity(this);
	     
		    // Captured before any orientation request made by this activity changes it.
		    prevOrientation = getRequestedOrientation();

	      // Assigned before the splash check, so _Instance points to this activity even when it
	      // finishes immediately below.
	      _Instance = this;
	        
		   Fabric.with(this, new Crashlytics(), new CrashlyticsNdk());
		   
	      deviceName = android.os.Build.MANUFACTURER;
	      
	      //Fetch Storage permissions from android 6.0
	      RequestStoragePermissions();

	      // Without a started splash screen, SplashActivity is launched instead and this activity
	      // finishes; onLowMemory and a granted storage permission clear the flag so the next
	      // creation goes through the splash again.
	      if(!SplashActivity.SplashStarted){
		        Intent next = new Intent(MainActivity.this, SplashActivity.class);
				startActivity(next);
				this.finish();
				return;
	        }
	        // The sensor is registered before init; an exception escaping init sends the app back
	        // through SplashActivity via restartApp.
	        accInit();
	        try{
			init();
		   }catch(Exception e){
			   restartApp();
		   }
	        
	        // Used by the volume-key handling in onKeyDown and onKeyUp.
	        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	        

		}
		
		/*
		 * detect the ContextAndroidLost
		 */
		
		private void contextAndroidFix(){
			
			       // Above API 22 (LOLLIPOP_MR1) the engine is given 0, otherwise 1; for example a
			       // value of 21 yields 1 and 23 yields 0.
			       if(EUtils.checkAndroidVersionApi() > Build.VERSION_CODES.LOLLIPOP_MR1){
			    	   contextLossExpected = 0;
			    	    detectMas(contextLossExpected);
			       }
			       else{
			    	   contextLossExpected = 1;
			    	    detectMas(contextLossExpected);
			       }
		}
				// -----------------------------------------
				// Callback for low memory
				// -----------------------------------------
				@Override
				public void onLowMemory() {
					// Clearing the flag makes the next onCreate route through SplashActivity
					// instead of starting the game directly.
					SplashActivity.SplashStarted = false;
					Log.d("HoEngine", "The Game is going to be killed soon and Splash started is set to false now");

				}
				
				/**
				 * Starts SplashActivity and finishes this activity; called when init or the unlock
				 * check throws.
				 */
				public void restartApp(){
					Intent mainActivityIntent = new Intent(MainActivity.this,SplashActivity.class);			        
			      startActivity(mainActivityIntent);
					this.finish();
				}
				
				public void restoreOpenGLContext(){
					Log.d("HoEngine", "restoreOpenGLContext");
					// Schedules SplashActivity through an AlarmManager PendingIntent one
					// millisecond ahead, then ends the process, so the app returns in a fresh
					// process with a new GL context. FLAG_CANCEL_CURRENT replaces any earlier
					// pending intent with the same request code.
					Intent mStartActivity = new Intent(MainActivity.this, SplashActivity.class);
				       int mPendingIntentId = 123456;
				       PendingIntent mPendingIntent = PendingIntent.getActivity(MainActivity.this, mPendingIntentId,    mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
				       AlarmManager mgr = (AlarmManager)MainActivity.this.getSystemService(Context.ALARM_SERVICE);
				       mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1, mPendingIntent);
				       finish();
					    System.exit(0);
					  
				}
				
				public void FreeMemmory(){
			               
			                ActivityManager actManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			                ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
			                actManager.getMemoryInfo(memInfo);
			                
			            }
		  
				
			    /**
			     * A full version counts as unlocked whatever the file says; otherwise only unlock
			     * file text containing "unlocked" counts, so the default "nobuy" reads as locked.
			     * The result goes to native code as 1 or 0, and any exception restarts through the
			     * splash.
			     */
			    public void isUnlockedJava() {
			    	
			    	try{
			    		
						if (VersionHelper.sharedInstance().isFull()) {
							VersionHelper.sharedInstance().Unlocked = true;
						} else {

							if (UnlockFile.contains("unlocked")) {
								VersionHelper.sharedInstance().Unlocked = true;
							} else {

								VersionHelper.sharedInstance().Unlocked = false;
							}
						}
						int _unlock = VersionHelper.sharedInstance().Unlocked ? 1 : 0;
			
						nativeIsUnlocked(_unlock);
						
						
					}catch(Exception e){
						 restartApp();
					   }
				
			    }
			
	 
	
	public void init() {
		
		// requestWindowFeature must come before setContentView, so the window is configured before
		// the GL view is attached.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
	      // The GL view becomes the whole content; onResume, onPause and onWindowFocusChanged
	      // later toggle its visibility.
	      mGLView = new DemoGLSurfaceView(this);
		        
		        setContentView(mGLView);
		
			try 
			{
				
				AssetManager mgr = getResources().getAssets();
				// Gives the native engine access to the APK assets.
				nativeAssetMain(mgr);
				bfgManager.initializeWithActivity(this, bundle);	
			
				// Each observer is registered with the name of a public handler method of this
				// class as a string, so renaming a handler means changing its string here as well.
				NSNotificationCenter.defaultCenter().addObserver(this, "_handleColdStart", "BFGPROMODASHBOARD_NOTIFICATION_CONTINUE", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "_handleWarmStart", "BFGPROMODASHBOARD_NOTIFICATION_APPLICATION_RESUMED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "_handleBrandingComplete", "BFGBRANDING_NOTIFICATION_COMPLETED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_main_menu_request", "BFGPROMODASHBOARD_NOTIFICATION_MAINMENU", null);
				// Pushes the current connectivity to native code during startup.
				hasInternet();		
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_started", "NOTIFICATION_PURCHASE_STARTED", null);				
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_productinformation", "NOTIFICATION_PURCHASE_PRODUCTINFORMATION", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_productinformation_failed", "NOTIFICATION_PURCHASE_PRODUCTINFORMATION_FAILED", null);				
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_askuser", "NOTIFICATION_PURCHASE_ASKUSER", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_succeded", "NOTIFICATION_PURCHASE_SUCCEEDED", null);				
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_failed", "NOTIFICATION_PURCHASE_FAILED", null);				
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_restored", "NOTIFICATION_RESTORE_SUCCEEDED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_restore_failed", "NOTIFICATION_RESTORE_FAILED", null);				
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_initialization_succeded", "NOTIFICATION_BILLING_INITIALIZE_SUCCEEDED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_initialization_failed", "NOTIFICATION_BILLING_INITIALIZE_FAILED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_purchase_canceled", "NOTIFICATION_PURCHASE_CANCELLED", null);			
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_rating_opened", "BFGRATING_NOTIFICATION_RATING_ALERT_OPENED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_rating_closed", "BFGRATING_NOTIFICATION_RATING_ALERT_CLOSED", null);		
				// placement content closed and loaded both go to the same handler
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_playHeaven_loaded",  "BFG_NOTIFICATION_PLACEMENT_CONTENT_CLOSED", null);
				NSNotificationCenter.defaultCenter().addObserver(this, "notification_playHeaven_loaded",  "BFG_NOTIFICATION_PLACEMENT_CONTENT_LOADED", null);
				
				bfgManager.activityCreated(this);			
		
			} catch (Exception e) {
				// A failure anywhere in this block is only logged; the setup below still runs.
				e.printStackTrace();				
			}
		

			// StoreName is read here and again in onStart; the accelerometer, purchase-failure and
			// orientation-lock code compare it with "google" and "amazon".
			bfgPurchase.sharedInstance().setupService(this);
			StoreName = bfgPurchase.sharedInstance().getAppstoreName();
			
			
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { 
			    // When the system reveals the bars and clears the fullscreen flag, the listener
			    // reapplies the sticky immersive flags.
			    getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			        @Override
			        public void onSystemUiVisibilityChange(int visibility) {
			            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			            	getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
								    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
								    | View.SYSTEM_UI_FLAG_FULLSCREEN	   
								    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
			            }
			        }
			    });
			}
			
			hideSystemUI();
			
			// checkForUnlockFile also pushes the unlock state to native code through
			// isUnlockedJava.
			checkForRateFile();	
			checkForUnlockFile();
			
			
			try{
				
				// A reporting failure is logged and startup continues.
				PelrorixReporting.sharedInstance().initialize(getBaseContext());
			}
			catch(Exception e){
				e.printStackTrace();
				Log.d("HoEngine", "session not sent");
			}

			
			contextAndroidFix();
			
			initCrashlytics();
			
			}
		
		/**
		 * Builds a Fabric setup with the Crashlytics and NDK kits, in addition to the Fabric.with
		 * call made in onCreate.
		 */
		private void initCrashlytics(){
		  Crashlytics crashlyticsKit = new Crashlytics();

	    Fabric fabric = new Fabric.Builder(this)	    
	          .kits(crashlyticsKit, new CrashlyticsNdk())
	          .build();
	    
	    Fabric.with(fabric);

			
		}
			/**
			 * Cold start and branding completion both start the native app through nativeInitApp;
			 * here a failure is only logged.
			 */
			public void _handleColdStart(NSNotification notification) {
				try
		          {
		        	  nativeInitApp();			 
		          }
		          catch (Exception e)
		          {
		            Log.d("HoEngine", "Failed to start bfgManager.sharedInstance().startBranding()!!!");
		          }
				
			}

			public void _handleWarmStart(NSNotification notification) {
				
			}

			public void _handleBrandingComplete(NSNotification notification) {
				
				nativeInitApp();
				
			}
			
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onResume() {
			super.onResume();
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				hideSystemUI();
			}
			
			ActivityWillBeShown = true;
			
			// A lost GL context is recovered by restarting the process through
			// restoreOpenGLContext.
			if(MainActivity.contextLost){
				restoreOpenGLContext();
				MainActivity.contextLost = false;
			}
			
			try
			{
			
				PelrorixReporting.sharedInstance().start();	
			
				// If onPause hid the view it is shown again; below API 21 detectLock also
				// dismisses a keyguard that is not in restricted input mode.
				if(mGLView.getVisibility()==View.GONE || mGLView.getVisibility()==View.INVISIBLE)
				{
					mGLView.setVisibility(View.VISIBLE);
					mGLView.setKeepScreenOn(false);
					 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						 
					      detectLock();
					 }
				}
				
				mGLView.setVisibility(View.VISIBLE);
				mGLView.bringToFront();
				
				// Resumes native code only if onPause or a focus loss paused it.
				if (gamePaused) {
					nativeResume();
					gamePaused = false;
				}
			
				hasInternet();
				
				
				
				// Requests the orientation recorded in onCreate.
				setRequestedOrientation(prevOrientation);
				
				// Billing resumes only if onStart or the initialization notification set
				// mBillingAvailable.
				if(mBillingAvailable)
					bfgPurchase.sharedInstance().resumeUsingService();
				
			}
			catch(Exception e)
			{
				Log.d("HoEngine", "onResume JAVA");
				
			}
		
	
	  }
		
		

		@Override
		protected void onPause() {
			super.onPause();
			// Cleared first, so the checks below hide the GL view and pause native code on every
			// pause that finds gamePaused false.
			ActivityWillBeShown = false;		
			try
			{			
				PelrorixReporting.sharedInstance().stop();
		
				if (!ActivityWillBeShown) {
					mGLView.setVisibility(View.INVISIBLE);
				}
			
				// The billing service is stopped only when it was started.
				if(mBillingAvailable)
					bfgPurchase.sharedInstance().stopUsingService();
		
				if (!gamePaused && !ActivityWillBeShown) {
			
					nativePause();
				
					gamePaused = true;
				}
			}
			   catch(Exception e)
			   {
						
			   }
		
		}

		
		@Override
		public void onWindowFocusChanged(boolean hasFocus){			
			
			super.onWindowFocusChanged(hasFocus);
			
		
			 Log.d("HoEngine", "onWindowFocusChanged hasFocus "+ hasFocus);
			 
			 	if(hasFocus){
			 		
			 		if(mGLView.getVisibility() ==  View.GONE){
			 			mGLView.setVisibility(View.VISIBLE);
			 		}
			 		
			 	}
			 
		  // Losing focus pauses native code unless ActivityWillBeShown marks an expected dialog or
		  // screen; the flag is then cleared, so it excuses only one focus loss.
		  if (!hasFocus) {
			  hasFocusView = false;		
			
						  if (!gamePaused  && !ActivityWillBeShown) {							  			   
							   
							   nativePause();				
							   gamePaused = true;				   
							   
						  } 						  
						  ActivityWillBeShown = false;
			
			  
		  } else {
			  
			  // Regaining focus resumes native code if it was paused and requests sensor
			  // landscape.
			  hasFocusView = true;
			  
			  if (gamePaused) {
				  
				  nativeResume();
				  gamePaused = false;			  
				
			  }  
			  
			  this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		  
		}
	
		
		if (hasFocus) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				hideSystemUI();
			}
			
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// The decor flags are queued on mHandler, so they are applied after this callback
				// returns.
				mHandler.post(decor_view_settings);
			}
					
		}
		
}
		/**
		 * Adds FLAG_DISMISS_KEYGUARD only when the keyguard is not in restricted input mode;
		 * otherwise the window flags stay unchanged.
		 */
		public void detectLock() {
			KeyguardManager myKM = (KeyguardManager) MainActivity._Instance.getSystemService(Context.KEYGUARD_SERVICE);
				
		
			if (!myKM.inKeyguardRestrictedInputMode()) {
			
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);				
				
			}
		}
		
		@Override 
		public void onConfigurationChanged(Configuration newConfig){
			super.onConfigurationChanged(newConfig);
			
			// Any configuration change requests fixed landscape, and on KitKat and newer the
			// immersive decor flags are reapplied 500 ms later.
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				mHandler.postDelayed(decor_view_settings, 500);
			}

		}


	
		@Override
		protected void onStop() {
			super.onStop();

		
	}

		@Override
		protected void onDestroy() {
			super.onDestroy();


			 try
		      {
		        // A reporting shutdown failure is logged and the rest of the teardown still runs.
		        PelrorixReporting.sharedInstance().shutdown();
		      }
		      catch (Exception e)
		      {
		        e.printStackTrace();
		        Log.d("HoEngine", "onDestroy session");
		      }
			
			bfgManager.activityFinished(this);
			
			NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
			if (null != nc)
			{
			  // Removes every observer registered for this activity in init.
			  nc.removeObserver(this);
			}
			
		
			if(mBillingAvailable)
					bfgPurchase.sharedInstance().cleanupService();
		
			// Ends the process after cleanup, so static state such as _Instance and contextLost
			// does not carry into a later launch.
			android.os.Process.killProcess(android.os.Process.myPid());
	    

	}
		
		/**
		 * Static counterpart of the onDestroy teardown, acting on _Instance and ending with
		 * System.exit; it does not shut down reporting.
		 */
		public static void endApp(){
			   
			   bfgManager.activityFinished(_Instance);
				
				NSNotificationCenter nc = NSNotificationCenter.defaultCenter();
				if (null != nc)
				{
				  nc.removeObserver(_Instance);
				}
				
				if(_Instance.mBillingAvailable)
						bfgPurchase.sharedInstance().cleanupService();
				System.exit(0);

		   }
		
	  
	  /**
	   * Focus state as last reported to onWindowFocusChanged.
	   */
	  public  boolean hasFocusView;
	
	  /**
	   * Receives every non-repeated key-down from onKeyDown with action code 50.
	   */
	  private static native void AndroidKey(int keyCode, int unicode, int action);
		/**
		 * Reachability 0 gives false and connection 0, a positive value gives true and 1; a
		 * negative value leaves hasInternetKey as it was while still sending 0 to native code.
		 */
		public boolean hasInternet() {	
			
			int connection = 0;	
			int reach = bfgReachability.reachabilityForInternetConnection();
			
			if(reach ==0){
				hasInternetKey = false;
				connection = 0;
			}
			else if(reach > 0){
				hasInternetKey = true;
				connection = 1;
			}
			

			nativeInternetConnection(connection);
			
			return hasInternetKey;
		}
		
		/**
		 * Appends ".ceunlock" to the app identifier, so "a.b" becomes "a.b.ceunlock", and reports
		 * that id to native code on every call.
		 */
		public  String getProductID(){
			String appId = bfgUtils.getAppIdentifier();
			String prodId = appId+ ".ceunlock";	
			nativeGetProductID(prodId);
			return prodId;
		}
		
		
		
	

		@Override
		protected void onStart() {
			super.onStart();

			StoreName = bfgPurchase.sharedInstance().getAppstoreName();

			try {

				// Billing starts only with a connection; a failed start leaves mBillingAvailable
				// unchanged, and the initialization notifications can still set it later.
				if(hasInternet()){
					
					if(bfgPurchase.sharedInstance().startUsingService()==true){
						mBillingAvailable = true;
												
					}
				}

			} catch (Exception e) {
				
				e.printStackTrace();
			

			}
		

		}
		
				
	
		/**
		 * A purchase starts only when billing is available, product information has arrived and
		 * the network is reachable. It runs on the UI thread; if canStartPurchase refuses, game
		 * version 1 shows a dialog and other versions end the purchase at once.
		 */
		public static void unlock() throws InterruptedException {
		
	
			
			_Instance.hasInternet();
			
			for (;;) {

				if (_Instance.mBillingAvailable && _Instance.aproductID == true
						&& bfgReachability.reachabilityForInternetConnection() > 0) {

					_Instance.runOnUiThread(new Runnable() {
						public void run() {

							// Set so the purchase screen taking focus does not pause the game.
							_Instance.ActivityWillBeShown = true;
							if (bfgPurchase.sharedInstance().canStartPurchase(_Instance.getProductID())) {
								bfgPurchase.sharedInstance().beginPurchase(_Instance.getProductID());
							} else {
								if (VersionHelper.z_sharedInstance.getGameVersion() == 1) {
									
									_Instance.runOnUiThread(new Runnable() {
										public void run() {
											AlertDialog alertDialog = new AlertDialog.Builder(_Instance).create();
											alertDialog.setMessage("Purchase failed.");													
											alertDialog.setButton(_Instance.getResources().getText(android.R.string.ok),
													new DialogInterface.OnClickListener() {

														public void onClick(DialogInterface dialog,int which) {
														
																_Instance.nativePurchaseEnded();

													}
												});
											alertDialog.show();
										}
									});
								} else {
									_Instance.nativePurchaseEnded();
								}
							}
						}
					});
					break;

				} else {
					// Otherwise, with no connection per bfgManager, native code is told the
					// purchase ended; with one, a dialog explains that purchases are unavailable
					// and ends the purchase when OK is pressed.
					_Instance.ActivityWillBeShown = true;
					_Instance.runOnUiThread(new Runnable() {
						public void run() {
							if(!(bfgManager.sharedInstance()
									.checkForInternetConnection(false)))
							{
								_Instance.nativePurchaseEnded();													
							}
							else
							{
								AlertDialog alertDialog = new AlertDialog.Builder(_Instance).create();
								alertDialog.setMessage("In-app purchases are not allowed.");
								alertDialog.setButton(_Instance.getResources().getText(android.R.string.ok), new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog,	int which) {

													_Instance.nativePurchaseEnded();

												}
											});
									alertDialog.show();	
							}

						}
					});
					break;

				}
			}

		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
				
			
			// Request code 1001 belongs to the email draft flow and only hides the keyboard; every
			// other result is offered to bfgPurchase.
			if (requestCode == 1001) {			
				_Instance.runOnUiThread(new Runnable() {
					public void run() {
						Log.d("HoEngine1", "onActivityResult email draft");
						hideKeyboardDraft();	
					}
				});
			
			} else {
			
				 try {
           
            boolean handled = bfgPurchase.sharedInstance().handleActivityResult(requestCode, resultCode, data);

            if (!handled)
            {
              Log.d("HoEngine", "Purchase manager didn't handle the activity result. Handle it yourself.");
            }
          }
          catch (Exception e)
          {
            Log.i("HoEngine", "Exception on handleActivityResult requestCode" + requestCode + "resultCode: " + resultCode + "data: " + data.toString());
          }
			
			}					
				
		}
	
		
		 // --------------------------------------------------
		 // notifications
		 // --------------------------------------------------
		 public void notification_main_menu_request(NSNotification notification) {
			 nativeMainMenuRequested();
		 }
	
		 public void notification_purchase_started(NSNotification notification) {
			 
		 }
	
		 /**
		  * Cancelled purchases and restores end the native purchase flow without changing the
		  * unlock state.
		  */
		 public void notification_purchase_canceled(NSNotification notification) {
			 nativePurchaseEnded();
		 
		 }
		 
		 public void notification_purchase_restore_canceled(NSNotification notification) {		
			 nativePurchaseEnded();		
		 }
		 
		 
		 /**
		  * Only the "google" store shows the localized PURCHASE_FAILED message, ending the
		  * purchase when OK is pressed; other stores end it at once.
		  */
		 public void notification_purchase_failed(NSNotification notification) {
		 // show a message to user
		
			 if(StoreName.equalsIgnoreCase("google"))
			 {
				 _Instance.runOnUiThread(new Runnable() {
					 
					 public void run() {
						 AlertDialog alertDialog = new AlertDialog.Builder(_Instance).create();
						 alertDialog.setMessage(getStringResourceByName("PURCHASE_FAILED"));
						 alertDialog.setButton(_Instance.getResources().getText(android.R.string.ok), new DialogInterface.OnClickListener() {
							 public void onClick(DialogInterface dialog,	int which) {

								 MainActivity.this.nativePurchaseEnded();
								 
							 }
						 });
						 alertDialog.show();
					 }
				 });
			 }
			 else
			 {
				 nativePurchaseEnded();
			 }
		 
		 }
		 
		 public void notification_purchase_succeded(NSNotification notification) {
		 // write the unlock state to file
			 
			 MainActivity.wtf.write("unlocked", MainActivity.unlockFilePath);
				
				// Re-reading the file makes UnlockFile hold what isUnlockedJava will test, so the
				// unlock state pushed to native code follows the stored file.
				UnlockFile = MainActivity.wtf.ReadFromfile(MainActivity.unlockFilePath);
				
				try{			
					// Native code hears of success before the purchase-ended signal; an exception
					// there is logged and the unlock state is still updated.
					nativePurchaseSuccessful();
					nativePurchaseEnded();	
				}
				catch(Exception e){
					e.printStackTrace();
					Log.d("HoEngine", "Exception in signal ended");
				}
				VersionHelper.sharedInstance().Unlocked = true;	
				isUnlockedJava();
			
		 }
		 /**
		  * Billing is marked available and product information is requested for the unlock
		  * product; a refused request clears aproductID, while an accepted one waits for the
		  * product-information notification.
		  */
		 public void notification_purchase_initialization_succeded(NSNotification notification) {
			 mBillingAvailable = true;	
			
				try {
					if(!bfgPurchase.sharedInstance().acquireProductInformation(getProductID()))
						aproductID = false;							
				} catch (Exception e) {
					
					e.printStackTrace();
					Log.d("HoEngine", "exception in product: ");
				}
		 }
	
		 public void notification_purchase_initialization_failed(NSNotification notification) {
			 mBillingAvailable = false;		
		 }
		 
		 /**
		  * Completes the purchase of the unlock product as soon as the store raises this
		  * notification.
		  */
		 public void notification_askuser(NSNotification notification) {
			 bfgPurchase.sharedInstance().completePurchase(getProductID());	
		 }
		 
		 public void notification_rating_opened(NSNotification notification) {
			 
		 }
	
		 public void notification_rating_closed(NSNotification notification) {
			// Marks the next focus loss as expected and keeps the soft keyboard hidden.
			_Instance.ActivityWillBeShown = true;
			hideKeyboardDraft();
			 
		 }
		 
		 public void notification_playHeaven_loaded(NSNotification notification) {
			// Placement content loading or closing cancels any pending focus-loss excuse.
			_Instance.ActivityWillBeShown = false;
			 
		 }
		
		
		public void notification_productinformation(NSNotification notification) {

				aproductID = true;
				
				// The restore is attempted once, and only while still locked.
				if (!VersionHelper.sharedInstance().Unlocked && RestoreNeeded){
					bfgPurchase.sharedInstance().restorePurchase(getProductID());	
					RestoreNeeded = false;
				}
				Hashtable<String, Object> productInfo = bfgPurchase.sharedInstance().productInformation(getProductID());
			
				if (productInfo != null) {
					// Price and currency are cached in static fields; they stay empty strings
					// until product information arrives.
					_ProductPrice = (String) productInfo.get("price");
					_ProductCurrency = (String) productInfo.get("currency");
				}

		}
		
		public void notification_productinformation_failed(NSNotification notification) {
			 aproductID = false;
			
		}	
	
		/**
		 * Same file update as a successful purchase, except that isUnlockedJava runs before native
		 * code hears of the success.
		 */
		public void notification_purchase_restored(NSNotification notification) {
		 // write the unlock state to file
			
			MainActivity.wtf.write("unlocked", MainActivity.unlockFilePath);
			
			UnlockFile = MainActivity.wtf.ReadFromfile(MainActivity.unlockFilePath);			
			isUnlockedJava();			
			
			nativePurchaseSuccessful();	
			try{				
				
				nativePurchaseEnded();			
			}
			catch(Exception e){
				e.printStackTrace();
				Log.d("HoEngine", "Exception in notification_purchase_succeded");
			}
			
		}
		
		public void notification_purchase_restore_failed(NSNotification notification) {
			 
		 }
	
	
	
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {		 
		
				// On devices whose manufacturer is "samsung", forward delete is refused before it
				// reaches native code.
				if ((deviceName.equalsIgnoreCase("samsung")) &&(keyCode ==  KeyEvent.KEYCODE_FORWARD_DEL) ){
		  		 
		    	   return false;					
					
				}else{
					// Ignore OS auto repeat
					if (event.getRepeatCount() > 0)  return super.onKeyDown(keyCode, event);
					
					// Every non-repeated key goes to native code before the volume check, so
					// volume keys reach the engine as well.
					int unicode = event.getUnicodeChar();					
					
					int Action = 50;
						AndroidKey( keyCode, unicode, Action);				
					
					// Remembers whether the last forwarded key was back.
					if(keyCode ==  KeyEvent.KEYCODE_BACK)
						  	  isBackPressed = true;		
					else
						isBackPressed = false;	
				
				switch(keyCode)
				{ 
				    // Volume keys adjust the music stream directly and are consumed.
				    case KeyEvent.KEYCODE_VOLUME_UP:
				        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE, 1);
				        
				        return true;
				        
				    case KeyEvent.KEYCODE_VOLUME_DOWN:
				        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER, 1);
				        return true;
				    default:
						break;
				}
		 
				 // Returning true consumes every other key, including back, so the default system
				 // handling never runs for them.
				 return true;	
		 }	
	 }
	  
	   
		@Override
		public  boolean onKeyUp(int keyCode, KeyEvent event) {
				
			// Volume releases are consumed with ADJUST_SAME; for any other key, game version 1 on
			// KitKat and newer reapplies the immersive flags after 500 ms before the default
			// handling runs.
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_VOLUME_UP:
		        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_SAME, 1);
		        
		        return true;
		        
				case KeyEvent.KEYCODE_VOLUME_DOWN:
			        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
					AudioManager.ADJUST_SAME, 1);
			        return true;
		    
		        default:
		        	
		    		if(VersionHelper.sharedInstance().getGameVersion()==1){
		    			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		    				mHandler.postDelayed(decor_view_settings, 500);
		    			}
		    		}
					
					return super.onKeyUp(keyCode, event);
			}
				
		}
		
		
		 /**
		  * Created with the activity, so it posts to the main thread.
		  */
		 private Handler mHandler = new Handler();
		 private Boolean isBackPressed = false;
	
		/**
		 * Applies sticky immersive fullscreen; posted after focus gain, configuration changes and
		 * key releases.
		 */
		private Runnable decor_view_settings = new Runnable()  {
			@SuppressLint("InlinedApi")
			public void run() {
				getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
					    | View.SYSTEM_UI_FLAG_FULLSCREEN	   
					    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
			}
		};
	
	 @Override
	    public void onAccuracyChanged(Sensor sensor, int accuracy) {
	    }
	private SensorManager sensorManager;

	    @Override
	    public void onSensorChanged(SensorEvent event) {
	            
	            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {	      
	            	  // The display rotation decides how the axes are mapped before they reach
	            	  // native code.
	            	  int rotation = _Instance.getWindowManager().getDefaultDisplay().getRotation(); 
	            	
	            	// At ROTATION_90 the raw values go to native code; at ROTATION_270 all three
	            	// are negated, so (2, 4, 9) becomes (-2, -4, -9).
	            	if (rotation == Surface.ROTATION_90) {
	            		
	            		float x = event.values[0];
		                float y = event.values[1];
		                float z = event.values[2];		           

	                nativeAcc(x, y, z);
	            	}
	            	else if(rotation == Surface.ROTATION_270)
	            	{
	            		float x = event.values[0];
		                float y = event.values[1];
		                float z = event.values[2];
	                	nativeAcc(-(x), -(y), -(z)); 	
	            	}

	            	
	            	// Only for the "google" store are ROTATION_0 and ROTATION_180 handled; other
	            	// stores send nothing at those rotations.
	            	if(_Instance.StoreName.equalsIgnoreCase("google")){
	            		
		            	// rotations 0 and 180: swap the axes and damp the values
		            	if (rotation == Surface.ROTATION_180) {
		            		float x = event.values[0];
			                float y = event.values[1];
			                float z = event.values[2];
			                
		            		 // For (2, 4, 9), x becomes 4 and y becomes -2, and scaling gives
		            		 // (1.4, -0.7, 3.15); ROTATION_180 sends that negated, (-1.4, 0.7,
		            		 // -3.15).
		            		 float tmp = x;
		            		 x = y;
		            		 y = -(tmp);
		            		 
		            		 
		            		 x = x * 0.35f;
		            		 y = y * 0.35f;
		            		 z = z * 0.35f;
		            		 
		                
		                nativeAcc(-(x), -(y), -(z));
		            	}
		            	else if (rotation == Surface.ROTATION_0) {
		            		 
		            		float x = event.values[0];
			                float y = event.values[1];
			                float z = event.values[2];
			                
		               		 float tmp = x;
		               		 x = y;
		               		 y = -(tmp);
		               		 
		               		 
		               		 x = x * 0.35f;
		               		 y = y * 0.35f;
		               		 z = z * 0.35f;
		               		 
		               		// ROTATION_0 sends the scaled values without negation.
		               		nativeAcc(x, y, z);
	            		 
		            	}
	            	
	            	}
	            	
	            }
	    }

	    /**
	     * Registers at SENSOR_DELAY_NORMAL; onCreate calls it, and startAccStatic can call it
	     * again after stopAcc.
	     */
	    public  void accInit()  {
	    	
	        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
	                SensorManager.SENSOR_DELAY_NORMAL);
	    }

	    /**
	     * Unregisters only when accInit has run, then lets the orientation follow the sensor
	     * freely; any exception is logged.
	     */
	    public void stopAcc(){
	    	try{
	    	if(sensorManager != null){
	    		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	      	  sensorManager.unregisterListener(this);
	      	this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	    	}
	    	}catch(Exception e){
	    		 Log.d("HoEngine", "exception stopAcc stopAcc stopAcc");
	    	}
	    }
	    
	    
	    /**
	     * Static entry points that act on _Instance.
	     */
	    public static void startAccStatic(){
	    	
	    	_Instance.accInit();
	    	
	    }
	    
        public static void stopAccStatic(){
	    	
	    	_Instance.stopAcc();
	    	
	    }
        
        /**
         * Guards lockScreenOrientation and unlockScreenOrientation so each acts only when the
         * other ran last.
         */
        static boolean runOnce = false;
        public static  void lockScreenOrientation() {
        	
        	if(!runOnce){
    	    
    	    	  // For "google", ROTATION_0 and ROTATION_90 lock to landscape and ROTATION_180
    	    	  // and ROTATION_270 to reverse landscape.
    	    	  int rotation = _Instance.getWindowManager().getDefaultDisplay().getRotation(); 
    	          
    	    	  if(_Instance.StoreName.equalsIgnoreCase("google")){
	    	          if(rotation == Surface.ROTATION_90)
	    	          {
	    	        	  _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	    	          }
	    	          else if(rotation == Surface.ROTATION_270)
	    	          {
	    	        	  _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
	    	          }
	    	          else if(rotation == Surface.ROTATION_180)
	    	          {
	    	        	   _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
	    	          }
	    	          else if(rotation == Surface.ROTATION_0)
	    	          {
	    	        	   _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	    	          }
    	          
    	    	  }
    	    	   
    	    	  else if(_Instance.StoreName.equalsIgnoreCase("amazon")){
    	    		  
    	    		  // For "amazon" the mapping is inverted, and ROTATION_0 and ROTATION_180
    	    		  // request nothing.
    	    		  if(rotation == Surface.ROTATION_90)
	    	          {
	    	        	  _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE );
	    	          }
	    	          else if(rotation == Surface.ROTATION_270)
	    	          {
	    	        	  _Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
	    	          }
    	    		  
    	    	  }       
    	          // Set even when the store matches neither name, so a later unlock still requests
    	          // sensor landscape.
    	          runOnce = true;
        		
        	}    	    	
        	         		
        }
        
        public static void unlockScreenOrientation() {
        	
        
        	if(runOnce){
        		
        		_Instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);	
        		
        		runOnce = false;
        		
        	}
        	
        }
        
        
        
     
        	    /**
        	     * Looks up a string resource by name; an unknown name gives id 0, and getString
        	     * then throws Resources.NotFoundException.
        	     */
        	    private String getStringResourceByName(String aString)
	    {
	        String packageName = getPackageName();
	        int resId = getResources().getIdentifier(aString, "string", packageName);
	        return getString(resId);
	    }
	  
	   /**
	    * id 0 on a device matched by checkForNexus asks for the profile name in a dialog, id 0
	    * elsewhere only shows the soft keyboard over the decor view, id 1 asks for the pet name,
	    * and other ids do nothing. Dialog results go to nativeProfileName.
	    */
	   public void KeyboardTextField(final int id){
	 	  
	
   	 if(id==0){
 		 
 		if(checkForNexus()){
 		 
 		 final String title = getStringResourceByName("profile_title");	
	  	 final String createP = getStringResourceByName("profile_confirm");	
	  	 final String cancel =	getStringResourceByName("profile_cancel");
 		 
 		 // Set before the dialog takes focus so the game is not paused.
 		 _Instance.ActivityWillBeShown = true;
 		 
 	    	  _Instance.runOnUiThread(new Runnable() {
 				public void run() {
 			
 					AlertDialog.Builder alert = new AlertDialog.Builder( _Instance);
 					alert.setCancelable(true);
 					alert.setTitle(title);
 		 
 					// Set an EditText view to get user input 
 					final EditText input = new EditText(_Instance);
 					
 					input.setFilters(new InputFilter[]{
							new InputFilter(){
								
								// Keeps only characters not in blockCharacterSet; null accepts the
								// input unchanged, while kept replaces it. For "ab!", kept is
								// "ab", shorter than 3, so "ab" is inserted. The LengthFilter
								// after it caps the field at 12 characters.
								public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {	
								    
								    String kept = "";
								    for(int i = start; source!=null && i < end; i++)
								    	if(blockCharacterSet.indexOf(source.charAt(i)) < 0) kept += source.charAt(i);
								    if(source!=null && kept.length() < end - start)
									{ 
										
							    	return kept;
									}
							    return null;
							    
	 			}}, new InputFilter.LengthFilter(12)});
 				 	
 				   input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
 					 input.setInputType(input.getInputType() | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
 					alert.setView(input);
 		 
 					alert.setPositiveButton(createP, new DialogInterface.OnClickListener() {
 					  public void onClick(DialogInterface dialog, int whichButton) {
 					    String value = input.getText().toString();
 					    
 					    // Empty input falls back to the DEFAULT_PLAYER string; spaces are removed
 					    // afterwards, so "big cat" is sent as "bigcat".
 					    if(value.isEmpty()){
 					    	
 					    	 value = getStringResourceByName("DEFAULT_PLAYER");	
 					    	
 					    }
 					    
 					    //Remove spaces
 					    value = value.replaceAll(" ","");
 					    
 					    nativeProfileName(value);
 					    InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
 		 				imm.hideSoftInputFromWindow(input.getWindowToken(),0);	
 					  }
 					});
 		 
 					alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
 					  public void onClick(DialogInterface dialog, int whichButton) {
 					    // Canceled.
 						    
 					InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
 					imm.hideSoftInputFromWindow(input.getWindowToken(),0);	
 		  		    	
 					  }
 					});
 		 
 					alert.show();
 					
 				}
 	    	  });
	  	
	 	 }else{
	 	
	 		_Instance.runOnUiThread(new Runnable() {
	 			public void run() {
	 		  	      // The keyboard is shown against the decor view, with no text field attached.
	 		  	      InputMethodManager imm  = (InputMethodManager)_Instance.getSystemService(Context.INPUT_METHOD_SERVICE);
	 				 imm.showSoftInput(_Instance.getWindow().getDecorView(), 0);  
		  		    	        
	 			}
	    	  });
	 		
	 	}
	  	
   }else if(id==1){
    		 
    		 final String title = getStringResourceByName("pet_title");	
		  	 final String createP = getStringResourceByName("pet_confirm");	
		  	 final String cancel =	getStringResourceByName("profile_cancel");
		  	 getStringResourceByName("default_pet_title");
	 		 
	 		 _Instance.ActivityWillBeShown = true;
	 		 
	 	    	  _Instance.runOnUiThread(new Runnable() {
	 			public void run() {
	 			
	 					AlertDialog.Builder alert = new AlertDialog.Builder( _Instance);
	 					alert.setCancelable(true);
	 					alert.setTitle(title);
	 		 
	 					// Set an EditText view to get user input 
	 					final EditText input = new EditText(_Instance);
	 					
	 					// The pet name gets only the 12-character limit, with no blocked
	 					// characters.
	 					input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
	 				 	
	 				   input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	 					 input.setInputType(input.getInputType() | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
	 					alert.setView(input);
	 		 
	 					alert.setPositiveButton(createP, new DialogInterface.OnClickListener() {
	 					  public void onClick(DialogInterface dialog, int whichButton) {
	 					    String value = input.getText().toString();
	 					    
	 					    // Empty input falls back to a fixed default name; unlike the profile
	 					    // dialog, spaces are kept.
	 					    if(value.isEmpty()){
	 					    	
	 					    	 value = "Lilly";	
	 					    	
	 					    }
	 					    
	 					    // The pet name is sent through the same native call as the profile
	 					    // name.
	 					    nativeProfileName(value);
	 					    InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	 		 			    imm.hideSoftInputFromWindow(input.getWindowToken(),0);	
	 		 			   
	 					  }
	 					});
	 		 
	 					alert.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
	 					  public void onClick(DialogInterface dialog, int whichButton) {
	 					    // Canceled.
	 						    
	 					InputMethodManager imm  = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	 					imm.hideSoftInputFromWindow(input.getWindowToken(),0);	
	 		  		    	
	 					  }
	 					});
	 		 
	 					alert.show();
	 					
	 				}
	 	    	  });
		  	
	    }

	    	    
	 }
	   
	    public void hideKeyboardDraft(){
	    	
	 			// Keeps the soft keyboard hidden whenever this window gains focus.
	 			_Instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	    	
	    }
	    
		
		public void setAutoOrientationEnabled()
		{
			 
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
				
			// Reads the fix_orientation_to_landscape flag from the default shared preferences,
			// false when unset.
			boolean allowAutoRotation = sharedPrefs.getBoolean("fix_orientation_to_landscape", false);
			
			if(allowAutoRotation)
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			else
			{
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		}
	
	private boolean checkForNexus()
	{
		boolean nexus = false;
		// True when the device name contains "Nexus", or contains lowercase "nexus" on
		// MARSHMALLOW, and the screen size is not large; && binds tighter than ||, so the version
		// test applies only to the lowercase match.
		if(EUtils.getDeviceName().contains("Nexus") || (EUtils.getDeviceName().contains("nexus") && (EUtils.checkAndroidVersion().equalsIgnoreCase("MARSHMALLOW"))))
		{
			if(EUtils.getScreenSize() != Configuration.SCREENLAYOUT_SIZE_LARGE)
			{
				Log.d("HoEngine", "NEXUS Android device name : " +EUtils.getDeviceName());
				nexus = true;
			}
		}
		
		return nexus;
		
	}
	
	public void hideSystemUI() { 	
		  
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Uses IMMERSIVE rather than IMMERSIVE_STICKY, unlike decor_view_settings and the
			// visibility listener in init.
			getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION 
				    | View.SYSTEM_UI_FLAG_FULLSCREEN
				    | View.SYSTEM_UI_FLAG_IMMERSIVE));
		}
		
	}
	
	
private static void initImmersiveMode()	{ 
	}  
	
	
	private void checkForRateFile()
	{
		// Builds the path rate.enc in the app's files directory.
		rateFilePath = getFilesDir() + File.separator + "rate.enc";
		RateFile = wtf.readRate(rateFilePath);
		if(RateFile == null)
			RateFile = "not rated";		
	}

	private void checkForUnlockFile()
	{
		// Builds the path config.enc in the app's files directory; a null read becomes "nobuy",
		// which counts as locked unless the build is full.
		unlockFilePath = getFilesDir() + File.separator + "config.enc";
		UnlockFile = wtf.ReadFromfile(unlockFilePath);		
		if(UnlockFile == null)
			UnlockFile = "nobuy";
	
		isUnlockedJava();
	}
	
	
	/**
	 * Requests read permission for external storage
	 */
	
	public void  RequestStoragePermissions() {    
	    // Runtime permission checks apply from API 23; earlier versions hold the permission from
	    // install, so nothing is requested. The answer arrives in onRequestPermissionsResult with
	    // REQUEST_CODE_ASK_PERMISSIONS.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
	        int hasReadPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
	        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {                
	            requestPermissions(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE_ASK_PERMISSIONS);                
	            return;
	        }
	    
	    }
	  
	}
	
	
	
/**
 * Request code that matches the permission answer to RequestStoragePermissions.
 */
private final int REQUEST_CODE_ASK_PERMISSIONS = 123; 	
@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	try{
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
        case REQUEST_CODE_ASK_PERMISSIONS:
            // A grant clears SplashStarted so the next creation of this activity goes through
            // SplashActivity. An empty grantResults throws inside the try and is only logged.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            	
            	SplashActivity.SplashStarted = false;

               
            } else {
                // Permission Denied
                Toast.makeText(MainActivity.this, "You must enable this permission to play the game.", Toast.LENGTH_SHORT)
                    .show();
                
                if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // When the system will not show a rationale, the app details settings screen
                    // opens so the user can grant the permission there; otherwise the request is
                    // repeated.
                    if(!shouldShowRequestPermissionRationale(
                            Manifest.permission.READ_EXTERNAL_STORAGE)) {
                     
                        Intent intent = new Intent();
                        intent.setAction(
                             Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",
                             getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    } else
                        RequestStoragePermissions();
                }
                
            }
            break;
        default:
            break;
    }
	}catch(Exception e){
		Log.d("HoEngine", "onRequestPermissionsResult error");
	}
}

		
	  private static final String EXP_PATH = "/Android/obb/";									  
		      
}
