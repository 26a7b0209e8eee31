package com.prirenia.kgl_2020.activity;

/** A result's chart: WebViewActivity loading the row's "Web_link". */
public class ShowChartActivity extends WebViewActivity {
}
