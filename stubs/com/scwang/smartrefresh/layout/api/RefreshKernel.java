// Stand-in for SmartRefreshLayout 1.x's RefreshKernel: the layout's handle given to a header or footer when it is added.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
