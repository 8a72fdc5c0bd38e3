/*
 * Downloads the co-traveller list for one user and saves it through DBHelper, closing the helper
 * after a successful save. A null list skips the save, and download or save errors are only
 * logged. The volatile static isRunning flag covers the whole run and is shared by every instance.
 */
package com.meldarel.travelguzs.syncdata;

import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

import java.util.List;

public class GetCoTravellerThread implements Runnable{
	
	private AsyncTaskResponseHandler listener;
	private DBHelper dbHelper;
	private String userName;
	
	private static volatile boolean isRunning;
	
	
	public GetCoTravellerThread(DBHelper dbHelper,String name,AsyncTaskResponseHandler listener){
		this.dbHelper = dbHelper;
		this.userName = name;
		this.listener = listener;
	}

	@Override
	public void run() {
		isRunning = true;
		 List<Traveller> travelerCol = null;
		try {
			
			travelerCol = WebServiceUtils.getCoTraveller(userName);
			if(travelerCol!=null){
				try{
					dbHelper.saveCoTraverDetail(travelerCol,true);
					dbHelper.close();
				}catch(Exception e){ 
					LogUtils.log("CoTravellerThread save Exception"+ e, false);
				}
			}
		} catch (Exception e) {
			LogUtils.log("CoTravellerThread Exception"+ e, false);
		} finally{
			isRunning = false;
			// Runs in finally, so the listener hears call type 1 with a null result on success and
			// failure alike, on whatever thread ran this Runnable.
			listener.onComplete(1,null);
		}
	}

	public static boolean isRunning(){
		return isRunning;
	}

}
