package jp.evrabex.chonmage;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import jp.inc.nagisa.popad.PopAd;
import jp.evrabex.chonmage.billing.BillingManager;
import jp.evrabex.chonmage.config.GameConfig;
import jp.evrabex.chonmage.gcm.GCMIntentService;
import jp.evrabex.chonmage.utils.AlarmReceiver;
import jp.evrabex.chonmage.utils.AdViewListener;
import jp.evrabex.chonmage.utils.AesKeyStore;
import jp.evrabex.chonmage.utils.AppHelper;
import jp.evrabex.chonmage.utils.ClipboardCopyTask;
import jp.evrabex.chonmage.utils.FacebookShareTask;
import jp.evrabex.chonmage.utils.HideIndicatorTask;
import jp.evrabex.chonmage.utils.IndicatorHelper;
import jp.evrabex.chonmage.utils.Logger;
import jp.evrabex.chonmage.utils.PopAdListener;
import jp.evrabex.chonmage.utils.ShareFB;
import jp.evrabex.chonmage.utils.ShareTwitter;
import jp.evrabex.chonmage.utils.ShowIndicatorTask;
import jp.evrabex.chonmage.utils.ToastTask;
import jp.evrabex.chonmage.utils.TwitterShareTask;
import jp.evrabex.chonmage.webview.DialogWebViewCloser;
import jp.evrabex.chonmage.webview.DialogWebViewManager;
import jp.evrabex.chonmage.webview.FullWebViewManager;
import jp.evrabex.chonmage.webview.ShowFullWebViewTask;
import jp.evrabex.nativegame.core.adr.billing.BillingClient;
import jp.evrabex.nativegame.core.adr.billing.BillingSession;
import jp.evrabex.nativegame.core.adr.billing.PayloadResponseHandler;
import jp.evrabex.nativegame.core.adr.billing.helper.LaunchPurchaseCallback;
import jp.evrabex.nativegame.core.adr.billing.model.BillingResult;
import jp.evrabex.nativegame.core.adr.request.GetPayloadTask;
import jp.evrabex.nativegame.core.adr.util.DeviceInfo;
import jp.evrabex.nativegame.core.adr.util.NetworkUtils;
import jp.evrabex.nativegame.core.adr.util.SystemInfo;

public class MainActivity extends UnityPlayerNativeActivity {
	

	AdView mAdView;
	private BillingManager inAppBilling;
	private GCMIntentService gcmPushNotification;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		if (android.os.Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		new GameConfig(this);
		PopAd.init(this, "YOUR_POPAD_APP_ID", new PopAdListener(this));
		PopAd.load();
	}
	
	//close button click event handler
		public void onClickCloseBtn(View view){
			FullWebViewManager.getInstance().close();
		}

	@Override	
	protected void onStart()
	{
		
		if (jp.evrabex.nativegame.core.adr.api.GameConfig.getAesKey() == null || jp.evrabex.nativegame.core.adr.api.GameConfig.getAesKey().isEmpty()) {
			UnityPlayer.UnitySendMessage("CallbackReceiver","SetStrAes","SetStrAes");
			Logger.info("send message to Unity");
		}

		super.onStart();
	}

	@Override
	protected void onPause() {
		if (mAdView != null) {
			mAdView.pause();
		}
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (mAdView != null) {
			mAdView.resume();
		}
		
		AppHelper appHelper = new AppHelper(this);
		//reset session count
		GameConfig.localPushCount = 0;
		//cancel local push
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appHelper.context);
           int lastRequestCode = prefs.getInt("prefStype", 0);
           Logger.debug("read sharePreferences = "+lastRequestCode);
           for (int i = GameConfig.appId; i < GameConfig.appId+lastRequestCode; i++) {
        	   cancelLocalPush(i);
		   }
	}

	@Override
	protected void onDestroy() {
		if (mAdView != null) {
			mAdView.destroy();
		}
		if (gcmPushNotification != null) {
			gcmPushNotification.disposeGCMService();
		}
		
		if (inAppBilling != null) {
			BillingManager billingManager = inAppBilling;
			synchronized (BillingManager.class) {
				//release the billing service connection
				BillingClient helper = billingManager.helper;
				helper.setupDone = false;
				if (helper.serviceConnection != null) {
					if (helper.context != null) {
						helper.context.unbindService(helper.serviceConnection);
					}
					helper.serviceConnection = null;
					helper.service = null;
					helper.purchaseFinishedListener = null;
				}
				billingManager.helper = null;
			}
		}
		super.onDestroy();
	}




	public String storeRequestCode(){
		int lastRequestCode = GameConfig.localPushCount;

		//save to sharedpreferences
		AppHelper appHelper = new AppHelper(this);
		Logger.debug("push sharePreferences = "+lastRequestCode);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appHelper.context);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putInt("prefStype", lastRequestCode); 
		prefsEditor.commit();
		
		//reset value
		GameConfig.localPushCount = 0;
		
		return "";
	}
	
	public String setAPIUrlPrefix(){
		jp.evrabex.nativegame.core.adr.api.GameConfig.setApiUrlPrefix(GameConfig.apiBaseUrl);
		return "";
	}
	
	public void setGameConfig(final String gameId, final String version){
		
	}
	
	public boolean isBillingSetupDone(){
		boolean retVal = false;
		if (inAppBilling != null) {
			if (inAppBilling.helper != null) {
				retVal = inAppBilling.helper.setupDone;
			}
		}
		return retVal;
	}
	
	public String showPopad(){

		Logger.debug("on Show Popad- native");
		UnityPlayer.currentActivity	.runOnUiThread(new ShowPopAdTask(this));
		return "";
	}

	public String showGoogleAdmod(){
		Logger.debug("onShow google admod");
		Activity activity = UnityPlayer.currentActivity;
		if (mAdView != null) {
			mAdView.destroy();
		}
		mAdView = new AdView(activity);
		mAdView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
		mAdView.setAdSize(AdSize.BANNER);
		mAdView.setAdListener(new AdViewListener(this));
		activity.runOnUiThread(new AdViewTask(this,activity));
		
		return "";
	}
	
	public String openIndicator(){
		IndicatorHelper indicatorHelper = IndicatorHelper.getInstance();
		Activity activity = UnityPlayer.currentActivity;
    	if (activity != null) {
			activity.runOnUiThread(new ShowIndicatorTask(indicatorHelper));
		}
    	return "true";
	}
	
	public String hideIndicator(){
		IndicatorHelper indicatorHelper = IndicatorHelper.getInstance();
		Activity activity = UnityPlayer.currentActivity;
    	if (activity != null) {
			activity.runOnUiThread(new HideIndicatorTask(indicatorHelper));
		}
    	return "true";
	}
	
	public String getDeviceInfo(final String type) {
		String retVal = "true";
		
		if (type.equalsIgnoreCase("imei")) {
			retVal = SystemInfo.getDeviceId();
			Logger.debug("imei android = "+retVal);
		}
		else if (type.equalsIgnoreCase("android_id")) {
			retVal = SystemInfo.getAndroidId();
		}
		else if (type.equalsIgnoreCase("density")) {
			retVal = SystemInfo.getScreenDensity();
		}
		else if (type.equalsIgnoreCase("mac_address")) {
			retVal = SystemInfo.getMacAddress();
		}
		else if (type.equalsIgnoreCase("sim_serial_no")) {
			retVal = SystemInfo.getSimSerialNumber();
		}
		else if (type.equalsIgnoreCase("subscriber")) {
			retVal = SystemInfo.getSubscriberId();
		}
		else if (type.equalsIgnoreCase("user_agent")) {
			retVal = jp.evrabex.nativegame.core.adr.api.GameConfig.getUserAgent();
		}
		else if (type.equalsIgnoreCase("uuid")) {
			retVal = SystemInfo.getDeviceIdOrFallback();
		}
		else if (type.equalsIgnoreCase("serial_no")) {
			retVal = SystemInfo.getSerialNumber();
		}

		
		return retVal;
	}
	public String setUpPushNotificationAndInappBilling(String pushSession,String currentCoin){
		//init push notification service
		Logger.debug("setup Push session = "+pushSession);
		if (pushSession != null && !pushSession.equals("")) {
			jp.evrabex.nativegame.core.adr.api.GameConfig.setSessionId(pushSession);
		}else {
			Logger.debug("setUpPushNotificationAndInappBilling session = null or empty");
		}
		int current = 0;
		
		try {
			current = Integer.parseInt(currentCoin);
		} catch (NumberFormatException e) {
		}
		
		initService(current);
		return "";
	}
	
	private void initService(int currentCoin){
		
		// init inapp billing service
		if (inAppBilling == null) {
			inAppBilling = new BillingManager(this,currentCoin);
			Logger.debug("Current Coin: "+currentCoin);
			Logger.debug("OnSetupInappBilling");
		}
		if (gcmPushNotification == null) {
			gcmPushNotification = new GCMIntentService(this);
			gcmPushNotification.initGCMService();
		}
	}
	
	public String buyCoin(final String itemId,final String productId,final String strPrice){
		Logger.debug("onBuyCoin");
		
		long price = Long.parseLong(strPrice);
		if (inAppBilling != null) {
			BillingManager billingManager = inAppBilling;
			if (productId != null && !productId.isEmpty()) {
				billingManager.productId = productId;
			}
			billingManager.activity = this;
			BillingClient helper = billingManager.helper;
			Logger.info("BillingHelper launchPurchaseFlow");
			if (!NetworkUtils.isNetworkConnected()) {
				if (billingManager != null) {
					billingManager.onPurchaseFinished(new BillingResult(-1008, "Network error"), null);
				}
			} else {
				BillingSession request = new BillingSession();
				LaunchPurchaseCallback callback = new LaunchPurchaseCallback(helper, this, billingManager, itemId, price);
				if (itemId != null && itemId.length() > 0) {
					request.payloadListener = callback;
					new GetPayloadTask().send(new PayloadResponseHandler(request), itemId);
				}
			}
			Logger.debug("onlaunchPurchaseFlow");
		}else {
			Logger.debug("inAppBilling = null ");
		}
		return "";
	}
	
	private void buyCoin(final String itemId, final String productId, int coin, int price, long icoin){
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == BillingClient.PURCHASE_REQUEST_CODE && inAppBilling != null){
			inAppBilling.helper.handleActivityResult(requestCode, resultCode, data);
		}else if (requestCode == 15031991){
			//share fb, tw and line
			UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialSuccess","");
		}
		
	}

	public String localPush(String second,String message,String requestCode){
		String retVal = "true";
		try {
			if (second != null && message != null && !message.equals("")) {
				Logger.debug("LOCAL_PUSH second = "+second+" message = "+message+" requescode = "+requestCode);

				long inSeconds;
				float secs = Float.valueOf(second);
				inSeconds = (long) secs;

				Integer.parseInt(requestCode);
				if (inSeconds > 0) {
					//each push notification has a unique requestcode (appId+localPushCount)
					AppHelper appHelper = new AppHelper(this);
					int finalCode = GameConfig.appId+GameConfig.localPushCount;
					long specTime = System.currentTimeMillis() + (inSeconds * 1000);

					Intent notificationIntent = new Intent(appHelper.context, AlarmReceiver.class);
					notificationIntent.setAction("jp.evrabex.chonmage.LOCAL_PUSH");
					notificationIntent.putExtra("alarm_message",message);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(appHelper.context, finalCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					AlarmManager alarmManager = (AlarmManager)appHelper.context.getSystemService(Context.ALARM_SERVICE);
					alarmManager.set(AlarmManager.RTC_WAKEUP, specTime, pendingIntent);
					Logger.debug("localPush Ultis - requestcode = "+finalCode+ " second = "+inSeconds+" message = "+message);
					//increase session count
					GameConfig.localPushCount++;

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("LOCAL_PUSH exception");
			retVal = "false";
		}
		return retVal;
	}


	public String localPushNotificationRepeating(String hour,String minute,String message, String requestCode){
		String retVal = "true";
		try {
			if (hour != null && minute != null&& message != null && !message.equals("")) {
				Logger.debug("localPushNotificationRepeating hour = "+hour+" minute = "+minute+" message = "+message);
				
				int inHour;
				float hours = Float.valueOf(hour);
				inHour = (int) hours;
				
				int inMinute;
				float minutes = Float.valueOf(minute);
				inMinute = (int) minutes;
				
				Integer.parseInt(requestCode);
				if (inHour >= 0 && inHour< 24 && inMinute >= 0 && inMinute < 60) {
					//each push notification has a unique requestcode (appId+localPushCount)
					AppHelper appHelper = new AppHelper(this);
					int finalCode = GameConfig.appId+GameConfig.localPushCount;
					
					long specTime = 0l;
					
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());

					calendar.set(Calendar.HOUR_OF_DAY,inHour);
					calendar.set(Calendar.MINUTE, inMinute); 

					long alarmCurrentTime = System.currentTimeMillis();
					long alarmSetTime = calendar.getTimeInMillis();
					long numberMinuteToPush = 24 * 60 * 60 * 1000;
					if (alarmCurrentTime > alarmSetTime) {
						//time already passed today, push at the same time tomorrow
						Calendar cal=Calendar.getInstance();
						long extraHour=cal.get(Calendar.HOUR_OF_DAY)*60*60*1000;
						long extraMinute=cal.get(Calendar.MINUTE)*60*1000;
						long extraSecond=cal.get(Calendar.SECOND)*1000;
						long alarmTimeInhour    =   inHour * (60*60*1000)+inMinute*(60*1000);
						long timeFromStartOfDay  =   (extraHour+extraMinute+extraSecond)-alarmTimeInhour;

						specTime= (numberMinuteToPush-timeFromStartOfDay) + System.currentTimeMillis();
					}
					else {
						specTime = calendar.getTimeInMillis();
					}
					
					Intent notificationIntent = new Intent(appHelper.context, AlarmReceiver.class);
					notificationIntent.setAction("jp.evrabex.chonmage.LOCAL_PUSH");
					notificationIntent.putExtra("alarm_message",message);
					PendingIntent pendingIntent = PendingIntent.getBroadcast(appHelper.context, finalCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

					AlarmManager alarmManager = (AlarmManager)appHelper.context.getSystemService(Context.ALARM_SERVICE);

					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,specTime, numberMinuteToPush, pendingIntent);


					Logger.debug("localPushNotificationRepeating Ultis - requestcode = "+finalCode+ " hour = "+inHour+" message = "+message);
					//increase session count
					GameConfig.localPushCount++;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			
			Logger.debug("LOCAL_PUSH exception");
			retVal = "false";
		}

		return retVal;
	}
	public String cancelLocalPush(String requestCode){
		String retVal = "false";
		try {
			Logger.log("akko battle", "CANCEL_LOCAL_PUSH ");
			int fRequestCode = Integer.parseInt(requestCode);
			AppHelper appHelper = new AppHelper(this);
			appHelper.cancelAlarm(fRequestCode);
			retVal = "true";
		} catch (Exception e) {
			e.printStackTrace();
			Logger.log("akko battle", "CANCEL_LOCAL_PUSH exception");
			retVal = "false";
		}
		return retVal;
	}
	
	public String cancelLocalPush(int requestCode){
		String retVal = "false";
		try {
			Logger.debug("CANCEL_LOCAL_PUSH ");
			AppHelper appHelper = new AppHelper(this);
			appHelper.cancelAlarm(requestCode);
			retVal = "true";
		} catch (Exception e) {
			e.printStackTrace();
			Logger.debug("CANCEL_LOCAL_PUSH exception");
			retVal = "false";
		}
		return retVal;
	}
	public String showToast(String message){
		if (message != null && !message.equals("")) {
			AppHelper appHelper = new AppHelper(this);
			((Activity) appHelper.context).runOnUiThread(new ToastTask(appHelper, message));
		}
		return "true";
	}
	
	public String resetResource(){
		Logger.debug("RESET_RESOURCE_MAP");
		AppHelper appHelper = new AppHelper(this);
		
		GameConfig.resourceMap = new HashMap<String, String>();
		if (appHelper.context != null) {
			String path = Environment.getExternalStorageDirectory().toString()+"/Android/data/"+appHelper.context.getPackageName()+"/files/";
			File f = new File(path);        
			if(f.exists()){
				
				File file[] = f.listFiles();
				for (int i=0; i < file.length; i++)
				{
					
					String name = file[i].getName();
					if (name.length() > 8) {
						String key = name.substring(8);
					    GameConfig.resourceMap.put(key, name);
					}
				    
				}
			}
		}
		return "true";
	}
	
	public boolean isFullWebviewOpen(){
		return FullWebViewManager.getInstance().isShowing;
	}
	
	public boolean isDialogWebviewOpen(){
		return DialogWebViewManager.getInstance().isShowing;
	}
	public String openFullWebview(final String url) {
		if (url != null && !url.equals("")) {
			FullWebViewManager fullWebViewManager = FullWebViewManager.getInstance();
			fullWebViewManager.authValue = AesKeyStore.getInstance().getAuthValue();
			Activity activity = UnityPlayer.currentActivity;
			fullWebViewManager.isShowing = true;
			activity.runOnUiThread(new ShowFullWebViewTask(fullWebViewManager, activity, url));
		}
		
		return "true";
	}
	
	public String openDialogWebview(String url, String x, String y, String width, String height, String isMaster, String count){
		if (url != null && x != null && y!= null 
				&& width != null && height != null && isMaster != null && count != null) {
			float fX = Float.parseFloat(x);
			float fY = Float.parseFloat(y);
			float fWidth = Float.parseFloat(width);
			float fHeight = Float.parseFloat(height);
			boolean fMaster = false;
			if (isMaster.equalsIgnoreCase("true")) {
				fMaster = true;
			}
			DialogWebViewManager.getInstance().show(url, fX, fY, fWidth, fHeight, AesKeyStore.getInstance().getAuthValue());
		}
		
		return "";
	}

	public String openDialogWebview(String url, String x, String y, String width, String height, String isMaster){
		if (url != null && x != null && y!= null 
				&& width != null && height != null && isMaster != null) {
			float fX = Float.parseFloat(x);
			float fY = Float.parseFloat(y);
			float fWidth = Float.parseFloat(width);
			float fHeight = Float.parseFloat(height);
			boolean fMaster = false;
			if (isMaster.equalsIgnoreCase("true")) {
				fMaster = true;
			}
			DialogWebViewManager.getInstance().show(url, fX, fY, fWidth, fHeight, AesKeyStore.getInstance().getAuthValue());
		}
		
		return "";

	}
	public String openDialogWebview(String url, String x, String y, String width, String height){
		if (url != null && x != null && y!= null 
				&& width != null && height != null ) {
			float fX = Float.parseFloat(x);
			float fY = Float.parseFloat(y);
			float fWidth = Float.parseFloat(width);
			float fHeight = Float.parseFloat(height);
			DialogWebViewManager.getInstance().show(url, fX, fY, fWidth, fHeight, AesKeyStore.getInstance().getAuthValue());
		}
		
		return "";
	
	}
	public String openDialogWebview(String url){
		if (url != null ) {
			DialogWebViewManager.getInstance().show(url, 0.572f, 0.8f, 0.187f, 0.1f, AesKeyStore.getInstance().getAuthValue());
		}
		
		return "";
	
	}
	
	public String closeDialogWebview(){
		DialogWebViewManager dialogWebViewManager = DialogWebViewManager.getInstance();
		dialogWebViewManager.isShowing = false;
		UnityPlayer.currentActivity.runOnUiThread(new DialogWebViewCloser(dialogWebViewManager));
		return "";
	}
	
	public String closeFullWebview(){
		FullWebViewManager.getInstance().close();
		return "";
	}

	public String set_aes(final String key) {
		jp.evrabex.nativegame.core.adr.api.GameConfig.setAesKey(key);
		
		//decrypt and cache the stored values on first use
		AesKeyStore aesKeyStore = AesKeyStore.getInstance();
		if(aesKeyStore.key == null) {
			aesKeyStore.key = key;
		}
		if(aesKeyStore.iv == null) {
			aesKeyStore.iv = aesKeyStore.decrypt("");
		}
        if(aesKeyStore.salt == null) {
			aesKeyStore.salt = aesKeyStore.decrypt("");
		}

        if(aesKeyStore.secret == null) {
			aesKeyStore.secret = aesKeyStore.decrypt("");
        }

        if(aesKeyStore.token == null) {
			aesKeyStore.token = aesKeyStore.decrypt("");
		}

        if(aesKeyStore.hash == null) {
			aesKeyStore.hash = aesKeyStore.decrypt("");
		}
        if(aesKeyStore.digest == null) {
			aesKeyStore.digest = aesKeyStore.decrypt("");
		}
        if(aesKeyStore.prefix == null) {
			aesKeyStore.prefix = aesKeyStore.decrypt("");
			
		}
        if(aesKeyStore.suffix == null) {
			aesKeyStore.suffix = aesKeyStore.decrypt("");

		}
		aesKeyStore.getAuthValue();
        if(aesKeyStore.pepper == null) {
			aesKeyStore.pepper = aesKeyStore.decrypt("");

		}
		if(aesKeyStore.nonce == null) {
			aesKeyStore.nonce =aesKeyStore.decrypt("");

		}
		Logger.debug("Key_AES Key set");
		return "true";
	}
	
	public String android_version(){
		Logger.debug("Key_AndroidVersion: " + DeviceInfo.getAppVersionName());
		return DeviceInfo.getAppVersionName();
	}
	
	public String configGame(final String gameId) {
		jp.evrabex.nativegame.core.adr.api.GameConfig.setSessionId(gameId);
		return "";
	}
	
	public String shareTwWithDialog(String message){
		return "true";
	}

	public String shareTW(String message, String imgPath){
		Logger.debug("message = "+message+" imgPath"+imgPath);
		try {
			if (message == null || message.equals("") || imgPath == null) {
				Logger.debug("message = null");
				UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
				return "";
			}
			AppHelper appHelper = new AppHelper(this);
			if (appHelper.isNetworkAvailable()) {
				ShareTwitter twitter = new ShareTwitter(this);
				if (twitter.activity != null) {
					twitter.message = message;
					twitter.imagePath = imgPath;
					twitter.useDialog = false;
					twitter.activity.runOnUiThread(new TwitterShareTask(twitter));
				}
			}else {
				Logger.debug("ShareTW not online");
				UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
			}
		} catch (Exception e) {
			Logger.debug("Share TW exception: "+e.getMessage());
			UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
		}
		
		return "";
	}
	

	public String shareFB(String message, String imgPath){

		Logger.debug("message = "+message+" imgPath = "+imgPath);
		if (message == null || message.equals("") || imgPath == null) {
			return "";
		}
		AppHelper appHelper = new AppHelper(this);
		if (appHelper.isNetworkAvailable()) {
			ShareFB fb = new ShareFB(this);
			if (fb.activity != null) {
				fb.message = message;
				fb.imagePath = imgPath;
				fb.useDialog = false;
				fb.activity.runOnUiThread(new FacebookShareTask(fb));
			}
		}else {
			Logger.debug("ShareFB not online");
			UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
		}
		
		
		return "";
	}
	
	public String shareLine(String message){
		if (message == null || message.equals("")) {
			Logger.debug("message = null");
			UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
			return "";
		}
		AppHelper appHelper = new AppHelper(this);
		if (appHelper.isNetworkAvailable()) {
			String url = "http://line.naver.jp/R/msg/text/?"+message;
		    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		    intent.putExtra("type", "line_sharing");
		    UnityPlayer.currentActivity.startActivityForResult(intent, 15031991);
		}else {
			Logger.debug("shareLine not online");
			UnityPlayer.UnitySendMessage("GameCallbackManager","ShareSocialFailed","");
		}
	    
	    return "";
	}
	
	public String shareMail(String message){
		if (message != null && !message.equals("")) {
			Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null));
			mailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			mailIntent.putExtra(Intent.EXTRA_TEXT, message);
			try {
				UnityPlayer.currentActivity.startActivity(Intent.createChooser(mailIntent, "Send Email"));
			} catch (android.content.ActivityNotFoundException ex) {
				Logger.debug("shareMail ActivityNotFoundException "+ex.getMessage());
			}
		}
		
		return "";
	}
	
	public String rateApp(){
	    Uri uri = Uri.parse("market://details?id=jp.evrabex.chonmage");
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
	    try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
			        Uri.parse("http://play.google.com/store/apps/details?id=jp.evrabex.chonmage")));
		}
	    return "";
	}
	
	public String copyToClipboard(String text){
		String retVal = "true";
		try {
			AppHelper appHelper = new AppHelper(this);
			UnityPlayer.currentActivity.runOnUiThread(new ClipboardCopyTask(appHelper, text));
		} catch (Exception e) {
			Logger.info("copyToClipboard exception = "+e.getMessage());
			retVal = "false";
		}
		return retVal;
	}



	public String showExitDialog() {
		AlertDialog.Builder alert = new AlertDialog.Builder(UnityPlayer.currentActivity);
		alert.setMessage(R.string.dialog_exit_title);
		alert.setPositiveButton(R.string.dialog_exit_yes_label, new ExitAppListener(this));
		alert.setNegativeButton(R.string.dialog_exit_no_label, new NoOpDialogListener(this));
		alert.setCancelable(true);
		alert.create().show();
		return "";
	}
	
	public String showDialogWithThreeButton(String title,String message,String positiveButtonTitle,String negativeButtonTitle
			,String neutralButtonTitle,String gameObj,String posCallBack,String negCallBack,String neutralCallBack){
		if (gameObj != null && !gameObj.equals("")) {
			Activity activity = UnityPlayer.currentActivity;
			activity.runOnUiThread(new DialogHelper(this, activity, 
					title, message, positiveButtonTitle, negativeButtonTitle, 
					neutralButtonTitle, gameObj, posCallBack, negCallBack, neutralCallBack));
		}else {
			Logger.debug("showDialogWithThreeButton gameObj = null || empty");
		}
		return "";
	}
}
