/*
 * Header row carrying a date and departure and arrival cities. Both flags return true, which sets
 * it apart from SecondSectionFilghtDetails, a section that is not first, and from FlightSegment,
 * which is not a section.
 */
package com.meldarel.travelguzs.flight.pojo;

public class FirstSectionFilghtDetails implements BaseSectionFilghtDetails {

    private final String date, deptCity, arrivalCity;

    public String getDate() {
        return date;
    }

    public String getDeptCity() {
        return deptCity;
    }

    public String getArrivalCity() {
        return arrivalCity;
    }

    public FirstSectionFilghtDetails(String date, String deptCity, String arrivalCity)
    {
        this.date = date;
        this.deptCity = deptCity;
        this.arrivalCity = arrivalCity;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isSectionFirst() {
        return true;
    }
}
