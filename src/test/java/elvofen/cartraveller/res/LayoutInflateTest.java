package elvofen.cartraveller.res;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import elvofen.cartraveller.R;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Every layout of src/main/res/layout inflates with the app's theme through
 * DataBindingUtil.inflate: a view class or an attribute that a layout names and the build lacks
 * shows here; a layout with a binding class (databinding/NameBinding) binds to it through the
 * mapper's tag check, with every view field found (ids) and of its type.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        File dir = new File("src/main/res/layout");
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!new File(dir, field.getName() + ".xml").exists()) {
                continue; // a library's layout
            }
            count++;
            try {
                Class<?> bindingClass = bindingClass(field.getName());
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, field.getInt(null),
                        new FrameLayout(context), bindingClass == null);
                if (bindingClass == null) {
                    assertNull(field.getName(), binding);
                    continue;
                }
                assertTrue(field.getName() + " binds to " + binding, bindingClass.isInstance(binding));
                for (Field view : bindingClass.getFields()) {
                    if (View.class.isAssignableFrom(view.getType()) || ViewDataBinding.class.isAssignableFrom(view.getType())) {
                        assertNotNull(field.getName() + "." + view.getName(), view.get(binding));
                    }
                }
            } catch (Exception | Error e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(field.getName() + ": " + cause);
            }
        }
        assertEquals(dir.list().length, count);
        assertTrue(failures.size() + " layouts fail:\n" + String.join("\n", failures), failures.isEmpty());
    }

    /** databinding.ActivityMainBinding for activity_main, or null when the layout has none. */
    private static Class<?> bindingClass(String layout) {
        StringBuilder name = new StringBuilder("elvofen.cartraveller.databinding.");
        for (String part : layout.split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
