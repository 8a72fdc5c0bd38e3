/*
 * Collects every value for one booking request as public, mutable fields, most of them strings
 * that start empty rather than null. Only the payment and a prebuilt request string are fixed at
 * construction.
 */
package com.meldarel.travelguzs.flight.pojo;

import com.meldarel.travelguzs.flight.flightbooking.pojo.BookingPayment;

public class BookingDetails {

    public String strUserID = "";
    public String strPassword = "";
    public String strBrokerLocation = "";
    public String strAgencyLocation = "";
    public String strAgentCode = "";
    public String strGroupID = "";
    public String strInvoiceNumber = "";
    /**
     * Numeric values are kept as strings; the defaults here are "0", and "1" for intNumTravelers.
     */
    public String dblTotalPolicyCost = "0";
    public String strDepartureDate = "";
    public String strReturnDate = "";
    public String strPurchaseDate = "";
    public String strProduct = "";
    public String strForm = "";
    public String strCoverageType = "";
    public String intFacPremium = "0";
    public String intNumTravelers = "1";
    public String strAddress1 = "";
    public String strAddress2 = "";
    public String strCity = "";
    public String strState = "";
    public String strZip = "";
    public String strCountry = "";
    public String strPhone = "";
    public String strFax = "";
    public String strEmail = "";
    public String strBeneficiary = "";
    public String strPaymentType = "";
    public String strCCNumber = "";
    public String strCCCardHolderName = "";
    public String strCCExpirationMonth = "";
    public String strCCExpirationYear = "";
    public String strCCAuthorizationNumber = "";
    public String strExternallyAuthorized = "";
    public String strCheckNumber = "";
    public String strCruiseLine = "";
    public String strTourOperator = "";
    public String strAirLine = "";
    public String strDestination = "";
    public String strFlightNumber = "";
    /**
     * These four fields have no initializer and stay null until a caller sets them, unlike the
     * empty-string fields above.
     */
    public PolicyHolderVo policyHolders;
    public String premium;
    public String insPlan;
    public String policyNumber;
    public String couponId = "";
    public String couponName = "";
    public String couponAmount = "";

    /**
     * Final, so the payment and passDetRQXml cannot be replaced after the constructor assigns
     * them; the constructor stores the given references as they are.
     */
    public final BookingPayment payment;
    public final String passDetRQXml;

    public BookingDetails(BookingPayment payment, String passDetRQXml) {
        this.payment = payment;
        this.passDetRQXml = passDetRQXml;
    }
}
