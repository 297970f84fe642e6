package com.gallaria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the app, kept in one SharedPreferences file. A value is read back typed
 * like the default passed to {@link #getParam}: String, Boolean, Integer, Long or Float.
 */
public class SPUtils {

    /** Name of the SharedPreferences file that holds every value. */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores value under key, typed by its class: String, Integer, Boolean, Float and Long keep
     * their type, any other object is stored as its toString(), and null removes the key.
     */
    public static void setParam(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        put(editor, key, value);
        editor.apply();
    }

    /**
     * Stores a String like {@link #setParam}, but writes the file to disk before returning.
     */
    public static void setParams(Context context, String key, String value) {
        SharedPreferences.Editor editor = getSp(context).edit();
        put(editor, key, value);
        editor.commit();
    }

    /**
     * Returns the value stored under key, typed like defaultObject, or defaultObject when the key
     * is absent. A stored value of another type is converted: any value reads as a String through
     * toString(); numbers and numeric Strings read as Integer, Long or Float; "true"/"false"
     * reads as Boolean. A value that cannot be converted gives defaultObject. With a null default
     * the stored value is returned as it is.
     */
    public static Object getParam(Context context, String key, Object defaultObject) {
        Object value = getSp(context).getAll().get(key);
        if (value == null || defaultObject == null) {
            return value == null ? defaultObject : value;
        }
        if (defaultObject instanceof String) {
            return value.toString();
        }
        if (defaultObject instanceof Boolean) {
            if (value instanceof Boolean) {
                return value;
            }
            String text = value.toString().trim();
            if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false")) {
                return Boolean.valueOf(text);
            }
            return defaultObject;
        }
        try {
            if (defaultObject instanceof Integer) {
                return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString().trim());
            }
            if (defaultObject instanceof Long) {
                return value instanceof Number ? ((Number) value).longValue() : Long.valueOf(value.toString().trim());
            }
            if (defaultObject instanceof Float) {
                return value instanceof Number ? ((Number) value).floatValue() : Float.valueOf(value.toString().trim());
            }
        } catch (NumberFormatException e) {
            return defaultObject;
        }
        return value;
    }

    private static void put(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
    }
}
