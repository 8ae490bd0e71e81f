/*
 * Script-callable functions turn their arguments into a Task and pass it to one of
 * MainThreadExecutor's scheduling calls, returning null to the script. buildRequest is the shared
 * step: it reuses a Task given as the first argument, or otherwise builds a RequestTask from a
 * JsArgs first argument. getDelayArg supplies the delay for the delayed and event variants. If
 * building fails, the error is logged and a null Task is still handed on.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.view.ViewConfiguration;

import java.util.List;

public final class ReportFunctions extends BaseFunction
{
    private static final long CIPHER_KEY = -1615687031854178601L;

    public final Object sendLog(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        MainThreadExecutor.post(this.buildRequest(ctx, args, scope));
        return null;
    }
    
    public final Object sendLogWithArgs(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        // With args [fn, 500] the Task is posted with delay 500; with only [fn] the delay is 0.
        MainThreadExecutor.postDelayed(this.buildRequest(ctx, args, scope), getDelayArg(args));
        return null;
    }
    
    public final Object sendEvent(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        MainThreadExecutor.postEvent(this.buildRequest(ctx, args, scope), getDelayArg(args));
        return null;
    }
    
    public final Object sendTrace(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        MainThreadExecutor.trace(this.buildRequest(ctx, args, scope));
        return null;
    }
    
    public final Object sendFlush(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        MainThreadExecutor.flush(this.buildRequest(ctx, args, scope));
        return null;
    }
    
    public final Object sendCancel(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        MainThreadExecutor.cancel(this.buildRequest(ctx, args, scope));
        return null;
    }
    
    public final Task buildRequest(final ScriptContext ctx, final List<Object> args, final ScriptScope scope) {
        try {
            // An existing Task is returned unchanged, and no RequestTask is built.
            if (BaseFunction.isInstanceAt(args, 0, Task.class)) {
                return BaseFunction.getArg(args, 0, Task.class);
            }
            final JsArgs function = BaseFunction.getArg(args, 0, JsArgs.class);
            // With more than two arguments, index 1 is skipped, so [fn, 500, a, b] yields [a, b];
            // otherwise everything after the function is kept, so [fn, x] yields [x].
            final List<Object> functionArgs = (args.size() > 2) ? BaseFunction.sliceFrom(args, 2) : BaseFunction.sliceFrom(args, 1);
            return new RequestTask(functionArgs, function, scope, ctx);
        }
        catch (Exception error) {
            Logger.error(ctx.getTag(), decode("", 1 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern(), error);
            return null;
        }
    }
    
    // Decodes an encrypted string literal; the first four expanded chars act as key material.
    private static String decode(final String encoded, final int seed) {
        final char[] chars = (encoded != null) ? encoded.toCharArray() : null;
        synchronized (KeyStreamCipher.lock) {
            final char[] expanded = KeyStreamCipher.expand(CIPHER_KEY, chars, seed);
            // From index 4 on, each char is XORed with expanded[n % 4] and with (n - 4) *
            // CIPHER_KEY narrowed to a char; for example, index 5 mixes with expanded[1] and 1 *
            // CIPHER_KEY.
            for (int n = 4; n < expanded.length; ++n) {
                expanded[n] = (char)(expanded[n] ^ expanded[n % 4] ^ (n - 4) * CIPHER_KEY);
            }
            return new String(expanded, 4, expanded.length - 4);
        }
    }
    
    private static long getDelayArg(final List<Object> arguments) {
        // An Integer at index 1 wins; otherwise, with three or more arguments, index 2 is read as
        // an Integer; otherwise the delay is 0. For example, [fn, "x", 200] gives 200.
        return (arguments.size() > 1 && BaseFunction.isInstanceAt(arguments, 1, Integer.class)) ? BaseFunction.getArg(arguments, 1, Integer.class) : ((arguments.size() > 2) ? BaseFunction.getArg(arguments, 2, Integer.class) : 0);
    }
}
