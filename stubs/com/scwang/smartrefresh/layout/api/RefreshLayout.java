// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api):
// only used as the parameter type of the real-named listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
