package elvofen.applib.hsclient;

/**
 * 通信协议方式
 */
public enum ProtocolType
{
    /**
     * TCP 方式
     */
    TCP,

    /**
     * UDP 方式
     */
    UDP;

    /**
     * Enum constructors are always private; this one takes no arguments.
     */
    private ProtocolType()
    {
    }
}
