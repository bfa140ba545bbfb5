/*
 * Relays Firebase Cloud Messaging callbacks to the Helpchatter singleton, logging each first:
 * incoming message payloads go to its message handler with the app context, and new registration
 * tokens go to its token setter.
 */
package com.alvolor.helpchatter;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class HelpchatterFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        Helpchatter.getInstance().debugLog("HelpchatterFirebaseMessagingService.onMessageReceived: " + message.getData());
        Helpchatter.handleFirebaseMessage(Helpchatter.getContext(), message);
    }

    /**
     * Firebase calls this when it issues a new registration token, including when it rotates an
     * existing one.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Helpchatter.getInstance().debugLog("HelpchatterFirebaseMessagingService.onNewToken: " + token);
        Helpchatter.setFirebaseToken(token);
    }
}
