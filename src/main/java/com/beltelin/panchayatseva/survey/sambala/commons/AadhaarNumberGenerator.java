package com.beltelin.panchayatseva.survey.sambala.commons;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The block of substitute Aadhaar numbers given to a surveyor at login, for owners who have no
 * Aadhaar. The server assigns each user the range START_VALUE..END_VALUE.
 */
public class AadhaarNumberGenerator {

    private AadhaarNumberGenerator() {
    }

    /**
     * Every number from startValue to endValue, both included, as 12 digits (zero-padded on the
     * left). Empty when the range is empty.
     */
    public static ArrayList<String> generateAadharNumbers(long startValue, long endValue) {
        ArrayList<String> aadhaarNumbers = new ArrayList<>();
        for (long number = startValue; number <= endValue; number++) {
            aadhaarNumbers.add(String.format(Locale.ROOT, "%012d", number));
        }
        return aadhaarNumbers;
    }
}
