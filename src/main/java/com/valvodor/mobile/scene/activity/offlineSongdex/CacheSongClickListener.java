/*
 * Handles taps on a row of the cached-song list and branches on which child view was tapped: the
 * cache button, the favourite button, or anywhere else in the row. The TagSong at the tapped
 * position supplies an id, and the full Song is reloaded from SongDao so the handler acts on the
 * stored cache and like state. Deletion and unliking go through confirmation dialogs. Their
 * listeners, DeleteCacheConfirmListener and UnlikeConfirmListener, reach back through this
 * object's fragment field to edit fragment.songs and refresh the adapter. Any other tap starts
 * playback, either on a background task in a new single-cache scene or by jumping within the
 * current songdex.
 */
package com.valvodor.mobile.scene.activity.offlineSongdex;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.R;
import com.valvodor.mobile.scene.config.CacheStatus;
import com.valvodor.mobile.scene.component.ui.ToastUtils;
import com.valvodor.mobile.scene.component.ui.expandableLv.ExpandableChildClickListener;
import com.valvodor.mobile.scene.dao.SongDao;
import com.valvodor.mobile.scene.model.Scene;
import com.valvodor.mobile.scene.model.Song;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.model.TagSong;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.songbiz.SongBiz;
import com.valvodor.mobile.scene.songdex.SongdexBags;
import com.valvodor.mobile.scene.util.ClickEventReporter;
import com.valvodor.mobile.scene.util.DialogUtil;
import com.valvodor.mobile.scene.util.SceneUtil;
import com.valvodor.mobile.scene.util.ThreadUtil;

import java.util.ArrayList;

/**
 * 列表里item点击的处理
 *
 */
class CacheSongClickListener implements ExpandableChildClickListener {
    /**
     * Shared with the dialog listeners created below, which read songs, adapter and the base
     * activity through it.
     */
    final CacheSongsFragment fragment;

    CacheSongClickListener(final CacheSongsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChildClick(View parent,final View v, final int position) {
        // Rejects a null or empty list and a stale position; for example, a tap at position 5 on a
        // 5-entry list returns without doing anything.
        if (null != fragment.songs && fragment.songs.size() != 0 && position < fragment.songs.size()) {
            final TagSong item = (TagSong) fragment.songs.get(position);
            // A row whose song record is no longer in the database does nothing when tapped.
            Song song = SongDao.getInstance().findById(item.getId());
            if (null == song) {
                return;
            }
            int viewID = v.getId();
            // The cache button's action depends on the stored status: CACHED offers deletion,
            // CACHEING or CACHE_WAITING only report progress, and CACHE_NONEED, NULL or UN_CACHED
            // start a download. A status outside these three groups falls through with no action.
            if (viewID == R.id.cache_button) {
                if (song.cacheStatus.getCode() == CacheStatus.CACHED.getCode()) {
                    // 缓存的歌曲点击可删除
                    v.setBackgroundResource(R.drawable.cache_no);
                    // The icon was already switched to cache_no above; the dialog decides whether
                    // the cache is deleted, and DeleteCacheCancelListener only dismisses the
                    // dialog. An exception while building or showing the dialog is printed and
                    // ends the tap.
                    try {
                        DialogUtil.createAlertDialogBuilder(fragment.getBaseActivity())
                                .setTitle("提示")
                                .setCancelable(true)
                                .setMessage("您确定删除这首歌的缓存文件吗？")
                                .setPositiveButton(R.string.ok, new DeleteCacheConfirmListener(this, song, position, v))
                                .setNegativeButton(R.string.cancel,
                                        new DeleteCacheCancelListener(this)).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()
                        || song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                    // 缓存中，正在缓存
                    if (song.cacheStatus.getCode() == CacheStatus.CACHEING.getCode()) {
                        // A song that is caching gets the cache_red background, while a waiting
                        // song gets the spinning loader image below.
                        v.setBackgroundResource(R.drawable.cache_red);
                    } else if (song.cacheStatus.getCode() == CacheStatus.CACHE_WAITING.getCode()) {
                        // The cast to AnimationDrawable requires rotate_loader to be an
                        // animation-list drawable; start() is what makes it spin.
                        ImageView imv = (ImageView)v;
                        imv.setImageDrawable(fragment.getResources().getDrawable(R.drawable.rotate_loader));
                        AnimationDrawable ad = (AnimationDrawable)imv.getDrawable();
                        ad.start();
                    }
                    ToastUtils.makeText("正在缓存，请稍等").show();
                } else if (song.cacheStatus.getCode() == CacheStatus.CACHE_NONEED.getCode()
                        || song.cacheStatus.getCode() == CacheStatus.NULL.getCode()
                        || song.cacheStatus.getCode() == CacheStatus.UN_CACHED.getCode()
                        ) {
                    // 不缓存 点击可缓存
                    ToastUtils.makeText("开始缓存歌曲" + song.name).show();
                    // Passing false asks SongBiz to cache the song; DeleteCacheConfirmListener
                    // passes true to drop the cache instead.
                    SongBiz.cacheSong(song, false);
                    ImageView imv = (ImageView)v;
                    imv.setImageDrawable(fragment.getResources().getDrawable(R.drawable.rotate_loader));
                    AnimationDrawable ad = (AnimationDrawable)imv.getDrawable();
                    ad.start();
                    ClickEventReporter.onSingleSongCachePageDownload(fragment.getBaseActivity());
                }
            } else if (viewID == R.id.favor_button) {
                // Liking requires a logged-in user; otherwise an alert with the
                // login_required_when_like text is shown and the like state is unchanged.
                if (!SceneUtil.isLoggedIn()) {
                    String msg = fragment.getResources().getString(R.string.login_required_when_like);
                    DialogUtil.showAlertDialog(fragment.getActivity(), msg,false);
                    return;
                } else if (song.isLiked) {  // 取消收藏
                    try {
                        DialogUtil.createAlertDialogBuilder(fragment.getBaseActivity())
                                .setTitle("提示")
                                .setCancelable(true)
                                .setMessage("你确定要取消 \"收藏\" 这首歌吗？")
                                .setPositiveButton(R.string.ok, new UnlikeConfirmListener(this, v, song, item))
                                .setNegativeButton(R.string.cancel,
                                        new UnlikeCancelListener(this)).create().show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {    // 收藏
                    // Liking is applied at once, while unliking is confirmed first, because its
                    // listener may also remove the row and the database record.
                    v.setBackgroundResource(R.drawable.favorite_red);
                    SongBiz.toggleLike(song);
                }
            } else {
                // In offline mode, only songs whose status is exactly CACHED can play; every other
                // status shows a toast and returns.
                if (PlaybackState.isOfflineMode()) {  // 离线
                    if (song.cacheStatus != CacheStatus.CACHED) {   // 没有缓存
                        ToastUtils.makeText("您还没有缓存这首歌曲，离线时无法播放 :(").show();
                        return;
                    }
                }
                ToastUtils.makeText("即将播放:" + song.name).show();
                // The tapped song plays in a new single-cache scene, and the following checks
                // decide whether that scene differs from the one already selected.
                Scene scene = DefaultScenes.createSingleCacheScene();
                boolean hasSceneChanged = false;
                if (null == PlaybackState.selectedScene) {
                    hasSceneChanged = true;
                } else {
                    // The scene counts as changed when none was selected, or when both the id and
                    // the name differ; a match on either one keeps the current songdex. When a
                    // scene exists but the new one is null, this never counts as a change.
                    if (null != scene) {
                        if (PlaybackState.selectedScene.id != scene.id &&
                                !PlaybackState.selectedScene.name.equals(scene.name)) {
                            hasSceneChanged = true;
                        }
                    }
                }
                // The new scene is stored whether or not it changed, even when
                // createSingleCacheScene returned null.
                PlaybackState.selectedScene = scene;
                if (hasSceneChanged) {
                    // A changed scene hands playback to PlaySongTask on ThreadUtil's executor, so
                    // the click thread does not do the scene setup.
                    ThreadUtil.execute(new PlaySongTask(this, song));
                } else {
                    Songdex songdex = PlaybackState.getCurrentSongdex();
                    if (null != songdex && null != songdex.songList) {
                        // startIdx is the song's index in the current songdex, matched by id, or 0
                        // when the song is absent. For example, a song at index 3 of a 10-song
                        // list restarts the songdex from 3.
                        int startIdx = 0;
                        ArrayList<Song> orderList = songdex.songList;
                        for (int i=0; i<orderList.size(); i++) {
                            Song ss = orderList.get(i);     // 获取歌单里的歌
                            if (song.id == ss.id) {
                                startIdx = i;
                                break;
                            }
                        }
                        SongdexBags.playSongdexFrom(songdex, startIdx);
                    }
                    // If the selected song already matches the tapped one by id and name, only a
                    // play broadcast is sent; otherwise PlayerController.play starts the tapped
                    // song.
                    Song ocurrSong = PlaybackState.getSelectedSong();
                    if (null != ocurrSong
                            && ocurrSong.id == song.id
                            && ocurrSong.name.equals(song.name)) {
                        PlayerController.sendPlayBroadcast();
                    } else {    // 播放歌曲
                        PlayerController.play(song);
                    }
                }
            }
        }
    }
}
