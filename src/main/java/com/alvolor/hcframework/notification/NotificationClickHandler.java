/*
 * Handles a notification tap broadcast. It opens the app's launch activity with the broadcast's
 * extras copied over, then adds the original intent to IntentHandler.intents.
 */
package com.alvolor.hcframework.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import unnamed.IntentHandler;

public class NotificationClickHandler extends BroadcastReceiver {

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		final String packageName = context.getPackageName();
		if (packageName == null) {
			return;
		}

		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (launchIntent == null) {
			return;
		}

		final Bundle extras = intent.getExtras();
		if (extras != null) {
			// Copying the extras lets the launched activity read the tap's data.
			launchIntent.putExtras(extras);
		}

		context.startActivity(launchIntent);

		IntentHandler.intents.add(intent);
	}
}
