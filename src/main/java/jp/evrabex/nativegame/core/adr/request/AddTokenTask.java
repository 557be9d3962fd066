/*
 * Registers a push token with the server by putting it into an AddTokenRequest and starting the
 * background API call, whose result reaches the listener.
 */
package jp.evrabex.nativegame.core.adr.request;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.request.params.AddTokenRequest;

/**
 * Push Token登録のAPI Call
 */
public final class AddTokenTask extends ApiCallTask {

	public final void send(Listener toCallback, String toToken) {
		AddTokenRequest param = new AddTokenRequest();
		param.setToken(toToken);

		start(toCallback, param);
	}
}
