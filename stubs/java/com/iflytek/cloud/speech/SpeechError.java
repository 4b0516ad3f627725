// Stand-in for com.iflytek.cloud.speech.SpeechError, the error of the iFlytek speech SDK (a
// speech recognition service that is not available to this build).
package com.iflytek.cloud.speech;

/**
 * Why a speech request failed, as a message.
 */
public class SpeechError extends Exception {

	private static final long serialVersionUID = 1L;

	public SpeechError(String description) {
		super(description);
	}
}
