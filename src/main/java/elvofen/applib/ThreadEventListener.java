package elvofen.applib;

import java.util.EventListener;

//线程事件处理监听器
public interface ThreadEventListener extends EventListener {

    /**
     * Receives the ThreadReturnInfo of finished work.
     */
    void handleResult(ThreadReturnInfo info);

}
