package com.beltelin.panchayatseva.survey.sambala.model.dao.routing;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The backend host the routing service assigned to the app (hostnameApi), kept so later logins
 * need not ask again.
 */
@Entity(tableName = "route_data")
public class RouteData {
    @PrimaryKey(autoGenerate = true)
    private int id;
    @ColumnInfo(name = "hostname_api")
    private String hostnameApi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHostnameApi() {
        return hostnameApi;
    }

    public void setHostnameApi(String hostnameApi) {
        this.hostnameApi = hostnameApi;
    }
}
