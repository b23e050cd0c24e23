/*
 * Shows comments newest first in a vertical list. onCreate builds the RecyclerView and its
 * CommentAdapter in initView before initData starts the Bmob query, so the adapter already exists
 * when the query's callback passes it the results.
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
import com.game.huashj0s.adapter.CommentAdapter;
import com.game.huashj0s.model.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;
    private CommentAdapter adapter;
    /**
     * Holds every comment loaded so far; the query callback appends to it and hands this same list
     * to the adapter.
     */
    private List<CommentModel> commentModels = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initView();
        initData();
    }

    private void initData() {
        BmobQuery<CommentModel> query = new BmobQuery<>();
        // The leading minus sorts by the time field descending, so the newest comment comes first.
        query.order("-time");
        query.findObjects(new FindListener<CommentModel>() {
            @Override
            public void done(List<CommentModel> list, BmobException e) {
                // Results are appended to the held list, never replacing it, and then the whole
                // list is passed to the adapter. A failed query leaves the list empty.
                if (e == null) {
                    commentModels.addAll(list);
                    adapter.setCommentModels(commentModels);
                }
            }
        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.rcv_comment);
        // A LinearLayoutManager built with only a context lays the rows out vertically.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(CommentActivity.this));
        adapter = new CommentAdapter(CommentActivity.this);
        mRecyclerView.setAdapter(adapter);
    }


}
