package com.beltelin.panchayatseva.survey.sambala.model;

/**
 * Device and app details shown on the device-check screens and the login screen. Tools.getDeviceInfo
 * fills the fields; app_version holds a label followed by the version name, separated by a space.
 */
public class DeviceInfo {
    public String app_version;
    public String os_version;
    public String make;
    public String model;
}
