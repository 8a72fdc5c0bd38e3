package com.meldarel.travelguzs.flight.sort;

import com.meldarel.travelguzs.flight.pojo.Itinerary;

import java.util.Comparator;
import java.util.Date;

public class DeparturingComparator implements Comparator<Itinerary>
{
  @Override
   public int compare(Itinerary o1, Itinerary o2) {
    
      Date departdate=o1.departure;
      Date snddatetdate=o2.departure;
      // Earliest departure first. An itinerary with no departure date compares equal to every
      // other itinerary.
      if(departdate!=null && snddatetdate !=null)
      {
    	  return departdate.compareTo(snddatetdate);  
      }else
    	return 0;
      
   }
}
