/*
 * Checks the package queries of AndroidAppSecurity, called by name through UnityJni. The list of
 * installed names must hold both the test app's own package and the extra one that setUp installs.
 * getPackageInfo must return info for an installed name and null for a missing one, and both calls
 * must return null when UnityPlayer.currentActivity is null.
 */
package com.DalveLix.Security;

import static com.lanbenex.host.UnityJni.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidAppSecurityTest
{
	/**
	 * Package of the app that Robolectric builds the activity for; it must appear among the
	 * installed names.
	 */
	private static final String OWN_PACKAGE = "com.lanbenex.nativeutilitiesresources";

	@Before
	public void setUp()
	{
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// Registers a second package with Robolectric's package manager, so the list must hold
		// more than the app itself.
		shadowOf(UnityPlayer.currentActivity.getPackageManager()).installPackage(other);
	}

	@Test
	public void listsTheInstalledPackageNames() throws Exception
	{
		List<String> names = Arrays.asList((String[]) call(AndroidAppSecurity.class, "getInstalledPackageNames"));
		assertTrue(names.contains(OWN_PACKAGE));
		assertTrue(names.contains("com.example.other"));
	}

	@Test
	public void givesThePackageInfoOfAnInstalledPackageAndNullOtherwise() throws Exception
	{
		// The trailing 0 is boxed as an Integer for getPackageInfo's int flags, and UnityJni
		// matches by name and argument count, so two arguments select the two-parameter method.
		PackageInfo info = (PackageInfo) call(AndroidAppSecurity.class, "getPackageInfo", "com.example.other", 0);
		assertEquals("com.example.other", info.packageName);
		assertNull(call(AndroidAppSecurity.class, "getPackageInfo", "com.example.missing", 0));
	}

	@Test
	public void givesNullWithoutACurrentActivity() throws Exception
	{
		UnityPlayer.currentActivity = null;
		assertNull(call(AndroidAppSecurity.class, "getInstalledPackageNames"));
		assertNull(call(AndroidAppSecurity.class, "getPackageInfo", OWN_PACKAGE, 0));
	}
}
