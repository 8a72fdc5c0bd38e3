/*
 * Holds the database name and version, the table names, the column names and the traveller type
 * codes as constants. A class that implements the interface can use them unqualified. Interface
 * fields are implicitly public, static and final, so the explicit modifiers add nothing. The
 * annotation suppresses tool warnings across the whole interface.
 */
package com.meldarel.travelguzs.db;

@SuppressWarnings("ALL")
public interface DbConstant {
    public static final String DB_NAME = "TravelGuzs";
    /**
     * Version 1 is the only schema version declared here.
     */
    public static final int DB_VERSION = 1;

    // Table - Child Info
    public static final String TBL_NAME_CHILD_INFO = "ChildInfo";
    /**
     * The column constants sit under table comments, but each one is only a name string, so the
     * grouping does not tie it to one table.
     */
    public static final String COL_ID = "Id";
    public static final String COL_ICON = "Icon";
    public static final String COL_NAME = "Name";
    public static final String COL_AGE = "Age";
    public static final String COL_MEAL_PREF = "MealPref";
    public static final String COL_SEAT_PREF = "SeatPref";
    public static final String COL_FROM_AIRPORT = "FromAirport";
    public static final String COL_TO_AIRPORT = "ToAirport";
    public static final String COL_ACTIVITY_NAME = "ActivityName";
    public static final String COL_TRAVELLER_TYPE = "TravellerType";
    public static final String COL_DATE_TIME = "DateTime";
    public static final String COL_DEPT_DATE_TM = "DepDateTm";
    public static final String COL_RETURN_DATE_TM = "RetDateTm";
    public static final String COL_IS_SYNCED = "IsSynced";
    public static final String COL_STATUS = "Status";
    public static final String COL_PACKING_LIST_ID = "PackListId";
    /**
     * The stored column text is Pos, so SQL must use this value, not the constant's name.
     */
    public static final String COL_ITEM_INDEX = "Pos";
    public static final String COL_PRICE = "Price";
    public static final String COL_TO_IATA = "ToIATA";
    public static final String COL_FROM_IATA = "FromIATA";

    // Table - Co Traveller
    public static final String TBL_NAME_CO_TRAVELER = "CoTraveller";
    public static final String COL_USER_ID = "UserId";
    public static final String COL_SERVER_PIN_ID = "ServerPINId";
    public static final String COL_FIRST_NAME = "FirstName";
    public static final String COL_MIDDLE_NAME = "MiddleName";
    public static final String COL_LAST_NAME = "LastName";
    public static final String COL_SPECIAL_SERVICE = "SpecialService";
    public static final String COL_PASSPORT_NO = "PassportNo";
    public static final String COL_PASSPORT_EXPDT = "PassportExpDt";
    public static final String COL_CABIN_TYPE = "CabinType";
    public static final String COL_FREQ_FLYERNO = "FreqFlyerNo";
    public static final String COL_FREQ_FLYER_AIRLINE = "FreqFlyerAirline";
    public static final String COL_FREQ_FLYER_AIRLINE_CODE = "FreqFlyerAirlineCode";
    /**
     * The value reads TSARedressNo, which is spelled differently from the constant name.
     */
    public static final String COL_TSA_READDRESS = "TSARedressNo";
    public static final String COL_DOB = "DOB";
    public static final String COL_COUNTRY_ID = "CountryId";
    public static final String COL_PIN_NO = "PinNo";
    public static final String COL_PREFIX = "Prefix";
    public static final String COL_GENDER = "Gender";
    public static final String COL_IS_INFANT = "IsInfant";
    /**
     * The value is IsOnSeat, which is shorter than the constant name.
     */
    public static final String COL_IS_INFANT_ON_SEAT = "IsOnSeat";

    // Table - Search History
    public static final String TBL_NAME_SEARCH_HISTORY = "SearchHistory";
    public static final String COL_ADULT_COUNT = "AdultCount";
    public static final String COL_CHILD_COUNT = "ChildCount";
    public static final String COL_INFANT_COUNT = "InfantCount";
    public static final String COL_INFANT_ON_SEAT_COUNT = "InfantOnSeatCount";
    public static final String COL_PIN_VALUE = "PINValue";
    public static final String COL_SELECTED_INDEX = "SelectedIndex";
    public static final String COL_IS_FLEXIBLE_DT = "IsFlexiDate";

    // Table - Activity Log
    public static final String TBL_NAME_ACTIVITY_LOG = "ActivityLog";

    // Table - My PIN
    public static final String TBL_NAME_MY_PIN = "MyPIN";

    // Table - Country
    public static final String COUNTRY_TBL_NAME = "Country";

    // Table - State
    public static final String STATE_TBL_NAME = "State";

    // Table - Airlines
    public static final String AIRLINE_TBL_NAME = "Airline";

    // Table - Flight Search
    public static final String COL_SEARCH_HISTORY_ID = "SearchHistoryId";
    /**
     * The Flight Search heading declares only column names; no table name constant for it appears
     * here.
     */
    public static final String COL_FLIGHT_SEARCH_ID = "FlightSearchId";
    public static final String COL_CODE = "Code";

    /**
     * These are three distinct int codes, one each for adult, child and infant travellers. None of
     * them is 0, so 0 never matches one of them.
     */
    public static final int ADULT_TRAVELLER = 1;
    public static final int CHILD_TRAVELLER = 2;
    public static final int INFANT_TRAVELLER = 3;
}
