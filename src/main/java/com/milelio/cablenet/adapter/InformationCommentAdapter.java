/*
 * Lists CommentItem rows that the caller appends a page at a time with addData or empties with
 * clear. Rows are bound through a ViewHolder kept in the view tag. Each bind colours the text for
 * the light or dark setting, formats addtime through CommentOpManager.getTimeOffset, and loads the
 * avatar with rounded corners through the shared ImageLoader.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.cablenet.CableNetApplication;
import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.modal.CommentItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Comment rows of a news item: avatar, user name, how long ago, and the text.
 */
public class InformationCommentAdapter extends BaseAdapter {
	private List<CommentItem> data = new ArrayList<CommentItem>();
	private LayoutInflater inflater;
	DisplayImageOptions options;

	public InformationCommentAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
		// The options are built once, so the corner radius uses the application's density as it is
		// at construction. 20 times 2.0 gives 40 pixels, and the int cast truncates, so 1.33 gives
		// 26.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head_default)
				.showImageForEmptyUri(R.drawable.icon_head_default)
				.showImageOnFail(R.drawable.icon_head_default)
				.displayer(new RoundedBitmapDisplayer((int) (20 * CableNetApplication.getInstance().density)))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
	}

	/** Appends one page. */
	public void addData(List<CommentItem> list) {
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
		CommentItem item = (CommentItem) getItem(position);
		ViewHolder holder;
		// A new row is inflated once and its holder stored in the tag; a recycled row reuses it.
		if (view == null) {
			view = inflater.inflate(R.layout.comment_list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Only the comment text changes colour with the setting; the name and time keep the
		// colours from the layout.
		if (CabSettingManager.getInstance().isLight) {
			holder.commentContent.setTextColor(Color.BLACK);
		} else {
			holder.commentContent.setTextColor(0xFF7C7C7C);
		}
		holder.userName.setText(item.UserName);
		// The time text is not stored. It is formatted from addtime by CommentOpManager each time
		// the row is bound.
		holder.commentTime.setText(CommentOpManager.getInstance().getTimeOffset(item.addtime));
		holder.commentContent.setText(item.Content);
		ImageLoader.getInstance().displayImage(item.UserImage, holder.userImg, options);
		return view;
	}

	/**
	 * Caches the avatar and the three text views of one row.
	 */
	class ViewHolder {
		ImageView userImg;
		TextView userName;
		TextView commentTime;
		TextView commentContent;

		public ViewHolder(View view) {
			userImg = (ImageView) view.findViewById(R.id.userImg);
			userName = (TextView) view.findViewById(R.id.userName);
			commentTime = (TextView) view.findViewById(R.id.commentTime);
			commentContent = (TextView) view.findViewById(R.id.commentContent);
		}
	}
}
