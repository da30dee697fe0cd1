/*
 * Lists MyCommentInfo rows that the caller appends a page at a time with addData or empties with
 * clear. Each bind reuses a ViewHolder from the view tag, colours the comment text for the light
 * or dark setting, and formats addtime through CommentOpManager.getTimeOffset. It also shows the
 * news title taken from the item's detail.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.CommentOpManager;
import com.milelio.cablenet.modal.MyCommentInfo;
import com.milelio.cablenet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own comments: the text, how long ago, and the news item it was written on.
 */
public class MyCommentAdapter extends BaseAdapter {
	private List<MyCommentInfo> data = new ArrayList<MyCommentInfo>();
	private LayoutInflater inflater;

	public MyCommentAdapter(Activity context) {
		inflater = LayoutInflater.from(context);
	}

	/** Appends one page. */
	public void addData(List<MyCommentInfo> list) {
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
		MyCommentInfo item = (MyCommentInfo) getItem(position);
		ViewHolder holder;
		// A new row is inflated once and its holder stored in the tag; a recycled row reuses it.
		if (view == null) {
			view = inflater.inflate(R.layout.mycomment_list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (CabSettingManager.getInstance().isLight) {
			holder.commentContent.setTextColor(Color.BLACK);
		} else {
			holder.commentContent.setTextColor(0xFF7C7C7C);
		}
		holder.commentContent.setText(item.Content);
		holder.commentTime.setText(CommentOpManager.getInstance().getTimeOffset(item.addtime));
		// Every item needs a non-null detail, since its NEWS_TITLE is read without a check.
		holder.newsTitle.setText(item.detail.NEWS_TITLE);
		return view;
	}

	/**
	 * Caches the three text views of one row; this row has no image, so no image loader is
	 * involved.
	 */
	class ViewHolder {
		TextView commentContent;
		TextView commentTime;
		TextView newsTitle;

		public ViewHolder(View view) {
			commentContent = (TextView) view.findViewById(R.id.commentContent);
			commentTime = (TextView) view.findViewById(R.id.commentTime);
			newsTitle = (TextView) view.findViewById(R.id.newsTitle);
		}
	}
}
