package com.beltelin.panchayatseva.survey.sambala.model.dao.family;

import androidx.room.Embedded;
import androidx.room.Relation;

import com.beltelin.panchayatseva.survey.sambala.model.dao.citizen.Citizen;

import java.util.List;

/**
 * A family together with its citizens: those whose headAadhaarId is the family head's aid.
 */
public class FamilyCitizen {
    @Embedded
    public Family family;

    @Relation(parentColumn = "aid", entityColumn = "headAadhaarId")
    public List<Citizen> citizens;
}
