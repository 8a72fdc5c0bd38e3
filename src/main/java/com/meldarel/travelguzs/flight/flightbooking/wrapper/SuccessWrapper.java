/*
 * Declares no members; it serves as the element type of ApplicationResultsWrapper's list.
 */
package com.meldarel.travelguzs.flight.flightbooking.wrapper;


public  class SuccessWrapper
{
}
