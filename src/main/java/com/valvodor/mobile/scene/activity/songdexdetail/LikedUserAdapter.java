/*
 * Feeds the liked-users list of SongdexLikedUserActivity; each row shows a user's head image and
 * name. Rows are recycled through a LikedUserViewHolder stored as the view tag. Each bind starts
 * an ImageLoader request with a fresh LikedUserImageListener.
 */
package com.valvodor.mobile.scene.activity.songdexdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.User;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

class LikedUserAdapter extends ArrayAdapter {
    /**
     * This is the same list handed to ArrayAdapter. getCount reads its size, so it must not be
     * null.
     */
    private ArrayList users;
    final SongdexLikedUserActivity activity;

    public LikedUserAdapter(final SongdexLikedUserActivity activity, final Context context,
            final int n, final ArrayList list) {
        super(context, n, list);
        this.activity = activity;
        this.users = null;
        this.users = list;
    }

    @Override
    public int getCount() {
        return this.users.size();
    }

    @Override
    public View getView(final int n, View inflate, final ViewGroup viewGroup) {
        LikedUserViewHolder likedUserViewHolder;
        if (inflate == null) {
            // The row is inflated with the activity's inflater and no parent. The holder keeps the
            // found child views, so recycled rows skip findViewById.
            inflate = this.activity.getLayoutInflater().inflate(R.layout.songdex_detail_like_item,
                    (ViewGroup) null);
            likedUserViewHolder = new LikedUserViewHolder(this.activity);
            likedUserViewHolder.coverView = (ImageView) inflate.findViewById(R.id.about_version_tv);
            likedUserViewHolder.nameView = (TextView) inflate.findViewById(R.id.name);
            inflate.setTag((Object) likedUserViewHolder);
        } else {
            likedUserViewHolder = (LikedUserViewHolder) inflate.getTag();
        }
        // getItem reads the list given to the superclass, so n must be below getCount.
        final User user = (User) this.getItem(n);
        ImageLoader.getInstance().displayImage(user.normalHead, likedUserViewHolder.coverView,
                ImageLoaderHelper.getPlainOptions(), new LikedUserImageListener(this));
        likedUserViewHolder.nameView.setText((CharSequence) user.name);
        return inflate;
    }
}
