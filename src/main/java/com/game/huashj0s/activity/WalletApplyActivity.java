/*
 * Lets the signed-in user request a withdrawal from their balance. The balance is read from the
 * current user when the screen is created, and it caps the amount typed into the field. Only an
 * amount that parses to a positive number no greater than the balance opens a password keypad
 * popup showing that amount. The field cashPrice carries the amount from the click handlers into
 * showPayKeyBoard, so it must be set before the popup is built. Below the form, a list shows
 * balance records fetched from Bmob, most recently updated first, and tapping the bank number
 * opens a BankDialogFragment.
 */
package com.game.huashj0s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.candj.base.Utils.AndroidUtil;
import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.pswkeyboard.widget.PopEnterPassword;
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.WalletAdapter;
import com.game.huashj0s.fragment.BankDialogFragment;
import com.game.huashj0s.model.BalanceModel;
import com.game.huashj0s.model.UserModel;

import java.util.List;

public class WalletApplyActivity extends AppCompatActivity {
    /**
     * Balance taken once from the current user in initView and not refreshed while the screen
     * stays open.
     */
    private double price = 0;
    /**
     * Amount last taken from the field or from the withdraw-all action; showPayKeyBoard reads it
     * as the text shown on the keypad.
     */
    private String cashPrice = "0";
    private EditText et_wallet;
    private TextView tv_all_apply;
    private TextView tv_bank_no;
    private TextView tv_money_apply;
    private TextView tv_change;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_apply);
        initView();
        initRecords();
    }

    /**
     * The balance records under the form, newest first.
     */
    private void initRecords() {
        RecyclerView rcv_wallet = (RecyclerView) findViewById(R.id.rcv_wallet);
        rcv_wallet.setLayoutManager(new LinearLayoutManager(this));
        final WalletAdapter adapter = new WalletAdapter(this);
        rcv_wallet.setAdapter(adapter);
        BmobQuery<BalanceModel> query = new BmobQuery<>();
        // The leading minus sorts by updatedAt in descending order.
        query.order("-updatedAt");
        query.findObjects(new FindListener<BalanceModel>() {
            @Override
            public void done(List<BalanceModel> list, BmobException e) {
                adapter.setList(list);
            }
        });
    }

    private void initView() {
        UserModel user = BmobUser.getCurrentUser(UserModel.class);
        tv_bank_no = (TextView) findViewById(R.id.tv_bank_no);
        tv_money_apply = (TextView) findViewById(R.id.tv_money_apply);
        et_wallet = (EditText) findViewById(R.id.et_wallet);
        tv_change = (TextView) findViewById(R.id.tv_change);
        tv_all_apply = (TextView) findViewById(R.id.tv_all_apply);
        price = user.getTotalPrice();
        // The double is concatenated as Java formats it, so a balance of 10 shows as "10.0" and
        // 12.5 as "12.5".
        tv_change.setText("零钱余额¥" + price + "，");
        tv_all_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fills the field with the whole balance, for example "12.5", but sets no popup;
                // the user must still press the apply button, which re-reads and validates the
                // field.
                cashPrice = String.valueOf(price);
                et_wallet.setText(cashPrice);
            }
        });
        tv_money_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so whitespace alone counts as empty and is rejected before
                // parsing.
                cashPrice = et_wallet.getText().toString().trim();
                if (TextUtils.isEmpty(cashPrice)) {
                    ToastUtils.toast(WalletApplyActivity.this, "请输入提现金额");
                    return;
                }
                double money;
                try {
                    money = Double.parseDouble(cashPrice);
                } catch (NumberFormatException e) {
                    money = 0;
                }
                if (money <= 0) {
                    ToastUtils.toast(WalletApplyActivity.this, "请输入正确的提现金额");
                    return;
                }
                // An amount equal to the balance is allowed: with a balance of 50.0, entering 50
                // passes and 50.01 is refused.
                if (money <= price) {
                    AndroidUtil.closeKeyBoard(WalletApplyActivity.this, et_wallet);
                    showPayKeyBoard(tv_money_apply);
                } else {
                    ToastUtils.toast(WalletApplyActivity.this, "提现金额超过可提现范围");
                }
            }
        });

        tv_bank_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BankDialogFragment().show(getSupportFragmentManager(),"DF");
            }
        });
    }

    /**
     * Creates a new popup on every call, labels it with the current cashPrice, and anchors it
     * bottom-centre in the window of the given view.
     */
    public void showPayKeyBoard(View view) {
        PopEnterPassword passwordPopup = new PopEnterPassword(this);
        passwordPopup.getPwdView().setPrice(cashPrice);
        passwordPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
