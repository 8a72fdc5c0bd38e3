package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in service's accounts: sign up, sign in, forgot password, Facebook sign-in, and the
 * airport search the sign-up form uses. Users are kept in memory, by email (any case).
 */
public class Accounts {

	private final StandInService service;

	/** Email (lower case) to password; a Facebook user without a password has "". */
	private final Map<String, String> passwords = new HashMap<String, String>();

	Accounts(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("SignIn", request -> {
			String password = password(request.get("UserName"));
			boolean ok = password != null && !password.isEmpty() && password.equals(request.get("Password"));
			return answer(ok, ok ? "" : "Invalid user name or password");
		});
		methods.put("signUp", request -> {
			String email = key(request.get("EmailId"));
			synchronized (passwords) {
				if (passwords.containsKey(email)) {
					return answer(false, "Email already registered");
				}
				passwords.put(email, request.get("Password"));
			}
			return answer(true, "");
		});
		methods.put("ForgotPassword", request -> {
			boolean known = password(request.get("EmailId")) != null;
			return answer(known, known ? "" : "Email not registered");
		});
		methods.put("FBLogin", request -> {
			String email = key(request.get("EmaiId"));
			if (email.isEmpty()) {
				return answer(false, "No email");
			}
			synchronized (passwords) {
				if (!passwords.containsKey(email)) {
					passwords.put(email, "");
				}
			}
			return answer(true, "");
		});
		methods.put("getAirportsWithIATA", request -> {
			String text = key(request.get("SearchCode")).trim();
			StringBuilder result = new StringBuilder();
			for (int i = 0; i < service.airports.size(); i++) {
				String[] airport = service.airports.get(i);
				if (airport[0].toLowerCase().contains(text) || airport[1].toLowerCase().contains(text)
						|| airport[2].toLowerCase().contains(text)) {
					result.append("<Airport><Id>").append(i + 1).append("</Id><Code>").append(airport[0])
							.append("</Code><DispName>").append(StandInService.escape(airport[1]))
							.append("</DispName></Airport>");
				}
			}
			return result.toString();
		});
	}

	private String password(String email) {
		synchronized (passwords) {
			return passwords.get(key(email));
		}
	}

	private static String key(String email) {
		return email == null ? "" : email.trim().toLowerCase();
	}

	private static String answer(boolean status, String errMsg) {
		return "<string>" + status + "</string><ErrMsg>" + errMsg + "</ErrMsg>";
	}
}
