/*
 * Stand-in for aspectjrt's reflect.Factory under its obfuscated name (e.a.b.c.e_2): builds the
 * signatures and join points of the woven code, handing on to org.aspectj.runtime.reflect.Factory.
 */
package e.a.b.c;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.runtime.reflect.Factory;

public final class e_2 {

    private final Factory factory;

    public e_2(String fileName, Class<?> lexicalClass) {
        factory = new Factory(fileName, lexicalClass);
    }

    /** makeMethodSig */
    public Signature b(String modifiers, String methodName, String declaringType, String paramTypes,
                       String paramNames, String exceptionTypes, String returnType) {
        return factory.makeMethodSig(modifiers, methodName, declaringType, paramTypes, paramNames,
                exceptionTypes, returnType);
    }

    /** makeSJP */
    public JoinPoint.StaticPart b(String kind, Signature signature, int line) {
        return factory.makeSJP(kind, signature, line);
    }

    /** makeJP */
    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target) {
        return Factory.makeJP(staticPart, _this, target);
    }

    /** makeJP，带一个参数 */
    public static JoinPoint a(JoinPoint.StaticPart staticPart, Object _this, Object target, Object arg) {
        return Factory.makeJP(staticPart, _this, target, arg);
    }
}
