/*
 * Static guard helpers that throw IllegalArgumentException or NullPointerException when a
 * condition fails or a reference is null, and otherwise return quietly or hand back the checked
 * reference.
 */
package com.fl.saas.videocache;

public final class Preconditions {
    public Preconditions() {
    }

    public static void checkAllNotNull(Object... objects) {
        Object[] array = objects;
        int length = objects.length;

        // Stops at the first null element, so later elements are not checked; a null varargs array
        // itself fails earlier, at objects.length, with a NullPointerException.
        for(int i = 0; i < length; ++i) {
            Object object = array[i];
            checkNotNull(object);
        }

    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returning the reference lets a caller check and assign in one expression.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        } else {
            return reference;
        }
    }
}
