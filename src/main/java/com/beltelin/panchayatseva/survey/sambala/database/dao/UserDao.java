package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltelin.panchayatseva.survey.sambala.model.User;

import java.util.List;

/**
 * Users who logged in on this device. A login stores a fresh row that replaces the row of the same
 * server user id, so the table holds one row per user and more than one row means another user
 * has logged in.
 */
@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUser(User user);

    @Query("SELECT * FROM user")
    List<User> loadAllUsers();

    /** The user with this server user id (the session's USERID), or null. */
    @Query("SELECT * FROM user WHERE userId = :userId")
    User loadUserById(String userId);

    @Query("SELECT * FROM user WHERE loginName = :loginName")
    User loadUserByLoginName(String loginName);

    @Query("DELETE FROM user")
    void clearUserTable();
}
