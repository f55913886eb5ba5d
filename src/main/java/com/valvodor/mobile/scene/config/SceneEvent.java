/*
 * Names scene events as plain constants. It resolves free-form event names to them without regard
 * to case, and sends every unknown name to BLACK_HOLE.
 */
package com.valvodor.mobile.scene.config;

import java.util.HashMap;

/**
 * 场景事件。
 */
public enum SceneEvent {
	
	/**
	 * 播放/暂停歌曲。
	 */
	SONG_STATE_CHANGED, 

	/**
	 * 进入播放详细页面。
	 */
	OPEN_PLAYER,

	/**
	 * 歌单变化了，但UI不跳转。
	 */
	SONGDEX_CHANGED_NOT_REDIRECT,
	
	/**
	 * 歌词刷新消息。
	 */
	LYRIC_UPDATED,
	
	/**
	 * 播放完成。
	 */
	MUSIC_COMPLETE,


	/**
	 * 获取歌单失败。
	 */
	FETCH_SONGDEX_ERROR,

	/**
	 * 收听数，收藏数、已缓存歌曲数发生变化。
	 */
	NOTIFY_NUM_CHANGED,
	
	/**
	 * 通知歌曲已存在歌单中。
	 */
	NOTIFY_EXISTS,
	
	/**
	 * 通知歌曲不存在于任何歌单中。
	 */
	NOTIFY_NON_EXISTS,
	
	/**
	 * 歌单变更完成。
	 */
	CHANGE_SONGDEX_FINISH,
	
	/**
	 * 开始一首歌的缓存
	 */
	BEGIN_CACHE_ONE_SONG,
	
	/**
	 * 完成一首歌的缓存
	 */
	FINISH_CACHE_ONE_SONG,
	/**
	 * 已获取SceneService
	 */
	SCENE_SERVICE_IS_BIND,
	/**
	 * 获取更多歌单完成
	 */
	FETCH_MORE_SONGDEX_FINISHED,
	/**
	 * 缓存一首歌时失败
	 */
	FAIL_CACHE_ONE_SONG,
	/**
	 * 开始缓存一首歌时
	 */
	START_CACHE_ONE_SONG,
	
	/**
	 * 删除缓存的一首歌时
	 */
	DEL_CACHE_ONE_SONG,
	/**
	 * 播放器歌曲缓存百分比
	 */
	PLAYER_CACHE_PERCENT,
	/**
	 * 黑洞不处理的消息
	 */
	BLACK_HOLE;

	/**
	 * 通过事件名称获取事件（不区分大小写）
	 * @param eventName 事件名称
	 * @return 对应的事件，找不到时返回BLACK_HOLE
	 */
	public static SceneEvent fromName(String eventName){
		// Lowercasing the argument lets "open_player", "OPEN_PLAYER" and "Open_Player" all find
		// OPEN_PLAYER. A null eventName throws NullPointerException before the lookup.
		SceneEvent event = nameToEvent.get(eventName.toLowerCase());
		return event == null ? BLACK_HOLE : event;
	}
	
	private static HashMap<String, SceneEvent> nameToEvent = new HashMap<String, SceneEvent>();
	static {
		for(SceneEvent event : SceneEvent.values()){
			// Keys are the lowercased constant names, so any lookup must lowercase its input the
			// same way to match.
			nameToEvent.put(event.name().toLowerCase(),event);
		}
	}
}
