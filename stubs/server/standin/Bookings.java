package standin;

import java.util.Map;

/**
 * The stand-in service's booking methods: insurance quotes, airport countries, airline terms, card verification (billing: unpaid unless a test sets it) and the booking itself.
 */
public class Bookings {

	private final StandInService service;

	Bookings(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
