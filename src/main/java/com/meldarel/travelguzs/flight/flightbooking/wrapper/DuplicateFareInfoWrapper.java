/*
 * Holds one free-text String, null until setText is called, with no trimming or validation.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class DuplicateFareInfoWrapper
{

    private String Text;


    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
