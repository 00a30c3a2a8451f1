/*
 * Condition filter whose accept returns true for any argument, null included.
 */
package cn.belbevia.myjjoobb.status;

public final class AlwaysTrue {
    public static boolean accept(Condition condition) {
        return true;
    }
}
