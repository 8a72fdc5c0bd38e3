/*
 * Holds adult, child and infant counts plus a total as plain ints, all 0 until set.
 */
package com.meldarel.travelguzs.flight.pojo;

public class TravelerCount {

    int adultTravelerCount;
    int childTravelerCount;
    int infantTravelerCount;
    /**
     * The total is stored, not computed, so setting the three counts leaves it unchanged: with 2
     * adults and 1 child it stays 0 until setTotalTraverCount is called.
     */
    int totalTraverCount;

    public int getTotalTraverCount() {
        return totalTraverCount;
    }

    public void setTotalTraverCount(int totalTraverCount) {
        this.totalTraverCount = totalTraverCount;
    }

    public int getAdultTravelerCount() {
        return adultTravelerCount;
    }

    public void setAdultTravelerCount(int adultTravelerCount) {
        this.adultTravelerCount = adultTravelerCount;
    }

    public int getChildTravelerCount() {
        return childTravelerCount;
    }

    public void setChildTravelerCount(int childTravelerCount) {
        this.childTravelerCount = childTravelerCount;
    }

    public int getInfantTravelerCount() {
        return infantTravelerCount;
    }

    public void setInfantTravelerCount(int infantTravelerCount) {
        this.infantTravelerCount = infantTravelerCount;
    }
}
