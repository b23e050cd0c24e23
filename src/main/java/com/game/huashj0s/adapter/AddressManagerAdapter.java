/*
 * Shows saved addresses as RecyclerView rows and routes row taps out of the adapter. setList swaps
 * the backing list and redraws every row. Each bind fills in the name with the phone, the two
 * address lines and an optional label, then wires three click targets. The edit view opens the
 * address editing screen directly with that row's model. Taps on the row body and on the delete
 * view both go to the one registered OnDeleteClickListener, and nothing happens when none is set.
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
import com.game.huashj0s.activity.AddAddressActivity;
import com.game.huashj0s.model.AddressModel;

import java.util.List;

public class AddressManagerAdapter extends Adapter {

    /**
     * Backing rows; this is null until setList is called, and the adapter then reports zero items.
     */
    private List<AddressModel> list;
    private Context mContext;

    /**
     * Keeps the given list reference without copying it and refreshes every row, so later edits to
     * the same list object only appear after another notify.
     */
    public void setList(List<AddressModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AddressManagerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AddressManagerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        AddressManagerViewHolder itemHolder = (AddressManagerViewHolder) holder;
        if (null != list) {
            final AddressModel model = list.get(position);
            // Name and phone share one text view, separated by eight spaces.
            itemHolder.tv_name.setText(model.getName() + "        " + model.getPhone());
            itemHolder.tv_address_1.setText(model.getTitle());
            itemHolder.tv_address_2.setText(model.getDesc());
            // Both branches set visibility because holders are recycled; without the else, a row
            // lacking the flag could keep a label shown for an earlier row.
            if (model.isOften()) {
                itemHolder.tv_label.setVisibility(View.VISIBLE);
            } else {
                itemHolder.tv_label.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so a recycled view acts on the model and
            // position of the row it now shows.
            itemHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddAddressActivity.startAction(mContext, model);
                }
            });

            // A tap on the row body is sent to onItemClick of the same listener that handles
            // delete.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onDeleteClickListener) {
                        onDeleteClickListener.onItemClick(position, model);
                    }
                }
            });

            itemHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onDeleteClickListener) {
                        onDeleteClickListener.onDeleteClick(position, model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != list ? list.size() : 0;
    }

    public class AddressManagerViewHolder extends ViewHolder {

        private TextView tv_name, tv_label, tv_address_1, tv_address_2, tv_edit,tv_delete;

        public AddressManagerViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_label = view.findViewById(R.id.tv_label);
            tv_address_1 = view.findViewById(R.id.tv_address_1);
            tv_address_2 = view.findViewById(R.id.tv_address_2);
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_delete=view.findViewById(R.id.tv_delete);
        }
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Optional callback for row-body and delete taps; while it is null those taps are ignored.
     */
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * 点击事件
     */
    public interface OnDeleteClickListener {

        void onDeleteClick(int position, AddressModel addressModel);

        void onItemClick(int position, AddressModel addressModel);
    }
}
