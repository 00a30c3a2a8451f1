/*
 * Holds four custom permission names as string constants in a nested permission class, each built
 * on the app's package name.
 */
package cn.belbevia.myjjoobb;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "cn.belbevia.myjjoobb.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "cn.belbevia.myjjoobb.permission.JPUSH_MESSAGE";
        public static final String MESSAGE = "cn.belbevia.myjjoobb.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "cn.belbevia.myjjoobb.permission.MIPUSH_RECEIVE";
    }
}
