package elvofen.cartraveller.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class ContactUtils {
    private ContactUtils() {
    }

    /**
     * Opens the dialer with the number filled in; the user places the call.
     */
    public static void callTo(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
