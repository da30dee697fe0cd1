/*
 * Feeds a horizontally scrollable futures quote table, one FutureMarketInfo per row across sixteen
 * text columns. Each newly inflated row registers its own scroll view as a listener on the shared
 * column scroll view, so scrolling the column moves those rows to the same offset. Tapping any
 * cell records that row as selected, redraws the list to highlight it, and opens
 * MarketChartActivity from the parent HomeActivity. The selected index and the position tags on
 * the cells tie getView and MyClick together.
 */
package com.milelio.cablenet.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.HomeActivity;
import com.milelio.cablenet.activity.other.MarketChartActivity;
import com.milelio.cablenet.modal.FutureMarketInfo;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class ForwardQuotationAdapter extends BaseAdapter {

	private List<FutureMarketInfo> data = new ArrayList<FutureMarketInfo>();
	private LayoutInflater inflater;
	/**
	 * Index of the row last tapped; -1 means none, so no row is highlighted until the first click.
	 */
	int selected = -1;
	Activity activity;
	private ObservableScrollView column;

	public ForwardQuotationAdapter(Activity activity, ObservableScrollView column) {
		this.activity = activity;
		this.column = column;
		this.inflater = LayoutInflater.from(activity);
	}

	/**
	 * Only rows inflated after this call register on the new column; rows already created keep
	 * their listener on the previous one.
	 */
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.table_forward_list_item, parent, false);
			holder = new ViewHolder(convertView);
			// One listener per cell, created once per inflated row. The row index is read from the
			// cell's tag at click time, so a listener stays correct after its row is recycled.
			holder.col0.setOnClickListener(new MyClick());
			holder.col1.setOnClickListener(new MyClick());
			holder.col2.setOnClickListener(new MyClick());
			holder.col3.setOnClickListener(new MyClick());
			holder.col4.setOnClickListener(new MyClick());
			holder.col5.setOnClickListener(new MyClick());
			holder.col6.setOnClickListener(new MyClick());
			holder.col7.setOnClickListener(new MyClick());
			holder.col8.setOnClickListener(new MyClick());
			holder.col9.setOnClickListener(new MyClick());
			holder.col10.setOnClickListener(new MyClick());
			holder.col11.setOnClickListener(new MyClick());
			holder.col12.setOnClickListener(new MyClick());
			holder.col13.setOnClickListener(new MyClick());
			holder.col14.setOnClickListener(new MyClick());
			holder.col15.setOnClickListener(new MyClick());

			holder.hscroll.lockTouch();
			// Registered once per inflated row, so the column gains one listener for each row view
			// ever created.
			column.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.hscroll));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled views keep their old background, so both branches are needed: the selected row
		// gets an opaque highlight and every other row a fully transparent one.
		if (selected == position) {
			convertView.setBackgroundColor(0xFFB2B2B2);
		} else {
			convertView.setBackgroundColor(0x00000000);
		}
		holder.col0.setText(item.FFD_MARKET);
		holder.col1.setText(item.FFD_NAME);
		holder.col2.setText(item.FFD_NEWEST);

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
		holder.col15.setText(item.FFD_DATADATE);

		String temp = "";
		// Sign test on the change text: "-1.20" keeps its text in the first color, "0" or "" shows
		// "0" in that same color, and "2.30" uses the second color.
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

		// Tags are reset on every bind because recycled cells move to new positions; a stale tag
		// would open the chart for the wrong row.
		holder.col0.setTag(position);
		holder.col1.setTag(position);
		holder.col2.setTag(position);
		holder.col3.setTag(position);
		holder.col4.setTag(position);
		holder.col5.setTag(position);
		holder.col6.setTag(position);
		holder.col7.setTag(position);
		holder.col8.setTag(position);
		holder.col9.setTag(position);
		holder.col10.setTag(position);
		holder.col11.setTag(position);
		holder.col12.setTag(position);
		holder.col13.setTag(position);
		holder.col14.setTag(position);
		holder.col15.setTag(position);

		return convertView;
	}

	class MyClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int po = (Integer) v.getTag();
			selected = po;
			// The redraw makes getView repaint the backgrounds, so only the new selection is
			// highlighted.
			notifyDataSetChanged();
			// The chart opens from the host HomeActivity, and the extras carry the market id, the
			// product id, the market plus the name as a label, and a future flag.
			HomeActivity parent = (HomeActivity) activity.getParent();
			Intent i = new Intent(parent, MarketChartActivity.class);
			i.putExtra("id", data.get(selected).FFD_MARKETID);
			i.putExtra("productId", data.get(selected).FFD_FFCID);
			i.putExtra("lab", data.get(selected).FFD_MARKET + data.get(selected).FFD_NAME);
			i.putExtra("isFuture", true);
			PageController.intentWithAnimation(i, parent);
		}
	}

	class ViewHolder {
		@InjectView(R.id.col4)
		TextView col4;
		@InjectView(R.id.col6)
		TextView col6;

		@InjectView(R.id.col11)
		TextView col11;

		@InjectView(R.id.col9)
		TextView col9;
		@InjectView(R.id.col8)
		TextView col8;
		@InjectView(R.id.col7)
		TextView col7;
		@InjectView(R.id.col15)
		TextView col15;

		@InjectView(R.id.col5)
		TextView col5;
		@InjectView(R.id.col0)
		TextView col0;

		@InjectView(R.id.col12)
		TextView col12;

		@InjectView(R.id.col1)
		TextView col1;

		@InjectView(R.id.col13)
		TextView col13;

		@InjectView(R.id.col10)
		TextView col10;

		@InjectView(R.id.col14)
		TextView col14;
		@InjectView(R.id.col2)
		TextView col2;
		@InjectView(R.id.col3)
		TextView col3;

		@InjectView(R.id.hscroll)
		ObservableScrollView hscroll;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}

	}

	/**
	 * Copies the column's scroll position onto one row's scroll view with a smooth scroll, keeping
	 * that row aligned with the column.
	 */
	class OnScrollChangedListenerImp implements ObservableScrollView.ScrollViewListener {
		ObservableScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(ObservableScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}

	}
}
