/*
 * Read query that returns the stored selected songdex list object.
 */
package com.valvodor.mobile.app;

class SelectedSongdexListQuery extends ReadOperation{
	SelectedSongdexListQuery(StateKey key){
		super(key);
	}
	
	@Override
	public Object execute(){
		return fetchValue();
	}
}
