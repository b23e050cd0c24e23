// Stand-in for the author's base library (com.candj.base), which no registry serves: a title bar
// with a back control that finishes the activity and a title taken from android:text.
package com.candj.base.customView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleCustomView extends LinearLayout {
    private TextView title;

    public TitleCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        setMinimumHeight(pad * 3);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextSize(20);
        back.setPadding(pad, 0, pad, 0);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, pad * 2, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
    }

    public void setTitel(String text) { title.setText(text); }
}
