/*
 * Returns the tapped position to the calling screen under the extra "SongDexListSelect" with
 * RESULT_OK, then closes the list activity. In empty mode, taps are ignored and the activity stays
 * open.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SongdexItemClickListener implements AdapterView.OnItemClickListener {
    final CurrentSongdexListActivity activity;

    SongdexItemClickListener(CurrentSongdexListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.emptyMode) {
            Intent data = new Intent();
            data.putExtra("SongDexListSelect", position);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}
