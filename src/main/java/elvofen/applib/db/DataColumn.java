/*
 * Describes one table column by name, GeneralDbType and size, with an optional display caption;
 * the shorter constructors default to GeneralDbType.String and size 0.
 */
package elvofen.applib.db;

import elvofen.applib.util.StringUtil;

public final class DataColumn {
    public DataColumn(String columnName) {
        this(columnName, GeneralDbType.String);
    }

    public DataColumn(String columnName, GeneralDbType dataType) {
        this(columnName, dataType, 0);
    }

    public DataColumn(String columnName, GeneralDbType dataType, int size) {
        _columnName = columnName;
        _dataType = dataType;
        _size = size;
    }


    private String _columnName;

    public String getColumnName() {
        return _columnName;
    }

    public void setColumnName(String value) {
        _columnName = value;
    }

    private String _caption;

    /**
     * Falls back to the column name when no caption is set, so an empty caption is never returned.
     */
    public String getCaption() {
        return StringUtil.isNullOrEmpty(_caption) ? _columnName : _caption;
    }

    public void setCaption(String value) {
        _caption = value;
    }

    private GeneralDbType _dataType;

    public GeneralDbType getDataType() {
        return _dataType;
    }

    public void setDataType(GeneralDbType value) {
        _dataType = value;
    }

    private int _size;

    public int getSize() {
        return _size;
    }

    public void setSize(int value) {
        _size = value;
    }

    /**
     * Copies the raw _caption field rather than getCaption(), so an unset caption stays unset in
     * the copy and keeps falling back to the copy's own name.
     */
    @Override
    public DataColumn clone() {
        DataColumn newCol = new DataColumn(this._columnName, this._dataType, this._size);
        newCol._caption = this._caption;
        return newCol;
    }

    @Override
    public String toString() {
        // Returns the name, never the caption.
        return this._columnName;
    }
}
