// Stand-in for com.iflytek.cloud.speech.SpeechListener, the callback of the iFlytek speech SDK's
// account and upload requests (a speech service that is not available to this build).
package com.iflytek.cloud.speech;

import android.os.Bundle;

/**
 * onData carries the reply, onCompleted ends the request (error null on success).
 */
public interface SpeechListener {

	void onCompleted(SpeechError error);

	void onData(byte[] data);

	void onEvent(int eventType, Bundle bundle);
}
