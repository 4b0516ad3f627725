// Stand-in for the app's backend server (the real one can't be had): the HTTP server and dispatcher.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

/**
 * A small working replacement for the app's server: one JDK HttpServer on 127.0.0.1 (a free port
 * unless one is given). POST or GET /api/module/action goes to the handler registered for
 * "module/action" (see {@link #route}; each *Api class registers its module's paths); its fields
 * come from the query string and the body (urlencoded form, multipart/form-data or a JSON object).
 * Every call is recorded ({@link #calls()}). An unknown path gets {"code":"0","message":"unknown
 * path"} and a log line. GET /img/name (also /api/img/name, for image paths the app appends to
 * its API base, such as the over-bound picture of xmppuser/addMatchCommon) serves uploaded
 * images; other .png/.jpg names (the seed's logos and posters) get a plain square in a colour
 * taken from the name, dated (Last-Modified) from the server's start; HEAD answers the headers
 * alone (the app's splash picture, app_homepage/index.jpg, is checked that way). Binding a box
 * registers XMPP accounts and pairs rosters through the hooks {@link #setXmppAccounts} and
 * {@link #setXmppPairing}.
 */
public final class BackendServer {
	/** Answers one call from the request and the store. */
	public interface Handler {
		Reply handle(Call call) throws Exception;
	}

	private final HttpServer http;
	private final Store store;
	/** When the server started, in whole seconds as HTTP dates have them: the date of the seed's pictures. */
	private final long started = System.currentTimeMillis() / 1000 * 1000;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final List<Call> calls = new CopyOnWriteArrayList<Call>();
	private volatile XmppAccounts xmppAccounts;
	private volatile XmppPairing xmppPairing;

	private BackendServer(HttpServer http) {
		this.http = http;
		this.store = new Store(rootUrl() + "img/");
	}

	/** Starts a server on a free port. */
	public static BackendServer start() throws IOException {
		return start(0);
	}

	/** Starts a server on the given port (0: a free one). */
	public static BackendServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		final BackendServer server = new BackendServer(http);
		RegisterApi.install(server);
		XmppUserApi.install(server);
		VariableApi.install(server);
		SystemApi.install(server);
		ControllerApi.install(server);
		MainPageApi.install(server);
		ProgApi.install(server);
		VodApi.install(server);
		GoodsApi.install(server);
		AddressApi addresses = AddressApi.install(server);
		ShopApi.install(server, addresses);
		FriendApi.install(server);
		ShareApi.install(server);
		PersonalApi.install(server, CouponApi.install(server, addresses));
		RouletteApi.install(server);
		LotteryApi.install(server);
		CoinApi.install(server);
		TvCheckApi.install(server);
		SimilarBuyApi.install(server);
		StbApi.install(server);
		ProgramApi.install(server);
		ReserveApi.install(server);
		CommentApi.install(server);
		SearchApi.install(server);
		ProgramLotteryApi.install(server);
		AccountApi.install(server);
		OnDemandApi.install(server);
		VoteApi.install(server);
		PlayerApi.install(server);
		OcsgApi.install(server);
		http.createContext("/", exchange -> server.serve(exchange));
		// The dispatcher thread inherits daemon status from the thread that starts it, so a test
		// that never calls stop() does not keep its JVM alive.
		Thread starter = new Thread(http::start, "backend-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return server;
	}

	/** "http://127.0.0.1:port/api/", the API base the app's clients append module/action to. */
	public String baseUrl() {
		return rootUrl() + "api/";
	}

	private String rootUrl() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
	}

	public void stop() {
		http.stop(0);
	}

	public Store store() {
		return store;
	}

	/** Where binds register XMPP accounts; null (the default): nowhere. */
	public void setXmppAccounts(XmppAccounts accounts) {
		xmppAccounts = accounts;
	}

	XmppAccounts xmppAccounts() {
		return xmppAccounts;
	}

	/** What pairs a bound box and phone on the XMPP server; null (the default): nothing. */
	public void setXmppPairing(XmppPairing pairing) {
		xmppPairing = pairing;
	}

	XmppPairing xmppPairing() {
		return xmppPairing;
	}

	/** Every call so far, oldest first. */
	public List<Call> calls() {
		return new ArrayList<Call>(calls);
	}

	/** The calls to one path ("module/action"), oldest first. */
	public List<Call> calls(String path) {
		List<Call> result = new ArrayList<Call>();
		for (Call call : calls) {
			if (call.path().equals(path)) {
				result.add(call);
			}
		}
		return result;
	}

	/** Registers the handler of a path ("module/action"). */
	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			Reply reply;
			if (path.startsWith("/img/") || path.startsWith("/api/img/")) {
				reply = image(path.substring(path.indexOf("/img/") + "/img/".length()));
			} else {
				reply = dispatch(exchange, path.startsWith("/api/") ? path.substring("/api/".length()) : path);
			}
			byte[] body = reply.body();
			exchange.getResponseHeaders().set("Content-Type", reply.contentType());
			if (reply.lastModified > 0) {
				exchange.getResponseHeaders().set("Last-Modified", DateTimeFormatter.RFC_1123_DATE_TIME
						.format(Instant.ofEpochMilli(reply.lastModified).atOffset(ZoneOffset.UTC)));
			}
			boolean head = "HEAD".equals(exchange.getRequestMethod());
			exchange.sendResponseHeaders(reply.status, head ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			if (!head) {
				out.write(body);
			}
			out.close();
		} finally {
			exchange.close();
		}
	}

	private Reply dispatch(HttpExchange exchange, String path) throws IOException {
		Call call = Call.parse(exchange.getRequestMethod(), path, exchange.getRequestURI().getRawQuery(),
				exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody());
		call.headers = exchange.getRequestHeaders();
		calls.add(call);
		Handler handler = routes.get(path);
		if (handler == null) {
			System.err.println("[backend] unknown path: " + call);
			return Reply.fail("unknown path");
		}
		call.handled = true;
		try {
			synchronized (store) {
				return handler.handle(call);
			}
		} catch (Exception e) {
			System.err.println("[backend] " + call + " failed:");
			e.printStackTrace();
			return Reply.fail(String.valueOf(e)).status(500);
		}
	}

	private Reply image(String name) throws IOException {
		byte[] bytes = store.image(name);
		String lower = name.toLowerCase();
		boolean png = lower.endsWith(".png");
		long lastModified = 0;
		if (bytes == null && (png || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))) {
			BufferedImage square = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			int rgb = (name.hashCode() & 0xffffff) | 0x404040;
			for (int y = 0; y < 96; y++) {
				for (int x = 0; x < 96; x++) {
					square.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(square, png ? "png" : "jpg", out);
			bytes = out.toByteArray();
			lastModified = started;
		}
		if (bytes == null) {
			return Reply.raw("text/plain", ("no image " + name).getBytes("UTF-8")).status(404);
		}
		return Reply.raw(png ? "image/png" : "image/jpeg", bytes).lastModified(lastModified);
	}

	/**
	 * Runs a server for manual use: prints the API base URL and keeps running. Optional argument:
	 * the port. With -Dstandin.xmpp.script=<path of stubs/xmpp/prosody.sh>, binds register their
	 * XMPP accounts on the prosody that script started.
	 */
	public static void main(String[] args) throws Exception {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		String script = System.getProperty("standin.xmpp.script");
		if (script != null && !script.isEmpty()) {
			server.setXmppAccounts(XmppAccounts.prosody(script));
		}
		System.out.println(server.baseUrl());
		Thread.currentThread().join();
	}
}
