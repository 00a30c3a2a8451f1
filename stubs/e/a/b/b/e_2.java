/*
 * Stand-in for aspectjrt's Conversions under its obfuscated name (e.a.b.b.e_2): unboxing of the
 * closure's state, handed to org.aspectj.runtime.internal.Conversions.
 */
package e.a.b.b;

import org.aspectj.runtime.internal.Conversions;

public final class e_2 {

    private e_2() {
    }

    /** intValue */
    public static int f(Object o) {
        return Conversions.intValue(o);
    }
}
