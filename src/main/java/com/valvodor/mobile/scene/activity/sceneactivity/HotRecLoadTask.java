/*
 * Loads the hot recommendation list in the background and hands it to the pager on the main
 * thread. doInBackground fetches the list and trims it to five records, and onPostExecute stores
 * it in pager.recs and builds the pages. A null or empty result leaves the pager untouched.
 */
package com.valvodor.mobile.scene.activity.sceneactivity;

import android.os.AsyncTask;

import com.valvodor.mobile.scene.model.SongdexRec;
import com.valvodor.mobile.scene.util.FeedApi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class HotRecLoadTask extends AsyncTask<Void, Void, List<SongdexRec>> {
    final SceneActivityHotfeedPager pager;

    HotRecLoadTask(SceneActivityHotfeedPager pager) {
        this.pager = pager;
    }

    protected List<SongdexRec> loadHotRecords(Void... args) {
        List<SongdexRec> recs = null;

        Map<String, List<?>> feed = FeedApi.loadHotSongdex();
        if (feed != null) {
            // The map value is cast without a check; the entry under this key is expected to hold
            // SongdexRec items.
            recs = (List<SongdexRec>) feed.get("hot_rec_list");
        }

        // keep at most five records
        if (recs != null && recs.size() >= 1) {
            // Trims to the first five records. With eight records keep stays 5 and a new five-item
            // list is built. With three, keep becomes 3 and the original list is returned as is.
            int keep = 5;
            if (keep > recs.size()) {
                keep = recs.size();
            }
            if (keep < recs.size()) {
                List<SongdexRec> sub = new ArrayList<SongdexRec>(keep);
                for (int i = 0; i < keep; ++i) {
                    sub.add(recs.get(i));
                }
                recs.clear();
                recs = sub;
            }
        } else {
            recs = null;
        }
        return recs;
    }

    protected void applyHotRecords(List<SongdexRec> recs) {
        if (recs == null || recs.size() < 1) {
            return;
        }

        pager.recs = recs;
        // Exceptions from initPages are caught and dropped, and pager.recs keeps the new list
        // either way.
        try { pager.initPages(); } catch (Exception e) { }
    }

    @Override
    protected List<SongdexRec> doInBackground(Void... params) {
        return loadHotRecords(params);
    }

    @Override
    protected void onPostExecute(List<SongdexRec> rec) {
        applyHotRecords(rec);
    }
}
