/*
 * Queues config usage events and posts them in batches on an Rx I/O thread. Click and show calls
 * wrap the id in a ConfigEvent, then join the same path as generic beans. Events leave the queue
 * before the post and come back only on failure.
 */
package com.ralbetec.android.config.library.report;

import com.ralbetec.android.config.library.BBConfig;
import com.ralbetec.android.config.library.bean.report.IReportBean;
import com.ralbetec.android.config.library.network.convert.ConfigConverterFactory;
import com.ralbetec.jalnoren.network.BaseResponse;
import com.ralbetec.jalnoren.network.NetworkClient;
import com.ralbetec.jalnoren.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Keeps report events until the config server has taken them: each report sends the events not
 * yet sent to {baseUrl}AppConfig/ReportStatData; a failed send keeps them for the next one.
 */
public class ReportEventCache implements IConfigReport {
    public static final String reportPath = "AppConfig/ReportStatData";
    /**
     * A copy-on-write list lets callers add events and the Rx callbacks re-queue them from any
     * thread without extra locking.
     */
    private final List<IReportBean> pending = new CopyOnWriteArrayList<>();

    @Override
    public void reportSystem(IReportBean reportBean) {
        pending.add(reportBean);
        send();
    }

    @Override
    public void reportSystemConfigByClick(String configId) {
        reportSystem(new ConfigEvent(configId, "click"));
    }

    @Override
    public void reportSystemConfigByShow(String configId) {
        reportSystem(new ConfigEvent(configId, "show"));
    }

    private void send() {
        List<IReportBean> events;
        // Copying and removing under one lock keeps two sends from both taking the same events. A
        // concurrent send may already have taken everything, in which case an empty list is
        // posted.
        synchronized (pending) {
            events = new ArrayList<>(pending);
            pending.removeAll(events);
        }
        NetworkClient client = NetworkManager.getInstance();
        // Registered before create, so the ReportApi body list goes through the config converter,
        // which accepts it because of the method's dynamic header.
        client.addConverterFactory(ConfigConverterFactory.create());
        // The URL is built at send time from the base URL the config module was set up with.
        client.create(ReportApi.class)
                .report(BBConfig.getInstance().getBasicPackageInfoBean().getBaseUrl() + reportPath, events)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    // Failed events are re-queued at the end, behind newer ones, and go out only
                    // with the next report; nothing retries them on its own.
                    if (!response.isSuccess()) {
                        pending.addAll(events);
                    }
                }, error -> {
                    pending.addAll(events);
                    error.printStackTrace();
                });
    }

    /**
     * Gson writes its two fields, configID and action, as the JSON of each event.
     */
    static class ConfigEvent implements IReportBean {
        private final String configID;
        private final String action;

        ConfigEvent(String configID, String action) {
            this.configID = configID;
            this.action = action;
        }
    }

    interface ReportApi {
        @POST
        @Headers({"dynamic-header:com.ralbetec.android.config.library.head.ConfigXXTeaHeader"})
        Observable<BaseResponse<Object>> report(@Url String url, @Body List<IReportBean> events);
    }
}
