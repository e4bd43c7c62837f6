/*
 * Wraps one inner ListView in a FrameLayout and keeps the load state in three flags that every
 * entry point reads: refreshing, loadingMore and hasMore. Requests come from startRefresh, from
 * the inner list's pull gesture or idle-at-bottom scroll, or from a tap on the footer row. Each of
 * these ends in startRefresh or loadMore, which set a flag before calling the listener. Only
 * stopRefresh clears a loading state, so the screen calls it once per onLoadData. It should come
 * after the new rows are in the adapter, because the empty view and the footer row read the
 * adapter's size.
 */
package com.zt.base.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zt.base.R;

import java.util.List;

/**
 * List with refresh and load-more. startRefresh (or pulling the list down from its top, when
 * refresh is enabled) shows "正在加载..." above the rows and the loading view, if one is set, and
 * asks the IOnLoadDataListener for a refresh (onLoadData(true)). When load-more is enabled, a
 * "加载更多" row closes the list: tapping it, or scrolling to it, asks for the next page
 * (onLoadData(false)). The screen answers with stopRefresh(list of the rows it got): that ends
 * the loading state, keeps the "加载更多" row only while pages come back non-empty, and shows the
 * empty view (message and picture, or the screen's own view) below any header views when the
 * answer was empty and the adapter holds no rows. Item clicks report adapter positions (header
 * rows not counted).
 */
public class UIListRefreshView extends FrameLayout {

    /**
     * Inner list. Being a non-static inner class lets its touch and scroll handlers reach this
     * view's flags and methods.
     */
    private final RefreshListView listView;
    /**
     * First header row of the list, added in the constructor, so views from addHeadView come after
     * it. It counts in getHeaderViewsCount.
     */
    private final LinearLayout headerContainer;
    private final TextView headerHint;
    private final FrameLayout emptyContainer;
    private final TextView defaultEmptyView;
    /**
     * Sits in the same footer as the empty container, below it. Its text switches between the idle
     * and the loading label.
     */
    private final TextView loadMoreView;
    private View loadingView;
    private ListAdapter adapter;
    private IOnLoadDataListener onLoadDataListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    /**
     * True from startRefresh until stopRefresh. While set, loadMore and a second startRefresh do
     * nothing.
     */
    private boolean refreshing;
    /**
     * True from loadMore until stopRefresh. startRefresh clears it, so a refresh can take over
     * from a pending page.
     */
    private boolean loadingMore;
    /**
     * Becomes false once an answer comes back empty and stays false until a later non-empty
     * answer. Until then neither the row nor scrolling asks for more.
     */
    private boolean hasMore = true;

    public UIListRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new RefreshListView(context);
        listView.setId(R.id.zt_refresh_list);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        headerContainer = new LinearLayout(context);
        headerContainer.setId(R.id.zt_refresh_header);
        headerHint = new TextView(context);
        headerHint.setText("正在加载...");
        headerHint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerHint.setTextColor(Color.parseColor("#666666"));
        headerHint.setGravity(Gravity.CENTER);
        headerHint.setPadding(0, dp(12), 0, dp(12));
        headerHint.setVisibility(View.GONE);
        headerContainer.addView(headerHint, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so taps on the hint row do nothing.
        listView.addHeaderView(headerContainer, null, false);

        // One footer holds both the empty view and the load-more row, so the empty view appears
        // below the header views and any rows.
        LinearLayout footer = new LinearLayout(context);
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.setId(R.id.zt_refresh_footer);
        emptyContainer = new FrameLayout(context);
        emptyContainer.setId(R.id.zt_refresh_empty);
        emptyContainer.setVisibility(View.GONE);
        defaultEmptyView = new TextView(context);
        defaultEmptyView.setText("暂无数据");
        defaultEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        defaultEmptyView.setTextColor(Color.parseColor("#999999"));
        defaultEmptyView.setGravity(Gravity.CENTER);
        defaultEmptyView.setCompoundDrawablePadding(dp(8));
        defaultEmptyView.setPadding(dp(16), dp(40), dp(16), dp(40));
        emptyContainer.addView(defaultEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.addView(emptyContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        loadMoreView = new TextView(context);
        loadMoreView.setText("加载更多");
        loadMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        loadMoreView.setTextColor(Color.parseColor("#666666"));
        loadMoreView.setGravity(Gravity.CENTER);
        loadMoreView.setPadding(0, dp(12), 0, dp(12));
        loadMoreView.setVisibility(View.GONE);
        // The tap goes through loadMore, so its guards apply: a tap while loading, or after an
        // empty page, is ignored.
        loadMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        footer.addView(loadMoreView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        listView.addFooterView(footer, null, false);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
        // Recomputes the footer row at once, because the row stays hidden while the adapter is
        // null or empty.
        updateLoadMoreView();
    }

    public void setOnLoadDataListener(IOnLoadDataListener listener) {
        this.onLoadDataListener = listener;
    }

    public RefreshListView getRefreshListView() {
        return listView;
    }

    public void setEnableRefresh(boolean enable) {
        // Read only when the pull gesture ends. Calling startRefresh directly ignores it.
        this.enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        this.enableLoadMore = enable;
        updateLoadMoreView();
    }

    /**
     * Shown over the list while a refresh runs.
     */
    public void setLoadingView(View view) {
        // Removes the previous loading view, so only one sits over the list.
        if (loadingView != null) {
            removeView(loadingView);
        }
        loadingView = view;
        // Added last, so it is drawn above the list. Its visibility follows the current state,
        // e.g. it shows straight away if set during a refresh.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        view.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    public void setEmptyView(View view) {
        emptyContainer.removeAllViews();
        emptyContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setEmptyMessage(String message) {
        defaultEmptyView.setText(message);
    }

    public void setEmptyDrawableId(int resId) {
        defaultEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void addHeadView(View view, boolean isSelectable) {
        listView.addHeaderView(view, null, isSelectable);
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with the built-in header and one view from addHeadView, a tap at list
                // position 2 becomes adapter position 0. Header and footer taps fall outside
                // 0..count-1 and are dropped.
                int adapterPosition = position - listView.getHeaderViewsCount();
                if (adapter != null && adapterPosition >= 0 && adapterPosition < adapter.getCount()) {
                    listener.onItemClick(parent, view, adapterPosition, id);
                }
            }
        });
    }

    public void startRefresh() {
        // A second call during a refresh neither calls the listener again nor resets the views.
        if (refreshing) {
            return;
        }
        refreshing = true;
        // Clears a pending load-more only in state. Its label keeps "正在加载..." until stopRefresh
        // resets it.
        loadingMore = false;
        // Hides the empty view while the loading hint shows.
        emptyContainer.setVisibility(View.GONE);
        headerHint.setVisibility(View.VISIBLE);
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoadData(true);
        }
    }

    private void loadMore() {
        // Does nothing while any load runs, when load-more is off, or after an empty answer.
        if (refreshing || loadingMore || !enableLoadMore || !hasMore) {
            return;
        }
        loadingMore = true;
        loadMoreView.setText("正在加载...");
        if (onLoadDataListener != null) {
            onLoadDataListener.onLoadData(false);
        }
    }

    /**
     * Ends a refresh or load-more with the rows it brought (null or empty: none).
     */
    public void stopRefresh(List list) {
        // Null and empty are treated alike. This one value decides both hasMore and the empty
        // view.
        boolean gotNothing = list == null || list.isEmpty();
        refreshing = false;
        loadingMore = false;
        // An empty page ends paging: pages of 20, 20, then 0 rows leave hasMore false and the row
        // hidden.
        hasMore = !gotNothing;
        headerHint.setVisibility(View.GONE);
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        loadMoreView.setText("加载更多");
        // Must run after hasMore is set, since it reads that flag.
        updateLoadMoreView();
        boolean adapterEmpty = adapter == null || adapter.isEmpty();
        // Shown only when both the answer and the adapter are empty. An empty load-more page over
        // existing rows keeps the rows and shows no empty view.
        emptyContainer.setVisibility(gotNothing && adapterEmpty ? View.VISIBLE : View.GONE);
    }

    private void updateLoadMoreView() {
        // Example: with load-more on, more pages expected and 5 rows in the adapter, the row
        // shows. With 0 rows it stays hidden, so an empty list has no "加载更多" row.
        boolean show = enableLoadMore && hasMore && adapter != null && !adapter.isEmpty();
        loadMoreView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private int dp(float value) {
        // Rounds dp to the nearest pixel. At density 2.0, 12 dp gives 24 px; at 1.5, 13 dp gives
        // 19.5 + 0.5 = 20.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The ListView inside a UIListRefreshView.
     */
    public class RefreshListView extends ListView {

        /**
         * Y of the finger at ACTION_DOWN when the list was at its top; -1 means this gesture
         * cannot refresh.
         */
        private float downY = -1;

        public RefreshListView(Context context) {
            super(context);
            setOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // getCount includes header and footer views, so this fires when the footer,
                    // the last item, is on screen as scrolling stops. loadMore's guards then
                    // decide whether anything happens.
                    if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() >= getCount() - 1) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                }
            });
        }

        /**
         * Text shown above the rows while a refresh runs.
         */
        public void setHeader_hint_loading(String hint) {
            headerHint.setText(hint);
        }

        public void startRefresh() {
            UIListRefreshView.this.startRefresh();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only a gesture that starts with the list at its top can become a
                    // pull-to-refresh.
                    downY = atTop() ? event.getY() : -1;
                    break;
                case MotionEvent.ACTION_UP:
                    // Example at density 2: the finger must lift more than 120 px below where it
                    // went down, and the list must still be at its top.
                    if (enableRefresh && downY >= 0 && atTop() && event.getY() - downY > dp(60)) {
                        UIListRefreshView.this.startRefresh();
                    }
                    downY = -1;
                    break;
                default:
                    break;
            }
            // Always passes the event on, so normal scrolling and item clicks keep working.
            return super.onTouchEvent(event);
        }

        private boolean atTop() {
            // At top when position 0 is the first visible item and its top edge is not above the
            // list. A list with no children counts as at top.
            return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
        }
    }
}
