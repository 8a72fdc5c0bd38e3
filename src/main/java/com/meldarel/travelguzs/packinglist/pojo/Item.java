/*
 * Holds one packing-list entry: its database id, name, position index and checked state.
 * updateIndex changes the index in memory and then persists it through the helper under this
 * item's id.
 */
package com.meldarel.travelguzs.packinglist.pojo;

import com.meldarel.travelguzs.db.DBHelper;

public class Item {

	public long id;

	public String mName;

	public int mIndex;
	
	public boolean isChecked;

	public Item(String name, int index) {
		mName = name;
		mIndex = index;
		isChecked = false;
	}
	
	public Item(String name, int index,boolean isChecked) {
		mName = name;
		mIndex = index;
		this.isChecked = isChecked;
	}
	
	public void updateIndex(DBHelper helper, int index) {
		mIndex = index;
		helper.updateItemIndex(id, mIndex);
	}
}
