/*
 * Binds a list of OrderModel objects to item_order_list rows in a RecyclerView and turns taps on a
 * row into actions. The host passes the list to setOrderModels, which triggers a full rebind. It
 * also registers an OnItemClickListener that receives start, revoke and complete requests from the
 * row buttons. onBindViewHolder picks texts by the order's type and state and shows only the
 * buttons that state allows. Tapping the row opens OrderDetailActivity, and tapping a phone number
 * opens a confirmation dialog, held in callDialog, that can hand the number to the dialer.
 */
package com.game.huashj0s.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.activity.OrderDetailActivity;
import com.game.huashj0s.model.OrderModel;

import java.util.ArrayList;

public class OrderAdapter extends RecyclerView.Adapter {
    /**
     * The caller's own list, stored by reference in setOrderModels; it stays null until that call,
     * and getItemCount then reports zero rows.
     */
    private ArrayList<OrderModel> orderModels;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    /**
     * Holds the most recently built call dialog so the button listeners created in initDialog can
     * dismiss it; each phone tap replaces it with a new one.
     */
    private Dialog callDialog;

    public OrderAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row is rebound;
     * passing null empties the list.
     */
    public void setOrderModels(ArrayList<OrderModel> orderModels) {
        this.orderModels = orderModels;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_order_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder creates only OrderViewHolder instances.
        OrderViewHolder orderViewHolder = (OrderViewHolder) holder;
        if (null != orderModels) {
            final OrderModel model = orderModels.get(position);
            // Type "1" rows show the store name and store address; any other type, including null,
            // shows the goods and the goods' store in the same two views.
            if (TextUtils.equals("1", model.getType())) {
                orderViewHolder.tv_type.setText("帮买送");
                orderViewHolder.tv_store_name.setText(model.getStoreName());
                orderViewHolder.tv_store_address.setText("地址:   " + model.getStoreAddress());
            } else {
                orderViewHolder.tv_type.setText("随意买");
                orderViewHolder.tv_store_name.setText(model.getGoods());
                orderViewHolder.tv_store_address.setText("地址:   " + model.getGoodStore());
            }
            orderViewHolder.tv_order_no.setText("订单编号：" + model.getOrderNo());
            // State "4" is labelled as completed, "2" and "3" as in progress, and every other
            // state gets the revoked label.
            if (TextUtils.equals("4", model.getState())) {
                orderViewHolder.tv_state.setText("已完成");
            } else if (TextUtils.equals("2", model.getState())) {
                orderViewHolder.tv_state.setText("等待配送");
            } else if (TextUtils.equals("3", model.getState())) {
                orderViewHolder.tv_state.setText("待确认");
            } else {
                orderViewHolder.tv_state.setText("已撤销");
            }
            // The store phone is shown or hidden on every bind, so a recycled row never keeps the
            // previous order's number or visibility.
            if (!TextUtils.isEmpty(model.getStorePhone())) {
                orderViewHolder.tv_store_phone.setVisibility(View.VISIBLE);
                orderViewHolder.tv_store_phone.setText(model.getStorePhone());
                orderViewHolder.tv_store_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initDialog(model.getStorePhone());
                    }
                });
            } else {
                orderViewHolder.tv_store_phone.setVisibility(View.GONE);
            }

            orderViewHolder.tv_customer_name.setText(model.getCustomerName());
            orderViewHolder.tv_customer_phone.setText(model.getCustomerPhone());
            // The customer phone opens the same confirmation dialog as the store phone, with its
            // own number.
            orderViewHolder.tv_customer_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initDialog(model.getCustomerPhone());

                }
            });
            orderViewHolder.tv_customer_address.setText(model.getAddress());
            orderViewHolder.tv_time.setText(model.getDeliveryTime());
            orderViewHolder.tv_price.setText("¥ " + model.getCommission());

            // A tap on any part of the row not covered by a clickable child opens the detail
            // screen for this order.
            orderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderDetailActivity.startAction(mContext, model);
                }
            });
            // Action buttons follow the state: "2" shows start and revoke, "3" shows only the
            // complete button, and any other state hides both. Each click reads the listener at
            // click time, so a listener set after binding still receives it, and passes the
            // position from this bind together with the model.
            if (TextUtils.equals("2", model.getState())) {
                orderViewHolder.tv_detail.setVisibility(View.VISIBLE);
                orderViewHolder.tv_detail.setText("开始订单");
                orderViewHolder.tv_revoke.setVisibility(View.VISIBLE);
                orderViewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onStartListener(position, model);
                        }
                    }
                });
                orderViewHolder.tv_revoke.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onRevokeListener(position, model);
                        }
                    }
                });
            } else if (TextUtils.equals("3", model.getState())) {
                orderViewHolder.tv_detail.setVisibility(View.VISIBLE);
                orderViewHolder.tv_detail.setText("订单完成");
                orderViewHolder.tv_revoke.setVisibility(View.GONE);
                orderViewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onCompleteListener(position, model);
                        }
                    }
                });
            } else {
                orderViewHolder.tv_detail.setVisibility(View.GONE);
                orderViewHolder.tv_revoke.setVisibility(View.GONE);
            }
        }
    }

    // Built for each call so the label and dial action use the number that was tapped
    private void initDialog(final String tel) {
        // A new Dialog is created on each tap; the dialog_choose layout supplies the label and two
        // buttons, and tapping outside or pressing back cancels it.
        callDialog = new Dialog(mContext, R.style.dialog_loaing);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_choose, null);
        TextView textView = contentView.findViewById(R.id.pay_type_label);
        textView.setText("要拨打客服电话" + tel + "吗？");
        callDialog.setContentView(contentView);
        callDialog.setCancelable(true);
        callDialog.setCanceledOnTouchOutside(true);
        // method_one only closes the dialog; method_two opens the dialer with the number prefilled
        // through ACTION_DIAL, which does not place the call itself.
        Button method_one = callDialog.findViewById(R.id.method_one);
        Button method_two = callDialog.findViewById(R.id.method_two);
        method_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callDialog.dismiss();
            }
        });
        method_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                // NEW_TASK lets startActivity work when mContext is not an Activity, such as an
                // application context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                callDialog.dismiss();
            }
        });
        callDialog.show();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so rows are bound only after setOrderModels has
        // supplied data.
        return orderModels != null ? orderModels.size() : 0;
    }

    /**
     * Looks up every row view once per inflated layout so binding does not search the view
     * hierarchy again.
     */
    public class OrderViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_no;
        private TextView tv_type;
        private TextView tv_state;
        private TextView tv_store_name;
        private TextView tv_store_phone;
        private TextView tv_store_address;
        private TextView tv_store_state;
        private TextView tv_customer_name;
        private TextView tv_customer_phone;
        private TextView tv_customer_address;
        private TextView tv_customer_state;
        private TextView tv_time;
        private TextView tv_price;
        private TextView tv_detail;
        private TextView tv_revoke;

        public OrderViewHolder(View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_store_name = itemView.findViewById(R.id.tv_store_name);
            tv_store_phone = itemView.findViewById(R.id.tv_store_phone);
            tv_store_address = itemView.findViewById(R.id.tv_store_address);
            tv_store_state = itemView.findViewById(R.id.tv_store_state);
            tv_customer_name = itemView.findViewById(R.id.tv_customer_name);
            tv_customer_phone = itemView.findViewById(R.id.tv_customer_phone);
            tv_customer_address = itemView.findViewById(R.id.tv_customer_address);
            tv_customer_state = itemView.findViewById(R.id.tv_customer_state);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_revoke = itemView.findViewById(R.id.tv_revoke);

        }
    }

    /**
     * Callbacks for the row's action buttons: start and revoke come from state "2" rows, complete
     * from state "3" rows. Each receives the position captured at bind time and the row's model.
     */
    public interface OnItemClickListener {
        void onStartListener(int position, OrderModel model);

        void onRevokeListener(int position, OrderModel model);

        void onCompleteListener(int position, OrderModel model);
    }
}
