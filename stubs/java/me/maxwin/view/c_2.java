// Stand-in for the listener of the XListView pull-to-refresh list (maxwin's XListView, published
// only as source): a() asks for a refresh, b() for the next page.
package me.maxwin.view;

public interface c_2 {

    /** Refresh (pull down at the top, or tap the header). */
    void a();

    /** Load more (tap the footer, or scroll to the end). */
    void b();
}
