// Stand-in for Unity IAP's GooglePlayPurchasing (not rebuilt): one instance, whose helper answers unpaid.
package com.unity.purchasing.googleplay;

import com.unity.purchasing.common.IUnityCallback;

public class GooglePlayPurchasing
{
	private static GooglePlayPurchasing instance;

	public IabHelper helper = new IabHelper();

	public static synchronized GooglePlayPurchasing instance(IUnityCallback callback)
	{
		if (instance == null)
		{
			instance = new GooglePlayPurchasing();
		}
		return instance;
	}
}
