/*
 * Collects configuration for a session through string-named bridge calls and then resolves it.
 * BridgeHandler.invoke matches the incoming method name, first by hash and then by exact
 * comparison with a decoded name. It passes the first argument either to a setter on the shared
 * BuilderImpl or to the SessionFactory.Resolver, and returns the handler itself so calls can be
 * chained. One name instead resolves the handle and returns the BridgeSession, whose build then
 * hands the request, names and flags to the builder. Names that match nothing are reported as
 * missing and return null, and any exception is logged and also yields null.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

public class BridgeSession {

	/**
	 * Set only by the BridgeHandler constructor; every setter branch in invoke writes into this
	 * one instance.
	 */
	private Builder.BuilderImpl builder;
	private List<String> names;
	private int flags;
	/**
	 * Assigned only in createSession, so getHandle yields null until that call has run.
	 */
	private SessionFactory handle;

	public final SessionFactory getHandle() {
		return handle;
	}

	/**
	 * Delegates entirely to the builder, adding the names and flags captured when the handler was
	 * constructed, so the result reflects every setter applied before this call.
	 */
	public final Builder build(final Request request) {
		return builder.create(request, names, flags);
	}

	public static final class BridgeHandler extends BaseFunction implements Invocable {

		/**
		 * branchSeed and branchState form a counter kept in the range 0 to 127 by the % 128 steps;
		 * its parity decides which path createSession and the priority branch take.
		 */
		private static int branchSeed = 1;
		private static int branchState;
		private static int charOffset = 53;
		/**
		 * Table read by decodeXor; each decoded string is the slice chosen by offset and length.
		 */
		private static char[] encodedChars = {};
		private static long xorKey = 4220046408692057635L;

		/**
		 * Each handler owns one session and createSession returns this same instance, so a second
		 * resolve overwrites its handle.
		 */
		private final BridgeSession session = new BridgeSession();
		/**
		 * Gathers the classes and arguments from the addType, addSource, addTarget and addArgs
		 * branches until createSession calls resolve.
		 */
		private final SessionFactory.Resolver resolver;

		public BridgeHandler(final List<String> names, final int flags) {
			session.builder = new Builder.BuilderImpl();
			session.names = names;
			session.flags = flags;
			resolver = new SessionFactory.Resolver();
		}

		// Decodes a string by XOR-ing a slice of the encoded table with a position-dependent key.
		private static String decodeXor(final char key, final int offset, final int length) {
			// The loop index lives in the shared XorState rather than a local, so the lock stops
			// two threads decoding at once from advancing each other's index.
			synchronized (XorState.lock) {
				char[] result = new char[length];
				XorState.index = 0;
				while (XorState.index < length) {
					int i = XorState.index;
					// The term i * xorKey is a long and the cast keeps only its low 16 bits; at i
					// = 0 that term is 0, so the first character is just the table entry XOR key.
					result[i] = (char) (int) (encodedChars[offset + i] ^ i * xorKey ^ key);
					XorState.index = i + 1;
				}
				return new String(result);
			}
		}

		// Decodes a string by shifting its characters, then optionally rotating and reversing it.
		private static String decodeShift(final int length, final boolean reverse, final int shift,
										  final String source, final int rotation) {
			char[] chars = source != null ? source.toCharArray() : null;
			// Same reason as in decodeXor: the index and current character sit in shared
			// ShiftState fields, so the whole decode runs under its lock.
			synchronized (ShiftState.lock) {
				char[] result = new char[length];
				ShiftState.index = 0;
				while (ShiftState.index < length) {
					ShiftState.current = chars[ShiftState.index];
					result[ShiftState.index] = (char) (ShiftState.current + shift);
					int i = ShiftState.index;
					// The net change per character is shift minus charOffset; a shift of 149, for
					// example, adds 96 to each code.
					result[i] -= charOffset;
					ShiftState.index = i + 1;
				}
				// Rotates left by rotation places: for length 5 and rotation 2, abcde becomes
				// cdeab.
				if (rotation > 0) {
					ShiftState.rotation = rotation;
					char[] copy = new char[length];
					System.arraycopy(result, 0, copy, 0, length);
					System.arraycopy(copy, 0, result, length - ShiftState.rotation, ShiftState.rotation);
					System.arraycopy(copy, ShiftState.rotation, result, 0, length - ShiftState.rotation);
				}
				// Reversal runs after rotation, so the example above ends as baedc.
				if (reverse) {
					char[] reversed = new char[length];
					ShiftState.index = 0;
					while (ShiftState.index < length) {
						int i = ShiftState.index;
						reversed[i] = result[length - i - 1];
						ShiftState.index = i + 1;
					}
					result = reversed;
				}
				return new String(result);
			}
		}

		/**
		 * With branchSeed at its initial 1 the counter is 64, which is even, so the handle is
		 * resolved, branchSeed becomes (64 + 37) % 128 = 101, and the session is returned.
		 */
		private BridgeSession createSession() {
			// An odd flow counter aborts with a NullPointerException.
			int counter = branchSeed + 63;
			branchState = counter % 128;
			if (counter % 2 != 0) {
				session.handle = resolver.resolve();
				throw null;
			}
			session.handle = resolver.resolve();
			BridgeSession result = session;
			branchSeed = (branchState + 37) % 128;
			return result;
		}

		@Override
		public final Object invoke(final Invocation invocation, final String method,
								   final List<Object> args, final Callback callback, final Bridge bridge) {
			try {
				// The hash only narrows the candidates; each case still compares the full name
				// with equals because different strings can share a hash, and a failed comparison
				// breaks out to the missing-method report.
				switch (method.hashCode()) {
					case -1930334554: {
						long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
						// The decoder arguments come from platform calls on fixed inputs; for
						// instance Color.alpha(0) is 0, giving a length of 15.
						if (method.equals(decodeXor((char) (7241 - (zoomControlsTimeout < 0L ? -1
										: zoomControlsTimeout == 0L ? 0 : 1)),
								21 - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
								Color.alpha(0) + 15).intern())) {
							// getArg takes argument 0 as the requested type; returning this lets
							// the caller chain the next configuration call.
							session.builder.setCached(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					}
					case -1826216039:
						if (method.equals(decodeShift(10 - (ViewConfiguration.getKeyRepeatDelay() >> 16), true,
								(ViewConfiguration.getEdgeSlop() >> 16) + 159,
								"",
								2 - View.combineMeasuredStates(0, 0)).intern())) {
							branchState = (branchSeed + 91) % 128;
							// Class arguments go to the resolver, not the builder, and only affect
							// the handle once createSession calls resolve.
							resolver.addType(getArg(args, 0, Class.class));
							return this;
						}
						break;
					case -994397843:
						if (method.equals(decodeShift((android.os.Process.myTid() >> 22) + 18, true,
								TextUtils.indexOf("", "", 0) + 154,
								"",
								11 - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern())) {
							// When branchSeed + 89 is odd the priority is not set and control
							// falls through to the missing-method report, just as for an unknown
							// name.
							int counter = branchSeed + 89;
							branchState = counter % 128;
							if (counter % 2 == 0) {
								session.builder.setPriority(getArg(args, 0, Integer.class));
								branchState = (branchSeed + 21) % 128;
								return this;
							}
						}
						break;
					case -941967812:
						if (method.equals(decodeShift(17 - (byte) KeyEvent.getModifierMetaStateMask(), true,
								157 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
								"",
								Color.argb(0, 0, 0, 0) + 11).intern())) {
							session.builder.setTimeout(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					case -770599694:
						if (method.equals(decodeShift(19 - (ViewConfiguration.getScrollBarSize() >> 8), false,
								(ViewConfiguration.getMaximumFlingVelocity() >> 16) + 152,
								"",
								4 - Color.blue(0)).intern())) {
							session.builder.setRetries(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					case -235079533:
						if (method.equals(decodeXor((char) (TextUtils.getTrimmedLength("") + 59556),
								TextUtils.getTrimmedLength("") + 120,
								17 - TextUtils.indexOf("", '0', 0, 0)).intern())) {
							session.builder.setRequired(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					case -213689933: {
						int length = TextUtils.lastIndexOf("", '0') + 24;
						int shift = 155 - (byte) KeyEvent.getModifierMetaStateMask();
						float maxVolume = AudioTrack.getMaxVolume();
						if (method.equals(decodeShift(length, true, shift,
								"",
								(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 6).intern())) {
							session.builder.setReady(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					}
					case 46561673: {
						char key = (char) ((ViewConfiguration.getScrollDefaultDelay() >> 16) + 34755);
						int offset = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 103;
						float complexToFloat = TypedValue.complexToFloat(0);
						if (method.equals(decodeXor(key, offset,
								17 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern())) {
							session.builder.setActive(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					}
					case 94094958:
						if (method.equals(decodeShift(ExpandableListView.getPackedPositionType(0L) + 5, false,
								158 - KeyEvent.getDeadChar(0, 0), "",
								5 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
							// The only branch that returns the session instead of the handler,
							// resolving the handle from everything the resolver has collected so
							// far.
							return createSession();
						}
						break;
					case 841006591:
						if (method.equals(decodeXor((char) (Gravity.getAbsoluteGravity(0, 0) + 51273),
								36 - (ViewConfiguration.getLongPressTimeout() >> 16),
								25 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern())) {
							session.builder.setMode(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					case 902024524:
						if (method.equals(decodeShift((ViewConfiguration.getWindowTouchSlop() >> 8) + 10, false,
								155 - TextUtils.lastIndexOf("", '0', 0),
								"",
								(ViewConfiguration.getWindowTouchSlop() >> 8) + 2).intern())) {
							branchState = (branchSeed + 97) % 128;
							resolver.addSource(getArg(args, 0, Class.class));
							return this;
						}
						break;
					case 923334616:
						if (method.equals(decodeXor((char) (ViewConfiguration.getTouchSlop() >> 8),
								138 - (ViewConfiguration.getTapTimeout() >> 16),
								(byte) KeyEvent.getModifierMetaStateMask() + 18).intern())) {
							// The same JsArgs object goes to both the resolver and the builder, so
							// both work from one set of arguments.
							JsArgs jsArgs = getArg(args, 0, JsArgs.class);
							resolver.addArgs(jsArgs);
							session.builder.setArgs(jsArgs);
							return this;
						}
						break;
					case 1080975014:
						if (method.equals(decodeXor((char) (ViewConfiguration.getLongPressTimeout() >> 16),
								(ViewConfiguration.getMinimumFlingVelocity() >> 16) + 61,
								22 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
							session.builder.setVisible(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					case 1083215325: {
						int length = TextUtils.lastIndexOf("", '0', 0) + 17;
						int shift = 155 - KeyEvent.keyCodeFromString("");
						long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
						if (method.equals(decodeShift(length, false, shift,
								"",
								14 - (globalActionKeyTimeout < 0L ? -1
										: globalActionKeyTimeout == 0L ? 0 : 1)).intern())) {
							resolver.addTarget(getArg(args, 0, Class.class));
							return this;
						}
						break;
					}
					case 1202614773: {
						long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
						if (method.equals(decodeXor((char) (-1 - (packedPositionForChild < 0L ? -1
										: packedPositionForChild == 0L ? 0 : 1)),
								(byte) KeyEvent.getModifierMetaStateMask() + 1,
								21 - Color.argb(0, 0, 0, 0)).intern())) {
							session.builder.setEnabled(getArg(args, 0, Boolean.class));
							return this;
						}
						break;
					}
					case 1689765750: {
						long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
						if (method.equals(decodeShift((packedPositionForGroup < 0L ? -1
										: packedPositionForGroup == 0L ? 0 : 1) + 28, false,
								(ViewConfiguration.getEdgeSlop() >> 16) + 154,
								"",
								TextUtils.getCapsMode("", 0, 0) + 25).intern())) {
							session.builder.setLevel(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					}
					case 1766229249:
						if (method.equals(decodeShift(26 - View.getDefaultSize(0, 0), false,
								(ViewConfiguration.getFadingEdgeLength() >> 16) + 155,
								"",
								24 - (ViewConfiguration.getTouchSlop() >> 8)).intern())) {
							session.builder.setLimit(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					case 1833576080:
						if (method.equals(decodeXor((char) (31441 - AndroidCharacter.getMirror('0')),
								83 - Gravity.getAbsoluteGravity(0, 0), Color.green(0) + 20).intern())) {
							session.builder.setCount(getArg(args, 0, Integer.class));
							return this;
						}
						break;
					default:
						break;
				}

				// Reached for unmatched names and for branches whose guard failed; the report
				// carries the invocation, the bridge, a decoded message and the raw method name,
				// and is filed under the invocation's tag.
				new MissingMethodReport(invocation, bridge,
						decodeShift((ViewConfiguration.getFadingEdgeLength() >> 16) + 22, true,
								154 - TextUtils.indexOf("", '0'),
								"",
								(ViewConfiguration.getEdgeSlop() >> 16) + 19).intern(), method).report(invocation.getTag());
				return null;
			} catch (final Exception e) {
				// An exception from argument conversion, decoding or a setter is logged with the
				// method name between two decoded fragments, and the call then returns null like
				// an unknown name. The first fragment's shift is Color.rgb(0, 0, 0) + 16777365,
				// which is -16777216 + 16777365 = 149.
				Logger.error(invocation.getTag(), decodeShift(KeyEvent.keyCodeFromString("") + 60, true,
						Color.rgb(0, 0, 0) + 16777365,
						"",
						ExpandableListView.getPackedPositionType(0L) + 49).intern()
						+ method + decodeShift(1 - View.MeasureSpec.makeMeasureSpec(0, 0), true,
						(byte) KeyEvent.getModifierMetaStateMask() + 93, "",
						1 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern(), e);
			}

			return null;
		}
	}
}
