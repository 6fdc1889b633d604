// Stand-in for the chat hub (test scope): the SignalR JSON hub protocol over a WebSocket at
// http://127.0.0.1:18082/chathub. "ReturnUuidChatGroup" puts the caller in a new group and returns
// its id; "SendMessageAsync"(text) is relayed to every connection of the caller's group as the
// client method "SendMessageAsync"(sender, text).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.ByteString;

public final class ChatHubStub {
    private static final String RS = "\u001e";
    private final MockWebServer server = new MockWebServer();
    private final Map<WebSocket, String> groups = new ConcurrentHashMap<>();
    private final ScheduledExecutorService pings = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "ChatHubStub-ping");
        t.setDaemon(true);
        return t;
    });

    private static ChatHubStub running;

    /** Starts the hub once per process; later calls return the running one. */
    public static synchronized ChatHubStub start() {
        if (running != null) return running;
        ChatHubStub hub = new ChatHubStub();
        hub.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = Objects.requireNonNull(request.getPath());
                // Any HTTP method gets the negotiate reply here, though an ASP.NET Core SignalR
                // server accepts only POST for it; the token also repeats the connection id, where
                // negotiate version 1 gives a separate one.
                if (path.startsWith("/chathub/negotiate")) {
                    String id = UUID.randomUUID().toString();
                    return new MockResponse().setHeader("Content-Type", "application/json").setBody(
                        "{\"connectionId\":\"" + id + "\",\"connectionToken\":\"" + id + "\",\"negotiateVersion\":1,"
                            + "\"availableTransports\":[{\"transport\":\"WebSockets\",\"transferFormats\":[\"Text\",\"Binary\"]}]}");
                }
                if (path.startsWith("/chathub")) return new MockResponse().withWebSocketUpgrade(hub.new Connection());
                return new MockResponse().setResponseCode(404);
            }
        });
        try {
            hub.server.start(InetAddress.getByName("127.0.0.1"), StubServer.hubPort());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        running = hub;
        // The client drops a connection that hears nothing for 30 s.
        hub.pings.scheduleAtFixedRate(() -> hub.groups.keySet().forEach(ws -> ws.send("{\"type\":6}" + RS)), 10, 10, TimeUnit.SECONDS);
        return hub;
    }

    public void stop() throws IOException {
        pings.shutdownNow();
        server.shutdown();
    }

    private final class Connection extends WebSocketListener {
        private boolean handshaken;

        @Override
        public void onOpen(WebSocket ws, Response response) {
            groups.put(ws, "");
        }

        @Override
        public void onMessage(WebSocket ws, ByteString bytes) { // the Java client sends binary frames
            onMessage(ws, bytes.utf8());
        }

        @Override
        public void onMessage(WebSocket ws, String text) {
            for (String frame : text.split(RS)) {
                if (frame.isEmpty()) continue;
                // Any first frame counts as the handshake: its protocol and version are never read
                // and "{}" always answers, while a SignalR server rejects an unsupported protocol
                // with a handshake error.
                if (!handshaken) { // {"protocol":"json","version":1}
                    handshaken = true;
                    ws.send("{}" + RS);
                    continue;
                }
                JsonObject message = JsonParser.parseString(frame).getAsJsonObject();
                // Stream invocations (type 4) and cancels (type 5) are dropped here with no reply,
                // whereas a SignalR server streams results back for them.
                if (message.get("type").getAsInt() == 1) invoke(ws, message);
                else if (message.get("type").getAsInt() == 7) ws.close(1000, null);
            }
        }

        private void invoke(WebSocket ws, JsonObject message) {
            String target = message.get("target").getAsString();
            JsonArray args = message.getAsJsonArray("arguments");
            JsonElement result = null;
            if (target.equals("ReturnUuidChatGroup")) {
                String group = UUID.randomUUID().toString();
                groups.put(ws, group);
                result = JsonParser.parseString("\"" + group + "\"");
            } else if (target.equals("SendMessageAsync") && args.size() > 0) {
                String group = groups.get(ws);
                JsonObject relay = new JsonObject();
                relay.addProperty("type", 1);
                relay.addProperty("target", "SendMessageAsync");
                JsonArray relayArgs = new JsonArray();
                relayArgs.add(group);
                relayArgs.add(args.get(args.size() - 1));
                relay.add("arguments", relayArgs);
                groups.forEach((other, g) -> {
                    if (other == ws || (!group.isEmpty() && g.equals(group))) other.send(relay + RS);
                });
            }
            if (message.has("invocationId")) {
                JsonObject completion = new JsonObject();
                completion.addProperty("type", 3);
                completion.add("invocationId", message.get("invocationId"));
                if (result != null) completion.add("result", result);
                else if (!target.equals("SendMessageAsync")) completion.addProperty("error", "Unknown hub method " + target);
                ws.send(completion + RS);
            }
        }

        @Override
        public void onClosing(WebSocket ws, int code, String reason) {
            groups.remove(ws);
            ws.close(1000, null);
        }

        @Override
        public void onFailure(WebSocket ws, Throwable t, Response response) {
            groups.remove(ws);
        }
    }
}
