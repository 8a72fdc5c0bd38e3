/*
 * Sorts unchecked items before checked ones, then by descending mIndex within each group, so
 * unchecked index 3 precedes checked index 9.
 */
package com.meldarel.travelguzs.packinglist.pojo;

import java.util.Comparator;

public class ItemMarkedComparator implements Comparator<Item> {

	public ItemMarkedComparator() {
		
	}

	@Override
	public int compare(Item lhs, Item rhs) {
		if(lhs.isChecked && !rhs.isChecked)
			return 1;
		else if(!lhs.isChecked && rhs.isChecked)
			return -1;
		else
			return lhs.mIndex < rhs.mIndex ? 1 : lhs.mIndex > rhs.mIndex ? -1 : 0;
	}
}
