/*
 * Consumes a Google Play purchase of one product and checks or deletes files kept in a per-app
 * folder on external storage. ConsumePurchase gets the purchasing singleton and its helper, starts
 * an asynchronous inventory query, and inside the query callback looks up the product's purchase
 * and starts an asynchronous consume. Every purchasing call in that chain goes through a wrapper
 * that logs the call, checks whether the purchasing SDK is enabled, and either returns a fixed
 * fallback or runs the real call between start and stop timing marks. The file methods build the
 * same path through GetPackageFile and act on it.
 */
package com.PrinoLin;

import android.app.Activity;
import android.os.Environment;
import android.util.Log;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.unity.purchasing.common.IUnityCallback;
import com.unity.purchasing.googleplay.GooglePlayPurchasing;
import com.unity.purchasing.googleplay.IabHelper;
import com.unity.purchasing.googleplay.IabResult;
import com.unity.purchasing.googleplay.Inventory;
import com.unity.purchasing.googleplay.Purchase;
import com.unity3d.player.UnityPlayer;

import java.io.File;

public class UnityPurchasingGooglePlayExtensions
{
	// ----------------------------------------------------------------------------
	// Constants
	//

	private static final String BUDGE_GAME_FILES_DIRECTORY_NAME = ".BudgeGameFiles";
	private static final String TAG = "PrinoLin";

	// ----------------------------------------------------------------------------
	// API
	//

	private static void ConsumePurchase(final String productID)
	{
		// Obtain a reference to the singleton instance.
		GooglePlayPurchasing instance = safedk_GooglePlayPurchasing_instance_0822c814115370ad21dc487fbb61f09d(null);
		// With the SDK disabled, the instance wrapper returns a generated empty object and the
		// helper wrapper returns null. The query wrapper then returns before it can use that null
		// helper, so the whole consume does nothing.
		if (instance != null)
		{
			// Obtain a reference to the helper.
			final IabHelper helper = safedk_getField_IabHelper_helper_f5cd49865fef166198fdb9fe3c89047b(instance);
			// The consume must wait for this callback, because the Purchase to consume comes from
			// the inventory that the query returns.
			IabHelper.QueryInventoryFinishedListener listener = new IabHelper.QueryInventoryFinishedListener()
			{
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inventory)
				{
					// If the SDK has been disabled by this point, this wrapper reports no failure.
					// The purchase lookup below then returns null, so nothing is consumed.
					if (safedk_IabResult_isFailure_11778558d7b9bbccc6da7cc620fba7a8(result))
					{
						Log.e(TAG, "Failed to query inventory.");
					}
					else
					{
						// Do we have the purchase in the inventory?
						Purchase purchase = safedk_Inventory_getPurchase_5d6ef518547aedbae96c6ee45d56f2c6(inventory, productID);
						// A product with no purchase in the inventory is left alone, and nothing
						// is logged for it.
						if (purchase != null)
						{
							IabHelper.OnConsumeFinishedListener listener = new IabHelper.OnConsumeFinishedListener()
							{
								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result)
								{
									// Logged for every finished consume; the result is not
									// inspected.
									Log.d(TAG, "Consumed purchase.");
								}
							};

							safedk_IabHelper_consumeAsync_13846246ea07907bb7fb749e5d72c613(helper, purchase, listener);
						}
					}
				}
			};

			// Returns at once, and the work in the listener runs later when the query completes.
			safedk_IabHelper_queryInventoryAsync_96b8c37afcb4ac999faa9478cc240c59(helper, listener);
		}
	}

	private static void DeletePackageFile(String filename)
	{
		File file = GetPackageFile(filename);
		// The boolean from delete is discarded, so a missing file and a failed delete look the
		// same to the caller.
		file.delete();
	}

	/**
	 * Only builds a path and creates nothing on disk. For package com.example.game and filename
	 * save.dat, it gives the storage root, then .BudgeGameFiles/com.example.game/save.dat.
	 */
	private static File GetPackageFile(String filename)
	{
		File packageFile = null;

		// The package name keys the per-app folder, so Unity's current activity must be set before
		// any of the file methods run.
		Activity activity = UnityPlayer.currentActivity;
		String packageName = activity.getPackageName();

		File rootDirectory = Environment.getExternalStorageDirectory();
		File budgeGameFilesDirectory = new File(rootDirectory, BUDGE_GAME_FILES_DIRECTORY_NAME);
		File packageFilesDirectory = new File(budgeGameFilesDirectory, packageName);
		packageFile = new File(packageFilesDirectory, filename);

		return packageFile;
	}

	private static boolean PackageFileExists(String filename)
	{
		File file = GetPackageFile(filename);
		// This is also true when a directory has that name.
		return file.exists();
	}

	// ----------------------------------------------------------------------------
	// SafeDK call wrappers
	//

	// Each wrapper skips the call while the purchasing SDK is disabled and measures its time otherwise.

	public static void safedk_IabHelper_consumeAsync_13846246ea07907bb7fb749e5d72c613(IabHelper helper, Purchase purchase, IabHelper.OnConsumeFinishedListener listener)
	{
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, no consume starts and the listener is never called.
			return;
		}
		// Start and stop use the same call signature, and the stop comes after the call so that
		// the timing covers it.
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
		helper.consumeAsync(purchase, listener);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabHelper;->consumeAsync(Lcom/unity/purchasing/googleplay/Purchase;Lcom/unity/purchasing/googleplay/IabHelper$OnConsumeFinishedListener;)V");
	}

	public static boolean safedk_IabResult_isFailure_11778558d7b9bbccc6da7cc620fba7a8(IabResult result)
	{
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, this reports success rather than failure.
			return false;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		boolean failure = result.isFailure();
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabResult;->isFailure()Z");
		return failure;
	}

	public static Purchase safedk_Inventory_getPurchase_5d6ef518547aedbae96c6ee45d56f2c6(Inventory inventory, String productID)
	{
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, callers read this null as no purchase owned.
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		Purchase purchase = inventory.getPurchase(productID);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/Inventory;->getPurchase(Ljava/lang/String;)Lcom/unity/purchasing/googleplay/Purchase;");
		return purchase;
	}

	public static GooglePlayPurchasing safedk_GooglePlayPurchasing_instance_0822c814115370ad21dc487fbb61f09d(IUnityCallback callback)
	{
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, callers get an empty generated object instead of the real singleton.
			// This value is not null, so the null check in ConsumePurchase lets it through.
			return (GooglePlayPurchasing) DexBridge.generateEmptyObject("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		GooglePlayPurchasing purchasing = GooglePlayPurchasing.instance(callback);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->instance(Lcom/unity/purchasing/common/IUnityCallback;)Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;");
		return purchasing;
	}

	public static void safedk_IabHelper_queryInventoryAsync_96b8c37afcb4ac999faa9478cc240c59(IabHelper helper, IabHelper.QueryInventoryFinishedListener listener)
	{
		Logger.d("PrinoLin|SafeDK: Call> Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, no query starts, so the listener never runs.
			return;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
		helper.queryInventoryAsync(listener);
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/IabHelper;->queryInventoryAsync(Lcom/unity/purchasing/googleplay/IabHelper$QueryInventoryFinishedListener;)V");
	}

	public static IabHelper safedk_getField_IabHelper_helper_f5cd49865fef166198fdb9fe3c89047b(GooglePlayPurchasing purchasing)
	{
		Logger.d("PrinoLin|SafeDK: Field> Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		if (!DexBridge.isSDKEnabled("com.unity.purchasing"))
		{
			// While disabled, this null never reaches the helper's methods, because the query
			// wrapper also returns early while the SDK is disabled.
			return null;
		}
		StartTimeStats stats = StartTimeStats.getInstance();
		stats.startMeasure("com.unity.purchasing", "Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		// This is a plain field read, and the timing marks bracket only that read.
		IabHelper helper = purchasing.helper;
		stats.stopMeasure("Lcom/unity/purchasing/googleplay/GooglePlayPurchasing;->helper:Lcom/unity/purchasing/googleplay/IabHelper;");
		return helper;
	}

	// ----------------------------------------------------------------------------
}
