/*
 * Loads a chart page into a JavaScript-enabled WebView and opens the same URL in
 * ChartLandScapeActivity when the button is clicked. The URL is built from the fragment's
 * arguments: a time, a futures/cash flag, a product id and a market id. newInstance caches one
 * fragment per combination of those four values in a static map, so a repeated combination returns
 * the same object with its original arguments. onCreateView reads the arguments, then showData
 * builds the URL, starts loading and shows a progress dialog. The WebViewClient closes that dialog
 * when the page finishes loading.
 */
package com.milelio.cablenet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.ChartLandScapeActivity;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CableHandler;
import com.milelio.cablenet.service.PageController;
import com.belrozo.sdk.util.ProgressDialogUtil;

import java.util.HashMap;

public class ChartFragment extends Fragment  {
	/**
	 * Keys are time + isFuture + marketID + productId joined with no separator; for example "5",
	 * true, "2", "8" gives "5true28".
	 */
	private static HashMap<String,ChartFragment> map=new HashMap<String, ChartFragment>();
	@InjectView(R.id.chart_webview)
	WebView chart_webview;
	String time;
	String productid;
	String marketID;
	boolean isFuture;


	
	@InjectView(R.id.btn_webview)
	Button btn_webview;
	/**
	 * Stays null until showData runs, so a click before the first load does nothing.
	 */
	String loadurl;
	@OnClick(R.id.btn_webview)
	public void onClick(View v){
		if(loadurl!=null){
			Intent intent=new Intent(getActivity(),ChartLandScapeActivity.class);
			intent.putExtra("url", loadurl);
			PageController.intentWithAnimation(intent, getActivity());
		}
	}
	
	 /**
	  * In showData, #1#, #2# and #3# are replaced by productid, marketID and time, and the host
	  * prefix is added in front.
	  */
	 private String web_future_url="//api/market/Futures.aspx?productid=#1#&marketID=#2#&timeTYPE=#3#";
	 private String web_current_url="//api/market/Cash.aspx?productid=#1#&marketID=#2#&timeTYPE=#3#";
	 private ProgressDialogUtil pd;
	 private  int index=1;
	public static ChartFragment newInstance(String time,boolean isFuture,String productId,String marketID) {
		ChartFragment fragment;
		if(map.get(time + isFuture + marketID + productId)==null){
			 fragment = new ChartFragment();
			Bundle bun = new Bundle();
			bun.putString("time", time);
			bun.putString("productId", productId);
			bun.putString("marketID", marketID);
			bun.putBoolean("isFuture", isFuture);
			fragment.setArguments(bun);
			map.put(time + isFuture + marketID + productId, fragment);
		}else{
			 fragment=map.get(time + isFuture + marketID + productId);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View body = inflater.inflate(R.layout.fragment_chart, container, false);
		ButterKnife.inject(this, body);
		chart_webview.setBackgroundColor(0);
		time = getArguments().getString("time");
		isFuture=getArguments().getBoolean("isFuture",false);
		productid=getArguments().getString("productId");
		marketID=getArguments().getString("marketID");
		chart_webview.getSettings().setJavaScriptEnabled(true);
		chart_webview.setWebViewClient(new ChartWebViewClient());
		showData();
		return body;
	}

	private void showData() {
		// The contains check adds the prefix only once per object. showData can run again on the
		// same cached fragment whenever its view is recreated.
		if(!web_future_url.contains("http://mobile.chart-host.example:6091"))
		web_future_url="http://mobile.chart-host.example:6091"+web_future_url;
		
		if(!web_current_url.contains("http://mobile.chart-host.example:6091"))
		web_current_url="http://mobile.chart-host.example:6091"+web_current_url;
		// For example, with isFuture false, productid "8", marketID "2" and time "5", the URL
		// becomes the host prefix plus "//api/market/Cash.aspx?productid=8&marketID=2&timeTYPE=5",
		// and the daymode parameter is appended after that.
		if(isFuture){
			loadurl=web_future_url.replace("#1#", productid).replace("#2#", marketID).replace("#3#", time);
		}else{
			loadurl=web_current_url.replace("#1#", productid).replace("#2#", marketID).replace("#3#", time);
		}
		// The theme flag is read only when the URL is built, so a later setting change shows only
		// after the page is loaded again.
		if(CabSettingManager.getInstance().isLight){
			loadurl+="&daymode=day";
		}else{
			loadurl+="&daymode=night";
		}
		chart_webview.loadUrl(loadurl);
		// A new dialog is built on every load and replaces the previous pd reference;
		// onPageFinished closes it through closeProgressDialog.
		initProgressDialog(getActivity());
		pd.showProgress();
	}
	
	/**
	 * Codes 500 and 520 step index back by one while it is above 1; code 300 is passed to
	 * checkStatus.
	 */
	CableHandler handler=new CableHandler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 500: 
			case 520: 
				if(index>1){
					index--;
				}
				break;
			case 300:
				checkStatus(msg);
				break;
			default:
				break;
			}
		}
	};
	
	private class ChartWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			closeProgressDialog();
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}
	
	/**
	 * The dialog has an empty title and the processing string as its message. act must be
	 * non-null, which is the case when this runs from onCreateView.
	 */
	private void initProgressDialog(Activity act) {
		pd = null;
		pd = new ProgressDialogUtil(act, "", act.getResources().getText(R.string.processing).toString(), true,
				false, null);
	}

	/**
	 * The null check is needed because pd exists only after the first showData.
	 */
	public void closeProgressDialog() {
		if (pd != null) {
			pd.closeProgress();
		}
	}

	public void showProgress() {
		if (pd != null) {
			pd.showProgress();
		}
	}
}
