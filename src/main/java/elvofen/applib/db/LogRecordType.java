/*
 * Three choices that decide whether an operation gets logged.
 */
package elvofen.applib.db;

public enum LogRecordType {
    /**
     * 系统默认，由系统决定是否记录日志
     */
    Default,
    /**
     * 不记录日志
     */
    NoRecord,
    /**
     * 一定要记录日志
     */
    NeedRecord
}
