/*
 * Sends purchase data and its signature for server-side verification, packed into a
 * VerifyPurchaseRequest and posted on a background thread; the listener receives a
 * VerifyPurchaseResponse.
 */
package jp.evrabex.nativegame.core.adr.request;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.request.params.VerifyPurchaseRequest;

/**
 * 購入を認証のAPI Call
 */
public final class VerifyPurchaseTask extends ApiCallTask {

	public final void send(Listener toCallback, String toData, String toSignature) {
		VerifyPurchaseRequest param = new VerifyPurchaseRequest();
		param.setData(toData);
		param.setSignature(toSignature);

		start(toCallback, param);
	}
}
