package standin;

import java.util.Map;

/**
 * The stand-in service's co-travellers (getCoTraveller, SaveCoTraveller) and activity log (SaveActivityLog), kept per user.
 */
public class CoTravellers {

	private final StandInService service;

	CoTravellers(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
