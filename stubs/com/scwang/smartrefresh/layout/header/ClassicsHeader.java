// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the header
// view handed to setRefreshHeader (the served SwipeRefreshLayout draws its own spinner).
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class ClassicsHeader extends View {
    public ClassicsHeader(Context context) { super(context); }
}
