/*
 * Parses the purchase-verification reply: for a successful status the "data" field is parsed as
 * JSON and its "payload" kept, which stays null if that parse fails.
 */
package jp.evrabex.nativegame.core.adr.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 購入を認証のAPI Response
 */
public final class VerifyPurchaseResponse extends ApiResponse {

	public String payload = null;

	@Override
	public final boolean parse(String toJson) {
		if (!super.parse(toJson)) {
			return false;
		}
		if (isSuccess()) {
			try {
				JSONObject data = new JSONObject(json.optString("data"));
				payload = data.optString("payload");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		json = null;
		return true;
	}
}
