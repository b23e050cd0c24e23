/*
 * Shows the activity_order layout and nothing else; it has no fields, listeners or data loading of
 * its own.
 */
package com.game.huashj0s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.game.huashj0s.R;

public class OrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
    }
}
