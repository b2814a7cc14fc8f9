/*
 * Holds one owner citizen's details as text fixed at construction, with a getter for each and no
 * setters, so showing changed details takes a new instance.
 */
package com.beltelin.panchayatseva.survey.sambala.api.dto.citizen;

/**
 * Row of a house's owner list: one owner citizen.
 */
public class CitizenModel {
    private String id;
    private String aid;
    private String name;
    private String surname;
    private String fsname;
    private String mobile;
    private String gender;
    /**
     * Date of birth and age are stored side by side; the class derives neither from the other.
     */
    private String dob;
    private String age;

    /**
     * All nine parameters are Strings in a fixed order, so a swapped pair such as name and
     * surname, or dob and age, compiles and shows in the wrong place.
     */
    public CitizenModel(String id, String aid, String name, String surname, String fsname,
            String mobile, String gender, String dob, String age) {
        this.id = id;
        this.aid = aid;
        this.name = name;
        this.surname = surname;
        this.fsname = fsname;
        this.mobile = mobile;
        this.gender = gender;
        this.dob = dob;
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getFsname() {
        return fsname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getAge() {
        return age;
    }
}
