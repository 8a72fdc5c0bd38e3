package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The stand-in service's booking methods: insurance quotes, airport countries, airline terms, card
 * verification (billing: unpaid unless a test sets it) and the booking itself.
 */
public class Bookings {

	private static final DateTimeFormatter US_DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

	private final StandInService service;

	/**
	 * Whether card verification answers paid. Billing can't be had here, so it answers unpaid; only
	 * a test sets this.
	 */
	public volatile boolean paid;

	/** Whether a booking is ticketed at once, a ticket number per passenger; a test may clear it. */
	public volatile boolean ticketed = true;

	/** The PassengerDetailsRQ of the last booking, as the app sent it before encrypting it. */
	public volatile String passengers;

	private int bookings;

	Bookings(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("GetInsuranceQuote", this::quote);
		methods.put("GetAirportDetails", request -> "[\"" + airportDetails(request.get("AirportCode1")) + "\",\""
				+ airportDetails(request.get("AirportCode2")) + "\"]");
		methods.put("AirlineTandC", this::terms);
		methods.put("CreditVerification", request -> paid ? "true" : "false");
		methods.put("Booking", this::book);
	}

	/**
	 * An InsuranceBookRS for the plan asked (STB, STS or STM), one Traveler per date of birth and
	 * trip cost sent: a share of the trip cost that grows with the plan and the traveller's age at
	 * departure, plus a daily rate for the trip's days, and a tenth of that as commission.
	 */
	private String quote(Map<String, String> request) {
		int plan = Arrays.asList("STB", "STS", "STM").indexOf(request.get("InsuranceType")) + 1;
		if (plan == 0) {
			throw new IllegalArgumentException("No such plan: " + request.get("InsuranceType"));
		}
		LocalDate depart = LocalDate.parse(request.get("DeptDate"), US_DATE);
		String returnDate = request.get("ReturnDate");
		LocalDate back = returnDate == null || returnDate.isEmpty() ? depart : LocalDate.parse(returnDate, US_DATE);
		long days = ChronoUnit.DAYS.between(depart, back) + 1;
		String[] births = request.get("DOB").split(","), costs = request.get("TripCost").split(",");
		StringBuilder travelers = new StringBuilder();
		double amount = 0, commissions = 0;
		for (int i = 0; i < births.length; i++) {
			int age = Period.between(LocalDate.parse(births[i].trim()), depart).getYears();
			double ageFactor = age < 18 ? 0.5 : age < 50 ? 1 : age < 65 ? 1.4 : 2;
			double rate = Double.parseDouble(costs[i].trim()) * (0.025 + 0.02 * plan) * ageFactor + days * plan;
			double commission = rate / 10;
			amount += rate + commission;
			commissions += commission;
			travelers.append("<Traveler Name=\"Traveller ").append(i + 1).append("\" Rate=\"").append(money(rate))
					.append("\" TripCost=\"").append(costs[i].trim()).append("\" Commission=\"")
					.append(money(commission)).append("\"/>");
		}
		return "<InsuranceBookRS><Amount>" + money(amount) + "</Amount><Commission>" + money(commissions)
				+ "</Commission><ProcessingFee>0.00</ProcessingFee><PolicyDetail OrderDate=\""
				+ LocalDate.now().format(US_DATE) + "\" EffectiveDate=\"" + request.get("DeptDate")
				+ "\" ExpireDate=\"" + back.format(US_DATE) + "\"/>" + travelers
				+ "<Telephone>1-800-555-0199</Telephone></InsuranceBookRS>";
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	/** "code:name:country" of an airport the service knows. */
	private String airportDetails(String code) {
		String[] airport = service.airport(code);
		if (airport == null) {
			throw new IllegalArgumentException("No such airport: " + code);
		}
		return airport[0] + ":" + airport[1] + ":" + airport[3];
	}

	/** The fare rules of each carrier that markets a segment of the priced itinerary sent. */
	private String terms(Map<String, String> request) {
		Map<String, List<String>> routes = new LinkedHashMap<String, List<String>>();
		for (JsonObject segment : segments(JsonParser.parseString(request.get("PriceItin")))) {
			String carrier = segment.getAsJsonObject("MarketingAirline").get("Code").getAsString();
			if (!routes.containsKey(carrier)) {
				routes.put(carrier, new ArrayList<String>());
			}
			routes.get(carrier).add(segment.getAsJsonObject("DepartureAirport").get("LocationCode").getAsString()
					+ "-" + segment.getAsJsonObject("ArrivalAirport").get("LocationCode").getAsString());
		}
		if (routes.isEmpty()) {
			throw new IllegalArgumentException("No flight segments in the itinerary");
		}
		JsonArray rules = new JsonArray();
		for (Map.Entry<String, List<String>> carrier : routes.entrySet()) {
			String flights = carrier.getKey() + " flights " + String.join(", ", carrier.getValue());
			rules.add(rule("PENALTIES " + carrier.getKey(), "Tickets for " + flights
					+ " are non-refundable. Changes are allowed before departure for a fee of "
					+ 75 * carrier.getValue().size() + ".00 USD plus any difference in fare."));
			rules.add(rule("BAGGAGE " + carrier.getKey(), "One carry-on bag is included on " + flights
					+ ". Checked bags are charged by the carrier at the airport."));
		}
		JsonObject fareRuleInfo = new JsonObject();
		fareRuleInfo.add("Rules", rules);
		JsonObject answer = new JsonObject();
		answer.add("FareRuleInfo", fareRuleInfo);
		return answer.toString();
	}

	private static JsonObject rule(String title, String text) {
		JsonObject rule = new JsonObject();
		rule.addProperty("Title", title);
		rule.addProperty("Text", text);
		return rule;
	}

	/**
	 * Books the priced itinerary (FSId's search, SequenceNumber PricedItin) for the passengers of the
	 * encrypted PassengerDetailsRQ: a PNR and confirmation number, each segment with its terminals, a
	 * ticket number per passenger, and a policy number when a plan was bought. A card that is not
	 * paid is declined, and so is a frequent flyer number whose NameNumber names no passenger.
	 */
	private synchronized String book(Map<String, String> request) throws Exception {
		if (!paid) {
			throw new IllegalStateException("Card declined");
		}
		FlightSearches.Search search = service.flightSearches.searches.get(Long.valueOf(request.get("FSId")));
		JsonObject itinerary = search.itineraries.get(Integer.parseInt(request.get("PricedItin")) - 1);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(new byte[16]));
		byte[] passengers = cipher.doFinal(Base64.getMimeDecoder().decode(request.get("PassDetRQ")));
		this.passengers = new String(passengers, StandardCharsets.UTF_8);
		Document details = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(passengers));
		NodeList people = details.getElementsByTagName("PersonName");
		int count = people.getLength();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			names.add(((Element) people.item(i)).getAttribute("NameNumber"));
		}
		NodeList loyalties = details.getElementsByTagName("CustLoyalty");
		for (int i = 0; i < loyalties.getLength(); i++) {
			String name = ((Element) loyalties.item(i)).getAttribute("NameNumber");
			if (!names.contains(name)) {
				throw new IllegalArgumentException("No passenger " + name + " for a frequent flyer number");
			}
		}
		int number = ++bookings;
		JsonArray items = new JsonArray();
		for (JsonObject segment : segments(itinerary)) {
			JsonObject flight = new JsonObject();
			flight.add("OriginLocation", location(segment, "DepartureAirport"));
			flight.add("DestinationLocation", location(segment, "ArrivalAirport"));
			JsonArray flights = new JsonArray();
			flights.add(flight);
			JsonObject item = new JsonObject();
			item.add("FlightSegment", flights);
			items.add(item);
		}
		JsonArray accounting = new JsonArray();
		for (int i = 0; ticketed && i < count; i++) {
			JsonObject document = new JsonObject();
			document.addProperty("Number", String.format(Locale.ROOT, "016%010d", number * 100L + i + 1));
			JsonObject info = new JsonObject();
			info.add("Document", document);
			JsonObject entry = new JsonObject();
			entry.add("DocumentInfo", info);
			accounting.add(entry);
		}
		StringBuilder pnr = new StringBuilder();
		for (long n = search.id * 7919 + number * 104729L; pnr.length() < 6; n /= 26) {
			pnr.append((char) ('A' + n % 26));
		}
		JsonObject travelItinerary = new JsonObject();
		travelItinerary.add("ItineraryRef", member("ID", pnr.toString()));
		travelItinerary.add("ItineraryInfo", member("ReservationItems", items));
		travelItinerary.add("AccountingInfo", accounting);
		JsonObject response = new JsonObject();
		response.addProperty("Version", String.valueOf(500000 + number));
		JsonArray success = new JsonArray();
		success.add(new JsonObject());
		response.add("ApplicationResults", member("Success", success));
		response.add("TravelItinerary", travelItinerary);
		JsonObject insurance = new JsonObject();
		if (!request.get("InsPln").isEmpty() && Double.parseDouble(request.get("Premium")) > 0) {
			insurance.add("InsuranceBookRS", member("PolicyDetail",
					member("PolicyNumber", request.get("InsPln") + "-" + (500000 + number))));
		}
		JsonObject answer = new JsonObject();
		answer.add("Response", response);
		answer.add("InsuranceRS", insurance);
		return answer.toString();
	}

	/** An airport of the segment with its terminal. */
	private static JsonObject location(JsonObject segment, String airport) {
		String code = segment.getAsJsonObject(airport).get("LocationCode").getAsString();
		JsonObject location = member("LocationCode", code);
		location.addProperty("Terminal", terminal(code, segment.get("FlightNumber").getAsString()));
		location.addProperty("TerminalCode", "");
		return location;
	}

	/** The terminal that a booking answer gives the flight at the airport, which depends on both. */
	public static String terminal(String airport, String flightNumber) {
		return String.valueOf(1 + Math.floorMod((airport + flightNumber).hashCode(), 5));
	}

	private static JsonObject member(String name, Object value) {
		JsonObject object = new JsonObject();
		if (value instanceof JsonElement) {
			object.add(name, (JsonElement) value);
		} else {
			object.addProperty(name, (String) value);
		}
		return object;
	}

	/** Every flight segment (an object with a MarketingAirline) in the JSON, in order. */
	private static List<JsonObject> segments(JsonElement json) {
		List<JsonObject> segments = new ArrayList<JsonObject>();
		if (json.isJsonArray()) {
			for (JsonElement element : json.getAsJsonArray()) {
				segments.addAll(segments(element));
			}
		} else if (json.isJsonObject()) {
			if (json.getAsJsonObject().has("MarketingAirline")) {
				segments.add(json.getAsJsonObject());
			} else {
				for (Map.Entry<String, JsonElement> member : json.getAsJsonObject().entrySet()) {
					segments.addAll(segments(member.getValue()));
				}
			}
		}
		return segments;
	}
}
