/*
 * Starts and resumes songdex playback through static calls into the shared PlaybackState and
 * PlaybackQueues. playSongdex builds a SongdexPlayState and applies it through
 * SongdexBags.applySongdexBag. It then broadcasts, in order, an open-player or
 * changed-without-redirect event, a play request and a change-finished event.
 */
package com.valvodor.mobile.scene.songdex;

import android.content.Intent;

import com.valvodor.mobile.app.PlaybackQueues;
import com.valvodor.mobile.app.PlaybackState;
import com.valvodor.mobile.scene.SceneApp;
import com.valvodor.mobile.scene.scenebiz.DefaultScenes;
import com.valvodor.mobile.scene.scenebiz.SceneBiz;
import com.valvodor.mobile.scene.config.SceneEvent;
import com.valvodor.mobile.scene.model.Songdex;
import com.valvodor.mobile.scene.player.PlayerController;
import com.valvodor.mobile.scene.util.SongdexPlaylist;

import java.util.LinkedList;

/**
 * 控制歌单平台播放歌单所用到的静态方法
 */
public class SongdexPlayer {

	/**
	 * 播放指定的歌单<br>
	 * 1. 根据用户输入更新播放队列
	 * 2. 执行歌单播放
	 * 3. 跳转播放器
	 *
	 * @param songdex
	 *            歌单
	 * @param index
	 *            歌单在播放队列中的位置
	 * @param redirectPlayer
	 *            是否跳转播放器界面
	 */
	public static void playSongdex(Songdex songdex, int index,
			boolean redirectPlayer) {

		if (songdex == null || index < 0) {
			return;
		}

		SongdexPlayState state = new SongdexPlayState();
		state.setSongdex(songdex);

		// 1. 更新播放队列
		if (index < songdex.songList.size()) {
			state.setIndex(index);
		} else {
			// An index past the end is clamped to the last song; an empty songList gives -1.
			state.setIndex(songdex.songList.size() - 1);
		}

		// 未选定场景时使用默认场景
		if (PlaybackState.selectedScene == null) {
			PlaybackState.selectedScene = DefaultScenes.createFavoriteScene();
		}

		if (PlaybackQueues.isPlayingSongdexListEmpty()) {
			// With an empty playing queue, the passed index is replaced by 0. The list then comes
			// from SongdexPlaylist's copy, or holds only this songdex when that copy is null or
			// empty.
			state.setIndex(0);
			LinkedList<Songdex> songdexs = SongdexPlaylist.getInstance()
					.copySongdexes();
			if (songdexs == null) {
				songdexs = new LinkedList<Songdex>();
			}
			if (songdexs.size() <= 0) {
				songdexs.add(songdex);
			}
			state.setSongdexList(songdexs);
		} else {
			// Otherwise the songdex joins the playing queue, and the state takes that shared queue
			// list as its list.
			PlaybackQueues.addPlayingSongdex(songdex);
			state.setSongdexList(PlaybackQueues.getPlayingSongdexList());
		}

		// 播放歌单
		SongdexBags.applySongdexBag(state, true);

		// 3. 跳转播放器
		if (redirectPlayer) {
			SceneApp.getInstance().sendBroadcast(
					new Intent(SceneEvent.OPEN_PLAYER.name()));
		} else {
			SceneApp.getInstance().sendBroadcast(
					new Intent(SceneEvent.SONGDEX_CHANGED_NOT_REDIRECT.name()));
		}

		PlayerController.sendPlayBroadcast();

		// 通知歌单切换完成
		SceneApp.getInstance().getAppContext()
				.sendBroadcast(new Intent(SceneEvent.CHANGE_SONGDEX_FINISH.name()));
	}

	/**
	 * 恢复上次的播放
	 *
	 * 如果播放队列为空，则播放选定的场景；否则播放当前歌单列表中的第一个歌单
	 */
	public static void resumePlayback() {
		// Starts as true, so if the queue check throws, the selected scene is played.
		boolean isEmpty = true;

		try {
			isEmpty = PlaybackQueues.isPlayingSongdexListEmpty();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// 如果当前正在播放的歌单列表为空，取选定场景的播放歌单列表
		if (isEmpty) {

			try {
				SceneBiz.play(PlaybackState.selectedScene);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {

			// 如果现在播放的歌单列表不为空
			if (PlaybackState.getCurrentSongdexList() != null
					&& PlaybackState.getCurrentSongdexList().size() > 0) {
				try {
					// Replays the first songdex of the current list from song 0 without opening
					// the player; errors are printed, not thrown.
					SongdexPlayer.playSongdex((Songdex) PlaybackState.getCurrentSongdexList()
							.get(0), 0, false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}
}
