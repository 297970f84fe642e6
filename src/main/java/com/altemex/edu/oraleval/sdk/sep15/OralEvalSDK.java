/*
 * Checks and normalizes the text to evaluate, then starts one background HandlerThread and builds
 * an Arbitrator on it, which is later reached through the static Arbitrator.THIS. stop and cancel
 * post events to that same thread, so the Arbitrator is only ever touched there. quit clears
 * Arbitrator.THIS and ends the looper, and join waits for the thread to end. Device ID and info
 * strings are static and built lazily on first request.
 */
package com.altemex.edu.oraleval.sdk.sep15;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.altemex.edu.oraleval.sdk.sep15.handlers.Arbitrator;
import com.altemex.edu.oraleval.sdk.sep15.intf.ISDK;
import com.altemex.edu.oraleval.sdk.sep15.intf.MessageProcessor;
import com.altemex.edu.oraleval.sdk.sep15.utils.JsonParseUtil;
import com.altemex.edu.oraleval.sdk.sep15.utils.LogBuffer;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class OralEvalSDK implements IOralEvalSDK, ISDK {

	public static int PORT;
	public static String SERVER;

	private Context context;
	private OralEvalSDKFactory.StartConfig startConfig;
	private ICallback callback;
	HandlerThread handlerThread;
	Handler handler;

	/**
	 * On empty text, or JSON whose display text is empty, the constructor reports an error and
	 * returns before creating handlerThread, so stop and cancel later return at once.
	 */
	OralEvalSDK(Context context, OralEvalSDKFactory.StartConfig config, final ICallback cb) {

		if(TextUtils.isEmpty(config.getOralText())){
			// The error callback runs on a fresh thread, so it may fire before or after the
			// constructor returns.
			new Thread(new Runnable() {
				@Override
				public void run() {
					cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65527, new Throwable()), IOralEvalSDK.OfflineSDKError.NOERROR);
				}
			}).start();
			return;
		}

		// For modes other than OnlineUS, the text is wrapped as a model carrying the mode's
		// language; for example, plain "hello" becomes a model with display text "hello",
		// serialized back into the config.
		if(config.getOralEvalMode() != OralEvalEnum.OnlineUS){
			if(isGoodJson(config.getOralText())){
				OralEvalModel oralEvalModel = JsonParseUtil.json2Object(config.getOralText(), OralEvalModel.class);
				// A null parse result becomes an empty model, which then fails the display text
				// check below.
				if(oralEvalModel == null)
					oralEvalModel = new OralEvalModel();
				if(TextUtils.isEmpty(oralEvalModel.getDisplayText())){
					new Thread(new Runnable() {
						@Override
						public void run() {
							cb.onError(OralEvalSDK.this, new SDKError(SDKError.Category.Device, 65527, new Throwable()), IOralEvalSDK.OfflineSDKError.NOERROR);
						}
					}).start();
					return;
				}
				oralEvalModel.setLanguage(config.getOralEvalMode().getMode());
				config.setOralText(JsonParseUtil.object2Json(oralEvalModel));
			}else {
				OralEvalModel oralEvalModel = new OralEvalModel();
				oralEvalModel.setDisplayText(config.getOralText());
				oralEvalModel.setLanguage(config.getOralEvalMode().getMode());
				config.setOralText(JsonParseUtil.object2Json(oralEvalModel));
			}
		}

		Runtime.getRuntime().gc();

		// Without DOTALL, "." does not match newlines, so JSON spanning several lines does not
		// match and keeps the offline fallback setting.
		Matcher m = Pattern.compile("^\\{.*\\}$").matcher(config.getOralText());
		if (m.matches())
			config.set_useOfflineWhenFailedToConnectToServer(false);

		this.context = context;
		startConfig = config;
		callback = cb;

		// The working handler and every handler from newHandler share this looper, so their
		// messages run one at a time in posting order.
		handlerThread = new HandlerThread("OralEvalSDK-BGT");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		LogBuffer.SETONE(config.isBufferLog());
		handler.post(new Runnable() {

			@Override
			public void run() {
				// The Arbitrator is constructed on the background thread, not on the caller's
				// thread.
				new Arbitrator(OralEvalSDK.this);
			}
		});
	}

	private static boolean isGoodJson(String text) {
		if(TextUtils.isEmpty(text)) return false;
		try {
			JsonParser parser = new JsonParser();
			parser.parse(text);
			// A lenient parse accepts bare values such as 42, so only text starting with an object
			// or array counts as JSON here.
			return text.startsWith("{") || text.startsWith("[");
		} catch (JsonParseException ex) {
			return false;
		}
	}

	public String getServer() {
		return SERVER;
	}

	public int getPort() {
		return PORT;
	}

	static String DID;
	static String INFO;

	public String getDeviceInfo() {
		// One call fills both DID and INFO.
		if (null == INFO)
			getDeviceInfo(context);
		return INFO;
	}

	public void quit() {
		// With THIS cleared, stop or cancel runnables already queued do nothing.
		Arbitrator.THIS = null;
		handlerThread.quit();
	}

	public String getDeviceID() {
		if (null == DID)
			getDeviceInfo(context);
		return DID;
	}

	public ICallback cb() {
		return callback;
	}

	
	/**
	 * Returns only after quit has ended the thread; an interrupt ends the wait silently.
	 */
	public void join() {
		try {
			handlerThread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Creates a handler on the SDK's background thread that forwards its
	 * messages to the given processor.
	 */
	public Handler newHandler(final String handlerName, final MessageProcessor processor) {
		final HandlerThread handlerThread0 = handlerThread;
		Log.i("SDK", "new  " + handlerName + "handler @ t" + handlerThread0.getId());
		return new Handler(handlerThread0.getLooper()) {

			@Override
			public void handleMessage(Message msg) {
				processor.handleMessage(msg);
			}
		};
	}

	/**
	 * Handler running on the SDK's background thread.
	 */
	public Handler getWorkingHandler() {
		return handler;
	}

	public OralEvalSDKFactory.StartConfig getCfg() {
		return startConfig;
	}

	public void stop() {
		try {
			// Does nothing if the thread was never started or has already quit.
			if (handlerThread == null || !handlerThread.isAlive()) {
				return;
			} else {
				handler.post(new Runnable() {
					public void run() {
						try {
							if (Arbitrator.THIS != null)
								Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exStop, null);
						} catch (Exception e) {
							LogBuffer.ONE.e("OralEvalSDK", "ERROR-----" + "ERROR---------------", e);
						}
					}
				});
			}

		} catch (Exception e) {
			LogBuffer.ONE.e("OralEvalSDK", "ERROR-----" + "ERROR---------------", e);

		}
	}

	public void cancel() {
		try {
			if (handlerThread == null || !handlerThread.isAlive()) {
				return;
			} else {
				// Same path as stop, but triggers exCancel.
				handler.post(new Runnable() {
					public void run() {
						try {
							if (Arbitrator.THIS != null)
								Arbitrator.THIS.trigger(Arbitrator.ExternalEvents.exCancel, null);
						} catch (Exception e) {
							LogBuffer.ONE.e("OralEvalSDK", "ERROR-----" + "ERROR---------------", e);
						}
					}
				});
			}

		} catch (Exception e) {
			LogBuffer.ONE.e("OralEvalSDK", "ERROR-----" + "ERROR---------------", e);

		}
	}

	public String getLog() {
		return LogBuffer.ONE.getString();
	}

	private static void getDeviceInfo(Context context) {
		WifiManager wifiMan = (WifiManager) context.getSystemService(
				Context.WIFI_SERVICE);
		WifiInfo wifiInf = wifiMan.getConnectionInfo();
		// The ID is the Wi-Fi MAC address with a "MAC-" prefix.
		DID = "MAC-" + wifiInf.getMacAddress();

		// MODEL and the SDK level are joined with no space between them.
		INFO = "Android 3.6.30 " +
				android.os.Build.BRAND + " " + android.os.Build.MODEL +
				android.os.Build.VERSION.SDK + " " +
				context.getPackageName() + " ";
		try {
			PackageInfo p = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			INFO += " " + p.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// On failure INFO keeps everything except the version name.
			LogBuffer.ONE.e("SDK", "SHOULD NOT SHOWN because we are looking for current package information", e);
		}
	}

	public String getAppKey() {
		return "YOUR_APP_KEY";
	}
}
