/*
 * Stand-in for the Soulmate app's web API (http://api.example/soulmateapp/App/ and
 * http://backend.example/soulmateapp/App/), for local runs and tests. The app reaches it through
 * the JVM proxy settings http.proxyHost=127.0.0.1 / http.proxyPort=<port>. State is kept in memory,
 * seeded from seed.json; one-time codes are printed on the console (it stands in for the SMS
 * gateway too).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The HTTP side: parses each call, hands it to Api under one lock, and serves uploaded photos.
 * Tests use start, getPort, stop and the two read-only looks at the state.
 */
public class StandInServer {

	private static final String PREFIX = "/soulmateapp/App/";

	private final HttpServer server;
	private final ExecutorService executor;
	private final State state;
	private final Api api;

	private StandInServer(HttpServer server, State state) {
		this.server = server;
		this.state = state;
		this.api = new Api(state);
		this.executor = Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		});
		server.createContext("/", this::handle);
		server.setExecutor(executor);
	}

	/** Starts a server with a fresh state from seed.json on the port (0 = any free port). */
	public static StandInServer start(int port) {
		try {
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
			JSONObject seed = Json.parse(readSeed());
			StandInServer s = new StandInServer(http, new State(seed));
			s.replayEvents(seed.optJSONArray("events"));
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** The stored record of a member, by email, id or matrimony id (live view), or null. */
	public JSONObject member(String emailOrIdOrMatrimonyId) {
		synchronized (state) {
			return state.find(emailOrIdOrMatrimonyId);
		}
	}

	/** The last one-time code sent to the phone, or null. */
	public String lastOtp(String phone) {
		synchronized (state) {
			return state.lastOtps.get(phone);
		}
	}

	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer s = start(port);
		System.out.println("Soulmate stand-in server on 127.0.0.1:" + s.getPort()
				+ " (app side: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort() + ")");
	}

	/** seed.json from the classpath root, else from stubs/server/ under the working directory. */
	private static String readSeed() throws IOException {
		try (InputStream in = StandInServer.class.getResourceAsStream("/seed.json")) {
			if (in != null) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
		Path file = Paths.get("stubs", "server", "seed.json");
		return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
	}

	/** Plays the seed's "events" (interests, answers, mails, photo requests, shortlists, views) into the state. */
	private void replayEvents(JSONArray events) {
		long now = State.now();
		for (int i = 0; events != null && i < events.length(); i++) {
			JSONObject e = events.optJSONObject(i);
			JSONObject from = state.find(e.optString("from"));
			JSONObject to = state.find(e.optString("to"));
			long date = now - e.optLong("days_ago") * 86400L + i;
			long answered = now - e.optLong("answer_days_ago") * 86400L + i;
			switch (e.optString("kind")) {
				case "interest":
				case "photo_request":
					boolean interest = e.optString("kind").equals("interest");
					String kind = interest ? "interest" : "photo";
					JSONObject req = state.addRequest(kind, from, to, date);
					state.addItem(e.optString("kind"), interest ? null : State.profilePhoto(to).isEmpty() ? "add_photo_request" : "photo_request",
							from, to, "", date);
					if (e.has("answer")) {
						boolean accept = e.optString("answer").equals("accept");
						Json.put(req, "status", accept ? "accepted" : "declined");
						state.addItem(kind + (accept ? "_accept" : "_decline"), null, to, from, "", answered);
					}
					break;
				case "mail":
					state.addItem("mail", null, from, to, e.optString("text"), date);
					break;
				case "shortlist":
					state.shortlists.put(State.key(from, to), date);
					break;
				case "view":
					state.views.put(State.key(from, to), date);
					break;
				default:
					throw new IllegalStateException("Unknown seed event " + e);
			}
		}
	}

	// ---- HTTP ----------------------------------------------------------------------------------

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path == null || !path.startsWith(PREFIX)) {
				send(ex, 404, "application/json; charset=utf-8", bytes(Api.error("Unknown service.")));
				return;
			}
			String name = path.substring(PREFIX.length());
			if (name.startsWith("uploads/")) {
				byte[] image;
				synchronized (state) {
					image = state.uploads.get(name.substring("uploads/".length()));
				}
				if (image == null) {
					send(ex, 404, "application/json; charset=utf-8", bytes(Api.error("Photo not found.")));
				} else {
					send(ex, 200, contentType(name), image);
				}
				return;
			}
			Request r = parse(ex, name);
			JSONObject reply;
			synchronized (state) {
				reply = api.handle(r);
			}
			if (reply == null) {
				send(ex, 404, "application/json; charset=utf-8", bytes(Api.error("Unknown service.")));
			} else {
				send(ex, 200, "application/json; charset=utf-8", bytes(reply));
			}
		} catch (IllegalArgumentException e) {
			send(ex, 400, "application/json; charset=utf-8", bytes(Api.error("Bad request.")));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "application/json; charset=utf-8", bytes(Api.error("Something went wrong. Please try again.")));
		} finally {
			ex.close();
		}
	}

	private static byte[] bytes(JSONObject reply) {
		return reply.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String name) {
		String n = name.toLowerCase();
		if (n.endsWith(".png")) {
			return "image/png";
		}
		if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
			return "image/jpeg";
		}
		if (n.endsWith(".gif")) {
			return "image/gif";
		}
		if (n.endsWith(".webp")) {
			return "image/webp";
		}
		return "application/octet-stream";
	}

	/** Query parameters, then the JSON body (or form / multipart parts) over them; the token from header, query or body. */
	private static Request parse(HttpExchange ex, String name) throws IOException {
		JSONObject params = new JSONObject();
		decodeForm(ex.getRequestURI().getRawQuery(), params);
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Request r = new Request(ex.getRequestMethod().toUpperCase(), name, params);
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, boundary(type), r);
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				JSONObject json = Json.parse(text);
				java.util.Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					Json.put(params, key, json.opt(key));
				}
			} else {
				decodeForm(text, params);
			}
		}
		String token = ex.getRequestHeaders().getFirst("auth_token");
		if (token == null || token.trim().isEmpty()) {
			token = params.optString("auth_token", null);
		}
		r.token = token == null ? null : token.trim();
		return r;
	}

	private static void decodeForm(String raw, JSONObject into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			Json.put(into, key, value);
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			String p = part.trim();
			if (p.toLowerCase().startsWith("boundary=")) {
				String b = p.substring("boundary=".length());
				return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
			}
		}
		throw new IllegalArgumentException("no multipart boundary");
	}

	/** Text parts become params; parts with a filename become uploads. */
	private static void parseMultipart(byte[] body, String boundary, Request r) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
				end -= 2;
			} else if (end >= 1 && body[end - 1] == '\n') {
				end -= 1;
			}
			byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int split = indexOf(body, headerEnd, start);
			int dataStart = split + 4;
			if (split < 0 || split > end) {
				split = indexOf(body, "\n\n".getBytes(StandardCharsets.ISO_8859_1), start);
				dataStart = split + 2;
			}
			if (split >= 0 && split <= end) {
				String headers = new String(body, start, split - start, StandardCharsets.UTF_8);
				String field = headerParam(headers, "name");
				String fileName = headerParam(headers, "filename");
				byte[] data = java.util.Arrays.copyOfRange(body, Math.min(dataStart, end), end);
				if (fileName != null) {
					r.files.add(new Request.Upload(field, fileName, data));
				} else if (field != null) {
					Json.put(r.params, field, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') {
			i++;
		}
		if (i < b.length && b[i] == '\n') {
			i++;
		}
		return i;
	}

	private static String headerParam(String headers, String key) {
		for (String line : headers.split("\r?\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				String p = part.trim();
				if (p.toLowerCase().startsWith(key + "=")) {
					String v = p.substring(key.length() + 1);
					return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
				}
			}
		}
		return null;
	}

	private static int indexOf(byte[] hay, byte[] needle, int from) {
		outer:
		for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
			for (int j = 0; j < needle.length; j++) {
				if (hay[i + j] != needle[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
