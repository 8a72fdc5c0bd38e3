package com.meldarel.travelguzs.flight.filter.pojo;

/**
 * The price filter: the lowest and highest total of the results, and the chosen top price with its
 * seek bar index. A chosen price of 0 means no price filter.
 */
public class PriceFilter {

	double minPrice, maxPrice, selectPrice;
	int selectIndex;

	public double getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(double minPrice) {
		this.minPrice = minPrice;
	}

	public double getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(double maxPrice) {
		this.maxPrice = maxPrice;
	}

	public double getSelectPrice() {
		return selectPrice;
	}

	public void setSelectPrice(double selectPrice) {
		this.selectPrice = selectPrice;
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

}
