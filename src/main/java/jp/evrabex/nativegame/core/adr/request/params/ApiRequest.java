/*
 * Base for request descriptions: subclasses set path, add entries to params through put, and
 * override createResponse; ApiCallTask reads all three to build the URL, the encrypted JSON body
 * and the parser.
 */
package jp.evrabex.nativegame.core.adr.request.params;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import jp.evrabex.nativegame.core.adr.response.ApiResponse;

public class ApiRequest {

	public Map<String, Object> params = new HashMap<String, Object>();
	String path;

	public ApiResponse createResponse() {
		// rethrow throws this checked Exception unwrapped, so a subclass lacking an override fails
		// here even though no throws clause is declared.
		throw rethrow(new Exception("Unhandle"));
	}

	/**
	 * クエリートを設置
	 * 
	 * @param toGet
	 *            GET or POST
	 * @return API通信のUrl
	 */
	public final String buildUrl(boolean toGet) {
		return toGet ? path + "?" + buildQuery() : path;
	}

	protected final void put(String key, Object value) {
		params.put(key, value);
	}

	/**
	 * GET用のクエリート
	 */
	private String buildQuery() {
		try {
			if (!params.isEmpty()) {
				StringBuilder query = new StringBuilder();
				boolean first = true;
				for (String key : params.keySet()) {
					Object value = params.get(key);
					if (first) {
						// Pairs follow HashMap order and values are URL-encoded via toString, so
						// {a=1, b="x y"} may give "b=x+y&a=1".
						query.append(key + "=" + URLEncoder.encode(value.toString(), "utf-8"));
						first = false;
					} else {
						query.append("&" + key + "=" + URLEncoder.encode(value.toString(), "utf-8"));
					}
				}
				return query.toString();
			}
			return "";
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
		// The cast is unchecked at run time, letting a checked exception escape undeclared; the
		// RuntimeException return type lets callers write throw.
		throw (T) t;
	}
}
