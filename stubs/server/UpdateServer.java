// 代替培训网站的版本更新服务器, 只听本机回环地址: java stubs/server/UpdateServer.java <port> <latest version> <apk file>
// 参数 version 为最新版本时回答 "0", 否则回答 IsUpdate, AppUpdateInfo, DownPath; /app.apk 为安装包
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class UpdateServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), args[1], Files.readAllBytes(Paths.get(args[2])));
        System.out.println("update server on http://127.0.0.1:" + server.getAddress().getPort() + "/exam/app_update.app");
    }

    public static HttpServer start(int port, String latestVersion, byte[] apk) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        String downPath = "http://127.0.0.1:" + server.getAddress().getPort() + "/app.apk";
        String update = "{\"IsUpdate\":\"1\",\"AppUpdateInfo\":\"<p>最新版本 " + latestVersion + "</p>\",\"DownPath\":\"" + downPath + "\"}";
        server.createContext("/exam/app_update.app", exchange -> send(exchange,
                (("version=" + latestVersion).equals(exchange.getRequestURI().getQuery()) ? "0" : update).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app.apk", exchange -> send(exchange, apk));
        server.start();
        return server;
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
