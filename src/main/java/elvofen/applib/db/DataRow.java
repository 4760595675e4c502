/*
 * Represents one table row as two maps keyed by upper-cased column name: the current values, and,
 * for each column changed since the last accept, the value it had before. setValue records the
 * first original and updates the row-state bit set. acceptChange drops the originals and marks the
 * row Unchanged, while rejectChange writes them back first. The typed getters all read the current
 * map, converting numbers and GUIDs through their string form. The column collection must be set
 * before index-based access, setValue by index or name, copyTo or rejectChange, since these
 * dereference it.
 */
package elvofen.applib.db;

import elvofen.applib.util.DateUtil;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

// <remarks>
// 表数据的行;
// </remarks>
public final class DataRow {
	private DataColumnCollection _columns;
	private int _rowState;
	private Object _tag;
	/**
	 * Keys are upper-cased names, so lookups match names regardless of case.
	 */
	private Map<String, Object> _currentMap;
	/**
	 * Holds a column's value from before its first change since the last accept. A key present
	 * with a null value means the column was originally unset.
	 */
	private Map<String, Object> _originalMap;

	DataRow() {
		_currentMap = new LinkedHashMap<String, Object>();
		_originalMap = new LinkedHashMap<String, Object>();
		SetUnchangedState();
	}

	protected void SetUnchangedState() {
		_rowState = DataRowState.Unchanged;
		_originalMap.clear();
	}

	public void setModifiedState() {
		// Clears the Unchanged bit and adds Modified unless the row is Added: 2 becomes 16, 4
		// stays 4, and 16 stays 16.
		int rowState = _rowState & (~DataRowState.Unchanged);
		if ((rowState & DataRowState.Added) != DataRowState.Added) {
			rowState |= DataRowState.Modified;
		}
		setRowState(rowState);
	}

	// <summary>
	// 判断该行是否新增行;
	// </summary>
	public boolean getIsAdded() {
		return (_rowState & DataRowState.Added) == DataRowState.Added;
	}

	// <summary>
	// 判断该行数据是否被更改了(如果是已新增行，也属于数据已更改)
	// </summary>
	public boolean getIsDataChanged() {
		return (_rowState & DataRowState.Added) == DataRowState.Added
				|| (_rowState & DataRowState.Modified) == DataRowState.Modified;
	}

	// <summary>
	// 记录自定义的数据
	// </summary>
	public Object getTag() {
		return _tag;
	}

	protected void setTag(Object value) {
		_tag = value;
	}

	// <summary>
	// 数据行状态;
	// <para>可能值：参见DataRowState类</para>
	// </summary>
	public int getRowState() {
		return _rowState;
	}

	protected void setRowState(int value) {
		_rowState = value;
	}

	// <summary>
	// 表的列集合
	// </summary>
	public DataColumnCollection getColumns() {
		return _columns;
	}

	protected void setColumns(DataColumnCollection value) {
		_columns = value;
	}

	/**
	 * 返回当前值(用户已修改)
	 */
	public Object getValue(int index) {
		String colName = _columns.get(index).getColumnName();
		return getValue(colName);
	}

	public Object getValue(String columnName) {
		// Upper-casing matches the keys written by setValue, so "name" and "NAME" read the same
		// value.
		String s = columnName.toUpperCase();
		return _currentMap.get(s);
	}

	public Object getValue(DataColumn column) {
		return getValue(column.getColumnName());
	}

	public boolean getBoolean(int index) {
		String colName = _columns.get(index).getColumnName();
		return getBoolean(colName);
	}

	public boolean getBoolean(String columnName) {
		Object objValue = getValue(columnName);
		// A missing value reads as false. A stored value that is not a Boolean throws
		// ClassCastException.
		return objValue == null ? false : (boolean) (Boolean) objValue;
	}

	public boolean getBoolean(DataColumn column) {
		return getBoolean(column.getColumnName());
	}

	public int getInteger(int index) {
		String colName = _columns.get(index).getColumnName();
		return getInteger(colName);
	}

	public int getInteger(String columnName) {
		// Parses the string form: a missing value gives 0 and an Integer 42 gives 42. A
		// non-numeric value such as a Boolean throws NumberFormatException.
		String strValue = getString(columnName);
		if (strValue == null)
			strValue = "0";
		return Integer.parseInt(strValue);
	}

	public int getInteger(DataColumn column) {
		return getInteger(column.getColumnName());
	}

	public long getLong(int index) {
		String colName = _columns.get(index).getColumnName();
		return getLong(colName);
	}

	public long getLong(String columnName) {
		// Same string-parsing rule as getInteger, with 0 for a missing value.
		String strValue = getString(columnName);
		if (strValue == null)
			strValue = "0";
		return Long.parseLong(strValue);
	}

	public long getLong(DataColumn column) {
		return getLong(column.getColumnName());
	}

	public String getString(int index) {
		String colName = _columns.get(index).getColumnName();
		return getString(colName);
	}

	public String getString(String columnName) {
		Object objValue = getValue(columnName);
		// String.valueOf turns null into "null", which is mapped back to null. A stored string
		// that is exactly "null" therefore also returns null.
		String strValue = String.valueOf(objValue);
		if ("null".equals(strValue)) {
			strValue = null;
		}
		return strValue;
	}

	public String getString(DataColumn column) {
		return getString(column.getColumnName());
	}

	public double getDouble(int index) {
		String colName = _columns.get(index).getColumnName();
		return getDouble(colName);
	}

	public double getDouble(String columnName) {
		// Parses the string form, so an Integer 3 yields 3.0 and a missing value yields 0.0.
		String strValue = getString(columnName);
		if (strValue == null)
			strValue = "0";
		return Double.parseDouble(strValue);
	}

	public double getDouble(DataColumn column) {
		return getDouble(column.getColumnName());
	}

	public Date getDate(int index) {
		String colName = _columns.get(index).getColumnName();
		return getDate(colName);
	}

	public Date getDate(String columnName) {
		Object objValue = getValue(columnName);
		if (objValue == null) {
			objValue = null;
		} else {
			try {
				// String values are parsed with DateUtil, and a parse failure returns null. Any
				// other non-null value must already be a Date, or the cast below throws.
				if (objValue instanceof String) {
					objValue = DateUtil.stringToDateTime((String) objValue);
					return (Date) objValue;
				}
			} catch (Exception e) {
				return null;
			}
			objValue = (Date) objValue;
		}
		return (Date) objValue;
	}

	public Date getDate(DataColumn column) {
		return getDate(column.getColumnName());
	}

	public UUID getGuid(int index) {
		String colName = _columns.get(index).getColumnName();
		return getGuid(colName);
	}

	public UUID getGuid(String columnName) {
		String strValue = getString(columnName);
		// Parses the string form, so both a stored UUID and its text work. Malformed text throws
		// IllegalArgumentException.
		return strValue == null ? null : UUID.fromString(strValue);
	}

	public UUID getGuid(DataColumn column) {
		return getGuid(column.getColumnName());
	}

	public byte[] getBlob(int index) {
		String colName = _columns.get(index).getColumnName();
		return getBlob(colName);
	}

	public byte[] getBlob(String columnName) {
		Object objValue = getValue(columnName);
		return objValue == null ? null : (byte[]) objValue;
	}

	public byte[] getBlob(DataColumn column) {
		return getBlob(column.getColumnName());
	}

	public void setValue(int index, Object value) {
		setValue(_columns.get(index), value);
	}

	public void setValue(String columnName, Object value) {
		// An unknown name makes get return null, which the overload below ignores.
		setValue(_columns.get(columnName), value);
	}

	/**
	 * 设置列值(用户修改)
	 */
	public void setValue(DataColumn column, Object value) {
		// A null column is ignored without error.
		if (column != null) {
			String colName = column.getColumnName().toUpperCase();

			Object oldValue = _currentMap.get(colName);
			// Nothing changes when old and new are both null or are equal, so setting the same
			// value keeps the row state.
			if (oldValue != null || value != null) {
				if (value == null || oldValue == null || !value.equals(oldValue)) {
					_currentMap.put(colName, value);
					// Only the first change since the last accept stores an original. Setting A
					// from null to 5 and then to 7 leaves the original at null and the current
					// value at 7.
					if (!_originalMap.containsKey(colName)) {
						_originalMap.put(colName, oldValue);
					}
					setModifiedState();
				}
			}
		}
	}

	/**
	 * 当前列的原值
	 */
	public Object tryGetOriginalValue(String columnName) {
		String s = columnName.toUpperCase();
		// Returns null both when the column has not changed and when its original was null.
		return _originalMap.containsKey(s) ? _originalMap.get(s) : null;
	}

	// <summary>
	// 复制当前的值和原值
	// </summary>
	public void copyTo(DataRow target) {
		// Only columns in this row's collection are copied; the target's row state and tag are not
		// touched.
		target._currentMap.clear();
		target._originalMap.clear();
		for (DataColumn col : _columns) {
			String colName = col.getColumnName().toUpperCase();
			if (_currentMap.containsKey(colName)) {
				target._currentMap.put(colName, _currentMap.get(colName));
			}
			if (_originalMap.containsKey(colName)) {
				target._originalMap.put(colName, _originalMap.get(colName));
			}
		}
	}

	public void acceptChange() {
		SetUnchangedState();
	}

	public void rejectChange() {
		for (DataColumn col : _columns) {
			String colName = col.getColumnName().toUpperCase();
			// A column whose original was null gets null back. Columns without an original keep
			// their current value.
			if (_originalMap.containsKey(colName)) {
				_currentMap.put(colName, _originalMap.get(colName));
			}
		}
		SetUnchangedState();
	}
}
