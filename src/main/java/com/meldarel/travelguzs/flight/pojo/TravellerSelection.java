package com.meldarel.travelguzs.flight.pojo;

/**
 * One child or infant of a flight search. An age of 0 means the age is not chosen yet.
 */
public class TravellerSelection {

    int age, selectedIndex;
    boolean onLap;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setOnLap(boolean onLap) {
        this.onLap = onLap;
    }
}
