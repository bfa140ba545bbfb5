package com.alvolor.helpchatter;

import io.socket.client.AckWithTimeout;
import io.socket.client.IO;
import io.socket.client.Manager;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import android.util.Base64;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * The chat's socket.io client, on the host of the server url. Once connected it joins the
 * device's room (signed like the HTTP requests); it sends the player's messages, typing and
 * whether to reach the player by push, and hands on the agent's messages and typing.
 */
public class UserInfoManager {
    private static final UserInfoManager instance = new UserInfoManager();
    private static final long SEND_TIMEOUT_MS = 20000;

    public volatile boolean socketOnline;
    private Socket socket;
    private final List<Emitter.Listener> connectListeners = new ArrayList<>();
    private long lastTypingTime;

    public static UserInfoManager getInstance() {
        return instance;
    }

    public void addConnectListener(Emitter.Listener listener) {
        if (!connectListeners.contains(listener)) {
            connectListeners.add(listener);
        }
    }

    /** Opens the socket with the chat's listeners. */
    public void registerListeners(Emitter.Listener message, Emitter.Listener typing, Emitter.Listener disconnect, Emitter.Listener reconnect) {
        if (socket != null) {
            socket.off();
            socket.disconnect();
        }
        URI server = URI.create(ServerApiHelper.getInstance().getServerUrl());
        socket = IO.socket(URI.create(server.getScheme() + "://" + server.getAuthority()));
        for (Emitter.Listener listener : connectListeners) {
            socket.on(Socket.EVENT_CONNECT, listener);
        }
        socket.on("message", message);
        socket.on("typing", typing);
        socket.on(Socket.EVENT_DISCONNECT, disconnect);
        socket.io().on(Manager.EVENT_RECONNECT, reconnect);
        socket.connect();
    }

    private JSONObject device() throws Exception {
        Helpchatter helpchatter = Helpchatter.getInstance();
        return new JSONObject().put("bundleId", helpchatter.getBundleId()).put("deviceId", Helpchatter.getUDID());
    }

    /** Joins the device's room, so that the agent's messages reach this socket. */
    public void connect() {
        try {
            HashMap<String, String> params = new HashMap<>();
            params.put("bundleId", Helpchatter.getInstance().getBundleId());
            params.put("deviceId", Helpchatter.getUDID());
            socket.emit("join", device().put("hash", RequestHasher.hash(params, Helpchatter.getInstance().getPrivateKey())));
        } catch (Exception e) {
            Helpchatter.getInstance().logError("UserInfoManager.connect: error=" + e);
        }
    }

    public void disconnect() {
        if (socket != null) {
            socket.off();
            socket.disconnect();
            socket = null;
        }
        socketOnline = false;
        connectListeners.clear();
    }

    /** True: the chat is not on screen, so the server reaches the player by push. */
    public void setActive(boolean active) {
        emit("active", "active", active);
    }

    /** Tells the agent that the player is typing, at most every two seconds. */
    public void notifyTyping() {
        long now = System.currentTimeMillis();
        if (now - lastTypingTime >= 2000) {
            lastTypingTime = now;
            emit("typing", "typing", true);
        }
    }

    private void emit(String event, String key, Object value) {
        if (socket != null && socket.connected()) {
            try {
                socket.emit(event, device().put(key, value));
            } catch (Exception e) {
                Helpchatter.getInstance().logError("UserInfoManager.emit: error=" + e);
            }
        }
    }

    /**
     * Sends a message with its photo or video; the server's acknowledgement goes to ack. Offline, or
     * without an acknowledgement in time (unless a file is still uploading), the message fails.
     */
    public void sendChatMessage(ChatMessage msg, SendCallback callback, Emitter.Listener ack) {
        if (socket == null || !socket.connected()) {
            msg.status = MessageStatus.FAILED;
            callback.onUpdate(msg.serverId, MessageStatus.FAILED);
            return;
        }
        try {
            JSONObject data = device().put("content", msg.content).put("timestamp", msg.timestamp);
            if (msg.media != null && msg.media.bytes != null) {
                data.put(msg.media.video ? "video" : "image", Base64.encodeToString(msg.media.bytes, Base64.NO_WRAP));
            }
            msg.status = MessageStatus.IN_PROGRESS;
            callback.onUpdate(msg.serverId, MessageStatus.IN_PROGRESS);
            socket.emit("message", new Object[]{data}, new AckWithTimeout(SEND_TIMEOUT_MS) {
                @Override
                public void onSuccess(Object... args) {
                    ack.call(args);
                }

                @Override
                public void onTimeout() {
                    if (!(msg.media != null && callback.isWaitingForUpload())) {
                        msg.status = MessageStatus.FAILED;
                        callback.onUpdate(msg.serverId, MessageStatus.FAILED);
                    }
                }
            });
        } catch (Exception e) {
            Helpchatter.getInstance().logError("UserInfoManager.sendChatMessage: error=" + e);
        }
    }
}
