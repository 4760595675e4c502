/*
 * Writes and reads .xls workbooks through the JExcelApi (jxl) library. The core writeToExcel
 * rebuilds the static cell formats, recreates the file, opens a UTF-8 workbook with one sheet and
 * hands that sheet to a WriteExcelCallback before writing and closing. The two convenience
 * overloads supply callbacks that put a header row in the bold arial10 format and data in arial12,
 * one taking nested lists and one an EmsDataTable. readToTable goes the other way, turning the
 * first sheet's rows after the header into typed table rows.
 */
package elvofen.applib.util;

import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.UUID;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.kobjects.base64.Base64;

/**
 * The format fields are null until the first writeToExcel call runs initFonts, and are rebuilt on
 * every later call.
 */
@SuppressWarnings("all")
public final class ExcelUtil {
	/**
	 * arial10format: bold, centred, thin border, light blue background, used for header cells;
	 * arial12format: plain with a thin border, used for data cells; arial14format: bold light-blue
	 * text, centred, on very light yellow.
	 */
	public static WritableFont arial10font;
	public static WritableCellFormat arial10format;
	public static WritableFont arial12font;
	public static WritableCellFormat arial12format;
	public static WritableFont arial14font;
	public static WritableCellFormat arial14format;

	/**
	 * Returns true only when every format is built; on a WriteException it prints the trace and
	 * returns false.
	 */
	private static boolean initFonts() {
		boolean success = false;
		try {
			arial10font = new WritableFont(WritableFont.ARIAL, 10, WritableFont.BOLD);
			arial10format = new WritableCellFormat(arial10font);
			arial10format.setAlignment(Alignment.CENTRE);
			arial10format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial10format.setBackground(Colour.LIGHT_BLUE);
			arial12font = new WritableFont(WritableFont.ARIAL, 12);
			arial12format = new WritableCellFormat(arial12font);
			arial12format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial14font = new WritableFont(WritableFont.ARIAL, 14, WritableFont.BOLD);
			arial14font.setColour(Colour.LIGHT_BLUE);
			arial14format = new WritableCellFormat(arial14font);
			arial14format.setAlignment(Alignment.CENTRE);
			arial14format.setBorder(Border.ALL, BorderLineStyle.THIN);
			arial14format.setBackground(Colour.VERY_LIGHT_YELLOW);
			success = true;
		} catch (WriteException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	public static void writeToExcel(String filePath, String sheetName,
			WriteExcelCallback writeCallback) throws Exception {
		initFonts();
		// An existing file is deleted and recreated, so the output always replaces what was there.
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
		}
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream(file);
		try {
			WorkbookSettings settings = new WorkbookSettings();
			settings.setEncoding("UTF-8");
			// The workbook's finally runs inside the stream's, so the workbook is closed while the
			// stream is still open and then the stream is closed.
			WritableWorkbook writebook = Workbook.createWorkbook(fos, settings);
			try {
				WritableSheet sheet = writebook.createSheet(sheetName, 0);
				writeCallback.onWrite(sheet);
				// Cells added by the callback reach the file only here; if onWrite throws, this is
				// skipped but both close calls still run.
				writebook.write();
			} finally {
				writebook.close();
			}
		} finally {
			fos.close();
		}
	}

	/**
	 * 写入文件，存入的是String。
	 */
	public static void writeToExcel(String filePath, String sheetName,
			final boolean isWriteColumns, final String[] colNames, final List<List<Object>> objList)
			throws Exception {
		// A null or empty list returns without touching filePath, so any earlier file there stays
		// as it was.
		if (objList == null || objList.size() == 0) {
			return;
		}
		ExcelUtil.writeToExcel(filePath, sheetName, new WriteExcelCallback() {
			@Override
			public void onWrite(WritableSheet sheet) throws Exception {
				int startRow = 0;

				// 写标题
				if (isWriteColumns) {
					for (int col = 0; col < colNames.length; col++) {
						sheet.addCell(new Label(col, 0, colNames[col], arial10format));
					}
				}

				// 写本体
				startRow = isWriteColumns ? 1 : 0;
				for (int i = 0; i < objList.size(); i++) {
					List<Object> list = objList.get(i);
					for (int j = 0; j < list.size(); j++) {
						Object obj = list.get(j);
						// Null becomes an empty cell, and every value is written as a text Label,
						// so numbers and dates are stored as text.
						String str = (obj == null) ? "" : obj.toString();
						sheet.addCell(new Label(j, i + startRow, str, arial12format));
					}
				}
			}
		});
	}

	/**
	 * 写入文件，由DataTable获得结果。
	 */
	public static void writeToExcel(String filePath, String sheetName,
			final boolean isWriteColumns, final EmsDataTable table) throws Exception {
		// A null or empty table returns without creating the file.
		if (table == null || table.getRows().size() == 0) {
			return;
		}
		ExcelUtil.writeToExcel(filePath, sheetName, new WriteExcelCallback() {
			@Override
			public void onWrite(WritableSheet sheet) throws Exception {
				int startRow = 0;

				// 写标题
				if (isWriteColumns) {
					String[] colNames = new String[table.getColumns().size()];
					for (int i = 0; i < colNames.length; i++) {
						// Column captions, not names, form the header row.
						colNames[i] = table.getColumns().get(i).getCaption();
					}
					for (int col = 0; col < colNames.length; col++) {
						sheet.addCell(new Label(col, 0, colNames[col], arial10format));
					}
				}

				// 写本体
				startRow = isWriteColumns ? 1 : 0;
				for (int i = 0; i < table.getRows().size(); i++) {
					DataRow row = table.getRows().get(i);
					for (int j = 0; j < table.getColumns().size(); j++) {
						// Cells are read by column index, so each row's values follow the table's
						// column order.
						Object obj = row.getValue(j);
						String str = (obj == null) ? "" : obj.toString();
						sheet.addCell(new Label(j, i + startRow, str, arial12format));
					}
				}
			}
		});
	}

	/**
	 * 读取Excel文件。
	 */
	public static void readToTable(File file, EmsDataTable table) throws Exception {
		// Parsed rows are appended after any rows the table already holds.
		Workbook book = Workbook.getWorkbook(file);
		try {
			{
				Sheet sheet = book.getSheet(0);
				// Row 0 is skipped as a header. Table column j is read from sheet column j.
				for (int i = 1; i < sheet.getRows(); i++) {
					DataRow row = table.newRow();
					for (int j = 0; j < table.getColumns().size(); j++) {
						// jxl addresses cells as column first, then row.
						Cell cell = sheet.getCell(j, i);
						String strValue = cell.getContents();
						Object value = null;
						// A parse failure throws and stops the read, but rows added before it stay
						// in the table. parseBoolean never throws: anything but "true", ignoring
						// case, gives false. Empty Int32, Int64 and Decimal cells give null, as do
						// Date cells that are empty or dated 1753 or earlier.
						switch (table.getColumns().get(j).getDataType()) {
						case Boolean:
							value = Boolean.parseBoolean(strValue);
							break;
						case Int32:
							value = strValue.length() == 0 ? null : Integer.valueOf(strValue);
							break;
						case Int64:
							value = strValue.length() == 0 ? null : Long.valueOf(strValue);
							break;
						case Decimal:
							value = strValue.length() == 0 ? null : Double.valueOf(strValue);
							break;
						case DateTime:
							value = DateUtil.stringToDateTime(strValue);
							break;
						case Date:
							value = DateUtil.stringToDate(strValue);
							break;
						case Guid:
							// Empty or malformed text makes fromString throw, ending the read.
							value = UUID.fromString(strValue);
							break;
						case Blob:
							// Blob cells hold Base64 text, decoded back to bytes.
							value = Base64.decode(strValue);
							break;
						default:
							// Column types not listed keep the cell's raw text.
							value = strValue;
							break;
						}
						row.setValue(j, value);
					}
					table.addRow(row);
				}
			}
		} finally {
			// Closing in finally releases the workbook even when a parse error stops the read.
			book.close();
		}
	}

	/**
	 * Receives the sheet at index 0 before the workbook is written; throwing aborts the write but
	 * still closes the file.
	 */
	public interface WriteExcelCallback {
		/**
		 * 写入数据。
		 * 
		 * @param sheet
		 */
		void onWrite(WritableSheet sheet) throws Exception;
	}
}
