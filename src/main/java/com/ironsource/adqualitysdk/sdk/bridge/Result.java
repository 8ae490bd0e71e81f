package com.ironsource.adqualitysdk.sdk.bridge;

/**
 * What a statement or expression gives: its value, and whether it completed its block (a break).
 * A result that carries a value returns it from the enclosing loop or block.
 */
public class Result implements ValueHolder {
    private final Object value;
    private boolean done;

    public Result(Object value) {
        this.value = value;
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
        return value != null;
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
