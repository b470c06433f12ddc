package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app store's details page, on 127.0.0.1:
 * java stubs/store/MarketStandIn.java PORT PACKAGE VERSION [PACKAGE VERSION ...]
 * It answers /store/apps/details?id=PACKAGE with a page marking the version
 * itemprop="softwareVersion", and 404 for a package it does not hold.
 */
public class MarketStandIn {

	public static void main(String[] args) throws IOException {
		final Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i + 1 < args.length; i += 2) {
			versions.put(args[i], args[i + 1]);
		}
		HttpServer server = HttpServer.create(
				new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/store/apps/details", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String version = query == null ? null
						: versions.get(query.replaceFirst("^id=", ""));
				byte[] page = ("<html><body><div itemprop=\"softwareVersion\"> " + version
						+ " </div></body></html>").getBytes("UTF-8");
				if (version == null) {
					exchange.sendResponseHeaders(404, -1);
				} else {
					exchange.sendResponseHeaders(200, page.length);
					OutputStream body = exchange.getResponseBody();
					body.write(page);
				}
				exchange.close();
			}
		});
		server.start();
	}
}
