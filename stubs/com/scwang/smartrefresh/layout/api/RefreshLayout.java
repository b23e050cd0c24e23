// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the layout
// handed to OnRefreshListener.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
