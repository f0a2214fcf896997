/*
 * Shows one adapter item at a time, replacing its single child on every selection change and
 * passing the previous child back to the adapter for reuse. A horizontal swipe past the touch slop
 * moves one item forward or back. An optional Handler-driven timer advances one item every
 * mTimeSpan milliseconds; it pauses while a finger is down and resumes on release. A linked
 * CircleFlowIndicator is asked to relayout and redraw whenever the item or the dot count changes,
 * and it reads both back through getIndicatorCount and getIndicatorPosition.
 */
package com.ls.bs.android.lsviewflow;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * 每次显示适配器中的一项：左右滑动切换，可按固定间隔自动切换到下一项，
 * 并让 CircleFlowIndicator 显示当前位置。
 */
public class ViewFlow extends AdapterView<Adapter> {

	private Adapter mAdapter;
	private int mCurrentPosition = 0;
	private View mCurrentView;
	/** 实际的项数(指示器的点数)，适配器可以是循环的 */
	private int mSideBuffer = 1;
	private CircleFlowIndicator mIndicator;

	/**
	 * Default auto-advance interval, in milliseconds.
	 */
	private long mTimeSpan = 3000;
	/**
	 * Remembers that auto flow was requested, so that touch release and reattachment to a window
	 * can restart the timer. The posted runnable itself is removed on touch down and on detach.
	 */
	private boolean mAutoFlow = false;
	private final Handler mHandler = new Handler();
	/**
	 * Advances one item and reschedules itself, so once posted it keeps running until
	 * removeCallbacks. Because setSelection clamps at the last position, a finite adapter stops
	 * moving at its end.
	 */
	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			setSelection(mCurrentPosition + 1);
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	private float mInitialX, mInitialY;
	private boolean mIsBeingDragged = false;
	/**
	 * Distance in pixels that a finger must travel before a horizontal drag starts.
	 */
	private final int mTouchSlop;

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		// A new adapter always starts at its first item.
		mCurrentPosition = 0;
		showCurrent();
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		// Clamps into 0..count-1: with 5 items, 7 becomes 4 and -1 becomes 0. With ImageAdapter's
		// Integer.MAX_VALUE count, swiping back from 0 stays at 0.
		mCurrentPosition = Math.max(0, Math.min(position, mAdapter.getCount() - 1));
		showCurrent();
	}

	/** 设置实际的项数 */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
		refreshIndicator();
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		// Links both ways so the indicator can query this view for its dots.
		mIndicator.setViewFlow(this);
		refreshIndicator();
	}

	/** 自动切换的间隔(毫秒) */
	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removing first keeps repeated calls from stacking several runnables on the handler.
		mHandler.removeCallbacks(mAutoFlowRunnable);
		mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	public void stopAutoFlowTimer() {
		mAutoFlow = false;
		mHandler.removeCallbacks(mAutoFlowRunnable);
	}

	/** 指示器的点数 */
	int getIndicatorCount() {
		if (mAdapter == null) {
			return 0;
		}
		// The dot count is mSideBuffer capped by the adapter count: 3 with a looping image adapter
		// and mSideBuffer 3, but 2 if the adapter has only 2 items.
		return Math.max(0, Math.min(mSideBuffer, mAdapter.getCount()));
	}

	/** 指示器中当前的点 */
	int getIndicatorPosition() {
		int count = getIndicatorCount();
		// Folds the position onto the dots: position 7 with 3 dots gives dot 1.
		return count == 0 ? 0 : mCurrentPosition % count;
	}

	private void refreshIndicator() {
		if (mIndicator != null) {
			mIndicator.requestLayout();
			mIndicator.invalidate();
		}
	}

	private void showCurrent() {
		// Keeps the old child so the adapter can reuse it as convertView.
		View recycled = mCurrentView;
		// The InLayout variants don't request a layout on each call; requestLayout below does that
		// once.
		removeAllViewsInLayout();
		mCurrentView = null;
		if (mAdapter != null && mAdapter.getCount() > 0) {
			mCurrentView = mAdapter.getView(mCurrentPosition, recycled, this);
			ViewGroup.LayoutParams lp = mCurrentView.getLayoutParams();
			if (lp == null) {
				// Adapter views without their own params fill this view.
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(mCurrentView, 0, lp, true);
		}
		requestLayout();
		invalidate();
		refreshIndicator();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mCurrentView == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		ViewGroup.LayoutParams lp = mCurrentView.getLayoutParams();
		mCurrentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
				getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
		setMeasuredDimension(resolveSize(mCurrentView.getMeasuredWidth(), widthMeasureSpec),
				resolveSize(mCurrentView.getMeasuredHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (mCurrentView != null) {
			// Re-measures with exact specs when the final bounds differ from the measured size, so
			// the child always fills this view.
			if (mCurrentView.getMeasuredWidth() != right - left || mCurrentView.getMeasuredHeight() != bottom - top) {
				mCurrentView.measure(MeasureSpec.makeMeasureSpec(right - left, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(bottom - top, MeasureSpec.EXACTLY));
			}
			mCurrentView.layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(event);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchEnd(event, false);
			break;
		}
		// Returning true once a horizontal drag starts takes the gesture from the child, such as
		// an ImageView with a click listener. Later moves and the release then go to onTouchEvent.
		// A release still seen here comes from an undecided gesture, so it passes false and no
		// page switch happens.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			break;
		case MotionEvent.ACTION_MOVE:
			checkStartDrag(event);
			break;
		case MotionEvent.ACTION_UP:
			touchEnd(event, true);
			break;
		case MotionEvent.ACTION_CANCEL:
			touchEnd(event, false);
			break;
		}
		// Always consuming the event keeps move and up events coming to this view even when the
		// down landed on no clickable child.
		return true;
	}

	private void touchDown(MotionEvent event) {
		mInitialX = event.getX();
		mInitialY = event.getY();
		// Each new gesture starts out undecided.
		mIsBeingDragged = false;
		// 手指按下时暂停自动切换
		mHandler.removeCallbacks(mAutoFlowRunnable);
	}

	private void checkStartDrag(MotionEvent event) {
		if (mIsBeingDragged) {
			return;
		}
		float dx = event.getX() - mInitialX;
		float dy = event.getY() - mInitialY;
		// A drag starts only for motion that is more horizontal than vertical and beyond the slop,
		// which leaves vertical gestures to an enclosing scroller.
		if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
			mIsBeingDragged = true;
			if (getParent() != null) {
				// Stops ancestors from intercepting the rest of the gesture once it is claimed
				// here.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	/** 手指抬起：向左滑显示下一项，向右滑显示上一项 */
	private void touchEnd(MotionEvent event, boolean switchPage) {
		if (switchPage && mIsBeingDragged) {
			float dx = event.getX() - mInitialX;
			// A finger that ends left of its down point (negative dx) shows the next item; any
			// other end point shows the previous item.
			if (dx < 0) {
				setSelection(mCurrentPosition + 1);
			} else {
				setSelection(mCurrentPosition - 1);
			}
		}
		mIsBeingDragged = false;
		if (mAutoFlow) {
			mHandler.removeCallbacks(mAutoFlowRunnable);
			// Restarts the full interval from the release, so an item shown after a swipe stays
			// for at least mTimeSpan.
			mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			// Resumes auto flow on reattachment, because onDetachedFromWindow removes the runnable
			// but leaves mAutoFlow set.
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mAutoFlowRunnable);
	}
}
