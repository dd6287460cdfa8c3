/* Stand-in for the SDK's login server, which can't be had here: accepts a login whose uid and session are both given. */
package com.garlaria.sdk.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/login", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String uid = field(body, "uid");
			String session = field(body, "session");
			String reply = uid.isEmpty() || session.isEmpty()
					? "{\"code\":1,\"msg\":\"uid or session is empty\"}"
					: "{\"code\":0,\"data\":{\"user_id\":\"mi_" + uid + "\",\"token\":\""
							+ Integer.toHexString((uid + ":" + session).hashCode()) + "\"}}";
			byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String field(String json, String key) {
		Matcher matcher = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
		return matcher.find() ? matcher.group(1) : "";
	}

	/** Runs the server on the port given: 8765 as garlariaGame.ini's login_url names. */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
