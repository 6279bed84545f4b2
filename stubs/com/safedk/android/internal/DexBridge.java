// Replacement for SafeDK's DexBridge. The system property safedk.disabled, a comma-separated list of
// SDK names, stands in for SafeDK's remote switch that turns SDKs off.
package com.safedk.android.internal;

import org.objenesis.ObjenesisStd;

import java.util.Arrays;

public class DexBridge
{
	public static boolean isSDKEnabled(String sdk)
	{
		return !Arrays.asList(System.getProperty("safedk.disabled", "").split(",")).contains(sdk);
	}

	/**
	 * An instance of the class that a JVM type descriptor such as "Lcom/x/Y;" names, made without
	 * running a constructor, so its fields are left unset.
	 */
	public static Object generateEmptyObject(String descriptor)
	{
		String className = descriptor.substring(1, descriptor.length() - 1).replace('/', '.');
		try
		{
			return new ObjenesisStd().newInstance(Class.forName(className));
		}
		catch (ClassNotFoundException e)
		{
			throw new IllegalArgumentException(descriptor, e);
		}
	}
}
