// Stand-in for the listener of the XListView pull-to-refresh list (maxwin's XListView, published
// only as source): onRefresh() asks for a refresh, onLoadMore() for the next page.
package me.maxwin.view;

public interface IXListViewListener {

    /** Refresh (pull down at the top, or tap the header). */
    void onRefresh();

    /** Load more (tap the footer, or scroll to the end). */
    void onLoadMore();
}
