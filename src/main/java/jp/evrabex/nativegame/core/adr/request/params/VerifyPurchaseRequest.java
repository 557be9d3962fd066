/*
 * Describes the purchase-verification call: it posts the purchase data and signature under "data"
 * and "signature" to the verify_purchase_adr path, and VerifyPurchaseResponse parses the reply.
 */
package jp.evrabex.nativegame.core.adr.request.params;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.VerifyPurchaseResponse;

/**
 * 購入を認証のAPI Requested Param
 */
public final class VerifyPurchaseRequest extends ApiRequest {

	public VerifyPurchaseRequest() {
		path = "/api/purchase/verify_purchase_adr";
	}

	@Override
	public final ApiResponse createResponse() {
		return new VerifyPurchaseResponse();
	}

	/**
	 * 購入データ
	 */
	public final void setData(String toData) {
		this.put("data", toData);
	}

	/**
	 * 署名
	 */
	public final void setSignature(String toSignature) {
		this.put("signature", toSignature);
	}
}
