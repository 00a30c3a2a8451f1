// Stand-in for SmartRefreshLayout's RefreshLayout interface under its obfuscated name
// (com.scwang.smartrefresh.layout.b.j): only used as the parameter type of c.d_2 / c.e_2.
package com.scwang.smartrefresh.layout.b;

public interface j {
}
