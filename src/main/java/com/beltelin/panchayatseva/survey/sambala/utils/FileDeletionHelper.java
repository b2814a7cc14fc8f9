package com.beltelin.panchayatseva.survey.sambala.utils;

import android.content.ContextWrapper;
import android.os.Environment;

import java.io.File;

/**
 * Deletes the survey's data files once the survey is completed: the .txt record files and .zip
 * archives kept in the app's external Downloads folder and its sub-folders.
 */
public class FileDeletionHelper {

    private FileDeletionHelper() {
    }

    public static void deleteTxtAndZipFiles(ContextWrapper contextWrapper) {
        File downloads = contextWrapper.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (downloads != null) {
            deleteTxtAndZipFiles(downloads);
        }
    }

    private static void deleteTxtAndZipFiles(File directory) {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteTxtAndZipFiles(file);
            } else if (file.getName().endsWith(".txt") || file.getName().endsWith(".zip")) {
                file.delete();
            }
        }
    }
}
