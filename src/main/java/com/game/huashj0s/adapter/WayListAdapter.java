/*
 * Binds waybill records to rows showing order number, price, two addresses, a state icon and a
 * shipping type. Taps on a row's cancel and detail views go to a single listener. setList replaces
 * the data and redraws all rows, and a null list shows as zero rows. The listener can be set at
 * any time, because each click reads the field when it fires.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.WaybillModel;

import java.util.List;

public class WayListAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<WaybillModel> list;
    /**
     * Optional; while it is null, taps on cancel and detail do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public void setList(List<WaybillModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public WayListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WayListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_way_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates WayListViewHolder.
        WayListViewHolder viewHolder = (WayListViewHolder) holder;
        if (list != null) {
            final WaybillModel model = list.get(position);
            viewHolder.tv_order_no.setText("运单号：" + model.getOrderNo());
            // The price gets a yuan sign and a space, so price "30" shows as "¥ 30".
            viewHolder.tv_price.setText("¥ " + model.getPrice());
            viewHolder.tv_address_1.setText(model.getAddressOne());
            viewHolder.tv_address_2.setText(model.getAddressTwo());

            // States "4" and "5" hide the cancel view, and "0" to "3" show it. Rows are recycled,
            // so each case sets both the icon and the visibility. That keeps the previous row's
            // values from carrying over. A value outside these six matches no case, and both are
            // left as they were.
            switch (model.getState()) {
                //0未支付，1已支付，2待接单，3在途中，4签收，5已取消
                case "0":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_weizhifu);
                    viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_yizhifu);
                    viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_daijiedan);
                    viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
                    break;
                case "3":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_zaitu);
                    viewHolder.tv_quxiao.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_qianshou);
                    viewHolder.tv_quxiao.setVisibility(View.GONE);
                    break;
                case "5":
                    viewHolder.iv_state.setImageResource(R.mipmap.icon_yiquxiao);
                    viewHolder.tv_quxiao.setVisibility(View.GONE);
                    break;
            }


            // Type "0" is labelled shipping by vehicle model. Any other value, null included, is
            // labelled shipping by cargo information.
            if (TextUtils.equals("0", model.getType())) {
                viewHolder.tv_type.setText("发货类型：车型发货");
            } else {
                viewHolder.tv_type.setText("发货类型：货物信息发货");
            }

            // Listeners are reassigned on every bind, so a recycled view reports the model of its
            // current row. The position passed on is the one given at bind time.
            viewHolder.tv_quxiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onCancel(position, model);
                    }
                }
            });

            viewHolder.tv_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, model);
                    }
                }
            });
        }

    }


    /**
     * Replaces any earlier listener; passing null makes taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Both callbacks get the row index and its model: onCancel comes from the cancel view and
     * onItemClick from the detail view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, WaybillModel model);

        void onCancel(int position, WaybillModel model);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the eight views of one row once, when the row is inflated.
     */
    public class WayListViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_order_no, tv_price, tv_address_1, tv_address_2, tv_type, tv_quxiao, tv_detail;
        private ImageView iv_state;

        public WayListViewHolder(View view) {
            super(view);
            this.tv_order_no = (TextView) view.findViewById(R.id.tv_order_no);
            this.tv_price = (TextView) view.findViewById(R.id.tv_price);
            this.tv_address_1 = (TextView) view.findViewById(R.id.tv_address_1);
            this.tv_address_2 = (TextView) view.findViewById(R.id.tv_address_2);
            this.tv_type = (TextView) view.findViewById(R.id.tv_type);
            this.tv_quxiao = (TextView) view.findViewById(R.id.tv_quxiao);
            this.tv_detail = (TextView) view.findViewById(R.id.tv_detail);
            this.iv_state = (ImageView) view.findViewById(R.id.iv_state);
        }
    }
}
