/*
 * Handles the exchange-tip reply: it parses an ExChangeCodeTipResponse and, on success, writes
 * each non-empty tip message into the activity's tip text views by index.
 */
package cn.obdelia.activity;

import cn.obdelia.common.net.ExChangeCodeTipResponse;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import totem.util.StringUtil;

class ChangeCoinTipHandler extends AsyncHttpResponseHandler
{
    private final ChangeCoinActivity activity;

    ChangeCoinTipHandler(ChangeCoinActivity changeCoinActivity)
    {
        super();
        activity = changeCoinActivity;
    }

    @Override
    public void onSuccess(String content)
    {
        super.onSuccess(content);
        // Stays null when the body is not valid JSON, so no tip view changes.
        ExChangeCodeTipResponse response = null;
        try
        {
            response = JSON.parseObject(content,
                    ExChangeCodeTipResponse.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (null != response && response.isSuccess())
        {
            final ArrayList<String> tips = response.getTip()
                    .getMsg();
            if (null != tips && 0 < tips.size())
            {
                // Tip i goes to tipTexts[i], and a null or empty tip leaves that view's text as it
                // is; more tips than views would throw ArrayIndexOutOfBoundsException, so the
                // server list must not be longer than tipTexts.
                for (int i = 0; i < tips.size(); i++)
                {
                    String tip = tips.get(i);
                    if (!StringUtil.isNullOrEmpty(tip))
                    {
                        activity.tipTexts[i]
                                .setText(tip);
                    }
                }
            }
        }
    }
}
