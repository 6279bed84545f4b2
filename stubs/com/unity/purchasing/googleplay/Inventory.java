// Stand-in for Unity IAP's Inventory (not rebuilt): unpaid, it holds no purchase.
package com.unity.purchasing.googleplay;

public class Inventory
{
	public Purchase getPurchase(String productID)
	{
		return null;
	}
}
