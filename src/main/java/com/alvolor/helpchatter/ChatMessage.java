/*
 * Holds one chat message and converts it to and from JSON, both for the server's data and for the
 * hcMessages list that InitMessageManager stores in preferences.
 */
package com.alvolor.helpchatter;

import org.json.JSONObject;

/**
 * One message of the conversation: the player's (sent over the socket) or an agent's. Its JSON is
 * the server's: timestamp, content, isAgent, accountName.
 */
public class ChatMessage {
    /**
     * Set on the device when the message is made and replaced by the server's time once it is
     * sent; together with isAgent it is what InitMessageManager compares to find duplicates.
     */
    public long timestamp;
    public String content;
    public boolean isAgent;
    public String accountName;
    public MessageStatus status;
    public String serverId;
    /** The photo or video of a message being sent; not stored. */
    public MediaPicker media;

    public ChatMessage(long timestamp, String content, boolean isAgent, String accountName, MessageStatus status) {
        this.timestamp = timestamp;
        this.content = content;
        this.isAgent = isAgent;
        this.accountName = accountName;
        this.status = status;
    }

    /**
     * Missing fields take the opt defaults (0, "", false); a missing status means COMPLETED, an
     * unknown status name makes valueOf throw, and a missing serverId stays null.
     */
    public static ChatMessage fromJson(JSONObject json) {
        ChatMessage message = new ChatMessage(json.optLong("timestamp"), json.optString("content"),
                json.optBoolean("isAgent"), json.optString("accountName"),
                MessageStatus.valueOf(json.optString("status", MessageStatus.COMPLETED.name())));
        message.serverId = json.optString("serverId", null);
        return message;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A failure while putting any field is logged, and the object built up to that point is
        // returned.
        try {
            json.put("timestamp", timestamp).put("content", content).put("isAgent", isAgent)
                    .put("accountName", accountName).put("status", status.name()).put("serverId", serverId);
        } catch (Exception e) {
            Helpchatter.getInstance().logError("ChatMessage.toJson: error=" + e);
        }
        return json;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public boolean isFailed() {
        return status == MessageStatus.FAILED;
    }

    public boolean isInProgress() {
        return status == MessageStatus.IN_PROGRESS;
    }
}
