package elvofen.applib.db;

/**
 * EDbParameter turns Auto or String into Text when size is Integer.MAX_VALUE.
 */
public enum GeneralDbType {
    /**
     * 自动分析
     */
    Auto,
    /**
     * 布尔（BIT）
     */
    Boolean,
    /**
     * 数字（INT32）
     */
    Int32,
    /**
     * 数字（INT64）
     */
    Int64,
    /**
     * 字符
     */
    String,
    /**
     * 长文本
     */
    Text,
    /**
     * 数字（浮点）
     */
    Decimal,
    /**
     * 日期时间
     */
    DateTime,
    /**
     * 日期
     */
    Date,
    /**
     * GUID
     */
    Guid,
    /**
     * 二进制
     */
    Blob
}
