/*
 * Small text helpers for word capitalisation, joining with a separator, padding, truncated
 * previews and the display text of a medication's frequency.
 */
package com.garmerex.rca.lib.util;

import android.content.Context;

import com.garmerex.rca.bcfa.R;
import com.garmerex.rca.model.Medication;

import java.util.Collection;

public class StringUtils {

    /**
     * Upper-cases only the first character of each space-separated word and leaves the rest as is.
     * The rejoin through join trims words and drops empty ones, so "  ab  cd" becomes "Ab Cd".
     */
    public static String capitalize(String text) {
        if (text == null || text.length() < 1) {
            return "";
        } else {
            String[] words = text.split(" ");
            for (int i = 0; i < words.length; i++) {
                // Consecutive or leading spaces yield empty words
                if (words[i].isEmpty()) {
                    continue;
                }
                words[i] = Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1, words[i].length());
            }
            return StringUtils.join(words, " ");
        }
    }

    /**
     * Trims each item's text and skips null or blank items, so ["a", null, " b "] with ", " gives
     * "a, b"; with no usable items the result is an empty string.
     */
    public static String join(Object[] items, String glue) {
        StringBuilder sb = new StringBuilder();

        for (Object item : items) {
            if (item != null && !item.toString().trim().equals("")) {
                sb.append(item.toString().trim()).append(glue);
            }
        }

        // Remove extra glue from the end of sb
        if (sb.length() >= glue.length()) {
            sb = new StringBuilder(sb.substring(0, sb.length() - glue.length()));
        }
        return sb.toString();
    }

    @SuppressWarnings("rawtypes")
    public static String join(Collection items, String glue) {
        return StringUtils.join(items.toArray(), glue);
    }

    /**
     * pattern is a regular expression, as in String.split.
     */
    public static String[] split(String src, String pattern) {
        return src.split(pattern);
    }

    public static String padTo(String original, int length, String padding) {
        return StringUtils.padTo(original, length, padding, false);
    }

    /**
     * Appends padding once per missing character, so a multi-character padding can make the result
     * longer than length. padTo("5", 2, "0", true) gives "05", as used for start minutes when
     * sharing a record.
     */
    public static String padTo(String original, int length, String padding, boolean padLeft) {
        int stringLen = original.length();

        if (stringLen < length) {
            StringBuilder padString = new StringBuilder();

            for (int i = 0; i < (length - stringLen); ++i) {
                padString.append(padding);
            }

            if (padLeft) {
                return padString + original;
            } else {
                return original + padString;
            }
        } else {
            return original;
        }
    }

    /**
     * Text longer than size comes back as its first size characters plus "...", so ("hello world",
     * 5) gives "hello..."; shorter or equal text is returned unchanged.
     */
    public static String preview(String text, int size){
        if(text.length() > size){
            int maxWordLength = size + 12;
            for(int i = size; i < (text.length() - 1) && (i - size) != maxWordLength; i++) {
                char character = text.charAt(size);
                if(character == ' '){
                    text = text.substring(0, size) + "...";
                    break;
                }
            }
            text = text.substring(0, size) + "...";
        }
        return text;
    }

    public static boolean isEmpty(String text) {

        return text == null || text.length() < 1;
    }

    /**
     * 0.5 and 1 have their own strings, other positive values are formatted into the
     * medication_dosage resource, and zero or negative frequencies give an empty string.
     */
    public static String getMedicationFrequency(Medication medication, Context context) {
        return medication.getFrequency() > 0
                ? (medication.getFrequency() == 0.5
                ? context.getString(R.string.medication_frequency_half_an_hour)
                : medication.getFrequency() == 1
                ? context.getString(R.string.medication_frequency_per_hour)
                : context.getString(R.string.medication_dosage, medication.getFrequency()))
                : "";

    }
}
