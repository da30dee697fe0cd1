/*
 * Feeds a ViewPager with one ImageView page per HomeAdInfo, loading each ad image through
 * Universal Image Loader, and handles taps on a page. setData swaps the list and forces every page
 * to be rebuilt. instantiateItem tags each page with its position, and onClick reads that tag back
 * to decide between opening the ad URL in a browser and opening the detail screen.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.modal.HomeAdInfo;
import com.milelio.cablenet.service.PageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrozo.sdk.util.Util;

import java.util.ArrayList;
import java.util.List;

public class HomeAdAdapter extends PagerAdapter implements View.OnClickListener {
	/**
	 * Holds the list handed to setData itself rather than a copy, so clear() also empties the
	 * caller's list.
	 */
	private List<HomeAdInfo> myList_ad = new ArrayList<HomeAdInfo>();
	LayoutInflater inflater;
	private Context context;
    DisplayImageOptions options;

	/**
	 * The context must be an Activity, because onClick casts it to one to start the next screen.
	 */
	public HomeAdAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // The default image stands in while loading, for a null URI and on failure; loaded images
		 // are cached in memory and on disk.
		 options = new DisplayImageOptions.Builder()
	        .showImageOnLoading(R.drawable.img_default)
	        .showImageForEmptyUri(R.drawable.img_default)
	        .showImageOnFail(R.drawable.img_default)
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .considerExifParams(true)
	        .build();
	}
	
	public void setData(List<HomeAdInfo> dataList){
		this.myList_ad = dataList;
		notifyDataSetChanged();
	}
	
	public HomeAdInfo getDataByIndex(int location){
		return myList_ad.get(location);
	}
	
	
	@Override
	public int getCount() {
		return myList_ad.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so a plain identity check
		// matches them.
		return view == object;
	}
	
	public void clear(){
		myList_ad.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Pages already built are rebuilt after setData, so each shows and opens the ad at its
		// position in the new list.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ImageView view = (ImageView) inflater.inflate(R.layout.ad_item, null);		
		
		HomeAdInfo adInfo = myList_ad.get(position);
		String imgUrl = adInfo.ADS_IMAGE;
		// Without a URL no load is started, and the page keeps whatever image the ad_item layout
		// gives it.
		if(imgUrl != null){
			ImageLoader.getInstance().displayImage(imgUrl , view,options);

		}
		// onClick reads this position back; it stays correct after setData because every page is
		// rebuilt.
		view.setTag(position);
		view.setOnClickListener(this);
		((ViewPager) container).addView(view, 0);

		return view;
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No paging state is saved, and restoreState ignores whatever it receives.
		return null;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		HomeAdInfo adInfo = myList_ad.get(position);
		// Exact, case-sensitive match: "AD" opens ADS_URL in a browser, and any other source opens
		// the detail screen with the ad's id, channel, image and a comment count of "0".
		if(adInfo.SOURCE.equals("AD")){
			Util.startBrowser((Activity) context, adInfo.ADS_URL);
		}else{
			Intent intent=new Intent(context,InformationDetailActivity.class);
			intent.putExtra("SourceChannel", adInfo.CHANNELTYPE);
			intent.putExtra("SourceItemID",adInfo.ADS_ID);
			intent.putExtra("imgUrlString",adInfo.ADS_IMAGE);
			intent.putExtra("PlNum","0");
			PageController.intentWithAnimation(intent, (Activity) context);
		}
	}

}
