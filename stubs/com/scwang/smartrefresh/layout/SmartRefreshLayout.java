/*
 * Stand-in for the SmartRefreshLayout library (com.scwang.smartrefresh, 1.1.x), which no package
 * registry here serves: only the members this app calls.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Container of one content view (its child in the layout file) that refreshes or loads more.
 * A refresh starts with {@link #autoRefresh()} or when the content is pulled down past a
 * threshold; a load-more with {@link #autoLoadMore()} or when it is pulled up past it. Whether a
 * drag may start either is asked of the {@link ScrollBoundaryDecider} (by default: the content
 * cannot scroll further that way). While it runs, the header (top) or footer (bottom) floats over
 * the content; the finishRefresh / finishLoadMore calls end it. Only one of the two runs at a
 * time.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    /** Pull distance, in dp, that starts a refresh or a load-more. */
    private static final int TRIGGER_DP = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private ScrollBoundaryDecider mScrollBoundaryDecider;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableHeaderTranslationContent = true;
    private int mState = STATE_NONE;

    private float mDownY;
    /** 1 while a pull-down drag is tracked, -1 for a pull-up drag, 0 otherwise. */
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (TRIGGER_DP * context.getResources().getDisplayMetrics().density);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = (RefreshHeader) replaceInternal(mRefreshHeader, header, Gravity.TOP);
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mRefreshFooter = (RefreshFooter) replaceInternal(mRefreshFooter, footer, Gravity.BOTTOM);
        return this;
    }

    /**
     * Whether the content moves down with the header. This stand-in never moves the content
     * (the header floats over it), so the value is only kept.
     */
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /**
     * Sets the load-more listener; unless {@link #setEnableLoadMore(boolean)} was called, this
     * also enables load-more.
     */
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mScrollBoundaryDecider = boundary;
        return this;
    }

    /**
     * Starts a refresh at once (the header shows) and calls the refresh listener on the main
     * thread right after. Returns false (and does nothing) while refresh is disabled or a refresh
     * or load-more is running.
     */
    public boolean autoRefresh() {
        if (mState != STATE_NONE || !mEnableRefresh) {
            return false;
        }
        startRefresh(false);
        return true;
    }

    /**
     * Starts a load-more the same way as {@link #autoRefresh()}.
     */
    public boolean autoLoadMore() {
        if (mState != STATE_NONE || !mEnableLoadMore) {
            return false;
        }
        startLoadMore(false);
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishRefresh(true);
            }
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState == STATE_REFRESHING) {
            mState = STATE_NONE;
            endInternal(mRefreshHeader, success);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (mState == STATE_LOADING) {
            mState = STATE_NONE;
            endInternal(mRefreshFooter, success);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return mDragDirection != 0 || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return mEnableRefresh || mEnableLoadMore;
        }
        return mDragDirection != 0 || super.onTouchEvent(ev);
    }

    /**
     * Follows a vertical drag: once it passes the touch slop where the decider allows it, the
     * drag is taken; when the finger lifts past the trigger distance, the refresh or load-more
     * starts.
     */
    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0 && mState == STATE_NONE) {
                    float dy = ev.getY() - mDownY;
                    if (dy > mTouchSlop && mEnableRefresh && canRefresh()) {
                        mDragDirection = 1;
                    } else if (dy < -mTouchSlop && mEnableLoadMore && canLoadMore()) {
                        mDragDirection = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                float distance = (ev.getY() - mDownY) * mDragDirection;
                if (mDragDirection != 0 && distance >= mTriggerDistance && mState == STATE_NONE) {
                    if (mDragDirection > 0) {
                        startRefresh(true);
                    } else {
                        startLoadMore(true);
                    }
                }
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragDirection = 0;
                break;
            default:
                break;
        }
    }

    private boolean canRefresh() {
        View content = getContentView();
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canRefresh(content);
        }
        return content != null && !content.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        View content = getContentView();
        if (mScrollBoundaryDecider != null) {
            return mScrollBoundaryDecider.canLoadMore(content);
        }
        return content != null && !content.canScrollVertically(1);
    }

    /**
     * The first child that is neither the header nor the footer.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mRefreshHeader == null || child != mRefreshHeader.getView())
                    && (mRefreshFooter == null || child != mRefreshFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    private void startRefresh(boolean notifyNow) {
        mState = STATE_REFRESHING;
        startInternal(mRefreshHeader);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_REFRESHING && mRefreshListener != null) {
                    mRefreshListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        };
        if (notifyNow) {
            notify.run();
        } else {
            mHandler.post(notify);
        }
    }

    private void startLoadMore(boolean notifyNow) {
        mState = STATE_LOADING;
        startInternal(mRefreshFooter);
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        };
        if (notifyNow) {
            notify.run();
        } else {
            mHandler.post(notify);
        }
    }

    private void startInternal(RefreshInternal internal) {
        if (internal != null) {
            internal.getView().setVisibility(VISIBLE);
            internal.getView().bringToFront();
            internal.onStartAnimator(this);
        }
    }

    private void endInternal(RefreshInternal internal, boolean success) {
        if (internal != null) {
            internal.onFinish(this, success);
            internal.getView().setVisibility(GONE);
        }
    }

    /**
     * Swaps the old header or footer view for the new one, hidden, at the given edge.
     */
    private RefreshInternal replaceInternal(RefreshInternal old, RefreshInternal internal, int gravity) {
        if (old != null) {
            removeView(old.getView());
        }
        if (internal != null) {
            View view = internal.getView();
            view.setVisibility(GONE);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        }
        return internal;
    }
}
