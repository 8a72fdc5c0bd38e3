package com.meldarel.travelguzs.flight.flightbooking.pojo;

/**
 * A country or a state of one, as the drop-down lists show it: its table id, name and code.
 */
public class Country implements BaseCountry {

    int id;
    String name, code;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public boolean isCountry() {
        return true;
    }
}
