package standin;

import java.util.Map;

/**
 * The stand-in service's promo codes (ApplyPromoCode). It knows no promo code.
 */
public class Coupons {

	private final StandInService service;

	Coupons(StandInService service) {
		this.service = service;
	}

	void register(Map<String, StandInService.Method> methods) {
	}
}
