/*
 * Lists favorite items as rows with a title, an optional image, a shortened description and a
 * comment count. An edit mode shows a checkbox on each row for picking items to delete. The owning
 * FavoriteFragment is told through updateBottomLay whenever a checkbox changes, and
 * delSelectedData then keeps only the unchecked items. changeEditMode narrows or widens
 * body_width, which getShowText uses to decide how much description fits, and a tap on a row's
 * text opens InformationDetailActivity for that item.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.other.InformationDetailActivity;
import com.milelio.cablenet.fragment.FavoriteFragment;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.InforFavoriteItem;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.MTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class InfoFavoriteAdapter extends BaseAdapter{
	private LayoutInflater inflater;
    private List<InforFavoriteItem> data = new ArrayList<InforFavoriteItem>();
    /**
     * Screen width less 12 dp, and a further 12 dp less while in edit mode; this is the base width
     * for truncating descriptions.
     */
    private float body_width;
    /**
     * 80 dp that getShowText subtracts from the width available to a description.
     */
    private float comment_width;
    Context context;
    DisplayImageOptions options;
    FavoriteFragment fragment;
    /**
     * Flipped by changeEditMode; decides whether getView shows each row's checkbox.
     */
    boolean isEdit;
    
    
	public InfoFavoriteAdapter(Activity context,FavoriteFragment fragment) {
		this.context = context;
		this.fragment = fragment;
		inflater=LayoutInflater.from(context);
		body_width = CableNetApplication.getInstance().screenWidth- 12 * CableNetApplication.getInstance().density;
		comment_width =  80*CableNetApplication.getInstance().density;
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
	 * Appends to the current list; call clear first to replace the list instead.
	 */
	public void addData(List<InforFavoriteItem> dadta){
		data.addAll(dadta);
		notifyDataSetChanged();
	}
	
	
	
	/**
	 * Builds a new list of the unchecked items and swaps it in, so a list obtained earlier from
	 * getAllData still holds the removed items.
	 */
	public void delSelectedData(){
		List<InforFavoriteItem> data_2 = new ArrayList<InforFavoriteItem>();
		for(InforFavoriteItem item : data){
			if(!item.checked)
				data_2.add(item);
		}
		data = data_2;
		notifyDataSetChanged();
	}
	
	public List<InforFavoriteItem> getAllData(){
		return data;
	}
	
	public void clear(){
		data.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * At density 3, entering edit mode takes 36px off body_width and leaving it adds them back, so
	 * descriptions are cut shorter while the checkboxes are visible; body_width is back at its
	 * starting value after any even number of calls.
	 */
	public void changeEditMode(){
		isEdit = !isEdit;
		if(isEdit){
			body_width = body_width - 12 * CableNetApplication.getInstance().density;
		}else{
			body_width = body_width + 12 * CableNetApplication.getInstance().density;
		}
		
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
		final InforFavoriteItem item = (InforFavoriteItem) getItem(position);
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.information_fav_list_item, parent, false);
			holder = new ViewHolder(convertView);
			// Listeners are attached only when a row is first inflated; both find their item
			// through a position tag that getView refreshes on every bind.
			holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// the row view is recycled, so look up the item it currently shows
					int index = (Integer) buttonView.getTag();
					InforFavoriteItem checkedItem = (InforFavoriteItem) getItem(index);
					checkedItem.checked = isChecked;
					
						// Runs on every change, including changes that setChecked makes while a
						// row is being bound.
						fragment.updateBottomLay();
					
					
				}
			});
			
			holder.text_lay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (Integer) v.getTag();
					InforFavoriteItem item = (InforFavoriteItem) getItem(position);
					Intent intent=new Intent(context,InformationDetailActivity.class);
	    			intent.putExtra("SourceChannel", item.SourceChannel);
	    			intent.putExtra("SourceItemID",item.SourceItemID);
	    			intent.putExtra("PlNum",item.collect_BBSCOUNT);
	    			intent.putExtra("titleName",item.collect_TITLE);
	    			intent.putExtra("imgUrlString",item.collect_IMAGE);
	    			// publishTime is always sent as an empty string from this list.
	    			intent.putExtra("publishTime","");
	    			PageController.intentWithAnimation(intent, (Activity) context);
					
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		if(!CabSettingManager.getInstance().isLight){
			holder.newsTitle.setTextColor(0xff7C7C7C);
			holder.newsDes.setTextColor(0xff666666);
			holder.check.setButtonDrawable(R.drawable.choose_status_bg);
		}
		
		holder.newsTitle.setText(item.collect_TITLE);
		// Only a null URL hides the image and gives the description the wider no-image width; an
		// empty string still counts as an image here.
		if(item.collect_IMAGE == null){
			holder.newsDes.setMText(getShowText(item.collect_ABSTRUCT,holder.newsDes.getPaint(),false));
			holder.newsImg.setVisibility(View.GONE);
		}else{
			holder.newsDes.setMText(getShowText(item.collect_ABSTRUCT,holder.newsDes.getPaint(),true));
			holder.newsImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.collect_IMAGE , holder.newsImg,options);
		}
		// The light theme's description color; the dark one is set above.
		if(CabSettingManager.getInstance().isLight)
			holder.newsDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
		// A null count shows the label alone; otherwise the count is placed in front of it.
		if(item.collect_BBSCOUNT == null){
			holder.newsComment.setText("条评论");
		}else{
			holder.newsComment.setText(item.collect_BBSCOUNT+"条评论");
		}
		
		// Must be set before setChecked below, because setChecked can fire the listener, which
		// reads this tag to find its item.
		holder.check.setTag(position);
		if(isEdit){
			holder.check.setVisibility(View.VISIBLE);
			holder.check.setChecked(item.checked);
		}else{
			// Hiding the box leaves item.checked as it was, so earlier selections come back on the
			// next edit.
			holder.check.setVisibility(View.GONE);
		}
		holder.text_lay.setTag(position);
		return convertView;
		
		
	}
	
	 /**
	  * Cuts the text to the width that fits and appends "..." when it is shortened. Null becomes
	  * "". Example at density 3 with an image: (1044 - 261) * 2 - 240 = 1326px.
	  */
	 private String getShowText(String text,Paint paint,boolean isImage){
		 if(text == null){
			 text = "";
		 }else{
			 float width;
			 if(isImage){
				 width =(body_width - 87 * CableNetApplication.getInstance().density) * 2 - comment_width;
			 }else{
				 width =(body_width - 10 * CableNetApplication.getInstance().density) * 2 - comment_width;
			 }
			 int realWidth = paint.breakText(text.toCharArray(), 0, text.toCharArray().length, width, null);
			 if(realWidth < text.toCharArray().length){
				 text = text.substring(0, realWidth) + "...";
			 }
		 }
		 return text; 
	 }


	 
	 class ViewHolder {
			@InjectView(R.id.newsTitle)
			TextView newsTitle;
			@InjectView(R.id.newsImg)
			ImageView newsImg;
			@InjectView(R.id.text_lay)
			View text_lay;
			@InjectView(R.id.newsComment)
			TextView newsComment;
			@InjectView(R.id.newsDes)
			MTextView newsDes;
			@InjectView(R.id.check)
			CheckBox check;
			public ViewHolder(View view){
				ButterKnife.inject(this, view);
			}
		}
	 
}
