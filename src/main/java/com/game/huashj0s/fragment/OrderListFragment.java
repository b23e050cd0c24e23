/*
 * Lists the orders whose state matches this page's type and lets the user start, revoke or
 * complete one through confirmation dialogs. Each page is made through getInstance, which stores
 * the type in the arguments; initView reads it back and builds the views. getData then fetches
 * every order from Bmob, newest first, and keeps only the matching ones. Each confirmed action
 * writes a new state string to the order, reloads the list on success, and puts the old state back
 * on the local object on failure. Completing an order also saves a balance record and adds the
 * commission to the current user's total.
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
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.OrderAdapter;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.OrderModel;
import com.game.huashj0s.model.UserModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment {


    /**
     * Each dialog is built on its first use and then reused, so its buttons never capture an order
     * and act on currentModel instead.
     */
    private Dialog startDialog, revokeDialog, completeDialog;
    /**
     * Cleared and refilled by each fetch; the same list instance is handed to the adapter.
     */
    private ArrayList<OrderModel> orderModels = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private OrderAdapter adapter;

    private LinearLayout ll_no_data;
    /**
     * Read from the arguments; an order is shown only when its state string equals this number
     * written as text.
     */
    private int type;
    /**
     * Set by every item callback just before its dialog opens, so the shared dialog's confirm
     * button updates the order that was tapped last.
     */
    private OrderModel currentModel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order_list, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // Only the first creation loads here; later loads come from visibility changes, pull to
        // refresh or a finished action.
        if (isFrist) {
            isFrist = false;
            getData();
        }
        initListener();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFrist) {
            getData();
        }
    }

    /**
     * Starts true and is cleared after the first getData, which turns on reloads from
     * setUserVisibleHint.
     */
    private boolean isFrist = true;

    private void initListener() {
        // Pull to refresh refetches the whole list, and getData calls finishRefresh to stop the
        // header.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                orderModels.clear();
                getData();
            }
        });
        // The three callbacks differ only in which confirmation dialog they open for the tapped
        // order.
        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onStartListener(int position, OrderModel model) {
                currentModel = model;
                initDialog(model);
            }

            @Override
            public void onRevokeListener(int position, OrderModel model) {
                currentModel = model;
                initRDialog(model);
            }

            @Override
            public void onCompleteListener(int position, OrderModel model) {
                currentModel = model;
                initCDialog(model);
            }
        });
    }


    private void initDialog(OrderModel model) {
        // The dialog_choose layout is shared by all three dialogs: method_one only closes the
        // dialog and method_two confirms the action.
        if (startDialog == null) {
            startDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView pays = (TextView) view.findViewById(R.id.pay_type_label);
            pays.setText("要开始订单吗？");
            startDialog.setContentView(view);
            startDialog.setCancelable(true);
            startDialog.setCanceledOnTouchOutside(true);
            Button btn_methodOne = (Button) startDialog.findViewById(R.id.method_one);
            Button btn_methodTwo = (Button) startDialog.findViewById(R.id.method_two);
            btn_methodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog.dismiss();
                }
            });
            btn_methodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startDialog.dismiss();
                    // The state is changed on the local object before the request, so update sends
                    // the new value; the failure branch writes "2" back to keep the local copy as
                    // it was.
                    currentModel.setState("3");
                    showDialog(true);
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "订单开始，快去完成订单吧！");
                                // After the reload the order leaves this page, unless this page's
                                // type is 3.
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

    private void initRDialog(OrderModel model) {
        if (revokeDialog == null) {
            revokeDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView pays = (TextView) view.findViewById(R.id.pay_type_label);
            pays.setText("确定撤销订单吗？");
            revokeDialog.setContentView(view);
            revokeDialog.setCancelable(true);
            revokeDialog.setCanceledOnTouchOutside(true);
            Button btn_methodOne = (Button) revokeDialog.findViewById(R.id.method_one);
            Button btn_methodTwo = (Button) revokeDialog.findViewById(R.id.method_two);
            btn_methodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    revokeDialog.dismiss();
                }
            });
            btn_methodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    revokeDialog.dismiss();
                    // Revoking works the same way as starting an order, but it sends "5" and also
                    // writes "2" back if the update fails.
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

    /**
     * Completing is the only action with follow-up writes, and each of them runs only after the
     * step before it has succeeded.
     */
    private void initCDialog(OrderModel model) {
        if (completeDialog == null) {
            completeDialog = new Dialog(getContext(), R.style.dialog_loaing);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_choose, null);
            TextView pays = (TextView) view.findViewById(R.id.pay_type_label);
            pays.setText("确定订单完成了吗？");
            completeDialog.setContentView(view);
            completeDialog.setCancelable(true);
            completeDialog.setCanceledOnTouchOutside(true);
            Button btn_methodOne = (Button) completeDialog.findViewById(R.id.method_one);
            Button btn_methodTwo = (Button) completeDialog.findViewById(R.id.method_two);
            btn_methodOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                }
            });
            btn_methodTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    completeDialog.dismiss();
                    // The failure branch puts "3" back, the state an order has after being started
                    // here.
                    currentModel.setState("4");
                    showDialog(true);
                    currentModel.update(currentModel.getObjectId(), new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            if (e == null) {
                                dismiss();
                                ToastUtils.toast(getContext(), "订单已完成！！");
                                // The balance record gets type "0" and copies the order time and
                                // commission; it is saved only after the order update succeeds.
                                final BalanceModel balanceModel = new BalanceModel();
                                balanceModel.setType("0");
                                balanceModel.setTime(currentModel.getOrderTime());
                                balanceModel.setMoney(currentModel.getCommission());
                                balanceModel.save(new SaveListener<String>() {
                                    @Override
                                    public void done(String s, BmobException e) {
                                        if (e != null) {
                                            ToastUtils.toast(getContext(), "操作失败");
                                            return;
                                        }
                                        // Runs only after the balance record has been saved. The
                                        // commission string must parse as a double, so "12.5"
                                        // added to a total of 100.0 gives 112.5.
                                        UserModel current = BmobUser.getCurrentUser(UserModel.class);
                                        current.setTotalPrice(current.getTotalPrice() + Double.parseDouble(currentModel.getCommission()));
                                        current.update(new UpdateListener() {
                                            @Override
                                            public void done(BmobException e) {
                                                if (e != null) {
                                                    ToastUtils.toast(getContext(), "操作失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                // The reload starts at once and does not wait for the balance or
                                // user writes to finish.
                                getData();
                            } else {
                                dismiss();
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

    /**
     * Clears the list before the request, so a failed query with a null list ends in the empty
     * view.
     */
    public void getData() {
        orderModels.clear();
        showDialog(true);
        BmobQuery<OrderModel> bmobQuery = new BmobQuery<>();
        // The "-" prefix sorts on time in descending order, so the newest orders come first.
        bmobQuery.order("-time");
        bmobQuery.findObjects(new FindListener<OrderModel>() {
            @Override
            public void done(List<OrderModel> list, BmobException e) {
                dismiss();
                if (list != null) {
                    for (OrderModel orderModel : list) {
                        // The server returns orders of every state, and the filter runs here: with
                        // type 2, only orders whose state is "2" are kept.
                        if (TextUtils.equals(String.valueOf(type), orderModel.getState())) {
                            orderModels.add(orderModel);
                        }
                    }
                }
                // An empty result hides the recycler and shows ll_no_data; the adapter then keeps
                // its previous contents.
                if (orderModels.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    ll_no_data.setVisibility(View.GONE);
                    adapter.setOrderModels(orderModels);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    ll_no_data.setVisibility(View.VISIBLE);
                }
                // Both finish calls run on every result, so a pull-to-refresh spinner always
                // stops, even when the query fails.
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The only place that sets the "type" argument; initView calls getArguments without a null
     * check, so pages must be made this way.
     */
    public static OrderListFragment getInstance(int type) {
        OrderListFragment orderListFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    private void initView() {
        type = getArguments().getInt("type");

        smartRefreshLayout = (SmartRefreshLayout) getView().findViewById(R.id.srl_order_list);
        smartRefreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Load more is off because getData always fetches the full list in one request.
        smartRefreshLayout.setEnableLoadMore(false);

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.rcv_order);
        ll_no_data = (LinearLayout) getView().findViewById(R.id.ll_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new OrderAdapter(getContext());
        mRecyclerView.setAdapter(adapter);
    }

}
