// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: the footer
// view handed to setRefreshFooter (load-more is never enabled by the app).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.View;

public class ClassicsFooter extends View {
    public ClassicsFooter(Context context) { super(context); }
}
