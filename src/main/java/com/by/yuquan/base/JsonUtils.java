/*
 * Parses JSON with Gson and walks the tree recursively into HashMap, ArrayList, String, Boolean,
 * Integer, Long or Double, with JSON null becoming Java null. HttpUitl casts the result for a JSON
 * object to HashMap.
 */
package com.by.yuquan.base;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** JSON text to plain Java values: objects become HashMap, arrays ArrayList, whole numbers stay whole. */
public class JsonUtils {

    public static Object stringToJsonObject(String json) {
        return toValue(new JsonParser().parse(json));
    }

    private static Object toValue(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            HashMap<String, Object> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                // A key whose value is JSON null stays in the map with a null value.
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            ArrayList<Object> list = new ArrayList<>();
            for (JsonElement item : e.getAsJsonArray()) list.add(toValue(item));
            return list;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal number = p.getAsBigDecimal();
        // Whole values become whole numbers: 5 and 2.0 become Integer, 3000000000 becomes Long
        // because it doesn't fit an int, and 2.5 becomes Double.
        if (number.scale() <= 0 || number.stripTrailingZeros().scale() <= 0) {
            long l = number.longValue();
            if (l == (int) l) return (int) l;
            return l;
        }
        return number.doubleValue();
    }
}
