package com.meldarel.travelguzs.flight.filter.pojo;

/**
 * A time range: take-off and landing filters hold hours (0 to 24); layover filters hold minutes
 * and the seek bar indexes they were picked at.
 */
public class TimeFilter {

	int minTime, maxTime, minIndex, maxIndex;

	public TimeFilter(int minTime, int maxTime) {
		this.minTime = minTime;
		this.maxTime = maxTime;
	}

	public TimeFilter(int minTime, int maxTime, int minIndex, int maxIndex) {
		this(minTime, maxTime);
		this.minIndex = minIndex;
		this.maxIndex = maxIndex;
	}

	public int getMinTime() {
		return minTime;
	}

	public int getMaxTime() {
		return maxTime;
	}

	public int getMinIndex() {
		return minIndex;
	}

	public int getMaxIndex() {
		return maxIndex;
	}

}
