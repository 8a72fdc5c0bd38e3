package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in service's flight searches (getBFMDetails) and the search history kept from them (getSearchHistory, DeleteSearchHistory).
 * A search is answered with itineraries made from the request: from FromAirport to ToAirport on
 * DepartureDtTm (and back on ReturnDtTm), a nonstop and a one-stop flight (through another airport
 * of airports.csv) for each of four carriers, priced per passenger type for the cabin asked. Each
 * search is kept under a new numeric FSId with the user it came from (Uname).
 */
public class FlightSearches {

	/** Carriers flown here: codes the app has logos and airline names for. */
	private static final String[] CARRIERS = { "AA", "UA", "B6", "AS", "WN", "AC", "BA", "LH", "AF", "EK" };
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

	/** One search as asked: its FSId, its user (Uname, as sent), its request and its itineraries. */
	public static class Search {
		public final long id;
		public final String user;
		public final Map<String, String> request;
		/** The PricedItinerary objects answered; SequenceNumber n is itineraries.get(n - 1). */
		public final List<JsonObject> itineraries = new ArrayList<JsonObject>();

		Search(long id, Map<String, String> request) {
			this.id = id;
			this.user = request.get("Uname");
			this.request = new LinkedHashMap<String, String>(request);
		}
	}

	/** Every search by its FSId, in the order asked. */
	public final Map<Long, Search> searches = new LinkedHashMap<Long, Search>();

	private final StandInService service;
	private long nextId = 1001;

	FlightSearches(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("getBFMDetails", this::search);
		methods.put("getSearchHistory", this::history);
		methods.put("DeleteSearchHistory", this::deleteHistory);
	}

	private synchronized String search(Map<String, String> request) {
		Search search = new Search(nextId++, request);
		searches.put(search.id, search);
		String from = request.get("FromAirport"), to = request.get("ToAirport");
		String[] origin = service.airport(from), destination = service.airport(to);
		if (origin != null && destination != null && !origin[0].equals(destination[0])) {
			LocalDate depart = LocalDateTime.parse(request.get("DepartureDtTm")).toLocalDate();
			String back = request.get("ReturnDtTm");
			LocalDate ret = back != null && back.length() > 2 ? LocalDateTime.parse(back).toLocalDate() : null;
			String via = via(origin, destination);
			int seed = Math.floorMod((origin[0] + destination[0] + request.get("CabinCat")).hashCode(), 997);
			for (int c = 0; c < 4; c++) {
				String carrier = CARRIERS[(seed + c) % CARRIERS.length];
				for (int stops = 0; stops < 2; stops++) {
					int k = c * 2 + stops;
					JsonArray options = new JsonArray();
					options.add(option(carrier, origin[0], destination[0], stops == 1 ? via : null, depart,
							6 + (seed + 5 * k) % 16, 5 * ((seed + 7 * k) % 12), seed + k));
					if (ret != null) {
						options.add(option(carrier, destination[0], origin[0], stops == 1 ? via : null, ret,
								7 + (seed + 3 * k) % 15, 5 * ((seed + 11 * k) % 12), seed + k + 50));
					}
					search.itineraries.add(pricedItinerary(options, carrier, stops, c, request,
							search.itineraries.size() + 1));
				}
			}
		}
		JsonArray priced = new JsonArray();
		for (JsonObject itinerary : search.itineraries) {
			priced.add(itinerary);
		}
		JsonObject result = new JsonObject();
		JsonArray items = new JsonArray();
		items.add(new JsonObject());
		items.add(new JsonObject());
		JsonObject third = new JsonObject();
		third.add("PricedItinerary", priced);
		items.add(third);
		result.add("Items", items);
		return "<Result><![CDATA[" + result + "]]></Result><FSId>" + search.id + "</FSId>";
	}

	/**
	 * getSearchHistory: the searches kept for UserName, newest first, each as the app's FlightHistory
	 * reads it (dates "MM/dd/yyyy hh:mm:ss a", ReturnTime "" for one way).
	 */
	private synchronized String history(Map<String, String> request) {
		List<Search> kept = new ArrayList<Search>(searches.values());
		Collections.reverse(kept);
		JsonArray history = new JsonArray();
		for (Search search : kept) {
			if (search.user != null && search.user.equals(request.get("UserName"))) {
				Map<String, String> asked = search.request;
				JsonObject row = new JsonObject();
				row.addProperty("FlightSearchId", String.valueOf(search.id));
				for (String side : new String[] { "From", "To" }) {
					String code = asked.get(side + "Airport");
					String[] airport = service.airport(code);
					row.addProperty(side + "AirportIATA", code);
					row.addProperty(side + "Airport", airport == null ? code : airport[1]);
				}
				row.addProperty("DepartureTime", historyDate(asked.get("DepartureDtTm")));
				row.addProperty("ReturnTime", historyDate(asked.get("ReturnDtTm")));
				row.addProperty("cabin", asked.get("CabinCat"));
				row.addProperty("IsFlexDt", asked.get("IsFlexibleMatrix"));
				int children = count(asked.get("ChildCnt")), infants = count(asked.get("InfantCnt"));
				row.addProperty("AdultCount", count(asked.get("AdultCnt")));
				row.addProperty("ChildrenCount", children);
				row.addProperty("InfantCount", infants);
				row.addProperty("infantOnSeatCount", count(asked.get("InfantOnSeat")));
				JsonArray ages = new JsonArray(), seats = new JsonArray();
				for (int i = 1; i <= children && asked.get("Child" + i + "Age") != null; i++) {
					ages.add(asked.get("Child" + i + "Age"));
				}
				for (int i = 1; i <= infants && asked.get("Infant" + i + "isOnSeat") != null; i++) {
					seats.add(asked.get("Infant" + i + "isOnSeat"));
				}
				row.add("childrenAge", ages);
				row.add("InfantOnSeat", seats);
				history.add(row);
			}
		}
		return history.toString();
	}

	/** DeleteSearchHistory: forgets the search FlightSearchId of UserName, or all of theirs for "". */
	private synchronized String deleteHistory(Map<String, String> request) {
		String id = request.get("FlightSearchId"), user = request.get("UserName");
		searches.values().removeIf(search -> user.equals(search.user)
				&& ("\"\"".equals(id) || String.valueOf(search.id).equals(id)));
		return "true";
	}

	/** An ISO date and time asked for, as the history gives it; "" for none. */
	private static String historyDate(String asked) {
		return asked == null || asked.length() <= 2 ? ""
				: DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", Locale.US).format(LocalDateTime.parse(asked));
	}

	private static int count(String asked) {
		return asked == null || asked.isEmpty() ? 0 : Integer.parseInt(asked);
	}

	/** A connecting airport: one in the origin's or destination's country if there is one. */
	private String via(String[] origin, String[] destination) {
		List<String> near = new ArrayList<String>(), any = new ArrayList<String>();
		for (String[] airport : service.airports) {
			if (!airport[0].equals(origin[0]) && !airport[0].equals(destination[0])) {
				any.add(airport[0]);
				if (airport[3].equals(origin[3]) || airport[3].equals(destination[3])) {
					near.add(airport[0]);
				}
			}
		}
		List<String> list = near.isEmpty() ? any : near;
		return list.get(Math.floorMod((origin[0] + destination[0]).hashCode(), list.size()));
	}

	/** Minutes in the air between two airports: longer across borders, the same both ways. */
	private int minutes(String a, String b) {
		String pair = a.compareTo(b) < 0 ? a + b : b + a;
		int h = Math.floorMod(pair.hashCode(), 240);
		return service.airport(a)[3].equals(service.airport(b)[3]) ? 60 + h : 360 + 2 * h;
	}

	/** One direction: {"FlightSegment":[...]}, nonstop or through via, leaving at hour:minute. */
	private JsonObject option(String carrier, String from, String to, String via, LocalDate day, int hour, int minute,
			int seed) {
		JsonArray segments = new JsonArray();
		LocalDateTime leave = day.atTime(hour, minute);
		String[] stops = via == null ? new String[] { from, to } : new String[] { from, via, to };
		for (int i = 0; i + 1 < stops.length; i++) {
			int elapsed = minutes(stops[i], stops[i + 1]);
			LocalDateTime arrive = leave.plusMinutes(elapsed);
			// The second leg of every other carrier's connection is flown by a partner.
			String operator = i == 1 && seed % 2 == 1 ? CARRIERS[(indexOf(carrier) + 1) % CARRIERS.length] : carrier;
			String number = String.valueOf(100 + Math.floorMod(seed * 37 + i * 11, 900));
			JsonObject segment = new JsonObject();
			segment.addProperty("DepartureDateTime", TIME.format(leave));
			segment.addProperty("ArrivalDateTime", TIME.format(arrive));
			segment.addProperty("FlightNumber", number);
			segment.addProperty("ElapsedTime", elapsed);
			segment.add("DepartureAirport", code("LocationCode", stops[i]));
			segment.add("ArrivalAirport", code("LocationCode", stops[i + 1]));
			JsonObject marketing = code("Code", carrier);
			marketing.addProperty("FlightNumber", number);
			segment.add("MarketingAirline", marketing);
			JsonObject operating = code("Code", operator);
			operating.addProperty("FlightNumber", operator.equals(carrier) ? number : String.valueOf(1000 + seed));
			segment.add("OperatingAirline", operating);
			JsonArray equipment = new JsonArray();
			equipment.add(code("AirEquipType", elapsed > 300 ? "77W" : "738"));
			segment.add("Equipment", equipment);
			segment.add("StopAirports", JsonNull.INSTANCE);
			segments.add(segment);
			leave = arrive.plusMinutes(45 + Math.floorMod(seed * 13, 120));
		}
		JsonObject option = new JsonObject();
		option.add("FlightSegment", segments);
		return option;
	}

	/** A PricedItinerary: fares per passenger type asked, seats left per segment, the total. */
	private JsonObject pricedItinerary(JsonArray options, String carrier, int stops, int rank, Map<String, String> request,
			int sequence) {
		int flown = 0, segmentCount = 0;
		JsonArray fareInfos = new JsonArray();
		for (JsonElement option : options) {
			for (JsonElement segment : option.getAsJsonObject().getAsJsonArray("FlightSegment")) {
				flown += segment.getAsJsonObject().get("ElapsedTime").getAsInt();
				JsonObject seats = new JsonObject();
				seats.add("SeatsRemaining", number("Number", 2 + Math.floorMod(flown + segmentCount * 3, 8)));
				JsonObject info = new JsonObject();
				info.add("TPA_Extensions", seats);
				fareInfos.add(info);
				segmentCount++;
			}
		}
		double adultFare = flown * 0.55 * cabinFactor(request.get("CabinCat")) * (1 + rank * 0.07) * (stops == 0 ? 1.15 : 1);
		String[] types = { "ADT", "CNN", "INF" };
		String[] counts = { request.get("AdultCnt"), request.get("ChildCnt"), request.get("InfantCnt") };
		double[] shares = { 1, 0.75, 0.1 };
		double total = 0;
		JsonArray breakdowns = new JsonArray();
		for (int t = 0; t < types.length; t++) {
			int quantity = counts[t] == null || counts[t].isEmpty() ? 0 : Integer.parseInt(counts[t]);
			if (quantity > 0) {
				double base = round(adultFare * shares[t]);
				double tax = round(base * 0.075 + (t == 2 ? 0 : 5.6 * segmentCount));
				total += quantity * (base + tax);
				JsonObject passengers = code("Code", types[t]);
				passengers.addProperty("Quantity", String.valueOf(quantity));
				JsonObject taxes = new JsonObject();
				taxes.add("TotalTax", code("Amount", money(tax)));
				JsonObject fare = new JsonObject();
				fare.add("EquivFare", code("Amount", money(base)));
				fare.add("Taxes", taxes);
				JsonObject breakdown = new JsonObject();
				breakdown.add("PassengerTypeQuantity", passengers);
				breakdown.add("PassengerFare", fare);
				breakdowns.add(breakdown);
			}
		}
		total = round(total);
		JsonObject pricing = new JsonObject();
		pricing.add("ItinTotalFare", totalFare(total));
		pricing.add("PTC_FareBreakdowns", breakdowns);
		pricing.add("FareInfos", fareInfos);
		JsonArray pricingInfo = new JsonArray();
		pricingInfo.add(pricing);
		// Nonstop flights also offer a flexible fare; the lowest additional fare is the total itself.
		JsonElement additional = JsonNull.INSTANCE;
		if (stops == 0) {
			JsonArray fares = new JsonArray();
			for (double amount : new double[] { total, round(total * 1.25) }) {
				JsonObject fare = new JsonObject();
				fare.add("AirItineraryPricingInfo", new JsonObject());
				fare.getAsJsonObject("AirItineraryPricingInfo").add("ItinTotalFare", totalFare(amount));
				fares.add(fare);
			}
			additional = fares;
		}
		JsonObject extensions = new JsonObject();
		extensions.add("AdditionalFares", additional);
		JsonObject airItinerary = new JsonObject();
		airItinerary.add("OriginDestinationOptions", options);
		JsonObject itinerary = new JsonObject();
		itinerary.add("AirItinerary", airItinerary);
		itinerary.add("AirItineraryPricingInfo", pricingInfo);
		itinerary.add("Notes", JsonNull.INSTANCE);
		itinerary.add("TicketingInfo", JsonNull.INSTANCE);
		itinerary.add("TPA_Extensions", extensions);
		itinerary.addProperty("SequenceNumber", sequence);
		itinerary.addProperty("OriginDestinationRPH", "false");
		itinerary.add("CampaignID", JsonNull.INSTANCE);
		for (String flag : new String[] { "AlternateAirport", "AlternateAirportSpecified", "MultipleTickets",
				"MultipleTicketsSpecified" }) {
			itinerary.addProperty(flag, "false");
		}
		return itinerary;
	}

	private static double cabinFactor(String cabin) {
		return "First".equals(cabin) ? 5 : "Business".equals(cabin) ? 3.2 : "Premium Economy".equals(cabin) ? 1.6 : 1;
	}

	private static JsonObject totalFare(double amount) {
		JsonObject fare = number("Amount", amount);
		fare.addProperty("CurrencyCode", "USD");
		JsonObject itinTotal = new JsonObject();
		itinTotal.add("TotalFare", fare);
		return itinTotal;
	}

	private static int indexOf(String carrier) {
		for (int i = 0; i < CARRIERS.length; i++) {
			if (CARRIERS[i].equals(carrier)) {
				return i;
			}
		}
		return -1;
	}

	private static JsonObject code(String name, String value) {
		JsonObject object = new JsonObject();
		object.addProperty(name, value);
		return object;
	}

	private static JsonObject number(String name, Number value) {
		JsonObject object = new JsonObject();
		object.addProperty(name, value);
		return object;
	}

	private static double round(double amount) {
		return Math.round(amount * 100) / 100.0;
	}

	private static String money(double amount) {
		return String.format(Locale.US, "%.2f", amount);
	}
}
