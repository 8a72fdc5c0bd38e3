/*
 * Callback receiving an insurance reply and the caller-chosen callType it was started with.
 */
package com.meldarel.travelguzs.flight.asynctask;

import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceBookRS;

public interface OnInsuranceAsyncTaskCompleted {
    void onInsuranceTaskCompleted(int callType,InsuranceBookRS insuranceBookRS);
}
