/*
 * Asks the web service whether the current flight is domestic and stores the answer in
 * AppGlobalData.isDomesticFlight. Any reply other than "true" ignoring case sets false, while a
 * null reply or an exception defaults to true. The static isRunning flag is true only while a run
 * is in progress and is shared by every instance.
 */
package com.meldarel.travelguzs.syncdata;

import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

public class CheckDomesticFlightThread implements Runnable {
	
	
private static boolean isRunning;

	@Override
	public void run() {
		isRunning = true;
		try {
			String domestic = WebServiceUtils.isDomestic();
			try {
			if(domestic!=null){
				if(domestic.equalsIgnoreCase("true")){
					AppGlobalData.isDomesticFlight = true;
				} else{
					AppGlobalData.isDomesticFlight = false;
				}
			} else{
				AppGlobalData.isDomesticFlight = true;
			}
		}catch(Exception e){
			AppGlobalData.isDomesticFlight = true;
		}
		} catch (Exception e) {
			AppGlobalData.isDomesticFlight = true;
		} finally {
				isRunning = false;
			
		}
	}

	public static boolean isRunning() {
		return isRunning;
	}
}
