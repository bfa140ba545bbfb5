/*
 * Sends device, user, event and rating data to a help-chat server and reports the outcomes. Each
 * public action fills a parameter map with bundleId and deviceId, adds a hash computed over the
 * other parameters with hashKey, and passes the map to sendRequest. sendRequest posts a task to a
 * shared dispatcher thread or adds a request to a queue. The result returns through
 * onRequestComplete, which marks success on status 200 and otherwise runs handleRequestFailure.
 * handleRequestFailure logs the failure, skips reporting when the message matches an ignored
 * pattern, and always informs the caller's callback.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.alvolor.helpchatter.Helpchatter;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerApiHelper implements RequestResultListener {

    /**
     * Substrings of error messages that are not reported. The list must be set before any failure,
     * because its size is read on every failure.
     */
    public ArrayList ignoredErrors;
    public Context context;
    public String baseUrl;
    public String bundleId;
    public String deviceId;
    public String vipStatus;
    public String languageCode;
    public String userName;
    public String hashKey;
    public String firebaseId;
    /**
     * URL of the latest sendRequest call; failure logs read whatever value it holds at that time.
     */
    public String requestUrl;
    public Map metaData;
    public String sessionToken;
    public boolean userUpdated;
    /**
     * Set to true on status 200 and to false when an ignored error matches. An unmatched error
     * leaves it unchanged.
     */
    public boolean success;

    @Override
    public final void onRequestComplete(String str, Throwable th, int i, Object obj) {
        ApiResultCallback resultCallback = (ApiResultCallback) obj;
        if (i == 200) {
            this.success = true;
            if (resultCallback != null) {
                resultCallback.onResult(true, str);
                return;
            }
            return;
        }
        handleRequestFailure(resultCallback, th.toString());
    }

    /**
     * Scans ignoredErrors in order. The first pattern contained in the message sets success to
     * false and ends the scan with no report. If nothing matches, the failure is logged and, when
     * Helpchatter is initialized, queued with ErrorReporter. The callback receives false and the
     * message in both cases.
     */
    public final void handleRequestFailure(ApiResultCallback resultCallback, String str) {
        ArrayList ignoreErrors = this.ignoredErrors;
        Helpchatter.getInstance().logError("Request failed: error=" + str);
        int i = 0;
        while (true) {
            if (i >= ignoreErrors.size()) {
                // errors that match no ignored pattern are logged and reported
                Helpchatter.getInstance().logError("ServerApiHelper.handleRequestFailure: URL=" + this.requestUrl + ",error=" + str);
                LocalizationManager localizationManager = ServiceLocator.instance;
                String description = "ServerApiHelper.handleRequestFailure: URL=" + this.requestUrl;
                if (Helpchatter.getInstance().isInit()) {
                    ErrorReporter reporter = ErrorReporterHolder.reporter;
                    String error = localizationManager.appInfo + ";" + str;
                    reporter.getClass();
                    // description always starts with fixed text and so is never empty, which means
                    // the udid form is the one built.
                    HashMap report = MapUtils.hashMapOf("error", error, "description",
                            description.isEmpty() ? "Helpchatter_v22.0.7.12" : "Helpchatter_v22.0.7.12,udid=" + DeviceIdProvider.getUdid() + "," + description);
                    // A report is queued only if reporting is enabled, the same map is neither
                    // already sent nor already pending, and it has an error value; the reporter
                    // then saves and flushes.
                    if (reporter.isEnabled() && !reporter.sentErrors.contains(report) && !reporter.pendingErrors.contains(report) && report.get("error") != null) {
                        reporter.pendingErrors.add(report);
                        reporter.save();
                        reporter.flush();
                    }
                }
                break;
            } else if (str.contains((String) ignoreErrors.get(i))) {
                this.success = false;
                break;
            } else {
                i++;
            }
        }
        if (resultCallback != null) {
            resultCallback.onResult(false, str);
        }
    }

    public final void linkDevice() {
        HashMap hashMap = new HashMap();
        hashMap.put("bundleId", this.bundleId);
        hashMap.put("deviceId", this.deviceId);
        Context context = ServiceLocator.instance.context;
        // isPushEnabled is "1" only when a context exists and notifications are enabled; otherwise
        // it is "0".
        hashMap.put("isPushEnabled", (context != null ? NotificationChecks.areEnabled(new NotificationHelper(context).manager) : false) ? "1" : "0");
        // The hash is added last so that it covers the three parameters put before it.
        hashMap.put("hash", DelayUtils.computeHash(hashMap, this.hashKey));
        sendRequest(hashMap, "devicePush/linkDevice", null);
    }

    public final void updateUser(ApiResultCallback callback) {
        String str = "";
        // Without a context, the method returns silently and nothing is sent.
        if (this.context == null) {
            return;
        }
        String MODEL = Build.MODEL;
        // Combines the release name and the SDK level with an underscore, for example "14_34".
        String ANDROID_VERSION = Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT;
        try {
            str = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("deviceModel", MODEL);
            jSONObject.put("os", ANDROID_VERSION);
            jSONObject.put("appVersion", str);
            jSONObject.put("hv", "22.0.7.12");
            jSONObject.put("name", this.userName);
            jSONObject.put("vip", this.vipStatus);
            // Falls back to the stored token, which defaults to "", and the field is omitted when
            // the token is still empty.
            if (this.firebaseId == null || this.firebaseId.isEmpty()) {
                this.firebaseId = PrefsManager.prefs.getString("hcFirebaseToken", "");
            }
            if (!this.firebaseId.isEmpty()) {
                jSONObject.put("firebaseId", this.firebaseId);
            }
            LocalizationManager localizationManager = ServiceLocator.instance;
            Context context = localizationManager.context;
            // Country display name in US English from the first locale, or "" without a context.
            jSONObject.put("country", context != null ? context.getResources().getConfiguration().getLocales().get(0).getDisplayCountry(Locale.US) : "");
            jSONObject.put("languageCode", this.languageCode);
            // The first two elements are sent as free space and total space.
            String[] space = localizationManager.getStorageSpace();
            jSONObject.put("freeSpace", space[0]);
            jSONObject.put("totalSpace", space[1]);
            jSONObject.put("debug", "0");
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // metaData is added after the fixed fields, so an entry with a key such as "os" replaces
        // the value built above.
        if (this.metaData != null) {
            Iterator it = this.metaData.keySet().iterator();
            while (it.hasNext()) {
                String field = (String) it.next();
                try {
                    jSONObject.put(field, this.metaData.get(field));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        String jSONObject2 = jSONObject.toString();
        HashMap hashMap = new HashMap();
        hashMap.put("bundleId", this.bundleId);
        hashMap.put("deviceId", this.deviceId);
        hashMap.put("metaData", jSONObject2);
        hashMap.put("hash", DelayUtils.computeHash(hashMap, this.hashKey));
        sendRequest(hashMap, "user/updateUser", callback);
        // Set once the request is handed off, before any response arrives.
        this.userUpdated = true;
    }

    public final void rateConversation(int i, long j, ApiResultCallback callback) {
        HashMap hashMap = new HashMap();
        hashMap.put("bundleId", this.bundleId);
        hashMap.put("deviceId", this.deviceId);
        // The timestamp and rating are sent as decimal strings.
        hashMap.put("messageTime", String.valueOf(j));
        hashMap.put("chatSurvey", String.valueOf(i));
        hashMap.put("hash", DelayUtils.computeHash(hashMap, this.hashKey));
        sendRequest(hashMap, "deviceChat/ratingConversation", callback);
    }

    public final void sendRequest(HashMap hashMap, String endpoint, ApiResultCallback callback) {
        LocalizationManager localizationManager = ServiceLocator.instance;
        // The full URL with parameters serves logging and the queue path; the async path sends to
        // the bare endpoint and carries the parameters separately.
        this.requestUrl = LocalizationManager.buildUrl(hashMap, this.baseUrl + "/" + endpoint);
        Helpchatter.getInstance().debugLog("reproUrl = " + this.requestUrl);
        if (localizationManager.useAsyncClient) {
            StringBuilder sb = new StringBuilder();
            String url = StringHelper.concat(this.baseUrl, "/", sb, endpoint);
            // The dispatcher thread and its handler are both created on first use.
            if (HttpDispatcher.thread == null) {
                HttpDispatcher.init();
            }
            RequestParams requestParams = new RequestParams(hashMap);
            RequestThread requestThread = HttpDispatcher.thread;
            HttpRequestTask task = new HttpRequestTask(5, url, requestParams, callback, this, false);
            if (requestThread.handler == null) {
                requestThread.handler = new Handler(requestThread.getLooper(), requestThread);
            }
            // Message 0 carries the task to the request thread.
            Message obtainMessage = requestThread.handler.obtainMessage(0, task);
            requestThread.handler.sendMessage(obtainMessage);
            return;
        }
        Context context = this.context;
        if (context == null) {
            Helpchatter.getInstance().logError("context = null!");
            return;
        }
        // The same listener type handles success and error, and both report to this helper and to
        // the callback.
        RequestQueueProvider.get(context).add(new UrlRequest(this.requestUrl, new ResponseListener(this, callback), new ResponseListener(this, callback)));
    }

    public final void addEvent(String eventName, String metaData) {
        HashMap hashMap = new HashMap();
        hashMap.put("bundleId", this.bundleId);
        hashMap.put("deviceId", this.deviceId);
        hashMap.put("eventName", eventName);
        try {
            // Parses metaData only to validate it. Text that is not valid JSON is logged and
            // nothing is sent; valid text is sent unchanged.
            new JSONObject(metaData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        hashMap.put("metaData", metaData);
        hashMap.put("hash", DelayUtils.computeHash(hashMap, this.hashKey));
        sendRequest(hashMap, "deviceEvent/addEvent", null);
    }

    public final void addEventWithMetaMap(String eventName, Map meta) {
        HashMap hashMap = new HashMap();
        hashMap.put("bundleId", this.bundleId);
        hashMap.put("deviceId", this.deviceId);
        hashMap.put("eventName", eventName);
        try {
            JSONObject jSONObject = new JSONObject();
            // A null map sends "{}". Map keys must be Strings, or the cast throws
            // ClassCastException.
            if (meta != null) {
                for (Map.Entry entry : (Set<Map.Entry>) meta.entrySet()) {
                    jSONObject.put((String) entry.getKey(), entry.getValue());
                }
            }
            hashMap.put("metaData", jSONObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        hashMap.put("hash", DelayUtils.computeHash(hashMap, this.hashKey));
        sendRequest(hashMap, "deviceEvent/addEvent", null);
    }
}
