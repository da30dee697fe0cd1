/*
 * Feeds a list view with news rows built from SearchNewsItem objects, each showing a title, an
 * optional image and a description trimmed to fit. Items accumulate through addData and are
 * dropped by clear, and both ask the list to redraw. getView reuses row views through a tagged
 * ViewHolder, picks the image or text-only form for each item, and passes the description through
 * getShowText. The text width budget comes from the screen width and density, which the
 * constructor reads once. Images load through the shared ImageLoader with a placeholder drawable.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.modal.SearchNewsItem;
import com.milelio.cablenet.widget.MTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FavoriteInformationAdapter extends BaseAdapter {

	private List<SearchNewsItem> data = new ArrayList<SearchNewsItem>();
	Context context;
	private LayoutInflater inflater;
	DisplayImageOptions options;
	/**
	 * Row width in pixels minus a fixed 12dp margin; getShowText then subtracts either the image
	 * width or the padding from it.
	 */
	private float body_width;
	/**
	 * An 80dp allowance taken off the two-line text budget.
	 */
	private float comment_width;

	public FavoriteInformationAdapter(Activity context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.body_width = CableNetApplication.getInstance().screenWidth - 12 * CableNetApplication.getInstance().density;
		this.comment_width = 80 * CableNetApplication.getInstance().density;
		// The same default drawable stands in while loading, for an empty URI and on failure, and
		// images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();
	}

	public void addData(List<SearchNewsItem> ll) {
		data.addAll(ll);
		notifyDataSetChanged();
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchNewsItem item = (SearchNewsItem) getItem(position);
		ViewHolder holder;
		// A null convertView means no recycled row is on offer, so a new one is inflated and its
		// holder is stored as the tag for later reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.search_information_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.newsTitle.setText(item.NEWS_TITLE);
		if (item.NEWS_IMAGE != null) {
			holder.newsDes.setMText(getShowText(item.NEWS_STRUCT, holder.newsDes.getPaint(), true));
			holder.newsImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.NEWS_IMAGE, holder.newsImg, options);
		} else {
			holder.newsDes.setMText(getShowText(item.NEWS_STRUCT, holder.newsDes.getPaint(), false));
			holder.newsImg.setVisibility(View.GONE);
		}
		holder.newsDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
		return convertView;
	}

	// Cuts the text to what fits into two lines of the available width, appending "..."
	private String getShowText(String text, Paint p, boolean hasImg) {
		if (text == null) {
			return "";
		}
		float bodyLeft = 0;
		if (hasImg) {
			bodyLeft = body_width - 87 * CableNetApplication.getInstance().density;
		} else {
			bodyLeft = body_width - 10 * CableNetApplication.getInstance().density;
		}
		// Example at density 2 on a 720px screen with an image: (696 - 174) * 2 - 160 = 884px
		// for the text.
		bodyLeft = bodyLeft * 2 - comment_width;
		int len = p.breakText(text.toCharArray(), 0, text.toCharArray().length, bodyLeft, null);
		// breakText returns how many characters fit within bodyLeft. Without an image, at density
		// 2 on a 720px screen, the budget is (676 * 2) - 160 = 1192px, and any longer text is cut
		// there and given "...".
		if (len < text.toCharArray().length) {
			text = text.substring(0, len) + "...";
		}
		return text;
	}

	class ViewHolder {
		@InjectView(R.id.newsTitle)
		TextView newsTitle;
		@InjectView(R.id.newsImg)
		ImageView newsImg;
		@InjectView(R.id.newsDes)
		MTextView newsDes;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
