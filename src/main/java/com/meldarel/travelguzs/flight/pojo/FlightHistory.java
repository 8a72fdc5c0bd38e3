/*
 * Stores one saved flight search as a mutable bean: route by airport name and IATA code, departure
 * and return times, cabin, passenger counts with the ages behind them, and ids tying it to a user
 * and a stored history entry. isFromLocalDb marks where an instance came from. Every getter
 * returns the field as stored and every setter overwrites it, with no validation or derived
 * values.
 */
package com.meldarel.travelguzs.flight.pojo;

import java.util.List;

public class FlightHistory {

    /**
     * Times, cabin and the flexible-date flag are all kept as strings, so their format is whatever
     * the caller stores; nothing here parses them.
     */
    String FromAirport, ToAirport, FromAirportIATA, ToAirportIATA, DepartureTime, ReturnTime, cabin, AiportName, IsFlexDt, IATA, FlightSearchId, userId;
    /**
     * The counts are independent of the lists below; no setter keeps childrenAge's size equal to
     * ChildrenCount or InfantOnSeat's size equal to infantOnSeatCount.
     */
    int AdultCount, ChildrenCount, InfantCount,infantOnSeatCount;
    List<String> childrenAge;
    List<String> InfantOnSeat;
    /**
     * TravellerSelection counterparts of the two string lists above; each pair is set separately,
     * so one can be filled while the other stays null.
     */
    List<TravellerSelection> childrenAgeCol;
    List<TravellerSelection> InfantOnSeatCol;
    /**
     * id and searchHistoryId are separate long fields, each with its own getter and setter, and
     * both stay 0 when never set.
     */
    long id, searchHistoryId;
    List<TravellerSelection> travellerCol;
    boolean isFromLocalDb;

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object.
     */
    public List<String> getChildrenAge() {
        return childrenAge;
    }

    public void setChildrenAge(List<String> childrenAge) {
        this.childrenAge = childrenAge;
    }

    public List<String> getInfantOnSeat() {
        return InfantOnSeat;
    }

    /**
     * Field and parameter differ only in the case of the first letter, so this assignment reaches
     * the field without a this qualifier.
     */
    public void setInfantOnSeat(List<String> infantOnSeat) {
        InfantOnSeat = infantOnSeat;
    }

    public List<TravellerSelection> getChildrenAgeCol() {
        return childrenAgeCol;
    }

    public void setChildrenAgeCol(List<TravellerSelection> childrenAgeCol) {
        this.childrenAgeCol = childrenAgeCol;
    }

    public List<TravellerSelection> getInfantOnSeatCol() {
        return InfantOnSeatCol;
    }

    public void setInfantOnSeatCol(List<TravellerSelection> infantOnSeatCol) {
        InfantOnSeatCol = infantOnSeatCol;
    }

    public long getSearchHistoryId() {
        return searchHistoryId;
    }

    public void setSearchHistoryId(long searchHistoryId) {
        this.searchHistoryId = searchHistoryId;
    }

    public List<TravellerSelection> getTravellerCol() {
        return travellerCol;
    }

    public void setTravellerCol(List<TravellerSelection> travellerCol) {
        this.travellerCol = travellerCol;
    }

    public boolean isFromLocalDb() {
        return isFromLocalDb;
    }

    /**
     * The setter name drops the is prefix while the field keeps it; isFromLocalDb() reads the same
     * field.
     */
    public void setFromLocalDb(boolean fromLocalDb) {
        isFromLocalDb = fromLocalDb;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFromAirport()
    {
        return FromAirport;
    }

    public void setFromAirport(String mFrom)
    {
        this.FromAirport = mFrom;
    }

    public String getToAirport()
    {
        return ToAirport;
    }

    public void setToAirport(String mTo)
    {
        this.ToAirport = mTo;
    }
    public String getFromAirportIATA() {
        return FromAirportIATA;
    }

    public void setFromAirportIATA(String fromAirportIATA) {
        FromAirportIATA = fromAirportIATA;
    }

    public String getToAirportIATA() {
        return ToAirportIATA;
    }

    public void setToAirportIATA(String toAirportIATA) {
        ToAirportIATA = toAirportIATA;
    }

    public String getDepartureTime()
    {
        return DepartureTime;
    }

    public void setDepartureTime(String strDepartureTime)
    {
        this.DepartureTime = strDepartureTime;
    }

    public String getReturnTime()
    {
        return ReturnTime;
    }

    public void setReturnTime(String strReturnTime)
    {
        this.ReturnTime = strReturnTime;
    }

    public String getCabin()
    {
        return cabin;
    }

    public void setCabin(String strCabin)
    {
        this.cabin = strCabin;
    }


    public String getAiportName()
    {
        return AiportName;
    }

    public void setAiportName(String strAiportName)
    {
        this.AiportName = strAiportName;
    }


    public String getIsFlexDt() {
        return IsFlexDt;
    }

    public void setIsFlexDt(String isFlexDt) {
        IsFlexDt = isFlexDt;
    }

    public String getIATA() {
        return IATA;
    }

    public void setIATA(String IATA) {
        this.IATA = IATA;
    }

    public String getFlightSearchId() {
        return FlightSearchId;
    }

    public void setFlightSearchId(String strflightSearchId) {
        this.FlightSearchId = strflightSearchId;
    }

    public int getAdultCount() {
        return AdultCount;
    }

    public void setAdultCount(int adultCount) {
        AdultCount = adultCount;
    }

    public int getChildrenCount() {
        return ChildrenCount;
    }

    public void setChildrenCount(int childrenCount) {
        ChildrenCount = childrenCount;
    }

    public int getInfantCount() {
        return InfantCount;
    }

    public void setInfantCount(int infantCount) {
        InfantCount = infantCount;
    }

    public int getInfantOnSeatCount() {
        return infantOnSeatCount;
    }

    public void setInfantOnSeatCount(int infantOnSeatCount) {
        this.infantOnSeatCount = infantOnSeatCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
