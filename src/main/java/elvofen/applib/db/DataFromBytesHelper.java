/*
 * Rebuilds EmsDataSet and EmsDataTable objects from a binary stream written field by field,
 * reading every value through StoreBase. The public entry points wrap the bytes in a stream and
 * close it in a finally block. The private BytesToDataTable reads one table's settings, columns
 * and rows in a fixed order. AddDataRows restores each row and its change state, and ReadRowValue
 * picks the read call from the column type. Reads are strictly sequential, so any difference
 * between the stream's layout and this order shifts every later read.
 */
package elvofen.applib.db;

import elvofen.applib.util.StoreBase;
import elvofen.applib.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class DataFromBytesHelper {

	public static EmsDataSet BytesToDataSet(byte[] dataBytes, boolean dateIsStr) throws Exception {
		ByteArrayInputStream stream = new ByteArrayInputStream(dataBytes);
		EmsDataSet dataSet;
		try {
			dataSet = new EmsDataSet();
			// Layout: a table count, followed by that many tables, each read as in the private
			// BytesToDataTable.
			int tableCount = StoreBase.ReadInt(stream);
			for (int i = 0; i < tableCount; i++) {
				EmsDataTable dataTable = BytesToDataTable(stream, dateIsStr);
				dataSet.add(dataTable);
			}// end for
		} finally {
			stream.close();
		}
		return dataSet;
	}

	public static EmsDataTable BytesToDataTable(byte[] dataBytes, boolean dateIsStr) throws Exception {
		ByteArrayInputStream stream = new ByteArrayInputStream(dataBytes);
		EmsDataTable dataTable;
		try {
			dataTable = BytesToDataTable(stream, dateIsStr);
		} finally {
			stream.close();
		}
		return dataTable;
	}

	private static EmsDataTable BytesToDataTable(InputStream stream, boolean dateIsStr) throws Exception {
		String tableName = StoreBase.ReadString(stream);
		EmsDataTable dataTable = new EmsDataTable(tableName);
		// // 主键列
		String primaryKey = StoreBase.ReadString(stream);
		// // 主键能否用0值
		dataTable.setKeyAllowZeroValue(StoreBase.ReadBool(stream));
		// // 把一些客户端要新增的数据库记录改成update的语句([更新或新增]语义)
		dataTable.setInsertAsUpdate(StoreBase.ReadBool(stream));
		// // 需要忽略的列名
		String strValue = StoreBase.ReadString(stream);
		if (!StringUtil.isNullOrEmpty(strValue)) {
			dataTable.setIgnoreColumns(strValue.split(";|,"));
		}
		// // 列集合
		int colCount = StoreBase.ReadInt(stream);
		for (int i = 0; i < colCount; i++) {
			String colName = StoreBase.ReadString(stream);
			String caption = StoreBase.ReadString(stream);
			// The type is stored as the enum's ordinal, so reordering GeneralDbType changes how
			// existing bytes decode, and an index outside its range throws.
			GeneralDbType dbType = GeneralDbType.values()[StoreBase.ReadInt(stream)];
			DataColumn col = new DataColumn(colName);
			col.setDataType(dbType);
			if (!StringUtil.isNullOrEmpty(caption)) {
				col.setCaption(caption);
			}
			// Only String and Text columns carry a size int in the stream. A size of 0 or less
			// leaves the column's default.
			if (dbType == GeneralDbType.String || dbType == GeneralDbType.Text) {
				int size = StoreBase.ReadInt(stream);
				if (size > 0) {
					col.setSize(size);
				}
			}
			dataTable.getColumns().add(col);
		}// end for colCount
		// The key names are applied only after every column has been added. "Id;Code" and
		// "Id,Code" both split into the two names Id and Code.
		if (!StringUtil.isNullOrEmpty(primaryKey)) {
			dataTable.setPrimaryKey(primaryKey.split(";|,"));
		}
		// // 可更新的数据
		int normalCount = StoreBase.ReadInt(stream);
		for (int i = 0; i < normalCount; i++) {
			AddDataRows(dataTable, stream, true, dateIsStr);
		}
		// // 已删除行
		int deletedCount = StoreBase.ReadInt(stream);
		for (int i = 0; i < deletedCount; i++) {
			AddDataRows(dataTable, stream, false, dateIsStr);
		}
		return dataTable;
	}

	private static void AddDataRows(EmsDataTable dataTable, InputStream stream, boolean isNormal, boolean dateIsStr)
			throws Exception {
		// Deleted rows carry no state in the stream and start from Unchanged.
		int rowState = DataRowState.Unchanged;
		if (isNormal) {
			rowState = StoreBase.ReadInt(stream);
		}
		DataRow row = dataTable.newRow();
		for (int i = 0; i < dataTable.getColumns().size(); i++) {
			DataColumn col = dataTable.getColumns().get(i);
			// // 该字段是否写入了值
			boolean isHasValue = StoreBase.ReadBool(stream);
			if (isHasValue) {
				GeneralDbType dbType = col.getDataType();
				Object dbValue = ReadRowValue(dbType, stream, dateIsStr);
				row.setValue(col, dbValue);
			}
		}
		dataTable.getRows().add(row);
		// setValue marked the row Modified while filling it. The row is therefore added to the
		// table and its changes accepted, clearing that state before the stored one is applied.
		row.acceptChange();
		if (isNormal) {
			// State is a bit set and Added takes precedence: 20 (Added|Modified) becomes just
			// Added. Modified alone goes through setModifiedState, giving 16; anything else stays
			// Unchanged.
			if ((rowState & DataRowState.Added) == DataRowState.Added) {
				row.setRowState(DataRowState.Added);
			} else if ((rowState & DataRowState.Modified) == DataRowState.Modified) {
				row.setModifiedState();
			}
		} else {
			// Deleted rows are handed to the table's deleteRow only after being added to its rows.
			dataTable.deleteRow(row);
		}
	}

	private static Object ReadRowValue(GeneralDbType dbType, InputStream stream, boolean dateIsStr) throws Exception {
		Object o;
		switch (dbType) {
		case Boolean:
			o = StoreBase.ReadBool(stream);
			break;
		case Int32:
			o = StoreBase.ReadInt(stream);
			break;
		case Int64:
			o = StoreBase.ReadLong(stream);
			break;
		case String:
		case Text:
			o = StoreBase.ReadString(stream);
			break;
		// Decimal columns come back as a double.
		case Decimal:
			o = StoreBase.ReadDouble(stream);
			break;
		case DateTime:
		case Date:
			o = StoreBase.ReadDateTime(stream, dateIsStr);
			break;
		case Guid:
			o = StoreBase.ReadGuid(stream);
			break;
		case Blob:
			o = StoreBase.ReadBytes(stream);
			break;
		// Types without their own case are read as strings.
		default:
			o = StoreBase.ReadString(stream);
			break;
		}
		return o;
	}

}
