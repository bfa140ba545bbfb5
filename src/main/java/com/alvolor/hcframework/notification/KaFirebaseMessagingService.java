package com.alvolor.hcframework.notification;

import android.content.Context;

import com.alvolor.hcframework.HCFramework;

import java.util.Map;

public class KaFirebaseMessagingService {

	/**
	 * Shows a push data message as a notification; HCFramework.handleFirebaseMessage does the
	 * work, and leaves messages carrying "hc" or "ll" to Helpchatter.
	 */
	public static void handleFirebaseMessage(Context context, Map<String, String> data) {
		HCFramework.handleFirebaseMessage(context, data);
	}
}
