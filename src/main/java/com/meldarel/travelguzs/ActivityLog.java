package com.meldarel.travelguzs;

/**
 * One row of the ActivityLog table: the furthest screen a signed-in user reached for a flight
 * search, kept until SplashScreen sends it with SaveActivityLog.
 */
public class ActivityLog {

	private String ActivityName, DateTime, UserId, FlightSearchId;

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getFlightSearchId() {
		return FlightSearchId;
	}

	public void setFlightSearchId(String flightSearchId) {
		FlightSearchId = flightSearchId;
	}

}
