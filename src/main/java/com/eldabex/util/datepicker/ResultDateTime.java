package com.eldabex.util.datepicker;

import java.io.Serializable;
import java.util.Date;

/**
 * What the picker chose: the parts (month 0-based, as in Calendar) and the whole date.
 */
public class ResultDateTime implements Serializable
{
	private int year, month, day, hour, minute, second;
	private Date date;

	public Date getDate()
	{
		return date;
	}

	public void setDate(Date date)
	{
		this.date = date;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public void setHour(int hour)
	{
		this.hour = hour;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setSecond(int second)
	{
		this.second = second;
	}

	public void setYear(int year)
	{
		this.year = year;
	}
}
