/*
 * Orders itineraries by ascending amount, so the cheaper of two sorts first, and equal amounts
 * compare as 0.
 */
package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;

public class AmountComparator implements Comparator<Itinerary> {
	
	 @Override
    public int compare(Itinerary i1, Itinerary i2) {		 
	        return i1.amount > i2.amount ? 1 : (i1.amount < i2.amount ? -1 : 0);
	    }

}
