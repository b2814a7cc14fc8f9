package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives an activity its resources in the app's chosen language.
 */
public class ContextUtils {

    /**
     * A context like the given one whose resources use the locale; it also becomes the JVM default.
     */
    public static Context updateLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
