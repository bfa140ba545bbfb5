package com.alvolor.helpchatter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsManager;

/**
 * The message store of the chat. Every message of the conversation is kept in Helpchatter's
 * preferences (hcMessages); the newest are loaded into messages, which the chat shows, and older
 * ones are loaded as the player scrolls up.
 */
public class InitMessageManager {
    private static final InitMessageManager instance = new InitMessageManager();
    private static final int FIRST_LOAD = 20;

    /** The loaded messages, oldest first: the tail of the stored ones. */
    public final List<ChatMessage> messages = new ArrayList<>();
    private final List<ChatMessage> stored = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static InitMessageManager getInstance() {
        return instance;
    }

    private void save() {
        JSONArray array = new JSONArray();
        for (ChatMessage message : stored) {
            array.put(message.toJson());
        }
        PrefsManager.editor.putString("hcMessages", array.toString());
        PrefsManager.save();
    }

    /** Reads the stored conversation and loads its newest messages. */
    public void restore() {
        stored.clear();
        messages.clear();
        try {
            JSONArray array = new JSONArray(PrefsManager.preferences.getString("hcMessages", "[]"));
            for (int i = 0; i < array.length(); i++) {
                stored.add(ChatMessage.fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Helpchatter.getInstance().logError("InitMessageManager.restore: error=" + e);
        }
        messages.addAll(stored.subList(Math.max(0, stored.size() - FIRST_LOAD), stored.size()));
    }

    public int getLoadedCount() {
        return messages.size();
    }

    public int getUnloadedCount() {
        return stored.size() - messages.size();
    }

    /** Loads the count stored messages just older than the loaded ones. */
    public void loadMore(int count, DoneCallback done) {
        int end = getUnloadedCount();
        messages.addAll(0, stored.subList(Math.max(0, end - count), end));
        done.onDone();
    }

    /** With nothing stored on the device, asks the server for the conversation's history. */
    public void loadHistory(HelpchatterActivity activity) {
        ServerApiHelper.getInstance().getOldMessages(System.currentTimeMillis(), (isSuccess, data) -> {
            try {
                if (isSuccess) {
                    JSONArray history = new JSONArray(data);
                    activity.downloadPreviousMessage(history, history.length() - 1,
                            () -> activity.runOnUiThread(activity::scrollToLastMessage));
                }
            } catch (JSONException e) {
                Helpchatter.getInstance().logError("InitMessageManager.loadHistory: error=" + e);
            }
        });
    }

    public boolean isChatboxHidden() {
        return Helpchatter.getInstance().isChatboxHidden();
    }

    private boolean has(ChatMessage message) {
        for (ChatMessage known : stored) {
            if (known.timestamp == message.timestamp && known.isAgent == message.isAgent) {
                return true;
            }
        }
        return false;
    }

    /** Adds a message from the server after the others, unless it is known. */
    public void appendMessage(JSONObject json, DoneCallback done) {
        ChatMessage message = ChatMessage.fromJson(json);
        if (!has(message)) {
            stored.add(message);
            messages.add(message);
            save();
        }
        done.onDone();
    }

    /** Adds an older message from the server before the others, unless it is known. */
    public void insertMessage(JSONObject json, DoneCallback done) {
        ChatMessage message = ChatMessage.fromJson(json);
        if (!has(message)) {
            stored.add(0, message);
            messages.add(0, message);
            save();
        }
        done.onDone();
    }

    /** A message pushed over the socket: added on the main thread, which then runs done. */
    public void addNewMessage(JSONObject json, DoneCallback done) {
        main.post(() -> appendMessage(json, done));
    }

    /** Shows a message again; false when it is shown already. */
    public boolean addMessage(ChatMessage message) {
        if (messages.contains(message)) {
            return false;
        }
        if (!stored.contains(message)) {
            stored.add(message);
        }
        messages.add(message);
        return true;
    }

    public void removeMessage(ChatMessage message) {
        messages.remove(message);
        stored.remove(message);
        save();
    }

    /** The newest timestamp that came from the server, or 0. */
    public long getLastTimestamp() {
        long last = 0;
        for (ChatMessage message : stored) {
            if (message.status == MessageStatus.COMPLETED) {
                last = Math.max(last, message.timestamp);
            }
        }
        return last;
    }

    /** The oldest of the player's messages that has not reached the server. */
    public ChatMessage getFailedMessage() {
        for (ChatMessage message : stored) {
            if (message.isFailed() || message.isInProgress()) {
                return message;
            }
        }
        return null;
    }

    /** A new message of the player, shown and stored while it is being sent. */
    public ChatMessage createMessage(long timestamp, String content, MediaPicker picker) {
        ChatMessage message = new ChatMessage(timestamp, content, false, "", MessageStatus.IN_PROGRESS);
        message.media = picker;
        stored.add(message);
        messages.add(message);
        save();
        return message;
    }

    public void markSent(ChatMessage message, long timestamp, String serverId) {
        message.serverId = serverId;
        markResent(message, timestamp);
    }

    /** The server's timestamp replaces the local one; the message is sent. */
    public void markResent(ChatMessage message, long timestamp) {
        message.timestamp = timestamp;
        message.status = MessageStatus.COMPLETED;
        save();
    }

    /** Unloads the conversation; the next chat screen restores it. */
    public void reset() {
        messages.clear();
    }
}
