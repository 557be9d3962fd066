/*
 * Runs one encrypted API call on a worker thread. start stores the listener and request, resets
 * the flags and launches a thread that executes run. run posts to the configured URL prefix plus
 * the request path with GameConfig-derived headers, sends the parameters as AES-encrypted JSON,
 * decrypts the reply and has the request's own response type parse it. Within run, results go to
 * the Listener through onResponse or onMessage, and neither is called once cancelled is true.
 */
package jp.evrabex.nativegame.core.adr.request;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.nativegame.core.adr.api.GameConfig;
import jp.evrabex.nativegame.core.adr.api.Listener;
import jp.evrabex.nativegame.core.adr.request.params.ApiRequest;
import jp.evrabex.nativegame.core.adr.response.ApiResponse;
import jp.evrabex.nativegame.core.adr.cipher.AesCipher;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class ApiCallTask implements Runnable {

	/**
	 * Shared by every task and created lazily from the AES key, so a later change of that key is
	 * not picked up.
	 */
	private static volatile AesCipher cipher = null;
	protected Listener callback = null;
	protected ApiRequest params = null;
	/**
	 * When true, buildUrl adds the parameters as a query string and no body is built; start resets
	 * it to false.
	 */
	protected boolean get = false;
	/**
	 * Checked before sending and before each callback in run; once true, results are dropped
	 * silently.
	 */
	protected boolean cancelled = false;
	/**
	 * Set in run's finally block after any attempt that passed the AES key check, whether it
	 * succeeded or failed.
	 */
	protected boolean finished = false;
	private Thread worker = null;

	/**
	 * API通信処理を開始する
	 * 
	 * @param toCallback
	 *            通信結果を受け取るコールバック
	 * @param toParams
	 *            通信するパラメータ
	 */
	protected final void start(Listener toCallback, ApiRequest toParams) {
		callback = toCallback;
		params = toParams;
		get = false;
		cancelled = false;
		finished = false;

		try {
			// The call runs off the caller's thread, so send returns at once and callbacks arrive
			// on the worker thread.
			worker = new Thread(this);
			worker.start();
		} catch (Exception e) {
			if (callback != null) {
				callback.onMessage(e.toString());
			}
			Logger.error(e.getMessage());
		}
	}

	/**
	 * API通信する
	 */
	@Override
	public void run() {
		// AESキーが存在しない場合、APIの通信を行わない
		if (GameConfig.getAesKey() == null || GameConfig.getAesKey().isEmpty()) {
			// Without an AES key there is nothing to build the cipher from, so the call ends
			// silently and finished stays false.
			return;
		}
		// A new client for each call; its connection manager is shut down in the finally block.
		HttpClient httpClient = new DefaultHttpClient();

		try {
			HttpPost httpPost = new HttpPost(GameConfig.getApiUrlPrefix() + params.buildUrl(get));// API URL

			// Headerを設定
			httpPost.setHeader("Content-Type", "text/plain");
			httpPost.setHeader("x-appid", GameConfig.getAppId());
			httpPost.setHeader("x-appversion", GameConfig.getOsVersion());
			httpPost.setHeader("x-devicetype", "ANDROID");
			httpPost.setHeader("x-sessionid", GameConfig.getSessionId());
			httpPost.setHeader("X-Requested-With", "XMLHttpRequest");
			httpPost.setHeader("User-Agent", GameConfig.getUserAgent());
			StringEntity entity = null;
			if (!get) {
				// Parametersを暗号化する
				try {
					String json;
					// An empty parameter map is encrypted as an empty string rather than "{}".
					if (params.params.isEmpty()) {
						json = "";
					} else {
						json = new JSONObject(params.params).toString();
					}
					Logger.debug("json = " + json);
					// The first task to reach this point builds the shared cipher, and later tasks
					// reuse it.
					if (cipher == null) {
						cipher = new AesCipher(GameConfig.getAesKey());
					}
					String encJson = cipher.encrypt(json);

					entity = new StringEntity(encJson);// Parameters

					Logger.debug("CallAPI url = " + GameConfig.getApiUrlPrefix() + params.buildUrl(get)
							+ " RequestString: " + encJson);
				} catch (Exception e) {
					throw e;
				}
			}
			// Checked after encryption, so a task cancelled meanwhile sends nothing.
			if (cancelled)
				return;// キャンセル

			// When get is true, entity stays null and the POST has no body.
			httpPost.setEntity(entity);

			HttpResponse httpResponse = httpClient.execute(httpPost);// API通信開始
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only HTTP 200 is read; any other status, e.g. 404, yields "Response ErrorCode: 404".
			if (statusCode == HttpStatus.SC_OK) {
				if (callback != null) {
					StringBuilder response = readStream(httpResponse.getEntity().getContent());

					String encResponseString = response.toString();// Api返信内容

					// API CallとAPI返信の内容を出力
					if (cipher == null) {
						// Needed when get is true, because the encryption branch that builds the
						// cipher was skipped.
						cipher = new AesCipher(GameConfig.getAesKey());
					}

					Logger.debug("[Response]CallAPI url = " + GameConfig.getApiUrlPrefix() + params.buildUrl(get)
							+ " Response: " + encResponseString);

					// 返信内容を復号化する
					String responseString = cipher.decrypt(encResponseString);
					Logger.debug("DecryptResponse: " + responseString);

					// onResponse fires even when parse reports a failed status or bad JSON, so the
					// listener learns the outcome from the response itself.
					if (responseString.length() > 0) {
						ApiResponse apiResponse = params.createResponse();
						apiResponse.parse(responseString);

						if (!cancelled)
							callback.onResponse(apiResponse);// 通信結果をコールバックへ渡す
					} else {
						if (!cancelled)
							callback.onMessage("Response is empty");
					}
				}
			} else {
				if (callback != null && !cancelled) {
					// API通信結果は成功ではない（status code error）場合、失敗
					callback.onMessage("Response ErrorCode: " + statusCode);
				}
			}
		} catch (Exception e) {
			if (callback != null && !cancelled) {
				callback.onMessage(e.toString());
			}
			Logger.error(e.getMessage());
		} finally {
			// Also runs on the cancelled early return and after exceptions.
			finished = true;
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Streamを文字に（Response用）
	 */
	private static StringBuilder readStream(InputStream is) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String str = null;
		try {
			// readLine drops line terminators, so a multi-line body is joined without separators
			// before decryption.
			while ((str = reader.readLine()) != null) {
				sb.append(str);
			}
		} catch (IOException e) {
			throw e;
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb;
	}
}
