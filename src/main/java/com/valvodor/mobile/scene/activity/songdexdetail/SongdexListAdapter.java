/*
 * Builds the rows of the current-songdex list, each showing a songdex cover, title and author.
 * Rows are recycled through a SongdexViewHolder kept as the view tag. Covers are loaded by
 * ImageLoader with cached display options.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SongdexListAdapter extends ArrayAdapter {
    public SongdexListAdapter(final Context context, final int n, final List list) {
        super(context, n, list);
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        final Songdex songdex;
        final LayoutInflater from;
        // Any exception while fetching the item or the inflater, such as a position outside the
        // list, returns the incoming view unchanged without binding.
        try {
            songdex = (Songdex) this.getItem(n);
            from = LayoutInflater.from(this.getContext());
        } catch (Exception ex) {
            return inflate;
        }
        SongdexViewHolder songdexViewHolder;
        if (inflate == null) {
            // The row layout is inflated here with no parent, whatever resource id was given to
            // the constructor.
            inflate = from.inflate(R.layout.current_songdex_detailitem,
                    (ViewGroup) null);
            songdexViewHolder = new SongdexViewHolder();
            songdexViewHolder.coverView = (ImageView) inflate
                    .findViewById(R.id.cover);
            songdexViewHolder.titleView = (TextView) inflate
                    .findViewById(R.id.title);
            songdexViewHolder.authorView = (TextView) inflate
                    .findViewById(R.id.author);
            inflate.setTag((Object) songdexViewHolder);
        } else {
            songdexViewHolder = (SongdexViewHolder) inflate.getTag();
        }
        // This is called on each bind, including for recycled rows, so the cover is requested
        // again for the row's current songdex.
        ImageLoader.getInstance().displayImage(songdex.coverUrl,
                songdexViewHolder.coverView,
                ImageLoaderHelper.getCachedOptions(),
                new SongdexImageLoadingListener(this));
        songdexViewHolder.titleView.setText((CharSequence) songdex.title);
        songdexViewHolder.authorView
                .setText((CharSequence) songdex.authorName);
        return inflate;
    }
}
