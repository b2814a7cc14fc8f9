/*
 * String constants naming education states: completed, discontinued, studying and illiterate.
 */
package com.beltelin.panchayatseva.survey.sambala.commons;

public class GSStringLiterals {

    public static final String COMPLETED = "Completed";
    public static final String DISCONTINUED = "Discontinued";
    public static final String STUDYING = "Studying";
    public static final String ILLITERATE = "Illiterate";
}
