/*
 * Builds the request payloads this app sends to outside web services. Insurance quote and policy
 * creation get ordered key-value parameter lists, and card checks, flight booking, co-traveller
 * upload and activity-log upload get XML strings. The booking path runs from getFlBookingXml
 * through the other static builders, and they share one passenger numbering: infants count from 1
 * on their own and every other traveller counts from 1 in a second sequence, always with ".1"
 * after the point. Much of the input comes from static state in AppGlobalData: travelersCol, the
 * booking dates and itineraryDetails. That state must be filled before any builder that reads it
 * is called. Values go through escapeXml and are passed as String.format arguments, never used as
 * the format string.
 */
package com.meldarel.travelguzs.webservice;

import com.meldarel.travelguzs.ActivityLog;
import com.meldarel.travelguzs.flight.flightbooking.helper.MealPrefEnum;
import com.meldarel.travelguzs.flight.flightbooking.helper.SeatPrefEnum;
import com.meldarel.travelguzs.flight.flightbooking.helper.SpecialServicesEnum;
import com.meldarel.travelguzs.flight.flightbooking.pojo.BookingPayment;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.AppUtility;
import com.meldarel.travelguzs.helper.KeyValueObj;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WebServiceHelper {

	/**
	 * Returns the quote parameters in the order they are added. Key order matters to a receiver
	 * that reads the list positionally. Both dates come from AppGlobalData and are passed through
	 * unescaped. With an empty travelersCol, intNumTravelers is "0" and no strDOB or intTripCost
	 * entries are added.
	 */
	public static List<KeyValueObj> getKayValueForInsurance(String product) {

		List<KeyValueObj> param = new ArrayList<KeyValueObj>();
		param.add(new KeyValueObj("strLocation", "43-0346"));
		param.add(new KeyValueObj("strDepartureDate",AppGlobalData.deptDateForBooking));
		param.add(new KeyValueObj("strReturnDate",AppGlobalData.returnDateForBooking));
		param.add(new KeyValueObj("strProduct", product));
		param.add(new KeyValueObj("strForm", ""));
		param.add(new KeyValueObj("strCoverageType", "TC"));
		param.add(new KeyValueObj("intFacPremium", "0"));

		// The count is taken from the same collection the two loops below walk, so it always
		// matches the number of strDOB entries and the number of intTripCost entries.
		param.add(new KeyValueObj("intNumTravelers", AppGlobalData.travelersCol.size() + ""));

		// Each traveller gets its own strDOB pair, so the key repeats. All birth dates come first
		// and then all trip costs, each in traveller order. Index i of one group belongs to the
		// same traveller as index i of the other.
		for (Traveller traveler : AppGlobalData.travelersCol) {
			param.add(new KeyValueObj("strDOB", traveler.getBirthDate()));
		}
		for (Traveller traveler : AppGlobalData.travelersCol) {
			// trip cost is sent as a whole number
			int tripcost = (int) (AppUtility.toDouble(traveler.getTripCoast()));

			// The cast truncates toward zero, so a trip cost of "249.75" is sent as 249.
			param.add(new KeyValueObj("intTripCost", tripcost + ""));
		}
		param.add(new KeyValueObj("strState", "NE"));
		param.add(new KeyValueObj("strCountry", "United"));
		param.add(new KeyValueObj("strMedUpgrade", ""));
		param.add(new KeyValueObj("strCollisionStartDate",""));
		param.add(new KeyValueObj("strCollisionEndDate", ""));
		return param;
	}

	/**
	 * Returns the policy-purchase parameters. Unlike the quote list, per-traveller values go into
	 * a single pair per key as a run of <string> elements instead of repeated keys. Traveller data
	 * comes from AppGlobalData.travelersCol, while address and card data come from bookingPayment.
	 */
	public static List<KeyValueObj> getKayValueForCreatePolicy(
			BookingPayment bookingPayment) {
		List<KeyValueObj> param = new ArrayList<KeyValueObj>();
		param.add(new KeyValueObj("strUserID", "YOUR_USER_ID"));
		param.add(new KeyValueObj("strPassword", "YOUR_PASSWORD"));
		param.add(new KeyValueObj("strBrokerLocation", ""));
		param.add(new KeyValueObj("strAgencyLocation", "43-0346"));
		param.add(new KeyValueObj("strAgentCode", ""));
		param.add(new KeyValueObj("strGroupID", ""));
		param.add(new KeyValueObj("strInvoiceNumber", "34567890"));
		param.add(new KeyValueObj("dblTotalPolicyCost", "0"));
		param.add(new KeyValueObj("strDepartureDate",AppGlobalData.deptDateForBooking));
		param.add(new KeyValueObj("strReturnDate", AppGlobalData.returnDateForBooking));
		// The purchase date is always the current moment, formatted by AppUtility, not a date
		// stored with the booking.
		param.add(new KeyValueObj("strPurchaseDate",AppUtility.setDateFormateForBokking(new Date())));
		param.add(new KeyValueObj("strProduct", bookingPayment.getProductType()));
		// The form code is the product type with "-0811" appended, so a product type "ABC" yields
		// "ABC-0811".
		param.add(new KeyValueObj("strForm", bookingPayment.getProductType()
				+ "-0811"));
		param.add(new KeyValueObj("strCoverageType", "TC"));
		param.add(new KeyValueObj("intFacPremium", "0"));

		param.add(new KeyValueObj("intNumTravelers", AppGlobalData.travelersCol.size() + ""));

		// For travellers Ann and Bo this builds "<string>Ann</string><string>Bo</string>". With no
		// travellers it stays an empty string.
		String strFirstName = "";
		for (Traveller traveler : AppGlobalData.travelersCol) {
			// escapeXml returns null for a null name, and string concatenation then writes the
			// text "null" inside the element.
			strFirstName += ("<string>" + escapeXml(traveler.getFirstName()) + "</string>");
		}
		param.add(new KeyValueObj("strFirstName", strFirstName));

		String strLastName = "";
		for (Traveller traveler : AppGlobalData.travelersCol) {
			strLastName += ("<string>" + escapeXml(traveler.getLastName()) + "</string>");
		}
		param.add(new KeyValueObj("strLastName", strLastName));

		String strDOB = "";
		for (Traveller traveler : AppGlobalData.travelersCol) {
			strDOB += ("<string>" + escapeXml(traveler.getBirthDate()) + "</string>");
		}
		param.add(new KeyValueObj("strDOB", strDOB));
		String initTripCost = "";
		for (Traveller traveler : AppGlobalData.travelersCol) {
			// trip cost is sent as a whole number
			int tripcost = (int) (AppUtility.toDouble(traveler.getTripCoast()));
			// The whole-number cost needs no escaping. For costs "100.5" and "80" the value
			// becomes "<string>100</string><string>80</string>".
			initTripCost += ("<string>" + tripcost + "</string>");
		}
		param.add(new KeyValueObj("intTripCost", initTripCost + ""));
		// This is always one empty element, whatever the number of travellers.
		param.add(new KeyValueObj("strMedUpgrade", "<string></string>"));

		// A null address field stays null here, because escapeXml passes null through, so the pair
		// carries a null value rather than an empty string.
		param.add(new KeyValueObj("strAddress1", escapeXml(bookingPayment.getAddress1())));
		param.add(new KeyValueObj("strAddress2", escapeXml(bookingPayment.getAddress2())));
		param.add(new KeyValueObj("strCity", escapeXml(bookingPayment.getCity())));
		param.add(new KeyValueObj("strState", escapeXml(bookingPayment.getStateCode())));
		param.add(new KeyValueObj("strZip", escapeXml(bookingPayment.getZipCode())));
		param.add(new KeyValueObj("strCountry", escapeXml(bookingPayment.getCountry())));
		param.add(new KeyValueObj("strPhone", escapeXml(bookingPayment
				.getPrimaryPhoneNo())));
		param.add(new KeyValueObj("strFax", ""));
		param.add(new KeyValueObj("strEmail", escapeXml(bookingPayment.getEmail())));
		param.add(new KeyValueObj("strCollisionStartDate", ""));
		param.add(new KeyValueObj("strCollisionEndDate", ""));
		param.add(new KeyValueObj("strBeneficiary", ""));

		// The card's own type, with MasterCard under the code this service knows it by.
		param.add(new KeyValueObj("strPaymentType", "CA".equals(bookingPayment.getCardType()) ? "MC"
				: escapeXml(bookingPayment.getCardType())));
		// Card number, holder name and expiry month and year are escaped like the other free-text
		// fields before being stored as pair values.
		param.add(new KeyValueObj("strCCNumber", escapeXml(bookingPayment
				.getCreditCardNo())));
		param.add(new KeyValueObj("strCCCardHolderName", escapeXml(bookingPayment
				.getCreditCardHolderName())));
		param.add(new KeyValueObj("strCCExpirationMonth", escapeXml(bookingPayment
				.getcCExpMonth())));
		param.add(new KeyValueObj("strCCExpirationYear", escapeXml(bookingPayment
				.getcCExpYear())));
		param.add(new KeyValueObj("strCCAuthorizationNumber", ""));
		param.add(new KeyValueObj("strExternallyAuthorized", ""));
		param.add(new KeyValueObj("strCheckNumber", ""));

		param.add(new KeyValueObj("strCruiseLine", ""));
		param.add(new KeyValueObj("strTourOperator", ""));
		param.add(new KeyValueObj("strAirLine", ""));
		param.add(new KeyValueObj("strDestination", ""));
		param.add(new KeyValueObj("strFlightNumber", ""));
		return param;
	}

	// Credit Card Verification code
	public String getXmlForCCVerification(String version, String postalCode,
			String streetNmbr, String code, String expiryDate,
			String cardNumber, String cardSecurityCode, String name,
			String address, String city, String zip) {
		String finalXml = "";
		// The eleven %s placeholders are filled in argument order: the verification request's
		// version, postal code, street number and card attributes first, then the billing name,
		// address, city and zip. Attribute values sit inside single quotes, which is why escapeXml
		// also encodes the apostrophe.
		String temp = "<CCVerification>"
				+ "<AddressVerificationRQ Version='%s'>"
				+ "<Address> <PostalCode>%s</PostalCode>"
				+ "\t<StreetNmbr>%s</StreetNmbr></Address>"
				+ "<CC_Info>"
				+ "<PaymentCard Code='%s' ExpireDate='%s' Number='%s'  CardSecurityCode='%s'/>"
				+ "</CC_Info>"
				+ "</AddressVerificationRQ>"
				+ "<BillingAddress> <Name>%s</Name>"
				+ "\t<Address>%s</Address>"
				+ "\t<City>%s</City>"
				+ "\t<Zip>%s</Zip>"
				+ "</BillingAddress>"
				+ "</CCVerification>";
		// Each argument is escaped first. A null argument makes escapeXml return null, which
		// String.format prints as "null".
		finalXml = String.format(temp, escapeXml(version), escapeXml(postalCode),
				escapeXml(streetNmbr), escapeXml(code), escapeXml(expiryDate),
				escapeXml(cardNumber), escapeXml(cardSecurityCode),
				escapeXml(name), escapeXml(address), escapeXml(city),
				escapeXml(zip));
		return finalXml;
	}

	/**
	 * Replaces the five XML-reserved characters with entities and copies every other character
	 * unchanged, so "A&B's" becomes "A&amp;B&apos;s". Non-string values are converted with
	 * String.valueOf first. Null returns null rather than an empty string.
	 */
	private static String escapeXml(Object value) {
		if (value == null) {
			return null;
		}
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			// The ampersand case has to produce "&amp;" itself. Because the loop reads only the
			// original text, entities it has already written are never escaped a second time.
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Produces the same PaymentCard element that sits inside the verification request, on its own
	 * and with the same escaping.
	 */
	public String getXmlForCCInfo(String code, String expiryDate,
			String cardNumber, String cardSecurityCode) {
		String temp = "<PaymentCard Code='%s' ExpireDate='%s' Number='%s'  CardSecurityCode='%s'/>";
		return String.format(temp, escapeXml(code), escapeXml(expiryDate),
				escapeXml(cardNumber), escapeXml(cardSecurityCode));
	}

	/**
	 * Returns the whole passenger-details booking request, or "" if any part throws. The email
	 * entry is tied to name number "1.1" and built from the first traveller, so trList must not be
	 * empty.
	 */
	public static String getFlBookingXml(BookingPayment flPayment,
			List<Traveller> trList) {
		String finalXml = "";
		// An exception from any builder below, such as trList.get(0) on an empty list, lands in
		// the catch. finalXml is still empty at that point, so the method returns "" and logs
		// the exception.
		try {
			// The builders' results hold user text (a '%' in a name, say), so none of them is used
			// as a format string again: the fixed values are written into the templates directly.
			String temp = "<TravelItineraryAddInfoRQ xmlns='http://services.sabre.com/sp/pd/v3_3'>"
					+ getXmlForAgencyInfo(flPayment)
					+ "<CustomerInfo>"
					+ "<ContactNumbers>"
					+ getXmlForContactNumbers(flPayment)
					+ "</ContactNumbers>"
					+ getXmlForEmail(flPayment.email, "1.1", trList.get(0))
					+ getXmlForCustomerInfoPersonName(trList)
					+ getCustLoyalty(trList) + "\t</CustomerInfo>"
					+ "</TravelItineraryAddInfoRQ>";

			// The outer request wraps the itinerary block first and the special-request block
			// after it. The special-request block holds the payment remark followed by the
			// secure-flight and service entries.
			String temp1 = "<PassengerDetailsRQ ReturnHostCommand='true' version='3.3.0'>"
					+ temp
					+ "<MiscSegmentSellRQ /> "
					+
					"<PostProcessing /> "
					+ "<PriceQuoteInfo /><SpecialReqDetails xmlns='http://services.sabre.com/sp/pd/v3_3'>"
					+ getXmlForAddRemarkRQ(flPayment)
					+ getXmlForSpecialServiceRQ(trList)
					+ "</SpecialReqDetails>"
					+ "</PassengerDetailsRQ>";

			finalXml = temp1;
		}

		catch (Exception e) {

			LogUtils.log("Final xml", finalXml + " " + e);
		}

		return finalXml;
	}

	/**
	 * Emits one PersonName per traveller in list order. For [adult, child, infant, adult] the
	 * numbers are 1.1 ADT, 2.1 CNN, 1.1 with Infant='true', and 3.1 ADT. The loyalty,
	 * secure-flight and service builders repeat this exact numbering so their NameNumber values
	 * point at these entries.
	 */
	public static String getXmlForCustomerInfoPersonName(List<Traveller> trList) {
		String person = "";
		int adultIndex = 1;
		int infantIndex = 1;
		int afterDecimalIndex = 1;
		for (int index = 0; index < trList.size(); index++) {

			Traveller traveler = trList.get(index);

			// An infant entry carries Infant='true' and has no PassengerType attribute.
			if (traveler.isInfant()) {
				// infant
				String temp = "<PersonName  NameNumber='%d.%d' Infant='%s'>"
						+ "<GivenName>%s</GivenName> " + "<Surname>%s</Surname>"
						+ "</PersonName>";

				person += String.format(temp, infantIndex, afterDecimalIndex,
						"true", escapeXml(traveler.getFirstName()),
						escapeXml(traveler.getLastName()));
				// increment the infant numbering

				infantIndex++;
			}

			else {
				// Any traveller who is not an infant or a child is sent as ADT.
				String travelerType = null;
				if (traveler.isChild()) {

					travelerType = "CNN";
				}
				// IF ADULT
				else {
					travelerType = "ADT";
				}

				String temp = "<PersonName NameNumber='%d.%d' PassengerType='%s'>"
						+ "<GivenName>%s</GivenName> "
						+ "<Surname>%s</Surname>" + "</PersonName>";

				person += String.format(temp, adultIndex, afterDecimalIndex,
						travelerType, escapeXml(traveler.getFirstName()),
						escapeXml(traveler.getLastName()));

				// increment the adult numbering

				adultIndex++;

			}
		}

		return person;
	}

	public static String getCustLoyalty(List<Traveller> trList) {
		String custLoyalty = "";
		// The NameNumber points at the traveller's PersonName, so it is numbered the same way:
		// infants and the others separately, each from 1, counting travellers without a frequent
		// flyer airline too.
		int adultIndex = 1;
		int infantIndex = 1;
		int afterDecimalIndex = 1;

		// The carrier code is always taken from the first outbound segment, even for travellers
		// flying other carriers. An empty oneWay list throws here, and the exception reaches
		// getFlBookingXml's catch.
		String airlineCode = AppGlobalData.itineraryDetails.oneWay.get(0)
				.getMarketingAirline().getCode();
		for (int index = 0; index < trList.size(); index++) {

			Traveller traveler = trList.get(index);

			// An entry is written only when the traveller's frequent flyer airline is non-empty.
			// MembershipID comes from getFrequentFlyer and ProgramID from
			// getFrequentFlyerAirlineCode.
			if (!AppUtility
					.isEmpty(traveler.getFrequentFlyerAirline())) {

				String temp = "<CustLoyalty  MembershipID='%s' NameNumber='%d.%d' ProgramID='%s'  TravelingCarrierCode='%s'/>";

				custLoyalty += String.format(temp,
						escapeXml(traveler.getFrequentFlyer()),
						traveler.isInfant() ? infantIndex : adultIndex,
						afterDecimalIndex,
						escapeXml(traveler.getFrequentFlyerAirlineCode()),
						escapeXml(airlineCode));
			}

			if (traveler.isInfant()) {
				infantIndex++;
			} else {
				adultIndex++;
			}
		}

		return custLoyalty;
	}

	/**
	 * Builds the SpecialServiceRQ in two passes over the global itinerary. The first pass writes
	 * secure-flight DOCS entries for every traveller. The second writes seat, meal,
	 * special-service and infant service entries once per segment. Outbound segments come first
	 * and return segments follow them in the combined index.
	 */
	public static String getXmlForSpecialServiceRQ(List<Traveller> trList) {

		String secureFlightXml = "";

		String airlineCode = "";
		String americanAirline = "AA";

		// The second pass reads this flag as well, so it is declared outside the first try. If the
		// first pass fails before setting it, it stays false and the services are written without
		// the extra hosted copies.
		boolean isTwoTypeOfAirlines = false;
		boolean isOtherAirline = false;

		try {

			// finding out if there are two types of flights involved or not

			boolean isAmericanAirline = false;

			// When roundWay is null only outbound segments are counted, so the else-if branch
			// below is never reached.
			int segmentSize = AppGlobalData.itineraryDetails.oneWay.size();

			if (AppGlobalData.itineraryDetails.roundWay != null) {
				segmentSize += AppGlobalData.itineraryDetails.roundWay.size();

			}

			for (int segmentIndex = 0; segmentIndex < segmentSize; segmentIndex++) {
				String airlineCodeTemp = "";
				if (segmentIndex < AppGlobalData.itineraryDetails.oneWay.size()) {
					airlineCodeTemp = AppGlobalData.itineraryDetails.oneWay
							.get(segmentIndex).getMarketingAirline().getCode();

				} else if (segmentIndex - AppGlobalData.itineraryDetails.oneWay.size() < AppGlobalData.itineraryDetails.roundWay
						.size()) {
					// return segments follow the outbound ones
					airlineCodeTemp = AppGlobalData.itineraryDetails.roundWay
							.get(segmentIndex - AppGlobalData.itineraryDetails.oneWay.size()).getMarketingAirline().getCode();

				}

				// Carrier codes are compared without regard to case, so "aa" also counts as the AA
				// carrier.
				if (americanAirline.equalsIgnoreCase(airlineCodeTemp)) {
					isAmericanAirline = true;
				}

				else {
					isOtherAirline = true;
				}

			}

			// hostStatus ends as "true" only when every segment is AA. In a mixed itinerary it
			// stays "false", and each traveller's "true" copy comes from the extra call below
			// instead. With no segments both flags stay false and hostStatus is "false".
			String hostStatus = "false";
			if (isAmericanAirline && isOtherAirline) {
				isTwoTypeOfAirlines = true;
			}

			// mean there is only American airline
			else if (isAmericanAirline) {
				hostStatus = "true";
			}

			else {
				hostStatus = "false";
			}

			// numbering name with name number
			int adultIndex = 1;
			int infantIndex = 1;
			int afterDecimalIndex = 1;

			for (int index = 0; index < trList.size(); index++) {
				Traveller traveler = trList.get(index);

				String geder = "";

				// Adults and children become M or F, and infants become MI or FI. Any gender other
				// than "Male", including null, is treated as female. A traveller matching none of
				// the three types gets an empty gender.
				if (traveler.isAdult() || traveler.isChild()) {

					if ("Male".equalsIgnoreCase(traveler.getGender())) {
						geder = "M";
					} else {
						geder = "F";
					}

				}

				else if (traveler.isInfant()) {

					if ("Male".equalsIgnoreCase(traveler.getGender())) {
						geder = "MI";
					} else {
						geder = "FI";
					}
				}

				if (traveler.isInfant()) {

					// docs for two airline types
					if (isTwoTypeOfAirlines) {
						// In a mixed itinerary every infant gets two DOCS entries, the first with
						// Hosted='true' and the second with hostStatus, which is "false" in that
						// case.
						secureFlightXml += getSecureFlightXmlTag("DOCS",
								traveler.getBirthDate(), geder, infantIndex,
								afterDecimalIndex, traveler.getFirstName(),
								traveler.getLastName(), "true");
					}

					secureFlightXml += getSecureFlightXmlTag("DOCS",
							traveler.getBirthDate(), geder, infantIndex,
							afterDecimalIndex, traveler.getFirstName(),
							traveler.getLastName(), hostStatus);

					infantIndex++;
				}

				else {

					// docs for two airline types
					if (isTwoTypeOfAirlines) {
						secureFlightXml += getSecureFlightXmlTag("DOCS",
								traveler.getBirthDate(), geder, adultIndex,
								afterDecimalIndex, traveler.getFirstName(),
								traveler.getLastName(), "true");
					}

					secureFlightXml += getSecureFlightXmlTag("DOCS",
							traveler.getBirthDate(), geder, adultIndex,
							afterDecimalIndex, traveler.getFirstName(),
							traveler.getLastName(), hostStatus);

					adultIndex++;

				}
			}

		}

		catch (Exception e) {

		}

		// An exception anywhere in the first pass is swallowed, and the secure-flight entries
		// built before it are kept. The segment count below is read outside any try, so a missing
		// itinerary there reaches the caller.
		String serviceXml = "";
		// for loop to check the each segment service can be added or not
		int segmentSize = AppGlobalData.itineraryDetails.oneWay.size();

		if (AppGlobalData.itineraryDetails.roundWay != null) {
			segmentSize += AppGlobalData.itineraryDetails.roundWay.size();

		}

		// Each segment writes its own entries for every traveller, so three travellers on two
		// segments produce two full sets of service entries.
		for (int segmentIndex = 0; segmentIndex < segmentSize; segmentIndex++) {

			try {

				if (segmentIndex < AppGlobalData.itineraryDetails.oneWay.size()) {
					airlineCode = AppGlobalData.itineraryDetails.oneWay
							.get(segmentIndex).getMarketingAirline().getCode();

				} else if (segmentIndex - AppGlobalData.itineraryDetails.oneWay.size() < AppGlobalData.itineraryDetails.roundWay
						.size()) {
					// return segments follow the outbound ones
					airlineCode = AppGlobalData.itineraryDetails.roundWay
							.get(segmentIndex - AppGlobalData.itineraryDetails.oneWay.size()).getMarketingAirline().getCode();

				}

				// The counters restart for each segment, so each set uses the same NameNumber
				// values as the PersonName entries.
				int trvlrDecimalNo = 1;
				int infantNo = 1;
				int adultNo = 1;

				for (int index = 0; index < trList.size(); index++) {
					Traveller traveler = trList.get(index);

					String seatPrefXml = "";
					String mealPrefXml = "";
					String specialServicesXml = "";
					String infantXml = "";
					String hosted = "";

					// The Hosted value of a service follows the carrier of the current segment,
					// unlike the DOCS entries, which use hostStatus for the whole itinerary.
					if (americanAirline.equalsIgnoreCase(airlineCode)) {
						hosted = "true";
					} else {
						// is other than american as current segment
						hosted = "false";
					}

					if (traveler.isInfant()) {

						// In a mixed itinerary each requested service for an infant is written
						// twice: first with Hosted='true', then with the segment's hosted value.
						// The INFT entry is written twice in the same way.
						if (isTwoTypeOfAirlines) {

							// calculate seat, meal and special if opted

							if (traveler.isSeatPref()) {

								// The enum lookup turns the stored preference into the SSR code
								// used in the tag.
								seatPrefXml = getServiceXmlTag(
										SeatPrefEnum.get(traveler.getSeatPref()),
										infantNo, trvlrDecimalNo, "true");

							}

							if (traveler.isMealPref()) {
								mealPrefXml = getServiceXmlTag(
										MealPrefEnum.get(traveler.getMeafPref()),
										infantNo, trvlrDecimalNo, "true");
							}
							if (traveler.isSpecialService()) {
								specialServicesXml = getServiceXmlTag(
										SpecialServicesEnum.get(traveler
												.getSpecialServices()),
										infantNo, trvlrDecimalNo, "true");
							}

							// The INFT text is "last/first/birth date" with the date reformatted
							// by AppUtility, so Ann Doe gives "Doe/Ann/" followed by that
							// formatted date.
							String infantText = traveler.getLastName()
									+ "/"
									+ traveler.getFirstName()
									+ "/"
									+ AppUtility.getInfantBirthDT(traveler
											.getBirthDate());

							infantXml = getInfantServiceXmlTag(infantNo,
									trvlrDecimalNo, infantText, "true");

							// The += appends the segment-hosted copy after the "true" copy
							// assigned above.
							if (traveler.isSeatPref()) {

								seatPrefXml += getServiceXmlTag(
										SeatPrefEnum.get(traveler.getSeatPref()),
										infantNo, trvlrDecimalNo, hosted);

							}

							if (traveler.isMealPref()) {
								mealPrefXml += getServiceXmlTag(
										MealPrefEnum.get(traveler.getMeafPref()),
										infantNo, trvlrDecimalNo, hosted);

							}

							if (traveler.isSpecialService()) {

								specialServicesXml += getServiceXmlTag(
										SpecialServicesEnum.get(traveler
												.getSpecialServices()),
										infantNo, trvlrDecimalNo, hosted);
							}

							infantText = traveler.getLastName()
									+ "/"
									+ traveler.getFirstName()
									+ "/"
									+ AppUtility.getInfantBirthDT(traveler
											.getBirthDate());

							infantXml += getInfantServiceXmlTag(infantNo,
									trvlrDecimalNo, infantText, hosted);

							infantNo++;

						}

						else {

							// In an itinerary with a single carrier type each requested service
							// appears once, with the segment's hosted value.
							if (traveler.isSeatPref()) {

								seatPrefXml += getServiceXmlTag(
										SeatPrefEnum.get(traveler.getSeatPref()),
										infantNo, trvlrDecimalNo, hosted);

							}

							if (traveler.isMealPref()) {
								mealPrefXml += getServiceXmlTag(
										MealPrefEnum.get(traveler.getMeafPref()),
										infantNo, trvlrDecimalNo, hosted);

							}

							if (traveler.isSpecialService()) {

								specialServicesXml += getServiceXmlTag(
										SpecialServicesEnum.get(traveler
												.getSpecialServices()),
										infantNo, trvlrDecimalNo, hosted);
							}

							String infantText = traveler.getLastName()
									+ "/"
									+ traveler.getFirstName()
									+ "/"
									+ AppUtility.getInfantBirthDT(traveler
											.getBirthDate());

							infantXml += getInfantServiceXmlTag(infantNo,
									trvlrDecimalNo, infantText, hosted);

							infantNo++;

						}

					}

					else {

						// Adults and children follow the same doubling rule as infants but get no
						// INFT entry.
						if (isTwoTypeOfAirlines) {

							if (traveler.isSeatPref()) {
								seatPrefXml = getServiceXmlTag(
										SeatPrefEnum.get(traveler.getSeatPref()),
										adultNo, trvlrDecimalNo, "true");

							}

							if (traveler.isMealPref()) {
								mealPrefXml = getServiceXmlTag(
										MealPrefEnum.get(traveler.getMeafPref()),
										adultNo, trvlrDecimalNo, "true");
							}
							if (traveler.isSpecialService()) {
								specialServicesXml = getServiceXmlTag(
										SpecialServicesEnum.get(traveler
												.getSpecialServices()),
										adultNo, trvlrDecimalNo, "true");
							}
						}

						if (traveler.isSeatPref()) {

							seatPrefXml += getServiceXmlTag(
									SeatPrefEnum.get(traveler.getSeatPref()),
									adultNo, trvlrDecimalNo, hosted);

						}

						if (traveler.isMealPref()) {
							mealPrefXml += getServiceXmlTag(
									MealPrefEnum.get(traveler.getMeafPref()),
									adultNo, trvlrDecimalNo, hosted);

						}

						if (traveler.isSpecialService()) {

							specialServicesXml += getServiceXmlTag(
									SpecialServicesEnum.get(traveler
											.getSpecialServices()),
									adultNo, trvlrDecimalNo, hosted);
						}

						adultNo++;

					}

					// Per traveller the order is seats, meals, special services, then the infant
					// entry.
					serviceXml += seatPrefXml + mealPrefXml
							+ specialServicesXml + infantXml;
				}
			}

			catch (Exception e) {
				// stop adding services once a segment fails
				break;
			}
		}
		// tag build
		String temp1 = "<SpecialServiceRQ><SpecialServiceInfo>" + secureFlightXml
				+ serviceXml + "</SpecialServiceInfo></SpecialServiceRQ>";

		// The result always has the outer elements, even when both passes produced nothing.
		return temp1;
	}

	/**
	 * The SSR code, gender and host status come from fixed values chosen by the caller and are
	 * inserted unescaped. Birth date and names are escaped.
	 */
	private static String getSecureFlightXmlTag(String ssr_code, String dob,
			String gender, int tvrlrNo, int tvrlrDecimalNo, String fName,
			String lName, String hostStatus) {

		String temp = "<SecureFlight  SSR_Code='%s'>"
				+ "<PersonName DateOfBirth='%s' Gender='%s' NameNumber='%d.%d' >"
				+ "<GivenName>%s</GivenName>"
				+ "<Surname>%s</Surname></PersonName> <VendorPrefs>"
				+ "<Airline Hosted='%s'/>" + "</VendorPrefs></SecureFlight>";

		return String.format(temp, ssr_code, escapeXml(dob), gender, tvrlrNo,
				tvrlrDecimalNo, escapeXml(fName), escapeXml(lName), hostStatus);
	}

	/**
	 * Builds one service entry for one traveller number. The SSR code is inserted as given.
	 */
	private static String getServiceXmlTag(String ssrCode, int traverNo,
			int traverDecimalNo, String hosted) {

		String xmlTag = "<Service  SSR_Code='%s'>"
				+ " <PersonName NameNumber='%d.%d'/>" + " <VendorPrefs>"
				+ " <Airline  Hosted='%s'/>" + " </VendorPrefs>" + " </Service>";
		return String.format(xmlTag, ssrCode, traverNo, traverDecimalNo, hosted);
	}

	/**
	 * The SSR code is always INFT, and only the free text is escaped.
	 */
	private static String getInfantServiceXmlTag(int traverNo,
			int traverDecimalNo, String infantText, String hosted) {

		String xmlTag = "<Service  SSR_Code='%s'>"
				+ "<PersonName NameNumber='%d.%d'/>"
				+ "<Text>%s</Text> "
				+ "<VendorPrefs>" + "<Airline  Hosted='%s'/> "
				+ "</VendorPrefs> " + "</Service>";

		return String.format(xmlTag, "INFT", traverNo, traverDecimalNo,
				escapeXml(infantText), hosted);
	}

	/**
	 * The phone is always tied to name number 1.1, the first PersonName. Any exception, such as a
	 * null flPayment, is swallowed and "" is returned.
	 */
	public static String getXmlForContactNumbers(BookingPayment flPayment) {

		String contactNumber = "";

		try
		{
			String temp1 = "<ContactNumber NameNumber='%s' Phone='%s' PhoneUseType='%s'/>";

			contactNumber = String.format(temp1, "1.1",
					escapeXml(flPayment.primaryPhoneNo), "A");
		}
		catch(Exception ex)
		{
			
		}
		return contactNumber;
	}

	/**
	 * ShortText is the first and last name joined by a space, so a null part is written as "null".
	 * The name number is inserted unescaped.
	 */
	public static String getXmlForEmail(String address, String nameNumber,
			Traveller traveller) {

		String shortText = traveller.getFirstName() + " "
				+ traveller.getLastName();

		String temp = "<Email Address='%s' NameNumber='%s' ShortText='%s'/>";
		return String.format(temp, escapeXml(address), nameNumber,
				escapeXml(shortText));
	}

	public static String getXmlForAddRemarkRQ(BookingPayment flPayment) {

		// This lookup sits outside the try, so an empty outbound list throws to getFlBookingXml
		// instead of returning "".
		String airlineCode = AppGlobalData.itineraryDetails.oneWay.get(0)
				.getMarketingAirline().getCode();
		String finalXml = "";

		try {
			String tempXml = "<AddRemarkRQ HaltOnError='%s'>" + "<RemarkInfo>"
					+ "<FOP_Remark>" + "<CC_Info>"
					+ "<PaymentCard AirlineCode='%s' Code='%s' CardSecurityCode='%s' ExpireDate='%s' Number='%s' />"
					+ "</CC_Info>"
					+ "</FOP_Remark>"
					+ "<Remark Type='%s'>" + "<Text />" + "</Remark>"
					+ "</RemarkInfo>" + "</AddRemarkRQ>";

			// Unlike the policy parameters, the card type is sent here unchanged, with no
			// MasterCard mapping. HaltOnError and the remark type are fixed.
			finalXml = String.format(tempXml, "true", escapeXml(airlineCode),
					escapeXml(flPayment.getCardType()), escapeXml(flPayment.getCvv()),
					escapeXml(flPayment.getcCExpDate()), escapeXml(flPayment.getCreditCardNo()),
					"Client Address");

		} catch (Exception e) {

		}

		return finalXml;

	}

	/**
	 * The address line is fixed text, while the street number field carries the payer's address1.
	 * Exceptions are swallowed and give "".
	 */
	public static String getXmlForAgencyInfo(BookingPayment flPayment) {
		String finalXml = "";
		try {
			String temp = "<AgencyInfo>"
					+ "<Address>"
					+ "<AddressLine>%s</AddressLine>"
					+ "<CityName>%s</CityName>"
					+ "<CountryCode>%s</CountryCode>"
					+ "<PostalCode>%s</PostalCode>"
					+ "<StateCountyProv StateCode='%s'/>"
					+ "<StreetNmbr>%s</StreetNmbr>"
					+ "</Address>"
					+ "<Ticketing TicketType='%s'/>" + "</AgencyInfo>";

			// Arguments fill the placeholders in template order: address line, city, country code,
			// postal code, state code, street number, ticket type.
			finalXml = String.format(temp, "SAMPLE AGENCY", escapeXml(flPayment.getCity()),
					escapeXml(flPayment.getCountryCode()), escapeXml(flPayment.getZipCode()),
					escapeXml(flPayment.getStateCode()), escapeXml(flPayment.getAddress1()), "7T-A");

		} catch (Exception e) {

		}

		return finalXml;

	}

	/**
	 * Wraps one Person element per co-traveller in <data>. An empty list gives "<data></data>".
	 */
	public static String getCoTravellerXml(List<Traveller> coTravellerCol) {
		String coTravellerXml = "<data>";

		for (Traveller coTraveller : coTravellerCol) {

			try {

				String temp = "<Person><Title>%s</Title><SuffixName>%s</SuffixName><FirstName>%s</FirstName><MiddleName>%s</MiddleName><LastName>%s</LastName><BirthDate>%s</BirthDate><Gender>%s</Gender><PassportNumber>%s</PassportNumber><ExpDt>%s</ExpDt><SeatPref>%s</SeatPref><MeafPref>%s</MeafPref><SpecialServices>%s</SpecialServices> <UserId>%s</UserId></Person>";

				// SuffixName, PassportNumber and ExpDt are always written empty. A failure for one
				// co-traveller, such as a null entry, skips only that Person.
				coTravellerXml += String.format(temp, escapeXml(coTraveller.getTitle()),
						"", escapeXml(coTraveller.getFirstName()),
						escapeXml(coTraveller.getMiddleName()), escapeXml(coTraveller.getLastName()),
						escapeXml(coTraveller.getBirthDate()), escapeXml(coTraveller.getGender()),
						"", "", escapeXml(coTraveller.getSeatPref()),
						escapeXml(coTraveller.getMeafPref()),
						escapeXml(coTraveller.getSpecialServices()),
						escapeXml(coTraveller.getUserId()));
			} catch (Exception ex) {

			}
		}

		// The closing tag is appended whether or not any Person was written.
		return coTravellerXml += "</data>";
	}

	/**
	 * Wraps one Log element per entry in <Root>. UserName is filled from getUserId and Form from
	 * getActivityName.
	 */
	public static String getActivityLogXml(List<ActivityLog> activityLogsList) {
		String logXml = "<Root>";

		for (ActivityLog activityLog : activityLogsList) {

			try {
				String temp = "<Log><UserName>%s</UserName><FlightSearchId>%s</FlightSearchId><Form>%s</Form></Log>";

				// An entry that throws is left out, and the remaining entries are still written.
				logXml += String.format(temp, escapeXml(activityLog.getUserId()),
						escapeXml(activityLog.getFlightSearchId()),
						escapeXml(activityLog.getActivityName()));
			} catch (Exception ex) {

			}
		}

		// An empty list gives "<Root></Root>".
		return logXml += "</Root>";
	}

}
