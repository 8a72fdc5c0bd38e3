package standin;

import java.util.Map;

/**
 * The stand-in service's flight searches (getBFMDetails) and the search history kept from them (getSearchHistory, DeleteSearchHistory).
 */
public class FlightSearches {

	private final StandInService service;

	FlightSearches(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
