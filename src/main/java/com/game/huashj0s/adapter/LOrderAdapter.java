/*
 * Shows orders as rows with a start title and address, an end title and address, and a price. An
 * extra action view is shown only for orders whose state is "0". A row tap opens the order detail
 * screen with the model. A tap on the action view forwards the position and model to an optional
 * OnOrderClickListener.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.activity.LOrderDetailActivity;
import com.game.huashj0s.model.LOrderModel;

import java.util.List;

public class LOrderAdapter extends Adapter {

    private List<LOrderModel> list;
    private Context mContext;

    public void setList(List<LOrderModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LOrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LOrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_lorder, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        LOrderViewHolder itemHolder = (LOrderViewHolder) holder;
        if (null != list) {
            final LOrderModel model = list.get(position);
            itemHolder.tv_title_1.setText(model.getStartTitle());
            itemHolder.tv_address_1.setText(model.getStartAddress());
            itemHolder.tv_title_2.setText(model.getEndTitle());
            // Only the text before the first "--" is shown, so "Dock 3--Gate B" gives "Dock 3". An
            // address without "--" is shown in full. A null end address throws.
            itemHolder.tv_address_2.setText(model.getEndAddress().split("--")[0]);
            // The price is followed by a currency suffix.
            itemHolder.tv_price.setText(model.getServicePrice() + "元");

            // TextUtils.equals accepts null, so a null state hides the view instead of throwing.
            // Both branches set visibility because a recycled row may still carry the previous
            // row's setting.
            if (TextUtils.equals("0", model.getState())) {
                itemHolder.tv_detail.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tv_detail.setVisibility(View.GONE);
            }

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LOrderDetailActivity.startAction(mContext, model);
                }
            });

            // This listener is registered even when the view is hidden. A GONE view gets no taps,
            // so only rows with state "0" reach the listener.
            itemHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onOrderClickListener) {
                        onOrderClickListener.onOrderClick(position, model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public class LOrderViewHolder extends ViewHolder {

        private TextView tv_pay_type, tv_price, tv_title_1, tv_address_1, tv_title_2, tv_address_2, tv_detail;

        public LOrderViewHolder(View view) {
            super(view);
            tv_pay_type = view.findViewById(R.id.tv_pay_type);
            tv_price = view.findViewById(R.id.tv_price);
            tv_title_1 = view.findViewById(R.id.tv_title_1);
            tv_address_1 = view.findViewById(R.id.tv_address_1);
            tv_title_2 = view.findViewById(R.id.tv_title_2);
            tv_address_2 = view.findViewById(R.id.tv_address_2);
            tv_detail = view.findViewById(R.id.tv_detail);
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }

    /**
     * Null unless set; action taps are dropped while it is unset.
     */
    private OnOrderClickListener onOrderClickListener;

    /**
     * 点击事件
     */
    public interface OnOrderClickListener {

        void onOrderClick(int position, LOrderModel model);
    }
}
