/*
 * Converts recursively between React Native bridge arrays, org.json arrays and Object[] arrays.
 * Nested maps go to MapUtil and nested arrays come back to the matching method here. Numbers read
 * from a ReadableArray always come out as Double, so integers lose their type, while
 * toWritableArray writes Integer and Double back as int and double. Null entries become
 * JSONObject.NULL in JSON and Java null in Object[], but toArray(JSONArray) keeps JSONObject.NULL
 * as it is.
 */
package com.calsalin.artag_lib;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;

import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Conversions between React Native arrays, JSON arrays and plain Java arrays. Maps are handed to
 * MapUtil.
 */
public class ArrayUtil {
    /**
     * Returns a {@link JSONArray} that is representative of a {@link ReadableArray}.
     */
    public static JSONArray toJSONArray(ReadableArray readableArray) throws JSONException {
        JSONArray array = new JSONArray();

        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            switch (readableType) {
                case Null:
                    array.put(JSONObject.NULL);
                    break;
                case Boolean:
                    array.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    // Every number becomes a double, as in MapUtil.toJSONObject.
                    array.put(readableArray.getDouble(i));
                    break;
                case String:
                    array.put(readableArray.getString(i));
                    break;
                case Map:
                    // requireNonNull turns a null from getMap into a NullPointerException here
                    // instead of handing null on to MapUtil.
                    array.put(MapUtil.toJSONObject(Objects.requireNonNull(readableArray.getMap(i))));
                    break;
                case Array:
                    array.put(toJSONArray(Objects.requireNonNull(readableArray.getArray(i))));
                    break;
            }
        }

        return array;
    }

    /**
     * Returns an array that is representative of a {@link JSONArray}.
     */
    public static Object[] toArray(JSONArray jsonArray) throws JSONException {
        Object[] array = new Object[jsonArray.length()];

        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);

            // A JSONObject becomes a Map and a JSONArray an Object[]. Any other value,
            // JSONObject.NULL included, is stored unchanged.
            if (value instanceof JSONObject) {
                value = MapUtil.toMap((JSONObject) value);
            }

            if (value instanceof JSONArray) {
                value = toArray((JSONArray) value);
            }

            array[i] = value;
        }

        return array;
    }

    /**
     * Returns an array that is representative of a {@link ReadableArray}.
     */
    public static Object[] toArray(ReadableArray readableArray) {
        Object[] array = new Object[readableArray.size()];

        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            switch (readableType) {
                // Slots of a new Object[] already hold null, so this case only restates the
                // default.
                case Null:
                    array[i] = null;
                    break;
                case Boolean:
                    array[i] = readableArray.getBoolean(i);
                    break;
                case Number:
                    // Numbers are stored as Double, as in MapUtil.toMap.
                    array[i] = readableArray.getDouble(i);
                    break;
                case String:
                    array[i] = readableArray.getString(i);
                    break;
                case Map:
                    array[i] = MapUtil.toMap(Objects.requireNonNull(readableArray.getMap(i)));
                    break;
                case Array:
                    array[i] = toArray(Objects.requireNonNull(readableArray.getArray(i)));
                    break;
            }
        }

        return array;
    }

    /**
     * Returns a {@link WritableArray} that is representative of an array. Values of unlisted
     * types are dropped.
     */
    public static WritableArray toWritableArray(Object[] array) {
        WritableArray writableArray = Arguments.createArray();

        // Long, Float and other Number types match none of the branches, so only Integer and
        // Double survive; for example {1L, 2} yields an array holding just the int 2.
        for (Object value : array) {
            if (value == null) {
                writableArray.pushNull();
            } else if (value instanceof Boolean) {
                writableArray.pushBoolean((boolean) value);
            } else if (value instanceof Double) {
                writableArray.pushDouble((double) value);
            } else if (value instanceof Integer) {
                writableArray.pushInt((int) value);
            } else if (value instanceof String) {
                writableArray.pushString((String) value);
            } else if (value instanceof Map) {
                writableArray.pushMap(MapUtil.toWritableMap((Map<String, Object>) value));
            } else if (value.getClass().isArray()) {
                writableArray.pushArray(toWritableArray((Object[]) value));
            }
        }

        return writableArray;
    }
}
