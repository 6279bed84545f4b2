/*
 * Checks ConsumePurchase and the package-file helpers of UnityPurchasingGooglePlayExtensions.
 * GooglePlayPurchasing.instance returns one shared object, and the tests swap its public helper
 * field: own installs a helper whose inventory holds a Purchase for one product, and tearDown puts
 * back a plain IabHelper. Success is read from the log, where consumed looks for "Consumed
 * purchase." under the tag "PrinoLin". The system property safedk.disabled, read by
 * DexBridge.isSDKEnabled, must stop the consume when it names com.unity.purchasing.
 */
package com.PrinoLin;

import static com.lanbenex.host.UnityJni.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.unity.purchasing.googleplay.GooglePlayPurchasing;
import com.unity.purchasing.googleplay.IabHelper;
import com.unity.purchasing.googleplay.IabResult;
import com.unity.purchasing.googleplay.Inventory;
import com.unity.purchasing.googleplay.Purchase;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UnityPurchasingGooglePlayExtensionsTest
{
	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown()
	{
		// The property is global to the JVM, so it is cleared after every test to keep the switch
		// from reaching the next one.
		System.clearProperty("safedk.disabled");
		// The instance is a static singleton; without this reset, a product owned in one test
		// would stay owned in the next.
		GooglePlayPurchasing.instance(null).helper = new IabHelper();
	}

	/** Test code alone makes a product owned: the stand-in billing answers unpaid. */
	private static void own(final String productID)
	{
		GooglePlayPurchasing.instance(null).helper = new IabHelper()
		{
			@Override
			public void queryInventoryAsync(QueryInventoryFinishedListener listener)
			{
				// Answers at once on the caller's thread, with a result whose isFailure is false.
				listener.onQueryInventoryFinished(new IabResult(), new Inventory()
				{
					@Override
					public Purchase getPurchase(String id)
					{
						// Only the product passed to own gets a Purchase; any other ID gives null,
						// as the plain inventory does for every ID.
						return productID.equals(id) ? new Purchase() : null;
					}
				});
			}
		};
	}

	private static boolean consumed()
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PrinoLin"))
		{
			if (item.msg.equals("Consumed purchase."))
			{
				return true;
			}
		}
		return false;
	}

	@Test
	public void consumesTheOwnedPurchaseOfTheProduct() throws Exception
	{
		own("gems");
		call(UnityPurchasingGooglePlayExtensions.class, "ConsumePurchase", "gems");
		assertTrue(consumed());
	}

	@Test
	public void consumesNothingOnTheUnpaidStandIn() throws Exception
	{
		call(UnityPurchasingGooglePlayExtensions.class, "ConsumePurchase", "gems");
		assertFalse(consumed());
	}

	@Test
	public void consumesNothingWhileSafeDkTurnsThePurchasingSdkOff() throws Exception
	{
		own("gems");
		System.setProperty("safedk.disabled", "com.unity.purchasing");
		call(UnityPurchasingGooglePlayExtensions.class, "ConsumePurchase", "gems");
		assertFalse(consumed());
	}

	@Test
	public void packageFileExistsOnceWrittenUntilDeleted() throws Exception
	{
		File file = (File) call(UnityPurchasingGooglePlayExtensions.class, "GetPackageFile", "save.dat");
		// The path is external storage, then .BudgeGameFiles, then a folder named for the package,
		// then the given name.
		assertEquals(new File(Environment.getExternalStorageDirectory(),
				".BudgeGameFiles/com.lanbenex.nativeutilitiesresources/save.dat"), file);
		// PackageFileExists comes back as a boxed Boolean through UnityJni, so it is compared with
		// assertEquals.
		assertEquals(false, call(UnityPurchasingGooglePlayExtensions.class, "PackageFileExists", "save.dat"));

		file.getParentFile().mkdirs();
		assertTrue(file.createNewFile());
		assertEquals(true, call(UnityPurchasingGooglePlayExtensions.class, "PackageFileExists", "save.dat"));

		call(UnityPurchasingGooglePlayExtensions.class, "DeletePackageFile", "save.dat");
		assertFalse(file.exists());
		// Deleting a file that is already gone must not throw.
		call(UnityPurchasingGooglePlayExtensions.class, "DeletePackageFile", "save.dat");
	}
}
