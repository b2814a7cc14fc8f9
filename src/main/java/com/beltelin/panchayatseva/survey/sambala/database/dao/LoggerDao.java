package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;

/**
 * Declared by AppDatabase; nothing in the app reads or writes logs through it.
 */
@Dao
public interface LoggerDao {
}
