// Stand-in for Unity IAP's IabResult (not rebuilt): the stand-in billing answers without failing.
package com.unity.purchasing.googleplay;

public class IabResult
{
	public boolean isFailure()
	{
		return false;
	}
}
