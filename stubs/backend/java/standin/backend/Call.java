// Stand-in for the app's backend server (the real one can't be had): one parsed API call.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request to /api/module/action: its method, path, headers and fields, read from the query
 * string, an urlencoded form, a multipart/form-data body (file parts kept as bytes) or a JSON
 * object body.
 * The server keeps every Call it receives, so tests can read what the app sent.
 */
public final class Call {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

	private final String method;
	private final String path;
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final Map<String, String> fileNames = new LinkedHashMap<String, String>();
	Headers headers = new Headers();
	boolean handled;

	Call(String method, String path) {
		this.method = method;
		this.path = path;
	}

	/** Reads the query string and the body by their content type. */
	static Call parse(String method, String path, String query, String contentType, InputStream body) throws IOException {
		Call call = new Call(method, path);
		call.readUrlEncoded(query);
		byte[] bytes = readAll(body);
		String type = contentType == null ? "" : contentType.toLowerCase();
		if (type.startsWith("multipart/form-data")) {
			call.readMultipart(bytes, boundary(contentType));
		} else if (type.contains("json") || startsWithBrace(bytes)) {
			call.readJson(new String(bytes, UTF8));
		} else if (bytes.length > 0) {
			call.readUrlEncoded(new String(bytes, UTF8));
		}
		return call;
	}

	public String method() {
		return method;
	}

	/** "module/action", without the /api/ prefix. */
	public String path() {
		return path;
	}

	/** Whether a handler answered this call (false: it got the "unknown path" envelope). */
	public boolean handled() {
		return handled;
	}

	public Map<String, String> fields() {
		return Collections.unmodifiableMap(fields);
	}

	/** The raw value of a field, or null. */
	public String field(String name) {
		return fields.get(name);
	}

	/** The trimmed value of a field, or null when it is absent, empty or the text "null". */
	public String text(String name) {
		String value = fields.get(name);
		if (value == null) {
			return null;
		}
		value = value.trim();
		return value.isEmpty() || "null".equals(value) ? null : value;
	}

	public long longField(String name, long def) {
		String value = text(name);
		try {
			return value == null ? def : Long.parseLong(value);
		} catch (NumberFormatException e) {
			return def;
		}
	}

	public int intField(String name, int def) {
		return (int) longField(name, def);
	}

	/** The first value of a request header (its name in any case), or null. */
	public String header(String name) {
		return headers.getFirst(name);
	}

	/** File parts by part name. */
	public Map<String, byte[]> files() {
		return Collections.unmodifiableMap(files);
	}

	public byte[] file(String name) {
		return files.get(name);
	}

	/** The filename the client gave a file part, or null. */
	public String fileName(String part) {
		return fileNames.get(part);
	}

	/** Part name to size in bytes, for each file part. */
	public Map<String, Integer> fileSizes() {
		Map<String, Integer> sizes = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, byte[]> e : files.entrySet()) {
			sizes.put(e.getKey(), e.getValue().length);
		}
		return sizes;
	}

	@Override
	public String toString() {
		return method + " " + path + " " + fields + (files.isEmpty() ? "" : " files" + fileSizes());
	}

	private void readUrlEncoded(String text) throws UnsupportedEncodingException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			fields.put(name, value);
		}
	}

	private void readJson(String text) {
		if (text.trim().isEmpty()) {
			return;
		}
		JSONObject object = JSON.parseObject(text);
		for (Map.Entry<String, Object> e : object.entrySet()) {
			Object value = e.getValue();
			if (value != null) {
				fields.put(e.getKey(), value instanceof String ? (String) value : JSON.toJSONString(value));
			}
		}
	}

	private void readMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(LATIN1);
		byte[] next = ("\r\n--" + boundary).getBytes(LATIN1);
		byte[] headerEnd = "\r\n\r\n".getBytes(LATIN1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			pos += delimiter.length;
			if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') {
				return;
			}
			int headersStart = pos + 2;
			int headersEnd = indexOf(body, headerEnd, headersStart);
			if (headersEnd < 0) {
				return;
			}
			int contentStart = headersEnd + headerEnd.length;
			int contentEnd = indexOf(body, next, contentStart);
			if (contentEnd < 0) {
				return;
			}
			String headers = new String(body, headersStart, headersEnd - headersStart, UTF8);
			String disposition = null;
			for (String line : headers.split("\r\n")) {
				if (line.toLowerCase().startsWith("content-disposition:")) {
					disposition = line.substring(line.indexOf(':') + 1);
				}
			}
			if (disposition != null) {
				Matcher name = NAME.matcher(disposition);
				Matcher filename = FILENAME.matcher(disposition);
				if (name.find()) {
					byte[] content = new byte[contentEnd - contentStart];
					System.arraycopy(body, contentStart, content, 0, content.length);
					if (filename.find()) {
						files.put(name.group(1), content);
						fileNames.put(name.group(1), filename.group(1));
					} else {
						fields.put(name.group(1), new String(content, UTF8));
					}
				}
			}
			pos = contentEnd + 2;
		}
	}

	private static String boundary(String contentType) {
		for (String param : contentType.split(";")) {
			param = param.trim();
			if (param.toLowerCase().startsWith("boundary=")) {
				String value = param.substring("boundary=".length());
				if (value.startsWith("\"") && value.endsWith("\"") && value.length() > 1) {
					value = value.substring(1, value.length() - 1);
				}
				return value;
			}
		}
		return "";
	}

	private static boolean startsWithBrace(byte[] bytes) {
		for (byte b : bytes) {
			if (b != ' ' && b != '\r' && b != '\n' && b != '\t') {
				return b == '{';
			}
		}
		return false;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
