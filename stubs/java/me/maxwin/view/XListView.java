// Stand-in for maxwin's XListView (a pull-to-refresh ListView published only as source): a small
// working ListView with one header row (pull down or tap: refresh) and a footer row (tap, or
// scroll to the end: load more), built from framework views in code.
package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    private final TextView header;
    private final TextView footer;
    private final int pullThreshold;
    private IXListViewListener listener;
    private OnScrollListener outerScrollListener;
    private boolean refreshEnabled = true;
    private boolean loadEnabled = false;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        pullThreshold = pad * 5;
        header = row(context, pad, "下拉刷新");
        footer = row(context, pad, "查看更多");
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRefresh();
            }
        });
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        // Both rows keep their full height at all times in this stub, while maxwin's header starts
        // at zero height, grows with the pull and springs back afterwards.
        addHeaderView(wrap(context, header), null, false);
        addFooterView(wrap(context, footer), null, false);
        footer.setVisibility(GONE);
        super.setOnScrollListener(this);
    }

    private static TextView row(Context context, int pad, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    // A hidden row leaves an empty wrapper of no height, so positions never shift.
    private static View wrap(Context context, View row) {
        LinearLayout box = new LinearLayout(context);
        box.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return box;
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        refreshEnabled = enable;
        header.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    /** Ends a refresh or a load-more. */
    public void stopLoading() {
        refreshing = false;
        loading = false;
        header.setText("下拉刷新");
        footer.setText("查看更多");
    }

    private void startRefresh() {
        if (!refreshEnabled || refreshing || listener == null) {
            return;
        }
        refreshing = true;
        header.setText("正在刷新...");
        listener.onRefresh();
    }

    private void startLoadMore() {
        if (!loadEnabled || loading || listener == null) {
            return;
        }
        loading = true;
        footer.setText("正在加载...");
        listener.onLoadMore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (refreshEnabled && !refreshing && downY >= 0 && getFirstVisiblePosition() == 0) {
                    // Only the header text changes while pulling here; maxwin's list stretches the
                    // header by the pull distance and also shows the last refresh time.
                    header.setText(ev.getRawY() - downY > pullThreshold ? "松开刷新" : "下拉刷新");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (downY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - downY > pullThreshold) {
                    startRefresh();
                } else if (!refreshing) {
                    header.setText("下拉刷新");
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        outerScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a scroll the user made loads more, so a short list does not load by itself.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()) {
            startLoadMore();
        }
        if (outerScrollListener != null) {
            outerScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (outerScrollListener != null) {
            outerScrollListener.onScroll(view, first, visible, total);
        }
    }
}
