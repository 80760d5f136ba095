/*
 * Opens a full-screen WebView on the URL handed to startUrl, with JavaScript and DOM storage
 * turned on. Each time a page finishes loading, its title becomes the activity title. Back walks
 * the WebView's history first and only closes the activity when there is none left. The WebView is
 * destroyed together with the activity.
 */
package com.syrirel.serverlib.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the web page it is started with; links open inside it and back steps through its history.
 */
public class WebActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "url";

    private WebView webView;

    /**
     * Start this screen through this method so the URL travels under EXTRA_URL, the key onCreate
     * reads back.
     */
    public static void startUrl(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a WebViewClient keeps clicked links loading inside this WebView instead of
        // passing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                setTitle(view.getTitle());
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so that it goes away with the activity.
        webView.destroy();
        super.onDestroy();
    }
}
