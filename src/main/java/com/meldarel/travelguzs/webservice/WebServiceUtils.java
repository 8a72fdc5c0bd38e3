package com.meldarel.travelguzs.webservice;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.SeatsRemainingInfoWrapper;
import com.meldarel.travelguzs.flight.airitinerary.wrapper.TaxesAndBaseFareWrapper;
import com.meldarel.travelguzs.flight.flightbooking.helper.AirportDetails;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceBookRS;
import com.meldarel.travelguzs.flight.flightbooking.pojo.InsuranceTraveler;
import com.meldarel.travelguzs.flight.flightbooking.pojo.Traveller;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.AirlineTermCondWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.FlightBookingResultWrapper;
import com.meldarel.travelguzs.flight.flightbooking.wrapper.InsuranceRSWrapper;
import com.meldarel.travelguzs.flight.mypinwrapper.MyPinWrapper;
import com.meldarel.travelguzs.flight.pojo.Airport;
import com.meldarel.travelguzs.flight.pojo.BookingDetails;
import com.meldarel.travelguzs.flight.pojo.ExtendedSoapObject;
import com.meldarel.travelguzs.flight.pojo.FlightHistory;
import com.meldarel.travelguzs.flight.pojo.FlightSegment;
import com.meldarel.travelguzs.flight.pojo.Itinerary;
import com.meldarel.travelguzs.helper.AppGlobalData;
import com.meldarel.travelguzs.helper.KeyValueObj;
import com.meldarel.travelguzs.preferences.LoginResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * All service and parsing methods are static; an instance is needed only to run the constructor,
 * which stores a Context into the shared static field.
 */
public class WebServiceUtils {
	
	/**
	 * One Context slot shared by every instance; each constructor call replaces the value stored
	 * by the previous one.
	 */
	private static Context context;
	
	/**
	 * A single Gson mapper reused for every fromJson call in the parsers below, so loops over
	 * reply arrays do not create a mapper per element.
	 */
	private static final Gson GSON = new Gson();
	
	public WebServiceUtils(Context context) {
		this.context = context;
	}
	
	
	/**
	 * This method is used to get Airport Details
	 * 
	 * @fromAirportCode, Contains From Airport Code (e.g IAD)
	 * @toAirportCode, Contains TO Airport Code (e.g. LHR)
	 */
	
	public static AirportDetails getAirportDetails(String fromAirportCode, String toAirportCode){
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetAirportDetails";
		String URL = "https://service.flightbooking.example/service1.svc";
		AirportDetails airportObj = null;
		
		try{
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);				
			request.addProperty("AirportCode1", fromAirportCode);
			request.addProperty("AirportCode2", toAirportCode);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, WebUtilsConstant.TIMEOUT_PERIOD);
			// The SOAPAction header is the namespace plus "ISabreWeb/" plus the method name; every
			// booking-service call in this class builds it the same way, so a renamed service
			// method needs both METHOD_NAME and this action to change together.
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			String responseString = resultsRequestSOAP.toString();
			// Worked example: for a reply such as ["k:v:FR","k:v:GB"], piece 0 is ["k:v:FR" and
			// piece 1 is "k:v:GB"]. The last colon part of piece 0 is FR" and has every quote
			// removed, giving FR. The last colon part of piece 1 is GB"] and has only the "] pair
			// removed, giving GB.
			String[] arrAirportDetails = responseString.split(",");
			String fromAirportDetails = arrAirportDetails[0];
			String toAirportDetails  = arrAirportDetails[1];
			String[] fromAirportDetailsSplit = fromAirportDetails.split(":");
			String fromAirportCountry = fromAirportDetailsSplit[fromAirportDetailsSplit.length-1];
			fromAirportCountry = fromAirportCountry.replace("\"","");
			String[] toAirportDetailsSplit = toAirportDetails.split(":");
			String toAirportCountry = toAirportDetailsSplit[toAirportDetailsSplit.length-1];
			toAirportCountry = toAirportCountry.replace("\"]", "");
			Log.d("Final value of fromAirportDetails", fromAirportCountry);
			Log.d("Final value of toAirportDetails", toAirportCountry);
			airportObj = new AirportDetails(fromAirportCountry, toAirportCountry, "");
			Log.d("Value of result", airportObj.getAirport1Details()+airportObj.getAirport2Details());
			
		} catch(Exception e){
			e.printStackTrace();
		}
		
		// Null is returned for any failure, including a reply with no comma, because reading index
		// 1 then throws and the catch above swallows it.
		return airportObj;
	}
	
	
	/**
	 * This method is used for Login to the application
	 * @parameter userName
	 * 				Contains user email id as User name
	 * @parameter password
	 * 				Contains user password
	 */
	
	public static LoginResponse signIn(String userName, String password) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "SignIn";
		String errMsg, status;
		LoginResponse loginRes = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("UserName", userName);
			request.addProperty("Password", password);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			String responseStr = resultsRequestSOAP.toString();
			// The reply may hold several sibling elements, so it is wrapped in a synthetic root
			// element to form a single well-formed document before DOM parsing.
			String xmlData = "<root>"+responseStr+"</root>";
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xmlData));
			Document d = builder.parse(is);
			
			// The status comes from the first element named "string" and the message from ErrMsg.
			// If either element is absent, the two-argument getXMLProperty throws a
			// NullPointerException, the catch below prints it, and the method returns null instead
			// of a LoginResponse.
			status = getXMLProperty(d, "string");
			errMsg = getXMLProperty(d, "ErrMsg");
			loginRes = new LoginResponse(status,errMsg);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return loginRes;
	}

	
	/**
	 * This method is used for creating new account / Sign Up into application
	 * 
	 * @parameter userName
	 * 				Contains user email id as User name
	 * @parameter password
	 * 				Contains user password
	 * @parameter homeAirPort
	 * 				Contains home airport details of user
	 * */
	
	public static LoginResponse signUp(String userName, String password, String homeAirPort) {
		
		// Uses the same request, envelope and root-wrapping parse as signIn, with a different
		// method name and property set; null again means that the call or the parse failed, so
		// callers must check for it before reading the status.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "signUp";
		String errMsg, status;
		LoginResponse loginRes = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("EmailId", userName);
			request.addProperty("Password", password);
			request.addProperty("AirportName", homeAirPort);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			String responseStr = resultsRequestSOAP.toString();
			String xmlData = "<root>"+responseStr+"</root>";
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xmlData));
			Document d = builder.parse(is);
			
			status = getXMLProperty(d, "string");
			errMsg = getXMLProperty(d, "ErrMsg");
			loginRes = new LoginResponse(status, errMsg);
			
		} catch(Exception e) {
			e.printStackTrace();
		}		
		return loginRes;
	}

	
	/**
	 * This Method is used to get the password when user forget password.
	 * 
	 * @parameter emailId
	 * 				Contains email id of user
	 * */
	
	public static LoginResponse forgotPassword(String emailId) {
		
		// Follows the signIn reply shape: the status is read from the first "string" element and
		// the message from ErrMsg, and null is returned on any transport, parse or missing-element
		// failure.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "ForgotPassword";
		String errMsg, status;
		LoginResponse loginRes = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("EmailId", emailId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			String responseStr = resultsRequestSOAP.toString();
			String xmlData = "<root>"+responseStr+"</root>";
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xmlData));
			Document d = builder.parse(is);
			
			status = getXMLProperty(d, "string");
			errMsg = getXMLProperty(d, "ErrMsg");
			loginRes = new LoginResponse(status, errMsg);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return loginRes;
	}
	

	/**
	 * This method is used for Login to the application from facebook
	 * 
	 * @parameter emaiId
	 * 				Contains user email id as User name
	 * @parameter firstName
	 * 				Contains user first Name
	 * @parameter lastName
	 * 				Contains user last Name
	 * @parameter gender
	 * 				Contains user gender
	 * @parameter appId
	 * 				Facebook app/user Id
	 * */
	
	public static LoginResponse signInWithFacebook(String emaiId, String firstName, String lastName, String gender, String appId) {
		// Sends the five profile fields to FBLogin and reads the reply as signIn does. The
		// property names, including EmaiId, become the XML element names of the request, so
		// renaming one here changes what the service receives.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "FBLogin";
		String errMsg, status;
		LoginResponse loginRes = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// set xml property
			request.addProperty("EmaiId", emaiId);
			request.addProperty("FBAppId", appId);
			request.addProperty("FirstName", firstName);
			request.addProperty("LastName", lastName);
			request.addProperty("Gender", gender);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			String responseStr = resultsRequestSOAP.toString();
			String xmlData = "<root>"+responseStr+"</root>";
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xmlData));
			Document d = builder.parse(is);
			
			status = getXMLProperty(d, "string");
			errMsg = getXMLProperty(d, "ErrMsg");
			loginRes = new LoginResponse(status, errMsg);
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return loginRes;
	}

	
	/**
	 * This method is used to get flight search result
	 * 
	 * @parameter fromAirport
	 * 				Contains departure city
	 * @parameter toAirport
	 * 				Contains destination city
	 * @parameter cabinCat
	 * 				Contains flying catagory
	 * @parameter departureDtTm
	 * 				Contains date of dapurture
	 * @parameter returnDtTm
	 * 				Contains return date
	 * @parameter adultCnt
	 * 				Contains total adult passengers
	 * @parameter childCnt
	 * 				Contains total nuber of childrens
	 * @parameter infantCnt
	 * 				Contains total number of infant
	 * @parameter actualTime
	 * 				Contain departure time
	 * @parameter retActualTime
	 * 				Contain return time
	 * */
	
	public static List<Itinerary> flightSearch(String fromAirport, String toAirport, String cabinCat,
			String departureDtTm, String returnDtTm, String adultCnt, String childCnt,
			String infantCnt, String actualTime, String retActualTime, String isFlexibleMatrix, String child1Age, String child2Age, String child3Age, String child4Age, String child5Age, String infant1isOnSeat, String infant2isOnSeat, String infant3isOnSeat, String infantCountOnSeat, String infantCountOnLap, String uname) {
		
		// Each argument is forwarded unchanged as a string property, and the order of the
		// addProperty calls is the element order in the request body. Counts and ages stay as
		// text, so no number checking happens on this side.
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "getBFMDetails";
		List<Itinerary> itineryList = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("FromAirport", fromAirport);
					request.addProperty("ToAirport", toAirport);
					request.addProperty("CabinCat", cabinCat);
					request.addProperty("DepartureDtTm", departureDtTm);
					request.addProperty("ReturnDtTm", returnDtTm);
					request.addProperty("AdultCnt", adultCnt);
					request.addProperty("ChildCnt", childCnt);
					request.addProperty("InfantCnt", infantCnt);
					request.addProperty("InfantOnLap", infantCountOnLap);
					request.addProperty("InfantOnSeat", infantCountOnSeat);
					request.addProperty("DepActualTime", actualTime);
					request.addProperty("RetActualTime", retActualTime);
					request.addProperty("IsFlexibleMatrix", isFlexibleMatrix);
					request.addProperty("Child1Age", child1Age);
					request.addProperty("Child2Age", child2Age);
					request.addProperty("Child3Age", child3Age);
					request.addProperty("Child4Age", child4Age);
					request.addProperty("Child5Age", child5Age);
					request.addProperty("Infant1isOnSeat", infant1isOnSeat);
					request.addProperty("Infant2isOnSeat", infant2isOnSeat);
					request.addProperty("Infant3isOnSeat", infant3isOnSeat);
					request.addProperty("Uname", uname);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			String responseString = resultsRequestSOAP.toString();
			String xmlData = "<root>"+responseString+"</root>";
			Log.d("response of getBFMDetails", xmlData);
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = dbf.newDocumentBuilder();
			InputSource is = new InputSource(new StringReader(xmlData));
			Document d = builder.parse(is);
			
			// Result carries JSON text and FSId carries the search id. The id is stored globally
			// before the JSON is parsed, so flightBooking (which sends it as FSId) and
			// getBaggageInfo (which parses it as a long) see the latest search id even when the
			// itinerary parse below fails.
			String resultText = getXMLProperty(d, "Result");
			AppGlobalData.flightSearchId = getXMLProperty(d, "FSId");
			LogUtils.log("flightSearchId", "" +AppGlobalData.flightSearchId);
			

			LogUtils.log(responseString, false);
			JSONObject jsonObject = new JSONObject(resultText);
			// Only the third element of the Items array is read, and its PricedItinerary array is
			// passed on as text. A reply with fewer than three items, or with no such array,
			// throws here and the method returns null.
			JSONObject thirdItemJsnObj = jsonObject.getJSONArray("Items").getJSONObject(2);
			String pricedItineraryResult = thirdItemJsnObj.getJSONArray("PricedItinerary").toString();
			if(pricedItineraryResult.equalsIgnoreCase("null")){
				itineryList = new ArrayList<Itinerary>();
			}else{
				itineryList = parseFlightSearchJson(pricedItineraryResult);
			}
			
		} catch(Exception e) {
			
		}
		
		// Null from this method means the call or the parse failed, because the catch above is
		// silent. An empty list means the call succeeded but no itinerary could be built.
		return itineryList;
	}
	
	
	/**
	 * This method is used to parse JSON Result of flight search request and form an itinerary 
	 * array for further comparison and user side clarification
	 * 
	 * @parameter jsonResponseString
	 * */
	
	public static List<Itinerary> parseFlightSearchJson(String jsonResponseString) {
		JSONArray jsonObj = null;
		
		try {
			jsonObj = new JSONArray(jsonResponseString);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		List<Itinerary> itineraryCol = new ArrayList<Itinerary>();
		for(int index=0; index<jsonObj.length(); index++) {
			
			JSONObject finalObj;
			Itinerary itinerary = new Itinerary();
			try {
				finalObj = jsonObj.getJSONObject(index);
				// The rebuilt string keeps only the listed top-level fields and is stored as
				// airItinerary. flightBooking later reads SequenceNumber from it, and the terms,
				// domestic and baggage calls send it whole, so a field left out here never reaches
				// those calls.
				String str = "{\"AirItinerary\":"+finalObj.getString("AirItinerary")+",";
				str += " \"AirItineraryPricingInfo\":"+finalObj.getString("AirItineraryPricingInfo")+",";
				str += " \"Notes\":"+finalObj.getString("Notes")+",";
				str += " \"TicketingInfo\":"+finalObj.getString("TicketingInfo")+",";
				str += " \"TPA_Extensions\":"+finalObj.getString("TPA_Extensions")+",";
				str += " \"SequenceNumber\":"+finalObj.getString("SequenceNumber")+",";
				// Boolean.valueOf gives true only for the text "true" in any letter case. "True"
				// therefore becomes true, while "1", "null" or any number becomes false before it
				// is written into the rebuilt string.
				str += " \"OriginDestinationRPH\":"+Boolean.valueOf(finalObj.getString("OriginDestinationRPH"))+",";
				str += " \"CampaignID\":"+finalObj.getString("CampaignID")+",";
				str += " \"AlternateAirport\":"+Boolean.valueOf(finalObj.getString("AlternateAirport"))+",";
				str += " \"AlternateAirportSpecified\":"+Boolean.valueOf(finalObj.getString("AlternateAirportSpecified"))+",";
				str += " \"MultipleTickets\":"+Boolean.valueOf(finalObj.getString("MultipleTickets"))+",";
				str += " \"MultipleTicketsSpecified\":"+Boolean.valueOf(finalObj.getString("MultipleTicketsSpecified"))+"}";
				
				String airItineraryResult = finalObj.getString("AirItinerary");
				itinerary.airItinerary = str;
								
				JSONObject airItineraryjsonObject = new JSONObject(airItineraryResult);
				
				String originDestinationOptionResult = airItineraryjsonObject.getString("OriginDestinationOptions");	
				
				// Parsing JSON Array
				try{
					
					JSONArray originDestinationOptionjsArray = new JSONArray(originDestinationOptionResult);					
					// Option index 0 fills oneWay and index 1 fills roundWay; a third or later
					// option is parsed, but its segment list is not stored.
					for (int incrnt=0; incrnt < originDestinationOptionjsArray.length(); incrnt++) {
						String fl = originDestinationOptionjsArray.getString(incrnt);
						List<FlightSegment> arrList = new ArrayList<FlightSegment>();
						
						// Parsing JSON Object
						JSONObject flightSegmentKeyValue = new JSONObject(fl); 
						JSONArray  flightSegmentValuejsArray = flightSegmentKeyValue.getJSONArray("FlightSegment");
						for(int j=0;j<flightSegmentValuejsArray.length();j++){
							
							String json = flightSegmentValuejsArray.get(j).toString();
							// Gson maps each segment object onto FlightSegment by field name and
							// ignores keys that FlightSegment has no field for.
							FlightSegment fi = GSON.fromJson(json, FlightSegment.class);
							arrList.add(fi);
							}
						if(incrnt == 0){
							itinerary.oneWay = arrList;
						}
						else if(incrnt == 1) {
							itinerary.roundWay = arrList;
						}
					}
					
					String priceInfoJsonResult = finalObj.getString("AirItineraryPricingInfo");
					JSONArray priceInfojsonArray = new JSONArray(priceInfoJsonResult);
					// Only the first pricing entry is used, for the total fare, the fare
					// breakdowns and the seat counts alike.
					JSONObject priceInfo = priceInfojsonArray.getJSONObject(0);
					String itinTotalFareString = priceInfo.getString("ItinTotalFare");
					JSONObject totalFareReferenceJsonObject = new JSONObject(itinTotalFareString);
					
					String totalFareString = totalFareReferenceJsonObject.getString("TotalFare");
					JSONObject totalFareJsonObj = new JSONObject(totalFareString);
					
					// The currency code is fixed to USD rather than read from the reply. Setting
					// it also marks that the pricing walk reached this point, which the check
					// after the try blocks relies on.
					itinerary.currencyCode = "USD";
					// getDouble accepts either a JSON number or numeric text, so an Amount of
					// 412.3 or "412.30" both give 412.3; a non-numeric Amount throws into the
					// inner catch.
					itinerary.amount = totalFareJsonObj.getDouble("Amount");
					
					String taxesAndBaseFareJsonArrayString = priceInfo.getString("PTC_FareBreakdowns");
					JSONArray TaxesAndBaseFareJsonArr = new JSONArray(taxesAndBaseFareJsonArrayString);
					List<TaxesAndBaseFareWrapper> taxesAndBaseFareCol = new ArrayList<TaxesAndBaseFareWrapper>();
					
					for (int k=0; k<TaxesAndBaseFareJsonArr.length(); k++) {
						String str1 = TaxesAndBaseFareJsonArr.getString(k);
						TaxesAndBaseFareWrapper taxesAndBaseFare = GSON.fromJson(str1, TaxesAndBaseFareWrapper.class);
						taxesAndBaseFareCol.add(taxesAndBaseFare);
					}
					
					String seatsRemainingJsonArrayString = priceInfo.getString("FareInfos");
					JSONArray seatsRemainingJsonArr = new JSONArray(seatsRemainingJsonArrayString);
					List<SeatsRemainingInfoWrapper> seatsRemainingInfoCol = new ArrayList<SeatsRemainingInfoWrapper>();

					for (int k=0; k<seatsRemainingJsonArr.length(); k++) {
						String str2 = seatsRemainingJsonArr.getString(k);
						SeatsRemainingInfoWrapper seatsRemainingInfo = GSON.fromJson(str2, SeatsRemainingInfoWrapper.class);
						seatsRemainingInfoCol.add(seatsRemainingInfo);
					}
					
					//Set Taxes And BaseFare details
					itinerary.taxesAndBaseFareCol = taxesAndBaseFareCol;
					itinerary.seatsRemainingInfoCol = seatsRemainingInfoCol;			
				}
				
				catch (JSONException e) {
					// A JSON error anywhere in this block is only logged, and the itinerary keeps
					// whatever was already set. If the error came before currencyCode was
					// assigned, the itinerary is dropped below; if it came after, the itinerary is
					// kept without breakdown or seat lists.
					LogUtils.log("Exception", ""+e.getStackTrace());
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// A malformed element at the outer level ends parsing and returns the itineraries
				// collected so far, so valid elements after it are not read.
				return itineraryCol;
			}

			
			// Keeps only itineraries whose pricing was read at least up to the currency
			// assignment.
			if (itinerary.currencyCode!=null)
				itineraryCol.add(itinerary);
		}
		return itineraryCol;
	}
	
	/**
	 * This method is used to get all Search History related with user
	 * 
	 * @parameter userName
	 * 				Contains user email Id
	 * */
	public static List<FlightHistory> getFlSerachHistory(String userName) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "getSearchHistory";
		List<FlightHistory> flightSerachHistoryCol = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("UserName", userName);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			String response = resultsRequestSOAP.toString();
			LogUtils.log("History "+response, false);
			// The reply is JSON array text; parseSerchHistory tags each entry with the requesting
			// userName. A transport or parse failure prints its trace and leaves the result null.
			flightSerachHistoryCol = parseSerchHistory(response, userName);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		return flightSerachHistoryCol;
	}
	
	
	/**
	 * This method is used to parse Flight Serach History result and make a FlSerachHistory array
	 * 
	 * @parameter jsonStr
	 * 				Contains JSON string for history
	 * */
	
	public static List<FlightHistory> parseSerchHistory(String jsonStr, String uname) {
		JSONArray jsonObj = null;
		
		try {
			jsonObj = new JSONArray(jsonStr);
		} catch(JSONException e) {
			e.printStackTrace();
		}
		
		List<FlightHistory> flightHistoriesCol = new ArrayList<FlightHistory>();
		// An element that is not a JSON object is printed and skipped, so the returned list can be
		// shorter than the reply array.
		for(int index=0; index<jsonObj.length(); index++) {
			
			JSONObject finalObj;
			FlightHistory flHistory = new FlightHistory();
			try {
				finalObj = jsonObj.getJSONObject(index);
				// Gson replaces the placeholder created above. The user id is set afterwards
				// because it is taken from the caller, not from the reply.
				flHistory = GSON.fromJson(finalObj.toString(), FlightHistory.class);
				flHistory.setUserId(uname);
				flightHistoriesCol.add(flHistory);
			} catch(JSONException e) {
				e.printStackTrace();
			}
		}
		
		return flightHistoriesCol;
	}
	
	
	/**
	 * This method is used to delete Search history
	 * 
	 * @parameter userName
	 * 				Contains user email id
	 * @parameter flId
	 * 				Contains Flight search id
	 * */
	public static String deleteSerachHistory(String userName, String flId) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "DeleteSearchHistory";
		String responseStr = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("FlightSearchId", flId);
			request.addProperty("UserName", userName);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object resultsRequestSOAP = envelope.getResponse();
			// The raw reply string is returned without parsing, and null means the call failed, so
			// the caller decides how to read the outcome.
			responseStr = resultsRequestSOAP.toString();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		return responseStr;
	}
	
	
	
	
	/**
	 * This method is used to get Airport list
	 * 
	 * @parameter searchCode
	 * 				Contains user typed IATA cod
	 * */
	
	public static List<Airport> getAirportsWithIATA(String searchCode) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "getAirportsWithIATA";
		List<Airport> airportCol = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			request.addProperty("SearchCode", searchCode);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			// Reads the raw response body instead of getResponse and takes the child property
			// named after the method plus "Result", here getAirportsWithIATAResult. Its text is
			// wrapped in a root element for the pull parser.
			SoapObject response = (SoapObject) envelope.bodyIn;
			
			String responseStr = "<root>"+response.getProperty(METHOD_NAME+"Result").toString()+"</root>";
			
			airportCol = getAirPort(responseStr);
			
		} catch(Exception e) {
			e.printStackTrace();
			
		}
		
		return airportCol;
	}
	
	/**
	 * This method is used to parse a xml return list of airport user searched from Airport list
	 * 
	 * @parameter xmlResponse
	 * */
	public static List<Airport> getAirPort(String xmlResponse) {
		
		List<Airport> airportCol = new ArrayList<Airport>();
		String text="";
		Airport airport = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new StringReader(xmlResponse));
			int eventType = xpp.getEventType();
			
			// The pull parser is driven as a small state machine: a start tag of Airport opens a
			// new object, text events are buffered, and end tags either copy the buffered text
			// into a field or add the finished airport to the list.
			while(eventType != XmlPullParser.END_DOCUMENT){
				// getName returns null for text events, which is why tagname is compared only
				// inside the tag cases.
				String tagname = xpp.getName();
				switch (eventType) {
				case XmlPullParser.START_TAG:
					if(tagname.equalsIgnoreCase("Airport")){
						airport = new Airport();
					}
					
					break;
				case XmlPullParser.TEXT:
					// text holds the most recent text event, including whitespace between tags.
					// The Id, Code and DispName end tags read it right after their own content, so
					// each one sees its own element's text.
					text = xpp.getText();
					break;
					
				case XmlPullParser.END_TAG:
					if(tagname.equalsIgnoreCase("Airport")){
						// An airport is added only when its end tag is seen. If the XML is cut
						// off, the open airport is left out, and the list built so far is returned
						// after the parser exception is printed.
						airportCol.add(airport);
						
					} else if(tagname.equalsIgnoreCase("Id")) {
						airport.setId(text);
						
					} else if(tagname.equalsIgnoreCase("Code")) {
						airport.setIATACode(text);
						
					} else if(tagname.equalsIgnoreCase("DispName")) {
						airport.setAirportName(text);
					} 
					break;
				} //Switch close
				eventType = xpp.next();
			} 
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		
		return airportCol;
	}
	
	
	/**
	 * This method is used to get a return value of Insurance Booking request
	 * 
	 * @parameter insuranceParam
	 * 				Contain a list of insurance parameter
	 * */
	
	public static InsuranceBookRS insurance(List<KeyValueObj> insuranceParam) {
		
		Document doc = null;
		InsuranceBookRS insBookRespObj = null; 
		String strXml = "";
		
		// Index 7 holds the passenger count. Birth dates start at index 8, and trip costs follow
		// straight after the last birth date, so their start index moves with the count.
		int paxCnt = Integer.parseInt(insuranceParam.get(7).getValue());		

		String dobProp = "";
		String tripCostProp = "";
		
		// Worked example: for paxCnt 3, the birth dates at indexes 8, 9 and 10 are joined as
		// "d1,d2,d3" and the trip costs at 11, 12 and 13 as "c1,c2,c3". A count outside 1 to 6
		// leaves both strings empty.
		if (paxCnt == 1) {
			dobProp = insuranceParam.get(8).getValue();
			tripCostProp = insuranceParam.get(9).getValue();			
		}
		else if (paxCnt == 2) {
			dobProp = insuranceParam.get(8).getValue()+","+insuranceParam.get(9).getValue();
			tripCostProp = insuranceParam.get(10).getValue()+","+insuranceParam.get(11).getValue();			
		}
		else if (paxCnt == 3) {
			dobProp = insuranceParam.get(8).getValue()+","+insuranceParam.get(9).getValue()+","+insuranceParam.get(10).getValue();
			tripCostProp = insuranceParam.get(11).getValue()+","+insuranceParam.get(12).getValue()+","+insuranceParam.get(13).getValue();			
		}
		else if (paxCnt == 4) {
			dobProp = insuranceParam.get(8).getValue()+","+insuranceParam.get(9).getValue()+","+insuranceParam.get(10).getValue()+","+insuranceParam.get(11).getValue();
			tripCostProp = insuranceParam.get(12).getValue()+","+insuranceParam.get(13).getValue()+","+insuranceParam.get(14).getValue()+","+insuranceParam.get(15).getValue();			
		}
		else if (paxCnt == 5) {
			dobProp = insuranceParam.get(8).getValue()+","+insuranceParam.get(9).getValue()+","+insuranceParam.get(10).getValue()+","+insuranceParam.get(11).getValue()+","+insuranceParam.get(12).getValue();
			tripCostProp = insuranceParam.get(13).getValue()+","+insuranceParam.get(14).getValue()+","+insuranceParam.get(15).getValue()+","+insuranceParam.get(16).getValue()+","+insuranceParam.get(17).getValue();			
		}
		else if (paxCnt == 6) {
			dobProp = insuranceParam.get(8).getValue()+","+insuranceParam.get(9).getValue()+","+insuranceParam.get(10).getValue()+","+insuranceParam.get(11).getValue()+","+insuranceParam.get(12).getValue()+","+insuranceParam.get(13).getValue();
			tripCostProp = insuranceParam.get(14).getValue()+","+insuranceParam.get(15).getValue()+","+insuranceParam.get(16).getValue()+","+insuranceParam.get(17).getValue()+","+insuranceParam.get(18).getValue()+","+insuranceParam.get(19).getValue();			
		}
		
		try {
			// Positional mapping: index 3 is the product, index 1 the departure date and index 2
			// the return date, while the departure airport code comes from the global
			// AppGlobalData.departure. The count is parsed again from index 7.
			strXml = WebServiceUtils.getInsuranceDetails(
				insuranceParam.get(3).getValue(), 
				insuranceParam.get(1).getValue(), 
				insuranceParam.get(2).getValue(), 
				AppGlobalData.departure.getIATACode(), 
				tripCostProp, 
				dobProp, 
				Integer.parseInt(insuranceParam.get(7).getValue())
			);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// getInsuranceDetails throws when no reply object comes back. The catch leaves strXml
		// empty, doc stays null, and the else branch below returns an object whose warning is the
		// empty string.
		if (strXml!=null && !strXml.equals(""))
			doc = getDocumentObject(strXml);
		
		try {
			if (doc!=null) {
				insBookRespObj = new InsuranceBookRS();
	
				NodeList inList = doc.getElementsByTagName("InsuranceBookRS");
				// The amounts, policy and travellers are filled only when an InsuranceBookRS
				// element exists; otherwise a blank InsuranceBookRS is returned.
				if (inList.getLength() > 0) {
					insBookRespObj.setAmount(getXMLProperty(doc,"Amount"));
					insBookRespObj.setCommission(getXMLProperty(doc,"Commission"));
					insBookRespObj.setProcessingFee(getXMLProperty(doc,"ProcessingFee"));
					
					NodeList noPolicy = doc.getElementsByTagName("PolicyDetail");
					// The first PolicyDetail is read without checking the list length. If it is
					// missing, the resulting exception ends filling here, and the silent catch
					// returns the object with only the three amounts set.
					Node noPolicyObj = noPolicy.item(0);
	
					if (noPolicyObj.getNodeType() == Node.ELEMENT_NODE) {
						Element elPolicy = (Element) noPolicyObj;
	
						insBookRespObj.setOrderDate(elPolicy.getAttribute("OrderDate"));
						insBookRespObj.setExpireDate(elPolicy.getAttribute("ExpireDate"));
						insBookRespObj.setEffectiveDate(elPolicy.getAttribute("EffectiveDate"));
					}
					List<InsuranceTraveler> insTravelerCol = new ArrayList<InsuranceTraveler>();
					NodeList noTraveler = doc.getElementsByTagName("Traveler");
					for (int ii=0; ii < noTraveler.getLength(); ii++) {
						
						Node noTravelerObj = noTraveler.item(ii);
						if (noTravelerObj.getNodeType() == Node.ELEMENT_NODE) {
							Element elTraveler = (Element) noTravelerObj;
							
							InsuranceTraveler insTraveler = new InsuranceTraveler();
							insTraveler.setName(elTraveler.getAttribute("Name"));
							insTraveler.setRate(elTraveler.getAttribute("Rate"));
							insTraveler.setTripCost(elTraveler.getAttribute("TripCost"));
							insTraveler.setCommission(elTraveler.getAttribute("Commission"));
							insTravelerCol.add(insTraveler);
						}
					}
					insBookRespObj.setInsuranceTravelerCol(insTravelerCol);
					insBookRespObj.setTelephone(getXMLProperty(doc, "Telephone"));
				}
			} else {
				insBookRespObj = new InsuranceBookRS();
				// When the reply could not be parsed as XML, the raw reply text is stored as the
				// warning, and the object carries no amounts or travellers.
				insBookRespObj.setWarning(strXml);
			}
		} catch (Exception ex) {
		}
		
		return insBookRespObj;
	}
	
	
	//Method to call Insurance Service
	private static String insuranceCalculation(List<KeyValueObj> params) {

		// params are read by position, 0 through 14, in the order of the properties below. Fewer
		// entries throw, the exception is logged, and "" is returned. The SOAPAction is the
		// namespace alone, and the endpoint is the base address with "/", the method name and "?"
		// appended.
		String NAMESPACE = "https://www.travelexinsurance.com/TIServices.asmx";
		String URL = "http://www.travelex-insurance.com/TIServices.asmx";
		String METHOD_NAME = "GetRate052005";
		
		HttpTransportSE androidHttpTransport;
		Object resultsRequestSOAP = null;
		String result = "";
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					request.addProperty("strLocation", params.get(0));
					request.addProperty("strDepartureDate", params.get(1));
					request.addProperty("strReturnDate", params.get(2));
					request.addProperty("strProduct", params.get(3));
					request.addProperty("strForm", params.get(4));
					request.addProperty("strCoverageType", params.get(5));
					request.addProperty("intFacPremium", params.get(6));
					request.addProperty("intNumTravelers", params.get(7));
					request.addProperty("strDOB", params.get(8));
					request.addProperty("intTripCost", params.get(9));
					request.addProperty("strMedUpgrade", params.get(10));
					request.addProperty("strState", params.get(11));
					request.addProperty("strCountry", params.get(12));
					request.addProperty("strCollisionStartDate", params.get(13));
					request.addProperty("strCollisionEndDate", params.get(14));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			androidHttpTransport = new HttpTransportSE(URL+"/"+METHOD_NAME+"?", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE, envelope);
			resultsRequestSOAP = envelope.getResponse();
			result = resultsRequestSOAP.toString();
		} catch (Exception e) {
			LogUtils.log("result", ""+e);
		}
		
		return result;
	}
	

	public static String callWebServiceUsingPost(String strUrl) throws ClientProtocolException {
		
		HttpPost getRequest = new HttpPost();
		StringBuffer buff = new StringBuffer("");
		HttpResponse response;
		String retString = "";
		BufferedReader in;

		HttpParams httpParameters = new BasicHttpParams();
		// Both timeouts are in milliseconds: 9 seconds to connect and 60 seconds of socket
		// inactivity while reading.
		int TIMEOUT_CONNECTION=9000;
        int TIMEOUT_SOCKET=60000; 
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
		
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		
		try {
			// A malformed URL returns "" before any connection is opened.
			getRequest.setURI(new URI(strUrl));
		} catch (URISyntaxException e) {
			return "";
		}

		try {
			response = client.execute(getRequest);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		} catch (IllegalStateException e) {
			return "";
		} catch (IOException e) {
			// ClientProtocolException is an IOException, so protocol errors also end here with "",
			// and callers see the same empty string for bad URLs, I/O errors and protocol errors
			// alike.
			return "";
		}
		
		try {
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line terminators, so a body of "a\nb" comes back as "ab". XML and
				// JSON replies still parse, but their line structure is lost.
				buff.append(line);
			}
		} catch (IOException e1) {
			return "";
		}
		
		try {
			in.close();
		} catch (IOException e) {
			
		}
		
		retString = buff.toString();
		
		return retString;
	}
	
	
	public static InsuranceBookRS createPolicy(List<KeyValueObj> insuranceParam) {
		
		// The query built by getQuery is appended directly to the service path. Each parameter
		// value is percent-encoded, so the list order sets the parameter order.
		String strUrl = "https://www.travelexinsurance.com/TIServices.asmx"+getQuery(insuranceParam);
		String response = "";
		try {
			response = callWebServiceUsingGet(strUrl);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		}
		
		LogUtils.log("createPolicy response", response);
		
		Document doc = null;
		// An empty reply, which callWebServiceUsingGet returns on any failure, leaves doc null,
		// and this method then returns null. insurance, by contrast, returns an object carrying a
		// warning.
		if (!response.equals(""))
			doc = getDocumentObject(response);
		
		InsuranceBookRS insBookRespObj = null;
		if (doc!=null) {
			try {
				
				insBookRespObj = new InsuranceBookRS();

				NodeList inList = doc.getElementsByTagName("InsuranceBookRS");
				int len = inList.getLength();

				if (len > 0) {
						NodeList noPolicy = doc.getElementsByTagName("PolicyDetail");
						int pollenght = noPolicy.getLength();
						// With a PolicyDetail present, the policy dates, amounts, policy and
						// reference numbers, and travellers are copied. Without one, only a
						// warning is looked for.
						if (pollenght > 0) {
							Node noPolicyObj = noPolicy.item(0);

							if (noPolicyObj.getNodeType() == Node.ELEMENT_NODE) {
								Element elPolicy = (Element) noPolicyObj;

								insBookRespObj
										.setOrderDate(elPolicy.getAttribute("OrderDate"));
								insBookRespObj.setExpireDate(elPolicy
										.getAttribute("ExpireDate"));
								insBookRespObj.setEffectiveDate(elPolicy
										.getAttribute("EffectiveDate"));
							}
							
							insBookRespObj.setAmount(getXMLProperty(doc, "Amount"));
							insBookRespObj.setCommission(getXMLProperty(doc,"Commission"));
							insBookRespObj.setProcessingFee(getXMLProperty(doc,"ProcessingFee"));
							insBookRespObj.setPolicyNumber(getXMLProperty(doc,"PolicyNumber"));
							insBookRespObj.setRefNumber(getXMLProperty(doc,"RefNumber"));
							
							//Add the traveler collection 
							List<InsuranceTraveler> insTravelerCol = new ArrayList<InsuranceTraveler>();
							NodeList noTraveler = doc.getElementsByTagName("Traveler");
							for (int ii=0; ii < noTraveler.getLength(); ii++) {
								
								Node noTravelerObj = noTraveler.item(ii);
								if (noTravelerObj.getNodeType() == Node.ELEMENT_NODE) {
									Element elTraveler = (Element) noTravelerObj;
									
									InsuranceTraveler insTraveler = new InsuranceTraveler();
									insTraveler.setName(elTraveler.getAttribute("Name"));
									insTraveler.setRate(elTraveler.getAttribute("Rate"));
									insTraveler.setTripCost(elTraveler.getAttribute("TripCost"));
									insTraveler.setCommission(elTraveler.getAttribute("Commission"));
									insTravelerCol.add(insTraveler);
								}
							}
							insBookRespObj.setInsuranceTravelerCol(insTravelerCol);
							insBookRespObj.setTelephone(getXMLProperty(doc, "Telephone"));
						}
						else {
							// When there is no policy, the first Warning text is copied if a
							// Warnings element exists; otherwise the object is returned blank.
							NodeList noTravelerObj = doc.getElementsByTagName("Warnings");
							if (noTravelerObj.getLength() > 0) {
								
								insBookRespObj.setWarning(getXMLProperty(doc, "Warning"));
							}
						}
				}
			} catch (Exception ex) {
				// Any DOM error is logged, and the partly filled object is still returned, not
				// null.
				LogUtils.log("Exeption", ex.getMessage());
			}
		}
		return insBookRespObj;
	}

	public static String callWebServiceUsingGet(String strUrl) throws ClientProtocolException {
		
		HttpGet getRequest = new HttpGet();
		StringBuffer buff = new StringBuffer("");
		HttpResponse response;
		String retString = "";
		BufferedReader in;
		
		HttpParams httpParameters = new BasicHttpParams();
		// Tighter limits than the POST helper: 5 seconds to connect and 30 seconds of socket
		// inactivity, both in milliseconds.
		int TIMEOUT_CONNECTION=5000;
        int TIMEOUT_SOCKET=30000; 
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT_CONNECTION);
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
        
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		
		try {
			getRequest.setURI(new URI(strUrl));
		} catch (URISyntaxException e) {
			return "";
		}

		try {
			response = client.execute(getRequest);
			in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
		} catch (IllegalStateException e) {
			return "";
		} catch (IOException e) {
			return "";
		}
		
		try {
			String line;
			while ((line = in.readLine()) != null) {
				buff.append(line);
			}
		} catch (IOException e1) {
			return "";
		}
		
		try {
			in.close();
		} catch (IOException e) {
			
		}
	    
		retString = buff.toString();
		
		return retString;
	}
	

	public static FlightBookingResultWrapper flightBooking(BookingDetails bookDet) {
		
		FlightBookingResultWrapper bookingResponseObj = null; 
		try {
			
			String couponId = "";
			String couponName = "";
			String couponAmount = "";

			// couponCodeResponse holds the raw JSON left by getCouponCodeDetails, and empty means
			// no coupon, so the three coupon properties are then sent as empty strings. If it
			// holds text that is not a JSON object, the JSONException aborts the whole booking and
			// null is returned.
			if (!couponCodeResponse.equals("")) {
				couponId = new JSONObject(couponCodeResponse).getString("Id");
				couponName = new JSONObject(couponCodeResponse).getString("CouponName");
				couponAmount = new JSONObject(couponCodeResponse).getString("Amount");
			}

			String passDetREXmlByteToStr = "";

			try {
				
				String keyStr = "AES_KEY_16_BYTES";
				// The passenger XML is encrypted with AES in CBC mode with PKCS7 padding under a
				// fixed key and an IV of sixteen zero bytes, then Base64-encoded. The receiving
				// service has to use the same key, mode, padding and IV, so none of them can
				// change on one side alone.
				byte[] key = keyStr.getBytes();

				SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");  
				byte[] clearText = bookDet.passDetRQXml.getBytes("UTF8");
				byte[] iv = new byte[16];
				
				Arrays.fill(iv, (byte) 0x0);
				
				IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
				
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);

				// Base64.DEFAULT does not set NO_WRAP, so the encoded text contains line breaks;
				// it is sent as-is in PassDetRQ.
				passDetREXmlByteToStr = Base64.encodeToString(cipher.doFinal(clearText), Base64.DEFAULT);

				Log.d("BKNG","Encrypted: "+passDetREXmlByteToStr); 
					
			} catch (InvalidKeyException e) {
				// Crypto failures are only printed. The encrypted text stays empty, and the
				// booking request still goes out with an empty PassDetRQ.
				e.printStackTrace();
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
				
			} catch (BadPaddingException e) {
				e.printStackTrace();
				
			} catch (NoSuchPaddingException e) {
				e.printStackTrace();
				
			} catch (IllegalBlockSizeException e) {
				e.printStackTrace();
				
			} catch (InvalidAlgorithmParameterException e) {
				e.printStackTrace();
				
			}

			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "Booking";
			
			ExtendedSoapObject request = new ExtendedSoapObject(NAMESPACE, METHOD_NAME);
						// SequenceNumber is read from the airItinerary string rebuilt in
						// parseFlightSearchJson for the selected itinerary; a null
						// itineraryDetails throws and the method returns null.
						request.addProperty("PricedItin", new JSONObject(AppGlobalData.itineraryDetails.airItinerary).getString("SequenceNumber"));
						request.addProperty("PassDetRQ", passDetREXmlByteToStr);
						request.addProperty("CardHolderName", bookDet.payment.getCreditCardHolderName());
						request.addProperty("BillingAddress", bookDet.payment.getAddress1());
						request.addProperty("City", bookDet.payment.getCity());
						request.addProperty("Zip", bookDet.payment.getZipCode());
						request.addProperty("PolicyNumber", bookDet.policyNumber);
						// premium must parse as a double. Null or non-numeric text throws, and the
						// catch below turns that into a null result.
						request.addProperty("Premium", Double.parseDouble(bookDet.premium));
						request.addProperty("InsPln", bookDet.insPlan);
						request.addProperty("UserId", bookDet.payment.getEmail());
						request.addProperty("CouponId", couponId);
						request.addProperty("CouponName", couponName);
						request.addProperty("CouponAmount", couponAmount);
						request.addProperty("FSId", AppGlobalData.flightSearchId);

			LogUtils.log("flightBooking request :--  ", new Gson().toJson(bookDet), true);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			// The marshaller is registered on this envelope before serialization so that the
			// Double Premium property can be written, because ksoap2 has no built-in marshaller
			// for doubles.
			MarshalDouble md = new MarshalDouble();
			md.register(envelope);
			envelope.setOutputSoapObject(request);
			
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object response = envelope.getResponse();
			
			String result = response.toString();
			LogUtils.log("flightBooking result :--  ", result, false);
			
			// The reply JSON must hold object members named Response and InsuranceRS. The casts
			// throw if either one is missing or is not an object, and the catch then returns null.
			if(result != null){
				JSONObject responseString = new JSONObject(result);
				JSONObject responseNode = (JSONObject) responseString.get("Response");
				bookingResponseObj = GSON.fromJson(responseNode.toString(), FlightBookingResultWrapper.class);
				
				JSONObject insuranceRSNode = (JSONObject) responseString.get("InsuranceRS");
				InsuranceRSWrapper insuranceRS = GSON.fromJson(insuranceRSNode.toString(), InsuranceRSWrapper.class);
						
				bookingResponseObj.setInsuranceRS(insuranceRS);
			}

			LogUtils.log("bookingResult --->>"+bookingResponseObj, true);
			
		} catch(Exception e) {
			LogUtils.log("flightBooking result Exception:--  ",  e.getMessage(), true);
			// Null is the only failure signal: coupon parsing, premium parsing, transport and
			// reply shape all end here the same way.
			bookingResponseObj = null;
		}
		return bookingResponseObj;
	}
	
	
	/**
	 * This method is used to join array values with '@' into a single soapRequest property
	 * 
	 * @parameter mainSoapRequest
	 * @parameter attrKey
	 * @parameter arrValue
	 * */
	
	private static void addArrayToSoap(SoapObject mainSoapRequest, String attrKey, String[] arrValue) {
		
		// Worked example: {"a","b","c"} becomes "a@b@c" after the last "@" is removed. An empty
		// array adds an empty string property, and a null element appears as the text "null".
		StringBuilder buf = new StringBuilder();
		
		for (String val : arrValue) {
			buf.append(val + "@");
		}
		if(buf.length() > 0) {
			buf.deleteCharAt(buf.length() - 1);
		}
		mainSoapRequest.addProperty(attrKey, buf.toString());
	}
	
	
	public static String saveActivityLogs(String activityLogsXMLString){
		

		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "SaveActivityLog";
		String responseString = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("XMLString", activityLogsXMLString);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			
			LogUtils.log("request", "" + request.toString());
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			// The raw reply is returned unparsed; null means the call failed, since the catch only
			// logs.
			responseString = resultsRequestSOAP.toString();
			
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
		}
		return responseString;
	}

	public static List<Traveller> getCoTraveller(String userId){
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "getCoTraveller";
		List<Traveller> coTravellerCol = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("UserName", userId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
	
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			
			String responseString = resultsRequestSOAP.toString();
			// The reply must be JSON array text. An empty array gives an empty list and a
			// transport or parse failure gives null, while elements that are not objects are
			// printed and skipped one at a time.
			JSONArray jsonObj = new JSONArray(responseString);
			coTravellerCol = new ArrayList<Traveller>();
			for(int count=0; count<jsonObj.length();count++){
				Traveller traveller = new Traveller();
				
				JSONObject finalObj;
				try {
					finalObj = jsonObj.getJSONObject(count);
					traveller = GSON.fromJson(finalObj.toString(), Traveller.class);
					// The owner id comes from the argument, not the reply, and is stamped onto
					// each mapped traveller.
					traveller.setUserId(userId);
					coTravellerCol.add(traveller);
				} catch(JSONException e) {
					e.printStackTrace();
				}
				
				
			}
			
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
		}
		return coTravellerCol;
	}
	
	public static String saveCoTraveller(String userName, String coTrellerXML){
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "SaveCoTraveller";
		String responseString = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("UserName", userName);
					request.addProperty("ListOfCotarvellerXML", coTrellerXML);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			
			// Returns the raw reply for the saved co-traveller XML, or null when the call or
			// envelope read failed.
			responseString = resultsRequestSOAP.toString();
			
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
		}
		return responseString;
	}
	
	/**
	 * This method is used to get the response for a Saved Pin Result
	 * 
	 * @parameter pin
	 * 
	 * */	
	public static String getResponseforPinResults(MyPinWrapper pin){
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "GetResponseforPinResults";
		String responseString = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("UserName", pin.getUserId());
					request.addProperty("PricedItin", pin.getPinValue());
					request.addProperty("FlightSearchId", pin.getFlightSearchId());
					// PinNum is sent here as a Long value, while savePinResult sends it as text.
					request.addProperty("PinNum", Long.valueOf(pin.getPinNum()));

					
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			
			responseString = resultsRequestSOAP.toString();
			LogUtils.log("result--->  "+responseString, true);
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
		}
		return responseString;
	}
	
	public static List<MyPinWrapper> getAllPinnedItems(String userName) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "SendAllPinnedItems";
		List<MyPinWrapper> allPinsList = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("UserName", userName);
			
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
			Object response = envelope.getResponse();
			String responseString = response.toString();
			
			// A reply of "false", in any letter case, means no pins and leaves the result null,
			// which is the same value returned on failure. Any other reply is parsed as an array,
			// and each entry is tagged with userName.
			if (!responseString.equalsIgnoreCase("false")) {
				JSONArray jsonObj = new JSONArray(responseString);
				allPinsList = new ArrayList<MyPinWrapper>();
				for(int count=0; count<jsonObj.length();count++){
					MyPinWrapper myPin = new MyPinWrapper();
					
					JSONObject finalObj;
					try {
						finalObj = jsonObj.getJSONObject(count);
						myPin = GSON.fromJson(finalObj.toString(), MyPinWrapper.class);
						myPin.setUserId(userName);
						allPinsList.add(myPin);
					} catch(JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
			allPinsList = null;
		}
		
		return allPinsList;
	}
	
	public static String savePinResult(String userName, String pinXMLStr, String flightSearchId, String pinNum) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "SavePinResult";
		String responseString = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("UserName", userName);
					request.addProperty("PricedItin", pinXMLStr);
					request.addProperty("FlightSearchId", flightSearchId);
					request.addProperty("PinNum", pinNum);
					
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			// Make the soap call.
			HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			// Get the SoapResult from the envelope body.
			Object resultsRequestSOAP = envelope.getResponse();
			
			responseString = resultsRequestSOAP.toString();
			
		} catch(Exception e) {
			LogUtils.log("result", "" + e);
		}
		return responseString;
	}
	
	public static AirlineTermCondWrapper getAirlineTandCondition() {
		// itineraryDetails is read before the try block, so a null itineraryDetails throws out of
		// this method instead of producing a null result.
		String PriceItin = AppGlobalData.itineraryDetails.airItinerary;
		AirlineTermCondWrapper res = null; 
	
		try {
			
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "AirlineTandC";
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
					// set xml property
					request.addProperty("PriceItin", PriceItin);
		
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
					envelope.dotNet = true;
					envelope.setOutputSoapObject(request);
					LogUtils.log("flightBooking request :--  "+request.toString(), false);
					// Make the soap call.

					HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc", WebUtilsConstant.TIMEOUT_PERIOD);
					androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
		
					// Get the SoapResult from the envelope body.
					Object resultsRequestSOAP = envelope.getResponse();
					String result = resultsRequestSOAP.toString();
					if(result != null){
						// Gson maps the whole reply JSON onto the wrapper. Any transport or
						// mapping failure is swallowed by the empty catch, and null is returned.
						res = GSON.fromJson(result.toString(), AirlineTermCondWrapper.class);
					}
		} catch(Exception e) {}	
		return res;
	}
	
	public static String isDomestic() {
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "IsDomestic";
		String result = null;
		
		try {
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
						// Sends the selected itinerary's rebuilt airItinerary string and returns
						// the raw reply. Here itineraryDetails is read inside the try, so a null
						// one gives a null result.
						request.addProperty("PriceItin", AppGlobalData.itineraryDetails.airItinerary);
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						LogUtils.log("flightBooking request :--  "+request.toString(), false);
						// Make the soap call.
			
						HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc",
								WebUtilsConstant.TIMEOUT_PERIOD);
						androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
					
						// Get the SoapResult from the envelope body.
						Object resultsRequestSOAP = envelope.getResponse();
						result = resultsRequestSOAP.toString();
			
						
						LogUtils.log("getAirlineTandCondition --->>"+result, true);
			
		} catch(Exception e) {}	
		return result;
	}
	
	
	public static String creditVerification(String cCType, String cCNumber, String securityCode, String expDt, String billingAddress, String zip) {
		
		String NAMESPACE = "http://tempuri.org/";
		String METHOD_NAME = "CreditVerification";
		String result = null;
		
		try {
			// Card details are sent as string properties, and the raw reply text is returned; any
			// failure is swallowed and gives null.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
						request.addProperty("CCType", cCType);
						request.addProperty("CCNumber", cCNumber);
						request.addProperty("SecurityCode", securityCode);
						request.addProperty("ExpDt", expDt);
						request.addProperty("ExpDt", expDt);
						request.addProperty("BillingAddress", billingAddress);
						request.addProperty("Zip", zip);
						
						SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
						envelope.dotNet = true;
						envelope.setOutputSoapObject(request);
						LogUtils.log("creditVerification :--  ", cCType, false);
						// Make the soap call.
			
						HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc",
								WebUtilsConstant.TIMEOUT_PERIOD);
						androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
			
					
						// Get the SoapResult from the envelope body.
						Object resultsRequestSOAP = envelope.getResponse();
						result = resultsRequestSOAP.toString();
			
						LogUtils.log("creditVerification ---response >>"+result, true);
			
		} catch(Exception e) {}	
		return result;
	}
	
	public static String[] getBaggageInfo(String name) {
		String[] res = null;
		try {
			
			String NAMESPACE = "http://tempuri.org/";
			String METHOD_NAME = "GetBaggageInfo";
			
			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
				request.addProperty("UserName", name);
				request.addProperty("PricedItin", AppGlobalData.itineraryDetails.airItinerary);
				
				// The stored search id is parsed as a long. A null or non-numeric id throws, the
				// trace is printed, and the method returns null.
				request.addProperty("FlightSearchId", Long.parseLong(AppGlobalData.flightSearchId));
				
				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);
				LogUtils.log("baggage info :--  ", request.toString(), false);
				// Make the soap call.
	
				HttpTransportSE androidHttpTransport = new HttpTransportSE("https://service.flightbooking.example/service1.svc",
						WebUtilsConstant.TIMEOUT_PERIOD);
				androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
	
			
				// Get the SoapResult from the envelope body.
				Object resultsRequestSOAP = envelope.getResponse();
				String result = resultsRequestSOAP.toString();
		
				res = parsegetBaggageInfoResp(result);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		return res;
	}
	
	
	public static String[] parsegetBaggageInfoResp(String jsonStr) {
		String[] coll = null;
		try {
		
		// Walks OTA_AirPriceRS, then PriceQuote, MiscInformation and HeaderInformation, down to
		// the Text array. A missing level at any step throws a JSONException and leaves the result
		// null.
		JSONObject jobj = new JSONObject(jsonStr);
		
		String otaAirPriceRsStr = jobj.getString("OTA_AirPriceRS");
		String priceQuoteStr = new JSONObject(otaAirPriceRsStr).getString("PriceQuote");
		String miscInfoStr = new JSONObject(priceQuoteStr).getString("MiscInformation");
		String headerInfoStr = new JSONObject(miscInfoStr).getString("HeaderInformation");
		JSONArray text = new JSONObject(headerInfoStr).getJSONArray("Text");
		
		coll = new String[text.length()];
		
		for (int index=0; index<text.length(); index++) {
			// Each line gets a "-  " prefix, so Text ["Bag 1","Bag 2"] becomes ["-  Bag 1","-  Bag
			// 2"].
			coll[index] = "-  "+text.getString(index);
		}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return coll;
	}
	
	public static Document getDocumentObject(String strXml) {
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = dbf.newDocumentBuilder();
		} catch (ParserConfigurationException e1) {
			e1.printStackTrace();
		}
		InputSource is = new InputSource(new StringReader(strXml));
		try {
			// Returns the parsed document, or null when the text is not well-formed XML; insurance
			// and createPolicy use that null to tell a plain-text reply from XML.
			return db.parse(is);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	private static String getQuery(List<KeyValueObj> params) {
		StringBuilder buf = new StringBuilder();
		try {
			if(params != null) {
				for (KeyValueObj entry : params) {
					// Worked example: pairs (a,"x y") and (b,null) give "a=x+y&b=". URLEncoder
					// turns a space into "+", and a null value leaves the key with nothing after
					// "=". No leading "?" is added.
					buf.append(entry.getKey() + "=");
					if(entry.getValue() != null)
						buf.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
					buf.append("&");
				}
			}
			// Removes the trailing "&". For a null or empty list the buffer is empty, so
			// deleteCharAt throws, and the catch returns "".
			buf.deleteCharAt(buf.length() - 1);
		} catch(Exception e) {}
		return buf.toString();
	}
	
	
	public static String getQueryWithoutURLEncoder(List<KeyValueObj> params) {
		StringBuilder buf = new StringBuilder();
		try {
			if(params != null) {
				for (KeyValueObj entry : params) {
					// Same layout as getQuery, but values are copied raw, so a value containing
					// "&" or "=" splits into extra pairs for whoever parses the query.
					buf.append(entry.getKey() + "=");
					if(entry.getValue() != null)
						buf.append(entry.getValue().toString());
					buf.append("&");
				}
			}
			buf.deleteCharAt(buf.length() - 1);
		} catch(Exception e) {}
		return buf.toString();
	}
	
	
	public static String getXMLProperty(Document doc, String nodeName, int index) {
		
		// On any failure, such as an index past the end, this overload returns a single space
		// rather than the empty string the NodeList overload returns.
		String xmlText = " ";
		try {
			NodeList list = doc.getElementsByTagName(nodeName);
			Element element = (Element) list.item(index);
			xmlText = getCharacterDataFromElement(element);
		} catch(Exception e) {}
		return xmlText;
	}
	
	
	public static String getXMLProperty(Document doc, String nodeName) {
		
		// This overload has no catch: when no element has that name, item(0) is null and the call
		// throws a NullPointerException, which callers such as signIn rely on their own catch
		// blocks to absorb.
		Element element = (Element) doc.getElementsByTagName(nodeName).item(0);
		return getCharacterDataFromElement(element);
	}
	
	
	public static String getXMLProperty(NodeList list) {
		
		String xmlText = "";
		try {
			// Reads the first node of the list, and returns "" if the list is empty or its first
			// node is not an element.
			Element element = (Element) list.item(0);
			xmlText = getCharacterDataFromElement(element);
		} catch(Exception e) {}
		return xmlText;
	}
	
	
	public static String getCharacterDataFromElement(Element e) {
		
		// Only the first child is checked. Text and CDATA children are both CharacterData and give
		// their content, while an empty element, or one whose first child is another element or a
		// comment, gives "".
		Node child = e.getFirstChild();
		if (child instanceof CharacterData) {
			CharacterData cd = (CharacterData) child;
			return cd.getData();
		}
		return "";
	}
	
	
	// Written by the coupon request's own thread and read on the UI thread.
	public static volatile String couponCodeResponse = "";
	
	public static String getCouponCodeDetails(final Activity activity, String couponcode,String tripType, String flyCabinCatName, String fromCity, String toCity, int adultCnt, int childrenCnt, String departureDate){

		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "ApplyPromoCode";
		final String URL = "https://service.flightbooking.example/service1.svc";

		// A one-element array lets the anonymous Runnable store its result, because a captured
		// local variable must be effectively final.
		final String[] result = {null};
		// SoapCall starts Here
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("CouponCode", couponcode);
		request.addProperty("TripType", tripType);
		request.addProperty("flyCabinCatName", flyCabinCatName);
		request.addProperty("FromCity", fromCity);
		request.addProperty("ToCity", toCity);
		request.addProperty("AdultCnt", adultCnt);
		request.addProperty("ChildrenCnt", childrenCnt);
		request.addProperty("DepartureDate", departureDate);
		final SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		

		// The SOAP round trip runs on a new thread. The request and envelope are built on the
		// calling thread and handed to it.
		Thread thread = new Thread(new Runnable() { 
		    public void run() {
		    	
		    	try {
		    		
		    		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, WebUtilsConstant.TIMEOUT_PERIOD);
					androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
					Object resultsRequestSOAP = envelope.getResponse();
				
					
					// The reply is stored before its fields are parsed, so even a reply without
					// Message or Amount reaches flightBooking.
					couponCodeResponse = resultsRequestSOAP.toString();
					final String msgResponse = new JSONObject(couponCodeResponse).getString("Message");
					final String amount = new JSONObject(couponCodeResponse).getString("Amount");
					activity.runOnUiThread(new Runnable() {
					     public void run() {
					    	 // org.json's getString returns the text "null" for a JSON null, so a
					    	 // Message of null means no message, and then an Amount other than "0"
					    	 // is reported as applied. The toasts are posted with runOnUiThread
					    	 // because they must be shown from the activity's UI thread.
					    	 if(!msgResponse.equals("null")) {
					    		 Toast.makeText(activity, msgResponse, Toast.LENGTH_SHORT).show();
					    	 } else if(!amount.equals("0")) {
					    		 Toast.makeText(activity, "Coupon applied successfully", Toast.LENGTH_SHORT).show();
					    	 }
					     }
					});
					
					Log.d("Value of result" , couponCodeResponse);
					result[0] = couponCodeResponse;
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    }
		});  
		thread.start();
		// Returns right after starting the thread, with whatever the holder contains at that
		// moment; the reply itself is published through couponCodeResponse once the thread
		// finishes.
		return result[0];
	}
	
	public static String getInsuranceDetails(String productName, String strDepartureDate, String strReturnDate, String strLocation, String intTripCost, String strDOB, int intNumTravelers) {


		final String NAMESPACE = "http://tempuri.org/";
		final String METHOD_NAME = "GetInsuranceQuote";
		
		final String URL = "https://service.flightbooking.example/service1.svc";

		// SoapCall starts Here
		
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("InsuranceType", productName);
		request.addProperty("DeptDate", strDepartureDate);
		request.addProperty("ReturnDate", strReturnDate);
		request.addProperty("fromAirportCode", strLocation);
		request.addProperty("TripCost", intTripCost);
		request.addProperty("DOB", strDOB);
		request.addProperty("PassengerCount", intNumTravelers);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER12);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, WebUtilsConstant.TIMEOUT_PERIOD);
		try {
			// Transport errors are only printed. Execution goes on to read the envelope, which
			// then has no response object.
			androidHttpTransport.call(NAMESPACE+"ISabreWeb/"+METHOD_NAME, envelope);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}
		Object resultsRequestSOAP = null;
		try {
			resultsRequestSOAP = envelope.getResponse();
		} catch (SoapFault soapFault) {
			soapFault.printStackTrace();
		}
		
		// With no response, resultsRequestSOAP is null and toString throws a NullPointerException
		// to the caller; insurance catches it and continues with an empty reply.
		String insuranceResponse = resultsRequestSOAP.toString();
		Log.d("Value of result" , insuranceResponse);
		return insuranceResponse;
	}
	
	
	public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException{
		// Wraps the bytes of a fixed string as an AES key. getBytes uses the platform default
		// charset, and Cipher.init accepts the key only if that byte count is a valid AES key
		// length.
		SecretKey secret = new SecretKeySpec("AES_KEY_16_BYTES*".getBytes(), "AES");
			return secret;
	}
	
	public static byte[] encryptMsg(String message, SecretKey secret) throws NoSuchAlgorithmException, 
	NoSuchPaddingException, InvalidKeyException, 
	InvalidParameterSpecException, IllegalBlockSizeException, 
	BadPaddingException, UnsupportedEncodingException
	{
	    // ECB mode with PKCS5 padding rounds the UTF-8 bytes up to the next 16-byte block: a
	    // 5-byte message gives 16 bytes, and a 16-byte message gives 32. A caught padding or
	    // encoding error returns a zero-length array.
	    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
	    cipher.init(Cipher.ENCRYPT_MODE,secret);
	    byte[] cipherText = new byte[0];
	    try {
	        cipherText = cipher.doFinal(message.getBytes("UTF-8"));
	    } catch (BadPaddingException e) {
	        e.printStackTrace();
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    
	    return cipherText;
	}
	

	private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		// The bare "AES" transformation leaves the mode and padding to the provider's defaults, so
		// the output matches encryptMsg only if those defaults are ECB with PKCS5 padding.
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(clear);
		return encrypted;
	}
}
