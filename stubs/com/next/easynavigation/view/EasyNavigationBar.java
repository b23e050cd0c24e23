// Stand-in for the EasyNavigationBar library (com.next.easynavigation), which no registry serves:
// a content area over a row of tabs (icon + title), each tab showing its fragment.
package com.next.easynavigation.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.next.easynavigation.constant.Anim;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out a content frame above a row of equal-width tabs. build() makes one tab per title, then
 * selects tab 0, so the setters must be called before it. select() shows the chosen fragment
 * (adding it to the content frame on first use), hides the other added fragments, swaps each icon
 * between its selected and normal resource, and commits at once. A tab listener that returns true
 * stops the switch; with ZoomIn set, the tapped icon grows by 1.2 and shrinks back.
 */
public class EasyNavigationBar extends LinearLayout {
    private final FrameLayout content;
    private final LinearLayout tabRow;
    private final List<ImageView> icons = new ArrayList<>();
    private String[] titleItems;
    private int[] normalIconItems, selectIconItems;
    private List<Fragment> fragmentList;
    private FragmentManager fragmentManager;
    private OnTabClickListener onTabClickListener;
    private Anim anim;

    public interface OnTabClickListener {
        boolean onTabClickEvent(View view, int position);
    }

    public EasyNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        content = new FrameLayout(context);
        content.setId(View.generateViewId());
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        tabRow = new LinearLayout(context);
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public EasyNavigationBar titleItems(String[] value) { titleItems = value; return this; }
    public EasyNavigationBar normalIconItems(int[] value) { normalIconItems = value; return this; }
    public EasyNavigationBar selectIconItems(int[] value) { selectIconItems = value; return this; }
    public EasyNavigationBar fragmentList(List<Fragment> value) { fragmentList = value; return this; }
    public EasyNavigationBar fragmentManager(FragmentManager value) { fragmentManager = value; return this; }
    public EasyNavigationBar onTabClickListener(OnTabClickListener value) { onTabClickListener = value; return this; }
    public EasyNavigationBar anim(Anim value) { anim = value; return this; }

    public EasyNavigationBar build() {
        int size = Math.round(24 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titleItems.length; i++) {
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            final ImageView icon = new ImageView(getContext());
            tab.addView(icon, new LayoutParams(size, size));
            icons.add(icon);
            TextView title = new TextView(getContext());
            title.setText(titleItems[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onTabClickListener != null && onTabClickListener.onTabClickEvent(view, position)) {
                        return;
                    }
                    select(position);
                    if (anim == Anim.ZoomIn) {
                        ScaleAnimation zoom = new ScaleAnimation(1f, 1.2f, 1f, 1.2f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        zoom.setDuration(150);
                        zoom.setRepeatMode(Animation.REVERSE);
                        zoom.setRepeatCount(1);
                        icon.startAnimation(zoom);
                    }
                }
            });
            tabRow.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        select(0);
        return this;
    }

    private void select(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);
            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(content.getId(), fragment);
                }
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
            icons.get(i).setImageResource(i == position ? selectIconItems[i] : normalIconItems[i]);
        }
        transaction.commitNow();
    }
}
