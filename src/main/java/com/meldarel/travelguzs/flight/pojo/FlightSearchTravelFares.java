package com.meldarel.travelguzs.flight.pojo;

/**
 * One fare line of the flight details price list, such as "$200.00 * 1 Adult(s)" with its total.
 * The header flag marks the first line of a group.
 */
public class FlightSearchTravelFares {

    String price, totalPrice;
    boolean headerVisible;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public boolean isHeaderVisible() {
        return headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        this.headerVisible = headerVisible;
    }
}
