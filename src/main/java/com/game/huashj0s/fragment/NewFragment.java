/*
 * Changes LOrderFragment's filter: where adds no condition, so every task is fetched, and isShown
 * keeps states "0", "1" and "2". Tapping an order's button sets its state to "1", stamps timeOne
 * with the current GMT+8 time, saves it with update and, on success, reloads the list through
 * getData. On failure only a toast shows, and the local model keeps the changed state and time
 * until the next reload.
 */
package com.game.huashj0s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.adapter.LOrderAdapter;
import com.game.huashj0s.model.LOrderModel;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The tasks still in hand: waiting ("0"), to pick up ("1") and to deliver ("2"). The detail button
 * of a waiting task accepts it.
 */
public class NewFragment extends LOrderFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after super, because super's initView is what creates the adapter; if it ran
        // first, the adapter would be null.
        initListener();
    }

    private void initListener() {
        adapter.setOnOrderClickListener(new LOrderAdapter.OnOrderClickListener() {
            @Override
            public void onOrderClick(int position, LOrderModel model) {
                model.setState("1");
                Calendar calendar = Calendar.getInstance();
                // The zone is fixed to GMT+8 whatever the device's zone is. The hour is not padded
                // but the minute is, so 9:05 becomes "9：05", with a full-width colon.
                calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                String h = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
                String f = String.format("%02d", calendar.get(Calendar.MINUTE));
                model.setTimeOne(h + "：" + f);
                model.update(new UpdateListener() {
                    @Override
                    public void done(BmobException e) {
                        if (null == e) {
                            ToastUtils.toast(getContext(), "接单成功，请尽快取货");
                            // Reloading reads the list again from the server, so the accepted task
                            // shows its new state.
                            getData();
                        } else {
                            ToastUtils.toast(getContext(), "操作失败");
                        }
                    }
                });
            }
        });
    }

    /**
     * One equality can't name three states, so every task is asked for and isShown picks.
     */
    @Override
    protected void where(BmobQuery<LOrderModel> query) {
    }

    @Override
    protected boolean isShown(LOrderModel model) {
        // States are compared as exact strings, so a task with a null state, or with a value such
        // as "00", is left out.
        return Arrays.asList("0", "1", "2").contains(model.getState());
    }
}
