/*
 * Holds a document number as a String, with no format check; null until set.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class DocumentWrapper
{

    String Number;


    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }
}
