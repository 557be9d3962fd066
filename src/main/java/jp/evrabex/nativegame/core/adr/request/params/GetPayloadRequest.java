/*
 * Describes the payload fetch call: it posts to the get_payload path with a single "package_id"
 * parameter, and GetPayloadResponse parses the reply.
 */
package jp.evrabex.nativegame.core.adr.request.params;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.response.GetPayloadResponse;

/**
 * Payload取得のAPI Requested Param
 */
public final class GetPayloadRequest extends ApiRequest {

	public GetPayloadRequest() {
		path = "/api/purchase/get_payload";
	}

	@Override
	public final ApiResponse createResponse() {
		return new GetPayloadResponse();
	}

	/**
	 * パッケージ番号
	 */
	public final void setPackageId(String toPackageId) {
		this.put("package_id", toPackageId);
	}
}
