/*
 * Form-encoded POST helper. Parameters are kept in insertion order, and execute sends them on a
 * new thread, parses the JSON body with Gson into the respond class, and passes the result to the
 * main thread. deliver then calls the success listener for code "0". Any other code, including
 * "-1" when nothing could be parsed, goes to the failure listener, or to a toast if none is set.
 * Listeners and parameters must be set before execute.
 */
package com.pelnoren.lib.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lib.base.util.ToastUtil;
import com.lib.custom.event.AppEvent;
import com.lib.custom.event.AppEventType;
import com.pelnoren.lib.api.ApiUrls;
import com.pelnoren.lib.api.ErrorCodeMessages;
import com.pelnoren.lib.model.respond.BaseRespond;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

/**
 * function:接口请求基类：表单 POST，返回 JSON，结果在主线程回调
 */
public class BaseRequest<T extends BaseRespond> {
    /**
     * One main-looper Handler shared by all requests, so every callback and every dialog dismissal
     * runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String url;
    private final Class<T> respondClass;
    /**
     * Keeps parameters in put order. A repeated key keeps its first position but takes the new
     * value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean showLoading = true;
    private OnSuccessListener<T> onSuccessListener;
    private OnFailureListener onFailureListener;

    public BaseRequest(Context context, String url, Class<T> respondClass) {
        this.context = context;
        this.url = url;
        this.respondClass = respondClass;
    }

    /** ApiUrls.appHost 不为空时替换默认服务器地址 */
    public static String resolveUrl(String url) {
        // When ApiUrls.appHost is non-empty, the URL's default host prefix is swapped for it;
        // otherwise the URL is returned unchanged.
        return ApiUrls.appHost.isEmpty() ? url : url.replace("http://host.example/", ApiUrls.appHost);
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public void setOnSuccessListener(OnSuccessListener<T> listener) {
        this.onSuccessListener = listener;
    }

    public void setOnFailureListener(OnFailureListener listener) {
        this.onFailureListener = listener;
    }

    public void execute() {
        // The loading dialog needs an Activity context. It is dismissed on the main thread once a
        // result, or a failure, arrives.
        final ProgressDialog dialog = showLoading ? ProgressDialog.show(context, null, "加载中…") : null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                T respond = null;
                try {
                    // Network errors, error HTTP statuses (getInputStream throws), empty bodies
                    // and malformed JSON all end here, leaving respond null.
                    respond = new Gson().fromJson(post(), respondClass);
                } catch (Exception e) {
                    // 网络或数据异常，按调用失败处理
                }
                final T result = respond;
                MAIN_HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        deliver(result);
                    }
                });
            }
        }).start();
    }

    private String post() throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Keys are not encoded, but values are UTF-8 URL-encoded, and the first pair gets no
            // separator. For example, loginName a and password x&y give
            // "loginName=a&password=x%26y". A null value makes encode throw, which execute reports
            // as code "-1".
            body.append(body.length() == 0 ? "" : "&").append(entry.getKey()).append('=')
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes("UTF-8"));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token. An empty body
            // throws instead, which is also reported as "-1".
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private void deliver(T respond) {
        // A missing response becomes code "-1". A parsed response without a code field gives null,
        // which also counts as a failure.
        String code = respond == null ? "-1" : respond.code;
        if ("0".equals(code)) {
            if (onSuccessListener != null) {
                onSuccessListener.onSuccess(respond);
            }
            return;
        }
        if ("224".equals(code)) {
            // Code "224" also broadcasts System_Close_APP, and the failure listener or toast still
            // follows.
            EventBus.getDefault().post(new AppEvent(AppEventType.System_Close_APP, code));
        }
        if (onFailureListener != null) {
            onFailureListener.onFailure(code, respond == null ? null : respond.message);
        } else {
            ToastUtil.showShort(ErrorCodeMessages.getErrorMessage(code));
        }
    }
}
