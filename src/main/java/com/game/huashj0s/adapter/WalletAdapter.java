/*
 * Shows balance records as RecyclerView rows, each with a signed amount, a label and a time.
 * setList swaps in the whole list and redraws every row. Until it is called, the adapter reports
 * zero rows.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.BalanceModel;

import java.util.List;

public class WalletAdapter extends RecyclerView.Adapter {
    /**
     * Used only to get the inflater for new rows.
     */
    private Context mContext;
    private List<BalanceModel>  list;

    public void setList(List<BalanceModel>  list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public WalletAdapter(Context context){
        this.mContext=context;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WalletViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_wallet,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        WalletViewHolder viewHolder= (WalletViewHolder) holder;
        if(list!=null) {
            BalanceModel model=list.get(position);
            // Type "0" marks incoming money: money "12.50" shows as "+12.50" with the
            // order-settlement label. Any other type, null included, shows "-12.50" with the
            // withdrawal label.
            if (TextUtils.equals("0",model.getType())) {
                viewHolder.tv_price.setText("+"+model.getMoney());
                viewHolder.tv_state_name.setText("订单结算");
                viewHolder.tv_time.setText(model.getTime());
            } else {
                viewHolder.tv_price.setText("-"+model.getMoney());
                viewHolder.tv_state_name.setText("提现");
                viewHolder.tv_time.setText(model.getTime());
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setList supplies data.
        return list!=null?list.size():0;
    }

    /**
     * Finds the three text views once per inflated row, so binding does not repeat the lookups.
     */
    public class WalletViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_state_name, tv_time,tv_price;

        public WalletViewHolder(View view) {
            super(view);
            this.tv_state_name = (TextView) view.findViewById(R.id.tv_state_name);
            this.tv_time = (TextView) view.findViewById(R.id.tv_time);
            this.tv_price=(TextView)view.findViewById(R.id.tv_price);
        }
    }
}
