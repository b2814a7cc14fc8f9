package com.beltelin.panchayatseva.survey.sambala.utils;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.beltelin.panchayatseva.survey.sambala.database.AppDatabase;
import com.beltelin.panchayatseva.survey.sambala.database.AppExecutors;
import com.beltelin.panchayatseva.survey.sambala.database.dao.OcrWordDao;
import com.beltelin.panchayatseva.survey.sambala.model.dao.ocrWord.OcrWord;
import com.beltelin.panchayatseva.survey.sambala.ui.ocrWords.OcrWordSharedPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The OCR word corrections the owner forms use: getOCrWords loads the stored words (downloaded by
 * ui.ocrWords.OcrWordsUtils) for ScannerHandler, and ocrWordsMatching adds one when the user has
 * corrected a name that the OCR read.
 */
public class OcrWordsUtils {

    private static final String TAG = "OcrWordsUtils";

    /**
     * The list is filled on the disk executor, so it is empty until the words have loaded.
     */
    public static List<OcrWord> getOCrWords() {
        List<OcrWord> ocrWords = new CopyOnWriteArrayList<>();
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                ocrWords.addAll(AppDatabase.getInstance().ocrWordDao().loadAllWords());
            }
        });
        return ocrWords;
    }

    /**
     * Compares the submitted names (several owners' names joined with ", ") with the name and
     * surname the last OCR scan read (OcrWordSharedPreference). A reading that is none of the
     * submitted names was corrected by the user: it is stored as an OcrWord (wrong word: the
     * reading, correct word: the submitted text), not yet uploaded, unless that correction is
     * already stored. The readings are then cleared, so a scan is compared once. The OCR keeps no
     * father's name, so fatherName has nothing to be compared with.
     */
    public static void ocrWordsMatching(String name, String surname, String fatherName) {
        OcrWordSharedPreference ocrWordPrefs = OcrWordSharedPreference.getInstance();
        List<OcrWord> corrections = new ArrayList<>();
        addCorrection(corrections, ocrWordPrefs.getString(OcrWordSharedPreference.Key.NAME_KEY), name);
        addCorrection(corrections, ocrWordPrefs.getString(OcrWordSharedPreference.Key.SUR_NAME_KEY), surname);
        ocrWordPrefs.put(OcrWordSharedPreference.Key.NAME_KEY, null);
        ocrWordPrefs.put(OcrWordSharedPreference.Key.SUR_NAME_KEY, null);
        if (corrections.isEmpty()) {
            return;
        }
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    OcrWordDao ocrWordDao = AppDatabase.getInstance().ocrWordDao();
                    List<OcrWord> stored = ocrWordDao.loadAllWords();
                    List<OcrWord> newWords = new ArrayList<>();
                    for (OcrWord correction : corrections) {
                        if (!isStored(stored, correction)) {
                            correction.setId(Tools.generateUuid());
                            newWords.add(correction);
                        }
                    }
                    if (!newWords.isEmpty()) {
                        ocrWordDao.insertListOfWords(newWords);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "Storing OCR words failed: " + e.getMessage());
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }
        });
    }

    private static void addCorrection(List<OcrWord> corrections, String ocrReading, String submitted) {
        if (ocrReading == null || ocrReading.trim().isEmpty() || submitted == null || submitted.trim().isEmpty()) {
            return;
        }
        for (String submittedName : submitted.split(",")) {
            if (submittedName.trim().equals(ocrReading.trim())) {
                return;
            }
        }
        OcrWord ocrWord = new OcrWord();
        ocrWord.setWrongWord(ocrReading.trim());
        ocrWord.setCorrectWord(submitted.trim());
        ocrWord.setUploaded(false);
        corrections.add(ocrWord);
    }

    private static boolean isStored(List<OcrWord> stored, OcrWord correction) {
        for (OcrWord ocrWord : stored) {
            if (correction.getWrongWord().equals(ocrWord.getWrongWord())
                    && correction.getCorrectWord().equals(ocrWord.getCorrectWord())) {
                return true;
            }
        }
        return false;
    }
}
