/*
 * Checks a custom mediation revenue report and, if it passes, sends it as JSON through a
 * RevenueSender. isValidRevenue rejects null input, negative revenue, a network with no name, and
 * any ad type outside four accepted values, logging one error for the first failed check. A valid
 * report is queued through MainThreadExecutor with an executor from ThreadPools. The queued task
 * builds the JSON, calls sendRevenues and then sets revenueReported, which ResetRevenueTask later
 * reads and clears through listener.owner. Log strings, network names and the send key are decoded
 * at call time by three helpers, each serialized on its own state lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.ironsource.adqualitysdk.sdk.ISAdQualityAdType;
import com.ironsource.adqualitysdk.sdk.ISAdQualityCustomMediationRevenue;
import com.ironsource.adqualitysdk.sdk.ISAdQualityMediationNetwork;

import java.util.Collections;

import org.json.JSONObject;

public final class MediationRevenueReporter {

    private static char[] xorTable = {};
    /**
     * Each output position is multiplied by this value and XORed into the character, and only the
     * low 16 bits survive the char cast; at position 0 the product is zero, so the first character
     * is just xorTable[offset] ^ key.
     */
    private static long xorMultiplier = -3108519436261128456L;
    /**
     * decryptShifted subtracts this from every character after adding its shift, so the net change
     * is shift - 87; a shift of 181 moves each character up by 94, wrapping at 16 bits.
     */
    private static int shiftBase = 87;
    /**
     * Cloned on every decryptBlocks call, so transformKey never changes this array. It needs at
     * least 18 entries, because the rounds read key[0..15] and the final step reads key[16] and
     * key[17].
     */
    private static int[] blockKey = {};

    final RevenueSender sender;
    /**
     * Set once a send has completed and cleared by ResetRevenueTask; it is package-private so that
     * task can reach it.
     */
    boolean revenueReported;

    public MediationRevenueReporter(final RevenueSender sender) {
        this.sender = sender;
        // Each instance registers its own listener, so building several reporters registers
        // several listeners.
        MediationRevenueListener listener = new MediationRevenueListener(this);
        ActivityTracker.getInstance().addListener(listener);
    }

    public final void reportRevenue(final ISAdQualityCustomMediationRevenue revenue) {
        // Invalid input is dropped after isValidRevenue logs why, and the caller gets no signal.
        // The revenue object is captured, so its getters run later on the task thread, not at call
        // time.
        if (isValidRevenue(revenue)) {
            MainThreadExecutor.execute(new Task() {
                @Override
                public final void run() {
                    // The payload is an immutable one-element list from Collections.singletonList,
                    // so the sender cannot add to it or remove from it.
                    sender.sendRevenues(
                            decryptBlocks(new int[]{},
                                    20 - TextUtils.lastIndexOf("", '0', 0, 0)).intern(),
                            Collections.singletonList(
                                    buildRevenueJson(revenue)
                            )
                    );
                    // Set only after sendRevenues returns; if that call throws, the flag keeps its
                    // previous value.
                    revenueReported = true;
                }
            }, ThreadPools.getInstance().getExecutor());
        }
    }

    // Decodes a string stored as 64-bit blocks run through a 16-round Feistel network.
    private static String decryptBlocks(int[] data, int length) {
        // The lock guards the shared static index and left/right halves, so concurrent decodes
        // cannot interleave their state.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            // Each int gives two chars, so the buffer holds data.length * 2 chars. The length
            // argument then trims the result and must not exceed that size; data.length must be
            // even, because each pass also reads data[index + 1].
            char[] out = new char[data.length << 1];
            int[] key = blockKey.clone();
            BlockCipherState.index = 0;
            while (true) {
                int index = BlockCipherState.index;
                if (index >= data.length) {
                    return new String(out, 0, length);
                }
                int word = data[index];
                // Splits the two words of one 64-bit block into four 16-bit chars; c2 and c3 are
                // the high and low halves of data[index + 1].
                char c0 = block[0] = (char) (word >> 16);
                char c1 = block[1] = (char) word;
                char c2 = block[2] = (char) (data[index + 1] >> 16);
                index++;
                char c3 = block[3] = (char) data[index];
                // Because chars are unsigned, (c0 << 16) + c1 rebuilds the original word bit for
                // bit.
                BlockCipherState.left = (c0 << 16) + c1;
                BlockCipherState.right = (c2 << 16) + c3;
                // transformKey gets the same array before and after each block, so any change it
                // makes carries into the next block. Blocks must therefore be processed in order
                // from index 0.
                BlockCipherState.transformKey(key);
                for (int round = 0; round < 16; round++) {
                    // One Feistel round: XOR the left half with the round key, pass it through
                    // roundFunction, XOR the result into the right half, then swap the halves.
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= key[round]) ^ BlockCipherState.right;
                    int previousLeft = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = previousLeft;
                }
                // Undoes the swap from the last round, then XORs key[16] into the right half and
                // key[17] into the left half.
                int swapped = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swapped;
                BlockCipherState.right = swapped ^ key[16];
                BlockCipherState.left ^= key[17];
                int left = BlockCipherState.left;
                // The unsigned shift splits each half back into high and low chars without sign
                // extension.
                block[0] = (char) (left >>> 16);
                block[1] = (char) left;
                int right = BlockCipherState.right;
                block[2] = (char) (right >>> 16);
                block[3] = (char) right;
                BlockCipherState.transformKey(key);
                // outIndex is still the block's starting word index, since the increment above
                // only changed the local copy. Block 0 fills out[0..3] and the next pass starts at
                // index 2, filling out[4..7].
                int outIndex = BlockCipherState.index;
                out[outIndex << 1] = block[0];
                out[(outIndex << 1) + 1] = block[1];
                out[(outIndex << 1) + 2] = block[2];
                out[(outIndex << 1) + 3] = block[3];
                BlockCipherState.index = outIndex + 2;
            }
        }
    }

    private static JSONObject buildRevenueJson(ISAdQualityCustomMediationRevenue revenue) {
        RevenueJsonBuilder revenueJsonBuilder = new RevenueJsonBuilder();
        revenueJsonBuilder.setEnabled(true);
        revenueJsonBuilder.setRevenue(revenue.getRevenue());
        // networkName gives "" for an unlisted network, but isValidRevenue has already rejected
        // that case.
        revenueJsonBuilder.setNetwork(networkName(revenue.getMediationNetwork()));
        revenueJsonBuilder.setPlacement(revenue.getPlacement());
        return revenueJsonBuilder.build();
    }

    private boolean isValidRevenue(ISAdQualityCustomMediationRevenue revenue) {
        if (revenue == null) {
            return false;
        }
        // Zero revenue is accepted. NaN also passes, because any comparison with NaN is false.
        if (revenue.getRevenue() < 0.0) {
            ErrorLogger.log(decryptXor((char) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 8845),
                            ExpandableListView.getPackedPositionChild(0L) + 1, (android.os.Process.myTid() >> 22) + 32)
                            .intern(),
                    decryptShifted((ViewConfiguration.getTapTimeout() >> 16) + 67, false, 181 - MotionEvent.axisFromString(""),
                            "",
                            9 - TextUtils.getCapsMode("", 0, 0)).intern());
            return false;
        }
        // A network counts only if it is non-null and networkName decodes a non-empty string for
        // it, so an enum value with no branch there is rejected.
        if (!isValidNetwork(revenue.getMediationNetwork())) {
            String tag = decryptXor((char) ((ViewConfiguration.getFadingEdgeLength() >> 16) + 8845),
                    KeyEvent.normalizeMetaState(0), 32 - TextUtils.indexOf("", "", 0, 0)).intern();
            char key = (char) (42836 - TextUtils.lastIndexOf("", '0', 0));
            float length = PointF.length(0.0F, 0.0F);
            ErrorLogger.log(tag,
                    decryptXor(key, 32 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1), 62 - Color.argb(0, 0, 0, 0)).intern());
            return false;
        }
        // A null ad type fails every comparison in isValidAdType and is rejected.
        if (!isValidAdType(revenue.getAdType())) {
            float scrollFriction = ViewConfiguration.getScrollFriction();
            ErrorLogger.log(decryptXor((char) (8846 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                            ViewConfiguration.getWindowTouchSlop() >> 8, 32 - Color.argb(0, 0, 0, 0)).intern(),
                    decryptShifted(107 - android.os.Process.getGidForName(""), false, (android.os.Process.myTid() >> 22) + 182,
                            "",
                            102 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern());
            return false;
        }
        return true;
    }

    // Decodes a string from the XOR table, masking each character with its position.
    private static String decryptXor(char key, int offset, int length) {
        synchronized (XorCipherState.lock) {
            char[] out = new char[length];
            XorCipherState.index = 0;
            while (true) {
                int index = XorCipherState.index;
                if (index >= length) {
                    return new String(out);
                }
                // Multiplication binds tighter than XOR, so this computes table ^ (index *
                // multiplier) ^ key as a long and keeps the low 16 bits. offset + length must stay
                // within xorTable.
                out[index] = (char) (xorTable[offset + index] ^ index * xorMultiplier ^ key);
                index++;
                XorCipherState.index = index;
            }
        }
    }

    /**
     * Enum values are compared by identity, so a null network falls through every branch to "".
     */
    private static String networkName(ISAdQualityMediationNetwork currentNetwork) {
        if (currentNetwork == ISAdQualityMediationNetwork.ADMOB) {
            return decryptXor((char) (4990 - (ViewConfiguration.getTapTimeout() >> 16)),
                    94 - (ViewConfiguration.getScrollDefaultDelay() >> 16), 5 - (android.os.Process.myPid() >> 22))
                    .intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.DT_FAIR_BID) {
            return decryptXor((char) (48939 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 99, KeyEvent.normalizeMetaState(0) + 7).intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.HELIUM) {
            char key = (char) TextUtils.indexOf("", "");
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            return decryptXor(key, (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 105,
                    ImageFormat.getBitsPerPixel(0) + 7).intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.LEVEL_PLAY) {
            int length = TextUtils.getOffsetBefore("", 0) + 10;
            float maxVolume = AudioTrack.getMaxVolume();
            return decryptShifted(length, true, 197 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                    "", 2 - TextUtils.indexOf("", '0', 0, 0))
                    .intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.MAX) {
            char key = (char) Color.blue(0);
            int offset = 112 - TextUtils.indexOf("", "", 0);
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            return decryptXor(key, offset, 9 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.UNITY) {
            return decryptXor((char) (TextUtils.lastIndexOf("", '0', 0) + 41069), 120 - Gravity.getAbsoluteGravity(0, 0),
                    8 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.SELF_MEDIATED) {
            return decryptShifted(12 - (ViewConfiguration.getScrollDefaultDelay() >> 16), false,
                    MotionEvent.axisFromString("") + 192,
                    "",
                    3 - (KeyEvent.getMaxKeyCode() >> 16)).intern();
        } else if (currentNetwork == ISAdQualityMediationNetwork.OTHER) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int length = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 5;
            int shift = 196 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
            float pointLength = PointF.length(0.0F, 0.0F);
            return decryptShifted(length, true, shift, "", (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 2)
                    .intern();
        } else {
            return "";
        }
    }

    private static boolean isValidNetwork(ISAdQualityMediationNetwork network) {
        return network != null
                && !TextUtils.isEmpty(networkName(network));
    }

    private static boolean isValidAdType(ISAdQualityAdType adType) {
        return adType == ISAdQualityAdType.INTERSTITIAL ||
                adType == ISAdQualityAdType.VIDEO ||
                adType == ISAdQualityAdType.REWARDED_VIDEO ||
                adType == ISAdQualityAdType.REWARDED;
    }

    // Decodes a string by shifting each character, rotating the result and optionally reversing it.
    private static String decryptShifted(int length, boolean reverse, int shift, String source, int rotation) {
        char[] chars = source != null ? source.toCharArray() : null;
        // With a null source and a positive length, chars[index] throws NullPointerException.
        synchronized (ShiftCipherState.lock) {
            char[] out = new char[length];
            ShiftCipherState.index = 0;
            while (true) {
                int index = ShiftCipherState.index;
                if (index >= length) {
                    break;
                }
                ShiftCipherState.current = chars[index];
                out[ShiftCipherState.index] = (char) (ShiftCipherState.current + shift);
                int position = ShiftCipherState.index;
                out[position] -= shiftBase;
                ShiftCipherState.index = position + 1;
            }
            // Rotates left by rotation places, so "abcde" with rotation 2 becomes "cdeab". A
            // rotation greater than length makes arraycopy throw, and zero or a negative value
            // skips the step.
            if (rotation > 0) {
                ShiftCipherState.rotation = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                int tail = ShiftCipherState.rotation;
                System.arraycopy(copy, 0, out, length - tail, tail);
                int head = ShiftCipherState.rotation;
                System.arraycopy(copy, head, out, 0, length - head);
            }
            // Reversal runs after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                char[] reversed = new char[length];
                ShiftCipherState.index = 0;
                while (true) {
                    int index = ShiftCipherState.index;
                    if (index >= length) {
                        break;
                    }
                    reversed[index] = out[length - index - 1];
                    index++;
                    ShiftCipherState.index = index;
                }
                out = reversed;
            }
            return new String(out);
        }
    }
}
