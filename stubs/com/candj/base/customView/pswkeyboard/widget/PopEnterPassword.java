// Stand-in for the author's base library (com.candj.base), which no registry serves: a popup with
// the amount and a six-digit pay password entry that closes once six digits are in.
package com.candj.base.customView.pswkeyboard.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

public class PopEnterPassword extends PopupWindow {
    private PwdView pwdView;

    public PopEnterPassword(Activity activity) {
        super(activity);
        pwdView = new PwdView(activity);
        setContentView(pwdView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
    }

    public PwdView getPwdView() { return pwdView; }

    public class PwdView extends LinearLayout {
        private TextView price;

        PwdView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            int pad = Math.round(16 * getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText("请输入支付密码");
            addView(title);
            price = new TextView(context);
            price.setTextSize(24);
            addView(price);
            EditText password = new EditText(context);
            password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            password.setGravity(Gravity.CENTER);
            password.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() == 6) {
                        dismiss();
                    }
                }
            });
            addView(password, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setPrice(String value) { price.setText("¥" + value); }
    }
}
