// Stand-in for Unity IAP's Purchase (not rebuilt): the project only passes it on.
package com.unity.purchasing.googleplay;

public class Purchase
{
}
