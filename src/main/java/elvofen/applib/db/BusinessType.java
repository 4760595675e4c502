/*
 * Enumerates the two business types, SqlProc and SqlText, in that ordinal order.
 */
package elvofen.applib.db;

public enum BusinessType {
    SqlProc,
    SqlText
}
