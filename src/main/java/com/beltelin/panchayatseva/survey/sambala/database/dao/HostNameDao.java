package com.beltelin.panchayatseva.survey.sambala.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.beltelin.panchayatseva.survey.sambala.model.dao.routing.RouteData;

@Dao
public interface HostNameDao {

    /** The latest stored routing answer, or null when the host has not been resolved yet. */
    @Query("SELECT * FROM route_data ORDER BY id DESC LIMIT 1")
    RouteData getObject();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(RouteData routeData);
}
