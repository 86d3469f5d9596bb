/*
 * Stands in for the app's backends, whose hosts can't be reached here: the shop REST API
 * (common/HttpStore, http(s)://<shop>/rest/ and /<lang>/rest/), the community API
 * (common/HttpDjiPlus, https://<community>/<lang>/api/v1/) and the photo site
 * (HttpDjiPlus.SKY_PIXEL_DOMAIN, /api/...). The app's requests arrive here with only the host
 * replaced; Call strips the backend's prefix and Router picks the route by method and path.
 * Every reply is computed from the request and the in-memory State, which starts from seed.json.
 * JDK HttpServer, loopback only.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService executor;
    private final State state;
    private final Router router = new Router();
    private boolean verbose;
    private final WalletRoutes wallet;
    private final PhotoRoutes photos;

    private StubServer(int port) throws IOException {
        state = new State(State.loadSeed());
        new StartRoutes(state).register(router);
        new AccountRoutes(state).register(router);
        TaskRoutes tasks = new TaskRoutes(state);
        tasks.register(router);
        new TaskPostRoutes(state, tasks).register(router);
        new MessageRoutes(state, tasks).register(router);
        new UserCenterRoutes(state, tasks).register(router);
        new HomeRoutes(state, tasks).register(router);
        photos = new PhotoRoutes(state).register(router);
        new FlyFieldRoutes(state, tasks).register(router);
        new NearbyRoutes(state, tasks).register(router);
        AddressRoutes addresses = new AddressRoutes(state).register(router);
        wallet = new WalletRoutes(state, tasks).register(router);
        ShopRoutes shop = new ShopRoutes(state).register(router);
        new OrderRoutes(state, shop, addresses, wallet).register(router);

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) throws IOException {
        StubServer stubServer = new StubServer(port);
        stubServer.server.start();
        return stubServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The code users/verify last sent to this phone, as the text message would show it. */
    public String getVerifyCode(String phone) {
        synchronized (state) {
            return state.verifyCodes.get(phone);
        }
    }

    /** The shop's back office credits (or with cents < 0 debits) the user's store credit. */
    public void grantCredit(String email, int cents, boolean pending) {
        synchronized (state) {
            wallet.grantCredit(state.userByEmail(email), cents, pending);
        }
    }

    /** The system grants the user coins. */
    public void grantCoins(String email, int amount, boolean pending) {
        synchronized (state) {
            wallet.grantCoins(state.userByEmail(email), amount, pending);
        }
    }

    /** Every feedback posted so far, as a JSON array. */
    public String getFeedbacks() {
        synchronized (state) {
            return GSON.toJson(wallet.feedbacks);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Call call = new Call(exchange);
            Router.Handler handler = router.find(call);
            if (handler == null && photos.isPicture(call)) {
                handler = photos::picture;
            }
            if (handler == null) {
                reply = Reply.error(404, Reply.NOT_FOUND, "No such endpoint: " + call.method + " " + call.api + " " + call.path);
            } else {
                synchronized (state) {
                    reply = handler.handle(call);
                }
            }
        } catch (Reply.Failure failure) {
            reply = failure.reply;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = Reply.error(400, Reply.INVALID, "Malformed request body: " + e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.error(500, Reply.INVALID, String.valueOf(e));
        }

        if (verbose) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
        }
        byte[] bytes = reply.bytes != null ? reply.bytes : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.bytes != null ? reply.type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** Runs the server until killed: optional port argument (default: any free port). */
    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        stubServer.verbose = true;
        System.out.println("Stand-in backend listening on http://127.0.0.1:" + stubServer.getPort() + "/");
    }
}
