// Replacement for SafeDK's Logger: debug lines go to the log under the tag "SafeDK".
package com.safedk.android.utils;

import android.util.Log;

public class Logger
{
	public static void d(String message)
	{
		Log.d("SafeDK", message);
	}
}
