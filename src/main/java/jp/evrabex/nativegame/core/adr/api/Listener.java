/*
 * Callbacks an API call reports to: a parsed ApiResponse, or an action string.
 */
package jp.evrabex.nativegame.core.adr.api;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;

public interface Listener {
	public void onResponse(ApiResponse resp);

	public void onMessage(String action);

}
