package com.milelio.cablenet.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * Wraps a scrolling view so that pulling it down past its top, or up past its end, asks the
 * listener for fresh data. A pull reveals a loading row ("下拉刷新" / "上拉加载更多"); released
 * beyond the row's height it turns to "正在加载..." and calls the listener, and it stays so until
 * onRefreshComplete. The pull-down row is placed by the subclass (inside the content); the
 * pull-up row hangs below this view and is shown by scrolling this view up.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls are allowed: down only, or down and up (the default). */
	public enum Mode {
		PULL_FROM_START, BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	/** Finger travel per pixel the row opens. */
	private static final float FRICTION = 2f;

	/** The pull-down row; createRefreshableView puts it at the top of the content. */
	final LoadingLayout headerLayout;
	private final LoadingLayout footerLayout;
	private final T refreshableView;
	private final int touchSlop;
	private Mode mode = Mode.BOTH;
	private State state = State.RESET;
	private boolean isBeingDragged;
	private boolean isPullingDown;
	private float initialX;
	private float initialY;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerLayout = new LoadingLayout(context);
		headerLayout.setPullLabel("下拉刷新");
		headerLayout.setReleaseLabel("松开刷新");
		headerLayout.setRefreshingLabel("正在加载...");
		footerLayout = new LoadingLayout(context);
		footerLayout.setPullLabel("上拉加载更多");
		footerLayout.setReleaseLabel("松开加载更多");
		footerLayout.setRefreshingLabel("正在加载...");
		footerLayout.setVisibleHeight(footerLayout.fullHeight);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	/** Creates the content, with headerLayout as its first row. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Whether the content shows its very top, so a downward pull refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** Whether the content shows its very end, so an upward pull loads more. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
	}

	/**
	 * Closes the loading row after a refresh. Harmless when none is running, and may be called
	 * from inside the listener.
	 */
	public final void onRefreshComplete() {
		state = State.RESET;
		showHeader(0);
		headerLayout.pullToRefresh();
		footerLayout.pullToRefresh();
		scrollTo(0, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The content fills this view; the pull-up row sits just below, out of sight.
		refreshableView.layout(0, 0, r - l, b - t);
		footerLayout.layout(0, b - t, r - l, b - t + footerLayout.fullHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialX = ev.getX();
			initialY = ev.getY();
			isBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startPullIfMoved(ev);
			break;
		default:
			break;
		}
		// From the move that starts a pull on, the content gets a cancel and this view the rest.
		return isBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Reached only when the content did not take the touch.
			initialX = ev.getX();
			initialY = ev.getY();
			isBeingDragged = false;
			return state != State.REFRESHING && (isReadyForPullStart() || isReadyForPullEnd());
		case MotionEvent.ACTION_MOVE:
			startPullIfMoved(ev);
			if (isBeingDragged)
				showPull(ev.getY());
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!isBeingDragged)
				return false;
			isBeingDragged = false;
			showPull(ev.getY());
			if (state == State.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP)
				startRefreshing();
			else
				onRefreshComplete();
			return true;
		default:
			return isBeingDragged;
		}
	}

	/**
	 * Starts a pull once the finger has gone further than the touch slop, mostly vertically,
	 * away from an edge the content shows and the mode allows.
	 */
	private void startPullIfMoved(MotionEvent ev) {
		if (isBeingDragged || state == State.REFRESHING)
			return;
		float dy = ev.getY() - initialY;
		if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(ev.getX() - initialX))
			return;
		if (dy > 0 && isReadyForPullStart()) {
			isPullingDown = true;
			isBeingDragged = true;
		} else if (dy < 0 && mode == Mode.BOTH && isReadyForPullEnd()) {
			isPullingDown = false;
			isBeingDragged = true;
		}
	}

	/** Opens the pull-down row to this height; a subclass may also bring the row into sight. */
	protected void showHeader(int height) {
		headerLayout.setVisibleHeight(height);
	}

	/** Opens the row by the finger's travel and shows whether letting go would refresh. */
	private void showPull(float y) {
		int pull = Math.max(0, Math.round((isPullingDown ? y - initialY : initialY - y) / FRICTION));
		LoadingLayout row;
		if (isPullingDown) {
			row = headerLayout;
			showHeader(pull);
		} else {
			row = footerLayout;
			scrollTo(0, Math.min(pull, row.fullHeight));
		}
		if (pull >= row.fullHeight) {
			if (state != State.RELEASE_TO_REFRESH) {
				state = State.RELEASE_TO_REFRESH;
				row.releaseToRefresh();
			}
		} else if (state != State.PULL_TO_REFRESH) {
			state = State.PULL_TO_REFRESH;
			row.pullToRefresh();
		}
	}

	private void startRefreshing() {
		state = State.REFRESHING;
		if (isPullingDown) {
			showHeader(headerLayout.fullHeight);
			headerLayout.refreshing();
		} else {
			scrollTo(0, footerLayout.fullHeight);
			footerLayout.refreshing();
		}
		if (onRefreshListener != null)
			onRefreshListener.onRefresh(this);
		if (onRefreshListener2 != null) {
			if (isPullingDown)
				onRefreshListener2.onPullDownToRefresh(this);
			else
				onRefreshListener2.onPullUpToRefresh(this);
		}
	}
}
