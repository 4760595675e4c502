/*
 * Looks up resource ids by name in the running app's own package; getIdentifier returns 0 when no
 * resource matches.
 */
package elvofen.applib.util;

import android.content.Context;

/**
 * Class ResourceUtil 按名称查找应用包中的资源id（库中的界面由应用提供布局）。
 */
public final class ResourceUtil {

    private ResourceUtil() {
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    /**
     * Type "id" finds view ids declared in layouts.
     */
    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
