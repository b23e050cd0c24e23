/*
 * Shows a pull-to-refresh list of delivery orders fetched from Bmob and lets the user move an
 * order through its states by confirming a dialog. getData loads every OrderModel newest first by
 * orderTime, filters them by the type argument, and initData wraps each one in a buy or help UI
 * model for ReceiptAdapter. Adapter callbacks store the tapped order in currentModel, and one of
 * four reusable confirm dialogs writes a new state: "2" accept, "3" start, "4" complete, "5"
 * revoke. On success the list reloads; on failure the local state is set back to the earlier one.
 * onActivityCreated must call initView before initDialog and initListener, because both use the
 * adapter and layout fields that initView sets.
 */
package com.game.huashj0s.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.BaseFragment;
import com.candj.base.customView.RecyclerBaseAdapter;
import com.game.huashj0s.R;
import com.game.huashj0s.activity.OrderDetailActivity;
import com.game.huashj0s.adapter.ReceiptAdapter;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.OrderModel;
import com.game.huashj0s.model.UserModel;
import com.game.huashj0s.uimodel.ReceiptBuyUIModel;
import com.game.huashj0s.uimodel.ReceiptHelpUIModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ReceiptListFragment extends BaseFragment {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayout ll_no_data;
    private ReceiptAdapter adapter;

    /**
     * UI models handed to the adapter. Each load rebuilds them from orderModels in the same order,
     * so a row position is also an index into orderModels.
     */
    private ArrayList itemModels = new ArrayList();
    /**
     * Orders that passed the type filter in the last successful load. It is cleared only when a
     * query succeeds, so a failed refresh keeps the previous rows.
     */
    private List<OrderModel> orderModels=new ArrayList<>();
    /**
     * Read from the fragment arguments in initView. The value 1 selects orders in state "1"; any
     * other value selects states "2" and "3".
     */
    private int type;

    /**
     * Stays true until the first load in onActivityCreated. setUserVisibleHint can run before the
     * views exist, and this flag stops it from calling getData, which touches smartRefreshLayout,
     * too early.
     */
    private boolean isFrist = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_receipt_list, container, false);
    }

    /**
     * Puts the type into the arguments Bundle rather than a field, so the value survives when the
     * fragment is recreated. initView reads it back and expects this factory to have been used.
     */
    public static ReceiptListFragment getInstance(int type) {
        ReceiptListFragment fragment = new ReceiptListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before getData so the query callback finds smartRefreshLayout, mRecyclerView and
        // the adapter already set.
        initView();
        if (isFrist) {
            isFrist = false;
            getData();
        }


        // The accept dialog is built here ahead of time, unlike the other three. onReciveRecipt
        // only shows it and skips the call when it is null.
        initDialog();
        initListener();

    }

    private void initListener() {
        adapter.setOnReceiptListener(new ReceiptAdapter.OnReceiptListener() {
            @Override
            public void onReciveRecipt(int position, OrderModel model) {
                index=position;
                currentModel = model;
                if(receiptDialog!=null){
                    receiptDialog.show();
                }
            }

            @Override
            public void onStartListener(int position, OrderModel model) {
                // The dialogs are built once, and their confirm handlers read the currentModel
                // field when clicked. Setting it here makes a reused dialog act on the order just
                // tapped rather than the one that first created it.
                currentModel = model;
                initSDialog(model);

            }

            @Override
            public void onCompleteListener(int position, OrderModel model) {
                currentModel = model;
                initCDialog(model);

            }

            @Override
            public void onRevokeListener(int position, OrderModel model) {
                currentModel = model;
                initRDialog(model);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // initData clears this list again, so this line only matters if the query fails
                // and returns early.
                itemModels.clear();
                getData();
            }
        });

        adapter.setOnItemClickListener(new RecyclerBaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int index, Object model) {
                // Indexes orderModels directly; this works because initData adds the UI models in
                // orderModels order, one for each order.
                OrderDetailActivity.startAction(getContext(),orderModels.get(index));
            }
        });

    }

    private Dialog startDialog;

    /**
     * Builds the start-delivery dialog on the first call and reuses it afterwards. The model
     * parameter is not read inside; the handlers use currentModel.
     */
    private void initSDialog(OrderModel model) {
        if (startDialog == null) {
            startDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView title = dialogView.findViewById(R.id.pay_type_label);
            title.setText("确认开始配送订单吗？");
            startDialog.setContentView(dialogView);
            startDialog.setCancelable(true);
            startDialog.setCanceledOnTouchOutside(true);
            Button cancle = startDialog.findViewById(R.id.method_one);
            Button commite = startDialog.findViewById(R.id.method_two);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog.dismiss();
                }
            });
            commite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog.dismiss();
                    // The state and start time change on the local object first, and update then
                    // sends them. If the update fails only the state goes back to "2"; the new
                    // stime stays on the object.
                    currentModel.setState("3");
                    currentModel.setStime(System.currentTimeMillis());
                    showDialog(true);
                    // Writes the changed fields to the Bmob row with this objectId. The callback
                    // arrives later, so the loading dialog stays up until done runs.
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "订单开始，请在配送时间内完成");
                                // Reloads so the order appears with its new state; state "3" still
                                // passes the non-1 filter, so it remains in that list.
                                getData();


                            } else {
                                dismiss();
                                currentModel.setState("2");
                                ToastUtils.toast(getContext(), "操作失败");
                            }
                        }
                    });
                }
            });
        }
        startDialog.show();

    }

    private Dialog revokeDialog;

    /**
     * Same lazy build-once pattern as initSDialog, for revoking an accepted order.
     */
    private void initRDialog(OrderModel model) {
        if (revokeDialog == null) {
            revokeDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView title = dialogView.findViewById(R.id.pay_type_label);
            title.setText("确定撤销订单吗？");
            revokeDialog.setContentView(dialogView);
            revokeDialog.setCancelable(true);
            revokeDialog.setCanceledOnTouchOutside(true);
            Button cancle = revokeDialog.findViewById(R.id.method_one);
            Button commite = revokeDialog.findViewById(R.id.method_two);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    revokeDialog.dismiss();
                }
            });
            commite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    revokeDialog.dismiss();
                    // State "5" is in neither filter, so after the reload the revoked order drops
                    // out of both list types.
                    currentModel.setState("5");
                    showDialog(true);
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "订单已撤销，去接其他订单吧！");
                                getData();
                            } else {
                                dismiss();
                                // On failure the local copy goes back to accepted ("2"), whichever
                                // state it had before the revoke.
                                currentModel.setState("2");
                                ToastUtils.toast(getContext(), "操作失败");
                            }
                        }
                    });
                }
            });
        }
        revokeDialog.show();
    }

    private Dialog completeDialog;

    /**
     * Confirms delivery. On success it also saves a balance record and raises the user's running
     * total by the commission.
     */
    private void initCDialog(OrderModel model) {
        if (completeDialog == null) {
            completeDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView title = dialogView.findViewById(R.id.pay_type_label);
            title.setText("确定已送达吗？");
            completeDialog.setContentView(dialogView);
            completeDialog.setCancelable(true);
            completeDialog.setCanceledOnTouchOutside(true);
            Button cancle = completeDialog.findViewById(R.id.method_one);
            Button commite = completeDialog.findViewById(R.id.method_two);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                }
            });
            commite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                    // State "4" passes neither filter, so a completed order leaves the list after
                    // the reload.
                    currentModel.setState("4");
                    showDialog(true);
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "恭喜你，订单完成！！");
                                // Record the commission as income and add it to the user's total
                                BalanceModel balanceModel = new BalanceModel();
                                balanceModel.setType("0");
                                // The record is stamped with the order's orderTime, not the time
                                // of completion.
                                balanceModel.setTime(currentModel.getOrderTime());
                                balanceModel.setMoney(currentModel.getCommission());
                                balanceModel.save(new SaveListener<String>() {
                                    @Override
                                    public void done(String s, BmobException e) {
                                        if (e != null) {
                                            ToastUtils.toast(getContext(), "操作失败");
                                            return;
                                        }
                                        UserModel userModel = BmobUser.getCurrentUser(UserModel.class);
                                        // For example, a stored total of 12.5 and a commission of
                                        // "3" give 15.5. Double.parseDouble throws
                                        // NumberFormatException if the commission string is not
                                        // numeric.
                                        double before = userModel.getTotalPrice();
                                        double current = Double.parseDouble(currentModel.getCommission());
                                        userModel.setTotalPrice((before + current));
                                        // Runs only after the balance record has saved. If this
                                        // user update fails, only a toast appears and the saved
                                        // balance record is not removed.
                                        userModel.update(new UpdateListener() {
                                            @Override
                                            public void done(BmobException e) {
                                                if (e != null) {
                                                    ToastUtils.toast(getContext(), "操作失败");
                                                }
                                            }
                                        });
                                    }
                                });

                                // Called right after the order update succeeds. It does not wait
                                // for the balance save or the user update to finish.
                                getData();
                            } else {
                                dismiss();
                                // If completion fails, the order returns to the in-delivery state
                                // "3".
                                currentModel.setState("3");
                                ToastUtils.toast(getContext(), "操作失败");
                            }
                        }
                    });
                }
            });
        }
        completeDialog.show();
    }

    private Dialog receiptDialog;
    private OrderModel currentModel;
    private int index;

    /**
     * Builds the accept dialog once. Accepting moves an order from "1" to "2"; a failed update
     * puts it back to "1" locally, and a success reloads, so the order leaves the type-1 list.
     */
    private void initDialog() {
        if (receiptDialog == null) {
            receiptDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView title = dialogView.findViewById(R.id.pay_type_label);
            title.setText("确定接单吗？");
            receiptDialog.setContentView(dialogView);
            receiptDialog.setCancelable(true);
            receiptDialog.setCanceledOnTouchOutside(true);
            Button cancle = receiptDialog.findViewById(R.id.method_one);
            Button commite = receiptDialog.findViewById(R.id.method_two);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptDialog.dismiss();
                }
            });
            commite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    receiptDialog.dismiss();
                    currentModel.setState("2");
                    showDialog(true);
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "成功接单，请尽快开始配送！");
                                getData();
                            } else {
                                dismiss();
                                currentModel.setState("1");
                                ToastUtils.toast(getContext(), "操作失败");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Shows the loading dialog, then queries all OrderModel rows. The "-" prefix sorts by
     * orderTime in descending order, and all filtering happens on the client.
     */
    private void getData() {
        showDialog(true);
        BmobQuery<OrderModel> query = new BmobQuery<OrderModel>();
        query.order("-orderTime");
        query.findObjects(new FindListener<OrderModel>() {
            @Override
            public void done(List<OrderModel> list, BmobException e) {
                // Dismisses before the error check so the loading dialog closes on failure as well
                // as success.
                dismiss();
                // keep the current list when the query failed
                if (e != null || list == null) {
                    // Ends the pull-to-refresh animation on the failure path too, otherwise the
                    // header would keep spinning.
                    smartRefreshLayout.finishRefresh();
                    return;
                }
                orderModels.clear();
                // Type 1 lists orders in state "1"; other types list orders in states "2" and "3"
                for(OrderModel orderModel:list){
                   if(type==1 ){
                       if(TextUtils.equals("1",orderModel.getState())){
                           orderModels.add(orderModel);
                       }
                   }else {
                        // A substring test on "23", so state "2" and state "3" both pass.
                        if("23".contains(orderModel.getState())){
                            orderModels.add(orderModel);
                        }
                    }
                }


                initData(orderModels);
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();

            }
        });
    }

    /**
     * Orders whose type is "0" become buy rows and all others become help rows. Each row carries
     * the matching ReceiptAdapter item type.
     */
    private void initData(List<OrderModel> list) {
        itemModels.clear();


        for (OrderModel orderModel :list) {

            if (TextUtils.equals("0", orderModel.getType())) {
                ReceiptBuyUIModel uiModel = new ReceiptBuyUIModel();
                uiModel.setModel(orderModel);
                uiModel.setItemType(ReceiptAdapter.RECEIPT_BUY);
                itemModels.add(uiModel);
            } else {
                ReceiptHelpUIModel uiModel = new ReceiptHelpUIModel();
                uiModel.setModel(orderModel);
                uiModel.setItemType(ReceiptAdapter.RECEIPT_HELP);
                itemModels.add(uiModel);
            }

        }
        // When the filtered list is empty, the adapter is not given the empty list. It keeps its
        // old rows, but the RecyclerView is hidden and the no-data view is shown instead.
        if (itemModels.size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            ll_no_data.setVisibility(View.GONE);
            adapter.setData(itemModels);
        } else {
            mRecyclerView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reloads each time the fragment becomes visible to the user, for example when its tab is
     * selected, but only after the first load in onActivityCreated has cleared isFrist.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!isFrist) {
                getData();
            }
        }
    }

    private void initView() {
        // getArguments is non-null only when the fragment was created through getInstance.
        type = getArguments().getInt("type");
        smartRefreshLayout = getView().findViewById(R.id.srl_receipt_list);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load-more is turned off, so pull-to-refresh is the only gesture that triggers getData;
        // each call loads the whole list again.
        smartRefreshLayout.setEnableLoadMore(false);
        ll_no_data = getView().findViewById(R.id.ll_no_data);
        mRecyclerView = getView().findViewById(R.id.rcv_receipt_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ReceiptAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
    }
}
