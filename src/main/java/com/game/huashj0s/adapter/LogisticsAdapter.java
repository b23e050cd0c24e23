/*
 * Drives a list with two kinds of row. One is a top block of four shortcut tiles plus a "more"
 * link. The other is a plain logistics row showing a title and address. The base class supplies
 * the data list and the view type for each position. onCreateViewHolder inflates the layout for
 * that type, and bindOnViewHolder casts the holder back by the same type, so the two switches must
 * stay in step. Each top tile starts a fixed activity from the adapter's context. Item rows read
 * their text from LogisticsItemUIModel entries in the data, and EnlistAdapter also builds its rows
 * with the item holder defined here.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.candj.base.customView.RecyclerBaseAdapter;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.AuthActivity;
import com.game.huashj0s.activity.EnlistActivity;
import com.game.huashj0s.activity.MainActivity;
import com.game.huashj0s.activity.TMSActivity;
import com.game.huashj0s.uimodel.LogisticsItemUIModel;

public class LogisticsAdapter extends RecyclerBaseAdapter {

    /**
     * View-type codes. The base adapter's getItemViewType must return these values for the casts
     * in bindOnViewHolder to hold.
     */
    public final static int LOGISTICS_TOP = 0;
    public final static int LOGISTICS_ITEM = 1;

    private Context mContext;
    /**
     * Holds the holder made by the latest onCreateViewHolder call and serves only as its return
     * value.
     */
    private ViewHolder viewHolder;

    public LogisticsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void bindOnViewHolder(ViewHolder holder, int position) {

        // The type for the position picks the holder class to cast to. If it disagreed with the
        // type used in onCreateViewHolder, the cast would throw ClassCastException.
        switch (getItemViewType(position)) {
            case LOGISTICS_TOP:
                LogisticsTopViewHolder topHolder = (LogisticsTopViewHolder) holder;
                topHolder.ll_home_top_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, MainActivity.class));
                    }
                });
                // The second and third tiles both open AuthActivity; the first opens MainActivity
                // and the fourth opens TMSActivity.
                topHolder.ll_home_top_2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, AuthActivity.class));
                    }
                });
                topHolder.ll_home_top_3.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, AuthActivity.class));
                    }
                });
                topHolder.ll_home_top_4.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, TMSActivity.class));
                    }
                });

                // The "more" link opens the full enlist list screen.
                topHolder.tv_more.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, EnlistActivity.class));
                    }
                });
                break;
            case LOGISTICS_ITEM:
                LogisticsItemViewHolder itemHolder = (LogisticsItemViewHolder) holder;
                // Data entries at item positions must be LogisticsItemUIModel wrappers, and the
                // shown text comes from the model they wrap.
                LogisticsItemUIModel model = (LogisticsItemUIModel) getData().get(position);
                itemHolder.tv_title.setText(model.getModel().getTitle());
                itemHolder.tv_address.setText(model.getModel().getAddress());
                break;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case LOGISTICS_TOP:
                viewHolder = new LogisticsTopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logistics_top, viewGroup, false));
                break;
            case LOGISTICS_ITEM:
                viewHolder = new LogisticsItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logistics, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    /**
     * It is static, so EnlistAdapter can create it without a LogisticsAdapter instance, and its
     * getters give other classes access to its private views.
     */
    public static class LogisticsItemViewHolder extends ViewHolder {

        private TextView tv_title, tv_address, tv_state;

        public LogisticsItemViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_address = view.findViewById(R.id.tv_address);
            tv_state = view.findViewById(R.id.tv_state);
        }

        public TextView getTv_title() {
            return tv_title;
        }

        public TextView getTv_address() {
            return tv_address;
        }

        public TextView getTv_state() {
            return tv_state;
        }
    }

    /**
     * As a non-static inner class it can only be created through an adapter instance, which is how
     * onCreateViewHolder builds it.
     */
    public class LogisticsTopViewHolder extends ViewHolder {

        private TextView tv_more;
        private LinearLayout ll_home_top_1, ll_home_top_2, ll_home_top_3, ll_home_top_4;

        public LogisticsTopViewHolder(View view) {
            super(view);
            ll_home_top_1 = view.findViewById(R.id.ll_home_top_1);
            ll_home_top_2 = view.findViewById(R.id.ll_home_top_2);
            ll_home_top_3 = view.findViewById(R.id.ll_home_top_3);
            ll_home_top_4 = view.findViewById(R.id.ll_home_top_4);

            tv_more = view.findViewById(R.id.tv_more);
        }
    }
}
