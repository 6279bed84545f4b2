// Replacement for SafeDK's StartTimeStats: times each measure, by its key, and logs what it took.
package com.safedk.android.analytics;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class StartTimeStats
{
	private static final StartTimeStats instance = new StartTimeStats();

	private final Map<String, String> sdks = new HashMap<String, String>();
	private final Map<String, Long> starts = new HashMap<String, Long>();

	public static StartTimeStats getInstance()
	{
		return instance;
	}

	public synchronized void startMeasure(String sdk, String key)
	{
		sdks.put(key, sdk);
		starts.put(key, System.nanoTime());
	}

	public synchronized void stopMeasure(String key)
	{
		Long start = starts.remove(key);
		if (start != null)
		{
			Logger.d(sdks.remove(key) + " " + key + " took " + (System.nanoTime() - start) / 1000 + " us");
		}
	}
}
