package com.meldarel.travelguzs.flight.pojo;

import org.ksoap2.serialization.SoapObject;

/**
 * The request object of the Booking call; it adds nothing to SoapObject.
 */
public class ExtendedSoapObject extends SoapObject {

    public ExtendedSoapObject(String namespace, String name) {
        super(namespace, name);
    }
}
