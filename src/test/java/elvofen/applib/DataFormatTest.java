/*
 * Round-trips tables through the two serialized forms the client uses and compares every value
 * with the original. allTypes builds one table with a column of each GeneralDbType, one filled row
 * and one empty row. assertAllTypes checks a table read back against those values. The first test
 * sends a two-table EmsDataSet through DataToBytesHelper and DataFromBytesHelper in both date
 * modes. The second sends single values and a whole table through EDbConverter's string form.
 */
package elvofen.applib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.UUID;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataFromBytesHelper;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.DataToBytesHelper;
import elvofen.applib.db.EDbConverter;
import elvofen.applib.db.EmsDataSet;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The wire formats every server call rests on: the binary DataSet and the invoke strings.
 */
@RunWith(RobolectricTestRunner.class)
public class DataFormatTest {

    /**
     * Dividing and multiplying by 1000 drops any milliseconds; 1700000000000 already ends in 000,
     * so the value is unchanged.
     */
    private static final Date TIME = new Date(1700000000000L / 1000 * 1000);
    private static final UUID GUID = UUID.fromString("0f1e2d3c-4b5a-6978-8796-a5b4c3d2e1f0");

    private static EmsDataTable allTypes() {
        EmsDataTable table = new EmsDataTable("all_types");
        table.getColumns().add(new DataColumn("B", GeneralDbType.Boolean));
        table.getColumns().add(new DataColumn("I", GeneralDbType.Int32));
        table.getColumns().add(new DataColumn("L", GeneralDbType.Int64));
        table.getColumns().add(new DataColumn("S", GeneralDbType.String, 50));
        table.getColumns().add(new DataColumn("T", GeneralDbType.Text));
        table.getColumns().add(new DataColumn("D", GeneralDbType.Decimal));
        table.getColumns().add(new DataColumn("DT", GeneralDbType.DateTime));
        table.getColumns().add(new DataColumn("G", GeneralDbType.Guid));
        table.getColumns().add(new DataColumn("BL", GeneralDbType.Blob));
        DataRow row = table.newRow();
        row.setValue("B", true);
        row.setValue("I", -42);
        row.setValue("L", 1234567890123L);
        // The strings hold "|", ":" and CR LF, which must come back intact in both formats.
        row.setValue("S", "车旅行|a:b");
        row.setValue("T", "长文本\r\n第二行");
        row.setValue("D", 12.5);
        row.setValue("DT", TIME);
        row.setValue("G", GUID);
        row.setValue("BL", new byte[]{0, 1, (byte) 0xFF});
        table.addRow(row);
        // The second row is added with no values set, so the round trip must also carry nulls
        // (checked on column S).
        table.addRow(table.newRow());
        return table;
    }

    private static void assertAllTypes(EmsDataTable table) {
        assertEquals("all_types", table.getTableName());
        assertEquals(2, table.getCount());
        DataRow row = table.getRows().get(0);
        assertEquals(true, row.getBoolean("B"));
        assertEquals(-42, row.getInteger("I"));
        assertEquals(1234567890123L, row.getLong("L"));
        assertEquals("车旅行|a:b", row.getString("S"));
        assertEquals("长文本\r\n第二行", row.getString("T"));
        assertEquals(12.5, row.getDouble("D"), 0);
        assertEquals(TIME, row.getDate("DT"));
        assertEquals(GUID, row.getGuid("G"));
        assertArrayEquals(new byte[]{0, 1, (byte) 0xFF}, row.getBlob("BL"));
        assertNull(table.getRows().get(1).getValue("S"));
    }

    @Test
    public void dataSetOfSeveralTablesReadsBackAsWritten() throws Exception {
        EmsDataSet dataSet = new EmsDataSet();
        dataSet.addTable(allTypes());
        EmsDataTable second = new EmsDataTable("second");
        second.getColumns().add(new DataColumn("NAME"));
        DataRow row = second.newRow();
        row.setValue("NAME", "第二张表");
        second.addRow(row);
        dataSet.addTable(second);

        // The same dateIsStr flag must be passed to both the writer and the reader; each of the
        // two date encodings is tested.
        for (boolean dateIsStr : new boolean[]{true, false}) {
            // The table count comes back as 2, and tables are read by index in the order they were
            // added.
            EmsDataSet read = DataFromBytesHelper.BytesToDataSet(DataToBytesHelper.DataSetToBytes(dataSet, dateIsStr), dateIsStr);
            assertEquals(2, read.size());
            assertAllTypes(read.getTable(0));
            assertEquals("第二张表", read.getTable(1).getRows().get(0).getString("NAME"));
        }
    }

    @Test
    public void invokeValuesRoundTripThroughDotNetStrings() throws Exception {
        // Covers null and each boxed primitive type, a Date, a UUID, a string with separator
        // characters and a byte array.
        Object[] values = {null, true, (byte) -3, (short) 300, 42, 9876543210L, 1.5f, 2.25,
                TIME, GUID, "a|b:c 车", new byte[]{1, 2, 3}};
        for (Object value : values) {
            Object back = EDbConverter.fromDotNetString(EDbConverter.toDotNetString(value));
            // Arrays are compared by content, because equals on byte[] only compares references.
            if (value instanceof byte[]) {
                assertArrayEquals((byte[]) value, (byte[]) back);
            } else {
                assertEquals(value, back);
            }
        }
        // Pins the exact encoded text for one int, not just the round trip.
        assertEquals("0442", EDbConverter.toDotNetString(42));
        EmsDataTable table = (EmsDataTable) EDbConverter.fromDotNetString(EDbConverter.toDotNetString(allTypes()));
        assertAllTypes(table);
    }
}
