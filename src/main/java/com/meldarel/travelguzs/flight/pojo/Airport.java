package com.meldarel.travelguzs.flight.pojo;

/**
 * One airport of the getAirportsWithIATA list: its Id, its IATA Code and its DispName.
 */
public class Airport {

    String Id, IATACode, AirportName;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getIATACode() {
        return IATACode;
    }

    public void setIATACode(String iATACode) {
        IATACode = iATACode;
    }

    public String getAirportName() {
        return AirportName;
    }

    public void setAirportName(String airportName) {
        AirportName = airportName;
    }
}
