package standin.server.service;

import elvofen.applib.db.DataFromBytesHelper;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.DataRowState;
import elvofen.applib.db.DataToBytesHelper;
import elvofen.applib.db.EDbConverter;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.Call;
import standin.server.Fault;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's database functions of ServiceNo 1103 (§2.1): 2000
 * executeSql, 2001 querySql, 2003 execute (db.DbExecutor) and 2004 save (EmsDataSet.saveToDb).
 * The caller's SQL runs as it is on the stand-in's own store (H2), for a logged-in user; a failed
 * statement answers flag 1 with the database's message. The store gets GETDATE(), the SQL Server
 * function that DateUtil.getServerDateTime asks for. Every connection number is the one store.
 */
public final class SqlService {

    private static final Pattern PARAM = Pattern.compile("@(\\w+)");

    private SqlService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create alias GETDATE for '" + SqlService.class.getName() + ".now'");
        server.addFunction("2000", call -> {
            call.userId();
            return String.valueOf(run(() -> store.update(sql(call))));
        });
        server.addFunction("2001", call -> {
            call.userId();
            EmsDataSet set = new EmsDataSet();
            set.addTable(run(() -> store.query(sql(call))));
            return Base64.getEncoder().encodeToString(DataToBytesHelper.DataSetToBytes(set, true));
        });
        server.addFunction("2003", call -> {
            call.userId();
            return execute(store, new String(call.request.body, StandardCharsets.UTF_8));
        });
        server.addFunction("2004", call -> {
            call.userId();
            EmsDataSet set = DataFromBytesHelper.BytesToDataSet(call.request.body, true);
            String attachSql = call.param("AttachSql").isEmpty() ? ""
                    : new String(Base64.getMimeDecoder().decode(call.param("AttachSql")), StandardCharsets.UTF_8);
            run(() -> store.inTransaction(() -> {
                for (EmsDataTable table : set.getTables())
                    save(store, table);
                if (!attachSql.isEmpty())
                    store.exec(attachSql);
                return null;
            }));
            return "";
        });
    }

    /** GETDATE() in the store. */
    public static Timestamp now() {
        return new Timestamp(System.currentTimeMillis());
    }

    private static String sql(Call call) {
        return new String(call.request.body, StandardCharsets.UTF_8);
    }

    /** A failed statement becomes a business error with the database's message. */
    private static <T> T run(Callable<T> work) throws Exception {
        try {
            return work.call();
        } catch (SQLException ex) {
            throw new Fault(ex.getMessage());
        }
    }

    /**
     * 2003: the request is DbExecutor's fields, each a 4-digit length and the text: log type,
     * connection, transaction, isolation, business type (SqlText or SqlProc), run type (Query or
     * Execute), SQL, timeout, the parameter count, then name, type, size, scale, value and
     * direction of each. "@name" in SQL text is bound to the parameter of that name. A procedure
     * is an H2 alias called with its Input and InOut parameters in order; its result fills its
     * InOut, Output and Return parameters in order: one value the first, a result set's first row
     * one a column. The reply, in the same form: those out parameters (none for SQL text), then
     * the data set of a Query (base64), empty for Execute.
     */
    private static String execute(Store store, String content) throws Exception {
        int[] pos = {0};
        List<String> fields = new ArrayList<String>();
        for (int i = 0; i < 9; i++)
            fields.add(read(content, pos));
        boolean startTrans = Boolean.parseBoolean(fields.get(2));
        boolean isProc = "SqlProc".equals(fields.get(4));
        boolean isQuery = "Query".equals(fields.get(5));
        List<String> names = new ArrayList<String>();
        List<Object> values = new ArrayList<Object>();
        List<String[]> heads = new ArrayList<String[]>();
        for (int i = Integer.parseInt(fields.get(8)); i > 0; i--) {
            String[] head = {read(content, pos), read(content, pos), read(content, pos), read(content, pos), null};
            names.add(head[0].replaceFirst("^@", ""));
            values.add(EDbConverter.fromDotNetString(read(content, pos)));
            head[4] = read(content, pos);
            heads.add(head);
        }
        List<Object> params = new ArrayList<Object>();
        List<Integer> outs = new ArrayList<Integer>();
        String sql;
        if (isProc) {
            for (int i = 0; i < values.size(); i++) {
                if (!"Output".equals(heads.get(i)[4]) && !"Return".equals(heads.get(i)[4]))
                    params.add(values.get(i));
                if (!"Input".equals(heads.get(i)[4]))
                    outs.add(i);
            }
            sql = "call " + fields.get(6) + "(" + String.join(", ", Collections.nCopies(params.size(), "?")) + ")";
        } else {
            Matcher m = PARAM.matcher(fields.get(6));
            StringBuffer sb = new StringBuffer();
            while (m.find()) {
                int index = indexOfIgnoreCase(names, m.group(1));
                if (index < 0)
                    throw new Fault("参数未定义：" + m.group());
                params.add(values.get(index));
                m.appendReplacement(sb, "?");
            }
            sql = m.appendTail(sb).toString();
        }
        Callable<String> work = () -> {
            if (!isQuery && outs.isEmpty()) {
                store.update(sql, params.toArray());
                return field("0") + field("");
            }
            EmsDataTable result = store.query(sql, params.toArray());
            StringBuilder reply = new StringBuilder(field(String.valueOf(outs.size())));
            for (int k = 0; k < outs.size(); k++) {
                String[] head = heads.get(outs.get(k));
                Object value = result.getCount() > 0 && k < result.getColumns().size()
                        ? result.getRows().get(0).getValue(k) : values.get(outs.get(k));
                reply.append(field(head[0])).append(field(head[1])).append(field(head[2])).append(field(head[3]))
                        .append(field(EDbConverter.toDotNetString(value))).append(field(head[4]));
            }
            if (!isQuery)
                return reply.append(field("")).toString();
            EmsDataSet set = new EmsDataSet();
            set.addTable(result);
            return reply.append(field(Base64.getEncoder().encodeToString(DataToBytesHelper.DataSetToBytes(set, true))))
                    .toString();
        };
        return run(() -> startTrans ? store.inTransaction(work) : work.call());
    }

    private static String read(String content, int[] pos) {
        int len = Integer.parseInt(content.substring(pos[0], pos[0] + 4));
        String s = content.substring(pos[0] + 4, pos[0] + 4 + len);
        pos[0] += 4 + len;
        return s;
    }

    private static String field(String s) {
        return String.format("%04d", s.length()) + s;
    }

    private static int indexOfIgnoreCase(List<String> names, String name) {
        for (int i = 0; i < names.size(); i++)
            if (names.get(i).equalsIgnoreCase(name))
                return i;
        return -1;
    }

    /**
     * 2004, one table: added rows are inserted (merged on the key when insertAsUpdate), modified
     * rows updated and deleted rows deleted by the primary key; ignored columns are left out.
     */
    private static void save(Store store, EmsDataTable table) throws Exception {
        List<String> columns = new ArrayList<String>();
        for (int i = 0; i < table.getColumns().size(); i++) {
            String name = table.getColumns().get(i).getColumnName();
            if (!containsIgnoreCase(Arrays.asList(table.getIgnoreColumns()), name))
                columns.add(name);
        }
        List<String> keys = Arrays.asList(table.getPrimaryKey());
        String name = table.getTableName();
        for (DataRow row : table.getRows()) {
            List<Object> params = new ArrayList<Object>();
            if ((row.getRowState() & DataRowState.Added) != 0) {
                for (String c : columns)
                    params.add(row.getValue(c));
                store.update((table.getInsertAsUpdate() ? "merge into " : "insert into ") + name
                        + "(" + String.join(", ", columns) + ")"
                        + (table.getInsertAsUpdate() ? " key(" + String.join(", ", keys) + ")" : "")
                        + " values(" + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")",
                        params.toArray());
            } else if ((row.getRowState() & DataRowState.Modified) != 0) {
                List<String> sets = new ArrayList<String>();
                for (String c : columns) {
                    if (!containsIgnoreCase(keys, c)) {
                        sets.add(c + " = ?");
                        params.add(row.getValue(c));
                    }
                }
                for (String k : keys)
                    params.add(row.getValue(k));
                store.update("update " + name + " set " + String.join(", ", sets) + where(keys), params.toArray());
            }
        }
        for (DataRow row : deleteds(table)) {
            List<Object> params = new ArrayList<Object>();
            for (String k : keys)
                params.add(row.getValue(k));
            store.update("delete from " + name + where(keys), params.toArray());
        }
    }

    private static String where(List<String> keys) {
        return " where " + String.join(" = ? and ", keys) + " = ?";
    }

    private static boolean containsIgnoreCase(List<String> list, String s) {
        return indexOfIgnoreCase(list, s) >= 0;
    }

    /** The table's deleted rows, which EmsDataTable keeps to its package (getDeleteds). */
    @SuppressWarnings("unchecked")
    static List<DataRow> deleteds(EmsDataTable table) throws Exception {
        Method method = EmsDataTable.class.getDeclaredMethod("getDeleteds");
        method.setAccessible(true);
        return (List<DataRow>) method.invoke(table);
    }
}
