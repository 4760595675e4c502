/*
 * Listener interface whose single method receives a DbExecutor as the event source.
 */
package elvofen.applib.db;

import java.util.EventListener;

public interface ExecuteEventListener extends EventListener {
    void handleResult(DbExecutor source);
}
