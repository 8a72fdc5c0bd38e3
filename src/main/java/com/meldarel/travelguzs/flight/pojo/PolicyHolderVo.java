/*
 * Keeps one entry per traveller in seven parallel string arrays and turns them into a
 * PolicyHolders XML string. The constructor fills the arrays from a Traveller list, or sizes them
 * for a single entry when the list is null or empty. getXml then walks every index in order.
 */
package com.meldarel.travelguzs.flight.pojo;

import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppUtility;

import java.util.List;

public class PolicyHolderVo
{
    /**
     * All seven arrays share one length, set by init; getXml uses arrFirstName's length for all of
     * them.
     */
    public String[] arrFirstName, arrLastName, arrDOB, intArrTripCost, arrMedUpgrade, arrCollisionEndDate, arrCollisionStartDate;

    public PolicyHolderVo() {
        this(null);
    }

    public PolicyHolderVo(List<Traveller> travelersCol) {
        if (travelersCol != null && travelersCol.size() != 0) {
            init(travelersCol.size());
            int index = 0;
            for (Traveller traveller : travelersCol) {
                arrFirstName[index] = traveller.getFirstName();
                arrLastName[index] = traveller.getLastName();
                arrDOB[index] = traveller.getBirthDate();
                // The int cast drops any fraction, so a trip cost that converts to 1250.75 is
                // stored as "1250".
                intArrTripCost[index] = "" + (int) AppUtility.toDouble(traveller.getTripCoast());
                // These three have no source in Traveller and start as empty strings.
                arrMedUpgrade[index] = "";
                arrCollisionStartDate[index] = "";
                arrCollisionEndDate[index] = "";
                ++index;
            }
        } else {
            init(1);
        }
    }

    public String getXml()
    {
        StringBuilder buf = new StringBuilder("<PolicyHolders>");
        int i = 0, count = arrFirstName.length;
        for(; i < count; ++i)
        {
            buf.append("<PolicyHolder>");
            buf.append("<FirstName>" + arrFirstName[i] + "</FirstName>");
            buf.append("<LastName>" + arrLastName[i] + "</LastName>");
            buf.append("<Dob>" + arrDOB[i] + "</Dob>");
            buf.append("<TripCost>" + intArrTripCost[i] + "</TripCost>");
            buf.append("<MedUpgrade>" + arrMedUpgrade[i] + "</MedUpgrade>");
            buf.append("<StartDate>" + arrCollisionStartDate[i] + "</StartDate>");
            buf.append("<EndDate>" + arrCollisionEndDate[i] + "</EndDate>");
            buf.append("</PolicyHolder>");
        }
        buf.append("</PolicyHolders>");
        // The replacements run on the finished buffer, so they touch the element tags as well as
        // the values.
        AppUtility.replace(buf, "<", "&#60;" );
        AppUtility.replace(buf, ">", "&#62;" );
        return buf.toString();
    }

    /**
     * Replaces all seven arrays with new ones of the given size, discarding earlier contents.
     */
    private void init(int size) {
        arrFirstName = new String[size];
        arrLastName = new String[size];
        arrDOB = new String[size];
        intArrTripCost = new String[size];
        arrMedUpgrade = new String[size];
        arrCollisionStartDate = new String[size];
        arrCollisionEndDate = new String[size];
    }
}
