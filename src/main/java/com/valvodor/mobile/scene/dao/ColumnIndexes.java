/*
 * Each field is an int column position, 0 until filled, so one lookup per cursor can be reused for
 * every row.
 */
package com.valvodor.mobile.scene.dao;

/**
 * Caches the scene table's column positions for one cursor; SceneDao.resolveColumns fills them.
 */
class ColumnIndexes {
	public int id;
	public int name;
	public int rank;
	public int tagId;
	public int tagName;
	public int nameEn;
	public int type;
	/**
	 * Holds the creating DAO; the indexes do not use it.
	 */
	final SceneDao owner;
	ColumnIndexes(SceneDao sceneDao) {
		owner = sceneDao;
	}
}
