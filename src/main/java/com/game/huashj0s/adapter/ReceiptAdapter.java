/*
 * Shows orders to be acted on in two row layouts. RECEIPT_HELP rows read a ReceiptHelpUIModel and
 * name a pickup store. RECEIPT_BUY rows read a ReceiptBuyUIModel and name goods. The item list and
 * each position's view type come from getData and getItemViewType, inherited from
 * RecyclerBaseAdapter; onCreateViewHolder inflates the layout for the type and bindOnViewHolder
 * fills it. Each order's state string sets its labels and decides which OnReceiptListener callback
 * its buttons fire, moving an order from accepting through starting to confirming delivery. The
 * host registers that listener with setOnReceiptListener.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.candj.base.customView.RecyclerBaseAdapter;
import com.game.huashj0s.R;
import com.game.huashj0s.model.OrderModel;
import com.game.huashj0s.uimodel.ReceiptBuyUIModel;
import com.game.huashj0s.uimodel.ReceiptHelpUIModel;


public class ReceiptAdapter extends RecyclerBaseAdapter {
    private Context mContext;
    /**
     * Scratch slot used by onCreateViewHolder: it holds the holder from the latest call, and only
     * the two view type constants assign a new one.
     */
    private RecyclerView.ViewHolder viewHolder;
    /**
     * View type for rows backed by ReceiptHelpUIModel and laid out with item_receipt_list;
     * RECEIPT_BUY rows use ReceiptBuyUIModel and item_receipt_list_other.
     */
    public final static int RECEIPT_HELP = 0;
    public final static int RECEIPT_BUY = 1;

    private OnReceiptListener onReceiptListener;

    public ReceiptAdapter(Context context) {
        mContext = context;
    }

    /**
     * The type reported for a position picks both the holder cast and the UI model cast. The data
     * at each position must therefore match its type, or a ClassCastException is thrown.
     */
    @Override
    public void bindOnViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case RECEIPT_HELP:
                ReceiptHelpViewHolder helpViewHolder = (ReceiptHelpViewHolder) holder;
                final ReceiptHelpUIModel helpUIModel = (ReceiptHelpUIModel) getData().get(position);
                helpViewHolder.tv_order_no.setText("订单编号： " + helpUIModel.getModel().getOrderNo());
                // Switching on a String throws NullPointerException when getState returns null, so
                // every order needs a state. Only "1", "2" and "3" set the state label, button
                // text, left button and time line; any other state leaves these views as the
                // recycled holder last showed them.
                switch (helpUIModel.getModel().getState()) {
                    // State "1": the main button accepts the order through onReciveRecipt, and the
                    // left button stays hidden.
                    case "1":
                        helpViewHolder.tv_state.setText("等待接单");
                        helpViewHolder.tv_receipt.setText("接单");
                        helpViewHolder.tv_left.setVisibility(View.GONE);
                        helpViewHolder.tv_start_time.setText("预计30分钟完成");
                        helpViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onReciveRecipt(position, helpUIModel.getModel());
                                }
                            }
                        });
                        break;
                    // State "2": the main button starts delivery through onStartListener, and the
                    // left button, shown only in this state, revokes through onRevokeListener.
                    case "2":
                        helpViewHolder.tv_state.setText("等待配送");
                        helpViewHolder.tv_receipt.setText("开始配送");
                        helpViewHolder.tv_left.setVisibility(View.VISIBLE);
                        helpViewHolder.tv_start_time.setText("预计30分钟完成");
                        helpViewHolder.tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onRevokeListener(position, helpUIModel.getModel());
                                }
                            }
                        });
                        helpViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onStartListener(position, helpUIModel.getModel());
                                }
                            }
                        });
                        break;
                    // State "3": the main button confirms delivery through onCompleteListener, and
                    // the time line counts down a 30 minute window from getStime, read as epoch
                    // milliseconds.
                    case "3":
                        helpViewHolder.tv_state.setText("待确认");
                        helpViewHolder.tv_receipt.setText("确认送达");
                        helpViewHolder.tv_left.setVisibility(View.GONE);
                        long diff = System.currentTimeMillis() - helpUIModel.getModel().getStime();

                        // Total minutes since the delivery started
                        Long min = diff / (60 * 1000);
                        // Integer division truncates: a start 12.5 minutes ago gives diff 750000,
                        // min 12 and 18 minutes left. Thirty or more minutes, or a start at least
                        // a minute in the future, shows the timeout text. The value is computed
                        // only when the row is bound, so it changes only on a rebind.
                        if (min >= 0 && min < 30) {
                            helpViewHolder.tv_start_time.setText("还剩" + (30 - min) + "分钟");
                        } else {
                            helpViewHolder.tv_start_time.setText("订单已超时");
                        }
                        helpViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onCompleteListener(position, helpUIModel.getModel());
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Set for every state, outside the switch; the help layout shows the store as the
                // pickup point.
                helpViewHolder.tv_take_store.setText(helpUIModel.getModel().getStoreName());
                helpViewHolder.tv_take_address.setText(helpUIModel.getModel().getStoreAddress());
                helpViewHolder.tv_give_address.setText(helpUIModel.getModel().getAddress());
                helpViewHolder.tv_order_price.setText("订单金额：¥ " + helpUIModel.getModel().getOrderPrice());
                helpViewHolder.tv_price.setText("佣金：¥ " + helpUIModel.getModel().getCommission());
                helpViewHolder.tv_name.setText(helpUIModel.getModel().getCustomerName());
                helpViewHolder.tv_phone.setText(helpUIModel.getModel().getCustomerPhone());
                helpViewHolder.tv_desc.setText(helpUIModel.getModel().getDesc());
                helpViewHolder.tv_end_time.setText("配送方式 " + helpUIModel.getModel().getDeliveryTime());
                break;
            // Mirrors the help branch state for state, with the same callbacks and countdown; it
            // differs in casting to ReceiptBuyUIModel and showing goods instead of a store.
            case RECEIPT_BUY:
                ReceiptBuyViewHolder buyViewHolder = (ReceiptBuyViewHolder) holder;
                final ReceiptBuyUIModel uiModel = (ReceiptBuyUIModel) getData().get(position);
                buyViewHolder.tv_order_no.setText("订单编号： " + uiModel.getModel().getOrderNo());
                // As in the help branch, a null state throws, and a state not listed leaves the
                // previous bind's texts and buttons in place.
                switch (uiModel.getModel().getState()) {
                    case "1":
                        buyViewHolder.tv_state.setText("等待接单");
                        buyViewHolder.tv_receipt.setText("接单");
                        buyViewHolder.tv_left.setVisibility(View.GONE);
                        buyViewHolder.tv_start_time.setText("预计30分钟完成");
                        buyViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onReciveRecipt(position, uiModel.getModel());
                                }
                            }
                        });
                        break;
                    case "2":
                        buyViewHolder.tv_state.setText("等待配送");
                        buyViewHolder.tv_receipt.setText("开始配送");
                        buyViewHolder.tv_left.setVisibility(View.VISIBLE);
                        buyViewHolder.tv_start_time.setText("预计30分钟完成");
                        buyViewHolder.tv_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onRevokeListener(position, uiModel.getModel());
                                }
                            }
                        });
                        buyViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onStartListener(position, uiModel.getModel());
                                }
                            }
                        });
                        break;
                    case "3":
                        buyViewHolder.tv_state.setText("待确认");
                        buyViewHolder.tv_receipt.setText("确认送达");
                        buyViewHolder.tv_left.setVisibility(View.GONE);
                        // Same countdown as the help branch: minutes are truncated, and the
                        // remaining time is shown only while min is from 0 to 29.
                        long diff = System.currentTimeMillis() - uiModel.getModel().getStime();
                        // Total minutes since the delivery started
                        Long min = diff / (60 * 1000);
                        if (min >= 0 && min < 30) {
                            buyViewHolder.tv_start_time.setText("还剩" + (30 - min) + "分钟");
                        } else {
                            buyViewHolder.tv_start_time.setText("订单已超时");
                        }
                        buyViewHolder.tv_receipt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onReceiptListener != null) {
                                    onReceiptListener.onCompleteListener(position, uiModel.getModel());
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
                // The goods name takes the store name's place, and the goods' store is shown as
                // the pickup address.
                buyViewHolder.tv_goods_name.setText(uiModel.getModel().getGoods());
                buyViewHolder.tv_take_address.setText(uiModel.getModel().getGoodStore());
                buyViewHolder.tv_give_address.setText(uiModel.getModel().getAddress());
                buyViewHolder.tv_order_price.setText("订单金额：¥ " + uiModel.getModel().getOrderPrice());
                buyViewHolder.tv_price.setText("佣金：¥ " + uiModel.getModel().getCommission());
                buyViewHolder.tv_name.setText(uiModel.getModel().getCustomerName());
                buyViewHolder.tv_phone.setText(uiModel.getModel().getCustomerPhone());
                buyViewHolder.tv_desc.setText(uiModel.getModel().getDesc());
                buyViewHolder.tv_end_time.setText("配送方式 " + uiModel.getModel().getDeliveryTime());

                break;
        }

    }

    /**
     * The listener is read on each click, so it can be set or replaced after rows are bound; with
     * none set, clicks do nothing.
     */
    public void setOnReceiptListener(OnReceiptListener onReceiptListener) {
        this.onReceiptListener = onReceiptListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same view type constant chooses the layout here and the matching holder cast in
        // bindOnViewHolder.
        switch (viewType) {
            case RECEIPT_HELP:
                viewHolder = new ReceiptHelpViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receipt_list, parent, false));
                break;
            case RECEIPT_BUY:
                viewHolder = new ReceiptBuyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_receipt_list_other, parent, false));
                break;
        }
        return viewHolder;
    }

    /**
     * Holds the help layout's views, looked up once per inflation; it has a store view where the
     * buy holder has a goods view.
     */
    public class ReceiptHelpViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_no;
        private TextView tv_state;
        private TextView tv_take_store;
        private TextView tv_take_address;
        private TextView tv_give_address;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_desc;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private TextView tv_receipt;
        private TextView tv_order_price;
        private TextView tv_price;
        private TextView tv_left;

        public ReceiptHelpViewHolder(View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_take_store = itemView.findViewById(R.id.tv_take_store);
            tv_take_address = itemView.findViewById(R.id.tv_take_address);
            tv_give_address = itemView.findViewById(R.id.tv_give_address);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_receipt = itemView.findViewById(R.id.tv_receipt);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_left = itemView.findViewById(R.id.tv_left);

        }
    }

    /**
     * Same views as ReceiptHelpViewHolder except tv_goods_name in place of tv_take_store, matching
     * item_receipt_list_other.
     */
    public class ReceiptBuyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_no;
        private TextView tv_state;
        private TextView tv_goods_name;
        private TextView tv_take_address;
        private TextView tv_give_address;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_desc;
        private TextView tv_start_time;
        private TextView tv_end_time;
        private TextView tv_receipt;
        private TextView tv_order_price;
        private TextView tv_price;
        private TextView tv_left;

        public ReceiptBuyViewHolder(View itemView) {
            super(itemView);
            tv_order_no = itemView.findViewById(R.id.tv_order_no);
            tv_state = itemView.findViewById(R.id.tv_state);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_take_address = itemView.findViewById(R.id.tv_take_address);
            tv_give_address = itemView.findViewById(R.id.tv_give_address);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            tv_receipt = itemView.findViewById(R.id.tv_receipt);
            tv_order_price = itemView.findViewById(R.id.tv_order_price);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_left = itemView.findViewById(R.id.tv_left);
        }
    }

    /**
     * Row actions by state: onReciveRecipt from "1", onStartListener and onRevokeListener from
     * "2", onCompleteListener from "3". Each receives the position captured at bind time and the
     * inner OrderModel rather than the UI model.
     */
    public interface OnReceiptListener {
        void onStartListener(int position, OrderModel model);

        void onRevokeListener(int position, OrderModel model);

        void onCompleteListener(int position, OrderModel model);

        void onReciveRecipt(int position, OrderModel model);
    }
}
