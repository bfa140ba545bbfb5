/*
 * Sends Helpchatter's signed GET requests to the support server and reports each outcome through a
 * Callback. Every API method collects bundleId and its own fields into a map, adds a hash of that
 * map made with privateKey, and hands it to sendRequest. sendRequest then uses either the async
 * client or a shared Volley queue, depending on DeviceInfo. Success and failure pass through
 * handlers that keep the isConnected flag, telling connectivity errors from other errors by
 * matching the error text. init must run first, since it sets the server url, ids, key and
 * context. Once logMetaData has run, the metadata setters upload user metadata again.
 */
package com.alvolor.helpchatter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PrefsManager;

public class ServerApiHelper implements AsyncHttpHelper.RequestListener {
    private static final String TAG = "Helpchatter";

    /**
     * Set in init: customServerUrl if one was set beforehand, otherwise the default base url;
     * every request path is appended after a slash.
     */
    private String serverUrl;
    /**
     * Read only in init, so setCustomServerUrl has no effect once init has run.
     */
    private String customServerUrl = "";
    private String bundleId;
    private String deviceId;
    /**
     * Key that RequestHasher uses to sign each request's parameters.
     */
    private String privateKey;
    private String username;
    private String languageCode;
    private String firebaseToken;
    /**
     * Reset to "Non-VIP" by init and sent as "vip" in user metadata.
     */
    private String vipStatus;
    private Map<String, String> customMetaData;
    /**
     * Becomes true after the first logMetaData call. From then on, changes to custom metadata, the
     * firebase token or the VIP status upload the metadata again.
     */
    private boolean hasUploadMetaData;
    private Context applicationContext;
    /** One Volley queue for every request, so its dispatcher threads are started once. */
    private RequestQueue requestQueue;
    /**
     * False until some request succeeds.
     */
    private boolean isConnected;
    /**
     * Substrings of error text that mark a failure as a connectivity problem; filled by init.
     */
    private List<String> noInternetErrorList = new ArrayList<>();
    /**
     * Full GET url of the latest request, kept for failure logs; with several requests in flight
     * it may belong to a later request than the one that failed.
     */
    private String lastReproUrl = "";

    public interface Callback {
        /**
         * On success errorMessage carries the response body, not an error.
         */
        void onResult(boolean status, String errorMessage);
    }

    public static class SingletonHolder {
        public static final ServerApiHelper INSTANCE = new ServerApiHelper();
    }

    private static final String ADD_HELPFUL_VOTE_API = "deviceFaq/addHelpfulVote";
    private static final String CHECK_FAQ_DATA_API = "deviceFaq/checkFaqData";
    private static final String GET_APP_INFO_API = "deviceApp/getAppInfo";
    private static final String GET_FAQ_INFO_API = "deviceFaq/getFaqDeviceInfo";
    private static final String GET_NEW_MESSAGES_API = "deviceChat/getNewMessages";
    private static final String GET_OLD_MESSAGES_API = "deviceChat/getOldMessages";
    private static final String LINK_DEVICE_API = "devicePush/linkDevice";
    private static final String OPEN_PUSH_API = "devicePush/openPush";
    private static final String RATING_CONVERSATION_API = "deviceChat/ratingConversation";
    private static final String ADD_EVENT_API = "deviceEvent/addEvent";
    private static final String UPDATE_USER_API = "user/updateUser";

    public static ServerApiHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void addHelpfulVote(int appFaqId, boolean state, Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("appFaqId", String.valueOf(appFaqId));
        urlParams.put("state", state ? "1" : "0");
        // The hash covers only the fields already in the map, so it must be added last; a field
        // added after it would go out unsigned.
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, ADD_HELPFUL_VOTE_API, callback);
    }

    public void checkFaqData(Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("languageCode", languageCode);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, CHECK_FAQ_DATA_API, callback);
    }

    public void getAppInfo(Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, GET_APP_INFO_API, callback);
    }

    public void getFaqInfo(Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("languageCode", languageCode);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, GET_FAQ_INFO_API, callback);
    }

    public void getNewMessages(long startTimestamp, Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("startTimestamp", String.valueOf(startTimestamp));
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, GET_NEW_MESSAGES_API, callback);
    }

    public void getOldMessages(long timestamp, Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("timestamp", String.valueOf(timestamp));
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, GET_OLD_MESSAGES_API, callback);
    }

    /**
     * Marks the connection as lost only when the error text contains a noInternetErrorList entry.
     * For example "java.net.UnknownHostException: Unable to resolve host" matches, which sets
     * isConnected to false with no failure report. "com.android.volley.ServerError" matches
     * nothing, so isConnected is left as it was and the error is reported to DeviceInfo with
     * lastReproUrl. The callback, if given, receives false and the error text.
     */
    private void handleRequestFailure(Callback callback, String error) {
        Helpchatter.getInstance().logError("Request failed: error=" + error);
        boolean isNoInternetError = false;
        for(int i = 0; i < noInternetErrorList.size(); i++) {
            String errorMessage = noInternetErrorList.get(i);
            if(error.contains(errorMessage)) {
                isConnected = false;
                isNoInternetError = true;
                break;
            }
        }
        //report failures not caused by missing connectivity
        if (!isNoInternetError) {
            Helpchatter.getInstance().logError("ServerApiHelper.handleRequestFailure: URL=" + lastReproUrl + ",error=" + error);
            DeviceInfo.getInstance().reportFailure(error,"ServerApiHelper.handleRequestFailure: URL=" + lastReproUrl);
        }
        if (callback != null) {
            callback.onResult(false, error);
        }
    }

    /**
     * Any success marks the connection as up again.
     */
    private void handleRequestSuccess(Callback callback, String response) {
        isConnected = true;
        if (callback != null) {
            callback.onResult(true, response);
        }
    }

    /**
     * @return true - after a successful server request. <br>
     *          false - after a request failed with a connectivity error, or before any request succeeded.
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Fetches an arbitrary url. With the async client the result goes through
     * onHttpRequestComplete, so it updates isConnected. With Volley the callback is called
     * directly, skipping the connection flag and failure reporting. Does nothing before init
     * supplies a context.
     */
    public void httpGet(String path, HashMap<String, String> urlParams, Callback callback) {
        if (applicationContext == null) {
            return;
        }

        if (DeviceInfo.getInstance().usesAsyncClient()) {
            AsyncHttpHelper.request(path, false, urlParams, callback, this);
        } else {
            StringRequest stringRequest = new StringRequest(Request.Method.GET, path,
                    response -> callback.onResult(true, response),
                    error -> callback.onResult(false, error.getMessage()));
            requestQueue().add(stringRequest);
        }
    }

    /**
     * Must run before any request, with setCustomServerUrl called before it. A firebase token set
     * before init is persisted here, because setFirebaseToken saves only once Helpchatter is
     * initialised.
     */
    public void init(Context context, String bundleId, String privateKey, String username) {
        serverUrl = "https://www.support-desk.example/api";
        if (!customServerUrl.isEmpty()) {
            serverUrl = customServerUrl;
        }
        applicationContext = context;
        this.bundleId = bundleId;
        deviceId = Helpchatter.getUDID();
        this.privateKey = privateKey;
        this.username = username;
        this.vipStatus = "Non-VIP";
        languageCode = DeviceInfo.getInstance().getLanguageCode();

        if (firebaseToken != null && !firebaseToken.isEmpty()) {
            PrefsManager.editor.putString("hcFirebaseToken", this.firebaseToken);
            PrefsManager.save();
        }
        if (DeviceInfo.getInstance().usesAsyncClient()) {
            // Configures the async client on each init with a timeout of 10 and at most 2 retries.
            AsyncHttpHelper.createClient();
            AsyncHttpHelper.setTimeout(10);
            AsyncHttpHelper.setMaxRetriesAndTimeout(2, 10);
        }

        //put an error list which means no internet connection
        noInternetErrorList.add("Unable to resolve host");
        noInternetErrorList.add("Failed to connect to www.support-desk.example");
        noInternetErrorList.add("Connection timed out");
        noInternetErrorList.add("Software caused connection abort");
        noInternetErrorList.add("Connection closed by peer");
        noInternetErrorList.add("Connection reset by peer");
        noInternetErrorList.add("Connection refused");
        noInternetErrorList.add("Network is unreachable");
        noInternetErrorList.add("Cannot retry due to connection time");
        noInternetErrorList.add("No route to host");
        noInternetErrorList.add("com.android.volley.TimeoutError");
        noInternetErrorList.add("SocketTimeoutException");
        noInternetErrorList.add("UnknownHostException");
        noInternetErrorList.add("NoConnectionError");
        noInternetErrorList.add("ConnectTimeoutException");
        noInternetErrorList.add("SSLHandshakeException");
        noInternetErrorList.add("reason phrase: Certificate Error");
        noInternetErrorList.add("java.net.SocketException: Connection reset");
    }

    /**
     * Sent without a callback, so its result only affects isConnected and failure logging;
     * isPushEnabled is "1" when notifications are enabled.
     */
    public void linkDevice() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("isPushEnabled", DeviceInfo.getInstance().areNotificationsEnabled() ? "1" : "0");
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, LINK_DEVICE_API, null);
    }

    /**
     * Gathers device and user fields into one JSON object and sends it through updateUser. os
     * joins release and SDK level: release "13" with level 33 gives "13_33". appVersion stays
     * empty if the package lookup fails. Does nothing before init supplies a context.
     */
    public void logMetaData(boolean forceUploadStorageSpace, Callback callback) {

        if (applicationContext == null) {
            return;
        }

        String deviceModel = Build.MODEL;
        String os = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        String appVersion = "";

        try {
            PackageInfo packageInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceModel", deviceModel);
            jsonObject.put("os", os);
            jsonObject.put("appVersion", appVersion);
            jsonObject.put("hv", "22.0.7.11");
            jsonObject.put("name", username);
            jsonObject.put("vip", vipStatus);
            // A token missing in memory falls back to the stored one; firebaseId is left out when
            // both are empty.
            if (firebaseToken == null || firebaseToken.isEmpty()) {
                firebaseToken = PrefsManager.preferences.getString("hcFirebaseToken", "");
            }
            if(!firebaseToken.isEmpty()) {
                jsonObject.put("firebaseId", firebaseToken);
            }
            jsonObject.put("country", DeviceInfo.getInstance().getCountry());
            jsonObject.put("languageCode", languageCode);
            // Index 0 holds free space and index 1 total space; forceUploadStorageSpace is passed
            // through to DeviceInfo.
            String[] storageSpaceInfo = DeviceInfo.getInstance().getStorageSpace(forceUploadStorageSpace);
            jsonObject.put("freeSpace", storageSpaceInfo[0]);
            jsonObject.put("totalSpace", storageSpaceInfo[1]);
            jsonObject.put("debug", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Custom entries are added after the built-in fields, so a custom key such as "country"
        // replaces the built-in value.
        if (customMetaData != null) {
            Object[] keyArray = customMetaData.keySet().toArray();
            for (Object key : keyArray) {
                try {
                    jsonObject.put((String) key, customMetaData.get((String)key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        updateUser(jsonObject.toString(), callback);
        // Set as soon as the request is sent, whether or not it later succeeds.
        hasUploadMetaData = true;
    }

    @Override
    public void onHttpRequestComplete(boolean success, int responseCode, String response, Object object, Throwable error) {
        // The Callback travels through the async client as its opaque object. Success is judged by
        // responseCode 200 alone, and any other code goes down the failure path with the error's
        // text.
        Callback callback = (Callback) object;
        if(responseCode == 200) {
            handleRequestSuccess(callback, response);
        } else {
            handleRequestFailure(callback, error.toString());
        }
    }

    /**
     * Refreshes deviceId after the UDID changes, so later requests carry the new id.
     */
    public void onUpdateProfileId() {
        String newDeviceId = Helpchatter.getUDID();
        deviceId = newDeviceId;
    }

    public void openPush() {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, OPEN_PUSH_API, null);
    }

    public void ratingConversation(int chatSurvey, long messageTime, Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("messageTime", String.valueOf(messageTime));
        urlParams.put("chatSurvey", String.valueOf(chatSurvey));
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, RATING_CONVERSATION_API, callback);
    }

    /**
     * Parses a JSON object string into the custom metadata map, reading each value with getString.
     * On invalid JSON the error is logged, the previous map is kept and nothing is uploaded. The
     * map is replaced only after every key has parsed.
     */
    public void setCustomMetaData(String metaData) {
        try {
            Map<String, String> parsed = new HashMap<>();
            JSONObject object = new JSONObject(metaData);
            Iterator<String> iterator = object.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                parsed.put(key, object.getString(key));
            }
            customMetaData = parsed;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (hasUploadMetaData) {
            logMetaData(false, null);
        }
    }

    /**
     * Stores the caller's map itself, then uploads again if metadata was already sent.
     */
    public void setCustomMetaData(Map<String, String> customMetaData) {
        this.customMetaData = customMetaData;
        if (hasUploadMetaData) {
            logMetaData(false, null);
        }
    }

    /** The server's base url; the chat socket connects to its host. */
    public String getServerUrl() {
        return serverUrl;
    }

    public void setCustomServerUrl(String url) {
        customServerUrl = url;
    }

    /**
     * Saves the token only once Helpchatter is initialised; a token set earlier stays in memory
     * until init saves it.
     */
    public void setFirebaseToken(String token) {
        firebaseToken = token;
        if (Helpchatter.getInstance().isInit()) {
            PrefsManager.editor.putString("hcFirebaseToken", firebaseToken);
            PrefsManager.save();
        }
        if (hasUploadMetaData) {
            logMetaData(false, null);
        }
    }

    /**
     * Only updates the field: the new name goes out with the next logMetaData, unlike
     * setVipStatus, which uploads again once metadata has been sent.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setVipStatus(String status) {
        vipStatus = status;
        if (hasUploadMetaData) {
            logMetaData(false, null);
        }
    }

    /**
     * metaData must be a JSON string. It is parsed only as a check and then sent unchanged;
     * invalid text drops the event without sending.
     */
    public void tagEvent(String eventName, String metaData) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("eventName", eventName);
        try {
            new JSONObject(metaData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        urlParams.put("metaData", metaData);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, ADD_EVENT_API, null);
    }

    /**
     * Builds the JSON from the map; a null map sends "{}".
     */
    public void tagEvent(String eventName, Map<String, String> metaData) {
        HashMap<String, String> urlParams = new HashMap<>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("eventName", eventName);

        try {
            JSONObject jsonObject = new JSONObject();
            if (metaData != null) {
                for (Map.Entry<String, String> entry : metaData.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            urlParams.put("metaData", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, ADD_EVENT_API, null);
    }

    /**
     * Sends the whole metadata JSON string as a single signed field.
     */
    public void updateUser(String metaData, Callback callback) {
        HashMap<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("bundleId", bundleId);
        urlParams.put("deviceId", deviceId);
        urlParams.put("metaData", metaData);
        urlParams.put("hash", RequestHasher.hash(urlParams, privateKey));

        sendRequest(urlParams, UPDATE_USER_API, callback);
    }

    /**
     * Created on first use from applicationContext, which must be set by then.
     */
    private RequestQueue requestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(applicationContext);
        }
        return requestQueue;
    }

    /**
     * Both branches send the same signed params: Volley uses the prebuilt full url, while the
     * async client gets the base path and the map. Without a context the Volley branch only logs,
     * and the callback is never called.
     */
    private void sendRequest(HashMap<String, String> urlParams, String path, Callback callback) {
        lastReproUrl = DeviceInfo.getInstance().buildGetUrl(urlParams,serverUrl + "/" + path);
        Helpchatter.getInstance().debugLog("reproUrl = " + lastReproUrl);
        if (DeviceInfo.getInstance().usesAsyncClient()) {
            AsyncHttpHelper.request(serverUrl + "/" + path, false, urlParams, callback, this);
        } else {
            if (applicationContext == null) {
                Helpchatter.getInstance().logError("context = null!");
                return;
            }
            StringRequest stringRequest = new StringRequest(Request.Method.GET, lastReproUrl,
                    response -> handleRequestSuccess(callback, response),
                    error -> handleRequestFailure(callback, error.toString()));
            requestQueue().add(stringRequest);
        }
    }
}
