/*
 * Shows a growing list of news items, each row holding a title, a shortened description, an
 * optional image and a comment count. Titles and descriptions go through Base64.decode and are
 * read as GBK text before display. The list grows through addData and empties through clear, and
 * each change triggers a redraw. getShowText trims each description to the width left beside the
 * image, or without it.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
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
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.modal.NewsItem;
import com.milelio.cablenet.widget.MTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.belrozo.sdk.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class InformationAdapter extends BaseAdapter{
	private LayoutInflater inflater;
    private List<NewsItem> data = new ArrayList<NewsItem>();
    /**
     * Screen width less 12 dp, fixed at construction; getShowText subtracts the image or padding
     * space from it.
     */
    private float body_width;
    /**
     * 80 dp taken off the description width in getShowText.
     */
    private float comment_width;
    Context context;
    DisplayImageOptions options;
    
    
	public InformationAdapter(Activity context) {
		this.context = context;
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
	
	public void addData(List<NewsItem> list){
		data.addAll(list);
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsItem item = (NewsItem) getItem(position);
		ViewHolder holder;
		// Each row is inflated once and then reused; the holder kept in the tag saves looking the
		// views up again.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.information_list_item, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			// The decoded bytes are read as GBK, and the title is set only when that conversion
			// succeeds.
			holder.newsTitle.setText(new String(Base64.decode(item.NEWS_TITLE),"GBK"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Both null and empty URLs count as no image: the image view is hidden and the description
		// gets the wider width.
		if (item.NEWS_IMAGE == null || (item.NEWS_IMAGE != null && item.NEWS_IMAGE.equals(""))) {
			holder.newsDes.setMText(getShowText(item.NEWS_STRUCT,holder.newsDes.getPaint(),false));
			holder.newsImg.setVisibility(View.GONE);
		}else{
			holder.newsDes.setMText(getShowText(item.NEWS_STRUCT,holder.newsDes.getPaint(),true));
			holder.newsImg.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(item.NEWS_IMAGE , holder.newsImg,options);
		}
		
		// Both branches set both colors, so a recycled row never keeps the colors of the other
		// theme.
		if(CabSettingManager.getInstance().isLight){
			holder.newsTitle.setTextColor(Color.BLACK);
			holder.newsDes.setTextColor(context.getResources().getColor(R.color.text_light_color));
		}else{
			holder.newsTitle.setTextColor(0xff7C7C7C);
			holder.newsDes.setTextColor(0xff666666);
		}
		
		
		// A null count shows the label alone; otherwise the count is placed in front of it.
		if(item.NEWS_BBSCOUNT == null){
			holder.newsComment.setText("条评论");
		}else{
			holder.newsComment.setText(item.NEWS_BBSCOUNT+"条评论");
		}
		return convertView;
		
		
	}
	
	 /**
	  * Decodes the description, then cuts it where it stops fitting the available width and
	  * appends "...". Example without an image at density 2 on a 720px screen: body_width is 696,
	  * so (696 - 20) * 2 - 160 = 1192px. A null text returns "" without decoding.
	  */
	 private String getShowText(String text,Paint paint,boolean isImage){
		 if(text == null){
			 text = "";
		 }else{
			 try {
				 text =new String(Base64.decode(text),"GBK");
			 } catch (UnsupportedEncodingException e) {
				 e.printStackTrace();
			 }
			 float width;
			 if(isImage){
				 width =(body_width - 87 * CableNetApplication.getInstance().density) * 2 - comment_width;
			 }else{
				 width =(body_width - 10 * CableNetApplication.getInstance().density) * 2 - comment_width;
			 }
			 // breakText returns how many characters fit within width; the "..." is added after
			 // the cut, beyond that count.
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
			@InjectView(R.id.newsComment)
			TextView newsComment;
			@InjectView(R.id.newsDes)
			MTextView newsDes;
			public ViewHolder(View view){
				ButterKnife.inject(this, view);
			}
		}
	 
}
