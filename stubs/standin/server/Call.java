package standin.server;

/**
 * Stand-in for the back-end server's view of one 1103 request: its header, the server, and the
 * user that its ELVOFEN_TOKEN belongs to.
 */
public final class Call {

    public final StandInServer server;
    public final Wire.Frame request;

    Call(StandInServer server, Wire.Frame request) {
        this.server = server;
        this.request = request;
    }

    public String param(String key) {
        return request.get(key);
    }

    /** The logged-in user's id, or null when the token is empty or unknown. */
    public String userIdOrNull() {
        return server.userOfToken(request.get("ELVOFEN_TOKEN"));
    }

    /** The logged-in user's id; an unknown token answers SucceedFlag 2 (not logged in). */
    public String userId() throws Fault {
        String userId = userIdOrNull();
        if (userId == null)
            throw new Fault(2, "用户未登录或登录已过期！");
        return userId;
    }
}
