/*
 * Gathers the SDK's fixed values in one place: log tag, version, server URL path templates,
 * manifest meta-data keys, local marker file names, cookie keys, query parameter names and view
 * IDs. The URL path templates and the User-Agent use MessageFormat-style {n} placeholders that
 * callers fill in by index, and each template numbers them on its own: the conversion template
 * puts _sdkver at {6} after _xevent at {5}, while the LTV template has no _xevent, so _sdkver
 * moves to {5}. The uninstall template carries _out=1 and takes only the app and device ID fields.
 */
package jp.co.syrovio.android;

/**
 * Interface fields are implicitly public, static and final, so every reader sees one shared value.
 * The String and int literals here are compile-time constants that the compiler may copy into
 * calling classes, so a change reaches those classes only after they are recompiled. Each FILE_
 * name is built from LOG_TAG: with the tag "ART" the random device ID file is
 * __ART_RANDOM_DEVICE_ID__, and changing LOG_TAG renames every one of them along with the log tag.
 * COOKIE_XTID and URL_PARAM_XTID share the text _xtid.
 */
public interface Constants {
	
	/**
	 * ログのTAG
	 */
	final String LOG_TAG = "ART";
	
	/** SDKバージョンのメジャーバージョン */
	final int SDK_VERSION_MAJOR	= 2;

	/** SDKバージョンのマイナーバージョン */
	final int SDK_VERSION_MINOR	= 0;

	/** SDKバージョン */
	final String SDK_VERSION_STRING	 = "v2.1.1";

	/** サーバーURL パス：計測コード発行 */
	final String URL_DELIVER = "/p/txt?_app={0}";
	
	/** サーバーURL パス：コンバージョン */
	final String URL_CONVERSION = "/p/cv?_app={0}&_xuid={1}"
		+ "&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_xevent={5}&_sdkver={6}&_unity=1";

	/** サーバーURL パス：LTVコンバージョン */
	final String URL_LTV_CONVERSION = "/p/cv?_app={0}&_xuid={1}"
		+ "&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}&_unity=1";
	
	/** サーバーURL パス：アンインストール */
	final String URL_UNINSTALL = "/p/cv?_app={0}&_out=1&_xuniq={1}&_xuniq_add1={2}&_xuniq_add2={3}&_unity=1";

	/** サーバーURL パス：ブラウザ遷移 */
	final String URL_OPEN_BROWSER = "/p/ls?_app={0}"
		+ "&_xuid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_sdkver={5}&_unity=1";
	
	/** サーバーURL パス：トラッキング */
	final String URL_TRACKING = "/p/track?_app={0}"
	+ "&_xtid={1}&_xuniq={2}&_xuniq_add1={3}&_xuniq_add2={4}&_xtrack={5}&_pre_xtrack={6}&_tevent={7}&_unity=1";
	
	/** METAキー：アプリID */
	final String META_APP_ID = "ART_APP_ID";

	/** METAキー：サーバーURL */
	final String META_SERVER_URL = "ART_SERVER_URL";
	
	/** METAキー：テストモード */
	final String META_TEST_MODE = "ART_TEST_MODE";

	/** METAキー：インストールCV **/
	final String META_INSTALL_CV = "ART_INSTALL_CV";
	
	/** METAキー：アプリオプション **/
	final String META_APP_OPTIONS = "ART_APP_OPTIONS";

	/** ファイル名：ランダムなデバイスID */
	final String FILE_RANDOM_DEVICE_ID = ("__" + LOG_TAG + "_RANDOM_DEVICE_ID__");
	
	/** ファイル名：リファラー処理完了  */
	final String FILE_REFERRER_COMPLETED = ("__" + LOG_TAG + "_REFERRER_COMPLETED__");

	/** ファイル名：アプリコンバージョン完了 */
	final String FILE_APP_CONVERSION_COMPLETED = ("__" + LOG_TAG + "_APP_CONVERSION_COMPLETED__");

	/** ファイル名：Webコンバージョン完了 */
	final String FILE_WEB_CONVERSION_COMPLETED = ("__" + LOG_TAG + "_WEB_CONVERSION_COMPLETED__");

	/** ファイル名：コンバージョン **/
	final String FILE_CONVERSION = ("__" + LOG_TAG + "_CONVERSION__");
	
	/** ファイル名：遷移ページコンバージョン **/
	final String FILE_CONVERSION_PAGE_OPENED = ("__" + LOG_TAG + "_CONVERSION_PAGE_OPENED__");

	/** ファイル名：トラッキングID **/
	final String FILE_TRACKING_XTID = ("__" + LOG_TAG + "_TRACKING_XTID__");
	
	/** クッキーキー名：ART計測コード */
	final String COOKIE_APP = "_app";

	/** クッキーキー名：ART計測コード（内部） */
	final String COOKIE_APP_INNER = "_app_inner";

	/** クッキーキー名：トラッキングID */
	final String COOKIE_XTID = "_xtid";

	/** クッキーキー名：デバイスID */
	final String COOKIE_XUNIQ = "_xuniq";

	/** クッキーキー名：内部使用 */
	final String COOKIE_APP_XUID = "_app_xuid";
	
	/** クッキーキー名：SDKバージョン */
	final String COOKIE_SDK_VER = "_sdkver";

	/** クッキーキー名：内部使用 */
	final String COOKIE_SDK = "_sdk";
	
	/** User-Agent */
	final String SDK_USER_AGENT = "ARTSDK/Android/v2.1.1/ART/{0}/{1}/{2}";

	/** URLをログ出力するか否か */
	public final static Boolean IS_LOG_OUTPUT_URL = false;
	
	/** 単一のクッキー値のキーの配列 */
	final String[] SINGLE_KEY_ARRAY = new String[] { COOKIE_APP, "_xuid", COOKIE_XTID, COOKIE_XUNIQ };
	
	/** パラメータ用：トラッキングID*/
	final String URL_PARAM_XTID = "_xtid";
	
	/** パラメータ用：出力 */
	final String URL_PARAM_OUT = "_out";

	/** パラメータ用：テストモード */
	final String URL_PARAM_TEST_MODE = "_sdktest";

	/** パラメータ用：ランダムなデバイスIDフラグ*/
	final String URL_PARAM_IS_DEVICE_ID_RANDOM = "_isrand";

	/** パラメータ用：バナーID*/
	final String URL_PARAM_BUID = "_buid";

	/** パラメータ用：CVポイント*/
	final String URL_PARAM_CV_POINT = "_cvpoint";

	/** パラメータ用：記事ID */
	final String URL_PARAM_ARTICLE = "_article";

	/**パラメータ用：購入金額 */
	final String URL_PARAM_PRICE = "_price";
	
	/**パラメータ用：商品ID */
	final String URL_PARAM_SKU = "_sku";
	
	/** パラメータ用：アプリ情報 */
	final String URL_PARAM_APP_OPTIONS = "appinfo";

	/** ビューID 背景 */
	final int ID_BACKGROUND = 1;
	
	/** ビューID アイコン */
	final int ID_ICON = 2;
	
	/** ビューID タイトル */
	final int ID_TITLE = 3;
	
	/** ビューID 説明 */
	final int ID_DESCRIPTION = 4;

	/** ビューID 矢印*/
	final int ID_ARROW = 5;
	
	/** ビューID バナー*/
	final int ID_BANNER = 6;
	
}
