// Stand-in for xUtils 2 (not served by any registry): sends requests through an Apache DefaultHttpClient
// on a background thread and calls the RequestCallBack on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    // One client per HttpUtils: its cookie store keeps the cookies of the replies (read by the callers)
    private final DefaultHttpClient httpClient;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
        configTimeout(connTimeout);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public void configTimeout(int timeout) {
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), timeout);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), timeout);
    }

    public void configRequestRetryCount(int count) {
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(count, false));
    }

    // Nothing is cached, so every request already goes to the server
    public void configCurrentHttpCacheExpiry(long expiry) {
    }

    /**
     * Returns nothing, unlike xUtils, whose send returns a handler that can cancel the request.
     * Only onSuccess or onFailure is ever called, never a start or progress callback.
     */
    public void send(final HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final int status;
                final String body;
                try {
                    HttpRequest request = new HttpRequest(method, params.buildUrl(url));
                    for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                        request.setHeader(header.getKey(), header.getValue());
                    }
                    if (method == HttpMethod.POST || method == HttpMethod.PUT) {
                        request.setEntity(params.buildBodyEntity());
                    }
                    HttpResponse response = httpClient.execute(request);
                    status = response.getStatusLine().getStatusCode();
                    HttpEntity entity = response.getEntity();
                    body = entity == null ? "" : EntityUtils.toString(entity, "UTF-8");
                } catch (final IOException | IllegalArgumentException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(new HttpException(e), e.getMessage());
                        }
                    });
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (status >= 300) {
                            callBack.onFailure(new HttpException(status, body), body);
                        } else {
                            callBack.onSuccess(new ResponseInfo<String>(body));
                        }
                    }
                });
            }
        });
    }
}
