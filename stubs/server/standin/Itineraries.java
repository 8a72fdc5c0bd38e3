package standin;

import java.util.Map;

/**
 * The stand-in service's answers about one itinerary: whether it is domestic (IsDomestic) and its baggage lines (GetBaggageInfo).
 */
public class Itineraries {

	private final StandInService service;

	Itineraries(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
