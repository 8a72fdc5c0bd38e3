package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in service's answers about one itinerary: whether it is domestic (IsDomestic) and its baggage lines (GetBaggageInfo).
 * The itinerary comes as the JSON the app rebuilds from a search result, read leniently (the app
 * pastes some values into it unquoted). Baggage depends on the search's cabin (found by its
 * FlightSearchId) and on whether the trip stays in one country: the cabin's checked bags, one more
 * abroad, up to three, and a fee for each bag beyond them.
 */
public class Itineraries {

	private static final List<String> CABINS = Arrays.asList("Economy", "Premium Economy", "Business", "First");

	private final StandInService service;

	Itineraries(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("IsDomestic", request -> String.valueOf(domestic(directions(request.get("PriceItin")))));
		methods.put("GetBaggageInfo", this::baggage);
	}

	/** Each direction's segments: OriginDestinationOptions[i].FlightSegment. */
	private static List<JsonArray> directions(String itinerary) {
		List<JsonArray> directions = new ArrayList<JsonArray>();
		for (JsonElement option : JsonParser.parseString(itinerary).getAsJsonObject().getAsJsonObject("AirItinerary")
				.getAsJsonArray("OriginDestinationOptions")) {
			directions.add(option.getAsJsonObject().getAsJsonArray("FlightSegment"));
		}
		return directions;
	}

	private static String code(JsonElement segment, String airport) {
		return segment.getAsJsonObject().getAsJsonObject(airport).get("LocationCode").getAsString();
	}

	/** True when every airport flown from or to is known and lies in one country. */
	private boolean domestic(List<JsonArray> directions) {
		Set<String> countries = new HashSet<String>();
		for (JsonArray segments : directions) {
			for (JsonElement segment : segments) {
				for (String airport : new String[] { code(segment, "DepartureAirport"), code(segment, "ArrivalAirport") }) {
					String[] known = service.airport(airport);
					countries.add(known == null ? null : known[3]);
				}
			}
		}
		return countries.size() == 1 && !countries.contains(null);
	}

	/** One line per direction and marketing carrier, for the run of segments that carrier flies. */
	private String baggage(Map<String, String> request) {
		FlightSearches.Search search = service.flightSearches.searches.get(Long.valueOf(request.get("FlightSearchId")));
		String cabin = search.request.get("CabinCat");
		List<JsonArray> directions = directions(request.get("PricedItin"));
		boolean domestic = domestic(directions);
		int bags = Math.min(3, CABINS.indexOf(cabin) + (domestic ? 0 : 1));
		int kilos = CABINS.indexOf(cabin) < 2 ? 23 : 32;
		JsonArray text = new JsonArray();
		for (int d = 0; d < directions.size(); d++) {
			JsonArray segments = directions.get(d);
			for (int s = 0, first = 0; s < segments.size(); s++) {
				String carrier = carrier(segments.get(s));
				if (s + 1 == segments.size() || !carrier.equals(carrier(segments.get(s + 1)))) {
					text.add(String.format(Locale.US, "%s %s-%s on %s, %s: %d checked bag(s) of up to %d kg included;"
							+ " each further bag USD %.2f", d == 0 ? "Outbound" : "Return",
							code(segments.get(first), "DepartureAirport"), code(segments.get(s), "ArrivalAirport"),
							carrier, cabin, bags, kilos, domestic ? 35.0 : 75.0));
					first = s + 1;
				}
			}
		}
		JsonElement answer = text;
		for (String name : new String[] { "Text", "HeaderInformation", "MiscInformation", "PriceQuote", "OTA_AirPriceRS" }) {
			JsonObject outer = new JsonObject();
			outer.add(name, answer);
			answer = outer;
		}
		return answer.toString();
	}

	private static String carrier(JsonElement segment) {
		return segment.getAsJsonObject().getAsJsonObject("MarketingAirline").get("Code").getAsString();
	}
}
