package com.DalveLix.Security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Package queries go through the current Unity activity. Each helper returns null rather than
 * throwing when the activity or its PackageManager is missing.
 */
public class AndroidAppSecurity {

    /**
     * Gets a list of installed packages
     *
     * @return A List of installed PackageInfo objects
     */
    private static List<PackageInfo> getInstalledPackages() {
        List<PackageInfo> installedPackages = null;
        Context activity = UnityPlayer.currentActivity;

        if (activity != null) {
            PackageManager packageManager = activity.getPackageManager();
            if (packageManager != null) {
                installedPackages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
            }
        }

        return installedPackages;
    }

    /**
     * Gets the names of the installed packages
     *
     * @return An array of installed package names; null if the packages could not be queried
     */
    private static String[] getInstalledPackageNames() {
        // Null means the query could not run. An empty array means it ran and found no names.
        String[] installedPackageNames = null;
        List<PackageInfo> installedPackages = getInstalledPackages();

        if (installedPackages != null)
            installedPackageNames = getPackageNames(installedPackages);

        return installedPackageNames;
    }

    /**
     * Gets a single PackageInfo object for the specified package name
     *
     * @param packageName String - The package name of the package to query
     * @param flags       int - Not used; the PackageManager is queried without flags
     * @return The specified PackageInfo object if found; null otherwise
     */
    private static PackageInfo getPackageInfo(String packageName, int flags) {
        PackageInfo packageInfo = null;

        try {
            Context activity = UnityPlayer.currentActivity;
            if (activity != null) {
                PackageManager packageManager = activity.getPackageManager();
                if (packageManager != null) {
                    // NameNotFoundException for an uninstalled package is caught below, so callers
                    // get null.
                    packageInfo = packageManager.getPackageInfo(packageName, 0);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // noop
        }

        return packageInfo;
    }

    /**
     * Given a list of PackageInfo objects, returns an array of package names for said objects
     *
     * @param packageInfos The list of package info objects
     * @return The list of package names represented by the PackageInfo objects
     */
    private static String[] getPackageNames(List<PackageInfo> packageInfos) {
        List<String> packageNames = new ArrayList<String>();

        // Null entries are skipped, so the result can be shorter than the input list. An empty
        // list gives an empty array.
        for (PackageInfo packageInfo : packageInfos) {
            if (packageInfo != null)
                packageNames.add(packageInfo.packageName);
        }

        return packageNames.toArray(new String[0]);
    }
}
