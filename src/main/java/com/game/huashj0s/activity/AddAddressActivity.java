/*
 * Lets the user create a new delivery address or edit an existing one, stored as an AddressModel
 * record through Bmob. initView reads an optional AddressModel from the launching Intent: when one
 * is present the form is prefilled and submitting updates that record, otherwise submitting saves
 * a new record. After either succeeds, if the frequent toggle is on, all other stored addresses
 * are fetched and have their frequent flag cleared, then the screen closes. initView must run
 * before initListener, since the listeners use the views it binds.
 */
package com.game.huashj0s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

import com.candj.base.Utils.ToastUtils;
import com.candj.base.customView.LoadingDialog;
import com.candj.base.customView.TitleCustomView;
import com.game.huashj0s.R;
import com.game.huashj0s.model.AddressModel;

import java.util.List;

public class AddAddressActivity extends AppCompatActivity {
    private TitleCustomView tcv_add_address;
    private EditText et_address;
    private EditText et_code;
    private EditText et_name;
    private EditText et_phone;
    private ToggleButton toggle_put_away_action;
    private TextView tv_login;

    /**
     * Mirrors the toggle's checked state and is read both when writing the record and in the later
     * clean-up query. It is set by the toggle listener, and in edit mode also directly from the
     * loaded record.
     */
    private boolean isCheck = false;
    /**
     * Non-null only in edit mode, taken from the Intent extra in initView; its presence decides
     * update versus save on submit.
     */
    private AddressModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        initView();
        initListener();
    }

    /**
     * @param context 上下文
     * @param model 地址（编辑地址时传递）
     */
    public static void startAction(Context context, AddressModel model) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        // A null model starts the screen in add mode; a non-null one is read back with
        // getSerializableExtra under the same "model" key.
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    private void initListener() {
        toggle_put_away_action.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isCheck = isChecked;
            }
        });
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is trimmed, so input made only of spaces counts as empty and is
                // rejected by the checks below.
                String address = et_address.getText().toString().trim();
                String code = et_code.getText().toString().trim();
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                // Fields are checked in screen order, and only the first empty one is reported
                // before returning, so nothing is sent until all four are filled.
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.toast(AddAddressActivity.this, "请输入地址位置");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.toast(AddAddressActivity.this, "请输入门牌号或楼层");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.toast(AddAddressActivity.this, "请输入联系人姓名");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.toast(AddAddressActivity.this, "请输入联系电话");
                    return;
                }
                // The non-cancelable loading dialog is dismissed first thing in each save or
                // update callback, whether or not the call failed.
                LoadingDialog.showDialog(AddAddressActivity.this, "加载中", false);
                if (model != null) {
                    model.setTitle(address);
                    model.setDesc(code);
                    model.setName(name);
                    model.setPhone(phone);
                    model.setOften(isCheck);
                    // Updates the record loaded from the Intent in place; on failure only a toast
                    // is shown and the screen stays open with the input kept.
                    model.update(new UpdateListener() {
                        @Override
                        public void done(BmobException e) {
                            LoadingDialog.dismiss();
                            if (e == null) {
                                ToastUtils.toast(AddAddressActivity.this, "修改地址成功");
                                // With no filter set, this fetches the stored addresses
                                // newest-updated first, to find those whose frequent flag must be
                                // cleared.
                                BmobQuery<AddressModel> bmobQuery = new BmobQuery<>();
                                bmobQuery.order("-updatedAt");
                                bmobQuery.findObjects(new FindListener<AddressModel>() {
                                    @Override
                                    public void done(List<AddressModel> list, BmobException e) {
                                        // The loop's variable shadows the field, so the edited
                                        // record is reached through AddAddressActivity.this.model;
                                        // matching on objectId leaves just that record marked.
                                        if (AddAddressActivity.this.isCheck && list != null) {
                                            for (AddressModel model : list) {
                                                if (!TextUtils.equals(AddAddressActivity.this.model.getObjectId(), model.getObjectId())) {
                                                    model.setOften(false);
                                                    // Each clearing update is sent without waiting and
                                                    // its result is ignored, so a failed update can
                                                    // leave a second address flagged.
                                                    model.update(new UpdateListener() {
                                                        @Override
                                                        public void done(BmobException e) {
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        // Runs whether or not the query returned a list, so the
                                        // screen closes after any successful update.
                                        finish();
                                    }
                                });

                            } else {
                                ToastUtils.toast(AddAddressActivity.this, "修改地址失败");
                            }
                        }
                    });
                } else {
                    // Declared final so the nested callbacks can read its objectId, which it has
                    // only once the save succeeds.
                    final AddressModel addressModel = new AddressModel();
                    addressModel.setTitle(address);
                    addressModel.setDesc(code);
                    addressModel.setName(name);
                    addressModel.setPhone(phone);
                    addressModel.setOften(isCheck);
                    addressModel.save(new SaveListener<String>() {
                        @Override
                        public void done(String s, BmobException e) {
                            LoadingDialog.dismiss();
                            if (e == null) {
                                ToastUtils.toast(AddAddressActivity.this, "添加地址成功");
                                BmobQuery<AddressModel> bmobQuery = new BmobQuery<>();
                                bmobQuery.order("-updatedAt");
                                bmobQuery.findObjects(new FindListener<AddressModel>() {
                                    @Override
                                    public void done(List<AddressModel> list, BmobException e) {
                                        if (AddAddressActivity.this.isCheck && list != null) {
                                            for (AddressModel model : list) {
                                                // Compares against the objectId of the newly saved
                                                // record, so every other address loses its frequent
                                                // flag.
                                                if (!TextUtils.equals(addressModel.getObjectId(), model.getObjectId())) {
                                                    model.setOften(false);
                                                    model.update(new UpdateListener() {
                                                        @Override
                                                        public void done(BmobException e) {
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                        // Closes the screen after any successful save, even when
                                        // the follow-up query gives no list.
                                        finish();
                                    }
                                });
                            } else {
                                ToastUtils.toast(AddAddressActivity.this, "添加地址失败");
                            }
                        }
                    });
                }

            }
        });
    }

    private void initView() {
        // Absent extra yields null, which selects add mode for the rest of the screen.
        this.model = (AddressModel) getIntent().getSerializableExtra("model");
        tcv_add_address = (TitleCustomView) findViewById(R.id.tcv_add_address);
        et_address = (EditText) findViewById(R.id.et_address);
        et_code = (EditText) findViewById(R.id.et_code);
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        toggle_put_away_action = (ToggleButton) findViewById(R.id.toggle_put_away_action);
        tv_login = (TextView) findViewById(R.id.tv_login);
        // Edit mode: the form is filled from the stored record and the title bar changes to the
        // edit title.
        if (model != null) {//编辑
            et_address.setText(model.getTitle());
            et_code.setText(model.getDesc());
            et_name.setText(model.getName());
            et_phone.setText(model.getPhone());
            toggle_put_away_action.setChecked(model.isOften());
            // Set explicitly because the toggle listener is not attached yet when initView runs,
            // so setChecked above does not update isCheck.
            isCheck = model.isOften();
            tcv_add_address.setTitel("编辑地址");
        }
    }
}
