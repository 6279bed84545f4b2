// Stand-in for Unity IAP's Google Play IabHelper (not rebuilt): the inventory it reports holds no
// purchase, so nothing is owned; a consume reports back at once.
package com.unity.purchasing.googleplay;

public class IabHelper
{
	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(), new Inventory());
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener)
	{
		listener.onConsumeFinished(purchase, new IabResult());
	}
}
