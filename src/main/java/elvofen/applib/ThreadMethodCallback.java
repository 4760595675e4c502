/*
 * Base implementation of IThreadMethodCallback that stores a context and an arbitrary tag.
 * Subclasses must supply callMethod and may override the empty before and after hooks. By default,
 * errors from any stage are shown as a long toast when a context is set, and are dropped
 * otherwise.
 */
package elvofen.applib;

import android.content.Context;

import elvofen.applib.util.DialogUtil;
import elvofen.applib.util.StringUtil;

import java.util.Map;

public abstract class ThreadMethodCallback implements IThreadMethodCallback {

    private Context _context;
    /**
     * Opaque to this class; held for subclasses to use.
     */
    private Object _tag;

    public ThreadMethodCallback(Context context) {
        this(context, null);
    }

    public ThreadMethodCallback(Context context, Object tag) {
        setContext(context);
        setTag(tag);
    }

    @Override
    public Context getContext() {
        return _context;
    }

    public void setContext(Context value) {
        _context = value;
    }

    public Object getTag() {
        return _tag;
    }

    public void setTag(Object value) {
        _tag = value;
    }

    @Override
    public abstract void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception;

    @Override
    public void callBefore(Map<String, Object> request) throws Exception {
    }
    
    @Override
    public void callAfter(Map<String, Object> response) throws Exception {
    }

    @Override
    public void onException(int errorMethod, Exception exception) {
        if (_context != null) {
            DialogUtil.showLongToast(_context, StringUtil.getErrorMsg(exception));
        }
    }

}
