/*
 * Stand-in for EasyHttp's PostRequest, under the obfuscated name the app calls: the parameters
 * go as form fields (multipart when a field is a File). See d.f.a.k.a for the members.
 */
package d.f.a.k;

import android.content.Context;

public final class c_2 extends a<c_2> {

    public c_2(Context context) {
        super(context);
    }

    @Override
    protected String method() {
        return "POST";
    }
}
