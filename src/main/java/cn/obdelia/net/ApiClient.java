package cn.obdelia.net;

import android.os.Handler;
import android.os.Looper;

import cn.obdelia.AppConfig;
import cn.obdelia.api.HttpResponseHandler;
import cn.obdelia.api.HttpResult;
import cn.obdelia.common.net.BaseRequest;
import cn.obdelia.common.net.EditInfoRequest;
import cn.obdelia.common.net.SubmitCommentRequest;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description: http客户端. Every call goes to AppConfig.API_BASE_URL + path ("module/action").
 * The request's public getters are its fields (user_id, area_id, token and device_id from
 * BaseRequest included, null values left out): a form for post, multipart when a getter returns a
 * File, the query string for get.
 *
 * Callbacks come on the thread that created the handler. A call made on a background thread with
 * its own Looper (an IntentService worker, a HandlerThread) runs synchronously on that thread,
 * because such a Looper may stop before a posted callback is handled: an IntentService quits its
 * Looper as soon as onHandleIntent returns.
 *
 * Handlers of com.haxor.asynchttp.client (the screens' api layer) get only the data of the
 * {code, message, data} envelope, as text; a code other than "1" reaches them as a failure.
 * cn.obdelia.api.HttpResponseHandler unwraps the envelope itself. Other handlers get the body.
 */
public class ApiClient {

    private static final AsyncHttpClient asyncClient = new AsyncHttpClient();

    private static final SyncHttpClient syncClient = new SyncHttpClient();

    /** The handlers of the requests under way (see hold). */
    private static final Map<RequestHandle, AsyncHttpResponseHandler> pending = new HashMap<RequestHandle, AsyncHttpResponseHandler>();

    public static void post(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        send(clientForThisThread(), false, AppConfig.API_BASE_URL + path, request, handler);
    }

    public static void get(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        send(clientForThisThread(), true, AppConfig.API_BASE_URL + path, request, handler);
    }

    /**
     * Posts like post, with extra ("&name=value&name=value…", may be null or empty) added to the
     * query string.
     */
    public static void postWithExtra(String path, BaseRequest request, String extra, AsyncHttpResponseHandler handler) {
        String url = AppConfig.API_BASE_URL + path;
        if (extra != null && extra.length() > 0) {
            RequestParams query = new RequestParams();
            for (String pair : extra.split("&")) {
                if (pair.length() > 0) {
                    int eq = pair.indexOf('=');
                    query.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
                }
            }
            url = AsyncHttpClient.getUrlWithQueryString(true, url, query);
        }
        send(clientForThisThread(), false, url, request, handler);
    }

    public static void request(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        post(path, request, handler);
    }

    public static void sendRequest(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        post(path, request, handler);
    }

    public static <T> void call(String path, BaseRequest request, HttpResponseHandler<T> handler) {
        post(path, request, handler);
    }

    /**
     * 提交评论
     */
    public static void submitComment(SubmitCommentRequest request, AsyncHttpResponseHandler handler) {
        post("prog/new_comment", request, handler);
    }

    /**
     * 修改用户信息
     */
    public static void editUserInfo(EditInfoRequest request, HttpResponseHandler<Void> handler) {
        post("personal/edit_info", request, handler);
    }

    /**
     * Posts on the calling thread and returns when the handler has had its callbacks.
     */
    static void postAndWait(String path, BaseRequest request, AsyncHttpResponseHandler handler) {
        send(syncClient, false, AppConfig.API_BASE_URL + path, request, handler);
    }

    private static AsyncHttpClient clientForThisThread() {
        Looper looper = Looper.myLooper();
        return looper != null && looper != Looper.getMainLooper() ? syncClient : asyncClient;
    }

    private static void send(AsyncHttpClient client, boolean get, String url, BaseRequest request,
            AsyncHttpResponseHandler handler) {
        // A null handler means the caller wants no callback.
        AsyncHttpResponseHandler receiver = handler == null ? new AsyncHttpResponseHandler()
                : handler instanceof com.haxor.asynchttp.client.HttpResponseHandler
                        ? new PayloadRelay((com.haxor.asynchttp.client.HttpResponseHandler) handler) : handler;
        RequestParams params = toParams(request);
        hold(get ? client.get(url, params, receiver) : client.post(url, params, receiver), receiver);
    }

    /**
     * loopj 1.4.4 hands an answer to its handler through a weak reference, so a handler that
     * nothing else holds may be collected before its callbacks run, and the answer is lost. Each
     * handler is held here until its request is done; it is let go by a task on the main looper,
     * which runs after the callbacks that the request has posted there.
     */
    private static void hold(RequestHandle handle, AsyncHttpResponseHandler receiver) {
        synchronized (pending) {
            for (Iterator<Map.Entry<RequestHandle, AsyncHttpResponseHandler>> it = pending.entrySet().iterator(); it.hasNext();) {
                Map.Entry<RequestHandle, AsyncHttpResponseHandler> entry = it.next();
                if (entry.getKey().isFinished()) {
                    final AsyncHttpResponseHandler done = entry.getValue();
                    it.remove();
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            done.getCharset();
                        }
                    });
                }
            }
            pending.put(handle, receiver);
        }
    }

    private static RequestParams toParams(BaseRequest request) {
        RequestParams params = new RequestParams();
        for (Method getter : request.getClass().getMethods()) {
            String name = getter.getName();
            if (name.length() <= 3 || !name.startsWith("get") || name.equals("getClass")
                    || getter.getParameterTypes().length > 0 || Modifier.isStatic(getter.getModifiers())) {
                continue;
            }
            Object value;
            try {
                value = getter.invoke(request);
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
            String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
            if (value instanceof File) {
                try {
                    params.put(key, (File) value);
                } catch (FileNotFoundException e) {
                    // loopj 1.4.4 does not throw this here: a missing file fails the request when
                    // it is sent, and the handler gets onFailure.
                    throw new IllegalStateException(e);
                }
            } else if (value != null) {
                params.put(key, String.valueOf(value));
            }
        }
        return params;
    }

    /**
     * Hands the envelope's data to a screen handler of the api layer. It is created on the
     * calling thread, so its callbacks come where the screen handler's would.
     */
    private static class PayloadRelay extends AsyncHttpResponseHandler {
        private final com.haxor.asynchttp.client.HttpResponseHandler target;

        PayloadRelay(com.haxor.asynchttp.client.HttpResponseHandler target) {
            this.target = target;
        }

        @Override
        public void onStart() {
            target.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String content) {
            HttpResult<String> result = HttpResult.parse(content, String.class);
            if (result.isSuccess()) {
                target.onSuccess(statusCode, headers, result.getValue());
            } else {
                target.onFailure(statusCode, headers, new HttpResponseException(statusCode, result.getMessage()),
                        content);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
            target.onFailure(statusCode, headers, error, content);
        }

        @Override
        public void onFinish() {
            target.onFinish();
        }
    }
}
