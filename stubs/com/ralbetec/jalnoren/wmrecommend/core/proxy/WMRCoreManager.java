// Stand-in for the self-promotion SDK's core (wmrecommend, not served by Maven registries): a
// place's recommendations come from the server (GET WeMedia/GetRecommends?placeId=&count=, on the
// app's common domain and its domain switch), else from the place's bundled list in the assets
// (<defaultDataPath>/recommends.json, read by loadResourceInfoFromAssets); exposures and clicks
// are reported (POST WeMedia/Report?appKey=&action=). Answers come on the main thread.
package com.ralbetec.jalnoren.wmrecommend.core.proxy;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.base.BaseHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.network.interceptor.DomainSwitchInterceptor;
import com.ralbetec.jalnoren.wmrecommend.core.bean.PlaceConfig;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsBean;
import com.ralbetec.jalnoren.wmrecommend.core.bean.RecommendsData;
import com.ralbetec.jalnoren.wmrecommend.core.impl.RecommendsCallbackImpl;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IClickActionCallback;
import com.ralbetec.jalnoren.wmrecommend.core.interfaces.IGetDataCallback;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class WMRCoreManager {
    private static final WMRCoreManager INSTANCE = new WMRCoreManager();
    private static final Type LIST = new TypeToken<List<RecommendsBean>>() {}.getType();
    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new DomainSwitchInterceptor()).build();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Integer, List<RecommendsBean>> bundled = new ConcurrentHashMap<>();

    public static WMRCoreManager getInstance() {
        return INSTANCE;
    }

    public void loadResourceInfoFromAssets(PlaceConfig config) {
        try (Reader in = new InputStreamReader(BaseHelper.getContext().getAssets().open(config.getDefaultDataPath() + "/recommends.json"))) {
            bundled.put(config.getPlaceId(), new Gson().fromJson(in, LIST));
        } catch (Exception ignored) {
            // the place has no bundled list
        }
    }

    public void getData(PlaceConfig config, IGetDataCallback callback) {
        new Thread(() -> {
            List<RecommendsBean> beans;
            try (Response response = client.newCall(new Request.Builder().url(BBNetWorkHelper.getCommonUrl("WeMedia/GetRecommends")
                    + "?placeId=" + config.getPlaceId() + "&count=" + config.getProcessNumber()).build()).execute()) {
                JsonObject answer = JsonParser.parseString(response.body().string()).getAsJsonObject();
                beans = new Gson().fromJson(answer.get("data"), LIST);
            } catch (Exception e) {
                beans = bundled.get(config.getPlaceId());
                if (beans == null) {
                    main.post(() -> callback.fail(-1, String.valueOf(e)));
                    return;
                }
            }
            List<RecommendsData> list = new ArrayList<>();
            for (RecommendsBean bean : beans) {
                RecommendsData data = new RecommendsData();
                data.setRecommendsBean(bean);
                data.setIRecommendsAppCallback(new RecommendsCallbackImpl());
                list.add(data);
            }
            main.post(() -> callback.success(list));
        }).start();
    }

    public void clickApp(RecommendsData data, IClickActionCallback callback) {
        data.getIRecommendsAppCallback().onClick(data.getRecommendsBean(), callback);
    }

    public void exposureApp(String appKey) {
        report(appKey, "show");
    }

    public void report(String appKey, String action) {
        new Thread(() -> {
            String url = BBNetWorkHelper.getCommonUrl("WeMedia/Report") + "?appKey=" + appKey + "&action=" + action;
            try (Response ignored = client.newCall(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build()).execute()) {
                // the report needs no answer
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
