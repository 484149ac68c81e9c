// Stands in for the online scores server that GameActivity.fetchTopScores/fetchRecentScores POST
// to: answers POST /scores/gamescore_swp_fr_an_v1.php with the name, score and level lines of the
// file it is given, at most "count" entries. Run it with
//   java scores.ScoresServer <port> <file>
// and point the game at it with -Dscores.url=http://127.0.0.1:<port>/scores/
package scores;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class ScoresServer {

    /** Starts serving on the loopback address; port 0 picks a free port. */
    public static HttpServer start(int port, File file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scores/gamescore_swp_fr_an_v1.php", exchange -> {
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                exchange.close();
                return;
            }
            List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
            int limit = lines.size();
            String query = exchange.getRequestURI().getQuery();
            for (String param : query == null ? new String[0] : query.split("&")) {
                if (param.startsWith("count=")) {
                    limit = Integer.parseInt(param.substring(6)) * 3;
                }
            }
            byte[] body = String.join("\n", lines.subList(0, Math.min(limit, lines.size())))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Scores at http://127.0.0.1:" + server.getAddress().getPort() + "/scores/");
    }
}
