/*
 * Checks that FormatCurrencyString and GetCountryCode follow the device locale, which the
 * qualifiers set to French (France), until SetLocale supplies another locale. Once SetLocale is
 * given null, they fall back to the device locale again.
 */
package com.PrinoLin;

import static com.lanbenex.host.UnityJni.call;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.NumberFormat;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "fr-rFR")
public class UnityPurchasingExtensionsTest
{
	/**
	 * The expected text comes from the JDK's own French formatter rather than being written out,
	 * so the test does not depend on the exact separator characters that format uses.
	 */
	private static final String DEVICE_PRICE = NumberFormat.getCurrencyInstance(Locale.FRANCE).format(1234.5);

	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void formatsThePriceAndGivesTheCountryOfTheDeviceLocale() throws Exception
	{
		assertEquals(DEVICE_PRICE, call(UnityPurchasingExtensions.class, "FormatCurrencyString", 1234.5));
		assertEquals("FR", call(UnityPurchasingExtensions.class, "GetCountryCode"));
	}

	@Test
	public void customLocaleOverridesTheDeviceLocaleUntilSetToNull() throws Exception
	{
		call(UnityPurchasingExtensions.class, "SetLocale", Locale.US);
		assertEquals("$1,234.50", call(UnityPurchasingExtensions.class, "FormatCurrencyString", 1234.5));
		assertEquals("US", call(UnityPurchasingExtensions.class, "GetCountryCode"));

		// The cast makes null a single argument rather than a null varargs array, so args.length
		// is 1 and UnityJni finds the one-parameter SetLocale.
		call(UnityPurchasingExtensions.class, "SetLocale", (Object) null);
		assertEquals(DEVICE_PRICE, call(UnityPurchasingExtensions.class, "FormatCurrencyString", 1234.5));
		assertEquals("FR", call(UnityPurchasingExtensions.class, "GetCountryCode"));
	}
}
