/*
 * Reads this app's recent process-exit records from Android's ActivityManager and returns them to
 * the caller as a JSON string instead of throwing. getApplicationExitInfo checks the API level,
 * calls the platform method by reflection and hands the list to exitInfosToJson. That method reads
 * each record's fields by reflection and, for ANR records, passes the trace stream to
 * StackTraceProcessor. Every failure path ends in errorResponse, so the result always has a
 * boolean "success" and either "exitInfoList" or "error".
 */
package com.alvolor.applicationexitinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StackTraceResult;

public class ApplicationExitInfoPlugin {

    public static String getApplicationExitInfo(int maxNum) {
        // Below API 30 the exit-info API is absent, so the call returns a failure JSON before the
        // reflective lookup.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return errorResponse("ApplicationExitInfo API requires Android API 30+");
        }
        try {
            Context context = UnityPlayer.currentActivity.getApplicationContext();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            Class<?> amClass = am.getClass();
            // Looked up by name at runtime; if the method is missing, NoSuchMethodException lands
            // in the catch below and becomes an error response.
            Method getExitInfo = amClass.getMethod("getHistoricalProcessExitReasons", String.class, int.class, int.class);
            // Passes the package name, pid 0 for records of any of its processes, and maxNum as
            // the cap; per the platform API a maxNum of 0 returns all retained records.
            List<?> infoList = (List<?>) getExitInfo.invoke(am, context.getPackageName(), 0, maxNum);
            return exitInfosToJson(infoList);
        } catch (Exception e) {
            return errorResponse("Error retrieving exit info: " + e.getMessage());
        }
    }

    /**
     * Any exception in the loop, such as a missing getter or a value that does not unbox to its
     * cast type, drops the entries built so far and yields one error response for the whole list.
     */
    public static String exitInfosToJson(List<?> infoList) {
        try {
            JSONObject response = new JSONObject();
            JSONArray array = new JSONArray();
            for (Object info : infoList) {
                JSONObject entry = new JSONObject();
                Class<?> clazz = info.getClass();
                Method getReason = clazz.getMethod("getReason");
                Method getTimestamp = clazz.getMethod("getTimestamp");
                Method getPid = clazz.getMethod("getPid");
                Method getProcessName = clazz.getMethod("getProcessName");
                Method getDescription = clazz.getMethod("getDescription");
                Method getImportance = clazz.getMethod("getImportance");
                Method getPss = clazz.getMethod("getPss");
                Method getRss = clazz.getMethod("getRss");

                int reason = (int) getReason.invoke(info);
                long timestamp = (long) getTimestamp.invoke(info);
                int pid = (int) getPid.invoke(info);
                String procName = (String) getProcessName.invoke(info);
                String desc = (String) getDescription.invoke(info);
                int importance = (int) getImportance.invoke(info);
                long pss = (long) getPss.invoke(info);
                long rss = (long) getRss.invoke(info);

                entry.put("reason", reason);
                entry.put("reasonString", reasonName(reason));
                entry.put("timestamp", timestamp);
                entry.put("pid", pid);
                entry.put("processName", procName);
                // A null description is stored as an empty string so every entry carries the key.
                entry.put("description", desc != null ? desc : "");
                entry.put("importance", importance);
                entry.put("pss", pss);
                entry.put("rss", rss);

                // Code 6 is the one reasonName reports as "ANR"; only these records have their
                // trace read.
                if (reason == 6) {
                    // A missing trace getter or unreadable stream marks just this entry "Unknown
                    // ANR" with an empty trace, and the rest of the list is still built.
                    try {
                        Method getTrace = clazz.getMethod("getTraceInputStream");
                        InputStream traceStream = (InputStream) getTrace.invoke(info);
                        StackTraceResult result = StackTraceProcessor.parseAndSanitizeStream(traceStream);
                        entry.put("anrName", result.name);
                        entry.put("anrStackTrace", result.stackTrace);
                    } catch (Exception ignored) {
                        entry.put("anrName", "Unknown ANR");
                        entry.put("anrStackTrace", "");
                    }
                } else {
                    // Non-ANR entries get both ANR keys empty, so all entries share the same
                    // eleven fields.
                    entry.put("anrName", "");
                    entry.put("anrStackTrace", "");
                }

                array.put(entry);
            }
            response.put("success", true);
            response.put("exitInfoList", array);
            return response.toString();
        } catch (Exception e) {
            return errorResponse("JSON parsing error: " + e.getMessage());
        }
    }

    public static String errorResponse(String message) {
        try {
            JSONObject response = new JSONObject();
            response.put("success", false);
            response.put("error", message);
            return response.toString();
        } catch (JSONException ignored) {
            // Hand-written literal with the same two keys, used if building the JSON object itself
            // fails.
            return "{\"success\":false,\"error\":\"JSON error\"}";
        }
    }

    /**
     * Maps codes 0 through 16 to labels matching Android's ApplicationExitInfo reason names; any
     * other value becomes "UNDEFINED".
     */
    public static String reasonName(int r) {
        switch (r) {
            case 0: return "UNKNOWN";
            case 1: return "EXIT_SELF";
            case 2: return "SIGNALED";
            case 3: return "LOW_MEMORY";
            case 4: return "CRASH";
            case 5: return "CRASH_NATIVE";
            case 6: return "ANR";
            case 7: return "INITIALIZATION_FAILURE";
            case 8: return "PERMISSION_CHANGE";
            case 9: return "EXCESSIVE_RESOURCE_USAGE";
            case 10: return "USER_REQUESTED";
            case 11: return "USER_STOPPED";
            case 12: return "DEPENDENCY_DIED";
            case 13: return "OTHER";
            case 14: return "FREEZER";
            case 15: return "PACKAGE_STATE_CHANGE";
            case 16: return "PACKAGE_UPDATED";
            default: return "UNDEFINED";
        }
    }
}
