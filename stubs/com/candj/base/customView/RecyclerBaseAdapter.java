// Stand-in for the author's base library (com.candj.base), which no registry serves: a RecyclerView
// adapter over RecyclerBaseObject rows, view type from each row, row taps to a listener.
package com.candj.base.customView;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<RecyclerBaseObject> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClickListener(int index, Object model);
    }

    public abstract void bindOnViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<RecyclerBaseObject> list) {
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<RecyclerBaseObject> getData() { return data; }

    @Override
    public int getItemViewType(int position) { return data.get(position).getItemType(); }

    @Override
    public int getItemCount() { return data.size(); }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindOnViewHolder(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClickListener(position, data.get(position));
                }
            }
        });
    }
}
