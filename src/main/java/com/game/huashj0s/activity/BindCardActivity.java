/*
 * Provides a test button that writes sample records to Bmob. One tap builds an OrderModel filled
 * with fixed sample values and saves it, then builds a BalanceModel with type "0" and empty time
 * and money and saves that too. The two saves are started one after the other without waiting, so
 * they run independently.
 */
package com.game.huashj0s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.SaveListener;

import com.candj.base.Utils.ToastUtils;
import com.game.huashj0s.R;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.OrderModel;

public class BindCardActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_card);
        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every field is a fixed literal, so each tap stores another record with the same
                // order number and contents.
                OrderModel orderModel = new OrderModel();
                orderModel.setOrderNo("ORDER20190910-1");
                orderModel.setType("1");
                orderModel.setPayType("1");
                orderModel.setStorePhone("");
                orderModel.setOrderCate("代送礼物");
                orderModel.setOrderPrice("283");
                orderModel.setCommission("5");
                orderModel.setCustomerName("测试用户");
                orderModel.setCustomerPhone("10000000000");
                orderModel.setDesc("送一束花给老师，并帮说一声教师节快乐");
                orderModel.setOrderTime("2019/09/10 09:19:41");
                orderModel.setDeliveryTime("立即送达");
                orderModel.setAddress("示例路1号 示例小区 101室");
                orderModel.setState("1");
                orderModel.setGoods("");
                orderModel.setGoodStore("");
                orderModel.setStoreName("宿舍");
                orderModel.setStoreAddress("示例省示例市示例区示例路 示例楼");
                orderModel.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {
                        // Shows the saved order's objectId, or that the save failed.
                        ToastUtils.toast(BindCardActivity.this, e == null ? s : "操作失败");
                    }
                });

                // Saved right after the order is started, not after it finishes, so it is sent
                // even if the order save fails.
                BalanceModel balanceModel = new BalanceModel();
                balanceModel.setType("0");
                balanceModel.setTime("");
                balanceModel.setMoney("");
                // The result of this save is ignored, so neither success nor failure is shown.
                balanceModel.save(new SaveListener<String>() {
                    @Override
                    public void done(String s, BmobException e) {

                    }
                });
            }
        });
    }
}
