/*
 * Builds conversion-tracking URLs from identifiers held by a BaseArtAdManager, and either sends
 * them on a background ConversionTaskThread or opens them in the default browser through an
 * ACTION_VIEW intent. The constructor copies the app id, xuid, xuniq_add2, server URL and context
 * once through init. xuniq and xuniq_add1 are read again from the manager each time a URL is
 * built. Parameters added with addParam are appended, URL-encoded, to both kinds of URL until
 * clearParam replaces the map. The cookie helpers wrap the WebView CookieManager, and
 * prepareCookie creates the CookieSyncManager instance that setCookie later syncs.
 */
package jp.co.syrovio.android.ltv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import jp.co.syrovio.android.BaseArtAdManager;
import jp.co.syrovio.android.Constants;
import jp.co.syrovio.android.ConversionTaskThread;
import jp.co.syrovio.android.Util;

/**
 * コンバージョン送信クラス。
 *
 */
public class LtvConversion {

    private String xuniq = "";

    private String xuniq_add1 = "";

    private String xuniq_add2 = "";

    private String appId = "";

    private String serverUrl = "";

    private String xuid = "";

    private String sdkver = "";

    /**
     * Holds one value per key, so a second addParam with the same key overwrites the first; being
     * a HashMap, the order of the appended pairs is unspecified.
     */
    private HashMap<String,String> paramMap = new HashMap<String, String>();

    private Context context = null;

    private BaseArtAdManager baseArtAdManager = null;

    /**
     * コンストラクタ。
     * @param baseArtAdmanager BaseArtAdManager
     */
    public LtvConversion(
            BaseArtAdManager baseArtAdmanager
    ) {
        this.baseArtAdManager = baseArtAdmanager;
        // init reads every value from the manager, so it must run after the manager field is
        // assigned.
        init();
    }

    /**
     * ユーザーのデフォルトブラウザを開く。
     *
     * @param redirectUrl リダイレクトURL
     *
     */
    public void ltvOpenBrowser(String redirectUrl) {
        // When the manager reports no connection, nothing opens and no error is raised.
        if(baseArtAdManager.isConnected()) {
            String url = getOpenBrowserUrl(redirectUrl);
            // ユーザーのデフォルトブラウザを開く
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Android requires this flag to start an activity from a non-Activity context, such as
            // the context taken from the manager.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * コンバージョンをアットコンバージョンデータソースに送信する。
     *
     * @param cvPoint コンバージョンポイント
     *
     */
    public void sendLtvConversion(String cvPoint) {
        if(baseArtAdManager.isConnected()) {
            String url = getLtvConversionUrl();
            // cvPoint is URL-encoded so that any '&', '=', '#' or space stays part of _cvpoint.
            url = url + "&_cvpoint=" + Uri.encode(cvPoint);
            // start() returns at once, so the caller does not wait for the request.
            ConversionTaskThread cvthread = new ConversionTaskThread(baseArtAdManager, url);
            cvthread.start();
        }
    }

    /**
     * コンバージョンをアットコンバージョンデータソースに送信する。
     *
     */
    public void sendLtvConversion() {
        if(baseArtAdManager.isConnected()) {
            String url = getLtvConversionUrl();
            ConversionTaskThread cvthread = new ConversionTaskThread(baseArtAdManager, url);
            cvthread.start();
        }
    }

    /**
     * Cookie 準備処理。
     *
     * @param context Context
     */
    public void prepareCookie(Context context) {
        // createInstance must come before any getInstance call, including the one in setCookie.
        CookieSyncManager.createInstance(context);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().removeExpiredCookie();
    }

    /**
     * Cookie にパラメータを指定する。
     *
     * 例：
     * 　　CookieSyncManager.createInstance(this.getApplication().getApplicationContext());
     *　　 mainLtvConversion.writeParamOnCookie("http://www.xxxxxxx.com",
     *      "test", "1234567890abcdefghij");
     *　　　CookieSyncManager.getInstance().sync();
     *
     * @param url URL（http://www.xxx.co.jp/ 形式、末尾スラッシュ必須）
     * @param col Cookie name
     * @param val Cookie value
     */
    public void writeParamOnCookie(String url, String col, String val) {
        // Neither name nor value is encoded, so col "test" and val "123" set the cookie
        // "test=123".
        String param = col + "=" + val;
        CookieManager.getInstance().setCookie(url, param);
    }

    /**
     * Cookie を同期する。
     */
    public void setCookie() {
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Cookie の内容を取得する。
     *
     * 例：
     *　　 String cookiestr=mainLtvConversion.getCookie("http://www.xxxxxxx.com");
     *
     * @param url URL（http://www.xxx.co.jp/ 形式、末尾スラッシュ必須）
     */
    public String getCookie(String url) {
        CookieManager cookie = CookieManager.getInstance();
        String cookiestr = cookie.getCookie(url);
        return cookiestr;
    }

    /**
     * コンバージョンを送信するURLを取得する。
     *
     * @return 生成したLTVのConversionURL
     */
    private String getLtvConversionUrl() {
        // Read again on each call so the URL carries the manager's current values rather than the
        // ones seen in init.
        xuniq_add1 = baseArtAdManager.getXuniqAdd1();
        xuniq = baseArtAdManager.getXuniq();
        String url = Util.formatUrl(Constants.URL_LTV_CONVERSION, new String[] {appId, xuid, xuniq, xuniq_add1, xuniq_add2,sdkver});
        String params = getParams();
        if (!Util.isEmpty(params)) {
            // Caller parameters are joined with '&'; for example, params "a=1" turns the formatted
            // template T into "T&a=1".
            url = url + "&" + params;
        }
        // serverUrl is prefixed here, so the formatted template supplies only what follows the
        // server part.
        return serverUrl + url;
    }

    /**
     * ユーザーのデフォルトブラウザを開くURLを取得する。
     *
     * @param redirectUrl リダイレクトURL
     *
     * @return 生成したLTVのConversionURL
     */
    private String getOpenBrowserUrl(String redirectUrl) {
        xuniq_add1 = baseArtAdManager.getXuniqAdd1();
        xuniq = baseArtAdManager.getXuniq();
        String url = Util.formatUrl(Constants.URL_OPEN_BROWSER, new String[] {appId, xuid, xuniq, xuniq_add1, xuniq_add2,sdkver});
        String params = getParams();
        if (!Util.isEmpty(params)) {
            url = url + "&" + params;
        }
        // A null or empty redirect URL is sent as the literal "default".
        String rurl = "default";
        if(redirectUrl != null && redirectUrl.length() > 0) {
            rurl = redirectUrl;
        }
        try {
            url =  url + "&_rurl="+URLEncoder.encode(rurl,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(Constants.LOG_TAG,
                    "サポートされていないエンコード",
                    e);
            // On failure the caller gets an empty string instead of a URL.
            return "";
        }
		return serverUrl + url;
	}

    /**
     * リクエストパラメータを追加する。
     *
     * @param key キー
     * @param val 値
     */
    public void addParam(String key, String val) {
        // Keys rejected by Util.isEmpty are dropped silently, and a null value is stored as "" so
        // that encoding in getParams never receives null.
        if (!Util.isEmpty(key)) {
            if (val == null) {
                val = "";
            }
            paramMap.put(key, val);
        }
    }

    /**
     * リクエストパラメータを追加する。
     *
     * @param key キー
     * @param val 値
     */
    public void addParam(String key, int val) {
        addParam(key, String.valueOf(val));
    }

    /**
     * リクエストパラメータを返す。
     *
     * @return 追加したパラメータ文字列
     */
    private String getParams() {
        StringBuffer buf = new StringBuffer();
        boolean sep = false;
        if (paramMap.size() != 0) {
            Set<String> keySet = paramMap.keySet();
            Iterator<String> it = keySet.iterator();
            while (it.hasNext()) {
                String key = it.next();
                // Keys listed in Constants.SINGLE_KEY_ARRAY are left out of the query even when
                // they were added.
                if (isDuplicateKey(key)) {
                    continue;
                }
                String val = paramMap.get(key);
                String params = "";
                try {
                    // Only the value is encoded: key "k" with value "a b" gives "k=a+b".
                    params = key + "=" + URLEncoder.encode(val, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e(Constants.LOG_TAG,
                            "サポートされていないエンコード",
                            e);
                    // A single encoding failure discards every parameter, not just the current
                    // one.
                    return "";
                }
                // The '&' is added before each pair except the first, so {a:1, b:2} yields
                // "a=1&b=2" or "b=2&a=1".
                if (sep) {
                    buf.append("&");
                }
                buf.append(params);
                sep = true;
            }
        }
        return buf.toString();
    }

    /**
     * 単数値のみ持たせたいパラメータに対応するためチェック。
     */
    private boolean isDuplicateKey(String key) {

        boolean result = false;
        // A linear scan over the constant array, which stops at the first match.
        for(int i=0;i<Constants.SINGLE_KEY_ARRAY.length;i++) {
            if(key.equals(Constants.SINGLE_KEY_ARRAY[i])) {
                result = true;
                return result;
            }
        }
        return result;
    }

    public void startActivity(Intent intent) {
        // Uses the context captured in init, so it launches from the manager's context.
        context.startActivity(intent);
    }


    /**
     * 追加したパラメータを初期化する。
     *
     */
    public void clearParam(){
        // A new map is created rather than the old one being cleared.
        paramMap = new HashMap<String, String>();
    }
    /**
     * 初期化。
     */
    private void init(){
        appId = baseArtAdManager.getAppId();
        xuniq = baseArtAdManager.getXuniq();
        xuniq_add2 = baseArtAdManager.getXuniqAdd2();
        xuid = baseArtAdManager.getXuid();
        serverUrl = baseArtAdManager.getServerUrl();
        context = baseArtAdManager.getContext();
        // The SDK version comes from a constant, not from the manager.
        this.sdkver = Constants.SDK_VERSION_STRING;
    }
}
