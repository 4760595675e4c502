/*
 * Choices for the Compress-Mode header that CommClient.setCompressMode sets.
 */
package elvofen.applib.hsclient;

public enum CompressMode
{
    None, GZip;
}
