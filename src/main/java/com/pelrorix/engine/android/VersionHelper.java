/*
 * Holds the build's settings as public fields on one lazily created instance, a
 * ProjectVersionHelper, which callers read or change directly or through the getters.
 */
package com.pelrorix.engine.android;

/**
 * Build-dependent settings of the game; ProjectVersionHelper fills them in for this build.
 */
public class VersionHelper
{
	/**
	 * Public, so that tests can null it and get a fresh instance on the next sharedInstance call.
	 */
	public static VersionHelper z_sharedInstance = null;

	public int GameVersion;
	public boolean IsFull;
	public int BackgroundSplashImage;
	public String BASE64_PUBLIC_KEY;
	public String PackageName;
	/**
	 * False in each new instance; tests expect it to become true once a purchase or restore
	 * succeeds.
	 */
	public boolean Unlocked = false;

	public static VersionHelper sharedInstance()
	{
		if (z_sharedInstance == null)
			z_sharedInstance = new ProjectVersionHelper();
		return z_sharedInstance;
	}

	public boolean isFull()
	{
		return IsFull;
	}

	public int getGameVersion()
	{
		return GameVersion;
	}

	public String getPackageName()
	{
		return PackageName;
	}

	public String getTellAFriendShortGameName()
	{
		return MainActivity.GAME_NAME;
	}

	public String getTellAFriendGameName()
	{
		// Needs MainActivity._Instance to be set.
		return MainActivity._Instance.getString(R.string.app_name);
	}
}
