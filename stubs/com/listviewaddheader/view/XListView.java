// Stand-in for XListView of the listviewaddheader library (not had here): a ListView with pull-to-refresh and
// pull-to-load-more. A drag of at least 60dp down while the top of the list shows asks the listener to
// refresh; a drag of at least 60dp up while its end shows asks it to load more (when loading more is
// enabled). Each is asked again only after stopRefresh()/stopLoadMore(). As in the library, position 0 is the
// header (here empty), so the rows start at position 1; the refresh time set has nowhere to appear.
package com.listviewaddheader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class XListView extends ListView {

	private static final float PULL_DISTANCE_DP = 60;

	private IXListViewListener mListViewListener;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	private float mDownY;

	public XListView(Context context) {
		super(context);
		addHeaderView(new View(context), null, false);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context), null, false);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addHeaderView(new View(context), null, false);
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
	}

	public void stopLoadMore() {
		mPullLoading = false;
	}

	public void setRefreshTime(String time) {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
			float pulled = ev.getY() - mDownY;
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			if (pulled >= distance && atTop()) {
				startRefresh();
			} else if (-pulled >= distance && atEnd()) {
				startLoadMore();
			}
			break;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean atTop() {
		// the header row (position 0) has no height: the list is at its top while the row after it shows from its top
		if (getFirstVisiblePosition() > 1) {
			return false;
		}
		View first = getChildAt(0);
		return first == null || first.getTop() >= getListPaddingTop();
	}

	private boolean atEnd() {
		if (getLastVisiblePosition() < getCount() - 1) {
			return false;
		}
		View last = getChildAt(getChildCount() - 1);
		return last == null || last.getBottom() <= getHeight() - getListPaddingBottom();
	}

	private void startRefresh() {
		if (!mEnablePullRefresh || mPullRefreshing || mListViewListener == null) {
			return;
		}
		mPullRefreshing = true;
		mListViewListener.onRefresh();
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing || mListViewListener == null) {
			return;
		}
		mPullLoading = true;
		mListViewListener.onLoadMore();
	}
}
