package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes by backend, method and path. A pattern is the path after the backend's prefix, with
 * {name} for a segment the handler reads from call.params, e.g. "users/{id}". Literal routes are
 * tried before patterns of the same length, whatever the order they were added in.
 */
final class Router {

    interface Handler {
        Reply handle(Call call);
    }

    private static final class Route {
        final String api;
        final String method;
        final List<String> segments;
        final Handler handler;

        Route(String api, String method, String pattern, Handler handler) {
            this.api = api;
            this.method = method;
            this.segments = Arrays.asList(pattern.split("/"));
            this.handler = handler;
        }

        boolean literal() {
            for (String s : segments) {
                if (s.startsWith("{")) {
                    return false;
                }
            }
            return true;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    void add(String api, String method, String pattern, Handler handler) {
        Route route = new Route(api, method, pattern, handler);
        if (route.literal()) {
            routes.add(0, route);
        } else {
            routes.add(route);
        }
    }

    /**
     * The handler added for exactly this api, method and pattern, or null: lets a later route
     * take over a path and pass on the calls it does not serve.
     */
    Handler handler(String api, String method, String pattern) {
        for (Route route : routes) {
            if (route.api.equals(api) && route.method.equals(method) && route.segments.equals(Arrays.asList(pattern.split("/")))) {
                return route.handler;
            }
        }
        return null;
    }

    /** The handler for this call, with call.params filled; null when no route matches. */
    Handler find(Call call) {
        for (Route route : routes) {
            if (route.api.equals(call.api) && route.method.equals(call.method)
                    && route.segments.size() == call.segments.size() && matches(route, call)) {
                return route.handler;
            }
        }
        return null;
    }

    private static boolean matches(Route route, Call call) {
        call.params.clear();
        for (int i = 0; i < route.segments.size(); i++) {
            String want = route.segments.get(i);
            String got = call.segments.get(i);
            if (want.startsWith("{") && want.endsWith("}")) {
                call.params.put(want.substring(1, want.length() - 1), got);
            } else if (!want.equals(got)) {
                return false;
            }
        }
        return true;
    }
}
