/*
 * List adapter for the current market quotation table. Each row shows a market name, a product
 * name and five value columns, and scrolls sideways in step with a shared header scroll view.
 * Every newly inflated row adds a listener to that header, which smooth-scrolls the row's own
 * scroll view to the header's offset. Tapping any cell marks its row as selected, redraws the list
 * to highlight it, and opens MarketChartActivity from the parent HomeActivity with that row's
 * market and product ids.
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
import com.milelio.cablenet.modal.CurrentMarketInfo;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class CurrentQuotationAdapter extends BaseAdapter {
	private List<CurrentMarketInfo> data = new ArrayList<CurrentMarketInfo>();
	private LayoutInflater inflater;
	Activity activity;
	/**
	 * Header scroll view whose scroll events move the rows. Each row stays tied to the column that
	 * was current when the row was inflated.
	 */
	private ObservableScrollView column;
	/**
	 * Position of the highlighted row; -1 matches no position, so no row is highlighted.
	 */
	int selected = -1;

	public CurrentQuotationAdapter(Activity activity,ObservableScrollView column){
		this.activity = activity;
		this.column = column;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Affects only rows inflated after this call; existing rows stay registered on the previous
	 * column.
	 */
	public void changeColumn(ObservableScrollView column){
		this.column = column;
	}

	public void addData(List<CurrentMarketInfo> data){
		this.data.addAll(data);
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
	public View getView(int position, View view, ViewGroup parent) {
		CurrentMarketInfo item = (CurrentMarketInfo)getItem(position);
		ViewHolder holder = null;

		if(view == null){
			view = inflater.inflate(R.layout.table_current_list_item, parent, false);
			holder = new ViewHolder(view);
			
			holder.col_address.setOnClickListener(new MyClick());
			holder.col_product.setOnClickListener(new MyClick());
			holder.col1.setOnClickListener(new MyClick());
			holder.col2.setOnClickListener(new MyClick());
			holder.col3.setOnClickListener(new MyClick());
			holder.col4.setOnClickListener(new MyClick());
			holder.col5.setOnClickListener(new MyClick());
			holder.hscroll.lockTouch();
			// Added once per inflated view, so a recycled row keeps following the header without
			// registering again.
			column.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.hscroll));
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		// Both branches set the colour because a recycled view may still carry the highlight from
		// another position.
		if(selected == position){			
			view.setBackgroundColor(0xFFB2B2B2);
		}else{
			view.setBackgroundColor(0x00000000);
		}
		
		holder.col_address.setText(item.MM_name);
		holder.col_product.setText(item.Mtt_Name);
		
		holder.col1.setText(item.FSD_AVERAGE);
		String temp;
		// A change containing '-' is shown as given in green, '0' or an empty string is shown as 0
		// in green, and anything else is shown as given in red. Example: '-12' shows green -12, ''
		// shows green 0, '35' shows red 35. FSD_CHANGE must not be null.
		if(item.FSD_CHANGE.contains("-")){
			temp = item.FSD_CHANGE;
			holder.col2.setTextColor(0xFF6DBA02);
		}else if(item.FSD_CHANGE.equals("0")||(item.FSD_CHANGE.equals(""))){
			temp = "0";
			holder.col2.setTextColor(0xFF6DBA02);
		}else{
			holder.col2.setTextColor(0xFFFF2222);
			temp = item.FSD_CHANGE;
		}
		holder.col2.setText(temp);
		holder.col3.setText(item.FSD_LOW);
		holder.col4.setText(item.FSD_HIGH);
		holder.col5.setText(item.FSD_DATADATE);
		
		// Tags carry the current position so a recycled cell's MyClick reads the row now shown.
		holder.col_address.setTag(position);
		holder.col_product.setTag(position);
		holder.col1.setTag(position);
		holder.col2.setTag(position);
		holder.col3.setTag(position);
		holder.col4.setTag(position);
		holder.col5.setTag(position);
		return view;
	}

	class ViewHolder {
		@InjectView(R.id.hscroll)
		ObservableScrollView hscroll;
		@InjectView(R.id.col_address)
		TextView col_address;
		@InjectView(R.id.col_product)
		TextView col_product;
		
		@InjectView(R.id.col1)
		TextView col1;
		@InjectView(R.id.col2)
		TextView col2;
		@InjectView(R.id.col3)
		TextView col3;
		@InjectView(R.id.col4)
		TextView col4;
		@InjectView(R.id.col5)
		TextView col5;
		
		public ViewHolder(View view){
			ButterKnife.inject(this,view);
		}
	}

	/**
	 * Copies the header's scroll into one row: when the column reaches (l, t), the row
	 * smooth-scrolls to the same offset. The old offsets are ignored.
	 */
	class OnScrollChangedListenerImp implements ObservableScrollView.ScrollViewListener{
		ObservableScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(ObservableScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
	
	class MyClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// selected is shared by every cell, so a tap in any column moves the highlight to this
			// row.
			int position  = (Integer)v.getTag();

			selected = position;
			notifyDataSetChanged();
			
			// The adapter's activity must be embedded in a HomeActivity, which starts the chart
			// screen.
			HomeActivity home = (HomeActivity)activity.getParent();

			Intent intent = new Intent(home, MarketChartActivity.class);
			intent.putExtra("id", data.get(selected).FSD_MARKET);
			intent.putExtra("productId", data.get(selected).MTT_ID);
			// The label joins market and product names with no separator, so 'A' and 'B' give
			// 'AB'. isFuture is always false from this table.
			intent.putExtra("lab", data.get(selected).MM_name+data.get(selected).Mtt_Name);
			intent.putExtra("isFuture", false);
			PageController.intentWithAnimation(intent, home);
		}
	}
}
