package com.ironsource.adqualitysdk.sdk.bridge;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of the classes whose methods scripts call, with helpers to read their arguments.
 */
public class BaseFunction {
    public static <T> T getArg(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }

    public static boolean isInstanceAt(List<Object> args, int index, Class<?> type) {
        return index < args.size() && type.isInstance(args.get(index));
    }

    public static List<Object> sliceFrom(List<Object> args, int from) {
        return new ArrayList<>(args.subList(Math.min(from, args.size()), args.size()));
    }

    public List<Object> sliceArgs(List<Object> args, int from) {
        return sliceFrom(args, from);
    }
}
