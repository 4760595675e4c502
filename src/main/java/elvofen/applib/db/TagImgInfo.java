/*
 * Plain holder of a small and a full image byte array, plus a selection flag.
 */
package elvofen.applib.db;

public class TagImgInfo {
    public byte[] SmallImgContent;
    public byte[] ImgContent;
    public boolean HasSelected;
}
