/*
 * Keeps the ad source sequence and the report response up to date for the platform. Two request
 * chains run side by side. SequenceTask and ReportTask run on mExecutor and send requests whose
 * results arrive in SequenceCallback and ReportCallback. Those callbacks retry through handler
 * messages 1 and 3 after 2.5 seconds. Once a chain succeeds or runs out of retries,
 * scheduleSequenceUpdate or scheduleReportUpdate posts message 2 or 4 to restart it after the
 * configured interval. The retry counters and config are shared across these classes, and config
 * must be parsed before either periodic refresh can be posted.
 */
package com.leo.platformlib.business.adsource;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.leo.platformlib.LeoAdPlatform;
import com.leo.platformlib.business.request.engine.MaxEngine;
import com.leo.platformlib.business.request.report.ReportConfig;
import com.leo.platformlib.config.Constants;
import com.leo.platformlib.entity.AdSequenceConfig;
import com.leo.platformlib.entity.AdSourceItem;
import com.leo.platformlib.network.NetworkRequest;
import com.leo.platformlib.tools.DataCodec;
import com.leo.platformlib.tools.Debug;
import com.leo.platformlib.tools.NetworkUtils;
import com.leo.platformlib.tools.PackageUtils;
import com.leo.platformlib.tools.RequestBodyBuilder;
import com.leo.platformlib.tools.RequestParams;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告源管理类
 */
public class AdSourceManager implements RequestListener {

	/**
	 * Created lazily by getInstance; the context from the first call is the one kept.
	 */
	private static AdSourceManager instance;
	/**
	 * Filled from LeoAdPlatform.getInstance() on the first successful parse, then handed every
	 * parsed config.
	 */
	private LeoAdPlatform platform;
	private Context context;

	/**
	 * 广告源序列 === > 配置文件
	 */
	private AdSequenceConfig config;

	/**
	 * max engine requestUrl response
	 */
	ReportConfig response;

	/**
	 * 获取广告序列的多线程线程池
	 */
	ThreadPoolExecutor mExecutor;

	/**
	 * remaining retries of the sequence request and the report request
	 */
	int sequenceRetries = 2;
	int reportRetries = 2;

	/**
	 * 控制更新广告序列的Handler
	 */
	Handler handler = new ManagerHandler(this);

	/**
	 * 获取广告源序列的任务
	 */
	SequenceTask sequenceTask = new SequenceTask(this);
	/**
	 * report任务
	 */
	ReportTask reportTask = new ReportTask(this);

	/**
	 * 请求广告序列数据 ， 带重试的策略 请求成功则不会重复请求
	 * 
	 * @param listener
	 */
	void requestSequence(final RequestListener listener) {
		// Without a network no request is sent; the attempt still costs a retry and falls back to
		// the periodic refresh, which is posted only if a config was parsed earlier.
		if (!NetworkUtils.isAvailable(context)) {
			Debug.d("AD_LOG_PL", "Network not available");
			if (listener != null) {
				listener.onError("Network not available");
			}
			sequenceRetries--;
			scheduleSequenceUpdate();
		} else {
			Debug.d("AD_LOG_PL", "start request , 请求参数： "
					+ new String(DataCodec.decode(RequestParams.buildSequenceBody(context)))
					+ " 请求连接： " + serverUrl() + "/sdkconfig");
			// SequenceCallback handles the outcome and owns the retry and rescheduling for this
			// chain.
			NetworkRequest.sendRequest("post",
					serverUrl() + "/sdkconfig", 10000, null, RequestParams.buildSequenceBody(context),
					new SequenceCallback(this, listener));
		}
	}

	/**
	 * The ad server: https://api.adsdk.example unless the system property leo.server.url names
	 * another.
	 */
	static String serverUrl() {
		return System.getProperty("leo.server.url", "https://api.adsdk.example");
	}

	@Override
	public void onSuccess() {
		Debug.d("AD_LOG_PL", "ad source sequence updated");
	}

	@Override
	public void onError(String msg) {
		Debug.d("AD_LOG_PL", "ad source sequence not updated: " + msg);
	}

	void cacheSequence (byte[] data) {
		AdSourceCache.saveSequence(data);
	}

	/**
	 * 解析广告源数据
	 * 
	 * @param jsonData
	 */
	final boolean parseConfig(byte[] jsonData) {
		boolean result = false;
		if (jsonData != null && jsonData.length > 0) {
			// The same config object is reused across parses, so an interval missing from a later
			// response keeps its earlier value.
			if (config == null) {
				config = new AdSequenceConfig();
			}

			// Facebook entries are kept only if one of Constants.facebookPackages is installed on
			// the device.
			boolean installFacebook = false;

			// 查看当前手机是否安装有facebook的客户端
			if (Constants.facebookPackages != null && Constants.facebookPackages.length > 0) {
				for (String packageName : Constants.facebookPackages) {
					if (PackageUtils.isInstalled(LeoAdPlatform.getContext(), packageName)) {
						installFacebook = true;
						break;
					}
				}
			}

			Debug.d("AD_LOG_PL", "有否安装facebook " + (installFacebook ? "有" : "没有"));

			try {
				JSONObject _jsonObject = new JSONObject(new String(jsonData, "UTF-8"));
				// An empty JSON object leaves result false, so callers treat it like a parse
				// failure.
				if (_jsonObject.length() > 0 || _jsonObject.keys().hasNext()) {

					if (!_jsonObject.isNull("next_interval")) {
						config.setNextUpdateTime(_jsonObject.getLong("next_interval"));
					}

					if (!_jsonObject.isNull("space_interval")) {
						config.setUpdateInterval(_jsonObject.getInt("space_interval"));

					}

					if (!_jsonObject.isNull("cache_interval")) {
						config.setCacheInterval(_jsonObject.getInt("cache_interval"));

					}

					Map<String, List<AdSourceItem>> sequenceMap = new HashMap<String, List<AdSourceItem>>();
					// A missing providers array, or a provider missing slot, name, access or
					// max_wait, throws JSONException and returns false with the old sequence map
					// kept, though intervals read above are already updated.
					JSONArray _providers = _jsonObject.getJSONArray("providers");
					for (int i = 0; i < _providers.length(); i++) {
						JSONObject _provider = _providers.getJSONObject(i);
						String key = _provider.getString("slot");
						JSONArray _sequence = _provider.getJSONArray("provider");

						List<AdSourceItem> sequnceList = new ArrayList<AdSourceItem>();
						for (int j = 0; j < _sequence.length(); j++) {
							JSONObject _adItem = _sequence.getJSONObject(j);
							String adName = _adItem.getString("name");
							// Example: with no Facebook app installed, a slot listing facebook
							// then admob keeps neither, ends up empty and is left out of the map.
							if (!installFacebook && "facebook".equals(adName)) {
								continue;
							}
							if ("admob".equals(adName)) {
								Debug.d("AD_LOG_PL", "已经不支持admob广告了，丢弃此广告源");
								continue;
							}
							AdSourceItem item = new AdSourceItem();
							item.engineKey = adName;
							item.placementId = _adItem.getString("access");
							item.maxWait = _adItem.getLong("max_wait");
							sequnceList.add(item);
						}
						if (sequnceList.size() > 0) {
							sequenceMap.put(key, sequnceList);
						}
					}

					// 放入和广告序列配置类中
					config.setSequenceMap(sequenceMap);

					Debug.d("AD_LOG_PL", "下次更新广告源相隔： " + config.getNextUpdateTime() + "秒 后");

					// 更新数据生成的时间戳
					config.setUpdateTime(System.currentTimeMillis());

					if (null == platform) {
						platform = LeoAdPlatform.getInstance();
					}

					Debug.d("AD_LOG_PL", "成功解析广告源信息");

					// 设置给 platform
					platform.setConfig(config);
					result = true;
				}
			} catch (UnsupportedEncodingException e) {
				Debug.e("AD_LOG_PL", "解析广告源失败：" + e.getMessage());
			} catch (JSONException e) {
				Debug.e("AD_LOG_PL", "解析广告源失败：" + e.getMessage());
			}

		}
		return result;
	}

	/**
	 * 重新请求广告源
	 */
	final void restartSequenceRequest() {
		// Resetting to 2 gives this run the first attempt plus two retries; removing pending
		// message 1 stops an older retry from firing alongside the new task.
		sequenceRetries = 2;
		handler.removeMessages(1);
		mExecutor.execute(this.sequenceTask);
	}

	/**
	 * 重新请求report
	 */
	final void restartReportRequest() {
		reportRetries = 2;
		handler.removeMessages(3);
		mExecutor.execute(this.reportTask);
	}

	final void scheduleSequenceUpdate() {
		Message message = Message.obtain();
		message.what = 2;
		// Only one pending refresh is kept; with no parsed config nothing is posted.
		handler.removeMessages(2);
		if (config != null) {
			// next_interval is in seconds, e.g. 600 becomes a delay of 600000 ms.
			handler.sendMessageDelayed(message, config.getNextUpdateTime() * 1000L);
		}
	}

	final void scheduleReportUpdate() {
		Message message = Message.obtain();
		message.what = 4;
		handler.removeMessages(4);
		if (config != null) {
			// The report refresh reuses the sequence config's next_interval, so it is not posted
			// until a sequence config has been parsed.
			handler.sendMessageDelayed(message, config.getNextUpdateTime() * 1000L);
		}
	}

	// report info to get engine request url
	final void requestReport() {
		if (!NetworkUtils.isAvailable(context)) {
			Debug.d("AD_LOG_PL", "Network not available");
			reportRetries--;
			scheduleReportUpdate();
		} else {
			JSONObject body = RequestBodyBuilder.buildReportBody(context);
			Debug.d("update_sdk_sequence", body.toString());
			NetworkRequest.sendRequest("post",
					serverUrl() + "/source_req", 10000, null, body.toString().getBytes(),
					new ReportCallback(this));
		}
	}

	final void updateMaxRequestUrl() {
		// Any exception along this chain, such as response still null or no max source, is logged
		// and leaves MaxEngine.engineTag unchanged.
		try {
			// update max request url
			MaxEngine.engineTag = response.getSource("max").getReqEndpoint().url;
		} catch (Exception e) {
			Debug.e("update_sdk_sequence", "error at updateMaxReqUrl : " + e.getMessage());
		}
	}

	private AdSourceManager(Context context) {
		this.context = context;
		// With an unbounded LinkedBlockingQueue the pool never grows beyond its 2 core threads;
		// extra tasks wait in the queue.
		mExecutor = new ThreadPoolExecutor(2, 8, 1L,
				TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		mExecutor.setRejectedExecutionHandler(new RejectedTaskHandler(this));
	}

	/**
	 * 单例获取
	 */
	public static AdSourceManager getInstance(Context context) {
		if (instance == null) {
			instance = new AdSourceManager(context);
		}
		return instance;
	}

	/**
	 * Both chains start at once with full retry budgets; their periodic refreshes need config,
	 * which loadSequence or the first successful sequence response provides.
	 */
	public void start() {
		// request source sequence.
		restartSequenceRequest();

		// report info to get engine request url.
		restartReportRequest();
	}

	/**
	 * 加载广告源数据
	 */
	public void loadSequence() {
		byte[] adSourceSequence = AdSourceCache.loadSequence();

		// Falls back to the bundled config.json when nothing usable is cached; if that cannot be
		// read either, parseConfig gets null and returns false without touching config.
		if (adSourceSequence == null) {
			adSourceSequence = AdSourceCache.loadDefaultSequence();
		} else if (TextUtils.isEmpty(new String(adSourceSequence))) {
			Debug.d("AD_LOG_PL", "广告源采样来源于app预埋的def配置");
			adSourceSequence = AdSourceCache.loadDefaultSequence();
		}

		parseConfig(adSourceSequence);
	}

	public void resume() {
		// A counter below 2 means that chain spent at least one retry since it was last restarted,
		// so it is started over with a fresh budget.
		if (sequenceRetries != 2) {
			restartSequenceRequest();
		}
		if (reportRetries != 2) {
			restartReportRequest();
		}
	}

	public ReportConfig getResponse() {
		return response;
	}

}
