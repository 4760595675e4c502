package standin.server;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the back-end server's database: an H2 database in memory, one per server. New SQL
 * takes its values as parameters. Query results come back as EmsDataTable, the type the app's
 * protocol carries, with column types that the app's DataRow getters accept (§2.5). The tables of
 * later jobs (docs/server.md §6) are created by their service class's register().
 */
public final class Store {

    private static final AtomicInteger COUNT = new AtomicInteger();

    private final Connection _conn;

    public Store() throws Exception {
        _conn = new org.h2.Driver().connect("jdbc:h2:mem:standin" + COUNT.incrementAndGet(), new Properties());
        exec("create table users(user_id varchar(50) primary key, user_name varchar(100),"
                + " mobilephone varchar(20), user_pswd varchar(32), create_time timestamp default localtimestamp)");
        exec("create table app_protocols(protocol_type int primary key, content varchar(8000))");
        exec("create table feedback(feedback_id bigint auto_increment primary key, sys_id varchar(20),"
                + " ent_code varchar(50), user_id varchar(50), user_name varchar(100), feedback_type int,"
                + " link_info varchar(200), content varchar(8000), create_time timestamp default localtimestamp)");
    }

    public void close() throws Exception {
        _conn.close();
    }

    /** Runs a statement without parameters (schema, seed data). */
    public synchronized void exec(String sql) throws Exception {
        try (Statement st = _conn.createStatement()) {
            st.execute(sql);
        }
    }

    /** Runs an insert, update or delete; returns the number of rows changed. */
    public synchronized int update(String sql, Object... params) throws Exception {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        }
    }

    /** Runs a query; the rows are Unchanged (state 2), as the app expects of server rows. */
    public synchronized EmsDataTable query(String sql, Object... params) throws Exception {
        EmsDataTable table = new EmsDataTable();
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            ResultSetMetaData md = rs.getMetaData();
            int count = md.getColumnCount();
            for (int i = 1; i <= count; i++)
                table.getColumns().add(new DataColumn(md.getColumnLabel(i), dbType(md.getColumnType(i))));
            while (rs.next()) {
                DataRow row = table.newRow();
                for (int i = 1; i <= count; i++)
                    row.setValue(i - 1, value(rs, i, table.getColumns().get(i - 1).getDataType()));
                table.addRow(row);
            }
        }
        table.acceptChanges();
        return table;
    }

    /** Runs work as one transaction: all its statements, or none when it throws. */
    public synchronized <T> T inTransaction(Callable<T> work) throws Exception {
        _conn.setAutoCommit(false);
        try {
            T result = work.call();
            _conn.commit();
            return result;
        } catch (Exception ex) {
            _conn.rollback();
            throw ex;
        } finally {
            _conn.setAutoCommit(true);
        }
    }

    /** The first row of a query, or null. */
    public DataRow row(String sql, Object... params) throws Exception {
        EmsDataTable table = query(sql, params);
        return table.getCount() > 0 ? table.getRows().get(0) : null;
    }

    private PreparedStatement prepare(String sql, Object[] params) throws Exception {
        PreparedStatement ps = _conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Date && !(p instanceof java.sql.Timestamp))
                p = new java.sql.Timestamp(((Date) p).getTime());
            ps.setObject(i + 1, p);
        }
        return ps;
    }

    private static GeneralDbType dbType(int sqlType) {
        switch (sqlType) {
            case Types.BOOLEAN:
            case Types.BIT:
                return GeneralDbType.Boolean;
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
                return GeneralDbType.Int32;
            case Types.BIGINT:
                return GeneralDbType.Int64;
            case Types.DECIMAL:
            case Types.NUMERIC:
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
                return GeneralDbType.Decimal;
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
                return GeneralDbType.DateTime;
            case Types.DATE:
                return GeneralDbType.Date;
            case Types.BINARY:
            case Types.VARBINARY:
            case Types.LONGVARBINARY:
            case Types.BLOB:
                return GeneralDbType.Blob;
            case Types.CLOB:
                return GeneralDbType.Text;
            default:
                return GeneralDbType.String;
        }
    }

    private static Object value(ResultSet rs, int i, GeneralDbType type) throws Exception {
        Object v = rs.getObject(i);
        if (v == null)
            return null;
        switch (type) {
            case Int32:
                return ((Number) v).intValue();
            case Int64:
                return ((Number) v).longValue();
            case Decimal:
                return ((Number) v).doubleValue();
            case DateTime:
            case Date:
                return new Date(rs.getTimestamp(i).getTime());
            case Blob:
                return rs.getBytes(i);
            case Boolean:
                return v;
            default:
                return rs.getString(i);
        }
    }
}
