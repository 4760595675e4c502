package standin.server;

import elvofen.applib.db.EDbConverter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the back-end server's remote invoke (ServiceNo 1103, FuncNo 2002; §2.3, §2.4): a
 * registry of handlers keyed by service, method and argument types. The arguments arrive
 * decoded and converted to the declared types; the handler's return value goes back through
 * EDbConverter (null gives "", for calls whose caller checks only the flag).
 *
 * Argument types are written short, as in docs/server.md §3: I16, I32, I64, B, F, D, S, DT, BY,
 * G, TBL, e.g. add("SysMessageService", "SendMobileCheckCodeForApp", "I32,I32,S", handler).
 */
public final class Invoker {

    public interface Handler {
        Object handle(Call call, Object[] args) throws Exception;
    }

    private static final String[][] TYPES = {
            {"System.Int16", "I16", "00 02 03 04 05"},
            {"System.Int32", "I32", "00 02 03 04 05"},
            {"System.Int64", "I64", "00 02 03 04 05"},
            {"System.Boolean", "B", "00 01"},
            {"System.Single", "F", "00 02 03 04 05 06 07"},
            {"System.Double", "D", "00 02 03 04 05 06 07"},
            {"System.String", "S", "00 10"},
            {"System.DateTime", "DT", "00 08"},
            {"System.Byte[]", "BY", "00 11"},
            {"System.Guid", "G", "00 09"},
            {"Elvofen.DataEntity.EmsDataTable", "TBL", "00 20"},
    };

    private final Map<String, Handler> _handlers = new HashMap<String, Handler>();

    public void add(String service, String method, String argTypes, Handler handler) {
        _handlers.put(service + "." + method + "(" + argTypes + ")", handler);
    }

    Object invoke(Call call) throws Exception {
        String[] types = call.param("ArgTypeStrs").length() == 0 ? new String[0] : call.param("ArgTypeStrs").split("\\|");
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < types.length; i++) {
            types[i] = shortName(types[i]);
            key.append(i > 0 ? "," : "").append(types[i]);
        }
        String name = call.param("ServiceTypeName") + "." + call.param("Method") + "(" + key + ")";
        Handler handler = _handlers.get(name);
        if (handler == null) {
            System.out.println("[stand-in] no handler for " + name);
            throw new Fault("服务方法不存在：" + name);
        }
        String body = new String(call.request.body, StandardCharsets.UTF_8);
        Object[] args = new Object[types.length];
        if (!split(body.split("\\|", -1), 0, types, 0, args))
            throw new Fault("参数格式错误：" + name);
        return handler.handle(call, args);
    }

    private static String shortName(String type) {
        for (String[] t : TYPES)
            if (t[0].equals(type))
                return t[1];
        return type;
    }

    /**
     * Regroups the pieces of the body into the arguments: a string argument may have held '|',
     * so it may span several pieces; every other argument is one piece of a code its type takes.
     */
    private static boolean split(String[] pieces, int p, String[] types, int a, Object[] args) {
        if (a == types.length)
            return p == pieces.length || (types.length == 0 && pieces.length == 1 && pieces[0].isEmpty());
        int maxSpan = "S".equals(types[a]) ? pieces.length - p - (types.length - a - 1) : 1;
        StringBuilder text = new StringBuilder();
        for (int span = 1; span <= maxSpan && p + span <= pieces.length; span++) {
            if (span > 1)
                text.append('|');
            text.append(pieces[p + span - 1]);
            Object value;
            try {
                value = decode(text.toString(), types[a]);
            } catch (Exception ex) {
                return false;
            }
            args[a] = value;
            if (split(pieces, p + span, types, a + 1, args))
                return true;
        }
        return false;
    }

    private static Object decode(String text, String type) throws Exception {
        String codes = null;
        for (String[] t : TYPES)
            if (t[1].equals(type))
                codes = t[2];
        if (text.length() < 2 || (codes != null && !codes.contains(text.substring(0, 2))))
            throw new Exception("bad code");
        Object value = EDbConverter.fromDotNetString(text);
        if (value instanceof Number) {
            Number n = (Number) value;
            if ("I16".equals(type))
                return n.shortValue();
            if ("I32".equals(type))
                return n.intValue();
            if ("I64".equals(type))
                return n.longValue();
            if ("F".equals(type))
                return n.floatValue();
            if ("D".equals(type))
                return n.doubleValue();
        }
        return value;
    }
}
