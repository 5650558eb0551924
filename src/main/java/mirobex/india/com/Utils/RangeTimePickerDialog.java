/*
 * Time picker dialog that keeps the shown time between a minimum and a maximum time of day. Every
 * change from the picker and every new bound goes through clamp. clamp compares times as minutes
 * since midnight, records the kept time in currentHour and currentMinute, and pushes a moved time
 * back to the picker with updateTime.
 */
package mirobex.india.com.Utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

/**
 * Time picker dialog that keeps the chosen time between a lowest and a highest time of day: a time
 * picked outside the range is moved to the nearest bound, so the time reported on OK is always
 * inside it.
 */
public class RangeTimePickerDialog extends TimePickerDialog {

    /**
     * The defaults span the whole day, 00:00 to 23:59, so no time is moved until setMin or setMax
     * narrows them.
     */
    private int minHour = 0;
    private int minMinute = 0;
    private int maxHour = 23;
    private int maxMinute = 59;
    private int currentHour;
    private int currentMinute;

    public RangeTimePickerDialog(Context context, int themeResId, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, themeResId, listener, hourOfDay, minute, is24HourView);
        currentHour = hourOfDay;
        currentMinute = minute;
    }

    public void setMin(int hour, int minute) {
        minHour = hour;
        minMinute = minute;
        // Re-checks the time already shown, so a bound set after the dialog opened moves that time
        // at once.
        clamp(currentHour, currentMinute);
    }

    public void setMax(int hour, int minute) {
        maxHour = hour;
        maxMinute = minute;
        clamp(currentHour, currentMinute);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        clamp(hourOfDay, minute);
    }

    /**
     * Keeps the given time when it is in range, otherwise shows the nearest bound instead.
     */
    private void clamp(int hourOfDay, int minute) {
        // Minutes since midnight. For example, 08:45 is 525; with a minimum of 09:30 (570) the
        // time is moved to 09:30.
        int chosen = hourOfDay * 60 + minute;
        if (chosen < minHour * 60 + minMinute) {
            hourOfDay = minHour;
            minute = minMinute;
        } else if (chosen > maxHour * 60 + maxMinute) {
            hourOfDay = maxHour;
            minute = maxMinute;
        }
        currentHour = hourOfDay;
        currentMinute = minute;
        // updateTime is called only when the time was moved. If that update comes back through
        // onTimeChanged, the time is in range by then, so clamp ends without calling it again.
        if (hourOfDay * 60 + minute != chosen) {
            updateTime(hourOfDay, minute);
        }
    }
}
