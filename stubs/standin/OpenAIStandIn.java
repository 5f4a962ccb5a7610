// Stand-in for the OpenAI service, which is out of reach here: an HTTP proxy that answers CONNECT, then
// speaks TLS as api.openai.com with the javax.net.ssl.keyStore and answers from the request's last message.
package standin;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class OpenAIStandIn {

    private static final ObjectMapper MAPPER = new ObjectMapper().disable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }

    /**
     * Serves one connection after another on port (0 for a free one).
     */
    public static ServerSocket start(int port) throws IOException {
        ServerSocket server = new ServerSocket(port);
        new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
        return server;
    }

    private static void serve(Socket socket) throws Exception {
        skipHead(socket.getInputStream());
        socket.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
        SSLSocket tunnel = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket(socket, null, 0, true);
        tunnel.setUseClientMode(false);
        skipHead(tunnel.getInputStream());
        JsonNode messages = MAPPER.readTree(tunnel.getInputStream()).path("messages");
        String answer = "You asked: " + messages.path(messages.size() - 1).path("content").asText();
        byte[] body = MAPPER.writeValueAsBytes(
                Map.of("choices", List.of(Map.of("message", Map.of("role", "assistant", "content", answer)))));
        tunnel.getOutputStream().write(("HTTP/1.1 200 OK\r\nConnection: close\r\nContent-Length: " + body.length
                + "\r\n\r\n").getBytes());
        tunnel.getOutputStream().write(body);
    }

    /**
     * Reads a request's head, byte by byte so that nothing after it is taken.
     */
    private static void skipHead(InputStream in) throws IOException {
        for (int last = 0, c = 0; last != 0x0D0A0D0A && c != -1; last = last << 8 | c) {
            c = in.read();
        }
    }
}
