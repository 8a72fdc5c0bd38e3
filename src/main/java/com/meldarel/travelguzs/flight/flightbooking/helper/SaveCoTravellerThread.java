/*
 * Runs a co-traveller save through WebServiceUtils and tracks progress in a static flag that other
 * threads can read through isRunning().
 */
package com.meldarel.travelguzs.flight.flightbooking.helper;

import com.meldarel.travelguzs.webservice.WebServiceUtils;

public class SaveCoTravellerThread implements Runnable {

    /**
     * Static and volatile, so one flag is shared by all instances and a write from the worker
     * thread is seen by readers on other threads.
     */
    private static volatile boolean isRunning = false;

    @Override
    public void run() {
        isRunning = true;
        try {
            String response = WebServiceUtils.saveCoTraveller("", "");
            if (response != null && response.equalsIgnoreCase("true")) {

            }
            // The flag is cleared both after a normal return and when an exception is caught.
            isRunning = false;
        } catch (Exception e) {
            isRunning = false;
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

}
