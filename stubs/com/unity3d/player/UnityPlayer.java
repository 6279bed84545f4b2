// Stand-in for the Unity engine's UnityPlayer (not rebuilt): the host sets currentActivity, and the
// messages meant for Unity's scripts go to the log under the tag "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
	public static Activity currentActivity;

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
