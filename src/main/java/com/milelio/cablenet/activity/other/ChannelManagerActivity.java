/*
 * Lets the user reorder, hide and restore home-screen channels. Channels come from a cached JSON
 * array held by ChannelManager; items with hasDel clear fill a draggable grid through the adapter,
 * and the rest become tappable rows in more_body, tracked in del_data. Every removal, restore or
 * drop rewrites the whole cache through saveChannelData, while hasChanged decides whether the
 * system back key broadcasts a change notice. A rightward fling on the scroll view closes the
 * screen.
 */
package com.milelio.cablenet.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.milelio.cablenet.ParseJSONTools;
import com.milelio.cablenet.R;
import com.milelio.cablenet.activity.BaseActivity;
import com.milelio.cablenet.adapter.ChannelManagerAdapter;
import com.milelio.cablenet.logic.CabSettingManager;
import com.milelio.cablenet.logic.ChannelManager;
import com.milelio.cablenet.modal.ChannelModal;
import com.milelio.cablenet.service.PageController;
import com.milelio.cablenet.widget.dragbox.DynamicGridView;
import com.belrozo.sdk.util.JSONArray;
import com.belrozo.sdk.util.JSONException;
import com.belrozo.sdk.util.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ChannelManagerActivity extends BaseActivity implements
		View.OnClickListener, GestureDetector.OnGestureListener {

	@InjectView(R.id.body)
	DynamicGridView body;
	@InjectView(R.id.scroll)
	ScrollView scroll;
	@InjectView(R.id.more_body)
	LinearLayout more_body;

	ChannelManagerAdapter adapter;
	// 右滑手势返回
	GestureDetector mGestureDetector;

	// 是否有改变
	boolean hasChanged;

	// 已删除的频道
	private List<ChannelModal> del_data = new ArrayList<ChannelModal>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_channel_manager);
		ButterKnife.inject(this);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ImageButton btn_back = (ImageButton) findViewById(R.id.btn_left);
		// Registered on every resume; setOnClickListener replaces the earlier listener, so only
		// one is active.
		btn_back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				sendChannelData();
				PageController.finishWithAnimation(ChannelManagerActivity.this);

			}
		});
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		mGestureDetector = new GestureDetector(this, this);
		String cache = ChannelManager.getInstance().getHomeChannel();
		// With no cached string, neither the adapter nor the grid listeners are set up, so the
		// grid stays empty.
		if (cache != null) {
			List<ChannelModal> data = new ArrayList<ChannelModal>();
			// A parse failure stops the loop, but the items parsed before it are still shown by
			// showChannelView below.
			try {
				JSONArray cache_arr = new JSONArray(cache);
				for (int i = 0; i < cache_arr.length(); i++) {
					JSONObject js = cache_arr.getJSONObject(i);
					ChannelModal item = (ChannelModal) ParseJSONTools
							.getInstance().fromJsonToJava(js,
									ChannelModal.class);
					// The stored hasDel flag decides placement: clear goes to the grid, set goes
					// to the restore list.
					if (!item.hasDel) {
						data.add(item);
					} else {
						addMoreLay(item);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			showChannelView(data);
		}
		scroll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The detector returns false for the down event because onDown does, so the
				// ScrollView still handles its own scrolling.
				return mGestureDetector.onTouchEvent(event);
			}
		});
	}

	private void showChannelView(List<ChannelModal> data) {
		adapter = new ChannelManagerAdapter(this, data, 4);
		body.setAdapter(adapter);
		body.setWobbleInEditMode(false);
		body.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 stays fixed: it can neither enter edit mode here nor be removed by a
				// tap.
				if (position != 0) {
					body.startEditMode(position);
				}
				return true;
			}
		});

		body.setOnDragListener(new DynamicGridView.OnDragListener() {

			@Override
			public void onDragStarted(int position) {
			}

			@Override
			public void onDragPositionsChanged(int oldPosition, int newPosition) {
				hasChanged = true;
			}

		});

		body.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Removal needs more than two items, so the grid never drops below two; with 3
				// items a tap on position 1 leaves 2, and later taps do nothing.
				if (position != 0 && adapter.getCount() > 2) {
					addMoreLay((ChannelModal) adapter.getItem(position));
					adapter.remove(adapter.getItem(position));

					hasChanged = true;
					saveChannelData();
				}
			}

		});

		body.setOnDropListener(new DynamicGridView.OnDropListener() {

			@Override
			public void onActionDrop() {
				// Saves after each drop; hasChanged was already set during the drag if any
				// position moved.
				body.stopEditMode();
				saveChannelData();

			}
		});

	}

	private void addMoreLay(ChannelModal modal) {
		// Setting hasDel before the next save lets initData put this channel back in the restore
		// list on the next load.
		modal.hasDel = true;
		del_data.add(modal);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		View addView = LayoutInflater.from(this).inflate(
				R.layout.channel_add_item, null);
		TextView textView = (TextView) addView.findViewById(R.id.addText);
		textView.setText(modal.TypeName);
		ImageView addImageView = (ImageView) addView
				.findViewById(R.id.addMoreImg);
		if (CabSettingManager.getInstance().isLight) {
			textView.setTextColor(Color.BLACK);
			addImageView.setImageResource(R.drawable.btn_add_channel);
		} else {
			textView.setTextColor(0xff666666);
			addImageView.setImageResource(R.drawable.btn_dark_add_channel);
		}
		// The tag carries the channel so onClick can restore it from the tapped row.
		addView.setTag(modal);
		addView.setOnClickListener(this);
		more_body.addView(addView, params);
	}

	@Override
	protected void saveTemp(Bundle bundle) {
	}

	@Override
	protected void resumeTemp(Bundle bundle) {
	}

	@Override
	protected void initTitle(View v) {
		((TextView) findViewById(R.id.title_info)).setText("频道定制");
	}

	@Override
	public void onBackPressed() {
		// The broadcast goes out after super starts finishing the activity, and only when
		// something changed.
		super.onBackPressed();
		if (hasChanged) {
			sendChannelData();
		}
	}

	@Override
	public void onClick(View view) {
		// Reverses addMoreLay: the channel leaves del_data, loses hasDel, is appended to the end
		// of the grid, and its row is removed.
		ChannelModal temp = (ChannelModal) view.getTag();
		del_data.remove(temp);
		temp.hasDel = false;
		adapter.add(temp);
		more_body.removeView(view);
		hasChanged = true;
		saveChannelData();
	}

	/**
	 * 发送频道修改的消息
	 * 
	 */
	private void sendChannelData() {
		// The intent carries only the action string and no channel data.
		Intent intent = new Intent();
		intent.setAction("com.milelio.cablenet.channel");
		sendBroadcast(intent);
	}

	@SuppressWarnings("unchecked")
	private void saveChannelData() {
		// Grid items are written first in their current order, then deleted ones in deletion
		// order; for grid [A, B] and deleted [C], the cache becomes [A, B, C] with C flagged
		// hasDel.
		List<Object> save = adapter.getItems();
		JSONArray arr = new JSONArray();
		for (Object object : save) {
			ChannelModal modal = (ChannelModal) object;
			JSONObject obj = modal.toJsonObj();
			arr.put(obj);
		}
		for (ChannelModal object : del_data) {
			JSONObject del_obj = object.toJsonObj();
			arr.put(del_obj);
		}
		// The stored list is replaced whole on each call, so it holds both sections as they stand
		// now.
		ChannelManager.getInstance().saveHomeChannel(arr.toString());
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		// Only a mostly horizontal, left-to-right fling closes the screen, and this path sends no
		// change broadcast.
		if ((Math.abs(velocityX) > Math.abs(velocityY)) && velocityX > 0) {
			PageController.finishWithAnimation(this);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
