package com.alvolor.helpchatter;

/** Where a chat message stands: being sent, sent (or received), or failed to send. */
public enum MessageStatus {
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
