/*
 * Parses the item-consumption reply: on success the "data" field is read as text and parsed as
 * JSON, yielding item id, item count and original time.
 */
package jp.evrabex.nativegame.core.adr.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アイテム消費のAPI Response
 */
public final class UpdateItemResponse extends ApiResponse {

	public long itemId = 0;
	public long itemNum = 0;
	public long originalTime = 0;

	@Override
	public final boolean parse(String toJson) {
		if (!super.parse(toJson)) {
			return false;
		}
		if (isSuccess()) {
			try {
				// optLong gives 0 for missing keys; if "data" is not valid JSON, the catch leaves
				// all three at 0.
				JSONObject data = new JSONObject(json.optString("data"));
				itemId = data.optLong("item_id");
				itemNum = data.optLong("item_num");
				originalTime = data.optLong("original_time");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		json = null;
		return true;
	}
}
