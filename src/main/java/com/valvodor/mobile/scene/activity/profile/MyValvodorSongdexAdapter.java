/*
 * List adapter for the profile page that turns each SongdexListItem into one of four row layouts;
 * getView picks the layout from the item's type. The three songdex rows follow one pattern:
 * inflate a layout, look up a cover, a four-cover container and four icons, and pass them with the
 * item's songdex to the fragment's bindSongdexViews. The liked-song row instead loads the latest
 * song's cover through the image loader. Each row gets click listeners that hold this adapter and
 * reach the fragment through its fragment field.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 个人界面歌单列表适配器.
 */
class MyValvodorSongdexAdapter extends ArrayAdapter<SongdexListItem> {

    /**
     * Owning profile fragment. The click and image listeners created here read it through
     * adapter.fragment to get counts and a launch context.
     */
    final MyValvodorActivityFragment fragment;

    /**
     * 构造方法.
     *
     * @param fragment 当前所属个人主界面标签页
     * @param context 上下文
     * @param textViewResourceId 列表项资源ID
     * @param objects SongdexListItem列表
     */
    public MyValvodorSongdexAdapter(MyValvodorActivityFragment fragment, Context context, int textViewResourceId,
            SongdexListItem[] objects) {
        // ArrayAdapter wraps the array in a fixed-size list, so calling add, insert or remove on
        // this adapter throws UnsupportedOperationException.
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    /**
     * 创建赞过的歌单项.
     *
     * @param item 歌单项
     * @return 赞过的歌单View
     */
    private View buildUpSongdexView(final SongdexListItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final Songdex songdex = item.songdex;

        // With a null parent, the layout_* attributes on the row's root element are not applied,
        // and the ListView supplies default layout params.
        View view = inflater.inflate(R.layout.my_valvodor_up_songdex_item, null);
        TextView countText = (TextView) view.findViewById(R.id.my_valvodor_up_songdex_num);
        // A layout without this TextView simply skips the count. With a count of 3, the text shows
        // "赞" on one line and "3 个歌单" on the next.
        if (countText != null) {
            countText.setText(new StringBuilder().append("赞\n").append(item.count).append(" 个歌单")
                    .toString());
        }
        ImageView coverView = (ImageView) view.findViewById(R.id.my_valvodor_up_songdex_item_songdex_cover);
        View containerView = view.findViewById(R.id.my_valvodor_up_songdex_item_4cover);
        ImageView likeIcon = (ImageView) view.findViewById(R.id.my_valvodor_up_songdex_item_cover_1);
        ImageView playIcon = (ImageView) view.findViewById(R.id.my_valvodor_up_songdex_item_cover_2);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.my_valvodor_up_songdex_item_cover_3);
        ImageView moreIcon = (ImageView) view.findViewById(R.id.my_valvodor_up_songdex_item_cover_4);
        // The songdex comes from the item and is null unless it was assigned after the
        // SongdexListItem constructor. It is passed on unchanged.
        fragment.bindSongdexViews(songdex, coverView, containerView, likeIcon, playIcon, shareIcon, moreIcon);

        // 点击时打开赞过的歌单列表
        view.setOnClickListener(new UpSongdexClickListener(this));

        return view;
    }

    /**
     * 创建发布歌单项.
     *
     * @param item 歌单项
     * @return 发布歌单View
     */
    private View buildPubSongdexView(final SongdexListItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final Songdex songdex = item.songdex;

        View view = inflater.inflate(R.layout.my_valvodor_pub_songdex_item, null);
        TextView titleText = (TextView) view.findViewById(R.id.my_valvodor_pub_songdex_num);
        if (titleText != null) {
            // The newline splits the label from the number. A count of 0 shows "发表" over "0 个歌单",
            // and a click on that row only shows a toast, per PubSongdexClickListener.
            titleText.setText(new StringBuilder().append("发表\n").append(item.count).append(" 个歌单")
                    .toString());
        }
        ImageView coverView = (ImageView) view.findViewById(R.id.my_valvodor_pub_songdex_item_songdex_cover);
        View containerView = view.findViewById(R.id.my_valvodor_pub_songdex_item_4cover);
        ImageView likeIcon = (ImageView) view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_1);
        ImageView playIcon = (ImageView) view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_2);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_3);
        ImageView moreIcon = (ImageView) view.findViewById(R.id.my_valvodor_pub_songdex_item_cover_4);
        fragment.bindSongdexViews(songdex, coverView, containerView, likeIcon, playIcon, shareIcon, moreIcon);

        // 点击时打开发布歌单列表
        view.setOnClickListener(new PubSongdexClickListener(this));

        return view;
    }

    /**
     * 创建最近浏览歌单项.
     *
     * @param item 歌单项
     * @return 最近浏览歌单View
     */
    private View buildRecentSongdexView(final SongdexListItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        final Songdex songdex = item.songdex;

        // This layout has no count text, and its click listener opens the recent list without
        // checking any count.
        View view = inflater.inflate(R.layout.my_valvodor_recent_songdex_item, null);
        ImageView coverView = (ImageView) view.findViewById(R.id.my_valvodor_recent_songdex_item_songdex_cover);
        View containerView = view.findViewById(R.id.my_valvodor_recent_songdex_item_4cover);
        ImageView likeIcon = (ImageView) view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_1);
        ImageView playIcon = (ImageView) view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_2);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_3);
        ImageView moreIcon = (ImageView) view.findViewById(R.id.my_valvodor_recent_songdex_item_cover_4);
        fragment.bindSongdexViews(songdex, coverView, containerView, likeIcon, playIcon, shareIcon, moreIcon);

        // 点击时打开最近浏览歌单列表
        view.setOnClickListener(new RecentSongdexClickListener(this));

        return view;
    }

    /**
     * 创建喜欢歌曲项.
     *
     * @param item 歌单项
     * @return 喜欢歌单View
     */
    private View buildLikedSongView(final SongdexListItem item) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View view = inflater.inflate(R.layout.my_valvodor_liked_song_item, null);
        View containerView = view.findViewById(R.id.my_valvodor_liked_songs_random);
        // Setting a listener makes this container clickable, so taps inside it go to
        // CacheSongdexClickListener. Taps on the rest of the row reach the LikedSongsClickListener
        // set on the root view.
        containerView.setOnClickListener(new CacheSongdexClickListener(this));
        ImageView coverView = (ImageView) view.findViewById(R.id.my_valvodor_liked_song_one_album);

        // 有歌曲时显示其封面
        Song latestSong = item.song;
        // The cover is made visible only when the item carries a song; otherwise it keeps the
        // visibility the layout declares. The image loads asynchronously from the song's bigCover
        // using the cached display options.
        if (latestSong != null) {
            coverView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(latestSong.bigCover, coverView,
                    ImageLoaderHelper.getCachedOptions(),
                    new SongdexCoverImageListener(this));
        }

        // 设置红心曲目数量
        TextView titleText = (TextView) view.findViewById(R.id.my_valvodor_liked_songs_num);
        if (titleText != null) {
            // A count of 5 shows "红心曲目" over "5 个曲目".
            titleText.setText(new StringBuilder().append("红心曲目\n").append(item.count)
                    .append(" 个曲目").toString());
        }

        // 点击时打开喜欢歌单列表
        view.setOnClickListener(new LikedSongsClickListener(this));

        return view;
    }

    /**
     * For the four handled types, a fresh view is inflated on every call and convertView is
     * discarded. For LIST_ITEM_TYPE_NULL and LIST_ITEM_TYPE_CACHE_SONGDEX no builder runs, and the
     * convertView passed in, possibly null, is returned as is.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 从列表项数据构建列表项视图出来
        SongdexListItem item = getItem(position);
        switch (item.type) {
            case LIST_ITEM_TYPE_RECENT_SONGDEX:
                convertView = buildRecentSongdexView(item);
                break;
            case LIST_ITEM_TYPE_LIKE_SONG:
                convertView = buildLikedSongView(item);
                break;
            case LIST_ITEM_TYPE_UP_SONGDEX:
                convertView = buildUpSongdexView(item);
                break;
            case LIST_ITEM_TYPE_PUB_SONGDEX:
                convertView = buildPubSongdexView(item);
                break;
            default:
                break;
        }
        return convertView;
    }
}
