/*
 * Section row holding a layover string; isSection true with isSectionFirst false distinguishes it
 * from the first-kind header.
 */
package com.meldarel.travelguzs.flight.pojo;

public class SecondSectionFilghtDetails implements BaseSectionFilghtDetails {

    private final String layOver;

    public String getLayOver() {
        return layOver;
    }

    public SecondSectionFilghtDetails(String layOver)
    {
        this.layOver = layOver;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isSectionFirst() {
        return false;
    }
}
