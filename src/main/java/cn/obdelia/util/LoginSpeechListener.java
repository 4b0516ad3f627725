/*
 * Callback for the speech-service login in SpeechKeyUploader.uploadKeywords; it logs only a failed
 * login and ignores data and events.
 */
package cn.obdelia.util;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

import totem.util.LogUtil;

final class LoginSpeechListener implements SpeechListener {
	@Override
	public void onCompleted(SpeechError error) {
		if (error != null)
			LogUtil.i("科大讯飞登录失败:" + error.toString());
	}

	@Override
	public void onData(byte[] data) {

	}

	@Override
	public void onEvent(int eventType, Bundle bundle) {

	}
}
