/*
 * Adapter for the quotation history table. Each row shows the date, average, change, low and high
 * of one CurrentMarketInfo, and rows have no click handling. Every inflated row subscribes to the
 * shared header scroll view so its own sideways scroll follows the header's offset. addData
 * appends and clear empties the list, and each then refreshes the list.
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
import com.milelio.cablenet.modal.CurrentMarketInfo;
import com.milelio.cablenet.widget.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

public class CurrentQuotationHistoryAdapter extends BaseAdapter {
	private List<CurrentMarketInfo> data = new ArrayList<CurrentMarketInfo>();
	private LayoutInflater inflater;
	private ObservableScrollView column;

	/**
	 * The activity is used only to get the inflater and is not kept.
	 */
	public CurrentQuotationHistoryAdapter(Activity activity,ObservableScrollView column){
		this.column = column;
		inflater = LayoutInflater.from(activity);
	}
	
	/**
	 * Rows inflated before this call stay tied to the old column.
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
			view = inflater.inflate(R.layout.table_current_history_list_item, parent, false);
			holder = new ViewHolder(view);
			holder.hscroll.lockTouch();
			// Registered once per new row view; recycled rows are already subscribed.
			column.AddOnScrollChangedListener(new OnScrollChangedListenerImp(holder.hscroll));
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}

		holder.col_time.setText(item.FSD_DATADATE);
		holder.col2.setText(item.FSD_AVERAGE);
		String temp = "";
		// Same change rule as the current table, but on col3. Values with '-' are shown as given
		// in green, '0' or empty is shown as green 0, and others are shown in red. FSD_CHANGE must
		// not be null.
		if(item.FSD_CHANGE.contains("-")){
			temp = item.FSD_CHANGE;
			holder.col3.setTextColor(0xFF6DBA02);
		}else if(item.FSD_CHANGE.equals("0")||(item.FSD_CHANGE.equals(""))){
			temp = "0";
			holder.col3.setTextColor(0xFF6DBA02);
		}else{
			holder.col3.setTextColor(0xFFFF2222);
			temp = item.FSD_CHANGE;
		}
		holder.col3.setText(temp);
		holder.col4.setText(item.FSD_LOW);
		holder.col5.setText(item.FSD_HIGH);
		return view;
	}

	class ViewHolder {
		@InjectView(R.id.hscroll)
		ObservableScrollView hscroll;
		@InjectView(R.id.col_time)
		TextView col_time;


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

	class OnScrollChangedListenerImp implements ObservableScrollView.ScrollViewListener{
		ObservableScrollView mScrollViewArg;

		public OnScrollChangedListenerImp(ObservableScrollView scrollView) {
			mScrollViewArg = scrollView;
		}

		/**
		 * Ignores the old offsets and smooth-scrolls the row to the header's new (l, t).
		 */
		@Override
		public void onScrollChanged(int l, int t, int oldl, int oldt) {
			mScrollViewArg.smoothScrollTo(l, t);
		}
	}
}
