/*
 * Lists enlist entries with the plain logistics row layout and holder borrowed from
 * LogisticsAdapter, showing each entry's title and address. Tapping a row opens the enlist detail
 * screen for that entry.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.game.huashj0s.R;
import com.game.huashj0s.activity.EnListDetailActivity;
import com.game.huashj0s.model.EnlistModel;

import java.util.List;

public class EnlistAdapter extends Adapter {

    private List<EnlistModel> list;
    private Context mContext;

    public void setList(List<EnlistModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public EnlistAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses LogisticsAdapter's static item holder and the item_logistics layout, so both
        // lists share one row design. The cast in onBindViewHolder relies on this holder type.
        return new LogisticsAdapter.LogisticsItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LogisticsAdapter.LogisticsItemViewHolder itemHolder = (LogisticsAdapter.LogisticsItemViewHolder) holder;
        if (null != list) {
            final EnlistModel model = list.get(position);
            // The holder's views are private to LogisticsAdapter, so they are reached through its
            // getters.
            itemHolder.getTv_title().setText(model.getTitle());
            itemHolder.getTv_address().setText(model.getAddress());

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The model is final so the listener can capture the entry for this row.
                    EnListDetailActivity.startAction(mContext, model);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }
}
