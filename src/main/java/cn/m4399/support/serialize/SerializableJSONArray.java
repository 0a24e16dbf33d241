/*
 * Copies each entry of a JSON array as a string into a list at construction, so the object can be
 * serialized and read without the JSONArray; a null array gives an empty copy.
 */
package cn.m4399.support.serialize;

import org.json.JSONArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A JSON array of strings that can be serialized.
 */
public class SerializableJSONArray implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ArrayList<String> items = new ArrayList<>();

    public SerializableJSONArray(JSONArray array) {
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optString(i));
        }
    }

    public int length() {
        return items.size();
    }

    public String optString(int index) {
        // An index out of range returns "" instead of throwing, like JSONArray.optString.
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }
}
