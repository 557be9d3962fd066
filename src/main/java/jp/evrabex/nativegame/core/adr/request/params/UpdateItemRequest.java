/*
 * Describes the item-consumption call: it posts payload, current_num_item and time to the
 * update_item_adr path and has UpdateItemResponse parse the reply.
 */
package jp.evrabex.nativegame.core.adr.request.params;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.UpdateItemResponse;

/**
 * アイテム消費のAPI Requested Param
 */
public final class UpdateItemRequest extends ApiRequest {

	public UpdateItemRequest() {
		path = "/api/purchase/update_item_adr";
	}

	@Override
	public final ApiResponse createResponse() {
		return new UpdateItemResponse();
	}

	/**
	 * 購入情報
	 */
	public final void setPayload(String toPayload) {
		this.put("payload", toPayload);
	}

	/**
	 * 現在のアイテム数
	 */
	public final void setCurrentNumItem(long toCurrentNumItem) {
		// The long is boxed into the map, so the JSON body carries it as a number rather than a
		// string.
		this.put("current_num_item", toCurrentNumItem);
	}

	/**
	 * 時間
	 */
	public final void setTime(long toTime) {
		this.put("time", toTime);
	}
}
