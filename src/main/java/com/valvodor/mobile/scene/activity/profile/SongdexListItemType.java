package com.valvodor.mobile.scene.activity.profile;

/**
 * 歌单列表项类型枚举.
 */
enum SongdexListItemType {
    /**
     * 空列表项
     */
    LIST_ITEM_TYPE_NULL,

    /**
     * 赞过的歌单列表项
     */
    LIST_ITEM_TYPE_UP_SONGDEX,

    /**
     * 喜欢的歌曲列表项
     */
    LIST_ITEM_TYPE_LIKE_SONG,

    /**
     * 缓存歌单列表项
     */
    LIST_ITEM_TYPE_CACHE_SONGDEX,

    /**
     * 最近浏览歌单列表项
     */
    LIST_ITEM_TYPE_RECENT_SONGDEX,

    /**
     * 发布歌单列表项
     */
    LIST_ITEM_TYPE_PUB_SONGDEX
};
