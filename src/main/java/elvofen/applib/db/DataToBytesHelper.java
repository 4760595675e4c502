/*
 * Serialises a dataset or a single table into a flat binary stream through StoreBase write calls.
 * The byte[] overloads wrap the stream overloads with a ByteArrayOutputStream, and the dataset
 * form writes a table count and then each table in index order. Each table writes a header, then
 * column definitions, then live rows with their row state, then deleted rows without state. Row
 * values go column by column as a presence flag plus a type-specific payload, so a reader must
 * consume fields in exactly this order. The dateIsStr flag is passed unchanged down to every date
 * value.
 */
package elvofen.applib.db;

import elvofen.applib.util.StoreBase;
import elvofen.applib.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

public final class DataToBytesHelper
{
	/**
	 * Returns the whole encoding as one array; the stream is closed in finally, so it is released
	 * even when encoding throws, and nothing partial is returned.
	 */
	public static byte[] DataSetToBytes(EmsDataSet dataSet, boolean dateIsStr) throws Exception
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		try
		{
			DataSetToBytes(stream, dataSet, dateIsStr);
			byte[] dataStr = stream.toByteArray();
			return dataStr;
		}
		finally
		{
			stream.close();
		}
	}

	public static void DataSetToBytes(OutputStream writer, EmsDataSet dataSet, boolean dateIsStr) throws Exception
	{
		// The count comes first so a reader knows how many table blocks follow; an empty dataset
		// encodes as this single integer.
		StoreBase.WriteInt(writer, dataSet.size());    // 表格数量 
		for (int i = 0; i < dataSet.size(); i++)
		{
			EmsDataTable dataTable = dataSet.getTable(i);
			DataTableToBytes(writer, dataTable, dateIsStr);
		}
	}
	
	public static byte[] DataTableToBytes(EmsDataTable dataTable, boolean dateIsStr) throws Exception
	{
		ByteArrayOutputStream ms = new ByteArrayOutputStream();
		try
		{
			DataTableToBytes(ms, dataTable, dateIsStr);
			byte[] dataStr = ms.toByteArray();
			return dataStr;
		}
		finally
		{
			ms.close();
		}
	}
	
	public static void DataTableToBytes(OutputStream writer, EmsDataTable dataTable, boolean dateIsStr) throws Exception
	{
		StoreBase.WriteString(writer, dataTable.getTableName());    // 表格名称
		// Key column names are joined with ";", e.g. ["Id","Ver"] is written as the string
		// "Id;Ver".
		String primaryKey = StringUtil.join(";", dataTable.getPrimaryKey());
		StoreBase.WriteString(writer, primaryKey);    // 组合主键
		StoreBase.WriteBool(writer, dataTable.getKeyAllowZeroValue());
		StoreBase.WriteBool(writer, dataTable.getInsertAsUpdate());

		StoreBase.WriteString(writer, StringUtil.join(";", dataTable.getIgnoreColumns()));
		
		StoreBase.WriteInt(writer, dataTable.getColumns().size());    // 字段数量
			
		for (DataColumn col :dataTable.getColumns())
		{
			StoreBase.WriteString(writer, col.getColumnName());
			// The caption slot is written for every column, empty or not, so each column has the
			// same field sequence.
			if (col.getCaption() != col.getColumnName())
				StoreBase.WriteString(writer, col.getCaption());
			else
				StoreBase.WriteString(writer, "");
			GeneralDbType dbType = col.getDataType();
			// The type is stored as its enum ordinal, so reordering the GeneralDbType constants
			// changes the encoding.
			StoreBase.WriteInt(writer, dbType.ordinal());
				
			// Only String and Text columns carry an extra size integer, and a size of zero or less
			// is written as 0 (size -1 gives 0). Other types write no size, so a reader must check
			// the ordinal before reading on.
			if ((dbType == GeneralDbType.String) || (dbType == GeneralDbType.Text))
			{
				if (col.getSize() > 0)
				{
					StoreBase.WriteInt(writer, col.getSize());
				}
				else
					StoreBase.WriteInt(writer, 0);
			}
		}
		StoreBase.WriteInt(writer, dataTable.getRows().size());    // 行数量
		for (DataRow row :dataTable.getRows())
		{
			// Live rows write their state integer before their values.
			int rowState = row.getRowState();
			StoreBase.WriteInt(writer, rowState);
			WriteRowValues(writer, dataTable, row, dateIsStr);
		}
		// 删除行
		StoreBase.WriteInt(writer, dataTable.getDeleteds().size());
		// Deleted rows follow their count and carry only values, with no row-state integer.
		for (DataRow delrow : dataTable.getDeleteds())
		{
			WriteRowValues(writer, dataTable, delrow, dateIsStr);
		}
	}
	
	private static void WriteRowValues(OutputStream writer, EmsDataTable dataTable, DataRow row, boolean dateIsStr) throws Exception
	{
		for (DataColumn col :dataTable.getColumns())
		{
			Object dbValue = row.getValue(col);
			// A null value writes just a false flag and no payload.
			boolean hasValue = (dbValue != null);
			StoreBase.WriteBool(writer, hasValue);    // 字段是否有值
			if (hasValue)
			{
				GeneralDbType dbType = col.getDataType();
				WriteRowValue(dbType, writer, dbValue, dateIsStr);
			}
		}
	}

	/**
	 * Each cast assumes the stored object matches the column's declared type; a mismatch throws
	 * ClassCastException.
	 */
	@SuppressWarnings("incomplete-switch")
	private static void WriteRowValue(GeneralDbType dbType, OutputStream writer, Object dbValue, boolean dateIsStr) throws Exception
	{
		switch (dbType)
		{
		case Boolean:
			StoreBase.WriteBool(writer, (Boolean)dbValue);
			break;

		case Int32:
			StoreBase.WriteInt(writer, (Integer)dbValue);
			break;

		case Int64:
			StoreBase.WriteLong(writer, (Long)dbValue);
			break;

		case String:
		case Text:
			StoreBase.WriteString(writer, (String)dbValue);
			break;

		case Decimal:
			// Decimal values are reparsed from their text into a double, e.g. a value printing
			// "12.50" is written as the double 12.5.
			StoreBase.WriteDouble(writer, Double.parseDouble(dbValue.toString()));
			break;

		case DateTime:
		case Date:
			StoreBase.WriteDateTime(writer, (Date)dbValue, dateIsStr);
			break;

		case Guid:
			StoreBase.WriteGuid(writer, (UUID)dbValue);
			break;

		case Blob:
			StoreBase.WriteBytes(writer, (byte[])dbValue);
			break;

		default:
			// Types without their own case are written as their toString text.
			StoreBase.WriteString(writer, dbValue.toString());
			break;
		}
	}
}
