/*
 * Holds a packing list's id, name, icon and items in memory, and mirrors edits to the database
 * through a DBHelper keyed by id. The update and reset methods change the in-memory field first,
 * then write the same value through the helper. refreshItems replaces the whole item list with
 * what the helper returns for this id.
 */
package com.meldarel.travelguzs.packinglist.pojo;

import com.meldarel.travelguzs.db.DBHelper;

import java.util.ArrayList;
import java.util.List;

public class PackingList {

	/*
	 * id of packing list
	 */
	public long id;
	
	/*
	 * name of packing list
	 */
	public String mName;
	
	/*
	 * Icon of packing list
	 */
	public int mIcon;

	/*
	 * List of items of packing list
	 */
	public ArrayList<Item> mItemList = new ArrayList<Item>();

	public PackingList(String name, int icon) {
		mName = name;
		mIcon = icon;
	}

	public PackingList(String name, int icon, List<Item> itemList) {
		mName = name;
		mIcon = icon;
		mItemList.addAll(itemList);
	}

	/**
	 * Joins item names with comma-space, so items Socks and Hat give "Socks, Hat"; an empty list
	 * gives an empty string.
	 */
	public String getContentStr() {
		String contentStr = "";
		for (Item item : mItemList) {
			if (contentStr.length() > 0)
				contentStr += ", ";
			contentStr += item.mName;
		}
		return contentStr;
	}
	
	/**
	 * Clears the flags in memory, then asks the helper to reset every stored item status for this
	 * list id.
	 */
	public void resetAllItems(DBHelper helper) {
		for(Item item: mItemList)
			item.isChecked = false;
		helper.resetAllItemStatus(id);
	}

	public void refreshItems(DBHelper helper) {
		mItemList = helper.getPackingListsItems(id);
	}

	public void updateIcon(DBHelper helper, int icon) {
		mIcon = icon;
		helper.updatePackingListIcon(id, mIcon);
	}

	public void updateName(DBHelper helper, String name) {
		mName = name;
		helper.updatePackingListName(id, mName);
	}

	/**
	 * Counts items whose isChecked flag is true; an empty list gives zero.
	 */
	public int getCheckedItemCount() {
		int count = 0;
		for (Item item : mItemList) {
			if (item.isChecked)
				count++;
		}
		return count;
	}

}
