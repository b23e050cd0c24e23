package com.game.huashj0s.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.game.huashj0s.R;

/**
 * Only shows the activity_register_success layout; it has no logic of its own.
 */
public class RegisterSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);
    }
}
