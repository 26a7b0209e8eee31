/*
 * Picks its page source once, in onCreate. A Web_link extra wins over AppConfig and also fixes the
 * header to Result Chart.
 */
package com.prirenia.kgl_2020.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.prirenia.cgpl_2022.R;

import util.AppConfig;

/** Shows AppConfig.webTitle and loads AppConfig.webUrl, or the chart that the "Web_link" extra names. */
public class WebViewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Null when the screen was started without the extra, as MatchInfoActivity starts it.
        String chartLink = getIntent().getStringExtra("Web_link");
        TextView header = findViewById(R.id.tv_d_head);
        header.setText(chartLink == null ? AppConfig.webTitle : "Result Chart");
        WebView webView = findViewById(R.id.wv_page);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(chartLink == null ? AppConfig.webUrl : chartLink);
    }
}
