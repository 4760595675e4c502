/*
 * Date input field that opens a date picker on tap and keeps the chosen value both as its text and
 * as a Date; setDate and the picker listener are the two places that write that pair.
 */
package elvofen.applib.ctrl;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import elvofen.applib.util.DateUtil;
import elvofen.applib.util.StringUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * EditText日期型输入控件
 */
@SuppressWarnings("deprecation")
public class EditTextDate extends EditText
    implements View.OnClickListener {

    public EditTextDate(Context context) {
        super(context);
        // Each constructor registers the view as its own click listener, so every tap opens the
        // picker.
        setOnClickListener(this);
    }

    public EditTextDate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public EditTextDate(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOnClickListener(this);
    }

    /**
     * May be null; the picker then starts at the current date.
     */
    private Date _date;

    public Date getDate() {
        return _date;
    }

    public void setDate(Date value) {
        _date = value;
        if (value != null) {
            setText(DateUtil.dateToString(value));
        } else {
            setText("");
        }
    }

    @Override
    public void onClick(View v) {
        showDateSelecter("");
    }

    public void showDateSelecter(String title) {
        if (StringUtil.isNullOrWhiteSpace(title)) {
            title = "选择日期";
        }
        Calendar ca = Calendar.getInstance();
        if (_date != null) {
            ca.setTime(_date);
        }

        int year = ca.get(Calendar.YEAR);
        int monthOfYear = ca.get(Calendar.MONTH);
        int dayOfMonth = ca.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getContext(),
            _dateListener, year, monthOfYear, dayOfMonth);
        dialog.setTitle(title);
        dialog.show();
    }

    private DatePickerDialog.OnDateSetListener _dateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Calendar months are zero-based, so choosing the third month gives 2 and is written
            // as 3; no field is zero-padded.
            String str = String.format("%d-%d-%d", year, monthOfYear + 1,
                dayOfMonth);

            setText(str);

            try {
                // The text is set first, so if parsing fails the field shows the new date while
                // _date keeps its previous value.
                _date = DateUtil.stringToDate(str);
            } catch (ParseException e) {
            }
        }
    };
}
