/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 */
package elvofen.cartraveller.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {
    private KeyBoardUtils() {
    }

    public static void openKeyboard(EditText editText) {
        // The field is focused first, because the input method only shows for the view that has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void closeKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the field's window token, with no flags.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
