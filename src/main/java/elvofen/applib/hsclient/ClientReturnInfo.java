/*
 * Mutable pair holding an integer status flag and a result object.
 */
package elvofen.applib.hsclient;

public final class ClientReturnInfo {
    public int Flag;
    public Object Content;

    public ClientReturnInfo(int flag, Object content) {
        Flag = flag;
        Content = content;
    }
}
