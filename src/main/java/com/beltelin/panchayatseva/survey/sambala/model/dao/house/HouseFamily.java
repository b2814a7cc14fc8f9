package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.beltelin.panchayatseva.survey.sambala.model.dao.family.Family;

import java.util.List;

/**
 * A house together with the families whose house id is the house's id.
 */
public class HouseFamily {
    @Embedded
    public House house;

    @Relation(parentColumn = "id", entityColumn = "house_id")
    public List<Family> families;
}
