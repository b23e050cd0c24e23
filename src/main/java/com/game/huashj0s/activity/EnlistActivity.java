/*
 * Lists the enlist entries from Bmob, newest first. initView attaches an EnlistAdapter to the
 * RecyclerView before getData queries, so the callback can hand the results straight to it.
 */
package com.game.huashj0s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.game.huashj0s.R;
import com.game.huashj0s.adapter.EnlistAdapter;
import com.game.huashj0s.model.EnlistModel;

import java.util.List;

public class EnlistActivity extends AppCompatActivity {

    private RecyclerView rcv_enlist;
    private EnlistAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enlist);
        initView();
        getData();
    }

    private void getData() {
        BmobQuery<EnlistModel> query = new BmobQuery<>();
        // Descending time, so the newest entry is listed first.
        query.order("-time");
        query.findObjects(new FindListener<EnlistModel>() {
            @Override
            public void done(List<EnlistModel> list, BmobException e) {
                // The result is passed on without checking e.
                adapter.setList(list);
            }
        });
    }

    private void initView() {
        rcv_enlist = findViewById(R.id.rcv_enlist);
        rcv_enlist.setLayoutManager(new LinearLayoutManager(EnlistActivity.this));
        adapter = new EnlistAdapter(EnlistActivity.this);
        rcv_enlist.setAdapter(adapter);
    }

}
