/*
 * Orders itineraries by departure date, earliest first.
 */
package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;
import java.util.Date;

public class DeparturingComparator implements Comparator<Itinerary>
{
  @Override
   public int compare(Itinerary o1, Itinerary o2) {
    
      Date departure1=o1.departure;
      Date departure2=o2.departure;
      // If either departure date is null, the pair compares as equal and never reaches compareTo.
      if(departure1!=null && departure2 !=null)
      {
    	  return departure1.compareTo(departure2);  
      }else
    	return 0;
      
   }
}
