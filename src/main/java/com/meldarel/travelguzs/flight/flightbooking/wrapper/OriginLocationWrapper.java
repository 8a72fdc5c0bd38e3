/*
 * Holds a location code, a terminal and a terminal code; FlightSegmentWrapper uses it for both
 * origin and destination.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class OriginLocationWrapper
{
    String LocationCode="";

    public String getLocationCode() {
        return LocationCode;
    }

    public void setLocationCode(String locationCode) {
        LocationCode = locationCode;
    }

    public String getTerminal() {
        return Terminal;
    }

    public void setTerminal(String terminal) {
        Terminal = terminal;
    }

    public String getTerminalCode() {
        return TerminalCode;
    }

    public void setTerminalCode(String terminalCode) {
        TerminalCode = terminalCode;
    }

    /**
     * Like LocationCode, these start as empty strings, so a fresh instance returns "" from every
     * getter; only passing null to a setter makes a getter return null.
     */
    String Terminal="";

    String TerminalCode="";
}
