/*
 * Collects, as compile-time constants, the endpoint addresses, the SOAP namespace, the action and
 * operation names, and the XML element and parameter names that request builders and response
 * parsers share with the remote services. Each SOAP action is built as NAMESPACE +
 * ILOGIN_INTERFACE + operation, so they all sit under one namespace and one interface path. The
 * matching METHOD constant repeats the operation name as a separate literal. Several tag constants
 * hold the same text under different names, and they stay equal only through their literals. No
 * state or behaviour lives here.
 */
package com.meldarel.travelguzs.webservice;

/**
 * Members of an interface are implicitly public static final. Because each one is a compile-time
 * constant, Java copies its value into every class that reads it, so a changed value only reaches
 * callers that are recompiled.
 */
public interface WebUtilsConstant {
	/**
	 * Base address of the main service whose operations are named by the SOAP_ACTION and METHOD
	 * pairs below.
	 */
	public static final String URL = "https://service.tripbooking.example/service1.svc";
	
	/**
	 * Written as 240 * 1000, so the constant expression evaluates to 240000; read as milliseconds,
	 * that is 240 seconds.
	 */
	public static final int TIMEOUT_PERIOD = 240 * 1000;
	
	/**
	 * Holds the same address as GET_INSURANCE_SUB_URL but is a separate constant, so editing one
	 * leaves the other unchanged.
	 */
	public static final String CREATE_POLICY_URL = "https://www.travelexinsurance.com/TIServices.asmx";

	/**
	 * Ends with a question mark, so text appended directly to it becomes the query string of the
	 * rate request, and the operation is named in the path rather than by a SOAP action.
	 */
	public static final String GET_INSURANCE_URL = "http://www.travelex-insurance.com/TIServices.asmx/GetRate052005?";
	
	public static final String GET_INSURANCE_SUB_URL = "https://www.travelexinsurance.com/TIServices.asmx";
	
	/**
	 * Prefix of every SOAP action below; its trailing slash lets ILOGIN_INTERFACE be appended
	 * without adding a separator.
	 */
	public static final String NAMESPACE = "http://tempuri.org/";

	/**
	 * Sits between the namespace and the operation name, and its own trailing slash completes the
	 * action, so SIGN_IN_SOAP_ACTION is NAMESPACE followed by ISabreWeb/SignIn.
	 */
	public static final String ILOGIN_INTERFACE = "ISabreWeb/";

	/**
	 * Each action is paired with the METHOD constant after it. The operation name is typed twice,
	 * so both literals must change together, and case matters, as SignIn and signUp show.
	 */
	public static final String SIGN_IN_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "SignIn";
	public static final String SIGN_IN_METHOD = "SignIn";

	public static final String SIGN_UP_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "signUp";
	public static final String SIGN_UP_METHOD = "signUp";
	/**
	 * Derived from SIGN_UP_METHOD, giving signUpResult, so it follows any rename of the method.
	 */
	public static final String SIGN_UP_METHOD_RESULT = SIGN_UP_METHOD + "Result";

	public static final String FLIGHT_SEARCH_HISTORY_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "getSearchHistory";
	public static final String FLIGHT_SEARCH_HISTORY_METHOD = "getSearchHistory";

	public static final String ONE_WAY_SEARCH_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "getBFMDetails";
	public static final String ONE_WAY_SEARCH_METHOD = "getBFMDetails";

	public static final String AIRPORT_NAME_WITH_IATA_CODE_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "getAirportsWithIATA";
	public static final String AIRPORT_NAME_WITH_IATA_CODE_METHOD = "getAirportsWithIATA";
	/**
	 * Written out in full rather than built from AIRPORT_NAME_WITH_IATA_CODE_METHOD plus Result,
	 * so renaming the method does not update it.
	 */
	public static final String AIRPORT_NAME_WITH_IATA_CODE_METHOD_RESULT = "getAirportsWithIATAResult";

	public static final String DELETE_SEARCH_HISTORY_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "DeleteSearchHistory";
	public static final String DELETE_SEARCH_HISTORY_METHOD = "DeleteSearchHistory";

	public static final String FORGOT_PSW_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "ForgotPassword";
	public static final String FORGOT_PSW_METHOD = "ForgotPassword";

	public static final String INSURANCE_DETAILS_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "GetInsuranceQuote";
	public static final String INSURANCE_DETAILS_METHOD = "GetInsuranceQuote";

	public static final String CREDIT_CARD_VERIFICATION_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "CreditVerification";
	public static final String CREDIT_CARD_VERIFICATION_METHOD = "CreditVerification";

	public static final String FB_SIGN_IN_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "FBLogin";
	public static final String FB_SIGN_IN_METHOD = "FBLogin";

	/**
	 * The action constant has a _NEW suffix and its method constant does not, yet both carry the
	 * same operation name, Booking.
	 */
	public static final String FLIGHT_BOOKING_SOAP_ACTION_NEW = NAMESPACE + ILOGIN_INTERFACE + "Booking";
	public static final String FLIGHT_BOOKING_METHOD = "Booking";

	public static final String COUPON_CODE_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "ApplyPromoCode";
	public static final String COUPON_CODE_METHOD = "ApplyPromoCode";

		public static final String GET_BAGGAGE_INFO_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "GetBaggageInfo";
	public static final String GET_BAGGAGE_INFO_METHOD = "GetBaggageInfo";

	public static final String GET_AIRPORT_DETAILS_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "GetAirportDetails";
	public static final String GET_AIRPORT_DETAILS_METHOD = "GetAirportDetails";


	public static final String AIRLINE_TERMS_COND_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "AirlineTandC";
	public static final String AIRLINE_TERMS_COND_METHOD = "AirlineTandC";

	public static final String SAVE_ACTIVITY_LOG_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "SaveActivityLog";
	public static final String SAVE_ACTIVITY_LOG_METHOD = "SaveActivityLog";

	/**
	 * The REPONSE spelling appears only in the constant names; the operation string is
	 * GetResponseforPinResults, with a lowercase f, and the service matches it exactly.
	 */
	public static final String GET_REPONSE_FOR_PIN_RESULT_METHOD_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "GetResponseforPinResults";
	public static final String GET_REPONSE_FOR_PIN_RESULT_METHOD = "GetResponseforPinResults";


	public static final String GET_CO_TRAVELLER_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "getCoTraveller";
	public static final String GET_CO_TRAVELLER_METHOD = "getCoTraveller";

	public static final String SAVE_CO_TRAVELLER_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "SaveCoTraveller";
	public static final String SAVE_CO_TRAVELLER_METHOD = "SaveCoTraveller";

	public static final String SEND_ALL_PINNED_ITEM_METHOD_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "SendAllPinnedItems";
	public static final String SEND_ALL_PINNED_ITEM_METHOD = "SendAllPinnedItems";

	public static final String SAVE_PIN_RESULT_METHOD_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "SavePinResult";
	public static final String SAVE_PIN_RESULT_METHOD =  "SavePinResult";

	public static final String IS_DOMESTIC_METHOD_SOAP_ACTION = NAMESPACE + ILOGIN_INTERFACE + "IsDomestic";
	public static final String IS_DOMESTIC_METHOD = "IsDomestic";


	/**
	 * Request parameter names for flight search. FLIGHT_SEARCH_FROM_AIRPORT holds the same
	 * FromAirport text as TAG_FROM_AIRPORT, and the two stay interchangeable only while their
	 * literals are equal.
	 */
	public static final String FLIGHT_SEARCH_FROM_AIRPORT = "FromAirport";
	public static final String FLIGHT_SEARCH_To_AIRPORT = "ToAirport";

	/**
	 * TAG_FLIGHT_SEARCH_ID and FLIGHTSEARCHID both hold FlightSearchId, whereas FLIGHT_SEARCH_ID
	 * further down holds FSId, so these names are not interchangeable.
	 */
	public static final String TAG_FLIGHT_SEARCH_ID = "FlightSearchId";
	public static final String FLIGHTSEARCHID = "FlightSearchId";

	/**
	 * AdultCnt is also the value of TAG_COUPON_CODE_ADULTCNT; the flight search and coupon
	 * requests share the text but not the constant.
	 */
	public static final String FLIGHT_SEARCH_ADULT_CNT = "AdultCnt";
	public static final String FLIGHT_SEARCH_CHILD_CNT = "ChildCnt";
	public static final String FLIGHT_SEARCH_INFANT_CNT = "InfantCnt";
	public static final String FLIGHT_SEARCH_INFANT_ON_SEAT_CNT = "InfantOnSeat";
	public static final String FLIGHT_SEARCH_INFANT_ON_LAP_CNT = "InfantOnLap";
	public static final String FLIGHT_SEARCH_CABIN_CAT = "CabinCat";

	public static final String FLIGHT_SEARCH_RETURN_DT_TM = "ReturnDtTm";
	public static final String FLIGHT_SEARCH_DEPARTURE_DT_TM = "DepartureDtTm";

	public static final String FLIGHT_SEARCH_RETURN_ACTUAL_TM = "RetActualTime";
	public static final String FLIGHT_SEARCH_DEPT_ACTUAL_TM = "DepActualTime";

	/**
	 * These constants cover five child-age slots and three infant-seat slots, one name per slot,
	 * so another slot needs its own constant.
	 */
	public static final String FLIGHT_SEARCH_CHILD_1_AGE = "Child1Age";
	public static final String FLIGHT_SEARCH_CHILD_2_AGE = "Child2Age";
	public static final String FLIGHT_SEARCH_CHILD_3_AGE = "Child3Age";
	public static final String FLIGHT_SEARCH_CHILD_4_AGE = "Child4Age";
	public static final String FLIGHT_SEARCH_CHILD_5_AGE = "Child5Age";

	public static final String FLIGHT_SEARCH_INFANT_1_ON_SEAT = "Infant1isOnSeat";
	public static final String FLIGHT_SEARCH_INFANT_2_ON_SEAT = "Infant2isOnSeat";
	public static final String FLIGHT_SEARCH_INFANT_3_ON_SEAT = "Infant3isOnSeat";

	public static final String FLIGHT_SEARCH_IS_FLEXIBLE_MATRIX = "IsFlexibleMatrix";

	/**
	 * USERNAME and USER_NAME both hold UserName.
	 */
	public static final String PASSWORD = "Password";
	public static final String USERNAME = "UserName";
	public static final String USER_NAME = "UserName";

	public static final String FLIGHT_SEARCH_ID = "FSId";
	public static final String FLIGHT_SEARCH_UNAME = "Uname";

	public static final String EMAIL_ID = "EmailId";

	/**
	 * Standard name of the UTF-8 charset, in the form accepted by Charset.forName and
	 * String.getBytes(String).
	 */
	public static final String CHAR_SET = "UTF-8";

	// Facebook
	public final static String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * These four hold parameter names, while FACEBOOK_APP_ID above holds the identifier value
	 * itself.
	 */
	public static final String FB_APP_ID = "FBAppId";
	public static final String FB_FIRST_NAME = "FirstName";
	public static final String FB_LAST_NAME = "LastName";
	public static final String FB_GENDER = "Gender";

	public static final String HOME_AIRPORT = "AirportName";
	/**
	 * Holds EmaiId, a different string from EMAIL_ID's EmailId, so the two name different
	 * parameters and are not aliases.
	 */
	public static final String EMAI_ID = "EmaiId";
	public static final String AIRPORT_CODE1 = "AirportCode1";
	public static final String AIRPORT_CODE2 = "AirportCode2";
	/**
	 * The parameter name is the exact text ListOfCotarvellerXML, whatever the constant's own
	 * spelling.
	 */
	public static final String LIST_OF_CO_TRAVELLER_XML = "ListOfCotarvellerXML";

	// Insurance
	public static final String INSURANCE_SELECT_URL = "http://service.tripbooking.example/docs/travel-select.html";
	public static final String INSURANCE_BASIC_URL = "http://service.tripbooking.example/docs/travel-basic.html";
	public static final String INSURANCE_MAX_URL = "http://service.tripbooking.example/docs/travel-max.html";

	// Terms And Condition And Privacy Policy pages
	public static final String TG_TERM_AND_CONDITION_URL = "http://service.tripbooking.example/docs/tc.html";
	public static final String TG_PRIVACY_POLICY_URL = "http://service.tripbooking.example/docs/privacypolicy.html";

	//--------------------- Constants to get Result From ----------------------------------------------------------
	public static final String ROOT_START_XML_TAG = "<root>";
	/**
	 * Closing partner of ROOT_START_XML_TAG; a change to the element name must be made in both so
	 * the pair stays balanced.
	 */
	public static final String ROOT_END_XML_TAG = "</root>";

	/**
	 * Element names read from service responses. They must match the server's spelling letter for
	 * letter, whatever the constant name suggests; for example, TAG_AIRPORT_NAME holds AiportName.
	 */
	public static final String TAG_CODE = "Code";
	public static final String TAG_AIRPORT_NAME = "AiportName";
	public static final String TAG_BILLING_ADRESS = "BillingAddress";
	public static final String TAG_CITY = "City";
	public static final String TAG_STATE_CODE = "StateCode";
	/**
	 * Child counts use three spellings for separate messages: ChildrenCount here, ChildCnt in
	 * FLIGHT_SEARCH_CHILD_CNT and ChildrenCnt in TAG_COUPON_CODE_CHILDRENCNT.
	 */
	public static final String TAG_CHILD_COUNT = "ChildrenCount"; 
	public static final String TAG_ZIP = "Zip";
	public static final String TAG_COUNTRY_CODE = "CountryCode";
	public static final String TAG_TOTAL_FARE = "TotalFare";
	public static final String TAG_FROM_AIRPORT = "FromAirport";
	public static final String TAG_FROM_AIRPORT_IATA = "FromAirportIATA";
	public static final String TAG_TO_AIRPORT = "ToAirport";
	public static final String TAG_TO_AIRPORT_IATA = "ToAirportIATA";
	public static final String TAG_DEPARTURE_TIME = "DepartureTime";
	public static final String TAG_ARR_DT_TM = "ArrivalDateTime";
	public static final String TAG_AIR_ITENERARY_PRICEING_INFO = "AirItineraryPricingInfo";
	public static final String TAG_PRICING_SOURCE = "PricingSource";
	public static final String TAG_DEPT_DT_TM = "DepartureDateTime";
	public static final String TAG_ID = "Id";
	public static final String TAG_AIRPOT = "Airport";
	public static final String TAG_IATA = "IATA";
	public static final String TAG_CURRENCY_CODE = "CurrencyCode";
	public static final String TAG_ELAPSED_TIME = "ElapsedTime";
	public static final String TAG_FLIGHT_NO = "FlightNumber";
	public static final String TAG_AMOUNT = "Amount";
	public static final String TAG_PRICEDITIN = "PricedItin";
	public static final String TAG_USER_ID = "UserId";
	public static final String TAG_SEARCH_CODE = "SearchCode";
	public static final String TAG_STRCITY = "strCity";  
	public static final String TAG_ITIN_TOTAL_FARE = "ItinTotalFare";
	public static final String TAG_COMPANY_SHORT_NAME = "CompanyShortName";
	public static final String TAG_DISP_NAME = "DispName";
	public static final String TAG_STRAIRLINE = "strAirLine";
	/**
	 * The lowercase cabin and childrenAge follow the service's own casing, and XML element names
	 * are case-sensitive.
	 */
	public static final String TAG_CABIN = "cabin";
	public static final String TAG_CHILD_AGE = "childrenAge";
	public static final String TAG_APP_USER_ID = "AppUserId";
	public static final String TAG_ARRIVAL_AIRPORT = "ArrivalAirport";
	public static final String TAG_GMT_OFF_SET = "GMTOffset";
	public static final String TAG_MARKETING_AIRLINES = "MarketingAirline";
	public static final String TAG_OPERATING_AIRLINES = "OperatingAirline";
	public static final String TAG_DEPT_TM_ZONE = "DepartureTimeZone";
	public static final String TAG_ARR_TM_ZONE = "ArrivalTimeZone";
	public static final String TAG_DEPT_AIRPORT = "DepartureAirport";

	// Flight booking
	public static final String TAG_PRICEITIN = "PriceItin";
	/**
	 * Booking request names. PriceItin here and TAG_PRICEDITIN's PricedItin above are different
	 * elements.
	 */
	public static final String TAG_LOCATION_CODE = "LocationCode";
	public static final String TAG_PASSDETRQ = "PassDetRQ";
	public static final String TAG_ADULT_COUNT = "AdultCount";
	public static final String TAG_INFANT_COUNT = "InfantCount";
	public static final String TAG_CC_TYPE = "CCType";
	public static final String TAG_CC_NUMBER = "CCNumber";
	public static final String TAG_EXP_DT = "ExpDt";
	public static final String TAG_CARD_HOLDER_NAME = "CardHolderName";
	public static final String TAG_SECURITY_CODE = "SecurityCode";

	/**
	 * Same text as FLIGHT_SEARCH_INFANT_ON_SEAT_CNT, kept as a separate constant.
	 */
	public static final String TAG_INFANT_ONSEAT = "InfantOnSeat";

	/**
	 * Tag Name For Get Policy Field 
	 */
	public static final String TAG_STRGROUPID = "strGroupID";
	/**
	 * Field names of the policy request. The prefixes str, int, dbl and xml are part of the names
	 * the service matches, so they cannot be dropped.
	 */
	public static final String TAG_STRTOUROPERATOR = "strTourOperator";
	public static final String TAG_STRPRODUCT = "strProduct";
	public static final String TAG_STRCOUNTRY = "strCountry";
	public static final String TAG_STRSTATE = "strState";
	public static final String TAG_STRFORM = "strForm";
	public static final String TAG_STRUSER_ID = "strUserID";
	public static final String TAG_STRPAYMENTTYPE = "strPaymentType";

	public static final String TAG_STRCHECKNUMBER = "strCheckNumber";
	public static final String TAG_STRINVOICENUMBER = "strInvoiceNumber";

	public static final String TAG_STRCCEXPIRATIONMONTH = "strCCExpirationMonth";
	public static final String TAG_STRCCEXPIRATIONYEAR = "strCCExpirationYear";
	public static final String TAG_STRCCCARDHOLDERNAME = "strCCCardHolderName";
	public static final String TAG_STRDEPARTUREDATE = "strDepartureDate";

	public static final String TAG_STRCCAUTHORIZATIONNUMBER = "strCCAuthorizationNumber";
	public static final String TAG_STRFIRSTNAME = "strFirstName";  
	public static final String TAG_STRCCNUMBER = "strCCNumber";
	public static final String TAG_STRLASTNAME = "strLastName";
	public static final String TAG_STRFAX = "strFax";
	public static final String TAG_STREMAIL = "strEmail";
	public static final String TAG_STRBROKERLOCATION = "strBrokerLocation";
	public static final String TAG_STRAGENCYLOCATION = "strAgencyLocation";
	public static final String TAG_STRPASSWORD = "strPassword";
	public static final String TAG_STRADDRESS1 = "strAddress1";
	public static final String TAG_STRADDRESS2 = "strAddress2";
	public static final String TAG_STRZIP = "strZip";

	public static final String TAG_STREXTERNALLYAUTHORIZED = "strExternallyAuthorized";

	public static final String TAG_STRCRUISELINE = "strCruiseLine";

	public static final String TAG_STRDESTINATION = "strDestination";
	public static final String TAG_STRPHONE = "strPhone";

	public static final String TAG_STRBENEFICIARY = "strBeneficiary";
	public static final String TAG_STRDOB = "strDOB";
	public static final String TAG_STRRETURNDATE = "strReturnDate";
	public static final String TAG_STRPURCHASEDATE = "strPurchaseDate";     
	/**
	 * The constant name says AGENCY, but the value sent is strAgentCode.
	 */
	public static final String TAG_STRAGENCYCODE = "strAgentCode";

	public static final String TAG_STRMEDUPGRADE = "strMedUpgrade";
	public static final String TAG_STRFLIGHTNUMBER = "strFlightNumber";      
	public static final String TAG_INTFACPREMIUM = "intFacPremium";      
	public static final String TAG_INTNUMTRAVELERS = "intNumTravelers";      
	public static final String TAG_INTTRIPCOST = "intTripCost";  
	public static final String TAG_XML_POLICY_HOLDER = "xmlPolicyHolder";  
	public static final String TAG_DBLTOTALPOLICYCOST = "dblTotalPolicyCost";  
	public static final String TAG_STR_COLLISION_START_DATE = "strCollisionStartDate";
	public static final String TAG_STR_COLLISION_END_DATE = "strCollisionEndDate";
	public static final String TAG_STRCOVERAGETYPE = "strCoverageType";  
	
	/**
	 * PolicyNumber and Premium have no str prefix, unlike the policy request fields above.
	 */
	public static final String TAG_POLICY_NUMBER = "PolicyNumber";
	public static final String TAG_PREMIUM = "Premium";
	
	// Coupon Code
	public static final String TAG_COUPON_CODE = "CouponCode";
	public static final String TAG_COUPON_AMOUNT = "CouponAmount";
	public static final String TAG_COUPON_ID = "CouponId";
	
	public static final String TAG_ACTIVITY_LOG_XML = "XMLString";
	/**
	 * Insurance quote fields. DeptDate and ReturnDate differ from DepartureDate and ReturnDtTm
	 * used elsewhere, and fromAirportCode starts in lowercase, so each request keeps its own set.
	 */
	public static final String TAG_INSURANCE_DEPT_DATE = "DeptDate";
	public static final String TAG_INSURANCE_RETURN_DATE = "ReturnDate";
	public static final String TAG_INSURANCE_DOB = "DOB";
	public static final String TAG_INSURANCE_TRIP_COST = "TripCost";
	public static final String TAG_INSURANCE_PASSENGER_COUNT = "PassengerCount";
	public static final String TAG_INSURANCE_FROM_AIRPORT_CODE = "fromAirportCode";
	public static final String TAG_INSURANCE_TYPE = "InsuranceType";

	
	// Coupon code request tags
	public static final String TAG_COUPON_CODE_ADULTCNT = "AdultCnt";
	/**
	 * Coupon request names. TripType, FromCity and ToCity appear only here, and flyCabinCatName
	 * differs from the flight search's CabinCat.
	 */
	public static final String TAG_COUPON_CODE_TRIPTYPE = "TripType";
	public static final String TAG_COUPON_CODE_DEPARTUREDATE = "DepartureDate";
	public static final String TAG_COUPON_CODE_FROMCITY = "FromCity";
	public static final String TAG_COUPON_CODE_CHILDRENCNT = "ChildrenCnt";
	public static final String TAG_COUPON_CODE_TOCITY = "ToCity";
	public static final String TAG_COUPON_CODE_FLYCABINCATNAME = "flyCabinCatName";
	
	
	public static final String TAG_IS_FLEX_DT = "IsFlexDt";
	public static final String TAG_COUPON_NAME = "CouponName";
	
	public static final String TAG_RETURN_TIME = "ReturnTime";
	public static final String TAG_INS_PLAN = "InsPln";
	public static final String TAG_PIN_NUM = "PinNum";
	
}
