/*
 * Shows one fare row per traveller: base price, taxes and fees, insurance premium, and their sum
 * formatted to two decimals. The final row shows totalAmount. If
 * WebServiceUtils.couponCodeResponse is non-empty, that row parses it as JSON and shows its
 * "Amount" and the reduced total. Without a coupon, the discount and new-total sections are hidden
 * and the total section gets a gray background. Every row is newly inflated, and any exception is
 * logged while the view built so far is returned.
 */
package com.meldarel.travelguzs.flight.flightbooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.webservice.LogUtils;
import com.meldarel.travelguzs.webservice.WebServiceUtils;
import com.pelvivex.R;

import java.util.List;

import org.json.JSONObject;

/**
 * Per-traveller fare breakdown. The last list element is used only as the total row, and
 * totalAmount must be a numeric string because it is parsed when a coupon applies.
 */
public class PriceSummaryListAdapter extends ArrayAdapter<Traveller> {

	private List<Traveller> travellerCol;
	private LayoutInflater layoutinflater;
	private String totalAmount;
	/**
	 * A field reused by every row, so it only holds the sum for the row bound most recently.
	 */
	private double totalTicket;
	private Context mContext;

	public PriceSummaryListAdapter(Context context, List<Traveller> objects,
			String totalAmount) {
		super(context, 0, 0, objects);
		this.layoutinflater = LayoutInflater.from(context);
		this.mContext = context;
		this.travellerCol = objects;
		this.totalAmount = totalAmount;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		try {
			// The last row shows the total, with the coupon discount if one was applied
			if (travellerCol.size() - 1 == position) {

				v = layoutinflater.inflate(
						R.layout.price_summary_total_discount, parent, false);
				TextView totalPriceLbl = (TextView) v
						.findViewById(R.id.totalPriceLbl);
				TextView couponCodeAmounLbl = (TextView) v
						.findViewById(R.id.couponCodeAmountLbl);
				TextView newPriceLbl = (TextView) v
						.findViewById(R.id.newPriceLbl);
				LinearLayout totalPriceLL = (LinearLayout) v
						.findViewById(R.id.total_price_ll);
				LinearLayout promoCodeAmtLL = (LinearLayout) v
						.findViewById(R.id.promo_code_amount_ll);
				LinearLayout newPriceLL = (LinearLayout) v
						.findViewById(R.id.new_total_ll);
				totalPriceLbl.setText("$" + totalAmount);
				// The coupon state is a static field shared app-wide, and any non-empty value is
				// parsed as coupon JSON.
				if (!WebServiceUtils.couponCodeResponse.equals("")) {
					JSONObject json_data = new JSONObject(
							WebServiceUtils.couponCodeResponse);
					// org.json's getString throws if "Amount" is missing; the catch below then
					// leaves the discount and new-price labels unset.
					String couPonAmount = json_data.getString("Amount");
					couponCodeAmounLbl.setText("$" + couPonAmount);
					newPriceLbl.setText("$"
							+ (Double.parseDouble(totalAmount) - Double
									.parseDouble(couPonAmount)));
				} else {
					promoCodeAmtLL.setVisibility(View.GONE);
					newPriceLL.setVisibility(View.GONE);
					// Without a coupon, only the plain total stays visible, shaded with
					// booking_gray.
					totalPriceLL.setBackgroundColor(mContext.getResources()
							.getColor(R.color.booking_gray));
				}
			} else {
				v = layoutinflater.inflate(R.layout.fl_price_summary_row,
						parent, false);
				DetailPriceViewHolder viewHolder = new DetailPriceViewHolder(v);
				// A new view is inflated on each call and convertView is ignored, so the tag is
				// never used for recycling.
				v.setTag(v);
				Traveller traveler = travellerCol.get(position);
				viewHolder.lblTraveller.setText(traveler.getFirstName());
				viewHolder.lblBasicPrice.setText("$"
						+ traveler.getBasePrice());
				viewHolder.lblTaxesandFees.setText("$"
						+ traveler.getTaxesAndFees());
				viewHolder.lblInsurance.setText("$"
						+ traveler.getBasePrimium());
				// For example, base "200", taxes "35.5" and premium "12" give 247.5, shown as
				// "$247.50". A non-numeric value throws here, so the row keeps the labels already
				// set and no total.
				totalTicket = Double.parseDouble(traveler.getBasePrice())
						+ Double.parseDouble(traveler.getTaxesAndFees())
						+ Double.parseDouble(traveler.getBasePrimium());
				viewHolder.lblTotal.setText("$" + String.format("%.2f", totalTicket));
				
			}
		} catch (Exception e) {
			LogUtils.log("Exception", "" + e.getMessage());
		}

		return v;
	}

	private class DetailPriceViewHolder {
		private TextView lblTraveller, lblBasicPrice;
		private TextView lblTaxesandFees, lblInsurance, lblTotal;

		public DetailPriceViewHolder(View v) {
			lblTraveller = (TextView) v.findViewById(R.id.travellerLbl1);
			lblBasicPrice = (TextView) v.findViewById(R.id.basicPrice1Lbl1);
			lblTaxesandFees = (TextView) v.findViewById(R.id.taxesandFeesLbl1);
			lblInsurance = (TextView) v.findViewById(R.id.insuranceLbl1);
			lblTotal = (TextView) v.findViewById(R.id.totalLbl1);
		}
	}
}
