/*
 * Shows a web page inside the app under a title bar, both given by the launcher. startAction puts
 * the title and URL in the Intent, and initView reads them back, sets the title, turns on
 * JavaScript in the WebView and loads the URL.
 */
package com.game.huashj0s.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.candj.base.customView.TitleCustomView;
import com.game.huashj0s.R;

public class AgreementActivity extends AppCompatActivity {
    private String title;
    private String url;
    private TitleCustomView titleCustomView;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        initView();
    }

    public static void startAction(Context context, String title, String url) {
        Intent intent = new Intent(context, AgreementActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private void initView() {
        this.title = getIntent().getStringExtra("title");
        // Either extra is null when the caller did not supply it; startAction always puts both.
        this.url = getIntent().getStringExtra("url");
        titleCustomView = (TitleCustomView) findViewById(R.id.tcv_agreement);
        titleCustomView.setTitel(title);
        webView = (WebView) findViewById(R.id.wv_agreement);
        // JavaScript is enabled before loadUrl so it is already in effect for the first page load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
