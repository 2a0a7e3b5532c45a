/*
 * Converts between React Native bridge maps, org.json objects and plain Java Maps. Each converter
 * walks the keys, copies scalar values by type, and recurses into nested maps while passing arrays
 * to ArrayUtil. Numbers read from a ReadableMap always come out as Double.
 */
package com.calsalin.artag_lib;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtil {
    /**
     * Returns a {@link JSONObject} that is representative of a {@link ReadableMap}.
     */
    public static JSONObject toJSONObject(ReadableMap readableMap) throws JSONException {
        JSONObject object = new JSONObject();

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Null:
                    // org.json's put with a null value removes the key, so null entries are absent
                    // from the resulting JSONObject.
                    object.put(key, null);
                    break;
                case Boolean:
                    object.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Bridge numbers carry no integer type, so 3 becomes 3.0.
                    object.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    object.put(key, readableMap.getString(key));
                    break;
                case Map:
                    object.put(key, toJSONObject(Objects.requireNonNull(readableMap.getMap(key))));
                    break;
                case Array:
                    object.put(key, ArrayUtil.toJSONArray(Objects.requireNonNull(readableMap.getArray(key))));
                    break;
            }
        }

        return object;
    }

    /**
     * Returns a Map that is representative of a {@link JSONObject}.
     */
    public static Map<String, Object> toMap(JSONObject object) throws JSONException {
        // Nested JSONObjects become Maps and JSONArrays go through ArrayUtil.toArray. Other
        // values, including JSONObject.NULL, are stored as they are.
        Map<String, Object> map = new HashMap<>();

        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = object.get(key);

            if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }

            if (value instanceof JSONArray) {
                value = ArrayUtil.toArray((JSONArray) value);
            }

            map.put(key, value);
        }

        return map;
    }

    /**
     * Returns a Map that is representative of a {@link ReadableMap}.
     *
     */
    public static Map<String, Object> toMap(ReadableMap readableMap) {
        Map<String, Object> map = new HashMap<>();

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Null:
                    // Unlike toJSONObject, the key is kept here with a null value.
                    map.put(key, null);
                    break;
                case Boolean:
                    map.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    map.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    map.put(key, readableMap.getString(key));
                    break;
                case Map:
                    map.put(key, toMap(Objects.requireNonNull(readableMap.getMap(key))));
                    break;
                case Array:
                    map.put(key, ArrayUtil.toArray(Objects.requireNonNull(readableMap.getArray(key))));
                    break;
            }
        }

        return map;
    }

    /**
     * Returns a {@link WritableMap} that is representative of a Map.
     *
     */
    public static WritableMap toWritableMap(Map<String, Object> original) {
        // Double is tested before Integer, and Long or List values match no branch and are
        // dropped. Array values must be Object[] for the cast to succeed.
        WritableMap writableMap = Arguments.createMap();
        for (Iterator<Map.Entry<String, Object>> it = original.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> pair = it.next();
            Object value = pair.getValue();
            if (value == null) {
                writableMap.putNull(pair.getKey());
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(pair.getKey(), (boolean) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(pair.getKey(), (double) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(pair.getKey(), (int) value);
            } else if (value instanceof String) {
                writableMap.putString(pair.getKey(), (String) value);
            } else if (value instanceof Map) {
                writableMap.putMap(pair.getKey(), toWritableMap((Map<String, Object>) value));
            } else if (value.getClass() != null && value.getClass().isArray()) {
                writableMap.putArray(pair.getKey(), ArrayUtil.toWritableArray((Object[]) value));
            }
            // Each entry is removed as it is copied, so the caller's map is empty afterwards; a
            // map that does not support removal throws here.
            it.remove();
        }
        return writableMap;
    }
}
