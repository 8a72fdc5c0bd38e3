package com.meldarel.travelguzs.webservice;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*
* @see This Class is used to print the log which we can see it through the Dalvik Debug Monitor
* and it is also used to write the log into the file to see the log in the file.
* */
public class LogUtils {
	private static final String LOG_CAT_TAG = "AppLog";

	/**
	 * @see This function helps us to print the log of the given locator message
	 * @param msg
	 */
	public static void log(String msg) {
		log(msg, false);
	}

	/**
	 * @see This Function helps us to print the log of the each locator with the tag name mentioned
	 * @param msg
	 * @param isWritable
	 */
	public static void log(String msg, boolean isWritable) {
		log(LOG_CAT_TAG, msg, isWritable);
	}

	/**
	 * @see This Function helps us to print the log of the each locator with each respective tag defined
	 * @param tag
	 * @param msg
	 */
	public static void log(String tag, String msg) {
		log(tag, msg, false);
	}

	/**
	 * @see This Function helps us to print the log of the each locator with each respective tag defined
	 * @param tag
	 * @param msg
	 * @param isWritable
	 */
	public static void log(String tag, String msg, boolean isWritable) {
		Log.d(tag + " : ", msg);
	}

	/**
	 * @see This Function appends the data to a log file on the external storage
	 * @param data
	 */
	public static void write(String data) {
		synchronized (LogUtils.class) {
			BufferedWriter bw = null;
			try {
				File file = Environment.getExternalStorageDirectory();
				if (file != null && file.canWrite()) {
					File logFile = new File(file, "logs_tester.txt");
					// - append = true
					FileWriter fw = null;
					fw = new FileWriter(logFile, true);
					bw = new BufferedWriter(fw);
					bw.append(data + " : \n");
					bw.flush();
					bw.close();
				}
			} catch (IOException e) {
				Log.d(LOG_CAT_TAG, "Could not write file " + e.getMessage());
			} finally {
				if (bw != null) {
					try {
						bw.close();
					} catch (Exception e) {
						// DO NOTHING
					}
				}
			}
		}
	}
}
