/*
 * Exposes one custom permission name as a constant nested under permission.
 */
package elvofen.cartraveller;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="elvofen.cartraveller.permission.JPUSH_MESSAGE";
  }
}
