/*
 * Asks the server for a purchase payload for a package id by wrapping the id in a
 * GetPayloadRequest and starting the background call.
 */
package jp.evrabex.nativegame.core.adr.request;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.request.params.GetPayloadRequest;

/**
 * Payload取得のAPI Call
 */
public final class GetPayloadTask extends ApiCallTask {

	public final void send(Listener toCallback, String toPackageId) {
		GetPayloadRequest params = new GetPayloadRequest();
		params.setPackageId(toPackageId);

		start(toCallback, params);
	}
}
