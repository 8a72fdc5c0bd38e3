/*
 * Orders items by descending mIndex, so an item with index 5 sorts before one with index 2.
 */
package com.meldarel.travelguzs.packinglist.pojo;

import java.util.Comparator;

public class ItemIndexComparator implements Comparator<Item> {

	public ItemIndexComparator() {
		
	}

	@Override
	public int compare(Item lhs, Item rhs) {
		return lhs.mIndex < rhs.mIndex ? 1 : lhs.mIndex > rhs.mIndex ? -1 : 0;
	}
}
