/*
 * Writes an EmsDataSet or a single EmsDataTable as XML through an XmlPull serializer.
 * SerializeDataSet wraps the tables in a DataSet element and hands each to SerializeDataTable.
 * That method writes the table settings as attributes, then the column definitions, the live rows
 * with their state, and the deleted rows. writeDataRow turns each row into attributes named after
 * its columns, using ValueToXml. When isOnlyChanged is set, unchanged tables and rows are skipped,
 * but deleted rows of a written table are always included.
 */
package elvofen.applib.db;

import elvofen.applib.util.DateUtil;
import elvofen.applib.util.StringUtil;

import java.util.Arrays;
import java.util.Objects;
import java.util.Date;
import java.util.UUID;

import org.kobjects.base64.Base64;
import org.xmlpull.v1.XmlSerializer;

// <remarks>
// 把EmsDataSet/EmsDataTable序列化为xml的操作封装类。
// </remarks>
public final class DataSetToXml {

	// <summary>
	// 把数据集对象写成xml
	// </summary>
	// <param name="writer">xml写入器</param>
	// <param name="dataSet">数据集</param>
	// <param name="isOnlyChanged">仅取有改变的数据</param>
	public static void SerializeDataSet(XmlSerializer writer, EmsDataSet dataSet, boolean isOnlyChanged) throws Exception{
		writer.startTag(null, "DataSet");
		for (EmsDataTable table : dataSet.getTables()) {
			// A table is skipped only when filtering is on and the table reports no changed data.
			if (isOnlyChanged && !table.getIsDataChanged()) {
				continue;
			}
			SerializeDataTable(writer, table, isOnlyChanged);
		}
		writer.endTag(null, "DataSet");
	}

	// <summary>
	// 把表格数据写成xml
	// </summary>
	// <param name="writer">xml写入器</param>
	// <param name="dataTable">表格</param>
	// <param name="isOnlyChanged">仅取有更改的数据</param>
	public static void SerializeDataTable(XmlSerializer writer, EmsDataTable dataTable, boolean isOnlyChanged)
			throws Exception {
		// Table settings go out as attributes in this order: name, primary key, KeyAllowZeroValue,
		// InsertAsUpdate, IgnoreColumns, ToMimeColumns. List values are joined with semicolons and
		// booleans are written as "1" or "0".
		writer.startTag(null, "DataTable");
		// //-----表属性--------
		writer.attribute(null, "TableName", dataTable.getTableName());
		// //主键列
		writer.attribute(null, "PrimaryKey", StringUtil.join(";", dataTable.getPrimaryKey()));
		// //主键能否用0值
		writer.attribute(null, "KeyAllowZeroValue", dataTable.getKeyAllowZeroValue() ? "1" : "0");
		// //把一些客户端要新增的数据库记录改成update的语句([更新或新增]语义)
		writer.attribute(null, "InsertAsUpdate", dataTable.getInsertAsUpdate() ? "1" : "0");
		// //需要忽略的列名
		writer.attribute(null, "IgnoreColumns", StringUtil.join(";", dataTable.getIgnoreColumns()));
		// 转base64的列
		writer.attribute(null, "ToMimeColumns", StringUtil.join(";", dataTable.getToMimeColumns()));

		// //----列集合信息--------
		writer.startTag(null, "DataColumns");
		// //列名,列名描述,列类型
		for (DataColumn col : dataTable.getColumns()) {
			writer.startTag(null, "DataColumn");
			writer.attribute(null, "ColumnName", col.getColumnName());
			// Caption is written empty when it equals the column name. The comparison uses
			// Objects.equals, so null captions are handled.
			if (!Objects.equals(col.getCaption(), col.getColumnName())) {
				writer.attribute(null, "Caption", col.getCaption());
			} else {
				writer.attribute(null, "Caption", "");
			}
			writer.attribute(null, "DataType", col.getDataType().name());
			// Size appears only on String and Text columns, with 0 standing for no positive size.
			if (col.getDataType() == GeneralDbType.String || col.getDataType() == GeneralDbType.Text) {
				if (col.getSize() > 0) {
					writer.attribute(null, "Size", Integer.toString(col.getSize()));
				} else {
					writer.attribute(null, "Size", "0");
				}
			}
			writer.endTag(null, "DataColumn");
		}
		writer.endTag(null, "DataColumns");

		// 是否需base64
		String[] mimeColumnArr = dataTable.getToMimeColumns();
		// //---------新的可更新的行集合--------------
		writer.startTag(null, "DataRows");
		for (DataRow row : dataTable.getRows()) {
			// With filtering on, only Added or Modified rows are written.
			if (isOnlyChanged && !row.getIsDataChanged()) {
				continue;
			}
			// _RowState carries the raw bit set, for example 16 for a modified row.
			writer.startTag(null, "DataRow");
			// 写入行状态
			writer.attribute(null, "_RowState", Integer.toString(row.getRowState()));
			writeDataRow(writer, dataTable, row, true, mimeColumnArr);
			writer.endTag(null, "DataRow");
		}// end for dataTable.Rows
		writer.endTag(null, "DataRows");
		// //---------删除的行集合--------------
		writer.startTag(null, "DeletedRows");
		// Deleted rows are written without a state attribute and regardless of isOnlyChanged.
		for (DataRow row : dataTable.getDeleteds()) {
			writer.startTag(null, "DataRow");
			writeDataRow(writer, dataTable, row, false, mimeColumnArr);
			writer.endTag(null, "DataRow");
		}
		writer.endTag(null, "DeletedRows");

		writer.endTag(null, "DataTable");
	}

	// <summary>
	// 往xml写入一行数据;(只写入值不为null的列)
	// </summary>
	// <param name="dataTable">数据表</param>
	// <param name="row">某一行</param>
	private static void writeDataRow(XmlSerializer writer, EmsDataTable dataTable, DataRow row, boolean isNormal,
			String[] mimeColumnArr) throws Exception {
		for (DataColumn col : dataTable.getColumns()) {
			GeneralDbType dbType = col.getDataType();
			String xmlValue = ValueToXml(dbType, row.getValue(col));
			// A null value produces no attribute, so a missing attribute reads as null.
			if (xmlValue != null) {
				String columnName = col.getColumnName();
				// Columns listed in ToMimeColumns, matched case-sensitively by name, have their
				// text converted to bytes with StringUtil and then Base64-encoded.
				if (xmlValue != "" && Arrays.asList(mimeColumnArr).contains(columnName)) {
					byte[] byteValue = StringUtil.stringToBytes(xmlValue);
					xmlValue = Base64.encode(byteValue);
				}
				writer.attribute(null, columnName, xmlValue);
			}
		}// end colvalue
	}

	// <summary>
	// 把行的列值转成xml可读写字符串;值为null时返回null
	// </summary>
	// <param name="dbType">列类型</param>
	// <param name="pValue">类型为object;实际类型为dbType列出的范围内</param>
	public static String ValueToXml(GeneralDbType dbType, Object pValue) {
		Object pValue1;
		if (pValue == null) {
			pValue1 = null;
		} else {
			switch (dbType) {
			case Boolean:
				// Booleans become "1" or "0", the same encoding as the table flags.
				pValue1 = ((boolean) (Boolean) pValue) ? "1" : "0";
				break;
			case String:
			case Text:
				pValue1 = (String) pValue;
				break;
			// DateTime and Date go through separate DateUtil formatters.
			case DateTime:
				pValue1 = DateUtil.dateTimeToString((Date) pValue);
				break;
			case Date:
				pValue1 = DateUtil.dateToString((Date) pValue);
				break;
			case Guid:
				pValue1 = ((UUID) pValue).toString();
				break;
			case Blob:
				// Blob bytes are Base64-encoded.
				pValue1 = Base64.encode((byte[]) pValue);
				break;
			default:
				// Remaining types, such as Int32, Int64 and Decimal, use toString, so a Double
				// 12.5 becomes "12.5".
				pValue1 = pValue.toString();
				break;
			}// end colValueType
		}
		return (String) pValue1;
	}
}
