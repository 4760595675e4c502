/*
 * Callback interface that hands back the Long id of a newly created item.
 */
package elvofen.cartraveller.ui.listener;

public interface OnCreateCompleteListener {
  void onComplete(Long newId);
}
