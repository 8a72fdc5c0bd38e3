/*
 * Holds a quote's or policy's values as the strings they were read as, plus the insured
 * travellers. In the warning-only case, Amount, PolicyNumber and the traveller list stay null, so
 * readers must check for null.
 */
package com.meldarel.travelguzs.flight.flightbooking.pojo;

import java.util.List;

/**
 * An insurance quote or policy read from an InsuranceBookRS document. When the service gives no
 * document, only Warning is set, to the text it answered.
 */
public class InsuranceBookRS {

    /**
     * Commission, the order, expiry and effective dates, RefNumber and Telephone have setters
     * only, so they cannot be read back through this class.
     */
    String Amount, Commission, ProcessingFee, OrderDate, ExpireDate, EffectiveDate, PolicyNumber,
            RefNumber, Telephone, Warning;
    /**
     * The setter keeps the caller's list object, not a copy, so later changes to that list show
     * here. It is null until set.
     */
    List<InsuranceTraveler> InsuranceTravelerCol;

    /**
     * The amount is text; a caller that needs a number must parse it and handle a null.
     */
    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getProcessingFee() {
        return ProcessingFee;
    }

    public void setProcessingFee(String processingFee) {
        ProcessingFee = processingFee;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public void setExpireDate(String expireDate) {
        ExpireDate = expireDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        EffectiveDate = effectiveDate;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    public void setRefNumber(String refNumber) {
        RefNumber = refNumber;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getWarning() {
        return Warning;
    }

    public void setWarning(String warning) {
        Warning = warning;
    }

    public List<InsuranceTraveler> getInsuranceTravelerCol() {
        return InsuranceTravelerCol;
    }

    public void setInsuranceTravelerCol(List<InsuranceTraveler> insuranceTravelerCol) {
        InsuranceTravelerCol = insuranceTravelerCol;
    }
}
