/*
 * Converts an Attributes tree to org.json objects and back: nested Attributes become JSONObjects
 * and Lists become JSONArrays, recursively, with every other value passed through as it is. The
 * text constructor parses JSON, and toMap rebuilds the tree from it.
 */
package app.data.core.json;

import expressions.Attributes;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The JSON text of an Attributes tree, and the tree read back from such a text.
 */
public class JsonAttributes {
    private final JSONObject json;

    public JsonAttributes(Attributes attrs) {
        // toJson turns an Attributes into a JSONObject, so this cast holds.
        json = (JSONObject) toJson(attrs);
    }

    public JsonAttributes(String text) throws JSONException {
        // Throws JSONException when the text is not a JSON object.
        json = new JSONObject(text);
    }

    /**
     * The values with every nested object turned into Attributes and every array into a List.
     */
    public Map<String, Object> toMap() throws JSONException {
        return ((Attributes) fromJson(json)).toMap();
    }

    @Override
    public String toString() {
        return json.toString();
    }

    private static Object toJson(Object value) {
        if (value instanceof Attributes) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : ((Attributes) value).toMap().entrySet()) {
                try {
                    // org.json can reject a value, such as a non-finite double; the checked
                    // JSONException becomes an IllegalArgumentException so the constructor need
                    // not declare it.
                    object.put(entry.getKey(), toJson(entry.getValue()));
                } catch (JSONException e) {
                    throw new IllegalArgumentException(e);
                }
            }
            return object;
        }
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) {
                array.put(toJson(item));
            }
            return array;
        }
        return value;
    }

    /**
     * Example: {"a":[1,{"b":2}]} becomes Attributes with a mapped to a List of 1 and an Attributes
     * holding b=2.
     */
    private static Object fromJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // LinkedHashMap keeps the keys in the order keys() yields them.
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return new Attributes(map);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }
}
