/*
 * Connects WebView events to a WebViewHolder; addWebView creates one of these listeners per
 * registered WebView. onUrlCommand splits a command into a name and URL-encoded JSON data, then
 * compares the name with computed strings. Depending on the match it calls checkPage,
 * attachResult, handleResult or handleUpdate on the holder, or sends four fields to ErrorLogger.
 * Page-finished events are queued as a PageLoadedTask, which later calls dispatchLoaded and so
 * dispatches a PageLoadedCallback. Command errors are wrapped into nested error JSON for the
 * holder. The two static decoders share lock-guarded scratch fields in CharShuffler and
 * ByteDecoder.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import org.json.JSONObject;

final class UrlCommandListener implements WebViewEventListener {

    /**
     * Shared with PageLoadedTask, which reads trackOnLoad and allowedPrefixes from it only when
     * the queued task runs, not when it is queued.
     */
    final WebViewHolder holder;

    UrlCommandListener(WebViewHolder webViewHolder) {
        holder = webViewHolder;
    }

    @Override
    public final void onUrlCommand(WebView webView, String url, String command) {

        // The command must contain a '?'. The name is the text before the first '?' and the data
        // is everything after it, so "x?%7B%7D" gives the name "x" and the data "%7B%7D".
        String cmd = command.substring(0, command.indexOf('?'));
        String data = command.substring(command.indexOf('?') + 1);

        // The ternary turns the clock reading into -1, 0 or 1 before subtracting it from the
        // constant, so only the sign of the reading affects the key. The same pattern is used for
        // the other timing and configuration values below.
        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
        if (cmd.equals(decryptXor("",
                31358 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)).intern())) {
            // This branch only re-runs the page check and never parses the data.
            holder.checkPage(webView);
            return;
        }

        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        if (cmd.equals(decryptStream((short) (-1 - TextUtils.indexOf("", '0', 0)),
                994686043 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                -59 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                1935763430 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (byte) (35 - TextUtils.lastIndexOf("", '0'))).intern())) {
            JSONObject json = WebViewHolder.parseJson(data);
            // Each call gets a new state from createState. attachResult adds the window-attachment
            // flag before the base init handling runs.
            holder.attachResult(json, webView, holder.createState(webView));
            return;
        }

        if (cmd.equals(decryptXor("", android.os.Process.getGidForName("") + 51692).intern())) {
            JSONObject json = WebViewHolder.parseJson(data);
            // Passes the result data of the holder's first registered session. After release, that
            // result data is null.
            holder.handleResult(json, webView, holder.getResultData(), holder.createState(webView));
            return;
        }

        if (cmd.equals(decryptXor("", 54880 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
            JSONObject json = WebViewHolder.parseJson(data);
            // The command key is removed here so that handleUpdate receives only the remaining
            // payload fields.
            json.remove(ReportKeys.COMMAND);

            holder.handleUpdate(json, webView, holder.createState(webView));
            return;
        }

        if (cmd.equals(decryptStream((short) TextUtils.getOffsetAfter("", 0), 994686042 - MotionEvent.axisFromString(""),
                -60 - (ViewConfiguration.getWindowTouchSlop() >> 8), 1935763436 - View.resolveSize(0, 0),
                (byte) (48 - TextUtils.indexOf("", "", 0, 0))).intern())) {
            // parseJson never returns null, so the optString calls below are safe to make; each
            // one yields an empty string when its key is missing.
            JSONObject json = WebViewHolder.parseJson(data);
            float length = PointF.length(0.0F, 0.0F);
            String firstValue = json.optString(decryptStream((short) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                    994686044 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                    View.combineMeasuredStates(0, 0) - 60, 1935763442 - (ViewConfiguration.getTouchSlop() >> 8),
                    (byte) (105 - TextUtils.indexOf("", '0'))).intern());
            float complexToFloat = TypedValue.complexToFloat(0);
            long currentThreadTimeMillis1 = SystemClock.currentThreadTimeMillis();
            String secondValue = json.optString(decryptStream(
                    (short) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                    View.MeasureSpec.getSize(0) + 994686029,
                    AndroidCharacter.getMirror('0') - 108,
                    TextUtils.getTrimmedLength("") + 1935763445,
                    (byte) ((currentThreadTimeMillis1 < -1L ? -1 : currentThreadTimeMillis1 == -1L ? 0 : 1) - 11))
                    .intern());
            float scrollFriction = ViewConfiguration.getScrollFriction();
            String thirdValue = json.optString(decryptXor("",
                    36588 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)).intern());
            short shift = (short) View.getDefaultSize(0, 0);
            int xorWith = 994686029 - (ViewConfiguration.getTouchSlop() >> 8);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            // The four extracted strings go straight to ErrorLogger.logMessage, and nothing is
            // reported back to the page.
            ErrorLogger.logMessage(firstValue, secondValue, thirdValue,
                    json.optString(decryptStream(shift, xorWith,
                    (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) - 61,
                    Color.blue(0) + 1935763450, (byte) (View.getDefaultSize(0, 0) - 71)).intern()));
        }
    }

    @Override
    public final void onPageFinished(WebView webView, String url, boolean hadError) {
        // The load is not dispatched inline. The task checks the holder's tracking flags later,
        // when CallbackSender runs it.
        CallbackSender.enqueue(new PageLoadedTask(this, webView, url, hadError));
    }

    @Override
    public final void onPageLoaded(WebView view) {
        // A finished load and a layout change both lead to the same checkPage path.
        holder.checkPage(view);
    }

    /**
     * Called back by PageLoadedTask only after the trackOnLoad and prefix checks have passed.
     */
    final void dispatchLoaded(WebView webView, String url, boolean hadError) {
        CallbackSender.dispatch(new PageLoadedCallback(this, webView, url, hadError));
    }

    @Override
    public final void onCommandError(WebView webView, String error) {
        try {
            // Builds {ERROR: {ERROR_MESSAGE: error, ERROR_TYPE: WEB_ERROR}} and passes it to
            // handleError together with this listener and a new state.
            JSONObject errorInfo = new JSONObject();
            errorInfo.put(ReportKeys.ERROR_MESSAGE, error);
            errorInfo.put(ReportKeys.ERROR_TYPE, ReportKeys.WEB_ERROR);
            JSONObject errorReport = new JSONObject();
            errorReport.put(ReportKeys.ERROR, errorInfo);
            holder.handleError(errorReport, webView, this, holder.createState(webView));
        } catch (Exception e) {
            // If building the JSON or handling the error throws, the failure is reported with the
            // last flag set to false and is not rethrown.
            ErrorLogger.reportError(decryptXor("",
                    24907 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern(),
                    decryptXor("",
                    39877 - Color.argb(0, 0, 0, 0)).intern(), e, false);
        }
    }

    /**
     * This field is non-null as initialised and is not reassigned here, so decryptStream reads
     * this table and never reads keyTable.
     */
    private static byte[] byteKeyTable = new byte[]{};

    /**
     * decryptXor casts this to int, so only its low 32 bits are used.
     */
    private static long keySeed = -3430038402762217348L;

    /**
     * decryptStream adds keyC to jumpAhead to get the output length, unless the sum is -1.
     */
    private static int keyC = 59;

    /**
     * Added to startFromIdx to index the key table.
     */
    private static int keyB = -1935763430;

    /**
     * Added to xorWith to produce the first output char.
     */
    private static int keyA = -994685928;

    private static short[] keyTable;

    /**
     * Decodes an obfuscated string by xor-ing each char with its index times
     * the given key and with a fixed seed.
     */
    private static String decryptXor(String c, int s) {
        // Because char i is xored with s*i, char 0 depends only on the low int of keySeed,
        // whatever s is.
        char[] cipherText = c != null ? c.toCharArray() : null;
        // The CharShuffler fields are static scratch state; holding the lock stops concurrent
        // calls from overwriting each other's index and seed.
        synchronized (CharShuffler.lock) {
            CharShuffler.seed = s;
            char[] plainText = new char[cipherText.length];
            CharShuffler.index = 0;
            while (CharShuffler.index < cipherText.length) {
                plainText[CharShuffler.index] = (char) ((cipherText[CharShuffler.index]
                        ^ (CharShuffler.seed * CharShuffler.index))
                        ^ (int) keySeed);
                CharShuffler.index = CharShuffler.index + 1;
            }
            return new String(plainText);
        }
    }

    /**
     * Decodes an obfuscated string whose chars are stored as differences
     * in a key table, read backwards from the given index.
     */
    private static String decryptStream(short shiftVal, int xorWith, int jumpAhead, int startFromIdx, byte condition) {
        synchronized (ByteDecoder.lock) {
            StringBuilder stringBuilder = new StringBuilder();

            // listMode holds only when keyC + jumpAhead is -1. In that case the length is read
            // from the table; otherwise the sum itself is the length, so keyC 59 with jumpAhead
            // -50 gives 9 chars.
            boolean listMode = keyC + jumpAhead == -1;

            int thisChar = listMode ? (byteKeyTable != null ? (byte) (byteKeyTable[keyB + startFromIdx] + keyC)
                    : (short) (keyTable[keyB + startFromIdx] + keyC))
                    : keyC + jumpAhead;

            // A length of zero or less produces an empty string.
            if (thisChar > 0) {
                // The read position starts at the end of the run and moves downward, so table
                // entries are consumed in reverse order.
                ByteDecoder.index = startFromIdx + thisChar - 2 + keyB + (listMode ? 1 : 0);

                ByteDecoder.key = condition;
                // The first char comes directly from xorWith + keyA. Each later char is the
                // previous char plus a delta taken from the table.
                ByteDecoder.current = (char) (xorWith + keyA);
                stringBuilder.append(ByteDecoder.current);
                ByteDecoder.previous = ByteDecoder.current;
                ByteDecoder.count = 1;

                while (ByteDecoder.count < thisChar) {
                    if (byteKeyTable != null) {
                        // The delta is the table entry plus shiftVal, cut to a byte and then xored
                        // with the key byte. The char addition wraps at 16 bits.
                        ByteDecoder.current = (char) (ByteDecoder.previous + ((byte) (
                                byteKeyTable[ByteDecoder.index--]
                                        + shiftVal)
                                ^ ByteDecoder.key));
                    } else {
                        ByteDecoder.current = (char) (ByteDecoder.previous + ((short) (
                                keyTable[ByteDecoder.index--]
                                        + shiftVal)
                                ^ ByteDecoder.key));
                    }
                    stringBuilder.append(ByteDecoder.current);
                    ByteDecoder.previous = ByteDecoder.current;
                    ByteDecoder.count += 1;
                }
            }
            return stringBuilder.toString();
        }
    }
}
