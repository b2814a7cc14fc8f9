/*
 * Finds per-user archive folders under the app's external Downloads directory and counts the files
 * packed in the zip archives there. getFolderNameForPropertyType maps a property type name to a
 * folder, getFileCountInZipFolder counts one such folder, and getTotalFileCount walks the whole
 * Downloads tree. Both counters go through countFilesInZip and take one off each archive's entry
 * count.
 */
package com.beltelin.panchayatseva.survey.sambala.ui.archivedata;

import android.os.Environment;

import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;
import com.beltelin.panchayatseva.survey.sambala.constants.Constants;
import com.beltelin.panchayatseva.survey.sambala.ui.login.UserSessionPreferences;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveUtils {
    /**
     * Builds the name as a folder constant, a space, then the user id, so user 42's House folder
     * is the house constant followed by " 42". Any type outside the eight cases yields an empty
     * string, so callers' labels must match exactly, including "VacantLand" without a space.
     */
    static String getFolderNameForPropertyType(String propertyType){
        // Read on each call, so a user who logs in later gets their own folders. Empty if no user
        // id is stored.
        String userId = UserSessionPreferences.getInstance().getString(UserSessionPreferences.Key.USERID, "");
        String folderName = "";
        switch (propertyType){
            case "Panchayat Staff":
                folderName = Constants.SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER + " "+userId;
                break;
            case "Pending Property":
                folderName = Constants.SECURED_PENDING_PROPS_FILES_ZIP_FOLDER +" "+userId;
                break;
            case "Kolagaram":
                folderName = Constants.SECURED_KOLAGARAM_FILES_ZIP_FOLDER + " "+userId;
                break;
            case "Advertisement":
                folderName = Constants.SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER +" "+userId;
                break;
            case "Auction":
                folderName = Constants.SECURED_AUCTION_FILES_ZIP_FOLDER +" "+userId;
                break;
            case "Trade License":
                folderName = Constants.SECURED_TRADE_FILES_ZIP_FOLDER + " "+userId;
                break;
            case "VacantLand":
                folderName = Constants.SECURED_VACANT_LAND_FILES_ZIP_FOLDER + " "+userId;
                break;
            case "House":
                folderName = Constants.SECURED_HOUSE_FILES_ZIP_FOLDER + " "+userId;
                break;
        }
        return folderName;
    }

    static int getFileCountInZipFolder(String folderName) {
        File rootDirectory = PanchayatSevaApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File folder = new File(rootDirectory, folderName);
        int totalFileCount = 0;

        // Only direct children are checked, not subfolders, and only regular files whose names
        // contain at least one digit; a missing folder gives 0.
        if (folder.exists() && folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    String fileName = file.getName();
                    // For example, a folder holding a digit-named zip with 5 file entries and a
                    // file named without digits adds 4 and 0, giving 4. A digit-named file that is
                    // not a zip fails to open and adds 0.
                    if (file.isFile() && fileName.matches(".*\\d+.*")) {
                        // Count the files inside the zip archive, less one
                        totalFileCount += Math.max(countFilesInZip(file) - 1, 0);
                    }
                }
            }
        }

        return totalFileCount;
    }

    /**
     * Counts non-directory entries and returns 0 if the file cannot be opened as a zip. Because
     * callers subtract one, a zip with 5 file entries adds 4, while an unreadable or empty one
     * adds 0.
     */
    private static int countFilesInZip(File zipFile) {
        int fileCount = 0;
        try (ZipFile zip = new ZipFile(zipFile)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                if (!entries.nextElement().isDirectory()) {
                    fileCount++;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileCount;
    }

    public static int getTotalFileCount() {
        File rootDirectory = PanchayatSevaApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir gives null when external storage is unavailable, in which case
        // nothing is counted.
        if (rootDirectory == null || !rootDirectory.exists() || !rootDirectory.isDirectory()) {
            return 0;
        }

        return countFilesInZipFolders(rootDirectory);
    }

    /**
     * Unlike getFileCountInZipFolder, this descends into every subdirectory and selects files by
     * the case-sensitive ".zip" suffix rather than by digits in the name.
     */
    private static int countFilesInZipFolders(File directory) {
        int totalFileCount = 0;

        File[] files = directory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Recursively count files in subdirectories
                    totalFileCount += countFilesInZipFolders(file);
                } else if (file.isFile() && file.getName().endsWith(".zip")) {
                    // Count the files inside the zip archive, less one
                    totalFileCount += Math.max(countFilesInZip(file) - 1, 0);
                }
            }
        }

        return totalFileCount;
    }

}
