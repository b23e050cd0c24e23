/*
 * Lists category names, one text row each, and passes the tapped row's position and name to an
 * optional listener. setList replaces the backing list and redraws the rows. Until a list is set,
 * the adapter shows no rows.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.CateModel;

import java.util.List;

public class CateAdapter extends Adapter {

    /**
     * Null until setList is called; getItemCount then returns 0.
     */
    private List<CateModel> list;
    private Context mContext;

    public void setList(List<CateModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CateAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CateViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_cate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        CateViewHolder itemHolder = (CateViewHolder) holder;
        if (null != list) {
            final CateModel model = list.get(position);
            itemHolder.tv_name.setText(model.getName());

            // Set again on each bind so a recycled row reports its current position and name. The
            // name is read from the model when the row is tapped.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onItemClickListener) {
                        onItemClickListener.onItemClick(position, model.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list is supplied, so binding is not requested against a null
        // list.
        return null != list ? list.size() : 0;
    }

    public class CateViewHolder extends ViewHolder {

        private TextView tv_name;

        public CateViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * 点击事件
     */
    public interface OnItemClickListener {

        /**
         * name is the tapped item's name.
         */
        void onItemClick(int position, String name);
    }
}
