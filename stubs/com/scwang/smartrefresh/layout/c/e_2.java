// Stand-in for SmartRefreshLayout's OnRefreshLoadMoreListener under its obfuscated name
// (com.scwang.smartrefresh.layout.c.e_2): a(j) is onLoadMore, b(j) (inherited) is onRefresh.
package com.scwang.smartrefresh.layout.c;

import com.scwang.smartrefresh.layout.b.j;

public interface e_2 extends d_2 {
    void a(j refreshLayout);
}
