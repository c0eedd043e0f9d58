/*
 * Wraps Flurry analytics in static calls: Init stores the API key and opens a session on the main
 * activity, and after that OnStartSession and OnStopSession forward session start and end. Before
 * Init both do nothing, while events are logged whether or not Init has run.
 */
package com.pelribex;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class F84FlurryManager {
	private static boolean isInitialized = false;
	private static String appID;

	public static void OnStartSession() {
		if(isInitialized) {
			FlurryAgent.onStartSession(F84Application.getMainActivity(), appID);
		}
	}
	
	public static void OnStopSession() {
		if(isInitialized) {
			FlurryAgent.onEndSession(F84Application.getMainActivity());
		}
	}
	
	public static void Init(String apiKey) {
		appID = apiKey;
		isInitialized = true;
		OnStartSession();
	}
	
	public static void LogEvent(String eventName) {
		FlurryAgent.logEvent(eventName);
	}

	/**
	 * Sends one parameter, so score 120 is logged with the map {"score": "120"}.
	 */
	public static void LogEventWithParameters(String eventName, int score) {
		Map<String, String> eventParams = new HashMap<String, String>();
		eventParams.put("score", Integer.toString(score));
		FlurryAgent.logEvent(eventName, eventParams);
	}

}
