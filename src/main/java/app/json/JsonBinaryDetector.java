/*
 * Reports whether a value contains a byte array anywhere, searching depth-first through nested
 * org.json arrays and objects. containsBytes returns true at the first byte[] it finds, and any
 * other leaf type counts as no binary data. If reading an element throws JSONException, it logs a
 * warning and answers false for the whole search rather than continuing with the remaining
 * elements.
 */
package app.json;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBinaryDetector {
    private static final Logger logger = Logger.getLogger(JsonBinaryDetector.class.getName());

    private static boolean containsBytes(Object obj) {
        Object element;
        if (obj == null) {
            return false;
        }
        if (obj instanceof byte[]) {
            return true;
        }
        if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            int length = array.length();
            for (int i = 0; i < length; i++) {
                try {
                    // isNull is checked first so a JSON null slot becomes a Java null, which the
                    // recursive call answers with false.
                    element = array.isNull(i) ? null : array.get(i);
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONArray", (Throwable) e);
                    return false;
                }
                if (containsBytes(element)) {
                    return true;
                }
            }
        } else if (obj instanceof JSONObject) {
            JSONObject object = (JSONObject) obj;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value;
                try {
                    value = object.get(key);
                } catch (JSONException e) {
                    logger.log(Level.WARNING, "An error occured while retrieving data from JSONObject", (Throwable) e);
                    return false;
                }
                if (containsBytes(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasBinaryData(Object obj) {
        return containsBytes(obj);
    }
}
