/*
 * Keeps one table's schema, its live rows and its removed rows, and tracks changes in each
 * DataRow's state bits. addRow marks new rows as added, and deleteRow moves rows that already
 * existed into a separate deleted collection. acceptChanges and rejectChanges settle both
 * collections. checkConstrain validates the table name, the primary key definition and the key
 * values. Saving wraps the table in a one-table EmsDataSet, while the XML and byte conversions
 * parse with XmlToDataSetHandler or write with DataSetToXml.SerializeDataTable.
 */
package elvofen.applib.db;

import android.content.Context;
import android.util.Xml;

import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.util.DateUtil;
import elvofen.applib.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Date;
import java.util.UUID;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public class EmsDataTable {
    private String _tableName;
    private String[] _primaryKey;
    /**
     * Relaxes only the value checks in checkConstrain; a null key value is rejected regardless.
     */
    private boolean _keyAllowZeroValue;
    private boolean _insertAsUpdate;
    private String[] _ignoreColumns = new String[0];
    private String[] _toMimeColumns = new String[0];
    private boolean _isCheckConstrain = true;
    private DataColumnCollection _columns;
    private DataRowCollection _rows;
    private DataRowCollection _deleteds;

    public EmsDataTable() {
        this(null);
    }

    public EmsDataTable(String tableName) {
        _tableName = tableName;
        // A single empty key name is a placeholder that checkConstrain rejects, so a real key must
        // be set before saving or serialising.
        _primaryKey = new String[]{""};
        _columns = new DataColumnCollection();
        _rows = new DataRowCollection();
        // Both collections share the table's column collection, so rows in either one resolve
        // columns against the same schema.
        _rows.setColumns(_columns);
        _deleteds = new DataRowCollection();
        _deleteds.setColumns(_columns);
    }

    // 清除删除标志(8)，设置新增标志(4)
    protected void setAddedState(DataRow dt) {
        int rs = dt.getRowState();
        // Example: state 0x0A (bits 8 and 2) becomes 0x02 after the mask and 0x06 after OR-ing 4;
        // all other bits are kept.
        rs &= 0xFFFFFFF7;
        rs |= 0x00000004;
        dt.setRowState(rs);
    }

    // 清除新增标志(4)，设置删除标志(8)
    protected void setDeleteState(DataRow dt) {
        int rs = dt.getRowState();
        // Example: state 0x06 becomes 0x02 after the mask and then 0x0A.
        rs &= 0xFFFFFFFB;
        rs |= 0x00000008;
        dt.setRowState(rs);
    }

    public boolean getIsCheckConstrain() {
        return _isCheckConstrain;
    }

    public void setIsCheckConstrain(boolean value) {
        _isCheckConstrain = value;
    }

    public String getTableName() {
        return _tableName;
    }

    public void setTableName(String value) {
        _tableName = value;
    }

    public String[] getPrimaryKey() {
        return _primaryKey;
    }

    public void setPrimaryKey(String[] value) {
        _primaryKey = value;
    }

    public boolean getKeyAllowZeroValue() {
        return _keyAllowZeroValue;
    }

    public void setKeyAllowZeroValue(boolean value) {
        _keyAllowZeroValue = value;
    }

    public boolean getInsertAsUpdate() {
        return _insertAsUpdate;
    }

    public void setInsertAsUpdate(boolean value) {
        _insertAsUpdate = value;
    }

    public String[] getIgnoreColumns() {
        return _ignoreColumns;
    }

    public void setIgnoreColumns(String[] value) {
        _ignoreColumns = value;
    }

    public String[] getToMimeColumns() {
        return _toMimeColumns;
    }

    public void setToMimeColumns(String[] value) {
        _toMimeColumns = value;
    }

    public int getCount() {
        return _rows.size();
    }

    public DataColumnCollection getColumns() {
        return _columns;
    }

    public DataRowCollection getRows() {
        return _rows;
    }

    protected DataRowCollection getDeleteds() {
        return _deleteds;
    }

    public DataRow newRow() {
        // The row is bound to the columns but not added; addRow must be called to put it in the
        // table.
        DataRow dt = new DataRow();
        dt.setColumns(_columns);
        return dt;
    }

    public boolean addRow(DataRow item) {
        // Marks the row as added whatever its earlier state, so even a row copied from another
        // table counts as new here.
        setAddedState(item);
        return _rows.add(item);
    }

    /**
     * Keeps the given state as it is; cloneTable and getChanges use this to carry over the source
     * row's state.
     */
    protected boolean addRow(DataRow item, int rowState) {
        item.setRowState(rowState);
        return _rows.add(item);
    }

    public boolean deleteRow(int index) {
        boolean result = false;
        DataRow dr = _rows.get(index);
        result = deleteRow(dr);
        return result;
    }

    public boolean deleteRow(DataRow item) {
        boolean result = false;
        // A row that is not in _rows gives false and is left untouched.
        if (_rows.contains(item)) {
            _rows.remove(item);
            // A row added since the last accept simply disappears. A row that already existed is
            // flagged deleted and kept in _deleteds, where getChanges, cloneTable, rejectChanges
            // and getIsDataChanged still see it.
            if (item.getIsAdded()) {
                result = true;
            } else {
                setDeleteState(item);
                result = _deleteds.add(item);
            }
        }
        return result;
    }

    public Object getValue(int rowIndex, int colIndex) {
        return _rows.get(rowIndex).getValue(colIndex);
    }

    public Object getValue(int rowIndex, String columnName) {
        return _rows.get(rowIndex).getValue(columnName);
    }

    public void setValue(int rowIndex, int colIndex, Object value) {
        DataRow dr = _rows.get(rowIndex);
        dr.setValue(colIndex, value);
    }

    public void setValue(int rowIndex, String columnName, Object value) {
        DataRow dr = _rows.get(rowIndex);
        dr.setValue(columnName, value);
    }

    public boolean getIsDataChanged() {
        // Returns true at the first changed row, or when any deletion is pending. It returns false
        // only when neither holds, for example in an empty table.
        boolean result = true;
        for (DataRow dt : getRows()) {
            if (dt.getIsDataChanged()) {
                return result;
            }
        }
        if (getDeleteds().size() > 0) {
            return result;
        }
        result = false;
        return result;
    }

    public EmsDataTable cloneSchema() {
        EmsDataTable result = new EmsDataTable(this.getTableName());
        // The key, ignore and MIME column arrays are assigned by reference, so both tables share
        // them. Columns are copied one by one with clone, and no rows are copied.
        result.setPrimaryKey(this.getPrimaryKey());
        result.setKeyAllowZeroValue(this.getKeyAllowZeroValue());
        result.setInsertAsUpdate(this.getInsertAsUpdate());
        result.setIgnoreColumns(this.getIgnoreColumns());
        result.setToMimeColumns(this.getToMimeColumns());
        for (DataColumn dc : this.getColumns()) {
            result.getColumns().add(dc.clone());
        }
        return result;
    }

    public EmsDataTable cloneTable() {
        EmsDataTable result = cloneSchema();
        for (DataRow dt : this.getRows()) {
            DataRow dr = result.newRow();
            dt.copyTo(dr);
            // Passing the state keeps it, instead of marking the copy as added.
            result.addRow(dr, dt.getRowState());
        }
        for (DataRow dt : this.getDeleteds()) {
            DataRow dr = result.newRow();
            dt.copyTo(dr);
            dr.setRowState(dt.getRowState());
            // Deleted rows are copied straight into the deleted collection with their state,
            // without going through deleteRow.
            result.getDeleteds().add(dr);
        }
        return result;
    }

    public EmsDataTable getChanges() {
        EmsDataTable result = cloneSchema();
        for (DataRow dt : this.getRows()) {
            // Only changed live rows are copied, but every pending deletion is, so the result
            // holds only changed and deleted rows.
            if (dt.getIsDataChanged()) {
                DataRow dr = result.newRow();
                dt.copyTo(dr);
                result.addRow(dr, dt.getRowState());
            }
        }
        for (DataRow dt : this.getDeleteds()) {
            DataRow dr = result.newRow();
            dt.copyTo(dr);
            dr.setRowState(dt.getRowState());
            result.getDeleteds().add(dr);
        }
        return result;
    }

    public void acceptChanges() {
        // Pending deletions are dropped afterwards, so those rows can no longer be reached from
        // the table.
        for (DataRow dt : _rows) {
            dt.acceptChange();
        }
        _deleteds.clear();
    }

    public void rejectChanges() {
        // Rows are copied to an array first because added rows are removed from _rows inside the
        // loop.
        DataRow[] rows = new DataRow[_rows.size()];
        rows = _rows.toArray(rows);
        for (DataRow tr : rows) {
            if (tr.getIsAdded()) {
                _rows.remove(tr);
            } else {
                tr.rejectChange();
            }
        }
        // Deleted rows go back into _rows and are restored with rejectChange before _deleteds is
        // cleared.
        for (DataRow tr : _deleteds) {
            _rows.add(tr);
            tr.rejectChange();
        }
        _deleteds.clear();
    }

    /**
     * 约束检测
     */
    public boolean checkConstrain(boolean isCheckData) throws Exception {
        // With the flag off, the method returns true without any check. Each failure is thrown as
        // an Exception whose message names the table and key, so the return value is true whenever
        // nothing is thrown.
        if (_isCheckConstrain) {
            if (_tableName == null || _tableName.trim().length() == 0) {
                throw new Exception("表名不能为空！");
            }
            if (_primaryKey == null || _primaryKey.length == 0) {
                throw new Exception(String.format("表\"%s\"未设置主键！", _tableName));
            }
            for (String key : _primaryKey) {
                if (key == null || key.trim().length() == 0) {
                    throw new Exception(String.format("表\"%s\"主键不能为空！", _tableName));
                }
                // Every key must name an existing column, and all keys are checked this way before
                // any row value is read.
                if (!_columns.contains(key)) {
                    throw new Exception(String.format("表\"%s\"主键\"%s\"不存在！", _tableName, key));
                }
            }
            // Per key and row: null is always rejected; a blank string, a zero number, the all-zero
            // UUID or a date before DbMinValue is rejected unless keyAllowZeroValue is set.
            if (isCheckData) {
                // Keys form the outer loop, so every row is checked for the first key before the
                // second key is looked at.
                for (String key : getPrimaryKey()) {
                    for (DataRow row : getRows()) {
                        Object value = row.getValue(key);
                        if (value == null)
                            throw new Exception(String.format("表\"%s\"不允许主键\"%s\"值为空！", _tableName, key));
                        if (value instanceof String && StringUtil.isNullOrEmpty((String) value) && !_keyAllowZeroValue) {
                            throw new Exception(String.format("表\"%s\"不允许主键\"%s\"值为空！", _tableName, key));
                        }
                        GeneralDbType dbType = ((DataColumn) _columns.get(key)).getDataType();
                        if (dbType == GeneralDbType.Guid) {
                            // If the value's text is not a UUID, fromString throws
                            // IllegalArgumentException. A blank string that passed the check above
                            // because keyAllowZeroValue is set still reaches this parse.
                            UUID realValue = UUID.fromString(value.toString());
                            if (realValue.equals(new UUID(0L, 0L)) && !_keyAllowZeroValue) {
                                throw new Exception(String.format("表\"%s\"不允许主键\"%s\"值为空！", _tableName, key));
                            }
                        }
                        if ((dbType == GeneralDbType.Int32 || dbType == GeneralDbType.Int64 || dbType == GeneralDbType.Decimal)) {
                            // Numbers are compared through their text, so "0", "0.00" and a zero
                            // BigDecimal all count as zero. Non-numeric text makes parseDouble
                            // throw NumberFormatException.
                            if (Double.parseDouble(value.toString()) == 0 && !_keyAllowZeroValue) {
                                throw new Exception(String.format("表\"%s\"不允许主键\"%s\"值为空！", _tableName, key));
                            }
                        }
                        if ((dbType == GeneralDbType.DateTime || dbType == GeneralDbType.Date)) {
                            // The date is read back from value.toString(), so its text form must
                            // be one that stringToDateTime can parse.
                            Date realValue = DateUtil.stringToDateTime(value.toString());
                            if (realValue.compareTo(DateUtil.DbMinValue()) < 0 && !_keyAllowZeroValue) {
                                throw new Exception(String.format("表\"%s\"不允许主键\"%s\"值为空！", _tableName, key));
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * 数据更新
     *
     * @param connNo 数据连接号
     */
    public ThreadReturnInfo saveToDb(int connNo) {
        return saveToDb(connNo, "");
    }

    /**
     * 数据更新
     *
     * @param connNo    数据连接号
     * @param attachSql 附加的sql语句
     */
    public ThreadReturnInfo saveToDb(int connNo, String attachSql) {
        // A temporary one-table set does the work, and because it holds this same object, its
        // acceptChanges on success updates this table.
        EmsDataSet defSet = new EmsDataSet();
        defSet.addTable(this);
        return defSet.saveToDb(connNo, attachSql);
    }

    /**
     * 数据更新
     *
     * @param connNo   数据连接号
     * @param listener 回调函数
     */
    public void saveToDb(int connNo, Context context, ThreadEventListener listener) {
        saveToDb(connNo, "", context, listener);
    }

    /**
     * 数据更新
     *
     * @param connNo    数据连接号
     * @param attachSql 附加的sql语句
     * @param listener  回调函数
     */
    public void saveToDb(final int connNo, String attachSql, Context context, final ThreadEventListener listener) {
        // The async overload uses the same wrapping, and the listener receives the set's result.
        EmsDataSet defSet = new EmsDataSet();
        defSet.addTable(this);
        defSet.saveToDb(connNo, attachSql, context, listener);
    }

    /**
     * xml转EmsDataSet包含的第一张EmsDataTable
     *
     * @param xmlString xml字符串
     * @return EmsDataTable
     */
    public static EmsDataTable xmlToDataTable(String xmlString) throws Exception {
        EmsDataTable result;
        byte[] content = StringUtil.stringToBytes(xmlString);
        result = bytesToDataTable(content);
        return result;
    }

    /**
     * byte数组转EmsDataSet包含的第一张EmsDataTable
     *
     * @return EmsDataTable
     */
    public static EmsDataTable bytesToDataTable(byte[] content) throws Exception {
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        XMLReader xr = sp.getXMLReader();
        // 不解析外部实体
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        XmlToDataSetHandler defHandler = new XmlToDataSetHandler();
        xr.setContentHandler(defHandler);
        ByteArrayInputStream stream = new ByteArrayInputStream(content);
        InputSource source = new InputSource(stream);
        xr.parse(source);
        // Only the first parsed table is returned and any others are dropped; a document without
        // tables makes getTable(0) throw.
        EmsDataTable result = defHandler.geDataSet().getTable(0);
        return result;
    }

    /**
     * EmsDataTable转xml
     *
     * @param defTable        EmsDataTable
     * @param isOnlyChangeRow 是否只转换变更的行
     */
    public static String dataTableToXml(EmsDataTable defTable, boolean isOnlyChangeRow) throws Exception {
        String result;
        byte[] content = dataTableToBytes(defTable, isOnlyChangeRow);
        String xmlDataStr = StringUtil.bytesToString(content);
        result = xmlDataStr;
        return result;
    }

    /**
     * 转字节数组
     *
     * @param defTable        EmsDataTable
     * @param isOnlyChangeRow 是否只转换变更的行
     */
    public static byte[] dataTableToBytes(EmsDataTable defTable, boolean isOnlyChangeRow) throws Exception {
        byte[] result;
        // Only this table is checked, with value checks, before SerializeDataTable writes it under
        // a UTF-8 standalone declaration.
        defTable.checkConstrain(true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(stream, "UTF-8");
        xs.startDocument("UTF-8", true);
        DataSetToXml.SerializeDataTable(xs, defTable, isOnlyChangeRow);
        xs.endDocument();
        byte[] content = stream.toByteArray();
        result = content;
        return result;
    }
}
