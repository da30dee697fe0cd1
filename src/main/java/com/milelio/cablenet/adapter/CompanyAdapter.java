/*
 * Lists CompanyItem rows that the caller appends a page at a time with addData or empties with
 * clear. Each row is bound through a ViewHolder cached in the view's tag and recoloured for the
 * current light or dark setting. Its logo is loaded through the shared ImageLoader, using options
 * built once in the constructor.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CompanyItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Company rows of the company lists: logo, name and the products it supplies.
 */
public class CompanyAdapter extends BaseAdapter {
	private List<CompanyItem> data = new ArrayList<CompanyItem>();
	private LayoutInflater inflater;
	Context context;
	DisplayImageOptions options;

	public CompanyAdapter(Activity context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// img_default stands in while loading, for an empty URI and on failure; logos are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.img_default)
				.showImageForEmptyUri(R.drawable.img_default)
				.showImageOnFail(R.drawable.img_default).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).build();
	}

	/** Appends one page. */
	public void addData(List<CompanyItem> list) {
		data.addAll(list);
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
		// Ids are positions, so they shift whenever clear or addData changes the list.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		CompanyItem item = (CompanyItem) getItem(position);
		ViewHolder holder;
		// A new row is inflated once and its holder stored in the tag. A recycled row reuses that
		// holder, so findViewById runs only on inflation.
		if (view == null) {
			view = inflater.inflate(R.layout.company_list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Colours are set on every bind, not only at inflation. A recycled row therefore never
		// keeps the other theme's colours, and rows bound after the setting changes follow it.
		if (CabSettingManager.getInstance().isLight) {
			holder.compTitle.setTextColor(Color.BLACK);
			holder.compDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
		} else {
			holder.compTitle.setTextColor(0xFF7C7C7C);
			holder.compDes.setTextColor(0xFF666666);
		}
		holder.compTitle.setText(item.HUU_NAME);
		holder.compDes.setText("供应产品:" + item.HUU_ProdType);
		// The loader always gets this row's own ImageView, recycled or not, with img_default shown
		// until the logo arrives.
		ImageLoader.getInstance().displayImage(item.HUU_LOGO, holder.compImg, options);
		return view;
	}

	/**
	 * Caches the three child views of one row so each bind skips the lookups.
	 */
	class ViewHolder {
		ImageView compImg;
		TextView compTitle;
		TextView compDes;

		public ViewHolder(View view) {
			compImg = (ImageView) view.findViewById(R.id.compImg);
			compTitle = (TextView) view.findViewById(R.id.compTitle);
			compDes = (TextView) view.findViewById(R.id.compDes);
		}
	}
}
