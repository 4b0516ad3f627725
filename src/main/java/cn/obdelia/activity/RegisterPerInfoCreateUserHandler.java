/*
 * Handles the create-user HTTP reply for the personal-info step of registration. Loading text
 * shows from onStart until onFinish or failure. On success it stores the new user id, opens the
 * remote controller, and saves the form's nickname, gender and phone plus the server's binding and
 * bonus flags to AppPreferences. It then either shows the unbind dialog or moves on. Parse errors
 * and refused replies are toasted.
 */
package cn.obdelia.activity;

import cn.obdelia.AppConfig;
import cn.obdelia.AppPreferences;
import cn.obdelia.R;
import cn.obdelia.common.net.CreateUserResponse;
import cn.obdelia.datamodel.UserInfo;
import cn.obdelia.remote.RemoteController;
import cn.obdelia.util.PopupMessageHelper;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;

class RegisterPerInfoCreateUserHandler extends AsyncHttpResponseHandler {

    final RegisterPerInfoActivity activity;

    RegisterPerInfoCreateUserHandler(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Throwable arg0, String arg1) {
        super.onFailure(arg0, arg1);
        activity.hideLoading();
        PopupMessageHelper.showMessageToastRes(activity, R.string.loading_server_failure);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoadingText("登录中...");
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        CreateUserResponse response;
        try {
            response = JSON.parseObject(content, CreateUserResponse.class);
            // Calling getMessage here makes a null parse result throw inside the try, so it is
            // reported as a data format error and nothing is saved.
            response.getMessage();
        } catch (Exception e) {
            activity.hideLoading();
            PopupMessageHelper.showMessageToastRes(activity, R.string.data_format_error);
            return;
        }
        if (response.isSuccess()) {
            UserInfo userInfo = response.getUserInfo();
            AppPreferences prefs = AppPreferences.getInstance(activity);
            prefs.setUid(userInfo.getUserId());
            RemoteController.getController().open();
            prefs.setNickname(activity.nickEditText.getText().toString().trim());
            // Gender is 2 when the girl button is checked and 1 for any other state, including no
            // selection (-1).
            prefs.setGender(activity.sexRadioGroup.getCheckedRadioButtonId() == R.id.perinfo_sex_girl ? 2 : 1);
            prefs.setLoginType(0);
            prefs.setPhNum(activity.phoneNumber);
            prefs.setFirstBindStb(userInfo.getIsFirstBindStb());
            prefs.setBindStb(userInfo.getIsBindStb());
            prefs.setRcBonus(userInfo.getReBonus());
            // Image paths are recorded only when the user picked an avatar; the blur and thumbnail
            // paths are the files RegisterPerInfoImageSaveTask writes.
            if (activity.avatarPath != null) {
                prefs.setImgPath(AppConfig.ImagePaths.imagePath);
                prefs.setImgUrls(AppConfig.ImagePaths.thumbPath);
                prefs.setBluredPath(AppConfig.ImagePaths.blurPath);
            }
            // An isBindStb of 0 opens the unbind dialog; any other value goes straight on with
            // finishToNext(true).
            if (userInfo.getIsBindStb() == 0) {
                activity.showUnbindDialog();
            } else {
                activity.finishToNext(true);
            }
        } else {
            // On a refused reply nothing is saved to preferences and the server's message is
            // shown.
            activity.hideLoading();
            PopupMessageHelper.showMessageToast(activity, response.getMessage());
        }
    }

}
