/*
 * Each field is a plain string that its getter returns exactly as its setter stored it, with no
 * parsing or format checks. Fields that are never set stay null.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

/**
 * The card and billing details of a booking. The expiry date is "yyyy-MM", and the product type
 * is the chosen insurance plan code. Phone and e-mail are public because the request builders
 * read them directly.
 */
public class BookingPayment {

    /**
     * These two are public and also have getters and setters, so direct access and the accessors
     * read and change the same value.
     */
    public String primaryPhoneNo, email;
    /**
     * The expiry is held three ways: the full date, the month and the year. Nothing here keeps
     * them in step, so code that sets one must set the others. The state name has only a setter;
     * stateCode can be read back.
     */
    String creditCardHolderName, creditCardNo, cvv, cardType, cCExpDate, cCExpMonth, cCExpYear,
            address1, address2, city, zipCode, state, stateCode, country, countryCode, productType,
            strCCAuthorizationNumber;

    public String getCreditCardHolderName() {
        return creditCardHolderName;
    }

    public void setCreditCardHolderName(String creditCardHolderName) {
        this.creditCardHolderName = creditCardHolderName;
    }

    public String getCreditCardNo() {
        return creditCardNo;
    }

    public void setCreditCardNo(String creditCardNo) {
        // Stored as given, with any spaces or separators kept; nothing here normalises or
        // validates it.
        this.creditCardNo = creditCardNo;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getcCExpDate() {
        return cCExpDate;
    }

    public void setcCExpDate(String cCExpDate) {
        this.cCExpDate = cCExpDate;
    }

    public String getcCExpMonth() {
        return cCExpMonth;
    }

    public void setcCExpMonth(String cCExpMonth) {
        this.cCExpMonth = cCExpMonth;
    }

    public String getcCExpYear() {
        return cCExpYear;
    }

    public void setcCExpYear(String cCExpYear) {
        this.cCExpYear = cCExpYear;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * There is no getter for the state name, so it can be stored here but not read back.
     */
    public void setState(String state) {
        this.state = state;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        this.stateCode = stateCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * The plan code is stored as given, with no check against a list of plans.
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getStrCCAuthorizationNumber() {
        return strCCAuthorizationNumber;
    }

    public void setStrCCAuthorizationNumber(String strCCAuthorizationNumber) {
        this.strCCAuthorizationNumber = strCCAuthorizationNumber;
    }

    public String getPrimaryPhoneNo() {
        return primaryPhoneNo;
    }

    public void setPrimaryPhoneNo(String primaryPhoneNo) {
        this.primaryPhoneNo = primaryPhoneNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
