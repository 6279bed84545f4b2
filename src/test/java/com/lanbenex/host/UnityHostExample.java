/*
 * Runs each plug-in call once in a fixed order and prints what it returns. Inputs come from system
 * properties (url, package, locale, amount, file, product), each with a default, so a bare run
 * needs none. The dialog is dismissed and the main looper idled before moving on, so its close
 * message is logged ahead of the later output. The test has no assertions and fails only on an
 * exception.
 */
package com.lanbenex.host;

import static com.lanbenex.host.UnityJni.call;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.DalveLix.NativeWebView.NativeWebViewController;
import com.DalveLix.Security.AndroidAppSecurity;
import com.PrinoLin.UnityPurchasingExtensions;
import com.PrinoLin.UnityPurchasingGooglePlayExtensions;
import com.lanbenex.nativeutilitiesresources.R;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Locale;

/**
 * Plays Unity's part under Robolectric: sets the current activity, calls each job as Unity's JNI
 * does on the -D inputs, and prints what comes back. The log (Unity's messages included) goes to
 * standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run() throws Exception
	{
		// With ShadowLog on standard output, the log lines, including Unity's messages and the
		// PrinoLin consume line, print in step with the println output.
		ShadowLog.stream = System.out;
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		// Defaults to the app's own package, so getPackageInfo prints that name unless -Dpackage
		// names a package that is not installed, which prints null.
		String packageName = System.getProperty("package", UnityPlayer.currentActivity.getPackageName());
		// A BCP 47 tag: Locale.forLanguageTag turns en-US into language en and country US, so by
		// default GetCountryCode prints US.
		String locale = System.getProperty("locale", "en-US");
		// A value that is not a number throws NumberFormatException here, before any plug-in call
		// runs.
		double amount = Double.parseDouble(System.getProperty("amount", "1234.5"));
		String file = System.getProperty("file", "save.dat");

		call(NativeWebViewController.class, "ShowWebView", System.getProperty("url", "https://example.com/"));
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView webView = dialog.findViewById(R.id.webview);
		System.out.println("ShowWebView: dialog showing " + dialog.isShowing() + ", loaded " + shadowOf(webView).getLastLoadedUrl());
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("getInstalledPackageNames: " + Arrays.toString((String[]) call(AndroidAppSecurity.class, "getInstalledPackageNames")));
		PackageInfo info = (PackageInfo) call(AndroidAppSecurity.class, "getPackageInfo", packageName, 0);
		System.out.println("getPackageInfo(" + packageName + "): " + (info == null ? null : info.packageName));

		call(UnityPurchasingExtensions.class, "SetLocale", Locale.forLanguageTag(locale));
		System.out.println("SetLocale(" + locale + ")");
		System.out.println("FormatCurrencyString(" + amount + "): " + call(UnityPurchasingExtensions.class, "FormatCurrencyString", amount));
		System.out.println("GetCountryCode: " + call(UnityPurchasingExtensions.class, "GetCountryCode"));

		String product = System.getProperty("product", "gems");
		// Nothing here puts a purchase in the helper's inventory, so with the default helper no
		// consume line is logged.
		call(UnityPurchasingGooglePlayExtensions.class, "ConsumePurchase", product);
		System.out.println("ConsumePurchase(" + product + "): done; the log says \"Consumed purchase.\" only for an owned one");
		// Nothing here creates the file, so this is expected to print false, both here and after
		// the delete.
		System.out.println("PackageFileExists(" + file + "): " + call(UnityPurchasingGooglePlayExtensions.class, "PackageFileExists", file));
		call(UnityPurchasingGooglePlayExtensions.class, "DeletePackageFile", file);
		System.out.println("DeletePackageFile(" + file + "), then PackageFileExists: " + call(UnityPurchasingGooglePlayExtensions.class, "PackageFileExists", file));
	}
}
