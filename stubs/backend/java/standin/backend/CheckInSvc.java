// Stand-in for the check-in recognition service (CheckInSvc, a fixed address in the code that can't
// be had), which tells from a camera frame of a TV screen which channel the TV shows.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The TV the phone's camera looks at is the user's bound box's: this service answers with the
 * channel that box shows, as the box stand-in reports it. POST {@link #url()} +
 * "/query/channel/stream": the frame as the multipart file "data"; the header sl_up_data_desc
 * (where the app's client puts its parameters), 32 binary bytes as ISO-8859-1 holding eight
 * little-endian ints: source channel (which the app fills with the user id), sequence, sub code,
 * then zeros; and sl_up_data_desc_cipher, the MD5 of its bytes (as signed decimals) and the key
 * the app holds. The header is binary, so the service reads its requests off the socket byte for
 * byte; the bytes the client's HTTP library turns into spaces in a header (CR, LF, VT, FF) are
 * tried back against the cipher. The answer is plain text "srcChannel,seq,sub,channelId" with
 * the first three echoed and channelId the check_chan_id of the channel shown, -1 when none is
 * seen (no frame, a header that does not match its cipher, no bound box, or a box showing no
 * channel of the list).
 */
public final class CheckInSvc {
	private static final Charset LATIN1 = Charset.forName("ISO-8859-1");
	/** The key of the cipher, as the app (com.up.DetectTV) holds it. */
	private static final String KEY = "YOUR_MD5_KEY";
	private static final byte[] BLANKED = { ' ', '\r', '\n', 0x0b, '\f' };

	private final ServerSocket socket;
	private final Store store;
	private final Function<String, String> shown;

	/**
	 * Starts the service on a free port; shown gives the service id a box (by stb_user_id) is
	 * showing, or null.
	 */
	public CheckInSvc(Store store, Function<String, String> shown) throws IOException {
		this.store = store;
		this.shown = shown;
		socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(this::serve, "check-in service");
		accept.setDaemon(true);
		accept.start();
	}

	/** The service base that AppConfig.CHECKIN_SVC_URL takes. */
	public String url() {
		return "http://127.0.0.1:" + socket.getLocalPort() + "/CheckInSvc/service";
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket client = socket.accept()) {
				InputStream in = client.getInputStream();
				Map<String, String> headers = new HashMap<String, String>();
				String line = line(in);
				boolean stream = line.startsWith("POST /CheckInSvc/service/query/channel/stream ");
				while (!(line = line(in)).isEmpty()) {
					int colon = line.indexOf(':');
					headers.put(line.substring(0, colon).toLowerCase(), line.substring(colon + 1).replaceFirst("^ ", ""));
				}
				byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0").trim())];
				for (int read = 0, n = 0; read < body.length && n >= 0; read += n) {
					n = in.read(body, read, body.length - read);
				}
				byte[] answer = stream ? answer(headers, body).getBytes(LATIN1) : new byte[0];
				OutputStream out = client.getOutputStream();
				out.write(((stream ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/plain\r\nContent-Length: "
						+ answer.length + "\r\nConnection: close\r\n\r\n").getBytes(LATIN1));
				out.write(answer);
				out.flush();
			} catch (IOException e) {
				if (!socket.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private String answer(Map<String, String> headers, byte[] body) throws IOException {
		Call call = Call.parse("POST", "query/channel/stream", null, headers.get("content-type"), new ByteArrayInputStream(body));
		byte[] desc = desc(headers.get("sl_up_data_desc"), headers.get("sl_up_data_desc_cipher"));
		ByteBuffer header = ByteBuffer.wrap(desc == null ? new byte[32] : desc).order(ByteOrder.LITTLE_ENDIAN);
		int user = header.getInt(0);
		List<JSONObject> boxes = store.bindings(user);
		String serviceId = call.file("data") == null || desc == null || boxes.isEmpty() ? null
				: shown.apply(boxes.get(boxes.size() - 1).getString("stb_user_id"));
		JSONObject seen = serviceId == null ? null : new Epg(store).channelByServiceId(serviceId);
		long channel = seen == null ? -1 : seen.getLongValue("check_chan_id");
		return user + "," + header.getInt(4) + "," + header.getInt(8) + "," + channel;
	}

	/** The 32 bytes of the header that match the cipher, or null. */
	private static byte[] desc(String text, String cipher) throws IOException {
		if (text == null || cipher == null) {
			return null;
		}
		byte[] bytes = Arrays.copyOf(text.getBytes(LATIN1), 32);
		List<Integer> spaces = new ArrayList<Integer>();
		for (int i = 0; i < bytes.length && spaces.size() < 6; i++) {
			if (bytes[i] == ' ') {
				spaces.add(i);
			}
		}
		for (int tried = 0; tried < Math.pow(BLANKED.length, spaces.size()); tried++) {
			for (int i = 0, rest = tried; i < spaces.size(); i++, rest /= BLANKED.length) {
				bytes[spaces.get(i)] = BLANKED[rest % BLANKED.length];
			}
			StringBuilder signed = new StringBuilder();
			for (byte b : bytes) {
				signed.append(b);
			}
			try {
				byte[] md5 = MessageDigest.getInstance("MD5").digest((signed + KEY).getBytes("UTF-8"));
				if (String.format("%032x", new BigInteger(1, md5)).equals(cipher.trim())) {
					return bytes;
				}
			} catch (NoSuchAlgorithmException e) {
				throw new IOException(e);
			}
		}
		return null;
	}

	/** One header line, CR LF cut off, its bytes as ISO-8859-1 characters. */
	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) >= 0 && b != '\n') {
			line.write(b);
		}
		String text = new String(line.toByteArray(), LATIN1);
		return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
	}
}
