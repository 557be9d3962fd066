/*
 * Parses the payload fetch reply: after the base check, a successful reply's "data" text is parsed
 * as JSON and its "payload" kept.
 */
package jp.evrabex.nativegame.core.adr.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payload取得のAPI Response
 */
public final class GetPayloadResponse extends ApiResponse {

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
		// The JSON is released here; payload stays null when "data" is missing or not valid JSON.
		json = null;
		return true;
	}
}
