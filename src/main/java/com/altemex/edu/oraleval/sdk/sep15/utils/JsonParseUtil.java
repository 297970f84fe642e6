package com.altemex.edu.oraleval.sdk.sep15.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * JSON to object and back with Gson. HTML characters are written as they are, so a JSGF
 * grammar keeps its "&lt;s&gt;" markers readable.
 */
public class JsonParseUtil {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Returns null when the text is not JSON of the class's shape.
     */
    public static <T> T json2Object(String json, Class<T> c) {
        try {
            return GSON.fromJson(json, c);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public static String object2Json(Object o) {
        return GSON.toJson(o);
    }
}
