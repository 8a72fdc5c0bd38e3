/*
 * Middle link from AccountingInfoWrapper down to DocumentWrapper, holding a single DocumentWrapper
 * that starts null.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class DocumentInfoWrapper
{
    DocumentWrapper Document;

    public DocumentWrapper getDocument() {
        return Document;
    }

    public void setDocument(DocumentWrapper document) {
        Document = document;
    }

}
