/*
 * Checks the JSON helpers: deep copy, copy with a top-level key removed, merging, trimming long
 * strings inside nested objects and arrays, mapping array items while dropping nulls, and building
 * a four-field timing object. Each test builds its input with org.json and then asserts on the
 * object the helper returns or changes.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void copyIsDeepAndStripRemovesTopLevelKeyOnly() throws Exception {
        JSONObject src = new JSONObject("{\"a\":{\"b\":1}}");
        JSONObject copy = JsonUtils.copy(src);
        // Changing the copy's nested object leaves src's value at 1, so the nested object was
        // copied rather than shared.
        copy.getJSONObject("a").put("b", 2);
        assertEquals(1, src.getJSONObject("a").getInt("b"));

        src.put(JsonKeys.STRIPPED_KEY, "x");
        src.getJSONObject("a").put(JsonKeys.STRIPPED_KEY, "y");
        // With true, JsonKeys.STRIPPED_KEY is removed only at the top level, and nested "a" keeps
        // its "y".
        JSONObject stripped = JsonUtils.copyStripped(src, true);
        assertFalse(stripped.has(JsonKeys.STRIPPED_KEY));
        assertEquals("y", stripped.getJSONObject("a").getString(JsonKeys.STRIPPED_KEY));
    }

    @Test
    public void mergeOverwritesSharedKeysAndMergeIntoStrips() throws Exception {
        JSONObject main = new JSONObject("{\"a\":1,\"b\":2}");
        // Every key of the second object is written into main: b's 2 becomes 3 and c is added,
        // while a stays.
        JsonUtils.merge(main, new JSONObject("{\"b\":3,\"c\":4}"));
        // Reparsing and removing whitespace keeps formatting differences out of the comparison.
        assertEquals("{\"a\":1,\"b\":3,\"c\":4}", new JSONObject(main.toString()).toString().replaceAll("\\s", ""));

        JSONObject dst = new JSONObject("{\"" + JsonKeys.STRIPPED_KEY + "\":1}");
        // With true, dst loses the stripped key and still gains d from the merged object.
        JsonUtils.mergeInto(dst, new JSONObject("{\"d\":5}"), true);
        assertFalse(dst.has(JsonKeys.STRIPPED_KEY));
        assertEquals(5, dst.getInt("d"));
    }

    @Test
    public void sanitizeTrimsNestedStringsKeepsExceptionsAndDropsEmptied() throws Exception {
        JSONObject object = new JSONObject();
        object.put("keep", "abcdefgh");
        object.put("long", "abcdefgh");
        object.put("empty", "");
        object.put("nested", new JSONObject().put("keep", "abcdefgh").put("short", "abc"));
        object.put("list", new JSONArray().put("abcdefgh").put(""));

        // The limit is 5, and "keep" is exempt only at the top level, so the nested "keep" is
        // trimmed. Only the prefix of a trimmed string is asserted: it starts with "abcde" but not
        // "abcdef". "abc" is under the limit and stays. The empty top-level string is removed,
        // while the empty array item stays.
        JsonUtils.sanitizeObjectExcept(object, 5, Collections.singletonList("keep"));
        assertEquals("abcdefgh", object.getString("keep"));
        assertTrue(object.getString("long").startsWith("abcde"));
        assertFalse(object.getString("long").startsWith("abcdef"));
        assertFalse(object.has("empty"));
        JSONObject nested = object.getJSONObject("nested");
        assertFalse(nested.getString("keep").startsWith("abcdef"));
        assertEquals("abc", nested.getString("short"));
        assertFalse(object.getJSONArray("list").getString(0).startsWith("abcdef"));
        assertEquals("", object.getJSONArray("list").getString(1));
    }

    @Test
    public void mapArrayDropsNullItems() throws Exception {
        List<Object> items = JsonUtils.mapArray(new JSONArray("[1,null,2]"), new JsonUtils.ArrayItemReader<Object>() {
            @Override
            public Object readItem(JSONArray source, int index) {
                // The reader turns a JSON null into null, and mapArray leaves those items out, so
                // [1,null,2] becomes [1,2].
                return source.isNull(index) ? null : source.opt(index);
            }
        });
        assertEquals(Arrays.<Object>asList(1, 2), items);
    }

    @Test
    public void buildTimingJsonWritesFourValuesOrMinusOne() throws Exception {
        // The inputs 3, 1, 20 and 90 add up to 114. The test checks that the four stored values
        // sum to that, without fixing which key holds which.
        JSONObject timing = JsonUtils.buildTimingJson(3, 1, 20L, 90L);
        assertEquals(4, timing.length());
        JSONArray values = timing.toJSONArray(timing.names());
        long sum = 0;
        for (int i = 0; i < values.length(); i++) {
            sum += values.getLong(i);
        }
        assertEquals(114L, sum);

        // A single negative input (-5) turns all four fields into -1, not only its own field.
        JSONObject unknown = JsonUtils.buildTimingJson(3, 1, -5L, 90L);
        assertEquals(4, unknown.length());
        JSONArray minus = unknown.toJSONArray(unknown.names());
        for (int i = 0; i < minus.length(); i++) {
            assertEquals(-1, minus.getInt(i));
        }
    }
}
