/*
 * Callback that receives the CommClient an event concerns.
 */
package elvofen.applib.hsclient;

import java.util.EventListener;

public interface ClientEventListener extends EventListener {
    void handleEvent(CommClient client);
}
