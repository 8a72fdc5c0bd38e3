/*
 * Puts pinned itineraries before unpinned ones. Two pinned, two unpinned, or any null itinerary
 * compare as 0, so only the pin flag decides order here.
 */
package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;

public class PinComparator implements Comparator<Itinerary> {

	 @Override
	    public int compare(Itinerary i1, Itinerary i2) {		 
		 if(i1 != null && i2 !=null){			 
    		if(i1.isPined && !i2.isPined)
    	          return -1;
    	      if(!i1.isPined && i2.isPined)
    	    	  return 1;	    	     
		 }
   	      return 0; 
	    }
}
