package com.beltelin.panchayatseva.survey.sambala.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Refuses a keystroke or paste that would leave the field with more than the given digits before
 * the decimal point, more than the given digits after it, a second point or anything but digits:
 * with (5, 2) "12345.67" is accepted and "123456" or "1.234" are not.
 */
public class BeforeDecimalAndAfterDecimalDigitsInputFilter implements InputFilter {

    private final int digitsBeforeDecimal;
    private final int digitsAfterDecimal;

    public BeforeDecimalAndAfterDecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
        this.digitsBeforeDecimal = digitsBeforeDecimal;
        this.digitsAfterDecimal = digitsAfterDecimal;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = result.indexOf('.');
        String before = point < 0 ? result : result.substring(0, point);
        String after = point < 0 ? "" : result.substring(point + 1);
        if (before.length() > digitsBeforeDecimal || after.length() > digitsAfterDecimal
                || !isDigits(before) || !isDigits(after)) {
            return "";
        }
        return null;
    }

    private static boolean isDigits(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
