package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What a statement or expression gives: its value, whether it completed its block (a break), and
 * whether it leaves its block with its value (a return) from the enclosing loop or block.
 */
public class Result implements ValueHolder {
    private final Object value;
    private final boolean leaves;
    private boolean done;

    public Result(Object value) {
        this(value, false);
    }

    public Result(Object value, boolean leaves) {
        this.value = value;
        this.leaves = leaves;
    }

    @Override
    public Object getValue() {
        return value;
    }

    public void complete() {
        done = true;
    }

    public boolean isDone() {
        return done;
    }

    public boolean isSuccess() {
        return leaves;
    }

    // Script truth: a true Boolean, a non-zero number, or any other non-null value.
    public boolean isTrue() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return value != null;
    }

    public boolean getBoolean() {
        return isTrue();
    }
}
