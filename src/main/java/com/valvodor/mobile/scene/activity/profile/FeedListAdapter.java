/*
 * Builds list rows for a user's feed, choosing one of four row layouts by Feed.type: uploaded
 * songdex, published songdex, liked song and timed UGC entry. getView sends each item to a binder
 * for its type. A binder reuses the recycled convertView when that view's string tag names the
 * same layout; otherwise it inflates a fresh layout and tags it. It then fills text, images and
 * colours from the feed's songdex, song or timeUgc. The published-songdex and time UGC rows also
 * attach play listeners that hand a songdex to PlayerController.
 */
package com.valvodor.mobile.scene.activity.profile;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.component.ui.strongimageview.StrongImageView;
import com.valvodor.mobile.scene.model.Feed;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TimeUgc;
import com.valvodor.mobile.scene.util.DateUtils;
import com.valvodor.mobile.scene.util.text.StringUtil;

import java.util.List;

class FeedListAdapter extends ArrayAdapter<Feed>
{
    /**
     * textViewResourceId only goes to the ArrayAdapter base; getView inflates every row from the
     * layouts chosen in the binders.
     */
    public FeedListAdapter(FeedListFragment fragment, Context context, int textViewResourceId, List<Feed> objects)
    {
        super(context, textViewResourceId, objects);
        this.fragment = fragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Feed types other than the four handled below return convertView unchanged, which may be
        // null or a row of another layout.
        View v = convertView;
        Feed feed = (Feed) getItem(position);
        // Each binder returns the view it filled, which may be a newly inflated one rather than
        // convertView.
        if (Feed.TYPE_UP_SONGDEX == feed.type)
        {
            v = bindUpSongdexView(v, feed);
        }
        else if (Feed.TYPE_PUBLISH_SONGDEX == feed.type)
        {
            v = bindPubSongdexView(v, feed);
        }
        else if (Feed.TYPE_LIKE_SONG == feed.type)
        {
            v = bindLikeSongView(v, feed);
        }
        else if (Feed.TYPE_PUBLISH_TIME_UGC == feed.type)
        {
            v = bindTimeUgcView(v, feed);
        }
        return v;
    }

    /**
     * Binds an uploaded-songdex row. If feed.songdex is null, the row is returned without setting
     * any field, so a recycled view keeps the text and images of the feed it showed before.
     */
    private View bindUpSongdexView(View view, Feed feed)
    {
        View v = view;
        Songdex songdex = feed.songdex;
        int resId = 0;
        LayoutInflater vi = LayoutInflater.from(getContext());

        // Recycled views may come from any of the feed layouts, and the tag string says which one.
        // A view tagged for another type is dropped and the upload layout is inflated instead.
        // Example: a row that last showed a liked song carries TAG_LIST_ITEM_LIKE_SONG and is
        // replaced here.
        if (v == null || !v.getTag().toString().equals("TAG_LIST_ITEM_UP_SONGDEX"))
        {
            resId = R.layout.feed_item_upload_list_item;
            v = vi.inflate(resId, null);
            v.setTag("TAG_LIST_ITEM_UP_SONGDEX");
        }
        if (songdex != null)
        {
            TextView dateText = (TextView) v.findViewById(R.id.feed_item_date);
            long time = feed.dateTime;
            dateText.setText(DateUtils.formatDateTimeToMinute(time));

            View opaView = v.findViewById(R.id.feed_item_opa_view);
            // An alpha of 128 out of 255 makes the overlay background about half transparent.
            opaView.getBackground().setAlpha(128);

            StrongImageView coverView = (StrongImageView) v.findViewById(R.id.feed_item_cover);
            RelativeLayout coverLayout = (RelativeLayout) v.findViewById(R.id.feed_item_cover_layout);
            StrongImageView topLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_left);
            StrongImageView topRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_right);
            StrongImageView bottomLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_left);
            StrongImageView bottomRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_right);
            // Cover rule: a non-blank coverUrl shows that single image. Otherwise, four or more
            // album tiny covers fill the 2x2 grid. Otherwise, the single view shows the first
            // song's normal cover.
            String cover = songdex.coverUrl;
            if (!StringUtil.isBlankOrNull(cover))
            {
                coverView.setVisibility(View.VISIBLE);
                coverLayout.setVisibility(View.INVISIBLE);

                coverView.setImageUrl(cover);
            }
            else
            {
                List<String> tinyCoverList = songdex.getAlbumTinyCover();
                // size() > 3 means at least four entries. With 6 tiny covers, indices 0 to 3 fill
                // top-left, top-right, bottom-left and bottom-right, and the rest are ignored.
                // With 3 tiny covers, the code falls through to the single-cover branch.
                if (tinyCoverList.size() > 3)
                {
                    // Each branch makes one of the single cover and the grid visible and the other
                    // INVISIBLE, not GONE, so the hidden one still takes its space in the layout.
                    coverView.setVisibility(View.INVISIBLE);
                    coverLayout.setVisibility(View.VISIBLE);

                    String tinyCover = tinyCoverList.get(0);
                    topLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(1);
                    topRight.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(2);
                    bottomLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(3);
                    bottomRight.setImageUrl(tinyCover);
                }
                else
                {
                    // This fallback reads songList.get(0) only when the song list is not empty.
                    coverView.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.INVISIBLE);

                    List<Song> songList = songdex.songList;
                    if (!songList.isEmpty())
                    {
                        Song firstSong = songList.get(0);
                        coverView.setImageUrl(firstSong.normalCover);
                    }
                }
            }

            TextView titleText = (TextView) v.findViewById(R.id.feed_item_name);
            titleText.setText(songdex.title);
            TextView countText = (TextView) v.findViewById(R.id.feed_item_count);
            // Produces a line such as "歌曲 12  |  收听 340" from the song list size and the total
            // play count.
            StringBuilder sb = new StringBuilder();
            sb.append("歌曲 ").append(songdex.songList.size());
            sb.append("  |  ");
            sb.append("收听 ").append(songdex.allPlayCount);
            countText.setText(sb.toString());
        }
        return v;
    }

    /**
     * Binds a published-songdex row with the same date, cover, title and count rules as
     * bindUpSongdexView. It uses its own layout and tag and adds a play button.
     */
    private View bindPubSongdexView(View view, Feed feed)
    {
        View v = view;
        Songdex songdex = feed.songdex;
        int resId = 0;
        LayoutInflater vi = LayoutInflater.from(getContext());

        if (v == null || !v.getTag().toString().equals("TAG_LIST_ITEM_PUB_SONGDEX"))
        {
            resId = R.layout.feed_item_product_list_item;
            v = vi.inflate(resId, null);
            v.setTag("TAG_LIST_ITEM_PUB_SONGDEX");
        }
        if (songdex != null)
        {
            TextView dateText = (TextView) v.findViewById(R.id.feed_item_date);
            long time = feed.dateTime;
            dateText.setText(DateUtils.formatDateTimeToMinute(time));

            View opaView = v.findViewById(R.id.feed_item_opa_view);
            opaView.getBackground().setAlpha(128);

            Button playBtn = (Button) v.findViewById(R.id.feed_item_product_play);
            // A new SongdexPlayListener is set on each bind with a songdex, replacing the one left
            // on a recycled row, so the button plays this row's songdex rather than the previous
            // one.
            playBtn.setOnClickListener(new SongdexPlayListener(this, songdex));

            StrongImageView coverView = (StrongImageView) v.findViewById(R.id.feed_item_cover);
            RelativeLayout coverLayout = (RelativeLayout) v.findViewById(R.id.feed_item_cover_layout);
            StrongImageView topLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_left);
            StrongImageView topRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_right);
            StrongImageView bottomLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_left);
            StrongImageView bottomRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_right);
            String cover = songdex.coverUrl;
            if (!StringUtil.isBlankOrNull(cover))
            {
                coverView.setVisibility(View.VISIBLE);
                coverLayout.setVisibility(View.INVISIBLE);

                coverView.setImageUrl(cover);
            }
            else
            {
                List<String> tinyCoverList = songdex.getAlbumTinyCover();
                if (tinyCoverList.size() > 3)
                {
                    coverView.setVisibility(View.INVISIBLE);
                    coverLayout.setVisibility(View.VISIBLE);

                    String tinyCover = tinyCoverList.get(0);
                    topLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(1);
                    topRight.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(2);
                    bottomLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(3);
                    bottomRight.setImageUrl(tinyCover);
                }
                else
                {
                    coverView.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.INVISIBLE);

                    List<Song> songList = songdex.songList;
                    if (!songList.isEmpty())
                    {
                        Song firstSong = songList.get(0);
                        coverView.setImageUrl(firstSong.normalCover);
                    }
                }
            }

            TextView titleText = (TextView) v.findViewById(R.id.feed_item_name);
            titleText.setText(songdex.title);
            TextView countText = (TextView) v.findViewById(R.id.feed_item_count);
            StringBuilder sb = new StringBuilder();
            sb.append("歌曲 ").append(songdex.songList.size());
            sb.append("  |  ");
            sb.append("收听 ").append(songdex.allPlayCount);
            countText.setText(sb.toString());
        }
        return v;
    }

    /**
     * Binds a liked-song row: date, half-transparent overlay, the song's normal cover, its name,
     * and its album name in the count field. A null song leaves a recycled row's old content in
     * place.
     */
    private View bindLikeSongView(View view, Feed feed)
    {
        View v = view;
        Song song = feed.song;
        int resId = 0;
        LayoutInflater vi = LayoutInflater.from(getContext());

        if (v == null || !v.getTag().toString().equals("TAG_LIST_ITEM_LIKE_SONG"))
        {
            resId = R.layout.feed_item_favour_list_item;
            v = vi.inflate(resId, null);
            v.setTag("TAG_LIST_ITEM_LIKE_SONG");
        }
        if (song != null)
        {
            TextView dateText = (TextView) v.findViewById(R.id.feed_item_favour_date);
            long time = feed.dateTime;
            dateText.setText(DateUtils.formatDateTimeToMinute(time));

            View opaView = v.findViewById(R.id.feed_item_opa_view);
            opaView.getBackground().setAlpha(128);

            StrongImageView coverView = (StrongImageView) v.findViewById(R.id.feed_item_favour_cover);
            coverView.setVisibility(View.VISIBLE);
            String cover = song.normalCover;
            coverView.setImageUrl(cover);

            TextView titleText = (TextView) v.findViewById(R.id.feed_item_favour_name);
            titleText.setText(song.name);
            TextView countText = (TextView) v.findViewById(R.id.feed_item_favour_count);
            countText.setText(song.albumName);
        }
        return v;
    }

    /**
     * Binds a timed UGC row. A blank shareImage selects the default layout; a non-blank one
     * selects the layout with a share image and a translucent info panel. Both then set the shared
     * play button, time of day and scene tag. When a songdex is present, they also set its
     * background, cover, title and author. A null timeUgc gets a new default layout returned with
     * nothing bound.
     */
    private View bindTimeUgcView(View view, Feed feed)
    {
        View v = view;
        TimeUgc timeUgc = feed.timeUgc;
        int resId = 0;
        LayoutInflater vi = LayoutInflater.from(getContext());

        // Inside this block song is read without a null check, so a time UGC with a null song
        // throws.
        if (timeUgc != null)
        {
            Songdex songdex = timeUgc.songdex;
            Song song = timeUgc.song;
            String shareImage = timeUgc.shareImage;
            if (StringUtil.isBlankOrNull(shareImage))
            {
                // The two time UGC layouts carry different tags, so a recycled default row is not
                // reused for a share-image entry, and the reverse also holds.
                if (v == null || !"TAG_LIST_ITEM_TIME_UGC_DEFAULT".equals(v.getTag().toString()))
                {
                    resId = R.layout.feed_item_our_sence_list_item;
                    v = vi.inflate(resId, null);
                    v.setTag("TAG_LIST_ITEM_TIME_UGC_DEFAULT");
                }
                View timeLayout = v.findViewById(R.id.feed_item_our_sence_time_layout);
                // The entry supplies its own colours: backgroundColor for the time strip and
                // secondaryTextColor for the song and artist names.
                timeLayout.setBackgroundColor(timeUgc.backgroundColor);
                TextView sName = (TextView) v.findViewById(R.id.feed_item_our_sence_time_s_name);
                sName.setText(song.name);
                sName.setTextColor(timeUgc.secondaryTextColor);
                TextView aName = (TextView) v.findViewById(R.id.feed_item_our_sence_time_artist_name);
                aName.setText(song.artistName);
                aName.setTextColor(timeUgc.secondaryTextColor);
            }
            else
            {
                if (v == null || !"TAG_LIST_ITEM_TIME_UGC_CUSTOM".equals(v.getTag().toString()))
                {
                    resId = R.layout.feed_item_our_sence_list_item_with_share_image;
                    v = vi.inflate(resId, null);
                    v.setTag("TAG_LIST_ITEM_TIME_UGC_CUSTOM");
                }

                FrameLayout infoLayout = (FrameLayout) v.findViewById(R.id.feed_item_our_sence_info_layout);
                // Puts a black panel at alpha 0x80, that is 128 of 255, over the share image.
                infoLayout.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));

                StrongImageView shareImageView = (StrongImageView) v.findViewById(R.id.feed_item_our_sence_share_image);
                ImageView timeLayout = (ImageView) v.findViewById(R.id.feed_item_our_sence_custom_time_layout);
                shareImageView.setImageUrl(shareImage);
                timeLayout.setBackgroundColor(timeUgc.backgroundColor);
                TextView sName = (TextView) v.findViewById(R.id.feed_item_our_sence_custom_s_name);
                sName.setText(song.name);
                sName.setTextColor(timeUgc.secondaryTextColor);
                TextView aName = (TextView) v.findViewById(R.id.feed_item_our_sence_custom_artist_name);
                aName.setText(song.artistName);
                aName.setTextColor(timeUgc.secondaryTextColor);
            }

            // Both time UGC layouts must contain feed_item_product_play and the other ids looked
            // up below. SongdexClickListener does nothing when songdex is null, so entries without
            // a songdex still get a working listener.
            Button playBtn = (Button) v.findViewById(R.id.feed_item_product_play);
            playBtn.setOnClickListener(new SongdexClickListener(this, songdex));

            TextView dateText = (TextView) v.findViewById(R.id.feed_item_our_sence_period);
            dateText.setText(DateUtils.formatTimeOfDay(timeUgc.time));
            dateText.setTextColor(timeUgc.primaryTextColor);
            TextView tagText = (TextView) v.findViewById(R.id.feed_item_our_sence_tag);
            String sceneTag = null;
            // A null scene falls back to the fixed tag text "听喜欢的"; otherwise the text comes from
            // scene.getNameByLanguage().
            if (timeUgc.scene != null)
            {
                sceneTag = timeUgc.scene.getNameByLanguage();
            }
            else
            {
                sceneTag = "听喜欢的";
            }
            tagText.setText(sceneTag);
            tagText.setTextColor(timeUgc.primaryTextColor);

            // Without a songdex the row stops here, leaving the background, cover, songdex title
            // and author as the recycled view last had them.
            if (songdex == null)
            {
                return v;
            }

            StrongImageView bg = (StrongImageView) v.findViewById(R.id.feed_item_our_sence_bg);
            StrongImageView coverView = (StrongImageView) v.findViewById(R.id.feed_item_our_sence_cover);
            RelativeLayout coverLayout = (RelativeLayout) v.findViewById(R.id.feed_item_our_sence_cover_layout);
            String cover = songdex.coverUrl;
            // The background follows the cover choice. With no songdex cover, it uses the song's
            // bigCover and the tiny-cover grid rule. With a songdex cover, it uses the song's
            // normalCover and shows that cover alone.
            if (StringUtil.isBlankOrNull(cover))
            {
                String backImage = song.bigCover;
                bg.setImageUrl(backImage);

                StrongImageView topLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_left);
                StrongImageView topRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_top_right);
                StrongImageView bottomLeft = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_left);
                StrongImageView bottomRight = (StrongImageView) v.findViewById(R.id.feed_item_cover_bottom_right);
                List<String> tinyCoverList = songdex.getAlbumTinyCover();
                // As in the songdex rows, at least four tiny covers are needed for the grid; with
                // fewer, the single view is used.
                if (tinyCoverList.size() > 3)
                {
                    coverView.setVisibility(View.INVISIBLE);
                    coverLayout.setVisibility(View.VISIBLE);

                    String tinyCover = tinyCoverList.get(0);
                    topLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(1);
                    topRight.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(2);
                    bottomLeft.setImageUrl(tinyCover);
                    tinyCover = tinyCoverList.get(3);
                    bottomRight.setImageUrl(tinyCover);
                }
                else
                {
                    coverView.setVisibility(View.VISIBLE);
                    coverLayout.setVisibility(View.INVISIBLE);

                    List<Song> songList = songdex.songList;
                    // As in the other binders, the first song's cover is read only when the song
                    // list is not empty.
                    if (!songList.isEmpty())
                    {
                        Song firstSong = songList.get(0);
                        coverView.setImageUrl(firstSong.normalCover);
                    }
                }
            }
            else
            {
                String backImage = song.normalCover;
                bg.setImageUrl(backImage);
                coverView.setVisibility(View.VISIBLE);
                coverLayout.setVisibility(View.INVISIBLE);

                coverView.setImageUrl(cover);
            }

            TextView sdName = (TextView) v.findViewById(R.id.feed_item_our_sence_sdname);
            sdName.setText(songdex.title);
            TextView sdAuthor = (TextView) v.findViewById(R.id.feed_item_our_sence_sdauthor);
            sdAuthor.setText(songdex.authorName);
        }
        else
        {
            // A null timeUgc always gets a freshly inflated default row, even when convertView is
            // already a default row.
            resId = R.layout.feed_item_our_sence_list_item;
            v = vi.inflate(resId, null);
            v.setTag("TAG_LIST_ITEM_TIME_UGC_DEFAULT");
        }
        return v;
    }

    final FeedListFragment fragment;
}
