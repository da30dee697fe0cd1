/*
 * Pages through the image URLs in the intent's "data" extra, starting at the page given by the
 * "index" extra. Each page is a new ImageView filled through the shared ImageLoader. Both the
 * page-change listener and the first showIndex call read the urls array loaded in onCreate, which
 * keeps the "n/total" label in step with the pager.
 */
package com.milelio.cablenet.activity.other;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.belrozo.sdk.widget.photoview.HackyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The pictures of a news page (extra "data", their URLs), opened at the one tapped (extra
 * "index"), one page each with "n/total" below.
 */
public class PhotoScanActivity extends BaseActivity {

	String[] urls;
	TextView photo_index;
	DisplayImageOptions options;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_photo_scan);
		// urls must not be null, because getCount and showIndex both read its length.
		urls = getIntent().getStringArrayExtra("data");
		photo_index = (TextView) findViewById(R.id.photo_index);
		// img_default is shown while loading, for an empty URI and on failure. Bitmaps are cached
		// in memory and on disk, so a page that is shown again can be served from the cache.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
		HackyViewPager pager = (HackyViewPager) findViewById(R.id.photo_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return urls.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView image = new ImageView(PhotoScanActivity.this);
				ImageLoader.getInstance().displayImage(urls[position], image, options);
				container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showIndex(position);
			}
		});
		// For index 0 the pager is already on that page and onPageSelected does not fire, so the
		// label is set by hand here. With index 2 and 5 URLs it reads 3/5.
		int index = getIntent().getIntExtra("index", 0);
		pager.setCurrentItem(index);
		showIndex(index);
	}

	private void showIndex(int position) {
		// Converts the 0-based position to 1-based, so position 0 of 4 shows 1/4.
		photo_index.setText((position + 1) + "/" + urls.length);
	}

	@Override
	protected void initTitle(View v) {
		((TextView) findViewById(R.id.title_info)).setText("图片");
	}

	@Override
	protected void resumeTemp(Bundle savedInstanceState) {
	}

	@Override
	protected void saveTemp(Bundle outState) {
	}
}
