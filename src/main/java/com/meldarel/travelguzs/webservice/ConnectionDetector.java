package com.meldarel.travelguzs.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/*
* @see This class is used to check the connection state from the device.
* */
public class ConnectionDetector {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager 
		  = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] infoCol = connectivityManager.getAllNetworkInfo();
		if(infoCol != null){
			for (NetworkInfo ni : infoCol) {
				if (ni.isConnected()) {
					return true;
				}
			}
			return false;
		}
		else	
			return false;
	}

}
