package com.alvolor.hcframework.notification;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class KaFirebaseMessagingService {




	private static final int  NON_EXISTING_REQUEST_CODE = 1;
	private static final String TAG = "HCFramework";

	public static void handleFirebaseMessage(Context context, Map<String, String> data) {
		Bundle bundle = createBundleFromMap(data);
		if (!bundle.containsKey("hc") && !bundle.containsKey("ll")) {
			showNotification(context, bundle, "Firebase");
		}
	}

	private static void showNotification(Context context, Bundle bundle, String notificationType) {
		NotificationManager.show(context, bundle, notificationType, getRequestCode(bundle));
	}

	private static Bundle createBundleFromMap(Map<String, String> data) {
		if (data == null) {
			return new Bundle(0);
		}

		Bundle bundle = new Bundle(data.size());
		for (Map.Entry<String, String> entry : data.entrySet()) {
			bundle.putString(entry.getKey(), entry.getValue());
		}

		return bundle;
	}

	private static int getRequestCode(Bundle bundle) {
		if (bundle == null) {
			return NON_EXISTING_REQUEST_CODE;
		}

		if (bundle.containsKey("ll")) {
			try {
				return new JSONObject(bundle.getString("ll"))
						.getInt("ca");
			} catch (JSONException error) {
				Log.e(TAG, "getRequestCode error=" + error.getMessage());
			}
		}

		return NON_EXISTING_REQUEST_CODE;
	}


}
