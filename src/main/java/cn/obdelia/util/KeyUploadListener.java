/*
 * Callback for the keyword upload started by SpeechKeyUploader.uploadKeywords: it logs whether the
 * upload completed with an error and ignores events.
 */
package cn.obdelia.util;

import android.os.Bundle;

import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;

import totem.util.LogUtil;

final class KeyUploadListener implements SpeechListener {
	@Override
	public void onCompleted(SpeechError error) {
		if (error != null) {
			LogUtil.d("uploadkey", "上传关键词失败: " + error);
			return;
		}
		LogUtil.d("uploadkey","上传关键词");
	}

	@Override
	public void onEvent(int eventType, Bundle bundle) {
	}

	@Override
	public void onData(byte[] data) {
		// Response bytes are decoded with the platform default charset and stored in the
		// package-shared SpeechKeyUploader.keywords field.
		SpeechKeyUploader.keywords = new String(data);
		LogUtil.d(SpeechKeyUploader.keywords);
	}
}
