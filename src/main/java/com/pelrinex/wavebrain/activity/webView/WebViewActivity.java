/*
 * Shows a single web page. loadUrl starts the activity with the address in the "url" extra.
 * initWidget wires the back button to finish and loads that address into a JavaScript-enabled
 * WebView. onDestroy destroys the WebView before the activity goes away.
 */
package com.pelrinex.wavebrain.activity.webView;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import boby.com.common.mvpbase.BasePresenter;

import com.pelrinex.wavebrain.R;
import com.pelrinex.wavebrain.baseImpl.BaseActivity;

/**
 * Shows a web page (agreement, privacy policy) given in the "url" extra.
 */
public class WebViewActivity extends BaseActivity {

    private WebView webView;

    public static void loadUrl(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter of its own.
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.webView);
        // The H5 pages route with JavaScript; links stay inside this view.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super.onDestroy releases its resources while the activity
        // is still intact.
        webView.destroy();
        super.onDestroy();
    }
}
