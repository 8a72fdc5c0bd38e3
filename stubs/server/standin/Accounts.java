package standin;

import java.util.Map;

/**
 * The stand-in service's accounts: sign up, sign in, forgot password, Facebook sign-in, and the
 * airport search the sign-up form uses.
 */
public class Accounts {

	private final StandInService service;

	Accounts(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
