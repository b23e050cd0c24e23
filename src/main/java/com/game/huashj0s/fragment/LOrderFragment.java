package com.game.huashj0s.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.candj.base.customView.BaseFragment;
import com.game.huashj0s.R;
import com.game.huashj0s.adapter.LOrderAdapter;
import com.game.huashj0s.model.LOrderModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tasks in one state, newest first. The list is read again on every resume, since the
 * detail screen finishes after each update.
 */
public class LOrderFragment extends BaseFragment {
    private RecyclerView rcv_lorder;
    protected LOrderAdapter adapter;

    public static LOrderFragment getInstance(int state) {
        LOrderFragment fragment = new LOrderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lorder;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    private void initView() {
        rcv_lorder = getView().findViewById(R.id.rcv_lorder);
        rcv_lorder.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LOrderAdapter(getContext());
        rcv_lorder.setAdapter(adapter);
    }

    /**
     * Narrows the query to the state given to getInstance.
     */
    protected void where(BmobQuery<LOrderModel> query) {
        query.addWhereEqualTo("state", String.valueOf(getArguments().getInt("state")));
    }

    /**
     * Whether a task the query answered is listed; the query alone decides here.
     */
    protected boolean isShown(LOrderModel model) {
        return true;
    }

    protected void getData() {
        BmobQuery<LOrderModel> query = new BmobQuery<>();
        where(query);
        query.order("-updatedAt");
        query.findObjects(new FindListener<LOrderModel>() {
            @Override
            public void done(List<LOrderModel> list, BmobException e) {
                // keep the current list when the query failed
                if (e != null || list == null) {
                    return;
                }
                List<LOrderModel> models = new ArrayList<>();
                for (LOrderModel model : list) {
                    if (isShown(model)) {
                        models.add(model);
                    }
                }
                adapter.setList(models);
            }
        });
    }
}
