/*
 * Declares an enum with no constants, so it has no values.
 */
package com.beltelin.panchayatseva.survey.sambala.model.dao.house;

public enum BlockType {
    ;
}
