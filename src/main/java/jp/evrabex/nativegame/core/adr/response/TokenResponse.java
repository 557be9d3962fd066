/*
 * Parses the push-token reply, keeping the top-level "message" of a successful reply and then
 * releasing the JSON object.
 */
package jp.evrabex.nativegame.core.adr.response;

/**
 * Push Token登録のAPI Response
 */
public final class TokenResponse extends ApiResponse {

	private String message = null;

	@Override
	public final boolean parse(String toJson) {
		if (!super.parse(toJson)) {
			return false;
		}
		if (isSuccess()) {
			message = json.optString("message");
		}
		json = null;
		return true;
	}
}
