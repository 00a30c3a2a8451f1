/*
 * Stand-in for aspectjrt's AroundClosure under its obfuscated name (e.a.b.b.a): the woven code's
 * closures (the app's *Invoker classes). It is a real org.aspectj AroundClosure, so it can be
 * linked to a ProceedingJoinPoint; a_4 is its state (the original call's arguments) and a() its
 * run().
 */
package e.a.b.b;

import org.aspectj.runtime.internal.AroundClosure;

public abstract class a extends AroundClosure {

    /** state：原调用的参数 */
    protected Object[] a_4;

    public a(Object[] state) {
        super(state);
        this.a_4 = state;
    }

    /** run：执行原方法 */
    public abstract Object a(Object[] args) throws Throwable;

    @Override
    public Object run(Object[] args) throws Throwable {
        return a(args);
    }
}
