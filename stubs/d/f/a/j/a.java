/*
 * Stand-in for EasyHttp's HttpCallback, under the obfuscated name the app calls. Each hook hands
 * on to the listener given to the constructor (usually the activity), unless overridden. The type
 * the response is read as is this class's type argument, as written at `new a<T>(..) { .. }`.
 * The alias callbacks of the other packages all extend it.
 */
package d.f.a.j;

import okhttp3.Call;

public class a<T> implements d_2<T> {

    private final d_2 listener;

    public a(d_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a(Call call) {
        if (listener != null) {
            listener.a(call);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void b(T result) {
        if (listener != null) {
            listener.b(result);
        }
    }

    @Override
    public void a(Exception e) {
        if (listener != null) {
            listener.a(e);
        }
    }

    @Override
    public void b(Call call) {
        if (listener != null) {
            listener.b(call);
        }
    }
}
