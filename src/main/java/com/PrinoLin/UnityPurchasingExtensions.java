/*
 * Formats money amounts and reports a country code, both from one locale that GetLocale picks. A
 * locale pinned through SetLocale wins; otherwise GetLocale reads the locale from the
 * configuration of the application context of Unity's current activity. FormatCurrencyString and
 * GetCountryCode both call GetLocale on every use, so a new pin takes effect on their next call.
 */
package com.PrinoLin;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.unity3d.player.UnityPlayer;

import java.text.NumberFormat;
import java.util.Locale;

public class UnityPurchasingExtensions
{
	// ----------------------------------------------------------------------------
	// Globals
	//

	private static Locale m_CustomLocale													= null;

	// ----------------------------------------------------------------------------
	// API
	//

	private static void SetLocale(Locale locale)
	{
		// Passing null removes the pin, so later calls go back to the device configuration locale.
		m_CustomLocale = locale;
	}

	private static String FormatCurrencyString(double amount)
	{
		String formattedAmount = null;

		Locale locale = GetLocale();
		if (locale != null)
		{
			// With Locale.US, for example, an amount of 1234.5 formats as $1,234.50.
			NumberFormat format = NumberFormat.getCurrencyInstance(locale);

			if (format != null)
			{
				formattedAmount = format.format(amount);
			}
		}

		// Null when no locale or currency format could be found.
		return formattedAmount;
	}

	// ----------------------------------------------------------------------------
	// Internal
	//

	private static String GetCountryCode()
	{
		String countryCode = null;

		Locale locale = GetLocale();
		if (locale != null)
		{
			// The country of a locale that was built without one is an empty string, not null.
			countryCode = locale.getCountry();
		}

		return countryCode;
	}

	private static Locale GetLocale()
	{
		Locale locale = null;

		if (m_CustomLocale != null)
		{
			locale = m_CustomLocale;
		}
		else
		{
			Activity activity = UnityPlayer.currentActivity;
			Context context = activity.getApplicationContext();

			Resources resources = context.getResources();
			Configuration configuration = resources.getConfiguration();

			if (configuration != null)
			{
				// Only reached without a pinned locale, and needs Unity's current activity to be
				// set.
				locale = configuration.locale;
			}
		}

		return locale;
	}

	// ----------------------------------------------------------------------------
}
