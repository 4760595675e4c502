package standin.server;

import elvofen.applib.util.Algorism;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the back-end server's file service, ServiceNo 1110 (§4): a blob store keyed by
 * "TargetName/Name" (e.g. "eFileFtp/1/abc.jpg"), in memory. Invoke handlers that receive
 * pictures write into the same store through put().
 */
public final class FileStore {

    private final Map<String, byte[]> _files = new ConcurrentHashMap<String, byte[]>();

    public byte[] get(String fullPath) {
        return _files.get(fullPath);
    }

    public void put(String fullPath, byte[] content) {
        _files.put(fullPath, content);
    }

    public void remove(String fullPath) {
        _files.remove(fullPath);
    }

    /** Answers one request; returns the status line for an error, null for OK. */
    String handle(Wire.Frame request, Wire.Frame reply) {
        String target = request.get("TargetName");
        String funcNo = request.get("FuncNo");
        if ("4000".equals(funcNo)) {
            int perDir = Integer.parseInt(request.get("MaxCount"));
            int count = 0;
            for (String path : _files.keySet())
                if (path.startsWith(target + "/"))
                    count++;
            reply.put("DirName", 1 + count / perDir);
            return null;
        }
        String path = (target + "/" + request.get("Name")).replace('\\', '/');
        if (target.isEmpty() || ("/" + path + "/").contains("/../"))
            return "HS -1 文件路径不正确";
        byte[] content = _files.get(path);
        if ("1000".equals(funcNo) && "Deleted".equals(request.get("ChangeType"))) {
            _files.remove(path);
        } else if ("1000".equals(funcNo)) {
            int position = Integer.parseInt(request.get("Position"));
            byte[] old = position == 0 || content == null ? new byte[0] : content;
            byte[] updated = Arrays.copyOf(old, Math.max(old.length, position + request.body.length));
            System.arraycopy(request.body, 0, updated, position, request.body.length);
            _files.put(path, updated);
        } else if (content == null) {
            return "HS -4 文件不存在";
        } else if ("2000".equals(funcNo)) {
            int position = Integer.parseInt(request.get("Position"));
            int max = Integer.parseInt(request.get("MaxBuffer")) * 1024;
            reply.put("FileSize", content.length);
            reply.body = Arrays.copyOfRange(content, Math.min(position, content.length),
                    Math.min(content.length, position + max));
        } else if ("3001".equals(funcNo)) {
            reply.put("FileSize", content.length);
        } else if ("3002".equals(funcNo)) {
            reply.put("FileMD5", Algorism.MD5Digest(content));
        } else {
            return "HS -1 不支持的功能号：" + funcNo;
        }
        return null;
    }
}
