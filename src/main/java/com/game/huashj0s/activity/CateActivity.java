/*
 * Lets the user pick a category and hands it back to the caller. startAction launches this screen
 * for a result with request code 1. On creation all CateModel records are fetched from Bmob and
 * given to the adapter, and tapping an item returns its string under the "result" extra with
 * RESULT_OK and closes the screen.
 */
package com.game.huashj0s.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.game.huashj0s.R;
import com.game.huashj0s.adapter.CateAdapter;
import com.game.huashj0s.model.CateModel;

import java.util.List;

public class CateActivity extends AppCompatActivity {
    private RecyclerView rcv_cate;
    private CateAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate);

        initView();
        initData();
        initListener();
    }

    public static void startAction(Activity activity) {
        // Callers match the returned category by request code 1 in their onActivityResult.
        activity.startActivityForResult(new Intent(activity, CateActivity.class), 1);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new CateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, String item) {
                Intent intent = new Intent();
                intent.putExtra("result", item);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        BmobQuery<CateModel> bmobQuery = new BmobQuery<>();
        // No filter or order is set, so the records come in the query's default order.
        bmobQuery.findObjects(new FindListener<CateModel>() {
            @Override
            public void done(List<CateModel> list, BmobException e) {
                // The list is passed on even when the query fails, so on an error the adapter
                // receives whatever list the callback supplies, possibly null.
                adapter.setList(list);
            }
        });
    }

    private void initView() {
        rcv_cate = (RecyclerView) findViewById(R.id.rcv_cate);
        rcv_cate.setLayoutManager(new LinearLayoutManager(this));
        // initView must run before initData and initListener, since both use this adapter.
        adapter = new CateAdapter(this);
        rcv_cate.setAdapter(adapter);
    }
}
