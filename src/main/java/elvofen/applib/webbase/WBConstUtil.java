/*
 * Holds string constants for the web layer. HomeUrl alone is non-final and can be reassigned.
 */
package elvofen.applib.webbase;

public final class WBConstUtil {
    //常量
   // 插件类名
    public final static String PluginName = "ElvofenPlugin";

    public static String HomeUrl = "" ; //主页地址

    public  static final String AboutBlankPage = "about:blank"; //空白页

}
