/*
 * Lists the shippers for an enlist entry, showing a labelled name, a labelled and partly hidden
 * phone number, a title and a number. setList swaps the list and redraws the rows. The rows do not
 * respond to taps.
 */
package com.game.huashj0s.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView.Adapter;
import android.support.v7.widget.RecyclerView.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.huashj0s.R;
import com.game.huashj0s.model.ShipperModel;

import java.util.List;

public class EnlistDetailAdapter extends Adapter {

    private List<ShipperModel> list;
    private Context mContext;

    public void setList(List<ShipperModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public EnlistDetailAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EnlistDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_enlist_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        EnlistDetailViewHolder itemHolder = (EnlistDetailViewHolder) holder;
        if (null != list) {
            ShipperModel model = list.get(position);
            // The name gets a fixed text prefix, and the phone line below gets its own prefix.
            itemHolder.tv_name.setText("货主：" + model.getName());
            // Keeps characters 0–2 and from 7 on with four stars between them, e.g. "13812345678"
            // becomes "138****5678". The phone must have at least 7 characters or substring
            // throws.
            itemHolder.tv_phone.setText("电话：" + model.getPhone().substring(0,3)+"****"+model.getPhone().substring(7));
            itemHolder.tv_title.setText(model.getTitle());
            // The number is passed to setText as returned; a String goes in as text.
            itemHolder.tv_number.setText(model.getNumber());
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    /**
     * Holds the row's text views, which are looked up once when the layout is inflated.
     */
    public class EnlistDetailViewHolder extends ViewHolder {

        private ImageView iv_header;
        private TextView tv_number, tv_name, tv_phone, tv_title;

        public EnlistDetailViewHolder(View view) {
            super(view);
            tv_number = view.findViewById(R.id.tv_number);
            tv_name = view.findViewById(R.id.tv_name);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_title = view.findViewById(R.id.tv_title);
            tv_number = view.findViewById(R.id.tv_number);
        }
    }
}
