package com.milelio.cablenet.widget.dragbox;

import java.util.ArrayList;
import java.util.List;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A grid whose cells can be reordered by dragging. startEditMode(position), usually called from
 * a long click, picks up that cell; as the finger moves over another cell the adapter (a
 * DynamicGridAdapterInterface) moves the item there, and lifting the finger drops it. The
 * adapter's getColumnCount sets the columns and canReorder guards both ends of each move.
 */
public class DynamicGridView extends GridView {

	public interface OnDragListener {

		void onDragStarted(int position);

		void onDragPositionsChanged(int oldPosition, int newPosition);
	}

	public interface OnDropListener {

		void onActionDrop();
	}

	private boolean isWobbleInEditMode = true;
	private boolean isEditMode;
	/** Adapter position of the cell under the finger, or INVALID_POSITION when none is held. */
	private int dragPosition = INVALID_POSITION;
	private OnDragListener onDragListener;
	private OnDropListener onDropListener;
	private final List<ObjectAnimator> wobbles = new ArrayList<ObjectAnimator>();

	public DynamicGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof DynamicGridAdapterInterface)
			setNumColumns(((DynamicGridAdapterInterface) adapter).getColumnCount());
	}

	/** Whether the cells rock while in edit mode. */
	public void setWobbleInEditMode(boolean wobbleInEditMode) {
		isWobbleInEditMode = wobbleInEditMode;
	}

	public void setOnDragListener(OnDragListener listener) {
		onDragListener = listener;
	}

	public void setOnDropListener(OnDropListener listener) {
		onDropListener = listener;
	}

	/**
	 * Enters edit mode holding the cell at position: the following finger moves drag it.
	 */
	public void startEditMode(int position) {
		isEditMode = true;
		if (position != INVALID_POSITION) {
			dragPosition = position;
			// Keeps an enclosing scroll view from taking the drag.
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			if (onDragListener != null)
				onDragListener.onDragStarted(position);
		}
		if (isWobbleInEditMode) {
			for (int i = 0; i < getChildCount(); i++) {
				ObjectAnimator wobble = ObjectAnimator.ofFloat(getChildAt(i), View.ROTATION, -2f, 2f);
				wobble.setDuration(160);
				wobble.setRepeatCount(ValueAnimator.INFINITE);
				wobble.setRepeatMode(ValueAnimator.REVERSE);
				wobble.start();
				wobbles.add(wobble);
			}
		}
		markDragged();
	}

	public void stopEditMode() {
		isEditMode = false;
		dragPosition = INVALID_POSITION;
		for (ObjectAnimator wobble : wobbles) {
			wobble.cancel();
			((View) wobble.getTarget()).setRotation(0);
		}
		wobbles.clear();
		markDragged();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Inside a ScrollView the grid is as tall as all its rows rather than one row.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
		// Cells are rebound after every move, so the held one is marked again.
		markDragged();
	}

	/** Shows the held cell faded and every other cell plain. */
	private void markDragged() {
		for (int i = 0; i < getChildCount(); i++) {
			boolean held = isEditMode && getFirstVisiblePosition() + i == dragPosition;
			getChildAt(i).setAlpha(held ? 0.5f : 1f);
		}
	}

	private boolean canReorder(int position) {
		return getAdapter() instanceof DynamicGridAdapterInterface
				&& ((DynamicGridAdapterInterface) getAdapter()).canReorder(position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a cell is held, every move is the drag, not a child's touch or a scroll.
		if (dragPosition != INVALID_POSITION)
			return true;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION)
			return super.onTouchEvent(ev);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int target = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (target != INVALID_POSITION && target != dragPosition && canReorder(dragPosition)
					&& canReorder(target)) {
				int from = dragPosition;
				((DynamicGridAdapterInterface) getAdapter()).reorderItems(from, target);
				dragPosition = target;
				// Rebinds every cell to the new order.
				invalidateViews();
				if (onDragListener != null)
					onDragListener.onDragPositionsChanged(from, target);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragPosition = INVALID_POSITION;
			markDragged();
			// Lets the grid end its own touch state; a long-pressed touch never clicks.
			super.onTouchEvent(ev);
			if (onDropListener != null)
				onDropListener.onActionDrop();
			return true;
		default:
			return true;
		}
	}
}
