/*
 * Choices for the Encrypt-Mode header that CommClient.setEncryptMode sets.
 */
package elvofen.applib.hsclient;

public enum EncryptMode
{
    None, DES;
}
