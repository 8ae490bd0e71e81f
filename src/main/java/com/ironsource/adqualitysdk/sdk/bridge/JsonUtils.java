/*
 * Deep-copies, merges and converts org.json objects and arrays into Java maps and lists, and
 * sanitizes string values in place by truncating long ones and dropping empty ones. The copy,
 * strip and merge entry points delegate to copyStripped and mergeInto, and the conversion helpers
 * all funnel through mapObject or mapArray with a small reader callback. Sanitizing recurses:
 * objects go through sanitizeObjectExcept and sanitizeField, arrays through sanitizeArray and
 * sanitizeArrayItem, and each leaf goes through sanitizeValue. Every method also updates the
 * shared static counters opCounter and guardCounter, and the fixed key and message strings are
 * produced at run time by decrypt.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Cloned on every decrypt call, so its contents are only read, never changed, by this class.
     */
    private static int[] keyTable;
    /**
     * Shared by every method; each update takes a sum modulo 0x80, so the value stays in 0..127.
     */
    private static int opCounter;
    /**
     * Partner of opCounter, updated the same way and also kept in 0..127.
     */
    private static int guardCounter;

    static {
        // Key for the string decryption
        keyTable = new int[]{0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000, 0x00000000};
        opCounter = 0x01;
        guardCounter = 0x00;
    }

    /**
     * Copies through copyStripped with strip false, so JsonKeys.STRIPPED_KEY survives in the copy;
     * a null src yields an empty object, not null.
     */
    public static JSONObject copy(JSONObject src) {
        opCounter = (guardCounter + 0x73) % 0x80;
        JSONObject copy = copyStripped(src, false);
        int counter = guardCounter + 0x01;
        opCounter = counter % 0x80;
        if (counter % 2 == 0) {
            int unused = 34 / 0;
        }
        return copy;
    }

    /**
     * Returns a new object and never null; with strip true the copy, not src, loses
     * JsonKeys.STRIPPED_KEY.
     */
    public static JSONObject copyStripped(JSONObject src, boolean strip) {
        if (src != null) {
            try {
                // Serializing and reparsing builds fresh nested JSONObject and JSONArray
                // instances, so later changes to the copy do not reach src.
                JSONObject dst = new JSONObject(src.toString());
                if (strip) {
                    int counter = guardCounter + 0x0B;
                    opCounter = counter % 0x80;
                    dst.remove(JsonKeys.STRIPPED_KEY);
                    if (counter % 2 == 0) {
                        throw null;
                    }
                }
                guardCounter = (opCounter + 0x43) % 0x80;
                return dst;
            } catch (JSONException e) {
                // falls back to an empty object
            }
        }
        // Reached both when src is null and when reparsing throws.
        JSONObject empty = new JSONObject();
        int counter = guardCounter + 0x1F;
        opCounter = counter % 0x80;
        if (counter % 2 == 0) {
            throw null;
        }
        return empty;
    }

    /**
     * Builds the map with mapObject and optString(key, null), so each value is stored in its
     * string form; null input gives a null map.
     */
    public static Map<String, String> toStringMap(JSONObject jsonObject) {
        Map<String, String> map = mapObject(jsonObject, new ValueReader<String>() {
            @Override
            public String readValue(JSONObject src, String key) {
                return src.optString(key, null);
            }
        });
        int counter = guardCounter + 0x59;
        opCounter = counter % 0x80;
        if (counter % 2 == 0) {
            throw null;
        }
        return map;
    }

    // Like toStringMap, but a value is read with plain optString.
    public static Map<String, String> toStringMapRaw(JSONObject jsonObject) {
        // The method reference fits ValueReader because optString takes (JSONObject, String) and
        // returns a String.
        return mapObject(jsonObject, JSONObject::optString);
    }

    /**
     * Returns null for a null array, otherwise the items collected by toList with null entries
     * dropped.
     */
    public static List<String> toStringList(JSONArray jsonArray) {
        List<String> list;
        opCounter = (guardCounter + 0x23) % 0x80;
        if (jsonArray == null) {
            guardCounter = (opCounter + 0x53) % 0x80;
            list = null;
        } else {
            list = toList(jsonArray);
        }
        return list;
    }

    /**
     * opt returns whatever the array holds at that index; mapArray skips Java nulls, so the list
     * can be shorter than the array.
     */
    public static <T> List<T> toList(JSONArray jsonArray) {
        List<T> list = mapArray(jsonArray, new ArrayItemReader<T>() {
            @Override
            public T readItem(JSONArray source, int index) {
                return (T) source.opt(index);
            }
        });
        guardCounter = (opCounter + 0x5B) % 0x80;
        return list;
    }

    /**
     * jsonObject must be non-null; a missing key or a value that is not a JSONArray returns
     * defValue unchanged.
     */
    public static List<String> optStringList(JSONObject jsonObject, String key, List<String> defValue) {
        guardCounter = (opCounter + 0x43) % 0x80;
        JSONArray array = jsonObject.optJSONArray(key);
        if (array == null) {
            opCounter = (guardCounter + 0x61) % 0x80;
            return defValue;
        } else {
            List<String> list = toStringList(array);
            guardCounter = (opCounter + 0x5F) % 0x80;
            return list;
        }
    }

    /**
     * Shallow merge into main: a key present in both objects takes the value from additional, and
     * the stripped key is kept.
     */
    public static void merge(JSONObject main, JSONObject additional) {
        opCounter = (guardCounter + 0x67) % 0x80;
        mergeInto(main, additional, false);
        int counter = guardCounter + 0x59;
        opCounter = counter % 0x80;
        if (counter % 2 == 0) {
            throw null;
        }
    }

    /**
     * Does nothing if either argument is null. Values are put by reference, so nested objects end
     * up shared between dst and src.
     */
    public static void mergeInto(JSONObject dst, JSONObject src, boolean strip) {
        if (dst != null && src != null) {
            Iterator<String> i = src.keys();
            while (i.hasNext()) {
                guardCounter = (opCounter + 0x3F) % 0x80;
                String key = i.next();
                try {
                    // A put that throws skips only that key; the loop goes on with the rest.
                    dst.put(key, src.opt(key));
                } catch (JSONException e) {
                    // ignored
                }
            }

            // Removal runs after the merge, so the key is gone even if dst held it before the
            // call.
            if (strip) {
                guardCounter = (opCounter + 0x1F) % 0x80;
                dst.remove(JsonKeys.STRIPPED_KEY);
            }
        }
    }

    /**
     * Used for nested objects, so exceptions apply only at the top level; a nested key with the
     * same name is still sanitized.
     */
    private static void sanitizeObject(JSONObject object, int maxLength) {
        int counter = opCounter + 0x25;
        guardCounter = counter % 0x80;
        int parity = counter % 2;
        sanitizeObjectExcept(object, maxLength, null);
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * object must be non-null. Each key not in exceptions is sanitized through sanitizeField; on a
     * JSONException a decrypted tag and message are passed to ErrorReporter, and keys after the
     * failure stay unprocessed.
     */
    public static void sanitizeObjectExcept(JSONObject object, int maxLength, List<String> exceptions) {
        guardCounter = (opCounter + 0x41) % 0x80;
        try {
            // names() gives null for an object with no keys, which skips the loop.
            JSONArray keys = object.names();
            if (keys != null) {
                guardCounter = (opCounter + 0x05) % 0x80;
                // keys is a snapshot taken before the loop, so removing a key in sanitizeField
                // does not disturb the iteration.
                for (int i = 0; i < keys.length(); i++) {
                    int counter = opCounter + 0x59;
                    guardCounter = counter % 0x80;
                    if (counter % 2 != 0) {
                        keys.optString(i);
                        throw null;
                    }
                    String key = keys.optString(i);
                    if (exceptions != null) {
                        opCounter = (guardCounter + 0x73) % 0x80;
                        if (exceptions.contains(key)) {
                            continue;
                        }
                    }
                    sanitizeField(object, key, maxLength);
                }
            }
        } catch (JSONException e) {
            ErrorReporter.report(
                    decrypt(new int[]{1815887625, 2116205974, 239034608, 1556344384, 1878031874, -1154920295}, 9 - View.combineMeasuredStates(0, 0)).intern(),
                    decrypt(new int[]{-301817888, -588966088, 1280480966, 1949366970, -1250204700, 488229033, 458555321, -1237628157, 724160162, -1935245302, -557756104, -1173693247}, 22 - Long.signum(ViewConfiguration.getZoomControlsTimeout())).intern(),
                    e);
        }
    }

    /**
     * Nested objects and arrays are changed in place and return null from sanitizeValue, so only
     * string values are written back.
     */
    private static void sanitizeField(JSONObject object, String key, int maxLength) throws JSONException {
        Object value = object.opt(key);
        String s = sanitizeValue(value, maxLength);
        if (s != null) {
            guardCounter = (opCounter + 0x5F) % 0x80;
            // an emptied string removes the key
            if (s.equals("")) {
                opCounter = (guardCounter + 0x5F) % 0x80;
                s = null;
            }

            object.put(key, s);
        }
        guardCounter = (opCounter + 0x01) % 0x80;
    }

    /**
     * Walks the array by index and sanitizes each item in place; length is read again on every
     * pass of the loop.
     */
    private static void sanitizeArray(JSONArray jsonArray, int maxLength) throws JSONException {
        opCounter = (guardCounter + 0x53) % 0x80;
        for (int i = 0; i < jsonArray.length(); i++) {
            guardCounter = (opCounter + 0x25) % 0x80;
            sanitizeArrayItem(jsonArray, i, maxLength);
        }
    }

    /**
     * Returns the string to store for a String value and null for anything else. A string longer
     * than maxLength keeps its first maxLength characters plus a decrypted suffix, e.g. maxLength
     * 5 turns "abcdefgh" into "abcde" followed by the suffix. A string of length up to maxLength,
     * including "", comes back unchanged.
     */
    private static String sanitizeValue(Object value, int maxLength) throws JSONException {
        guardCounter = (opCounter + 0x5B) % 0x80;
        if (value instanceof JSONObject) {
            sanitizeObject((JSONObject) value, maxLength);
        } else if (value instanceof JSONArray) {
            sanitizeArray((JSONArray) value, maxLength);
        } else if (value instanceof String) {
            int counter = opCounter + 0x0D;
            guardCounter = counter % 0x80;
            if (counter % 2 != 0) {
                ((String) value).length();
                throw null;
            }
            String s = (String) value;
            if (s.length() > maxLength) {
                StringBuilder trim = new StringBuilder();
                // maxLength must not be negative, or substring throws; with 0 only the suffix
                // remains.
                trim.append(s.substring(0, maxLength));
                trim.append(decrypt(new int[]{108774454, 323728754, -1678746666, 435820830, -1140625193, -1008582385, 1644813110, -1958978464}, TextUtils.indexOf("", '0', 0, 0) + 15).intern());
                s = trim.toString();
                int trimCounter = guardCounter + 0x27;
                opCounter = trimCounter % 0x80;
                if (trimCounter % 2 == 0) {
                    throw null;
                }
            }
            return s;
        }
        return null;
    }

    /**
     * Only string items are replaced, at the same index; null results leave containers in place,
     * already sanitized.
     */
    private static void sanitizeArrayItem(JSONArray jsonArray, int index, int maxLength) throws JSONException {
        int counter = guardCounter + 0x45;
        opCounter = counter % 0x80;
        if (counter % 2 == 0) {
            sanitizeValue(jsonArray.opt(index), maxLength);
            throw null;
        }
        Object value = jsonArray.opt(index);
        String s = sanitizeValue(value, maxLength);
        if (s != null) {
            // put at an existing index replaces that element rather than inserting one.
            jsonArray.put(index, s);
            opCounter = (guardCounter + 0x27) % 0x80;
        }
    }

    /**
     * Any averageDelay of 0 or more stores the four arguments as given. A negative averageDelay
     * stores -1 under all four keys and ignores the other arguments, e.g. (3, 1, -1, 500) gives
     * four -1 values.
     */
    public static JSONObject buildTimingJson(int totalRetries,
                                             int failedRetries,
                                             long averageDelay,
                                             long totalDuration) {
        JSONObject object = new JSONObject();
        try {
            if (averageDelay > -1L) {
                guardCounter = (opCounter + 0x63) % 0x80;
                // Both branches decrypt the same four int arrays, so they write the same four
                // keys.
                object.put(decrypt(new int[]{-538720909, -58132545}, TextUtils.getOffsetAfter("", 0) + 1).intern(), totalRetries);
                object.put(decrypt(new int[]{-1705844552, -25735912}, -MotionEvent.axisFromString("")).intern(), failedRetries);
                object.put(decrypt(new int[]{-1571953406, 1148584499}, ExpandableListView.getPackedPositionType(0L) + 1).intern(), averageDelay);
                object.put(decrypt(new int[]{577534641, -873717625}, TextUtils.indexOf("", "", 0, 0) + 1).intern(), totalDuration);
            } else {
                object.put(decrypt(new int[]{-538720909, -58132545}, 1 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), -1);
                object.put(decrypt(new int[]{-1705844552, -25735912}, -ExpandableListView.getPackedPositionChild(0L)).intern(), -1);
                object.put(decrypt(new int[]{-1571953406, 1148584499}, (ViewConfiguration.getEdgeSlop() >> 16) + 1).intern(), -1);
                object.put(decrypt(new int[]{577534641, -873717625}, Color.argb(0, 0, 0, 0) + 1).intern(), -1);
            }
        } catch (JSONException e) {
            // On failure the error is reported, and the object is still returned with the keys set
            // before the throw.
            ErrorReporter.report(
                    decrypt(new int[]{1815887625, 2116205974, 239034608, 1556344384, 1878031874, -1154920295}, 8 - TextUtils.lastIndexOf("", '0', 0)).intern(),
                    decrypt(new int[]{-301817888, -588966088, -1054179960, 1096730873, -332244636, 1920857101, -1778733858, 1277676954, 381389911, 61874785, -810709171, 926401352, 724160162, -1935245302, -557756104, -1173693247}, 29 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                    e);
        }
        guardCounter = (opCounter + 0x23) % 0x80;
        return object;
    }

    public interface ValueReader<T> {
        T readValue(JSONObject source, String key);
    }

    /**
     * Returns null for a null source. Each key maps to whatever the reader returns, nulls
     * included, and the HashMap does not keep the JSON key order.
     */
    public static <T> Map<String, T> mapObject(JSONObject source, ValueReader<T> reader) {
        if (source != null) {
            Map<String, T> map = new HashMap<>();
            for (Iterator<String> i = source.keys(); i.hasNext(); ) {
                int counter = opCounter + 0x27;
                guardCounter = counter % 0x80;
                String key = i.next();
                map.put(key, reader.readValue(source, key));
                if (counter % 2 != 0) {
                    throw null;
                }
            }
            opCounter = (guardCounter + 0x21) % 0x80;
            return map;
        }
        int counter = opCounter + 0x4D;
        guardCounter = counter % 0x80;
        if (counter % 2 != 0) {
            int unused = 79 / 0;
        }
        return null;
    }

    public interface ArrayItemReader<T> {
        T readItem(JSONArray source, int index);
    }

    /**
     * Returns null for a null source. Items the reader returns as null are left out, so list
     * positions can differ from array indexes.
     */
    public static <T> List<T> mapArray(JSONArray source, ArrayItemReader<T> reader) {
        guardCounter = (opCounter + 0x77) % 0x80;
        if (source != null) {
            List<T> items = new ArrayList<>();
            for (int i = 0; i < source.length(); i++) {
                T item = reader.readItem(source, i);
                if (item != null) {
                    int counter = guardCounter + 0x07;
                    opCounter = counter % 0x80;
                    items.add(item);
                    if (counter % 2 == 0) {
                        throw null;
                    }
                }
            }
            return items;
        }
        int counter = opCounter + 0x3D;
        guardCounter = counter % 0x80;
        if (counter % 2 != 0) {
            throw null;
        }
        return null;
    }

    /**
     * Decodes pairs of ints into four chars each through sixteen rounds mixing keys and
     * roundFunction, then returns the first length chars. input.length must be even because each
     * step reads index + 1, and length must not exceed twice input.length.
     */
    private static String decrypt(int[] input, int length) {
        // CipherState.index, leftWord and rightWord are shared static fields, so the lock keeps
        // concurrent calls from overwriting each other's state.
        synchronized (CipherState.lock) {
            char[] temp = new char[4];
            char[] output = new char[input.length << 1];
            // permuteKeys changes the array it is given; working on a clone leaves keyTable the same
            // for every call.
            int[] keys = JsonUtils.keyTable.clone();
            CipherState.index = 0;
            while (CipherState.index < input.length) {
                temp[0] = (char) (input[CipherState.index] >> 16);
                temp[1] = (char) input[CipherState.index];
                temp[2] = (char) (input[CipherState.index + 1] >> 16);
                temp[3] = (char) input[CipherState.index + 1];
                CipherState.leftWord = (temp[0] << 16) + temp[1];
                CipherState.rightWord = (temp[2] << 16) + temp[3];
                // keys is carried from block to block, so each block sees the array as the
                // previous block's permuteKeys calls left it.
                CipherState.permuteKeys(keys);
                for (int i = 0; i < 16; i++) {
                    CipherState.leftWord ^= keys[i];
                    CipherState.rightWord = CipherState.roundFunction(CipherState.leftWord) ^ CipherState.rightWord;
                    int word = CipherState.leftWord;
                    CipherState.leftWord = CipherState.rightWord;
                    CipherState.rightWord = word;
                }
                // Undoes the last swap of the loop and folds in the two final keys, keys[16] and
                // keys[17].
                int d = CipherState.leftWord;
                CipherState.leftWord = CipherState.rightWord;
                CipherState.rightWord = d ^ keys[16];
                CipherState.leftWord = CipherState.leftWord ^ keys[17];
                temp[0] = (char) (CipherState.leftWord >>> 16);
                temp[1] = (char) CipherState.leftWord;
                temp[2] = (char) (CipherState.rightWord >>> 16);
                temp[3] = (char) CipherState.rightWord;
                CipherState.permuteKeys(keys);
                output[CipherState.index << 1] = temp[0];
                output[(CipherState.index << 1) + 1] = temp[1];
                output[(CipherState.index << 1) + 2] = temp[2];
                output[(CipherState.index << 1) + 3] = temp[3];
                CipherState.index += 0x02;
            }
            return new String(output, 0, length);
        }
    }
}
