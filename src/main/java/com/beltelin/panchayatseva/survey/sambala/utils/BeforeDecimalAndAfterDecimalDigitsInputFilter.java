package com.beltelin.panchayatseva.survey.sambala.utils;

/**
 * Refuses a keystroke or paste that would leave the field with more than the given digits before
 * the decimal point, more than the given digits after it, a second point or anything but digits:
 * with (5, 2) "12345.67" is accepted and "123456" or "1.234" are not. The same rule as
 * DecimalDigitsInputFilter, under the name the site-dimension fields use.
 */
public class BeforeDecimalAndAfterDecimalDigitsInputFilter extends DecimalDigitsInputFilter {

    public BeforeDecimalAndAfterDecimalDigitsInputFilter(int digitsBeforeDecimal, int digitsAfterDecimal) {
        super(digitsBeforeDecimal, digitsAfterDecimal);
    }
}
