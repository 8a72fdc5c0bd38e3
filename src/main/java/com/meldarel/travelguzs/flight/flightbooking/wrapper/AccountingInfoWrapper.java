/*
 * Holds one DocumentInfoWrapper, reached through getDocumentInfo, which returns null until
 * setDocumentInfo is called.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class AccountingInfoWrapper
{

    DocumentInfoWrapper DocumentInfo;


    public DocumentInfoWrapper getDocumentInfo() {
        return DocumentInfo;
    }

    public void setDocumentInfo(DocumentInfoWrapper documentInfo) {
        DocumentInfo = documentInfo;
    }
}
