// Stand-in for com.iflytek.cloud.speech.RecognizerResult, a recognition result of the iFlytek
// speech SDK (a speech recognition service that is not available to this build).
package com.iflytek.cloud.speech;

/**
 * The text the service returned for an utterance, as it returned it.
 */
public class RecognizerResult {

	private final String resultString;

	public RecognizerResult(String resultString) {
		this.resultString = resultString;
	}

	public String getResultString() {
		return resultString;
	}
}
