/*
 * Describes the push-token registration call: its path, the single "token" parameter, and that
 * ApiCallTask hands the reply to a TokenResponse for parsing.
 */
package jp.evrabex.nativegame.core.adr.request.params;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.TokenResponse;

/**
 * Push Token登録のAPI Requested Param
 */
public final class AddTokenRequest extends ApiRequest {

	public AddTokenRequest() {
		path = "/api/system/addtoken";
	}

	@Override
	public final ApiResponse createResponse() {
		return new TokenResponse();
	}

	/**
	 * Push Token
	 */
	public final void setToken(String toToken) {
		this.put("token", toToken);
	}
}
