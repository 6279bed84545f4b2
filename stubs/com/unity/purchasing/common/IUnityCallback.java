// Stand-in for Unity IAP's IUnityCallback (not rebuilt): the project only passes it on.
package com.unity.purchasing.common;

public interface IUnityCallback
{
}
