package standin.server;

/**
 * Stand-in for the back-end server's business errors: a handler throws it to answer with
 * SucceedFlag = flag (1 for a business error, 2 for "not logged in") and ErrorMsg = message.
 */
public final class Fault extends Exception {

    public final int flag;

    public Fault(String message) {
        this(1, message);
    }

    public Fault(int flag, String message) {
        super(message);
        this.flag = flag;
    }
}
