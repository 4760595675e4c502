/*
 * Uses a Robolectric activity to test EditTextDate, a date field that opens a DatePickerDialog
 * when tapped. The field is created with an empty attribute set and set as the screen's content.
 * The test reads the dialog Robolectric saw last, changes its date, presses OK, then taps again to
 * check the picker reopens on the chosen date.
 */
package elvofen.applib.ctrl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import elvofen.applib.util.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A date field placed in a screen's layout: a tap opens the date picker on today, a picked date
 * fills the text and getDate(), and the next tap opens the picker on that date.
 */
@RunWith(RobolectricTestRunner.class)
public class EditTextDateTest {

    @Test
    public void thePickedDateFillsTheField() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditTextDate field = new EditTextDate(activity, Robolectric.buildAttributeSet().build());
        activity.setContentView(field);

        field.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        assertEquals("选择日期", shadowOf(dialog).getTitle().toString());
        assertEquals(today.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());

        // DatePicker months start at 0, so 4 means May and the picked date is 5 May 2024.
        dialog.updateDate(2024, 4, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs work posted to the main thread, so the positive button's result reaches the field
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        // The text shows month and day without leading zeros, while getDate() matches the
        // zero-padded string given to DateUtil.
        assertEquals("2024-5-5", field.getText().toString());
        assertEquals(DateUtil.stringToDate("2024-05-05"), field.getDate());

        field.performClick();
        DatePickerDialog again = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2024, again.getDatePicker().getYear());
        // The reopened picker starts on the picked date, again with the zero-based month 4.
        assertEquals(4, again.getDatePicker().getMonth());
    }
}
