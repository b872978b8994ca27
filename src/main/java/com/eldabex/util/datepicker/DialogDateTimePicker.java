/*
 * Shows a date, time or date-then-time picker dialog and reports the choice to a PickerListener.
 * The constructors and validateParams fix the mode and listener; setDate and setTime adjust the
 * starting moment; onCreateDialog builds the matching platform dialog. The dialog calls back
 * onDateSet or onTimeSet, which build a ResultDateTime. In combined mode, onDateSet opens a second
 * time-only picker of this class that shares the listener and reports the final result.
 */
package com.eldabex.util.datepicker;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

public class DialogDateTimePicker  extends DialogFragment implements TimePickerDialog.OnTimeSetListener, DatePickerDialog.OnDateSetListener
{
	
	public static final int MODE_TIME = 1;
	
	public static final int MODE_DATE = 2;
	
	public static final int MODE_DATE_TIME = 3;
	
	/**
	 * Starts as MODE_DATE, so the no-argument constructor gives a date picker.
	 */
	private int mode = 2;
	
	public interface PickerListener
	{
		public void onDateTimeSelected(ResultDateTime result);
		public void onPickerCanceled();
	}
	
	/**
	 * Starting moment for the dialogs. If it is still null, onCreateDialog fills it with the
	 * current time before either callback can read it.
	 */
	private Date dateInitial;

	private ResultDateTime resultTime;
	
	private PickerListener pickerListener;

	public DialogDateTimePicker()
	{
		super();
		validateParams();
	}

	public DialogDateTimePicker(int mode, PickerListener pickerListener)
	{
		super();
		this.mode = mode;
		this.pickerListener = pickerListener;
		validateParams();
	}
	
	public DialogDateTimePicker(int mode, Date dateInitial, PickerListener pickerListener)
	{
		super();
		this.mode = mode;
		// The copy keeps later changes to the caller's Date from moving this picker's start.
		this.dateInitial = (Date) dateInitial.clone();
		this.pickerListener = pickerListener;
		validateParams();
	}
	
	/**
	 * Any mode outside 1..3 falls back to MODE_DATE. A null listener is replaced by a no-op one,
	 * so the callbacks and onCancel can call it without null checks.
	 */
	private void validateParams()
	{
		if ((this.mode >= MODE_TIME) && (this.mode <= MODE_DATE_TIME)) {} else {
			this.mode = MODE_DATE;
		}
		if (this.pickerListener == null)
		{
			this.pickerListener = new PickerListener() 
			{
				@Override
				public void onPickerCanceled() {				
				}
				
				@Override
				public void onDateTimeSelected(ResultDateTime result) {
				}
			};
		}
	}
	
	/**
	 * Month is the zero-based Calendar.MONTH value, so setDate(2024, 0, 15) means 15 January. The
	 * time of day of the current start is kept.
	 */
	public void setDate(int year, int month, int day)
	{
		if (dateInitial == null)
		{
			dateInitial = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateInitial);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		dateInitial = calendar.getTime();
	}
	
	/**
	 * Hour is 0..23 (HOUR_OF_DAY). The date part of the current start is kept.
	 */
	public void setTime(int hour, int minute)
	{
		if (dateInitial == null)
		{
			dateInitial = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateInitial);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		dateInitial = calendar.getTime();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) 
	{
		if (dateInitial == null)
		{
			dateInitial = new Date();
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateInitial);
		
		Dialog dlgPicker = null;
		
		if (mode == MODE_TIME)
		{
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minute = calendar.get(Calendar.MINUTE);
			// Create a new instance of TimePickerDialog and return it
			dlgPicker = new TimePickerDialog(getActivity(), this, hour, minute, DateFormat.is24HourFormat(getActivity()));
		}
		else if (mode == MODE_DATE)
		{
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Create a new instance of DatePickerDialog and return it	
			dlgPicker = new DatePickerDialog(getActivity(), this, year, month, day);
		}
		else
		{
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			// Date and time mode starts with the date; the time picker follows in onDateSet
			dlgPicker = new DatePickerDialog(getActivity(), this, year, month, day);
		}
		
		dlgPicker.setTitle((mode == MODE_TIME?"Defina la Hora":(mode == MODE_DATE?"Defina la Fecha":"Defina la Fecha")));
		return dlgPicker;
		
	}

	
	/**
	 * The returned date takes its day from dateInitial and its hour and minute from the dialog.
	 * The result's second field is fixed to 0.
	 */
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) 
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateInitial);
		calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
		calendar.set(Calendar.MINUTE, minute);
		resultTime = new ResultDateTime();
		resultTime.setHour(hourOfDay);
		resultTime.setMinute(minute);
		resultTime.setSecond(0);
		resultTime.setDate(calendar.getTime());
		pickerListener.onDateTimeSelected(resultTime);			
	}

	/**
	 * Hour, minute and second in the result are 0, while its date keeps dateInitial's time of day.
	 */
	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) 
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(dateInitial);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		resultTime = new ResultDateTime();
		resultTime.setYear(year);
		resultTime.setMonth(month);
		resultTime.setDay(dayOfMonth);
		resultTime.setHour(0);
		resultTime.setMinute(0);
		resultTime.setSecond(0);
		resultTime.setDate(calendar.getTime());
		// A new time picker starts at the chosen date and reports to the same listener, so the
		// listener hears once, after the time is set.
		if (mode == MODE_DATE_TIME)
		{
			DialogDateTimePicker pickerReference = new DialogDateTimePicker(MODE_TIME, resultTime.getDate(), pickerListener);
			pickerReference.show(getFragmentManager(), "dialogTime");
		}
		else
		{
			pickerListener.onDateTimeSelected(resultTime);
		}
	}
	
	/**
	 * The listener hears of the cancel only after the fragment's own cancel handling.
	 */
	@Override
	public void onCancel(DialogInterface dialog) 
	{
		super.onCancel(dialog);
		pickerListener.onPickerCanceled();
	}

}
