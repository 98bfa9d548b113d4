/*
 * Extends ListView by handling touch moves itself before passing every event on to ListView. A
 * downward drag at the top stretches the header; releasing beyond its natural height starts a
 * refresh that lasts until stopRefresh, and anything shorter collapses it again. setPullLoadEnable
 * toggles the footer's visibility and its click listener together.
 */
package com.example.achcoasystemad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.achcoasystemad.R;

/**
 * A ListView with a pull-down header and a "more" footer, neither of them a selectable item, so
 * the first data row is at position 1. Pulling the list down past the header's height and letting
 * go calls onRefresh; tapping the footer calls onLoadMore.
 */
public class XListView extends ListView {
    /** The header grows by the pull's distance divided by this. */
    private static final float OFFSET_RATIO = 1.8f;

    private final View mHeaderView;
    private final TextView mHeaderHintView;
    private final TextView mHeaderTimeView;
    /**
     * The natural header height from R.dimen.xlistview_header_height; a release above it triggers
     * a refresh.
     */
    private final int mHeaderViewHeight;
    private final TextView mFooterView;
    private IXListViewListener mListViewListener;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that called onRefresh until stopRefresh; while it is true, drags no
     * longer resize the header.
     */
    private boolean mPullRefreshing = false;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last one.
     */
    private float mLastY;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderViewHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        View header = LayoutInflater.from(context).inflate(R.layout.xlistview_header, this, false);
        // The inner content view is the one resized; the outer header row stays in the list at
        // position 0.
        mHeaderView = header.findViewById(R.id.xlistview_header_content);
        mHeaderHintView = mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTimeView = mHeaderView.findViewById(R.id.xlistview_header_time);
        setHeaderHeight(0);
        // Added with isSelectable false so taps on it are not list item clicks.
        addHeaderView(header, null, false);
        mFooterView = (TextView) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, this, false);
        addFooterView(mFooterView, null, false);
        // The footer starts hidden and without a listener until a caller enables it.
        setPullLoadEnable(false);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mFooterView.setVisibility(enable ? VISIBLE : GONE);
        // Disabling sets the listener to null so a hidden footer cannot call onLoadMore.
        mFooterView.setOnClickListener(enable ? new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListViewListener != null) {
                    mListViewListener.onLoadMore();
                }
            }
        } : null);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    /** Ends the loading state that a pull started. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderHintView.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTimeView.setText(getContext().getString(R.string.xlistview_header_last_time, time));
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mHeaderView.getLayoutParams();
        // Clamped at 0 so an upward drag cannot give a negative height.
        params.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down.
                float deltaY = ev.getY() - mLastY;
                mLastY = ev.getY();
                // Only at the top of the list, and only for a downward drag or while the header is
                // already open, so an upward drag shrinks an open header instead of being ignored.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // E.g. a 90 px downward move adds 90 / 1.8 = 50 px to the header height.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RATIO));
                    mHeaderHintView.setText(getHeaderHeight() > mHeaderViewHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                }
                break;
            // Any other action, such as ACTION_UP or ACTION_CANCEL, settles the header.
            default:
                if (!mPullRefreshing && getHeaderHeight() > mHeaderViewHeight) {
                    mPullRefreshing = true;
                    mHeaderHintView.setText(R.string.xlistview_header_hint_loading);
                    // The header stays open at exactly its natural height while loading.
                    setHeaderHeight(mHeaderViewHeight);
                    if (mListViewListener != null) {
                        mListViewListener.onRefresh();
                    }
                } else if (!mPullRefreshing) {
                    setHeaderHeight(0);
                }
                break;
        }
        // ListView still gets every event, so scrolling and item clicks work alongside the pull.
        return super.onTouchEvent(ev);
    }

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
