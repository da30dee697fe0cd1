/*
 * Loads the page named by the intent's "url" extra into a WebView with JavaScript turned on, and
 * sets the title text in initTitle.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;

/**
 * The chart page of the "url" extra, full screen in landscape.
 */
public class ChartLandScapeActivity extends BaseActivity {

	WebView chart_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_chart_landscape);
		chart_webview = (WebView) findViewById(R.id.chart_webview);
		// JavaScript is enabled before loadUrl so the chart page's scripts can run on the very
		// first load.
		chart_webview.getSettings().setJavaScriptEnabled(true);
		chart_webview.loadUrl(getIntent().getStringExtra("url"));
	}

	/**
	 * The View argument is ignored; title_info is looked up in this activity's own layout.
	 */
	@Override
	protected void initTitle(View v) {
		((TextView) findViewById(R.id.title_info)).setText("走势图");
	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
	}

	@Override
	protected void saveTemp(Bundle outState) {
	}
}
