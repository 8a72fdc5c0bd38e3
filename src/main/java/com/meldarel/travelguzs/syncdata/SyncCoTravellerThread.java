/*
 * Uploads one user's co-traveller XML. When the service accepts it, the thread updates the local
 * co-traveller rows read back for that user and then closes DBHelper.
 */
package com.meldarel.travelguzs.syncdata;

import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

public class SyncCoTravellerThread implements Runnable {

	private AsyncTaskResponseHandler listener;
	private DBHelper dbHelper;
	private String coTravellerXml;
	private String userName;
	
	private static boolean isRunning;
	
	public SyncCoTravellerThread(DBHelper dbHelper,String name,String xml,AsyncTaskResponseHandler listener){
		
		this.dbHelper = dbHelper;
		this.userName = name;
		coTravellerXml = xml;
		this.listener = listener;
	}
	@Override
	public void run() {
		isRunning = true;
		String response = null;
		try {
			response = WebServiceUtils.saveCoTraveller(userName ,coTravellerXml);
			if(response!=null){
				// The accepted reply keeps its JSON quotes, so the match is against "true" in
				// quotes, and a bare true does not count.
				if(response.equalsIgnoreCase("\"true\"")){
					dbHelper.updateCotraveller(dbHelper.getCoTravelerList(userName, 0, true));
					dbHelper.close();
				}
			}
		} catch (Exception e) {
			LogUtils.log("CoTravellerThread Exception" + e, false);
		} finally{
			isRunning = false;
			// Call type 2 carries the raw reply, which stays null if saveCoTraveller threw.
			listener.onComplete(2,response);
		}
	}
	
	public static boolean isRunning(){
		return isRunning;
	}

}
