/*
 * An AsyncTask that reads an asset text file in the background and shows it in a ProgressWebView
 * when done. doInBackground delegates to loadHtml, which reads the url given at construction
 * through the activity's application context. onPostExecute then hands the text to showHtml on the
 * main thread.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.util.codec.FileUtil;

class HtmlLoadTask extends AsyncTask {
    final SongdexExtraInfoActivity activity;
    private ProgressWebView webView;
    private String url;

    public HtmlLoadTask(final SongdexExtraInfoActivity activity, final ProgressWebView webView,
            final String url) {
        super();
        this.webView = null;
        this.url = null;
        this.activity = activity;
        this.webView = webView;
        this.url = url;
    }

    protected String loadHtml(final String... array) {
        return FileUtil.readAssetText(this.activity.getApplicationContext(), this.url);
    }

    protected void showHtml(final String s) {
        super.onPostExecute((Object) s);
        // The text is loaded as HTML data, decoded as UTF-8, with no history URL.
        this.webView.loadDataWithBaseURL("", s, "text/html", "UTF-8", null);
    }

    protected void updateProgress(final ProgressWebView... array) {
        super.onProgressUpdate((Object[]) array);
    }

    @Override
    protected Object doInBackground(final Object... array) {
        return this.loadHtml((String[]) array);
    }

    @Override
    protected void onPostExecute(final Object o) {
        this.showHtml((String) o);
    }

    @Override
    protected void onPreExecute() {
        // Prints a trace line to standard output before the default pre-execute step.
        System.out.println("pretExecute------");
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(final Object... array) {
        this.updateProgress((ProgressWebView[]) array);
    }

}
