/*
 * Gives each app screen a numeric ID and a display name; getString converts an ID back into its
 * name.
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

public enum ScreenTypeEnum {
    HOME_PAGE(1, "Home"),
    SEARCH_RESULT_PAGE(2, "Search Result"),
    SUMMARY_PAGE(3, "Summary"),
    PASSENGER_PAGE(4, "Passenger"),
    BOOK_AND_REVIEWPAGE(5, "Review & Book"),
    PAYMENT_DETAILS_PAGE(6, "Payment Details"),//Payment Screen
    CONFIRMATION_PAGE(7, "Confirmation"),//Payment Confirmation
    SIGN_IN_POP_UP_PAGE(8, "Signin Pop Up"),
    TRIP_INFORMATION_PAGE(9, "Trip Information");

    public final int ID;
    public final String DESCRIPTION;

    ScreenTypeEnum(int id, String description) {
        this.ID = id;
        this.DESCRIPTION = description;
    }

    /**
     * Scans the constants for a matching ID and returns its DESCRIPTION. For example, getString(5)
     * returns "Review & Book". An ID that matches nothing, such as 0 or 10, returns an empty
     * string instead of null.
     */
    public static String getString(int ID) {
        String returnScreType = "";
        ScreenTypeEnum obj = null;
        for (ScreenTypeEnum screTypeEnum : values()) {
            if (screTypeEnum.ID == ID) {
                obj = screTypeEnum;
                break;
            }
        }

        if(obj != null){
            returnScreType = obj.DESCRIPTION;
        }
        return returnScreType;
    }

}
