package gameserver;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the game's server, which is not rebuilt here. It answers a push sync (/push) with the
 * pushes in stubs/server/push.json and takes reports (/report) and analytics uploads (/analytics),
 * keeping each request as "path?body" in received. Start it from the project root with
 * java stubs/server/gameserver/GameServer.java; it listens on localhost:18765, the app's server_url setting.
 */
public class GameServer {

	public static final List<String> received = new CopyOnWriteArrayList<String>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			received.add(path + "?" + new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
			byte[] answer = path.equals("/push") ? Files.readAllBytes(Paths.get("stubs/server/push.json"))
					: "{\"status\":1}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		return server;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		start(18765);
		System.out.println("game server stand-in on http://localhost:18765");
	}
}
