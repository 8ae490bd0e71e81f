package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class ConfigParser
{
    private static final long STRING_KEY = -9096617337079228495L;
    private static char separator = '\u0006';
    private static char[] alphabetTable = {};
    private static char[] dataTable = {};
    private Map<String, ScriptConfig> resources;
    private String matchedValue;
    private ScriptScope resultScope;
    private ResourceConfig config;
    private JSONObject json = new JSONObject();
    private ScriptScope scope;
    private String url;
    private String region;
    private String version;
    private String label;
    private String token;
    
    public ConfigParser(final String contents, final ScriptScope scope) {
        try {
            this.json = new JSONObject(contents);
            this.scope = scope;
            this.url = this.json.optString(decodeAlphabet(4 + Color.red(0), "", (byte)(66 + TextUtils.getOffsetAfter("", 0))).intern());
            this.version = this.json.optString(decodeAlphabet(11 + ExpandableListView.getPackedPositionGroup(0L), "", (byte)(26 - (ViewConfiguration.getDoubleTapTimeout() >> 16))).intern());
            this.region = this.json.optString(transformData("", new int[0], false).intern());
            this.label = this.json.optString(transformData("", new int[0], false).intern());
            this.token = this.json.optString(decodeAlphabet(6 - View.combineMeasuredStates(0, 0), "", (byte)(34 - KeyEvent.keyCodeFromString(""))).intern());
            if (this.json.has(decodeAlphabet(12 - TextUtils.getOffsetBefore("", 0), "", (byte)(85 + (ViewConfiguration.getScrollBarFadeDuration() >> 16))).intern())) {
                this.registerAll(this.json.optJSONObject(decodeAlphabet(12 + TextUtils.indexOf("", "", 0, 0), "", (byte)(84 - ImageFormat.getBitsPerPixel(0))).intern()));
            }
        }
        catch (Throwable error) {
            final long threadTime = SystemClock.currentThreadTimeMillis();
            Logger.error(this.url, decodeAlphabet(32 - ((threadTime < -1L) ? -1 : ((threadTime == -1L) ? 0 : 1)), "", (byte)(119 + (ViewConfiguration.getScrollBarSize() >> 8))).intern(), error);
        }
    }
    
    private void registerAll(final JSONObject variables) {
        final Iterator<String> keys = variables.keys();
        while (keys.hasNext()) {
            final String key = keys.next();
            this.scope.put(key, variables.opt(key));
        }
    }
    
    public final ResourceConfig getConfig() {
        if (this.config == null) {
            this.config = new ResourceConfig(this.json.optJSONObject(decodeAlphabet(9 - Color.blue(0), "", (byte)(KeyEvent.getMaxKeyCode() >> 16)).intern()));
        }
        return this.config;
    }
    
    public final ScriptScope getScope() {
        if (this.resultScope == null) {
            (this.resultScope = new ScriptScope(JsonUtils.mapObject(this.json.optJSONObject(transformData("", new int[0], true).intern()), new JsonUtils.ValueReader<Object>() {
                @Override
                public final Object readValue(final JSONObject json, final String key) {
                    try {
                        String value = json.optString(key);
                        if (json.opt(key) instanceof String) {
                            value = new StringBuilder(decodeString("", 51229 + KeyEvent.keyCodeFromString("")).intern()).append(value).append(decodeString("", 51229 + KeyEvent.getDeadChar(0, 0)).intern()).toString();
                        }
                        final List<ParsedItem> parsed = ContentParser.parse(ConfigParser.this.url, value, value);
                        return new ItemListBuilder().build(parsed);
                    }
                    catch (Throwable error) {
                        Logger.error(ConfigParser.this.url, new StringBuilder(decodeString("", 50459 - (ViewConfiguration.getTouchSlop() >> 8)).intern()).append(key).append(decodeString("", 15053 + (ViewConfiguration.getPressedStateDuration() >> 16)).intern()).append(json.optString(key)).toString(), error);
                        return null;
                    }
                }
            }), this.scope, true)).load(JsonUtils.mapArray(this.json.optJSONArray(transformData("", new int[0], false).intern()), new ArrayItemReaderImpl()));
        }
        return this.resultScope;
    }
    
    public final Map<String, ScriptConfig> getResources() {
        final long uptime = SystemClock.uptimeMillis();
        return this.loadResources(decodeAlphabet(10 - ((uptime < 0L) ? -1 : ((uptime == 0L) ? 0 : 1)), "", (byte)(118 + Color.blue(0))).intern());
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final String getUrl() {
        return this.url;
    }
    
    public final String getToken() {
        return this.token;
    }
    
    private Map<String, ScriptConfig> loadResources(final String field) {
        if (this.resources == null) {
            resources = JsonUtils.mapObject(this.json.optJSONObject(field), new JsonUtils.ValueReader<ScriptConfig>() {
                @Override
                public final ScriptConfig readValue(final JSONObject json, final String key) {
                    return new ScriptConfig(ConfigParser.this.url, key, json.optJSONObject(key));
                }
            });
        }
        return this.resources;
    }
    
    public final String getRegion() {
        return this.region;
    }
    
    // Picks the value of the last sorted key that the given value reaches.
    public final String findMatch(final String value) {
        if (this.matchedValue == null) {
            final Map<String, String> matches = JsonUtils.toStringMapRaw(this.json.optJSONObject(decodeAlphabet(18 - (ViewConfiguration.getTapTimeout() >> 16), "", (byte)(68 + TextUtils.getCapsMode("", 0, 0))).intern()));
            if (matches != null) {
                final ArrayList<String> keys = new ArrayList<String>(matches.keySet());
                Collections.sort(keys, new MatchOrder());
                for (final String key : keys) {
                    if (StringComparer.compare(value, key) >= 0) {
                        this.matchedValue = matches.get(key);
                    }
                }
            }
        }
        return this.matchedValue;
    }
    
    public final String getVersion() {
        return this.version;
    }
    
    // Decodes an encrypted string literal with a position-dependent XOR.
    private static String decodeString(final String encoded, final int seed) {
        final char[] chars = (encoded != null) ? encoded.toCharArray() : null;
        final char[] output = new char[chars.length];
        for (int n = 0; n < chars.length; ++n) {
            output[n] = (char)(chars[n] ^ seed * n ^ STRING_KEY);
        }
        return new String(output);
    }
    
    // Decodes an encrypted string literal pairwise through the alphabet grid.
    private static String decodeAlphabet(final int length, final String encoded, final byte shift) {
        final char[] text = (encoded != null) ? encoded.toCharArray() : null;
        final char[] alphabet = ConfigParser.alphabetTable;
        final int pair = ConfigParser.separator;
        final char[] output = new char[length];
        int mid = length;
        if (length % 2 != 0) {
            --mid;
            output[mid] = (char)(text[mid] - shift);
        }
        if (mid > 1) {
            int n = 0;
            while (n < mid) {
                final char first = text[n];
                final char second = text[n + 1];
                if (first == second) {
                    output[n] = (char)(first - shift);
                    output[n + 1] = (char)(second - shift);
                }
                else {
                    int row1 = first / pair;
                    int col1 = first % pair;
                    int row2 = second / pair;
                    int col2 = second % pair;
                    if (col1 == col2) {
                        row1 = (row1 + pair - 1) % pair;
                        row2 = (row2 + pair - 1) % pair;
                        output[n] = alphabet[row1 * pair + col1];
                        output[n + 1] = alphabet[row2 * pair + col2];
                    }
                    else if (row1 == row2) {
                        col1 = (col1 + pair - 1) % pair;
                        col2 = (col2 + pair - 1) % pair;
                        output[n] = alphabet[row1 * pair + col1];
                        output[n + 1] = alphabet[row2 * pair + col2];
                    }
                    else {
                        output[n] = alphabet[row1 * pair + col2];
                        output[n + 1] = alphabet[row2 * pair + col1];
                    }
                }
                n += 2;
            }
        }
        return new String(output);
    }
    
    // Rebuilds an encrypted string literal from a slice of the data table.
    private static String transformData(final String encoded, final int[] params, final boolean reverse) {
        try {
            final byte[] bytes = (encoded != null) ? encoded.getBytes("") : null;
            final int a = params[0];
            final int length = params[1];
            final int c = params[2];
            final int c2 = params[3];
            final char[] source = ConfigParser.dataTable;
            char[] chars = new char[length];
            System.arraycopy(source, a, chars, 0, length);
            if (bytes != null) {
                final char[] transformed = new char[length];
                char n = '\0';
                for (int i = 0; i < length; ++i) {
                    if (bytes[i] == 1) {
                        transformed[i] = (char)((chars[i] << 1) + 1 - n);
                    }
                    else {
                        transformed[i] = (char)((chars[i] << 1) - n);
                    }
                    n = transformed[i];
                }
                chars = transformed;
            }
            if (c2 > 0) {
                final char[] rotated = new char[length];
                System.arraycopy(chars, 0, rotated, 0, length);
                System.arraycopy(rotated, 0, chars, length - c2, c2);
                System.arraycopy(rotated, c2, chars, 0, length - c2);
            }
            if (reverse) {
                final char[] reversedBlock = new char[length];
                for (int j = 0; j < length; ++j) {
                    reversedBlock[j] = chars[length - j - 1];
                }
                chars = reversedBlock;
            }
            if (c > 0) {
                for (int j = 0; j < length; ++j) {
                    chars[j] -= params[2];
                }
            }
            return new String(chars);
        }
        catch (UnsupportedEncodingException error) {
            throw ConfigParser.<RuntimeException>sneakyThrow(error);
        }
    }
    
    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
