/*
 * Builds an EmsDataSet from an XML stream as a SAX handler, reading every value from element
 * attributes and ignoring text and end tags. startDocument creates the set. Each DataTable element
 * creates a table and makes it current, DataColumn elements add columns to it, and DataRows or
 * DeletedRows pick which of its row collections later DataRow elements go to. Because that state
 * is held in fields, a table's columns must come before its rows, and each DataRow must follow a
 * DataRows or DeletedRows element.
 */
package elvofen.applib.db;

import elvofen.applib.util.DateUtil;
import elvofen.applib.util.StringUtil;

import java.text.ParseException;
import java.util.Arrays;
import java.util.UUID;

import org.kobjects.base64.Base64;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

final class XmlToDataSetHandler extends DefaultHandler {
    private EmsDataSet _dataSet;
    /**
     * Table that DataColumn, DataRows, DeletedRows and DataRow elements apply to; each new
     * DataTable element replaces it.
     */
    private EmsDataTable _currTable;
    private DataRowCollection _rows;
    /**
     * State given to each new row: DataRows sets it to 2 and DeletedRows to 8, and a row's
     * _RowState attribute overwrites it. It is not reset per row, so a _RowState value carries
     * over to the following rows of the same section.
     */
    private int _rowState;

    public XmlToDataSetHandler() {

    }

    /**
     * Returns null until startDocument has run, and the set being built if called during a parse.
     */
    public EmsDataSet geDataSet() {
        return _dataSet;
    }

    @Override
    public void startDocument() throws SAXException {
        _dataSet = new EmsDataSet();
    }

    @Override
    public void endDocument() throws SAXException {

    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        if (qName.equalsIgnoreCase("DataTable")) {
            _currTable = new EmsDataTable();
            String valueStr = atts.getValue("TableName");
            if (valueStr != null) {
                _currTable.setTableName(valueStr);
            }

            valueStr = atts.getValue("PrimaryKey");
            if (valueStr != null) {
                // Lists may use semicolons or commas, so "Id;Code,Name" yields Id, Code and Name.
                _currTable.setPrimaryKey(valueStr.split(";|,"));
            }

            valueStr = atts.getValue("KeyAllowZeroValue");
            if (valueStr != null) {
                // Only the exact string "1" turns the flag on; "true" or "0" both turn it off.
                _currTable.setKeyAllowZeroValue(valueStr.equals("1"));
            }

            valueStr = atts.getValue("InsertAsUpdate");
            if (valueStr != null) {
                _currTable.setInsertAsUpdate(valueStr.equals("1"));
            }

            valueStr = atts.getValue("IgnoreColumns");
            if (valueStr != null) {
                _currTable.setIgnoreColumns(valueStr.split(";|,"));
            }

            valueStr = atts.getValue("ToMimeColumns");
            if (valueStr != null) {
                _currTable.setToMimeColumns(valueStr.split(";|,"));
            }
            _dataSet.add(_currTable);
        } else if (qName.equalsIgnoreCase("DataColumn")) {
            DataColumn column = new DataColumn(atts.getValue("ColumnName"));
            String valueStr = atts.getValue("Caption");
            if (valueStr != null) {
                column.setCaption(valueStr);
            }

            GeneralDbType dataType;
            // Enum.valueOf is case-sensitive and throws if DataType is missing or names no
            // constant, so every column needs a valid type.
            dataType = GeneralDbType.valueOf(GeneralDbType.class, atts.getValue("DataType"));
            column.setDataType(dataType);
            valueStr = atts.getValue("Size");
            if (valueStr != null) {
                // A non-numeric Size throws NumberFormatException, which ends the parse.
                column.setSize(Integer.parseInt(valueStr));
            }
            _currTable.getColumns().add(column);
        } else if (qName.equalsIgnoreCase("DataRows")) {
            _rows = _currTable.getRows();
            _rowState = 2;
        } else if (qName.equalsIgnoreCase("DeletedRows")) {
            _rows = _currTable.getDeleteds();
            _rowState = 8;
        } else if (qName.equalsIgnoreCase("DataRow")) {
            DataRow row = _currTable.newRow();
            for (int i = 0; i < atts.getLength(); i++) {
                String name = atts.getQName(i);
                String valueStr = atts.getValue(i);
                // _RowState is matched ignoring case and is never stored as a column value.
                if (name.equalsIgnoreCase("_RowState")) {
                    _rowState = Integer.parseInt(valueStr);
                } else {
                    // Columns named in ToMimeColumns carry Base64 text that is decoded back into a
                    // string before the type conversion below. This name match is case-sensitive.
                    if (Arrays.asList(_currTable.getToMimeColumns()).contains(name)) {
                        byte[] byteValue = Base64.decode(valueStr);
                        valueStr = StringUtil.bytesToString(byteValue);
                    }
                    DataColumn col = _currTable.getColumns().get(name);
                    Object o;
                    switch (col.getDataType()) {
                        case Boolean:
                            // "1" and "0" map directly; anything else goes to
                            // Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false.
                            o = "1".equals(valueStr) ? true : "0".equals(valueStr) ? false : Boolean.parseBoolean(valueStr);
                            break;
                        case Int32:
                            o = Integer.parseInt(valueStr);
                            break;
                        case Int64:
                            o = Long.parseLong(valueStr);
                            break;
                        case Decimal:
                            // Decimal values are held as double.
                            o = Double.parseDouble(valueStr);
                            break;
                        case DateTime:
                            try {
                                o = DateUtil.stringToDateTime(valueStr);
                            } catch (ParseException ex) {
                                // Date parse failures are wrapped in SAXException, so the whole
                                // parse stops rather than leaving the value unset.
                                throw new SAXException(StringUtil.getErrorMsg(ex), ex);
                            }
                            break;
                        case Date:
                            try {
                                o = DateUtil.stringToDate(valueStr);
                            } catch (ParseException ex) {
                                throw new SAXException(StringUtil.getErrorMsg(ex), ex);
                            }
                            break;
                        case Guid:
                            // A malformed GUID string throws IllegalArgumentException.
                            o = UUID.fromString(valueStr);
                            break;
                        case Blob:
                            // Blob values stay as the decoded byte array instead of being turned
                            // into a string.
                            o = Base64.decode(valueStr);
                            break;
                        default:
                            o = valueStr;
                            break;
                    }
                    row.setValue(name, o);
                }
            }
            // Applied after the attribute loop, so _RowState takes effect wherever it appears
            // among the row's attributes.
            row.setRowState(_rowState);
            _rows.add(row);
        }
    }

    @Override
    public void endElement(String namespaceURI, String localName, String qName) throws SAXException {

    }

    @Override
    public void characters(char[] ch, int start, int length) {

    }
}
