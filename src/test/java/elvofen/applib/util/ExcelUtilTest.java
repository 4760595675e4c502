/*
 * Round-trips a data table through an .xls file with ExcelUtil. A three-column table with a
 * caption on its second column and two rows, one of them with a null amount, is written into a
 * temporary folder. jxl then checks the header cell, and readToTable fills a fresh table declared
 * with the same column types. Finally a table with no rows is written, and no file appears.
 */
package elvofen.applib.util;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/**
 * ExcelUtil writes a data table to an .xls (captions as the header row) and reads the sheet back
 * into a table, table column j from sheet column j.
 */
public class ExcelUtilTest {
    /**
     * TemporaryFolder gives each test a new directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aWrittenTableReadsBack() throws Exception {
        EmsDataTable table = new EmsDataTable();
        table.getColumns().add(new DataColumn("CHARGE_ID", GeneralDbType.Int64));
        table.getColumns().add(new DataColumn("TITLE", GeneralDbType.String));
        table.getColumns().add(new DataColumn("AMOUNT", GeneralDbType.Decimal));
        // Only TITLE gets a caption, and the header cell checked below must show it.
        table.getColumns().get(1).setCaption("项目");
        addRow(table, 1L, "加油", 300.5);
        addRow(table, 2L, "停车费", null);
        File file = new File(tmp.getRoot(), "charges.xls");

        ExcelUtil.writeToExcel(file.getPath(), "费用", true, table);

        Workbook book = Workbook.getWorkbook(file);
        // jxl's getCell takes the column first and then the row, so (1, 0) is the header cell
        // above TITLE.
        assertEquals("项目", book.getSheet("费用").getCell(1, 0).getContents());
        // Closing the workbook releases the file before readToTable opens it again.
        book.close();
        // The reading table declares the same columns and types, because readToTable maps sheet
        // column j onto its column j.
        EmsDataTable read = new EmsDataTable();
        read.getColumns().add(new DataColumn("CHARGE_ID", GeneralDbType.Int64));
        read.getColumns().add(new DataColumn("TITLE", GeneralDbType.String));
        read.getColumns().add(new DataColumn("AMOUNT", GeneralDbType.Decimal));
        ExcelUtil.readToTable(file, read);
        // The sheet holds a header row and two data rows, yet only two rows are read, so the
        // header is not taken as data.
        assertEquals(2, read.getCount());
        assertEquals("停车费", read.getRows().get(1).getString("TITLE"));
        // The decimal column comes back as a Double.
        assertEquals(300.5, (Double) read.getRows().get(0).getValue("AMOUNT"), 0.001);
        assertNull(read.getRows().get(1).getValue("AMOUNT"));

        File none = new File(tmp.getRoot(), "none.xls");
        // cloneSchema keeps the columns and drops the rows, and writeToExcel then creates no file.
        ExcelUtil.writeToExcel(none.getPath(), "费用", true, table.cloneSchema());
        assertFalse(none.exists());
    }

    /**
     * Sets the values by column index, so the arguments must follow the column order.
     */
    private static void addRow(EmsDataTable table, Object... values) {
        DataRow row = table.newRow();
        for (int i = 0; i < values.length; i++)
            row.setValue(i, values[i]);
        table.addRow(row);
    }
}
