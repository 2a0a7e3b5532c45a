/*
 * Round-trips one nested React Native map through MapUtil and ArrayUtil into JSON, into Java maps
 * and arrays, and back into a WritableMap. It also checks CameraUtils' JSON-to-bridge conversions,
 * including that null or empty JSON gives null. The assertions pin down how nulls and numbers
 * change type along the way.
 */
package com.calsalin.artag_lib;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConversionTest {
  @Test
  public void reactNativeMapsAndArraysConvertToJsonAndJavaAndBack() throws JSONException {
    WritableMap inner = Arguments.createMap();
    inner.putString("k", "v");
    WritableArray list = Arguments.createArray();
    list.pushInt(1);
    list.pushString("y");
    list.pushNull();
    WritableMap map = Arguments.createMap();
    map.putNull("none");
    map.putBoolean("flag", true);
    map.putInt("count", 3);
    map.putMap("inner", inner);
    map.putArray("list", list);

    JSONObject json = MapUtil.toJSONObject(map);
    // The null-valued key is absent from the JSON text, and whole numbers, stored as doubles,
    // print without a fraction.
    assertEquals("{\"flag\":true,\"count\":3,\"inner\":{\"k\":\"v\"},\"list\":[1,\"y\",null]}", json.toString());

    // The Java map keeps the null key and holds every number as Double.
    Map<String, Object> javaMap = MapUtil.toMap(map);
    assertTrue(javaMap.containsKey("none"));
    assertEquals(3.0, javaMap.get("count"));
    assertEquals(Map.of("k", "v"), javaMap.get("inner"));
    assertArrayEquals(new Object[] {1.0, "y", null}, (Object[]) javaMap.get("list"));

    Map<String, Object> fromJson = MapUtil.toMap(json);
    // Converted straight from JSON, the null element stays JSONObject.NULL instead of Java null.
    assertArrayEquals(new Object[] {1.0, "y", JSONObject.NULL}, (Object[]) fromJson.get("list"));
    WritableMap back = MapUtil.toWritableMap(javaMap);
    // toWritableMap is expected to leave the map it converts empty, so that map cannot be read
    // again after the call.
    assertTrue(javaMap.isEmpty());
    assertEquals(ReadableType.Null, back.getType("none"));
    assertTrue(back.getBoolean("flag"));
    assertEquals("v", back.getMap("inner").getString("k"));
    ReadableArray backList = back.getArray("list");
    assertEquals(3, backList.size());
    assertEquals(ReadableType.Null, backList.getType(2));

    // The inner map is a mutable HashMap because conversion is expected to empty it, which a
    // Map.of map would refuse with UnsupportedOperationException. Its Integer 2 comes back
    // readable as a double.
    WritableArray nested = ArrayUtil.toWritableArray(new Object[] {new Object[] {"n"}, new HashMap<>(Map.of("m", 2))});
    assertEquals("n", nested.getArray(0).getString(0));
    assertEquals(2, nested.getMap(1).getDouble("m"), 0);

    // Integers in the JSON text read back as doubles, and arrays of objects holding arrays convert
    // at every depth.
    ReadableMap fromJsonObject = CameraUtils.jsonToWritableMap(new JSONObject("{\"i\":1,\"d\":2.5,\"b\":false,\"s\":\"t\",\"a\":[{\"k\":[7]}]}"));
    assertEquals(1, fromJsonObject.getDouble("i"), 0);
    assertEquals(2.5, fromJsonObject.getDouble("d"), 0);
    assertEquals(ReadableType.Boolean, fromJsonObject.getType("b"));
    assertEquals("t", fromJsonObject.getString("s"));
    assertEquals(7, fromJsonObject.getArray("a").getMap(0).getArray("k").getDouble(0), 0);
  }

  @Test
  public void emptyAndNullJsonConvertToNull() {
    assertNull(CameraUtils.jsonArrayToWritableArray(null));
    assertNull(CameraUtils.jsonArrayToWritableArray(new JSONArray()));
    assertNull(CameraUtils.jsonToWritableMap(null));
    assertNull(CameraUtils.jsonToWritableMap(new JSONObject()));
  }
}
