/*
 * Keeps app settings in one private SharedPreferences file through static methods, and init must
 * run first because the setters, remove, clear, synchronize, contains and getBundle use the stored
 * instances without checking them. Setters, remove and clear only stage changes on one shared
 * editor, and those changes reach the store when synchronize or putBundle calls apply.
 * addToStringSet instead writes through its own editor and applies at once. Most getters return
 * their default when init has not run. Bundles are stored as JSON strings and come back with every
 * value as a string.
 */
package com.alvolor.hcframework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserDefaults {

    private static final String TAG = "HCFramework";

    // The name of file, where this class saves its info to disk.
    private static final String DEFAULT_PREFERENCES_NAME = "com.alvolor.hcframework.core.UserDefaults";

    // Holds data in RAM
    private static SharedPreferences PREFERENCES = null;

    // Saves data to disk
    private static SharedPreferences.Editor EDITOR = null;

    /**
     * Creates PREFERENCES and EDITOR instance
     * @param context Context
     */
    public static void init(Context context){
        // Both fields must be set for the early return, so later calls keep the preferences opened
        // with the first context.
        if(PREFERENCES != null && EDITOR != null){
            return;
        }

        PREFERENCES = context.getSharedPreferences(DEFAULT_PREFERENCES_NAME, Context.MODE_PRIVATE);
        // This one editor is reused by every staged setter, so edits pile up until apply is
        // called.
        EDITOR = PREFERENCES.edit();
    }

    // -----------------------------------------------------------------------------
    // SETTER
    // -----------------------------------------------------------------------------

    public static void putBoolean(String key, boolean value){
        // Staged only, so getBoolean still returns the old value until synchronize applies the
        // editor.
        EDITOR.putBoolean(key, value);
    }

    public static void putFloat(String key, float value){
        EDITOR.putFloat(key, value);
    }

    public static void putInt(String key, int value){
        EDITOR.putInt(key, value);
    }

    public static void putLong(String key, long value){
        EDITOR.putLong(key, value);
    }

    public static void putString(String key, String value){
        EDITOR.putString(key, value);
    }

    /**
     * The set grows only while its size is at most maxSetSize, so it can end one larger than the
     * limit: with maxSetSize 3 and a stored size of 3, the value is added to give 4, and the next
     * call sees 4 > 3 and returns. Adding a value that is already present leaves the size
     * unchanged.
     */
    public static void addToStringSet(String key, String value, int maxSetSize) {
        if (PREFERENCES == null || key == null || value == null) {
            return;
        }

        Set<String> set = getStringSet(key);
        if (set == null || set.size() > maxSetSize) {
            return;
        }

        // The set returned by SharedPreferences must not be modified in place
        set = new HashSet<>(set);
        set.add(value);
        // A fresh editor applies only this set and leaves any edits staged on EDITOR pending.
        PREFERENCES.edit().putStringSet(key, set).apply();
    }

    public static void putStringSet(String key, Set<String> stringSet){
        EDITOR.putStringSet(key, stringSet);
    }

    /**
     * Each bundle entry becomes a JSON field. On a JSONException nothing is stored. The apply call
     * also writes every other change staged on EDITOR.
     */
    public static void putBundle(String key, Bundle value){
        JSONObject jsonObject = new JSONObject();

        try{
            for(String bundleKey : value.keySet()){
                jsonObject.put(bundleKey, value.get(bundleKey));
            }
        }catch(JSONException exception){
            Log.e(TAG,"putMap " + exception.getMessage());
            return;
        }

        EDITOR.putString(key, jsonObject.toString());
        EDITOR.apply();
    }

    // -----------------------------------------------------------------------------
    // GETTER
    // -----------------------------------------------------------------------------

    public static Bundle getBundle(String key){
        // A missing key gives an empty string, which the JSON parser rejects, so the method logs
        // and returns null.
        String value = PREFERENCES.getString(key, "");
        Bundle outputBundle = new Bundle();

        try{
            JSONObject jsonObject = new JSONObject(value);

            for(Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
                String jsonKey = iter.next();
                // Non-string values are turned into text, so an int 5 saved by putBundle is read
                // back as the string "5".
                Object jsonValue = jsonObject.getString(jsonKey);
                outputBundle.putString(jsonKey,(String)jsonValue);
            }

            return outputBundle;

        }catch(JSONException exception){
            Log.e(TAG,"getMap " + exception.getMessage());
            return null;
        }
    }

    public static boolean getBoolean(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getBoolean(key, false);
        }
        return false;
    }

    public static boolean getBoolean(String key, boolean defaultValue){
        if(PREFERENCES != null){
            return PREFERENCES.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    public static float getFloat(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getFloat(key, 0f);
        }
        return 0f;
    }

    public static int getInt(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getInt(key, 0);
        }
        return 0;
    }

    public static long getLong(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getLong(key, 0L);
        }
        return 0L;
    }

    public static String getString(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getString(key, null);
        }
        return null;
    }

    /**
     * A missing key, or no init, yields a new empty set. A stored set must be copied before it is
     * changed, as addToStringSet does.
     */
    public static Set<String> getStringSet(String key){
        if(PREFERENCES != null){
            return PREFERENCES.getStringSet(key, new HashSet<>());
        }
        return new HashSet<>();
    }

    public static String getString(String key, String defaultValue){
        if(PREFERENCES != null){
            return PREFERENCES.getString(key, defaultValue);
        }
        return defaultValue;
    }

    // -----------------------------------------------------------------------------
    // OTHER METHODS
    // -----------------------------------------------------------------------------


    public static void remove(String key){
        // The key is removed only when the editor is next applied.
        EDITOR.remove(key);
    }

    public static void synchronize(){
        // apply updates memory at once and writes to disk in the background, and it returns no
        // success flag.
        EDITOR.apply();
    }

    public static boolean contains(String key){
        // Only sees applied data, so a key staged by putInt is not reported until synchronize
        // runs.
        return PREFERENCES.contains(key);
    }

    public static void clear(){
        // When the editor is applied, Android runs the clear before any puts staged on the same
        // editor, whatever order they were called in.
        EDITOR.clear();
    }
}
