package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class RulesWrapper
{

    /**
     * One fare rule: its heading and its text, as the server sends them.
     */
    String Title, Text;

    public String getTitle() {
        return Title;
    }

    public String getText() {
        return Text;
    }

}
