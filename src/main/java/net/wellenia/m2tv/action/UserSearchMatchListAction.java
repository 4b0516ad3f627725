/*
 * Fetches the TVs matched to a user. load wraps the user id in a one-entry map and sends it
 * through UserSearchMatchListDataHandler, and onFinish turns the HTTP outcome into a listener
 * call. Success is reported as result 1 with the whole parsed JSON, so callers test for 1 rather
 * than 0. A non-1 code, a parse failure and the transport cases map to -1 or -10 with a text.
 */
package net.wellenia.m2tv.action;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.wellenia.m2tv.util.http.HttpDataListener;
import net.wellenia.m2tv.util.json.UserSearchMatchListDataHandler;

import org.json.JSONObject;

public class UserSearchMatchListAction extends BaseAction {

    public UserSearchMatchListAction(Context context, HttpDataListener mHttpDataListener) {
        super(context, mHttpDataListener);
        dataHandler = new UserSearchMatchListDataHandler();
    }

    public UserSearchMatchListAction(boolean needErrMsg, Context mContext, HttpDataListener mHttpDataListener) {
        super(needErrMsg, mContext, mHttpDataListener);

        dataHandler = new UserSearchMatchListDataHandler();

    }

    /**
     * 加载方法
     */
    public void load(String userId) {
        Map<String, String> params = new HashMap<String, String>();
        // The key is camel-case userId, unlike the user_id key used by the match request.
        params.put("userId", userId);

        startThread(params);

    }

    /**
     * 请求完成回调函数
     * @param stateCode 网络请求结果状态码 (0 成功, -10 网络异常, -1 失败)
     * @param bodyBytes 返回响应信实字节数组
     */
    @Override
    public void onFinish(int stateCode, byte[] bodyBytes) {
        if (mHttpDataListener != null) {
            if (stateCode == 0) {
                try {
                    String json_temp = new String(bodyBytes, "utf-8");
                    JSONObject json = new JSONObject(json_temp);
                    // Example: {"code":1,"data":{...}} yields taskComplete(1, json), and the
                    // caller pulls data out itself. {"code":0,"message":"x"} yields
                    // taskComplete(-1, "x").
                    if (json.optInt("code") == 1) {
                        mHttpDataListener.taskComplete(1, json);

                    } else {
                        String msg = json.optString("message");
                        mHttpDataListener.taskComplete(-1, msg);
                    }

                } catch (Exception e) {
                    mHttpDataListener.taskComplete(-1, "数据异常");
                }

            } else if (stateCode == -10) {
                mHttpDataListener.taskComplete(stateCode, "网络不给力");
            } else if (stateCode == -1) {
                try {

                    mHttpDataListener.taskComplete(-1, new String(bodyBytes, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHttpDataListener.taskComplete(-1, "网络不给力".getBytes());
                }
            }
        }
    }

    @Override
    public void readDBData() {

    }

}
