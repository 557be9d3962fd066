/*
 * Common parser for API replies: parse turns the decrypted text into a JSONObject, marks success
 * when its "status" is 200 and otherwise keeps the server's message; subclasses call it first,
 * then read their own fields from json.
 */
package jp.evrabex.nativegame.core.adr.response;

import org.json.JSONObject;

/**
 * Api Response 基本クラス　（親クラス）
 */
public class ApiResponse {

	protected JSONObject json = null;

	protected String errorMessage = null;
	protected boolean success = false;

	public final String getErrorMessage() {
		return errorMessage;
	}

	public final boolean isSuccess() {
		return success;
	}

	/**
	 * 通信Response解析
	 * 
	 * @param toJson
	 *            Api通信Response
	 * @return 通信Response解析結果
	 */
	public boolean parse(String toJson) {
		if (toJson == null || toJson.length() <= 0) {
			errorMessage = "Json string is null or empty";
			return false;
		}
		try {
			json = new JSONObject(toJson);// ResponseからJSONObjectを作成する
			if (json == null) {
				errorMessage = "Cannot convert json string to json object";
				return false;
			}

			// Statusコードの取得
			int status = json.optInt("status");
			// optInt yields 0 when status is missing or not numeric, so such replies count as
			// failures.
			if (status == 200) {
				// 「200：成功」の場合、成功を設定する
				success = true;
			} else {
				// 失敗の場合、エラーメッセジーを設定する
				errorMessage = json.optString("message", "Server response: NOT success");
			}
		} catch (Exception e) {
			errorMessage = "Error init json object from json string: " + e.toString();
			return false;
		}
		// True only means the text was valid JSON; isSuccess tells whether the server reported
		// success.
		return true;
	}
}
