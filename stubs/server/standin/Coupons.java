package standin;

import java.util.Map;

/**
 * The stand-in service's promo codes (ApplyPromoCode). It knows no promo code, so it refuses every
 * code it is sent with a message and an amount of 0. The empty code that a round-trip search sends
 * gets an amount of 0 and no message.
 */
public class Coupons {

	private final StandInService service;

	Coupons(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
		methods.put("ApplyPromoCode", request -> {
			String code = request.get("CouponCode") == null ? "" : request.get("CouponCode").trim();
			String message = code.isEmpty() ? "null"
					: "\"The coupon code " + code.replace("\\", "\\\\").replace("\"", "\\\"") + " is not valid.\"";
			return "{\"Id\":0,\"CouponName\":\"\",\"Amount\":0,\"Message\":" + message + "}";
		});
	}
}
