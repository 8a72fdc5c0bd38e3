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

    /**
     * countryFlag is stored as airlineImg; there is no separate flag field.
     */
    public AirlineLogoHolder(String code, int countryFlag)
    {
        this.code = code;
        this.airlineImg = countryFlag;
    }
}
