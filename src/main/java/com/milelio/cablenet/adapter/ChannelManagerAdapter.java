/*
 * Backs a reorderable grid. It holds its own list of channel objects, renders each one through
 * toString, and moves them when the grid calls reorderItems. Ids come from object identity, so a
 * cell keeps its id as it moves, and canReorder locks position 0.
 */
package com.milelio.cablenet.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.milelio.cablenet.R;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.widget.dragbox.DynamicGridAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The shown channels in the channel manager's grid, in the user's order. Items keep their ids
 * while they move, and the first channel stays in place.
 */
public class ChannelManagerAdapter extends BaseAdapter implements DynamicGridAdapterInterface {
	private List<Object> items = new ArrayList<Object>();
	private LayoutInflater inflater;
	private int columnCount;

	public ChannelManagerAdapter(Context context, List<?> items, int columnCount) {
		inflater = LayoutInflater.from(context);
		// Copies the given elements into this adapter's own list, so later changes to the caller's
		// list do not reach the grid.
		this.items.addAll(items);
		this.columnCount = columnCount;
	}

	public void add(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first element equal to item. If nothing matches, the list is unchanged but the
	 * adapter still notifies.
	 */
	public void remove(Object item) {
		items.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so edits made through it skip notifyDataSetChanged.
	 */
	public List<Object> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the identity hash rather than the position, so it follows the object through
		// reorderItems.
		return System.identityHashCode(items.get(position));
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public void reorderItems(int originalPosition, int newPosition) {
		// A newPosition at or past the end is ignored. For example, [A,B,C,D] with (1,3) removes B
		// to give [A,C,D], then inserts it at 3 to give [A,C,D,B].
		if (newPosition < items.size()) {
			items.add(newPosition, items.remove(originalPosition));
			notifyDataSetChanged();
		}
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public boolean canReorder(int position) {
		return position != 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.channel_grid_item, parent, false);
		}
		TextView text = (TextView) view.findViewById(R.id.channelText);
		text.setText(getItem(position).toString());
		// The colour is read from the setting on every bind, so recycled cells pick up the current
		// theme.
		text.setTextColor(CabSettingManager.getInstance().isLight ? Color.BLACK : 0xff666666);
		return view;
	}
}
