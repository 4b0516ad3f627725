// Stand-in for com.iflytek.cloud.speech.SpeechRecognizer, the recogniser of the iFlytek speech
// SDK (a speech recognition service with its microphone capture, not available to this build).
// It recognises nothing by itself: a session reports onError("no speech service") unless a test
// has handed it the service's answer with setResultText(...), in which case the session reports
// onBeginOfSpeech, onEndOfSpeech and onResult(that text, true). Callbacks run on the main
// thread, after startListening has returned; cancel() drops the ones still pending.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

	/** The answer a test has set for the sessions to come, or null for none. */
	private static String resultText;

	private final Map<String, String> params = new HashMap<String, String>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private boolean listening;
	/** Bumped by every start and cancel, so callbacks of an older session are dropped. */
	private int session;

	public static SpeechRecognizer createRecognizer(Context context) {
		return new SpeechRecognizer();
	}

	/**
	 * For tests: the result string the service answers every later session with, in the
	 * service's JSON form, e.g. {"ws":[{"cw":[{"w":"中央一台"}]}]}. null brings back "no speech
	 * service".
	 */
	public static synchronized void setResultText(String text) {
		resultText = text;
	}

	private static synchronized String takeResultText() {
		return resultText;
	}

	/** Stores a session parameter (e.g. "domain", "vad_eos"); a null value removes it. */
	public boolean setParameter(String key, String value) {
		if (value == null) {
			params.remove(key);
		} else {
			params.put(key, value);
		}
		return true;
	}

	public void startListening(final RecognizerListener listener) {
		final int id = ++session;
		final String text = takeResultText();
		listening = true;
		if (text == null) {
			mainHandler.post(new Runnable() {
				public void run() {
					if (id != session) {
						return;
					}
					listening = false;
					listener.onError(new SpeechError("no speech service"));
				}
			});
			return;
		}
		mainHandler.post(new Runnable() {
			public void run() {
				if (id == session && listening) {
					listener.onBeginOfSpeech();
				}
			}
		});
		mainHandler.post(new Runnable() {
			public void run() {
				if (id == session && listening) {
					listener.onEndOfSpeech();
				}
			}
		});
		mainHandler.post(new Runnable() {
			public void run() {
				if (id != session) {
					return;
				}
				listening = false;
				listener.onResult(new RecognizerResult(text), true);
			}
		});
	}

	/** Stops taking audio; what was heard so far is still recognised and reported. */
	public void stopListening() {
		listening = false;
	}

	/** Ends the session with no further callbacks. */
	public void cancel() {
		listening = false;
		session++;
	}

	public boolean isListening() {
		return listening;
	}
}
