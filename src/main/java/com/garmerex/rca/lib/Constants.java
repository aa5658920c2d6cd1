/*
 * Holds shared string keys, request codes, bit masks and formats that other classes read by name;
 * it declares no behavior of its own.
 */
package com.garmerex.rca.lib;

/**
 * Defines static constants for use across activities
 */
public class Constants {
    public static final String NATIVE_PAGE_TOOLKIT = "app://native/pages/toolkit";
    /**
     * Minus one lies outside every valid list position 0 to n-1, so it can mark "no item" without
     * colliding with a real index.
     */
    public static final int EMPTY_STATE_INDEX = -1;

    // Fragment Primary keys
    public static final String EXTRA_PAGE = "extra_page";
    public static final String EXTRA_ALLERGY = "allergy";
    public static final String EXTRA_CONTACT = "contact";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_MEDICATION = "medication";
    public static final String EXTRA_ALLERGY_INDEX = "allergy_index";
    public static final String EXTRA_MEDICATION_INDEX = "medication_index";

    /**
     * Several argument keys below hold the same text as the extra keys above ("contact", "index",
     * "allergy", "medication"), so a value stored under one name reads back under the other.
     */
    public static final String FRAGMENT_ARG_CONTACT_TYPE = "contactType";
    public static final String FRAGMENT_ARG_CONTACT = "contact";
    public static final String FRAGMENT_ARG_INDEX = "index";
    public static final String FRAGMENT_ARG_ALLERGY = "allergy";
    public static final String FRAGMENT_ARG_MEDICATION = "medication";

    // IDs
    public static final String CACHE_FILES = "files/";
    public static final String CACHE_RECORDS = "child_records.bin";
    public static final String BADGES = "badges";
    public static final String PREFS_QUIZ = "quiz_achievements";
    public static final String MAIN_TABBED_FRAGMENT = "mainTabbedFragment";
    public static final String SHARE_BADGE_FROM = "badge screen";
    public static final String HAS_SEEN_NOTIFICATIONS_PERMISSION_PROMPT = "has_seen_notification_prompt";

    /**
     * 60 minutes times 60 seconds times 1000 gives 3600000 milliseconds in one hour. This field
     * and several below are not final, so any class can reassign them at run time.
     */
    public static int HOUR_IN_MIL = 3600000;
    public static String MIGRATE_DB = "migrate_cache_to_room";
    public static String CHANNEL_ID_DEFAULT = "default";
    public static final String EMERGENCY_ID = "emergency";
    public static final String PREFS_LOCALE = "prefs_language_locale";
    public static String BADGE_ID = "badge_id";

    public static final String EMERGENCY_CARD = "emergency_card";
    public static final String PREFERENCE_DONT_RATE = "dont_rate";
    public static final String PREFERENCE_RATE_THIS_APP_COUNTER = "rate_counter";
    public static final int READ_CONTACTS_PERMISSIONS_REQUEST = 999;
    public static final int READ_GP_CONTACTS_PERMISSIONS_REQUEST = 998;
    public static final int RECORD_ID_MASK = 4096;

    /**
     * The four request codes 125 to 128 are distinct, so a result callback can tell which of these
     * launches it answers by comparing the code.
     */
    public static final int MEDICATION_REQUEST = 125;
    public static final int CONTACT_PHONE_REQUEST = 126;
    public static final int CONTACT_APP_REQUEST = 127;
    public static final int ALLERGY_REQUEST = 128;
    public static final int NUMBER_MASK = 8192;
    public static final int EMAIL_MASK = 4096;
    public static final int MEDICATION_ID_MASK = -64487396;
    public static final int ALLERGY_ID_MASK = -128974848;
    public static final int CONTACT_ID_MASK = -32243704;

    /**
     * As a date pattern this gives the full month name followed by a four-digit year, with no day
     * field.
     */
    public static final String DATE_OF_BIRTH_FORMAT = "MMMM yyyy";

    public static int REQUEST_PERMISSIONS_CODE_WRITE_STORAGE = 1232;
    public static final int REQUEST_PERMISSION_CODE = 1232;
}
