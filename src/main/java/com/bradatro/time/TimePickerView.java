/*
 * Wraps five NumberPickers from the timepicker layout: setTime sets their ranges and values, year
 * and month changes reset the day range to that month's length, and getSelectedTime formats the
 * chosen values.
 */
package com.bradatro.time;

import android.view.View;
import android.widget.NumberPicker;

import com.bradatro.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 年月日时分选择器，界面为 R.layout.timepicker
 */
public class TimePickerView {
	public int screenHeight;// 屏幕高度，由调用方设置

	private final NumberPicker yearPicker;
	private final NumberPicker monthPicker;
	private final NumberPicker dayPicker;
	private final NumberPicker hourPicker;
	private final NumberPicker minutePicker;

	/**
	 * @param view
	 *            inflate 出来的 timepicker 布局
	 * @param type
	 *            选择器类型（0：年月日时分）
	 */
	public TimePickerView(View view, int type) {
		yearPicker = (NumberPicker) view.findViewById(R.id.tp_year);
		monthPicker = (NumberPicker) view.findViewById(R.id.tp_month);
		dayPicker = (NumberPicker) view.findViewById(R.id.tp_day);
		hourPicker = (NumberPicker) view.findViewById(R.id.tp_hour);
		minutePicker = (NumberPicker) view.findViewById(R.id.tp_minute);
		// 年或月变化时更新当月天数
		NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		// Only year and month changes affect the day count, so day, hour and minute need no
		// listener.
		yearPicker.setOnValueChangedListener(dayUpdater);
		monthPicker.setOnValueChangedListener(dayUpdater);
	}

	/**
	 * 设置初始时间，month 同 Calendar.MONTH 从 0 开始
	 */
	public void setTime(int year, int month, int day, int hour, int minute) {
		yearPicker.setMinValue(year);
		// Only the given year and the next one can be chosen.
		yearPicker.setMaxValue(year + 1);
		yearPicker.setValue(year);
		monthPicker.setMinValue(1);
		monthPicker.setMaxValue(12);
		// The month picker shows 1 to 12, so 1 is added to the 0-based month; updateDays subtracts
		// it again for Calendar.
		monthPicker.setValue(month + 1);
		dayPicker.setMinValue(1);
		// The day bound is set for the chosen month before the day value is applied.
		updateDays();
		dayPicker.setValue(day);
		hourPicker.setMinValue(0);
		hourPicker.setMaxValue(23);
		hourPicker.setValue(hour);
		minutePicker.setMinValue(0);
		minutePicker.setMaxValue(59);
		minutePicker.setValue(minute);
	}

	/** 选中的时间，格式 yyyy-MM-dd HH:mm */
	public String getSelectedTime() {
		// Locale.US keeps ASCII digits; month 3, day 7, hour 9 and minute 5 print as 03, 07, 09
		// and 05.
		return String.format(Locale.US, "%d-%02d-%02d %02d:%02d",
				yearPicker.getValue(), monthPicker.getValue(),
				dayPicker.getValue(), hourPicker.getValue(),
				minutePicker.getValue());
	}

	private void updateDays() {
		// Uses day 1 of the chosen month; getActualMaximum then gives 28 to 31, such as 29 for
		// month 2 in a leap year.
		Calendar calendar = new GregorianCalendar(yearPicker.getValue(),
				monthPicker.getValue() - 1, 1);
		dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
	}
}
