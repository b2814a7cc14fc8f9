/*
 * String names for the development and production environments.
 */
package com.beltelin.panchayatseva.survey.sambala.constants.cryptoblocks;

public class EnvConstants {
    public static final String ENV_DEV = "development";
    public static final String ENV_PROD = "production";
}
