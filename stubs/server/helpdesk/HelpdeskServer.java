// Stand-in for the Helpchatter support-desk server (a server that can't be had here): a small
// working replacement on localhost. It keeps each device's user data, events and messages in
// memory and answers the app's requests (GET /api/<path>) from them, refusing any whose hash does
// not match the app's private key. Over socket.io (same host and port) it takes the player's
// messages and typing, and pushes the agent's messages and typing, which an agent sends through
// GET /api/agent/reply and /api/agent/typing. FAQ articles are served at /faq/<bundleId>/<id>.
// The apps, their keys, app info and FAQs come from apps.json beside this file.
//
// Start: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=helpdesk.HelpdeskServer [-Dhelpdesk.port=8080]
package helpdesk;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HelpdeskServer {
    private static final ObjectMapper JSON = new ObjectMapper();

    /** What the server keeps of one device of one app. */
    public static final class Device {
        public final Map<String, Object> user = new ConcurrentHashMap<>();
        public final List<Map<String, Object>> events = new ArrayList<>();
        public final List<Map<String, Object>> messages = new ArrayList<>();
        public int pushesOpened;
        public boolean reachByPush;
    }

    private final Map<String, Map<String, Object>> apps;
    private final Map<String, Device> devices = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> votes = new ConcurrentHashMap<>();
    private final SocketIOServer socket;
    private final int port;
    private long lastTimestamp;

    @SuppressWarnings("unchecked")
    public HelpdeskServer(int port) throws Exception {
        try (InputStream in = HelpdeskServer.class.getResourceAsStream("/helpdesk/apps.json")) {
            apps = JSON.readValue(in, Map.class);
        }
        this.port = port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setMaxFramePayloadLength(64 * 1024 * 1024);
        config.setMaxHttpContentLength(64 * 1024 * 1024);
        // A ping each second also answers the long poll that a websocket upgrade waits for.
        config.setPingInterval(1000);
        socket = new SocketIOServer(config);
        socket.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addAfter(HTTP_ENCODER, "helpdesk", new HttpRoutes());
            }
        });
        socket.addEventListener("join", Map.class, (client, data, ack) -> join(client, data));
        socket.addEventListener("message", Map.class, this::userMessage);
        socket.addEventListener("typing", Map.class, (client, data, ack) -> device(data).user.put("typingAt", System.currentTimeMillis()));
        socket.addEventListener("active", Map.class, (client, data, ack) -> device(data).reachByPush = Boolean.TRUE.equals(data.get("active")));
    }

    public static void main(String[] args) throws Exception {
        HelpdeskServer server = new HelpdeskServer(Integer.getInteger("helpdesk.port", 8080));
        server.start();
        System.out.println("Helpdesk stand-in at " + server.baseUrl() + " (the app's custom server url)");
        Thread.currentThread().join();
    }

    public void start() {
        socket.start();
    }

    public void stop() {
        socket.stop();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/api";
    }

    public Device device(String bundleId, String deviceId) {
        return devices.computeIfAbsent(bundleId + "/" + deviceId, key -> new Device());
    }

    /** The helpful votes on an app's FAQ articles. */
    public List<Map<String, Object>> votes(String bundleId) {
        return votes.computeIfAbsent(bundleId, key -> new ArrayList<>());
    }

    private Device device(Map<?, ?> data) {
        return device(String.valueOf(data.get("bundleId")), String.valueOf(data.get("deviceId")));
    }

    /** HMAC-SHA256 (hex) of the parameters other than hash, as key=value sorted by key and joined by "&". */
    public static String hash(Map<String, String> params, String key) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("hash")) {
                text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                        .append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> app(String bundleId) {
        return (Map<String, Object>) apps.get(bundleId);
    }

    private boolean signed(Map<String, String> params) throws Exception {
        Map<String, Object> app = app(params.get("bundleId"));
        return app != null && hash(params, (String) app.get("privateKey")).equals(params.get("hash"));
    }

    private synchronized long nextTimestamp() {
        lastTimestamp = Math.max(System.currentTimeMillis(), lastTimestamp + 1);
        return lastTimestamp;
    }

    private static String room(String bundleId, String deviceId) {
        return bundleId + "/" + deviceId;
    }

    private void join(SocketIOClient client, Map<String, Object> data) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (String key : new String[]{"bundleId", "deviceId", "hash"}) {
            params.put(key, String.valueOf(data.get(key)));
        }
        if (!signed(params)) {
            client.disconnect();
            return;
        }
        client.joinRoom(room(params.get("bundleId"), params.get("deviceId")));
    }

    private void userMessage(SocketIOClient client, Map<String, Object> data, AckRequest ack) {
        Device device = device(data);
        Map<String, Object> message = new HashMap<>();
        message.put("timestamp", nextTimestamp());
        message.put("content", data.get("content"));
        message.put("isAgent", false);
        Map<String, Object> answer = new HashMap<>();
        for (String media : new String[]{"image", "video"}) {
            if (data.get(media) != null) {
                String id = media + "-" + message.get("timestamp");
                message.put(media, id);
                device.user.put(id, data.get(media));
                answer.put(media, id);
            }
        }
        synchronized (device.messages) {
            device.messages.add(message);
        }
        answer.put("timestamp", message.get("timestamp"));
        ack.sendAckData(answer);
    }

    /** Whether the device's chat has joined its room, so that agents reach it live. */
    public boolean online(String bundleId, String deviceId) {
        return !socket.getRoomOperations(room(bundleId, deviceId)).getClients().isEmpty();
    }

    /** An agent's reply: stored, then pushed to the device's open chat. */
    public Map<String, Object> agentReply(String bundleId, String deviceId, String accountName, String content) {
        Map<String, Object> message = new HashMap<>();
        message.put("timestamp", nextTimestamp());
        message.put("content", content);
        message.put("isAgent", true);
        message.put("accountName", accountName);
        Device device = device(bundleId, deviceId);
        synchronized (device.messages) {
            device.messages.add(message);
        }
        socket.getRoomOperations(room(bundleId, deviceId)).sendEvent("message", message);
        return message;
    }

    public void agentTyping(String bundleId, String deviceId, String accountName) {
        Map<String, Object> typing = new HashMap<>();
        typing.put("bundleId", bundleId);
        typing.put("deviceId", deviceId);
        typing.put("accountName", accountName);
        socket.getRoomOperations(room(bundleId, deviceId)).sendEvent("typing", typing);
    }

    @SuppressWarnings("unchecked")
    private Object answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("agent/reply")) {
            return agentReply(p.get("bundleId"), p.get("deviceId"), p.get("accountName"), p.get("content"));
        }
        if (path.equals("agent/typing")) {
            agentTyping(p.get("bundleId"), p.get("deviceId"), p.get("accountName"));
            return "ok";
        }
        if (!signed(p)) {
            return null;
        }
        Map<String, Object> app = app(p.get("bundleId"));
        Device device = device(p.get("bundleId"), p.get("deviceId"));
        switch (path) {
            case "user/updateUser":
                device.user.putAll(JSON.readValue(p.get("metaData"), Map.class));
                return "ok";
            case "deviceEvent/addEvent":
                Map<String, Object> event = new HashMap<>(JSON.readValue(p.get("metaData"), Map.class));
                event.put("eventName", p.get("eventName"));
                synchronized (device.events) {
                    device.events.add(event);
                }
                return "ok";
            case "deviceApp/getAppInfo":
                return app.get("appInfo");
            case "deviceChat/getNewMessages":
                return messages(device, Long.parseLong(p.get("startTimestamp")), Long.MAX_VALUE, Integer.MAX_VALUE);
            case "deviceChat/getOldMessages":
                return messages(device, 0, Long.parseLong(p.get("timestamp")), 20);
            case "devicePush/openPush":
                device.pushesOpened++;
                return "ok";
            case "devicePush/linkDevice":
                device.user.put("isPushEnabled", p.get("isPushEnabled"));
                return "ok";
            case "deviceChat/ratingConversation":
                device.user.put("chatSurvey", p.get("chatSurvey"));
                return "ok";
            case "deviceFaq/checkFaqData":
                return "ok";
            case "deviceFaq/getFaqDeviceInfo":
                Map<String, Object> faq = new HashMap<>();
                faq.put("faqUrl", "http://127.0.0.1:" + port + "/faq/");
                faq.put("faqs", app.get("faqs"));
                return faq;
            case "deviceFaq/addHelpfulVote":
                Map<String, Object> vote = new HashMap<>();
                vote.put("appFaqId", p.get("appFaqId"));
                vote.put("state", p.get("state"));
                List<Map<String, Object>> appVotes = votes(p.get("bundleId"));
                synchronized (appVotes) {
                    appVotes.add(vote);
                }
                return "ok";
            default:
                return null;
        }
    }

    /** Messages from start (inclusive) to before end, the newest limit of them, oldest first. */
    private static List<Map<String, Object>> messages(Device device, long start, long end, int limit) {
        List<Map<String, Object>> found = new ArrayList<>();
        synchronized (device.messages) {
            for (Map<String, Object> message : device.messages) {
                long timestamp = ((Number) message.get("timestamp")).longValue();
                if (timestamp >= start && timestamp < end) {
                    found.add(message);
                }
            }
        }
        return found.subList(Math.max(0, found.size() - limit), found.size());
    }

    @SuppressWarnings("unchecked")
    private String article(String path) {
        String[] parts = path.split("/");
        Map<String, Object> app = parts.length == 4 ? app(parts[2]) : null;
        for (Object faq : app == null ? new ArrayList<>() : (List<Object>) app.get("faqs")) {
            Map<String, Object> item = (Map<String, Object>) faq;
            if (String.valueOf(item.get("id")).equals(parts[3])) {
                return "<html><body><h2>" + item.get("question") + "</h2><p>" + item.get("answer") + "</p></body></html>";
            }
        }
        return null;
    }

    /** The REST routes, ahead of socket.io in the same HTTP pipeline. */
    private final class HttpRoutes extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (!(msg instanceof FullHttpRequest)) {
                ctx.fireChannelRead(msg);
                return;
            }
            FullHttpRequest request = (FullHttpRequest) msg;
            QueryStringDecoder uri = new QueryStringDecoder(request.uri());
            String path = uri.path();
            if (!path.startsWith("/api/") && !path.startsWith("/faq/")) {
                ctx.fireChannelRead(msg);
                return;
            }
            request.release();
            Map<String, String> params = new HashMap<>();
            uri.parameters().forEach((key, values) -> params.put(key, values.get(0)));
            Object body;
            String type = "application/json";
            try {
                if (path.startsWith("/faq/")) {
                    body = article(path);
                    type = "text/html";
                } else {
                    body = answer(path.substring(5), params);
                    body = body instanceof String ? body : body == null ? null : JSON.writeValueAsString(body);
                }
            } catch (Exception e) {
                body = null;
            }
            HttpResponseStatus status = body == null ? HttpResponseStatus.FORBIDDEN : HttpResponseStatus.OK;
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                    Unpooled.copiedBuffer(body == null ? "refused" : (String) body, StandardCharsets.UTF_8));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, type + "; charset=utf-8");
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, response.content().readableBytes());
            response.headers().set(HttpHeaderNames.CONNECTION, "close");
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }
}
