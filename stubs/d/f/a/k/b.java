/*
 * Stand-in for EasyHttp's GetRequest, under the obfuscated name the app calls: the parameters go
 * in the query string. See d.f.a.k.a for the members.
 */
package d.f.a.k;

import android.content.Context;

public final class b extends a<b> {

    public b(Context context) {
        super(context);
    }

    @Override
    protected String method() {
        return "GET";
    }
}
