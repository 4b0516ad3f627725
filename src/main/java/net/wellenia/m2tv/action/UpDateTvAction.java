/*
 * Sends a TV update request that UpdateTvDataHandler builds from a caller-supplied map, and
 * converts the HTTP outcome for the listener. State 0 is parsed as UTF-8 JSON. Code 1 is passed on
 * as result 0 with the object, other codes as -1 with the server message, and a parse failure as
 * -1 with a fixed error text. States -10 and -1 are forwarded with a fixed network text or the
 * body text. Any other state produces no callback.
 */
package net.wellenia.m2tv.action;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import net.wellenia.m2tv.util.http.HttpDataListener;
import net.wellenia.m2tv.util.json.UpdateTvDataHandler;

import org.json.JSONObject;

public class UpDateTvAction extends BaseAction {

    public UpDateTvAction(Context context, HttpDataListener mHttpDataListener) {
        super(context, mHttpDataListener);

        // This constructor uses UpdateTvDataHandler, like the needErrMsg one, so the two
        // send the same request.
        dataHandler = new UpdateTvDataHandler();
    }

    public UpDateTvAction(boolean needErrMsg, Context mContext, HttpDataListener mHttpDataListener) {
        super(needErrMsg, mContext, mHttpDataListener);
        dataHandler = new UpdateTvDataHandler();
    }

    /**
     * The caller's map is handed unchanged to the data handler, so its keys are sent as given.
     */
    public void load(HashMap pararms) {

        startThread(pararms);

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
                    // A null bodyBytes makes this String constructor throw. The catch below then
                    // reports it as a data error with result -1.
                    String json_temp = new String(bodyBytes, "utf-8");

                    JSONObject json = new JSONObject(json_temp);
                    if (json.optInt("code") == 1) {
                        mHttpDataListener.taskComplete(0, json);

                    } else {
                        String msg = json.optString("message");
                        mHttpDataListener.taskComplete(-1,
                                msg);

                    }

                } catch (Exception e) {

                    mHttpDataListener.taskComplete(-1, "数据异常");
                }

            } else if (stateCode == -10) {
                mHttpDataListener.taskComplete(stateCode, "网络不给力");
            } else if (stateCode == -1) {
                try {

                    mHttpDataListener.taskComplete(-1,
                            new String(bodyBytes, "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    mHttpDataListener.taskComplete(-1,
                            "网络不给力".getBytes());
                }

            }

        }
    }

    @Override
    public void readDBData() {

    }

}
