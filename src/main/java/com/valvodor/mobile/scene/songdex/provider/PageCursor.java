/*
 * Mutable pair of ints with public fields; nothing checks their bounds, so callers keep index and
 * totalCount consistent.
 */
package com.valvodor.mobile.scene.songdex.provider;

/**
 * 场景歌单的分页游标：当前页序号及服务器返回的歌单总数
 */
public class PageCursor {

    public int index;

    public int totalCount;

    public PageCursor(int index, int totalCount) {
        this.index = index;
        this.totalCount = totalCount;
    }
}
