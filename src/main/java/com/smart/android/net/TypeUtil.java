/*
 * Builds a ParameterizedType from a raw type and its arguments, so Gson can parse generic
 * envelopes such as StdResponse<User>. The returned type equals any other ParameterizedType with
 * the same raw type, no owner and equal arguments.
 */
package com.smart.android.net;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * Builds generic types at run time, e.g. StdResponse&lt;User&gt; for Gson.
 */
public final class TypeUtil {

    private TypeUtil() {
    }

    /**
     * raw with its type arguments: parameterize(StdResponse.class, User.class) is
     * StdResponse&lt;User&gt;. A null argument stands for Object.
     */
    public static ParameterizedType parameterize(final Type raw, final Type... args) {
        // Works on a copy, so later changes to the caller's array don't alter the type; a null
        // array gives no arguments.
        final Type[] arguments = args == null ? new Type[0] : args.clone();
        for (int i = 0; i < arguments.length; i++) {
            if (arguments[i] == null) {
                arguments[i] = Object.class;
            }
        }
        return new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                // Hands out a copy, so callers can't change the stored arguments.
                return arguments.clone();
            }

            @Override
            public Type getRawType() {
                return raw;
            }

            @Override
            public Type getOwnerType() {
                // Always null: the type is treated as top-level, and equals relies on that.
                return null;
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof ParameterizedType
                        && raw.equals(((ParameterizedType) o).getRawType())
                        && ((ParameterizedType) o).getOwnerType() == null
                        && Arrays.equals(arguments, ((ParameterizedType) o).getActualTypeArguments());
            }

            @Override
            public int hashCode() {
                return raw.hashCode() ^ Arrays.hashCode(arguments);
            }
        };
    }
}
