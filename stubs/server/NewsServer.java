/*
 * Stand-in for the game's web server, which serves the news list the client's loading screen
 * shows (news.ws). It listens on 127.0.0.1 only and serves text of its own.
 */
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Answers GET /news.ws (any query) with the news list as the client reads it: three lines per
 * entry, its title, body and footer.
 */
public class NewsServer {

   /** The stand-in's own news: one entry. */
   static final String NEWS = "Stand-in server\n"
         + "This client is running against the stand-in server on this machine.\n"
         + "Served by the stand-in\n";

   static HttpServer start(StandInServer owner, int port) throws IOException {
      HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
      http.createContext("/news.ws", exchange -> {
         owner.trace("news request " + exchange.getRequestURI());
         byte[] body = NEWS.getBytes(StandardCharsets.ISO_8859_1);
         exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
         exchange.sendResponseHeaders(200, body.length);
         try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
         }
      });
      http.start();
      owner.log("news on " + http.getAddress());
      return http;
   }
}
