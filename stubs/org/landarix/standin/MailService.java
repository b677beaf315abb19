/*
 * Stand-in for the mail web service that EmailScreen posts to (its address is the "mailservice"
 * setting). Nothing is mailed: it accepts the form post (version, type, username, password, to,
 * name, body; URL-encoded), answers 200 when every field is present and 400 otherwise, and
 * records each accepted mail in MAILS and, when a log file is given, as one line of its raw form.
 *
 * Run: java -cp target/classes org.landarix.standin.MailService [port [logfile]]
 * (port 8025 by default); then set mailservice=http://127.0.0.1:<port>/mail
 */
package org.landarix.standin;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public final class MailService {

	static final String[] FIELDS = { "version", "type", "username", "password", "to", "name", "body" };

	public static final List<Map<String, String>> MAILS = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/** Starts the service on 127.0.0.1 (port 0: any free port); log may be null. */
	public static HttpServer start(int port, final String log) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String form = read(exchange.getRequestBody());
			Map<String, String> mail = new HashMap<String, String>();
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					mail.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
			boolean complete = "POST".equals(exchange.getRequestMethod());
			for (String field : FIELDS)
				complete &= mail.containsKey(field);
			if (complete) {
				MAILS.add(mail);
				if (log != null) {
					try (Writer out = new FileWriter(log, true)) {
						out.write(form + "\n");
					}
				}
			}
			byte[] answer = (complete ? "OK" : "Bad Request").getBytes("UTF-8");
			exchange.sendResponseHeaders(complete ? 200 : 400, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;)
			bytes.write(buffer, 0, n);
		return new String(bytes.toByteArray(), "UTF-8");
	}

	public static void main(String[] args) throws IOException {
		int port = (args.length > 0) ? Integer.parseInt(args[0]) : 8025;
		HttpServer server = start(port, (args.length > 1) ? args[1] : null);
		System.out.println("Mail stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/mail");
	}
}
