/*
 * A holo-light time picker dialog that reports the chosen time through its own listener and, once
 * attached, narrows the platform spinners: minutes step by TIME_PICKER_INTERVAL and hours are held
 * to fixed windows. mTimePicker is set only in onAttachedToWindow, so updateTime and the OK button
 * depend on the dialog having been shown first.
 */
package mirobex.india.com.Utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class CustomTimePickerDialog extends TimePickerDialog {
    /**
     * With 1, dividing and multiplying by this leaves minutes unchanged; with 15 the spinner would
     * show 00, 15, 30, 45 and index 2 would map back to minute 30.
     */
    private static final int TIME_PICKER_INTERVAL = 1;
    private final OnTimeSetListener mTimeSetListener;
    private TimePicker mTimePicker;
    boolean mIs24HourView;

    public CustomTimePickerDialog(Context context, OnTimeSetListener callBack, int hourOfDay, int minute, boolean is24HourView) {
        // A null listener goes to the superclass so the stock callback never fires; onClick calls
        // mTimeSetListener instead, turning the spinner index back into minutes.
        super(context, THEME_HOLO_LIGHT, null, hourOfDay, minute / TIME_PICKER_INTERVAL, is24HourView);
        mTimeSetListener = callBack;
        mIs24HourView = is24HourView;
    }

    @Override
    public void updateTime(int hourOfDay, int minuteOfHour) {
        mTimePicker.setCurrentHour(hourOfDay);
        mTimePicker.setCurrentMinute(minuteOfHour / TIME_PICKER_INTERVAL);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Buttons other than OK and Cancel are ignored.
        switch (which) {
            case BUTTON_POSITIVE:
                if (mTimeSetListener != null) {
                    mTimeSetListener.onTimeSet(mTimePicker, mTimePicker.getCurrentHour(),
                            mTimePicker.getCurrentMinute() * TIME_PICKER_INTERVAL);
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // The picker itself is found by its resource name. If any internal spinner id is absent,
        // the exception is logged and the stock spinners are left as they are.
        super.onAttachedToWindow();
        mTimePicker = findViewById(getContext().getResources().getIdentifier("timePicker", "id", "android"));
        try {
            // Internal view ids of the platform time picker's spinners, looked up by reflection
            Class<?> classForid = Class.forName("com.android.internal.R$id");
            Field field = classForid.getField("minute");

            NumberPicker minuteSpinner = mTimePicker
                    .findViewById(field.getInt(null));
            minuteSpinner.setMinValue(0);
            // The top index is 60 / interval - 1, which is 59 for an interval of 1, so the
            // displayed list must hold exactly 60 / interval labels.
            minuteSpinner.setMaxValue((60 / TIME_PICKER_INTERVAL) - 1);
            List<String> displayedValues = new ArrayList<>();
            for (int i = 0; i < 60; i += TIME_PICKER_INTERVAL) {
                displayedValues.add(String.format("%02d", i));
            }
            minuteSpinner.setDisplayedValues(displayedValues.toArray(new String[displayedValues.size()]));

            Field mHourField = classForid.getField("hour");

            final NumberPicker mHourSpinner = mTimePicker.findViewById(mHourField.getInt(null));

            // In 24-hour mode the hour spinner allows only 2 to 20; otherwise selector value 0
            // gives hours 7 to 12 and any other value gives 1 to 7.
            if (mIs24HourView) {
                mHourSpinner.setMinValue(2);
                mHourSpinner.setMaxValue(20);
            } else {
                Field mAmPmField = classForid.getField("amPm");
                NumberPicker amPMPicker = mTimePicker.findViewById(mAmPmField.getInt(null));
                // The limits follow the morning/afternoon selector, and apply from the start.
                NumberPicker.OnValueChangeListener hourLimits = new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(NumberPicker np1, int oldVal, int newVal) {
                        if (newVal == 0) {
                            mHourSpinner.setMinValue(7);
                            mHourSpinner.setMaxValue(12);
                        } else {
                            mHourSpinner.setMinValue(1);
                            mHourSpinner.setMaxValue(7);
                        }
                    }
                };
                amPMPicker.setOnValueChangedListener(hourLimits);
                hourLimits.onValueChange(amPMPicker, amPMPicker.getValue(), amPMPicker.getValue());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
