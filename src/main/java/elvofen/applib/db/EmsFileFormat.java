/*
 * Integer format codes grouped in ranges: documents 1–3, presentations 10–11, spreadsheets 20–21,
 * XPS 99, PDF 100, images 200–203, and Undefined 0.
 */
package elvofen.applib.db;

public final class EmsFileFormat {
    public final static int Undefined = 0;

    public final static int Doc = 1;
    public final static int Docx = 2;
    public final static int Rtf = 3;

    public final static int Ppt = 10;
    public final static int Pptx = 11;

    public final static int Xls = 20;
    public final static int Xlsx = 21;

    public final static int Xps = 99;
    public final static int Pdf = 100;

    public final static int Bmp = 200;

    public final static int Png = 201;
    public final static int Jpg = 202;
    public final static int Jpeg = 203;
}
