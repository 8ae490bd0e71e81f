/*
 * Exercises the interpreter's loop and try/catch nodes and the report functions that post, cancel
 * and build tasks. The test nodes share per-test state: counter drives the loop condition, and
 * seen records each scope a body runs in or each value a task or script function receives.
 * Robolectric's main looper is idled by hand, so posted tasks run inside the test.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterpreterTest {
    /**
     * Passed as the ScriptContext argument of every evaluate call, while each test builds a fresh
     * Context to serve as the scope.
     */
    private final ScriptContext tag = new ScriptContext("script");
    /**
     * A one-element array lets the lambdas change the count. lessThanThree reads it and increment
     * raises it, so a loop started at 0 runs its body three times.
     */
    private final int[] counter = new int[1];
    private final List<Object> seen = new ArrayList<>();

    private final Expression lessThanThree = (context, scriptContext) -> new Result(counter[0] < 3);
    private final Expression increment = (context, scriptContext) -> {
        counter[0]++;
        return new Result(null);
    };

    // A statement that records its scope and gives value; a returning one leaves its block with it.
    private Node record(final Object value, final boolean returns) {
        return new Node() {
            @Override
            public Result evaluate(Context context, ScriptContext scriptContext) {
                // Storing the scope lets tests count body runs and also inspect the variables the
                // interpreter put into that scope.
                seen.add(context);
                return new Result(value, returns);
            }
        };
    }

    @Test
    public void loopRunsBodyUntilConditionFailsOrBreakOrReturn() {
        Expression init = (context, scriptContext) -> {
            counter[0] = 0;
            return new Result(null);
        };
        // init sets counter to 0. The body then runs at 0, 1 and 2, and the condition fails at 3,
        // so seen holds three scopes.
        new LoopNode(init, lessThanThree, increment, record(null, false)).evaluate(new ScriptContext("t"), tag);
        assertEquals(3, seen.size());

        seen.clear();
        // The test expects only the first record to run, on the first pass only, so the EmptyNode
        // ends both the block and the loop.
        Body withBreak = new Body(Arrays.asList(record(null, false), new EmptyNode(), record(null, false)));
        new LoopNode(init, lessThanThree, increment, withBreak).evaluate(new ScriptContext("t"), tag);
        assertEquals(1, seen.size());

        seen.clear();
        // A returning result leaves the loop at once and becomes the loop's own result, so the
        // body ran once and the value is "done".
        Result returned = new LoopNode(init, lessThanThree, increment, record("done", true)).evaluate(new ScriptContext("t"), tag);
        assertEquals("done", returned.getValue());
        assertEquals(1, seen.size());
    }

    @Test
    public void loopWithoutInitOrIncrementRunsAnExpressionStatementWithAValueUntilConditionFails() {
        // With no init, the counter has to be reset here; init and increment may both be null.
        counter[0] = 0;
        Expression addOne = (context, scriptContext) -> new Result(++counter[0]);
        // The wrapped expression raises the counter itself, so the condition alone ends the loop
        // at 3.
        new LoopNode(null, lessThanThree, null, new Body(Collections.<Node>singletonList(new WrapperNode(addOne))))
                .evaluate(new ScriptContext("t"), tag);
        assertEquals(3, counter[0]);
    }

    /**
     * Builds a one-statement body whose statement throws the given error, for the try/catch tests.
     */
    private Body throwing(final RuntimeException error) {
        return new Body(Collections.<Node>singletonList(new Node() {
            @Override
            public Result evaluate(Context context, ScriptContext scriptContext) {
                throw error;
            }
        }));
    }

    @Test
    public void tryCatchRunsHandlerWithErrorUnderItsKey() {
        RuntimeException error = new RuntimeException("bad");
        Context context = new ScriptContext("t");
        TryCatchNode node = new TryCatchNode(throwing(error), new Body(Collections.singletonList(record("handled", true))),
                new ErrorKey("e"));
        assertEquals("handled", node.evaluate(context, tag).getValue());
        // The throwing body records nothing, so seen's first entry is the handler's scope, which
        // holds the very same error under key "e".
        Context handlerScope = (Context) seen.get(0);
        assertSame(error, handlerScope.variables.get(Key.toKey("e")));
        assertEquals(1, node.countSegments(context));
    }

    @Test
    public void tryCatchWithoutHandlerOrKey() {
        TryCatchNode noHandler = new TryCatchNode(throwing(new RuntimeException()), null, new ErrorKey("e"));
        // With no handler, the error is swallowed and the node's result value is null.
        assertNull(noHandler.evaluate(new ScriptContext("t"), tag).getValue());

        TryCatchNode noKey = new TryCatchNode(throwing(new RuntimeException()),
                new Body(Collections.singletonList(record("handled", true))), null);
        assertEquals("handled", noKey.evaluate(new ScriptContext("t"), tag).getValue());
        // With no error key, the handler still runs, but its scope gets no variables at all.
        assertTrue(((Context) seen.get(0)).variables.isEmpty());
    }

    @Test
    public void sendLogPostsTaskAndSendCancelRemovesIt() {
        ReportFunctions functions = new ReportFunctions();
        Task task = new Task() {
            @Override
            public void run() {
                seen.add("ran");
            }
        };
        // The first argument is the task to post; it runs only once the main looper is idled.
        functions.sendLog(tag, new ArrayList<Object>(Collections.singletonList(task)), null);
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList("ran"), seen);

        // The second argument is a delay of 1000. The task is cancelled before the 2-second idle
        // would reach it, so seen still holds only the first "ran".
        functions.sendLogWithArgs(tag, new ArrayList<Object>(Arrays.asList(task, 1000)), null);
        functions.sendCancel(tag, new ArrayList<Object>(Collections.singletonList(task)), null);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(1, seen.size());
    }

    @Test
    public void buildRequestCallsScriptFunctionWithItsArgumentsOrGivesNull() throws Exception {
        ReportFunctions functions = new ReportFunctions();
        JsArgs function = (scope, context, args) -> {
            seen.add(args);
            return new Result(null);
        };
        // The first argument is the script function and the last is passed on as a one-element
        // list: in the second call 5 is skipped and only "b" arrives.
        functions.buildRequest(tag, new ArrayList<Object>(Arrays.asList(function, "a")), null).run();
        functions.buildRequest(tag, new ArrayList<Object>(Arrays.asList(function, 5, "b")), null).run();
        assertEquals(Arrays.<Object>asList(Collections.singletonList("a"), Collections.singletonList("b")), seen);

        // When the first argument is not a script function, no runnable is built and null comes
        // back.
        assertNull(functions.buildRequest(tag, new ArrayList<Object>(Collections.singletonList("no function")), null));
    }
}
