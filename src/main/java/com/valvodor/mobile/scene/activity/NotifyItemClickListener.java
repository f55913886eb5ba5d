/*
 * Opens the song-list detail screen in the fragment's host activity for the related item of a
 * tapped notify row, after checking network access.
 */
package com.valvodor.mobile.scene.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.activity.songdexdetail.SongdexDetailActivity;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.model.Notify;
import com.valvodor.mobile.scene.util.net.NetworkUtil;

class NotifyItemClickListener implements AdapterView.OnItemClickListener {
    final NotifyListActivityFragment fragment;

    NotifyItemClickListener(final NotifyListActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtils.showToast(R.string.net_err);
            return;
        }
        // 列表位置比数据下标多一（首行为列表头）
        if (position < 1 || position > fragment.notifyList.size()) {
            return;
        }
        // The guard keeps position within 1 through notifyList size, so position - 1 is a valid
        // index; for example, the first data row at position 1 reads index 0.
        SongdexDetailActivity.start(fragment.getHostActivity(),
                ((Notify) fragment.notifyList.get(position - 1)).rel_ugc, true, false);
    }
}
