// Stand-in for the Big Fish SDK's billing (not served by any registry). It answers unpaid: no
// product is known, every purchase fails and every restore fails. Only a test's own post of
// NOTIFICATION_PURCHASE_SUCCEEDED or NOTIFICATION_RESTORE_SUCCEEDED stands for a payment.
package com.bigfishgames.bfglib.bfgpurchase;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bigfishgames.bfglib.NSNotificationCenter;
import com.bigfishgames.bfglib.bfgManager;

import java.util.Hashtable;

public class bfgPurchase
{
	private static final bfgPurchase instance = new bfgPurchase();
	private boolean inUse = false;

	public static bfgPurchase sharedInstance()
	{
		return instance;
	}

	private void post(String name, String productId)
	{
		Log.d(bfgManager.TAG, name + " " + productId);
		NSNotificationCenter.defaultCenter().postNotificationName(name, productId);
	}

	public void setupService(Activity activity)
	{
		inUse = false;
	}

	public boolean startUsingService()
	{
		inUse = true;
		post("NOTIFICATION_BILLING_INITIALIZE_SUCCEEDED", null);
		return true;
	}

	public void resumeUsingService()
	{
		inUse = true;
	}

	public void stopUsingService()
	{
		inUse = false;
	}

	public void cleanupService()
	{
		inUse = false;
	}

	public String getAppstoreName()
	{
		return "google";
	}

	public boolean acquireProductInformation(String productId)
	{
		post("NOTIFICATION_PURCHASE_PRODUCTINFORMATION", productId);
		return true;
	}

	public Hashtable<String, Object> productInformation(String productId)
	{
		return null;
	}

	public boolean canStartPurchase(String productId)
	{
		return inUse;
	}

	public void beginPurchase(String productId)
	{
		post("NOTIFICATION_PURCHASE_FAILED", productId);
	}

	public void completePurchase(String productId)
	{
		post("NOTIFICATION_PURCHASE_FAILED", productId);
	}

	public void restorePurchase(String productId)
	{
		post("NOTIFICATION_RESTORE_FAILED", productId);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return false;
	}
}
