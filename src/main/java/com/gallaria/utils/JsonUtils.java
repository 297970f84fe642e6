package com.gallaria.utils;

import com.google.gson.Gson;

/**
 * JSON to object and back, through Gson: JSON keys map to field names of the same spelling.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    /**
     * Parses json into a new cls. Keys without a field are ignored and fields without a key keep
     * their default. Malformed JSON, or a value that does not fit its field, throws
     * com.google.gson.JsonSyntaxException; null or empty json gives null.
     */
    public static <T> T toBean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    /** Writes the fields of object as a JSON string; null fields are left out. */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
