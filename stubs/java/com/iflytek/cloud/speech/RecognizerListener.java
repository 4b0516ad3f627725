// Stand-in for com.iflytek.cloud.speech.RecognizerListener, the callback of a recognition session
// of the iFlytek speech SDK (a speech recognition service that is not available to this build).
package com.iflytek.cloud.speech;

/**
 * Events of one listening session, on the main thread: onBeginOfSpeech, onVolumeChanged while
 * audio comes in, onEndOfSpeech, then onResult (isLast on the final part) or onError.
 */
public interface RecognizerListener {

	void onBeginOfSpeech();

	void onEndOfSpeech();

	void onError(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, String msg);

	void onResult(RecognizerResult result, boolean isLast);

	void onVolumeChanged(int volume);
}
