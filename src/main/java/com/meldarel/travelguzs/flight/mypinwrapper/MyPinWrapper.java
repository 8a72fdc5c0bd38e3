/*
 * Holds one pin record as a flat set of fields covering identifiers, route and airline details,
 * times, party size, price and flags, each behind a plain getter and setter with no validation or
 * conversion. Id and PinNum are long and isSynced is boolean; every other field is a String, so
 * numeric values and date-times are stored exactly as given and any parsing falls to the caller.
 */
package com.meldarel.travelguzs.flight.mypinwrapper;

public class MyPinWrapper
{

    public String getServerPinId() {
        return ServerPinId;
    }

    public void setServerPinId(String serverPinId) {
        ServerPinId = serverPinId;
    }

    private String ServerPinId;


    /**
     * Like DeptDtTm and ModifiedDtTm, held as a raw String with no enforced format, so ordering by
     * time needs parsing outside this class.
     */
    private String ArrivalDtTm;

    public String getArrivalDtTm() {
        return ArrivalDtTm;
    }

    public void setArrivalDtTm(String arrivalDtTm) {
        ArrivalDtTm = arrivalDtTm;
    }

    private String PinValue;

    private String FlightSearchId;




    private String UserId;

    /**
     * A primitive boolean, so it reads false until setSynced(true) is called, while the similar
     * IsActive flag is kept as a String.
     */
    private   boolean isSynced;



    private String ModifiedDtTm;

    public String getPinValue() {
        return PinValue;
    }
    public String getFlightSearchId() {
        return FlightSearchId;
    }

    public void setFlightSearchId(String flightSearchId) {
        FlightSearchId = flightSearchId;
    }

    public void setPinValue(String pinValue) {
        PinValue = pinValue;
    }

    /**
     * Named isSynced rather than getIsSynced, following the JavaBeans pattern for a boolean
     * property named synced.
     */
    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getModifiedDtTm() {
        return ModifiedDtTm;
    }

    public void setModifiedDtTm(String modifiedDtTm) {
        ModifiedDtTm = modifiedDtTm;
    }



    /**
     * Primitive long, so a new instance reports 0 rather than null, and an unset Id cannot be told
     * apart from a real 0 by this field alone.
     */
    private long Id;

    private long PinNum;

    private String SourceLoc;


    private String DestnLoc;


    private String MktAirlineCode;


    private String MktAirlineNum;


    private String OperAirlineCode;


    private String DeptDtTm;


    private String FlightNum;


    private String NumInParty;


    private String ElapsedTm;


    /**
     * Stored as a String, unlike isSynced, so whatever text the setter receives is returned
     * unchanged and no true or false check happens here.
     */
    private String IsActive;


    private String SourceCode;


    private String DestCode;


    /**
     * Kept as text with no number parsing, so comparing two prices as strings puts "90" after
     * "100".
     */
    private String Price;

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public long getPinNum() {
        return PinNum;
    }

    public void setPinNum(long pinNum) {
        PinNum = pinNum;
    }

    public String getSourceLoc() {
        return SourceLoc;
    }

    public void setSourceLoc(String sourceLoc) {
        SourceLoc = sourceLoc;
    }

    public String getDestnLoc() {
        return DestnLoc;
    }

    public void setDestnLoc(String destnLoc) {
        DestnLoc = destnLoc;
    }

    public String getMktAirlineCode() {
        return MktAirlineCode;
    }

    public void setMktAirlineCode(String mktAirlineCode) {
        MktAirlineCode = mktAirlineCode;
    }

    public String getMktAirlineNum() {
        return MktAirlineNum;
    }

    public void setMktAirlineNum(String mktAirlineNum) {
        MktAirlineNum = mktAirlineNum;
    }

    public String getOperAirlineCode() {
        return OperAirlineCode;
    }

    public void setOperAirlineCode(String operAirlineCode) {
        OperAirlineCode = operAirlineCode;
    }

    public String getDeptDtTm() {
        return DeptDtTm;
    }

    public void setDeptDtTm(String deptDtTm) {
        DeptDtTm = deptDtTm;
    }

    public String getFlightNum() {
        return FlightNum;
    }

    public void setFlightNum(String flightNum) {
        FlightNum = flightNum;
    }

    public String getNumInParty() {
        return NumInParty;
    }

    public void setNumInParty(String numInParty) {
        NumInParty = numInParty;
    }

    public String getElapsedTm() {
        return ElapsedTm;
    }

    public void setElapsedTm(String elapsedTm) {
        ElapsedTm = elapsedTm;
    }

    public String getIsActive() {
        return IsActive;
    }

    public void setIsActive(String isActive) {
        IsActive = isActive;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public String getDestCode() {
        return DestCode;
    }

    public void setDestCode(String destCode) {
        DestCode = destCode;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }
}
