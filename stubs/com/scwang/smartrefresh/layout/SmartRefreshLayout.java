// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry serves: hands pull to
// refresh on to the served SwipeRefreshLayout (one child in XML).
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    // SwipeRefreshLayout draws its own spinner and has no load-more: header, footer and the
    // load-more switch change nothing here.
    public void setRefreshHeader(ClassicsHeader header) { }

    public void setRefreshFooter(ClassicsFooter footer) { }

    public void setEnableLoadMore(boolean enabled) { }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { listener.onRefresh(SmartRefreshLayout.this); }
        });
    }

    public void finishRefresh() { setRefreshing(false); }

    public void finishLoadMore() { setRefreshing(false); }
}
