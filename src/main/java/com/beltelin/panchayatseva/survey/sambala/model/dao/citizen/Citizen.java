/*
 * Holds one surveyed person as a Room row: identity and Aadhaar details, family link, demographic
 * answers, disability, education, work, health and insurance answers, sync flags and survey times.
 * Each constructor covers a larger subset of these fields, and anything a constructor leaves out
 * stays null until a setter fills it. Yes/no answers use Boolean wrappers so that null stays
 * distinct from false. Choice answers are plain strings, and nothing here checks them against the
 * choice enums.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.citizen;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Mutable holder with a getter and setter for every field. There is no equals or hashCode
 * override, so two instances compare by identity. Stored in the `citizen` table, where an Aadhaar
 * number (aid) may belong to one citizen only. Room builds rows through the no-argument
 * constructor; the code builds them through one of the five constructors below.
 */
@Entity(tableName = "citizen", indices = {@Index(value = {"aid"}, unique = true)})
public class Citizen {
    // These null initializers match Java's default, so every field a constructor skips reads as
    // null.
    String aadhaarInputType = null;
    // The unique index on aid makes saving a second row with the same Aadhaar number fail. SQLite
    // still lets any number of rows keep a null aid, so citizens without one do not clash.
    String aid = null;
    // Links this person to a household head only by Aadhaar number; no foreign key checks that a
    // row with that aid exists.
    String headAadhaarId = null;

    // This is Room's primary key and is declared non-null, so a row's id must be set before
    // insert. Inserting a second citizen with an existing id conflicts like any primary key.
    @PrimaryKey
    @NonNull
    String id;
    // name and mobile have no initializer but default to null in the same way.
    String name;
    String surname = null;
    String fsname = null;
    String mobile;
    // gender, dob and age are separate strings; age is not derived from dob here, so the two can
    // disagree.
    String gender = null;
    String dob = null;
    String age = null;
    String marriedStatus = null;
    String email = null;
    // Relation, religion and caste answers are strings with no link to the choice enums, so what
    // gets stored is up to the caller.
    String relationWithHead = null;
    String religionType = null;
    String casteType = null;
    String subCasteType = null;
    String casteName = null;
    // The disability percentage is a string, so no numeric range is checked here.
    String disabledStatus = null;
    String disabilityPercentage = null;
    String educationStatus = null;
    String eduQualification = null;
    String empOccupationType = null;
    String longDiseaseType = null;

    // These Boolean wrappers have three states: true, false, or null when nothing was set.
    // Unboxing a null one into a boolean throws NullPointerException.
    Boolean generalInsurance = null;
    Boolean dead = null;
    Boolean healthInsurance = null;
    Boolean healthCardUsed = null;
    // Despite the Boolean type, this holds the living place answer; the fifteen-argument
    // constructor sets it true only when its input matches YES.
    Boolean livingPlaceType = null;
    // dataSync and imageSync are plain flags; only their setters and the full constructor assign
    // them.
    Boolean dataSync = null;
    Boolean imageSync = null;
    // Start and end times are free-form strings, and no format or ordering between them is
    // enforced here.
    String surveyStartTime = null;
    String surveyEndTime = null;
    // The fifteen-argument and full constructors set both ownership flags together.
    Boolean isHouseOwner = null;
    Boolean isOwnerExistInAnyFamily = null;
    // Only the twelve-argument constructor and this field's setter assign it; the fifteen-argument
    // and full constructors leave it null.
    Boolean isAadhaarAvailable = null;

    // The accessors below do no validation and accept null, so callers must keep the non-null id
    // rule themselves.
    public Boolean getIsAadhaarAvailable() {
        return isAadhaarAvailable;
    }

    public void setIsAadhaarAvailable(Boolean isAadhaarAvailable) {
        this.isAadhaarAvailable = isAadhaarAvailable;
    }

    public Boolean getIsOwnerExistInAnyFamily() {
        return isOwnerExistInAnyFamily;
    }

    public void setIsOwnerExistInAnyFamily(Boolean isOwnerExistInAnyFamily) {
        this.isOwnerExistInAnyFamily = isOwnerExistInAnyFamily;
    }

    public Boolean getIsHouseOwner() {
        return isHouseOwner;
    }

    public void setIsHouseOwner(Boolean isHouseOwner) {
        this.isHouseOwner = isHouseOwner;
    }


    public String getId() {
        return id;
    }

    // Passing null here breaks the non-null primary key rule and fails when the row is stored.
    public void setId(String id) {
        this.id = id;
    }

    public String getAadhaarInputType() {
        return aadhaarInputType;
    }

    public void setAadhaarInputType(String aadhaarInputType) {
        this.aadhaarInputType = aadhaarInputType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAid() {
        return aid;
    }

    // An aid already held by another stored citizen conflicts with the unique index when this row
    // is saved. The result then depends on the conflict strategy of the insert or update call.
    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getHeadAadhaarId() {
        return headAadhaarId;
    }

    public void setHeadAadhaarId(String headAadhaarId) {
        this.headAadhaarId = headAadhaarId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getFsname() {
        return fsname;
    }

    public void setFsname(String fsname) {
        this.fsname = fsname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getMarriedStatus() {
        return marriedStatus;
    }

    public void setMarriedStatus(String marriedStatus) {
        this.marriedStatus = marriedStatus;
    }

    public String getRelationWithHead() {
        return relationWithHead;
    }

    public void setRelationWithHead(String relationWithHead) {
        this.relationWithHead = relationWithHead;
    }

    public String getReligionType() {
        return religionType;
    }

    public void setReligionType(String religionType) {
        this.religionType = religionType;
    }

    public String getCasteType() {
        return casteType;
    }

    public void setCasteType(String casteType) {
        this.casteType = casteType;
    }

    public String getSubCasteType() {
        return subCasteType;
    }

    public void setSubCasteType(String subCasteType) {
        this.subCasteType = subCasteType;
    }

    public String getCasteName() {
        return casteName;
    }

    public void setCasteName(String casteName) {
        this.casteName = casteName;
    }

    public String getDisabledStatus() {
        return disabledStatus;
    }

    public void setDisabledStatus(String disabledStatus) {
        this.disabledStatus = disabledStatus;
    }

    public String getEducationStatus() {
        return educationStatus;
    }

    public void setEducationStatus(String educationStatus) {
        this.educationStatus = educationStatus;
    }

    public String getEduQualification() {
        return eduQualification;
    }

    public void setEduQualification(String eduQualification) {
        this.eduQualification = eduQualification;
    }

    public String getEmpOccupationType() {
        return empOccupationType;
    }

    public void setEmpOccupationType(String empOccupationType) {
        this.empOccupationType = empOccupationType;
    }

    public String getLongDiseaseType() {
        return longDiseaseType;
    }

    public void setLongDiseaseType(String longDiseaseType) {
        this.longDiseaseType = longDiseaseType;
    }

    public Boolean getGeneralInsurance() {
        return generalInsurance;
    }

    public void setGeneralInsurance(Boolean generalInsurance) {
        this.generalInsurance = generalInsurance;
    }

    public Boolean getHealthInsurance() {
        return healthInsurance;
    }

    public void setHealthInsurance(Boolean healthInsurance) {
        this.healthInsurance = healthInsurance;
    }

    public Boolean getLivingPlaceType() {
        return livingPlaceType;
    }

    public void setLivingPlaceType(Boolean livingPlaceType) {
        this.livingPlaceType = livingPlaceType;
    }

    public Boolean getHealthCardUsed() {
        return healthCardUsed;
    }

    public void setHealthCardUsed(Boolean healthCardUsed) {
        this.healthCardUsed = healthCardUsed;
    }

    public Boolean getDataSync() {
        return dataSync;
    }

    public void setDataSync(Boolean dataSync) {
        this.dataSync = dataSync;
    }

    public Boolean getImageSync() {
        return imageSync;
    }

    public void setImageSync(Boolean imageSync) {
        this.imageSync = imageSync;
    }

    public String getSurveyStartTime() {
        return surveyStartTime;
    }

    public void setSurveyStartTime(String surveyStartTime) {
        this.surveyStartTime = surveyStartTime;
    }

    public String getDisabilityPercentage() {
        return disabilityPercentage;
    }

    public void setDisabilityPercentage(String disabilityPercentage) {
        this.disabilityPercentage = disabilityPercentage;
    }

    public Boolean getDead() {
        return dead;
    }

    public void setDead(Boolean dead) {
        this.dead = dead;
    }

    public String getSurveyEndTime() {
        return surveyEndTime;
    }

    public void setSurveyEndTime(String surveyEndTime) {
        this.surveyEndTime = surveyEndTime;
    }

    // Leaves every field null, including id.
    public Citizen() {
    }

    @Ignore
    public Citizen(String name, String mobile) {
        this.name = name;
        this.mobile = mobile;
    }

    @Ignore
    public Citizen(String id, String aadhaarInputType, String aid, String name, String surname, String fsname, String mobile, String gender, String dob, String age) {
        this.id = id;
        this.aadhaarInputType = aadhaarInputType;
        this.aid = aid;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.mobile = mobile;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
    }

    @Ignore
    public Citizen(String id, String aadhaarInputType, String aid, String name, String surname, String fsname, String mobile, String gender, String dob, String age, Boolean dead, Boolean isAadhaarAvailabe) {
        this.id = id;
        this.aadhaarInputType = aadhaarInputType;
        this.aid = aid;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.mobile = mobile;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.dead = dead;
        this.isAadhaarAvailable = isAadhaarAvailabe;
    }

    /**
     * Assigns the identity, head Aadhaar, marriage, living place and ownership fields. The living
     * place is a LivingPlaceType label or name ("Yes" or "YES" is true). Relation, religion, caste
     * and the later survey answers stay null.
     */
    @Ignore
    public Citizen(String id, String aadhaarInputType, String aid, String headAadhaarId, String name, String surname, String fsname, String mobile, String gender, String dob, String age, String marriedStatus, String livingPlace, Boolean isHouseOwner, Boolean isOwnerExistInAnyFamily) {
        this.id = id;
        this.aadhaarInputType = aadhaarInputType;
        this.aid = aid;
        this.headAadhaarId = headAadhaarId;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.mobile = mobile;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.marriedStatus = marriedStatus;
        // Compares against the constant name YES, ignoring case. "yes" or "Yes" gives true, "No"
        // or any other text gives false, and null keeps the field null.
        this.livingPlaceType = livingPlace == null ? null : LivingPlaceType.YES.name().equalsIgnoreCase(livingPlace);
        this.isHouseOwner = isHouseOwner;
        this.isOwnerExistInAnyFamily = isOwnerExistInAnyFamily;
    }

    @Ignore
    public Citizen(String id, String aadhaarInputType, String aid, String headAadhaarId, String name, String surname, String fsname, String mobile, String gender, String dob, String age, String marriedStatus, String email, String relationWithHead, String religionType, String casteType, String subCasteType, String casteName, String disabledStatus, String disabilityPercentage, String educationStatus, String eduQualification, String empOccupationType, String longDiseaseType, Boolean generalInsurance, Boolean dead, Boolean healthInsurance, Boolean healthCardUsed, Boolean livingPlaceType, Boolean dataSync, Boolean imageSync, String surveyStartTime, String surveyEndTime, Boolean isHouseOwner, Boolean isOwnerExistInAnyFamily) {
        this.id = id;
        this.aadhaarInputType = aadhaarInputType;
        this.aid = aid;
        this.headAadhaarId = headAadhaarId;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.mobile = mobile;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
        this.marriedStatus = marriedStatus;
        this.email = email;
        this.relationWithHead = relationWithHead;
        this.religionType = religionType;
        this.casteType = casteType;
        this.subCasteType = subCasteType;
        this.casteName = casteName;
        this.disabledStatus = disabledStatus;
        this.disabilityPercentage = disabilityPercentage;
        this.educationStatus = educationStatus;
        this.eduQualification = eduQualification;
        this.empOccupationType = empOccupationType;
        this.longDiseaseType = longDiseaseType;
        this.generalInsurance = generalInsurance;
        this.dead = dead;
        this.healthInsurance = healthInsurance;
        this.healthCardUsed = healthCardUsed;
        this.livingPlaceType = livingPlaceType;
        this.dataSync = dataSync;
        this.imageSync = imageSync;
        this.surveyStartTime = surveyStartTime;
        this.surveyEndTime = surveyEndTime;
        this.isHouseOwner = isHouseOwner;
        this.isOwnerExistInAnyFamily = isOwnerExistInAnyFamily;
    }
}
