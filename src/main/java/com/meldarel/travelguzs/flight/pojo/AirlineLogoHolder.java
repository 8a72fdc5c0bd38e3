/*
 * Pairs an airline code string with an int image value; the constructor sets both together, and
 * plain setters can change either one afterwards.
 */
package com.meldarel.travelguzs.flight.pojo;

public class AirlineLogoHolder
{

    String code;
    int airlineImg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getAirlineImg() {
        return airlineImg;
    }

    public void setAirlineImg(int airlineImg) {
        this.airlineImg = airlineImg;
    }

    public AirlineLogoHolder(String code, int airlineImg)
    {
        this.code = code;
        this.airlineImg = airlineImg;
    }
}
