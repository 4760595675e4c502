/*
 * Stage contract for ThreadMethodHandler: prepare the request, do the work on a worker thread,
 * handle the response, and report errors with a stage code 1 to 3.
 */
package elvofen.applib;

import android.content.Context;

import java.util.Map;

public interface IThreadMethodCallback {

    public Context getContext();

    public void callBefore(Map<String, Object> request) throws Exception;

    public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception;

    public void callAfter(Map<String, Object> response) throws Exception;

    public void onException(int errorMethod, Exception exception);

}
