/*
 * List adapter for saved company favorites, where each row shows an image, a title and a product
 * line, and can be ticked for deletion in edit mode. changeEditMode shows or hides the check
 * boxes. Ticking a box writes the item's checked flag and asks FavoriteFragment to update its
 * bottom bar. delSelectedData later drops every checked item. Tapping a row's text opens
 * CompanyDetailActivity for that item. Rows are recycled, so listeners are set once per inflated
 * view and read the current position from view tags.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.CompanyDetailActivity;
import com.milelio.cablenet.fragment.FavoriteFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.CompanyFavoriteItem;
import com.milelio.cablenet.service.PageController;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CompanyFavoriteAdapter extends BaseAdapter {
	private List<CompanyFavoriteItem> data = new ArrayList<CompanyFavoriteItem>();
	private LayoutInflater inflater;
	FavoriteFragment fragment;
	Context context;
	DisplayImageOptions options;
	/**
	 * When false, rows show no check box; only changeEditMode flips it.
	 */
	boolean isEdit;

	public CompanyFavoriteAdapter(Activity activity, FavoriteFragment fragment){
		context = activity;
		this.fragment = fragment;
		inflater = LayoutInflater.from(activity);

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img_default)
		.showImageForEmptyUri(R.drawable.img_default)
		.showImageOnFail(R.drawable.img_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build();
	}

	/**
	 * Appends to the current list rather than replacing it; a null list throws from addAll.
	 */
	public void addData(List<CompanyFavoriteItem> data){
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	public void changeEditMode(){
		isEdit = !isEdit;
		notifyDataSetChanged();
	}

	/**
	 * Builds a new list of the unchecked items and swaps it in, so a list taken earlier from
	 * getAllData still holds the removed items. Example: A checked, B, C checked leaves just B.
	 */
	public void delSelectedData(){
		List<CompanyFavoriteItem> temp = new ArrayList<CompanyFavoriteItem>();
		for(CompanyFavoriteItem item : data){
			if(!item.checked){
				temp.add(item);
			}
		}
		data = temp;
		notifyDataSetChanged();
	}
	
	/**
	 * Returns the live list, so changes made through it show only after the adapter is notified.
	 */
	public List<CompanyFavoriteItem> getAllData(){
		return data;
	}

	public void clear(){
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
		// Ids are positions, so they shift when items before a row are deleted.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final CompanyFavoriteItem item = (CompanyFavoriteItem)getItem(position);
		ViewHolder holder = null;

		if(view == null){
			view = inflater.inflate(R.layout.company_fav_list_item, parent, false);
			holder = new ViewHolder(view);
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// the row view is recycled, so look the item up by the current position tag
					CompanyFavoriteItem checkedItem = (CompanyFavoriteItem)getItem((Integer)buttonView.getTag());
					checkedItem.checked = isChecked;
					fragment.updateBottomLay();
				}
			});
			holder.text_lay.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					int position = (Integer)v.getTag();
					CompanyFavoriteItem temp = (CompanyFavoriteItem)getItem(position);			

					// The favorite's SourceItemID travels as the CropItemID extra. context must be
					// an Activity for the cast in the call below.
					Intent intent = new Intent(context, CompanyDetailActivity.class);
					intent.putExtra("CropItemID", temp.SourceItemID);

					PageController.intentWithAnimation(intent, (Activity)context);
				}
			});
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		// Only the dark theme sets colours here; in light mode the row keeps the colours it
		// already has.
		if(!CabSettingManager.getInstance().isLight){
			holder.compTitle.setTextColor(0xFF7C7C7C);
			holder.compDes.setTextColor(0xFF666666);
			holder.check.setButtonDrawable(R.drawable.choose_status_bg);
		}

		holder.compTitle.setText(item.collect_TITLE);
		SpannableStringBuilder style = new SpannableStringBuilder("供应产品:"+item.HUU_ProType);
		// Colours the first five characters, the label before the product type, black, while the
		// rest keeps the view's text colour.
		style.setSpan(new ForegroundColorSpan(0xFF000000), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		holder.compDes.setText(style);

		// A null image URL shows the default drawable directly; load failures and empty URIs are
		// covered by options.
		if(item.collect_IMAGE != null){
			ImageLoader.getInstance().displayImage(item.collect_IMAGE, holder.compImg,options);
		}else{
			holder.compImg.setImageResource(R.drawable.img_default);
		}

		// The tag is set before setChecked because setChecked fires the checked listener, which
		// reads this tag. With a stale tag, a recycled row would mark the item at its old
		// position.
		holder.check.setTag(position);
		if(isEdit){
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(item.checked);
		}else{
			// Hiding the box leaves item.checked as it was, so ticks survive leaving edit mode.
			holder.check.setVisibility(View.GONE);
		}


		// Set on every bind so a tap opens the item now shown, not the one the view was first
		// inflated for.
		holder.text_lay.setTag(position);

		return view;
	}
	class ViewHolder {
		@InjectView(R.id.text_lay)
		View text_lay;
		@InjectView(R.id.compImg)
		ImageView compImg;
		@InjectView(R.id.compTitle)
		TextView compTitle;
		@InjectView(R.id.compDes)
		TextView compDes;
		@InjectView(R.id.check)
		CheckBox check;
		
		public ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}
}
