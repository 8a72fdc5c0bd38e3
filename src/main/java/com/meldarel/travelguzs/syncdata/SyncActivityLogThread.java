/*
 * Uploads the activity log XML and deletes the local logs only when the service answers "true"
 * ignoring case, so a failed or refused upload leaves them in place for a later sync.
 */
package com.meldarel.travelguzs.syncdata;

import com.meldarel.travelguzs.db.DBHelper;
import com.meldarel.travelguzs.flight.asynctask.AsyncTaskResponseHandler;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;

public class SyncActivityLogThread implements Runnable {

	private AsyncTaskResponseHandler listener;
	private String activityLogXml;
	private DBHelper dbHelper;

	private static boolean isRunning;

	public SyncActivityLogThread(DBHelper dbHelper, String activityLogXml, AsyncTaskResponseHandler listener) {
		this.activityLogXml = activityLogXml;
		this.dbHelper = dbHelper;

		this.listener = listener;
	}

	@Override
	public void run() {
		isRunning = true;
		try {
			String response = WebServiceUtils.saveActivityLogs(activityLogXml);
			if (response != null) {
				if (response.equalsIgnoreCase("true")) {
					dbHelper.deleteActivityLogs();
					dbHelper.close();
				}
			}
		} catch (Exception e) {
			LogUtils.log("ActivityLogThread Exception" + e, false);
		} finally {
			isRunning = false;
			// Always reached, so the listener gets call type 3 and a null result whatever the
			// upload outcome; the static isRunning is already false by then.
			listener.onComplete(3, null);
		}
	}

	public static boolean isRunning() {
		return isRunning;
	}
}
