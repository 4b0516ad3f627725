// Stand-in for the set-top box (the real box can't be had): what it shows and how each command
// of the phone changes that.
package standin.stb;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The box's state: the live channel (a service id from the channel list), or a VOD or time-shift
 * session, or nothing (idle); the volume; a menu with a cursor. answer() applies one command of
 * the phone's protocol (opcode remoteCtrl or pushToPlay) and builds the reply to it; answerJs() does
 * the same for the Jiangsu message form.
 *
 * A VOD or time-shift session is started from the play parameters the phone sends. They are read
 * like a URL query ("dataId=..&providerID=..&providerAssetID=..&totalTime=<s>", the part after a
 * '?' if there is one); the box reports them back in its status together with totalTime, currTime
 * and status. currTime runs with the wall clock while playing, TRICK_SPEED times as fast
 * forward or backward; at the end of the programme the session reports status stop.
 */
class BoxState {
	static final String LIVE = "live";
	static final String VOD = "vod";
	static final String PAUSETV = "pausetv";
	static final String IDLE = "idle";

	static final int VOLUME_MAX = 100;
	static final int VOLUME_STEP = 5;
	static final int TRICK_SPEED = 8;

	/** service id -> channel number, in the order of the channel list. */
	private final Map<String, String> channels;

	/** The Jiangsu keyCodes and the keys they stand for. */
	private static final Map<String, String> JS_KEYS = new LinkedHashMap<String, String>();

	static {
		String[] pairs = { "0X26", "UP", "0X28", "DOWN", "0X25", "LEFT", "0X27", "RIGHT", "0X0D", "OK",
				"0X01BF", "VOLUMNUP", "0X01C0", "VOLUMNDOWN", "0X01D4", "HOME", "0X0280", "BACK" };
		for (int i = 0; i < pairs.length; i += 2) {
			JS_KEYS.put(pairs[i], pairs[i + 1]);
		}
	}

	private String mode;
	private String serviceId;
	private String lastServiceId;
	private int volume = 50;

	private boolean menuShown;
	private int cursorRow;
	private int cursorColumn;
	private String selected;

	private Map<String, String> sessionParams;
	private int totalTime;
	private String status;
	private double position;
	private long mark;

	/**
	 * The box starts on the first channel of the list, or idle when the list is empty.
	 */
	BoxState(Map<String, String> channels) {
		this.channels = new LinkedHashMap<String, String>(channels);
		if (this.channels.isEmpty()) {
			tune(null);
		} else {
			tune(this.channels.keySet().iterator().next());
		}
	}

	/**
	 * Handles one request {header:{opcode,mid,..},body:{action,key,param}} and returns the reply:
	 * header with the same opcode and mid, mtype "resp" and resultcode "1" (done) or "0" (the box
	 * can't do it), and a body that echoes the key.
	 */
	synchronized JSONObject answer(JSONObject request) {
		JSONObject header = request.getJSONObject("header");
		JSONObject body = request.getJSONObject("body");
		if (header == null) {
			header = new JSONObject();
		}
		if (body == null) {
			body = new JSONObject();
		}
		String opcode = header.getString("opcode");
		String action = body.getString("action");
		String key = body.getString("key");
		String param = body.getString("param");

		JSONObject replyBody = new JSONObject(true);
		if (action != null) {
			replyBody.put("action", action);
		}
		replyBody.put("key", key);
		boolean done;
		if ("remoteCtrl".equals(opcode)) {
			if (VOD.equals(action)) {
				done = trickPlay(key, param);
				replyBody.put("param", param == null ? "" : param);
			} else if ("QUERY".equals(key)) {
				done = true;
				putStatus(replyBody);
			} else {
				done = pressKey(key);
				replyBody.put("param", param == null ? "" : param);
			}
		} else if ("pushToPlay".equals(opcode)) {
			if ("remoteControlWithChannelNumber".equals(action)) {
				done = switchChannel(param);
			} else if (VOD.equals(action)) {
				startSession(VOD, param);
				done = true;
			} else if ("paustv".equals(action)) {
				startSession(PAUSETV, param);
				done = true;
			} else {
				done = false;
			}
			replyBody.put("param", param == null ? "" : param);
		} else {
			done = false;
		}

		JSONObject replyHeader = new JSONObject(true);
		replyHeader.put("opcode", opcode);
		replyHeader.put("mid", header.getString("mid"));
		replyHeader.put("mtype", "resp");
		replyHeader.put("resultcode", done ? "1" : "0");
		JSONObject reply = new JSONObject(true);
		reply.put("header", replyHeader);
		reply.put("body", replyBody);
		return reply;
	}

	/**
	 * The status the box reports for QUERY: the live service as "…?ServiceID=s<id>", the VOD or
	 * time-shift session as type and url, or an empty param when nothing plays.
	 */
	private void putStatus(JSONObject replyBody) {
		settle();
		if (LIVE.equals(mode)) {
			replyBody.put("type", LIVE);
			String number = channels.get(serviceId);
			replyBody.put("param", "dvb://" + (number == null ? "" : number) + "?ServiceID=s" + serviceId);
		} else if (VOD.equals(mode) || PAUSETV.equals(mode)) {
			StringBuilder url = new StringBuilder(mode).append("://play?");
			for (Map.Entry<String, String> e : sessionParams.entrySet()) {
				url.append(e.getKey()).append('=').append(e.getValue()).append('&');
			}
			url.append("totalTime=").append(totalTime);
			url.append("&currTime=").append((int) position);
			url.append("&status=").append(status);
			replyBody.put("type", mode);
			replyBody.put("url", url.toString());
		} else {
			replyBody.put("param", "");
		}
	}

	/**
	 * Remote keys: volume, menu cursor, HOME (menu) and BACK (menu away, else leave VOD or
	 * time-shift for the channel watched before). KeepAlive only answers.
	 */
	private boolean pressKey(String key) {
		if ("VOLUMNUP".equals(key)) {
			volume = Math.min(VOLUME_MAX, volume + VOLUME_STEP);
		} else if ("VOLUMNDOWN".equals(key)) {
			volume = Math.max(0, volume - VOLUME_STEP);
		} else if ("UP".equals(key)) {
			cursorRow = Math.max(0, cursorRow - 1);
		} else if ("DOWN".equals(key)) {
			cursorRow++;
		} else if ("LEFT".equals(key)) {
			cursorColumn = Math.max(0, cursorColumn - 1);
		} else if ("RIGHT".equals(key)) {
			cursorColumn++;
		} else if ("OK".equals(key)) {
			if (menuShown) {
				selected = cursorRow + "," + cursorColumn;
			}
		} else if ("HOME".equals(key)) {
			menuShown = true;
			cursorRow = 0;
			cursorColumn = 0;
		} else if ("BACK".equals(key)) {
			if (menuShown) {
				menuShown = false;
			} else if (VOD.equals(mode) || PAUSETV.equals(mode)) {
				tune(lastServiceId);
			}
		} else if (!"KeepAlive".equals(key)) {
			return false;
		}
		return true;
	}

	/**
	 * "S<serviceId>" (SD or HD id, whichever the list holds), "S<network>!<ts>|<service id in
	 * hex>" (the form the other areas' paths build) or a channel number.
	 */
	private boolean switchChannel(String param) {
		if (param == null) {
			return false;
		}
		param = param.trim();
		if (param.startsWith("S") && param.contains("|")) {
			return tuneHex(param.substring(param.indexOf('|') + 1));
		}
		if (param.startsWith("S") && channels.containsKey(param.substring(1))) {
			tune(param.substring(1));
			return true;
		}
		String number = stripZeros(param);
		for (Map.Entry<String, String> e : channels.entrySet()) {
			if (e.getValue() != null && number.length() > 0 && number.equals(stripZeros(e.getValue().trim()))) {
				tune(e.getKey());
				return true;
			}
		}
		return false;
	}

	/** Tunes to a service id given in hex, when the list holds it. */
	private boolean tuneHex(String hex) {
		String sid;
		try {
			sid = String.valueOf(Integer.parseInt(hex.trim(), 16));
		} catch (NumberFormatException e) {
			return false;
		}
		if (!channels.containsKey(sid)) {
			return false;
		}
		tune(sid);
		return true;
	}

	/**
	 * Handles one message of the Jiangsu form {"messageBodyType":..,"body":{"operation":..,
	 * "keyCode":..,"sessionID":..,"resourceDetail":..}}: operation "3" presses a key (keyCode as
	 * the Jiangsu remote sends it, e.g. "0x26"), "2" asks what plays, "1" plays the service of
	 * "localhost://localplayer.htm?dvb://<network>.<ts>.<service>" (hex). The reply has the same
	 * messageBodyType and a body with the operation, the sessionID, result "1" (done) or "0" and,
	 * for "2", the live service id as resourceDetail (result "0" when nothing is live).
	 */
	synchronized JSONObject answerJs(JSONObject request) {
		JSONObject body = request.getJSONObject("body");
		if (body == null) {
			body = new JSONObject();
		}
		String operation = body.getString("operation");
		JSONObject replyBody = new JSONObject(true);
		replyBody.put("operation", operation);
		replyBody.put("sessionID", body.getString("sessionID"));
		boolean done;
		if ("3".equals(operation)) {
			String key = body.getString("keyCode");
			done = key != null && JS_KEYS.containsKey(key.toUpperCase()) && pressKey(JS_KEYS.get(key.toUpperCase()));
		} else if ("2".equals(operation)) {
			done = LIVE.equals(mode);
			replyBody.put("resourceDetail", done ? serviceId : "");
		} else if ("1".equals(operation)) {
			String detail = body.getString("resourceDetail");
			String dvb = detail == null || !detail.contains("dvb://") ? "" : detail.substring(detail.indexOf("dvb://") + 6).trim();
			done = dvb.lastIndexOf('.') > 0 && tuneHex(dvb.substring(dvb.lastIndexOf('.') + 1));
		} else {
			done = false;
		}
		replyBody.put("result", done ? "1" : "0");
		JSONObject reply = new JSONObject(true);
		reply.put("messageBodyType", request.getString("messageBodyType"));
		reply.put("body", replyBody);
		return reply;
	}

	private static String stripZeros(String number) {
		int i = 0;
		while (i < number.length() - 1 && number.charAt(i) == '0') {
			i++;
		}
		return number.substring(i);
	}

	/**
	 * Live on the given service, or idle for null; ends a VOD or time-shift session.
	 */
	synchronized void tune(String sid) {
		serviceId = sid;
		mode = sid == null ? IDLE : LIVE;
		if (sid != null) {
			lastServiceId = sid;
		}
		sessionParams = null;
		status = null;
		totalTime = 0;
		position = 0;
	}

	private void startSession(String kind, String param) {
		Map<String, String> params = parseQuery(param);
		totalTime = toInt(params.remove("totalTime"), 0);
		int start = toInt(params.remove("currTime"), 0);
		params.remove("status");
		mode = kind;
		serviceId = null;
		sessionParams = params;
		status = "play";
		position = Math.max(0, start);
		mark = System.currentTimeMillis();
	}

	/**
	 * PAUSE, RESUME, FORWARD, BACKWARD and SEEK ("hh:mm:ss", "mm:ss" or seconds) on the running
	 * VOD or time-shift session.
	 */
	private boolean trickPlay(String key, String param) {
		if (!VOD.equals(mode) && !PAUSETV.equals(mode)) {
			return false;
		}
		settle();
		if ("PAUSE".equals(key)) {
			status = "pause";
		} else if ("RESUME".equals(key)) {
			status = "play";
		} else if ("FORWARD".equals(key)) {
			status = "forward";
		} else if ("BACKWARD".equals(key)) {
			status = "backward";
		} else if ("SEEK".equals(key)) {
			int to = toSeconds(param);
			if (to < 0) {
				return false;
			}
			position = totalTime > 0 ? Math.min(to, totalTime) : to;
			if ("stop".equals(status)) {
				status = "play";
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * Brings the session position up to now: it moves with the clock at the speed of the status,
	 * stops at the end and plays on from 0 when rewinding hits the start.
	 */
	private void settle() {
		if (!VOD.equals(mode) && !PAUSETV.equals(mode)) {
			return;
		}
		long now = System.currentTimeMillis();
		position += speed() * (now - mark) / 1000.0;
		mark = now;
		if (totalTime > 0 && position >= totalTime) {
			position = totalTime;
			status = "stop";
		} else if (position <= 0 && "backward".equals(status)) {
			position = 0;
			status = "play";
		}
	}

	private int speed() {
		if ("play".equals(status)) {
			return 1;
		} else if ("forward".equals(status)) {
			return TRICK_SPEED;
		} else if ("backward".equals(status)) {
			return -TRICK_SPEED;
		}
		return 0;
	}

	static Map<String, String> parseQuery(String param) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (param == null) {
			return map;
		}
		int q = param.indexOf('?');
		String query = q >= 0 ? param.substring(q + 1) : param;
		for (String pair : query.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			if (eq < 0) {
				map.put(pair, "");
			} else {
				map.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		return map;
	}

	private static int toInt(String s, int fallback) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	private static int toSeconds(String s) {
		if (s == null) {
			return -1;
		}
		int seconds = 0;
		for (String part : s.trim().split(":")) {
			int n = toInt(part, -1);
			if (n < 0) {
				return -1;
			}
			seconds = seconds * 60 + n;
		}
		return seconds;
	}

	synchronized String getMode() {
		settle();
		return mode;
	}

	synchronized String getServiceId() {
		return serviceId;
	}

	synchronized String getChannelNumber() {
		return serviceId == null ? null : channels.get(serviceId);
	}

	synchronized int getVolume() {
		return volume;
	}

	synchronized boolean isMenuShown() {
		return menuShown;
	}

	synchronized int getCursorRow() {
		return cursorRow;
	}

	synchronized int getCursorColumn() {
		return cursorColumn;
	}

	synchronized String getSelected() {
		return selected;
	}

	synchronized Map<String, String> getSessionParams() {
		return sessionParams == null ? null : Collections.unmodifiableMap(new LinkedHashMap<String, String>(sessionParams));
	}

	synchronized String getVodStatus() {
		settle();
		return status;
	}

	synchronized int getVodPosition() {
		settle();
		return (int) position;
	}

	synchronized int getVodTotalTime() {
		return totalTime;
	}
}
