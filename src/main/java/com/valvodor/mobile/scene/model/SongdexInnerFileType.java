package com.valvodor.mobile.scene.model;

/**
 * Songdex 内部文件类型
 */
public enum SongdexInnerFileType {
	/**
	 * Each constant is one kind of file stored inside a songdex.
	 */
	FILE_TYPE_MP3, // 歌曲
	FILE_TYPE_JPEG, // 图片, 封面
	FILE_TYPE_META, // 歌曲的元数据
	FILE_TYPE_LYRIC, // 歌词
	FILE_TYPE_VERSION, // 版本信息
	FILE_TYPE_404 // 文件找不到
}
