package com.meldarel.travelguzs.preferences;

/**
 * The answer of a sign-in, sign-up, password or Facebook call: status is the text "true" or
 * "false" from the reply's string element, errMsg the text of its ErrMsg element.
 */
public class LoginResponse {

	private String status, errMsg;

	public LoginResponse(String status, String errMsg) {
		this.status = status;
		this.errMsg = errMsg;
	}

	public String getStatus() {
		return status;
	}

	public String getErrMsg() {
		return errMsg;
	}

}
