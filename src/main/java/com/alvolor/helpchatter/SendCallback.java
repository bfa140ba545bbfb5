package com.alvolor.helpchatter;

/** Follows a message that the socket is sending. */
public interface SendCallback {
    void onUpdate(String serverId, MessageStatus status);

    /** True while the chat still waits for this message's file to be uploaded. */
    boolean isWaitingForUpload();
}
