/*
 * Feeds a futures history table, one FutureMarketInfo per row, with the date in the first column
 * and thirteen more fields after it. As in the live quote table, each new row registers its scroll
 * view with the shared column, so horizontal scrolling of the column is mirrored onto every row
 * inflated so far. Unlike that table, rows keep no selection and their cells have no click
 * handling. The adapter only shows the data added through addData until clear empties it.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.modal.FutureMarketInfo;
import com.milelio.cablenet.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class ForwardQuotationHistoryAdapter extends BaseAdapter {
	private List<FutureMarketInfo> data = new ArrayList<FutureMarketInfo>();
	private LayoutInflater inflater;
	/**
	 * Scroll view whose movement the rows mirror; changeColumn replaces it only for rows inflated
	 * afterwards.
	 */
	private ObservableScrollView column;

	public ForwardQuotationHistoryAdapter(Activity activity, ObservableScrollView column) {
		// The activity is used only to obtain the inflater and is not stored.
		this.column = column;
		this.inflater = LayoutInflater.from(activity);
	}

	public void changeColumn(ObservableScrollView column) {
		this.column = column;
	}

	public void addData(List<FutureMarketInfo> ll) {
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
		FutureMarketInfo item = (FutureMarketInfo) getItem(position);
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered. Its holder is stored as the
		// tag, and its scroll view is hooked to the current column once.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.table_forward_history_list_item, parent, false);
			holder = new ViewHolder(convertView);
			holder.hscroll.lockTouch();
			column.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.hscroll));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.col1.setText(item.FFD_DATADATE);
		holder.col2.setText(item.FFD_NEWEST);
		// Same sign rule as the live table: text containing "-" keeps its value in the first
		// color, "0" or "" is shown as "0" in that color, and anything else, such as "1.5", gets
		// the second color.
		String temp = "";
		if (item.FFD_CHANGE.contains("-")) {
			temp = item.FFD_CHANGE;
			holder.col3.setTextColor(0xFF6DBA02);
		} else if (item.FFD_CHANGE.equals("0") || item.FFD_CHANGE.equals("")) {
			temp = "0";
			holder.col3.setTextColor(0xFF6DBA02);
		} else {
			holder.col3.setTextColor(0xFFFF2222);
			temp = item.FFD_CHANGE;
		}
		holder.col3.setText(temp);
		holder.col4.setText(item.FFD_CLOSES_YTD);

		holder.col5.setText(item.FFD_OPEN_TD);
		holder.col6.setText(item.FFD_PEAK);
		holder.col7.setText(item.FFD_BOTTOM);
		holder.col8.setText(item.FFD_BUYINGRATE);
		holder.col9.setText(item.FFD_SELLINGRATE);
		holder.col10.setText(item.FFD_SETTLEMENT_YTD);
		holder.col11.setText(item.FFD_BUYING);
		holder.col12.setText(item.FFD_SELLING);
		holder.col13.setText(item.FFD_DEAL);
		holder.col14.setText(item.FFD_POSITIONS);
		return convertView;
	}

	class ViewHolder {
		@InjectView(R.id.col6)
		TextView col6;
		@InjectView(R.id.col2)
		TextView col2;
		@InjectView(R.id.col5)
		TextView col5;
		@InjectView(R.id.col14)
		TextView col14;
		@InjectView(R.id.col9)
		TextView col9;
		@InjectView(R.id.col7)
		TextView col7;
		@InjectView(R.id.col4)
		TextView col4;
		@InjectView(R.id.col8)
		TextView col8;
		@InjectView(R.id.col13)
		TextView col13;
		@InjectView(R.id.hscroll)
		ObservableScrollView hscroll;
		@InjectView(R.id.col3)
		TextView col3;
		@InjectView(R.id.col1)
		TextView col1;
		@InjectView(R.id.col12)
		TextView col12;
		@InjectView(R.id.col11)
		TextView col11;
		@InjectView(R.id.col10)
		TextView col10;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}

	class OnScrollChangedListenerImp implements ObservableScrollView.ScrollViewListener {
		ObservableScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(ObservableScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			// Smooth-scrolls the row to the column's new left and top offsets; the old offsets are
			// not used.
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
}
