/*
 * Holds one passenger as strings plus an int type, a long id and three service flags.
 * TravellerType alone decides the adult, child and infant accessors: each is-method compares it
 * with a DbConstant value, and each flag setter goes through setType, so at most one of the three
 * is true at a time. The seat, meal and special-service settings come in String and boolean forms;
 * for seat and meal, the String setter and the boolean setter share a name, and the argument type
 * picks which field changes.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

import com.meldarel.travelguzs.db.DbConstant;

/**
 * One passenger of a booking or a saved co-traveller. The fields named like JSON keys are the ones
 * getCoTraveller's answer fills through Gson: BirthDate then holds the "/Date(ms)/" form, on the
 * booking form "yyyy-MM-dd". TravellerType is 1 adult, 2 child or 3 infant, and the adult, child
 * and infant flags read and set it. The seat, meal and special service flags say whether the
 * passenger asked for that service; the strings hold the choice.
 */
public class Traveller {

    /**
     * BirthDate is a plain string, so nothing converts between the Gson-filled layout and the form
     * layout; code that reads it must know which one it holds.
     */
    String Title, FirstName, MiddleName, LastName, BirthDate, Gender, PassportNumber, ExpDt,
            TasRedress, SeatPref, MeafPref, SpecialServices, FrequentFlyer, FrequentFlyerAirline,
            FrequentFlyerAirlineCode, UserId;
    /**
     * Prices and age are kept as text for the caller to parse. Insurance and
     * ResidentOfUnitedStatesOfAmerica have setters only and cannot be read back here.
     */
    String Age, BasePrice, TaxesAndFees, TripCoast, BasePrimium, TicketNo, Insurance,
            ResidentOfUnitedStatesOfAmerica;
    /**
     * Starts at 0, which means no type, and setType returns it to 0 when the current type's flag
     * is cleared.
     */
    int TravellerType;
    /**
     * Stays 0 until setTravellerId is called.
     */
    long TravellerId;
    /**
     * These default to false and are separate from the choice strings, so a flag can be false
     * while a string is still held.
     */
    boolean isSeatPref, isMealPref, isSpecialService;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getMiddleName() {
        return MiddleName;
    }

    public void setMiddleName(String middleName) {
        MiddleName = middleName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getPassportNumber() {
        return PassportNumber;
    }

    public void setPassportNumber(String passportNumber) {
        PassportNumber = passportNumber;
    }

    public String getExpDt() {
        return ExpDt;
    }

    public void setExpDt(String expDt) {
        ExpDt = expDt;
    }

    public String getTasRedress() {
        return TasRedress;
    }

    public void setTasRedress(String tasRedress) {
        TasRedress = tasRedress;
    }

    public String getSeatPref() {
        return SeatPref;
    }

    /**
     * Overload of setSeatPref(boolean): a String argument sets the seat choice, a boolean sets the
     * flag.
     */
    public void setSeatPref(String seatPref) {
        SeatPref = seatPref;
    }

    public String getMeafPref() {
        return MeafPref;
    }

    public void setMeafPref(String meafPref) {
        MeafPref = meafPref;
    }

    public String getSpecialServices() {
        return SpecialServices;
    }

    public void setSpecialServices(String specialServices) {
        SpecialServices = specialServices;
    }

    public String getFrequentFlyer() {
        return FrequentFlyer;
    }

    public void setFrequentFlyer(String frequentFlyer) {
        FrequentFlyer = frequentFlyer;
    }

    public String getFrequentFlyerAirline() {
        return FrequentFlyerAirline;
    }

    public void setFrequentFlyerAirline(String frequentFlyerAirline) {
        FrequentFlyerAirline = frequentFlyerAirline;
    }

    public String getFrequentFlyerAirlineCode() {
        return FrequentFlyerAirlineCode;
    }

    public void setFrequentFlyerAirlineCode(String frequentFlyerAirlineCode) {
        FrequentFlyerAirlineCode = frequentFlyerAirlineCode;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getBasePrice() {
        return BasePrice;
    }

    public void setBasePrice(String basePrice) {
        BasePrice = basePrice;
    }

    public String getTaxesAndFees() {
        return TaxesAndFees;
    }

    public void setTaxesAndFees(String taxesAndFees) {
        TaxesAndFees = taxesAndFees;
    }

    public String getTripCoast() {
        return TripCoast;
    }

    public void setTripCoast(String tripCoast) {
        TripCoast = tripCoast;
    }

    public String getBasePrimium() {
        return BasePrimium;
    }

    public void setBasePrimium(String basePrimium) {
        BasePrimium = basePrimium;
    }

    public String getTicketNo() {
        return TicketNo;
    }

    public void setTicketNo(String ticketNo) {
        TicketNo = ticketNo;
    }

    public void setInsurance(String insurance) {
        Insurance = insurance;
    }

    public void setResidentOfUnitedStatesOfAmerica(String residentOfUnitedStatesOfAmerica) {
        ResidentOfUnitedStatesOfAmerica = residentOfUnitedStatesOfAmerica;
    }

    /**
     * Returns the raw int, which can be 0 or any value given to setTravellerType.
     */
    public int getTravellerType() {
        return TravellerType;
    }

    /**
     * Writes the int directly with no range check, unlike the flag setters, so values other than
     * the three DbConstant types are kept as well.
     */
    public void setTravellerType(int travellerType) {
        TravellerType = travellerType;
    }

    public long getTravellerId() {
        return TravellerId;
    }

    public void setTravellerId(long travellerId) {
        TravellerId = travellerId;
    }

    /**
     * True only when the stored type equals DbConstant.ADULT_TRAVELLER, the value setAdult(true)
     * writes.
     */
    public boolean isAdult() {
        return TravellerType == DbConstant.ADULT_TRAVELLER;
    }

    /**
     * setAdult(true) on a child makes it an adult; setAdult(false) on a child leaves it a child.
     */
    public void setAdult(boolean adult) {
        setType(adult, DbConstant.ADULT_TRAVELLER);
    }

    public boolean isChild() {
        return TravellerType == DbConstant.CHILD_TRAVELLER;
    }

    public void setChild(boolean child) {
        setType(child, DbConstant.CHILD_TRAVELLER);
    }

    public boolean isInfant() {
        return TravellerType == DbConstant.INFANT_TRAVELLER;
    }

    public void setInfant(boolean infant) {
        setType(infant, DbConstant.INFANT_TRAVELLER);
    }

    /**
     * Setting a flag gives the type; clearing the flag of the current type leaves no type (0).
     */
    private void setType(boolean isType, int type) {
        // Example: for a child, setInfant(false) changes nothing because the types differ,
        // setChild(false) sets 0, and setInfant(true) sets INFANT_TRAVELLER whatever the type was.
        if (isType) {
            TravellerType = type;
        } else if (TravellerType == type) {
            // Only the matching type is cleared, so clearing a flag that is already false cannot
            // wipe another type.
            TravellerType = 0;
        }
    }

    /**
     * Returns the flag; getSeatPref returns the choice string.
     */
    public boolean isSeatPref() {
        return isSeatPref;
    }

    /**
     * Overload of setSeatPref(String): this one changes only the boolean flag, not the choice
     * string.
     */
    public void setSeatPref(boolean seatPref) {
        isSeatPref = seatPref;
    }

    public boolean isMealPref() {
        return isMealPref;
    }

    public void setMealPref(boolean mealPref) {
        isMealPref = mealPref;
    }

    /**
     * Returns the flag; getSpecialServices returns the string of chosen services.
     */
    public boolean isSpecialService() {
        return isSpecialService;
    }

    public void setSpecialService(boolean specialService) {
        isSpecialService = specialService;
    }
}
