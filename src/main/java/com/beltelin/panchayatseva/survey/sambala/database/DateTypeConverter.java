/*
 * Room type converter that stores each Date as milliseconds since the epoch and rebuilds it on
 * read.
 */
package com.beltelin.panchayatseva.survey.sambala.database;

import androidx.room.TypeConverter;

import java.util.Date;

public class DateTypeConverter {
    @TypeConverter
    public long convertDateToLong(Date date) {
        return date.getTime();
    }

    @TypeConverter
    public Date convertLongToDate(long value) {
        return new Date(value);
    }
}
