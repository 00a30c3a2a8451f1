// Stand-in for SmartRefreshLayout's OnRefreshListener under its obfuscated name
// (com.scwang.smartrefresh.layout.c.d_2): b(j) is onRefresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.b.j;

public interface d_2 {
    void b(j refreshLayout);
}
