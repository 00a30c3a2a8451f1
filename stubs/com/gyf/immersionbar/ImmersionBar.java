/*
 * Stand-in for the ImmersionBar library's ImmersionBar under its own name.
 */
package com.gyf.immersionbar;

import android.app.Activity;

public class ImmersionBar extends h {

    ImmersionBar(Activity activity) {
        super(activity);
    }
}
