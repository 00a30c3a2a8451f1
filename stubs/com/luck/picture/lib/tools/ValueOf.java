/*
 * Stand-in for PictureSelector 2.x's ValueOf: null-safe conversions.
 */
package com.luck.picture.lib.tools;

public final class ValueOf {

    private ValueOf() {
    }

    public static String toString(Object o) {
        return o == null ? "" : o.toString();
    }
}
