// Stand-in for the author's base library (com.candj.base), which no registry serves: a score of
// five stars drawn as text.
package com.candj.base.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StarBarView extends TextView {

    public StarBarView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setStar(int star) {
        StringBuilder stars = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            stars.append(i < star ? '★' : '☆');
        }
        setText(stars);
    }
}
