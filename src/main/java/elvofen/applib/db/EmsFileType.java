/*
 * File kind codes, each a distinct single bit apart from UNKNOW (0), so they can be combined with
 * OR.
 */
package elvofen.applib.db;

public final class EmsFileType {
    public final static int UNKNOW = 0;
    public final static int DOC = 1;
    public final static int PPT = 2;
    public final static int XPS = 4;
    public final static int PDF = 8;
    public final static int IMAGE = 16;
    public final static int XLS = 32;
}
