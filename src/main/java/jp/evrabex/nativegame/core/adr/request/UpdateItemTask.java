/*
 * Reports item consumption: the payload, current item count and time go into an UpdateItemRequest,
 * which start posts on a background thread to the update_item_adr path.
 */
package jp.evrabex.nativegame.core.adr.request;

import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.request.params.UpdateItemRequest;

/**
 * アイテム消費のAPI Call
 */
public final class UpdateItemTask extends ApiCallTask {

	public final void send(Listener toCallback, String toPayload, long toCurrentNumItem, long toTime) {
		UpdateItemRequest params = new UpdateItemRequest();
		params.setPayload(toPayload);
		params.setCurrentNumItem(toCurrentNumItem);
		params.setTime(toTime);

		start(toCallback, params);
	}
}
