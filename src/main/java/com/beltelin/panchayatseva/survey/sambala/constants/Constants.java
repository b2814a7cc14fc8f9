/*
 * Holds the app's shared constants, most of them strings looked up once from Android string
 * resources when the class is first initialized. Each resource-backed field calls
 * PanchayatSevaApplication.getAppContext(), or getApp() for a few, inside the static initializer,
 * so that application object must already be able to return its resources before code first reads
 * a non-literal member of Constants. The remaining fields are plain literals and numbers, which
 * Java treats as constant variables and copies into each caller. No field here reads another, so
 * reordering the declarations does not change any value.
 */
package com.beltelin.panchayatseva.survey.sambala.constants;

import com.beltelin.panchayatseva.app.survey.sambala.R;
import com.beltelin.panchayatseva.survey.sambala.PanchayatSevaApplication;

/**
 * Only static fields and no methods or explicit constructor, so Java supplies a public no-argument
 * one and instances carry no state. The resource-backed values are read in a single initialization
 * pass and then stay fixed for the life of the loaded class. A later change of the app's language
 * or configuration does not refresh them unless code reassigns one of the non-final fields.
 */
public class Constants {

    /**
     * A constant variable in Java's sense, so reading it does not initialize the class and does
     * not run any of the resource lookups below. Callers only see a changed value after they are
     * recompiled against it.
     */
    public static final double DEFAULT_PLINTH_AREA = 0.0d;
    /**
     * Resource lookups like this run as field initializers in declaration order. If any one of
     * them throws, Java raises ExceptionInInitializerError for that first use, and every later use
     * of Constants in the same process fails with NoClassDefFoundError.
     */
    public static final String MD5_DIGEST = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.md5_digit);
    public static final String ENCRYPT_DELIMITER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.encrypt_delimeter);
    /**
     * Each *_ID value is whatever text its own resource holds; nothing in this class checks these
     * values for emptiness or duplicates.
     */
    public static final String AUCTION_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_id);
    public static final String CITIZEN_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.citizen_id);
    public static final String TRADE_LICENSE_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.trade_license_id);
    public static final String KOLAGAGRAM_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_id);
    public static final String HOUSE_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_id);
    public static final String PENDING_PROP_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_property_id);
    public static final String PANCHAYAT_STAFF_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.panchayat_staff_id);
    public static final String VACANT_LAND_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_id);

    /**
     * These read separate resources from the *_ID group above, so OWNER_CITIZEN_ID and CITIZEN_ID
     * can hold different text even though both mention a citizen.
     */
    public static final String HOUSE_BUILDING_NUMBER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_building_number);
    public static final String PARTITIONS_LIST = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.partitions_list);
    public static final String PARTITION_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.partition_id);
    public static final String ADVERTISEMENT_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_id);
    public static final String OWNER_CITIZEN_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.ownercitizen_id);
    /**
     * MALE and FEMALE are not final, unlike most of their neighbours, so any code may reassign
     * them and every later reader sees the new text. Because they are not constant variables, each
     * read goes through this class rather than being copied into the caller.
     */
    public static String MALE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.radioMale);
    public static String FEMALE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.radioFemale);
    public static final String ST = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.st);
    public static String AGE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.radioAge);
    /**
     * ENGLISH, TELUGU and the three *_LOCALE fields are non-final and read only once. If the
     * device or app language changes after class initialization, they keep the text from the
     * language active at that moment until code reassigns them.
     */
    public static String ENGLISH = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.eng_language);
    public static String TELUGU = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tel_language);
    public static String EN_LOCALE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.en_lan);
    public static String TE_LOCALE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.te_lan);
    public static String HI_LOCALE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.hi_lan);
    /**
     * OTHERS (final, from R.string.others) and OTHER (non-final, from R.string.radioOthers) come
     * from two different resources, so their text need not match.
     */
    public static final String OTHERS = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.others);
    public static String OTHER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.radioOthers);
    public static String SELF = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.self_enum);
    public static String YES = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.yes);
    public static String NO = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.no);
    public static String HELP_TUTORIAL = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.help_tutorial);
    public static final String NONE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.none);
    public static final String EXEMPTION = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.exemption);
    /**
     * STAGING reads R.string.testing and PRODUCTION reads R.string.production; both, like
     * GET_CALL, are fixed at class initialization and cannot be switched at run time because they
     * are final.
     */
    public static final String GET_CALL = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.its_get_request);
    public static final String STAGING = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.testing);
    public static final String PRODUCTION = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.production);
    public static final String INTENT_REQ_CODE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.req_code);
    /**
     * POLYGON_AREA, OK and NAME_KEY are final resource strings; NAME_KEY is separate from the
     * literal NAME_STRING further down, so the two need not hold the same text.
     */
    public static final String POLYGON_AREA = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.polygon_area);
    public static final String OK = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.ok);
    public static final String NAME_KEY = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.name_text);
    /**
     * OCR, QR_CODE and MANUAL go through getApp() instead of getAppContext(). Both paths are
     * called during the same initialization pass, so both must already work when Constants is
     * first initialized.
     */
    public static final String OCR = PanchayatSevaApplication.getApp().getResources().getString(R.string.ocr);
    /**
     * This resource id comes from the com.beltelin.aadhaar_ocr module rather than this app's R.
     * Renaming the string there breaks this line at compile time.
     */
    public static final String QR_CODE = PanchayatSevaApplication.getApp().getResources().getString(com.beltelin.aadhaar_ocr.R.string.qr_code);
    public static final String MANUAL = PanchayatSevaApplication.getApp().getResources().getString(R.string.manual);
    public static final String MIN = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.min);

    /**
     * NETWORK_3G reads R.string.netwotk_3g and NETWORK_UNKNOWN reads R.string.version_unknown. The
     * R ids are generated from resource names, so renaming either resource breaks the matching
     * line at compile time.
     */
    public static final String NETWORK_2G = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.network_2g);
    public static final String NETWORK_3G = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.netwotk_3g);
    public static final String NETWORK_4G = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.network_4g);
    public static final String NETWORK_5G = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.network_5g);
    public static final String NETWORK_UNKNOWN = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.version_unknown);

    /**
     * BIG_QR_CODE and SMALL_QR_CODE also use ids from the aadhaar_ocr module, but unlike QR_CODE
     * they resolve them through getAppContext().
     */
    public static final String BIG_QR_CODE = PanchayatSevaApplication.getAppContext().getResources().getString(com.beltelin.aadhaar_ocr.R.string.big_qr_code);
    public static final String SMALL_QR_CODE = PanchayatSevaApplication.getAppContext().getResources().getString(com.beltelin.aadhaar_ocr.R.string.small_qr_code);

    /**
     * Each asset kind has its own name or latitude-longitude constraint string read from its own
     * resource, so editing one resource changes only the matching constant.
     */
    public static final String AUCTION_NAME_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_name_constraint);
    public static final String AUCTION_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_latitude_longitude_constraint);
    public static final String ADVERTISEMENT_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_latitude_longitude_constraint);
    public static final String KOLAGARAM_NAME_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_name_constraint);
    public static final String KOLAGARAM_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_latitude_longitude_constraint);
    public static final String GP_SANCTION_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.gp_sanction_id_constraint);
    public static final String ADVERTISEMENT_NAME_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_name_constraint);
    public static final String TRADE_NAME_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_name_constraint);
    public static final String HOUSE_DOOR_NUMBER_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_door_number_constraint);
    public static final String HOUSE_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_latitude_longitude_constraint);
    public static final String TRADE_LICENSE_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_latitude_longitude_constraint);
    public static final String VACANT_LAND_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_latitude_longitude_constraint);
    public static final String LICENSE_NUMBER_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.license_number_constraint);
    public static final String PENDING_PROPERTY_LATITUDE_LONGITUDE_CONSTRAINT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_property_latitude_longitude_constraint);


    /**
     * These six are literal strings rather than resources. They do not change with the device
     * language, and reading them does not initialize Constants. AUDIO_TUTORIAL and VIDEO_TUTORIAL
     * are camel case while the others contain spaces, so any exact comparison must use the values
     * as written.
     */
    public static final String SIGN_REGISTER_ANONYMOUS_USER = "Sign Register Anonymous User";
    public static final String ORBIT_ANONYMOUS_USER = "Orbit Anonymous User";
    public static final String AUDIO_TUTORIAL = "audioTutorial";
    public static final String VIDEO_TUTORIAL = "videoTutorial";
    public static final String FAQ = "FAQ";
    public static final String TROUBLE_SHOOTING = "Trouble Shooting";

    /**
     * Read from R.string.staff_aadhaar_id, a different resource from PANCHAYAT_STAFF_ID, so the
     * two constants are independent.
     */
    public static final String PANCHAYAT_STAFF_AADHAAR_ID = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.staff_aadhaar_id);

    /**
     * Each asset kind gets six names in the same order: files folder, zip folder, zip file name,
     * unzip folder name, secured zip folder and secured zip file name. The block repeats below for
     * auction, advertisement, trade, kolagaram, vacant land, pending properties and panchayat
     * staff, eight kinds in all, each reading its own resources. A new kind that follows the
     * pattern needs all six entries and six matching resources.
     */
    public static final String HOUSE_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_properties_folder);
    public static final String HOUSE_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_properties_zip_folder);
    public static final String HOUSE_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_zip_file_name);
    public static final String HOUSE_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.house_unzip_file_name);
    public static final String SECURED_HOUSE_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_house_files_folder);
    public static final String SECURED_HOUSE_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_house_zip_files_folder);

    /**
     * Auction group, in the same six-name order as the house group; only the resource ids differ.
     */
    public static final String AUCTION_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_properties_folder);
    public static final String AUCTION_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_properties_zip_folder);
    public static final String AUCTION_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_zip_file_name);
    public static final String AUCTION_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.auction_unzip_file_name);
    public static final String SECURED_AUCTION_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_auction_zip_folder);
    public static final String SECURED_AUCTION_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_auction_zip_file_folder);

    public static final String ADVERTISEMENT_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_properties_folder);
    public static final String ADVERTISEMENT_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_properties_zip_folder);
    public static final String ADVERTISEMENT_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_zip_file_name);
    public static final String ADVERTISEMENT_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.advertisement_unzip_file_name);
    public static final String SECURED_ADVERTISEMENT_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_advertisement_zip_folder);
    public static final String SECURED_ADVERTISEMENT_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_advertisement_zip_file_folder);

    public static final String TRADE_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_properties_folder);
    public static final String TRADE_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_properties_zip_folder);
    public static final String TRADE_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_zip_file_name);
    public static final String TRADE_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.tradelicense_unzip_file_name);
    public static final String SECURED_TRADE_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_tradelicense_zip_folder);
    public static final String SECURED_TRADE_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_tradelicense_zip_file_folder);

    /**
     * Kolagaram group, using the KOLAGARAM spelling in field names while the ID constant near the
     * top is KOLAGAGRAM_ID; code must use each name exactly as declared.
     */
    public static final String KOLAGARAM_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_properties_folder);
    public static final String KOLAGARAM_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_properties_zip_folder);
    public static final String KOLAGARAM_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_zip_file_name);
    public static final String KOLAGARAM_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.kolagaram_unzip_file_name);
    public static final String SECURED_KOLAGARAM_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_kolagaram_zip_folder);
    public static final String SECURED_KOLAGARAM_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_kolagaram_zip_file_folder);

    public static final String VACANT_LAND_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_properties_folder);
    public static final String VACANT_LAND_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_properties_zip_folder);
    public static final String VACANT_LAND_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_zip_file_name);
    public static final String VACANT_LAND_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_unzip_file_name);
    public static final String SECURED_VACANT_LAND_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_vacantland_zip_folder);
    public static final String SECURED_VACANT_LAND_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_vacantland_zip_file_folder);

    public static final String PENDING_PROPS_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_properties_folder);
    public static final String PENDING_PROPS_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_properties_zip_folder);
    public static final String PENDING_PROPS_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_zip_file_name);
    public static final String PENDING_PROPS_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.pending_unzip_file_name);
    public static final String SECURED_PENDING_PROPS_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_pending_zip_folder);
    public static final String SECURED_PENDING_PROPS_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_pending_zip_file_folder);

    /**
     * Panchayat staff group, the last of the eight six-name blocks, in the same order as the
     * others.
     */
    public static final String PANCHAYAT_STAFF_FILES_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.panchayat_staff_folder);
    public static final String PANCHAYAT_STAFF_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.panchayat_staff_zip_folder);
    public static final String PANCHAYAT_STAFF_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.panchayat_staff_zip_file_name);
    public static final String PANCHAYAT_STAFF_UNZIP_FOLDER_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.panchayat_staff_unzip_file_name);
    public static final String SECURED_PANCHAYAT_STAFF_FILES_ZIP_FOLDER = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_panchayat_staff_zip_folder);
    public static final String SECURED_PANCHAYAT_STAFF_ZIP_FILE_NAME = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.secured_panchayat_staff_zip_file_folder);

    /**
     * A single file name shared by all asset kinds, unlike the per-kind groups above.
     */
    public static final String USER_INFO_FILE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.user_info_file);

    public static final String UPLOAD_WORD = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.upload_ocr_word);
    public static final String DOWNLOAD_WORD = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.download_ocr_word);
    public static final String CHOOSE = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.choose_value);
    public static final String VACANTLAND_NAME_GENERATOR = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.vacantland_dash);
    /**
     * A String read from R.string.value_zero, not a number, so comparisons with it are text
     * comparisons with equals rather than numeric ones.
     */
    public static final String ZERO_STRING_CONST = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.value_zero);
    /**
     * HTTP_PREFIX, API_PREFIX and NO_INTERNET_WEB_VIEW_URL are separate resource strings; this
     * class does not join them, so combining them is left to callers.
     */
    public static final String HTTP_PREFIX = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.http_prefix);
    public static final String API_PREFIX = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.api_prefix);
    public static final String NO_INTERNET_WEB_VIEW_URL = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.no_internet_web_view_url);
    public static final String SMALL_QR_METHOD = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.small_qr_method);

    /**
     * Instruction text for each scan method is split into numbered strings: SMALL_QR_METHOD is a
     * single string, while the big-QR and OCR methods have two each.
     */
    public static final String BIG_QR_METHOD_STEP_1 = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.big_qr_method_step_1);
    public static final String BIG_QR_METHOD_STEP_2 = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.big_qr_method_step_2);
    public static final String OCR_METHOD_STEP_1 = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.ocr_method_step_1);
    public static final String OCR_METHOD_STEP_2 = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.ocr_method_step_2);

    /**
     * API names are resources, so changing an endpoint name is a resource edit; like every field
     * here, the value is captured once at class initialization.
     */
    public static final String SURVEY_COMPANY_LIST_API = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.survey_company_list_api);
    public static final String SURVEY_USER_REGISTER_API = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.survey_user_register_api);
    /**
     * This is a String from resources, separate from the int constants MIN_LOGOUT_TIME_IN_MINUTES
     * and SECONDS_IN_A_MINUTE further down, and nothing here ties them together. A caller that
     * needs a number must parse it, for example with Integer.parseInt, which throws
     * NumberFormatException on text that is not digits.
     */
    public static final String FIFTEEN_MINUTES_IN_SECONDS = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.fifteen_minitus_in_seconds);
    public static final String SURVEY_USER_OTP_VERF = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.survey_user_otp_api);
    public static final String SURVEY_FRAGMENT = PanchayatSevaApplication.getAppContext().getResources().getString(R.string.survey_fragment);
    /**
     * Single-letter uppercase literals. If they are used with String.startsWith, the match is
     * case-sensitive, so "f" does not match STARTS_WITH_F.
     */
    public static final String STARTS_WITH_F = "F";
    public static final String STARTS_WITH_M = "M";

    /**
     * Plain int constant variables; like every literal in this class, they are copied into each
     * use, so a changed value reaches only callers that are recompiled.
     */
    public static final int ASSETS_PER_WARD = 100;
    public static final int ADDITIONAL_WARD_COUNT = 10;
    /**
     * Camel-case field-name keys that must match character for character, for example "area" does
     * not equal "Area". Area, length and breadth are three separate keys.
     */
    public static final String PC_PLINTH_AREA_FIELD = "area";
    public static final String PC_PLINTH_AREA_LENGTH_FIELD = "areaLength";
    public static final String PC_PLINTH_AREA_BREADTH_FIELD = "areaBreadth";
    /**
     * Uppercase literal keys; comparisons must use the values exactly as written here rather than
     * the field names.
     */
    public static final String DATE_OF_BIRTH_STRING = "DATE_OF_YEAR";
    public static final String GENDER_STRING = "GENDER";
    public static final String AADHAAR_NUMBER_STRING = "AADHAR";
    public static final String NAME_STRING = "NAME";
    public static final String FATHER_STRING = "FATHER";
    /**
     * Literal labels containing spaces for the two card sides; they differ only in the words Front
     * and Back.
     */
    public static final String AADHAAR_OCR_FRONT_SIDE = "Aadhaar Ocr Front Side";
    public static final String AADHAAR_OCR_BACK_SIDE = "Aadhaar Ocr Back Side";

    /**
     * Building keys in camel case; PC_ROOF_TYPE holds "houseType" and PC_HOUSE_CATEGORY_FIELD
     * holds "buildingCategoryType", so use the values, not the field names, when matching.
     */
    public static final String PC_BUILDING_NUMBER = "buildingNumber";
    public static final String PC_BUILDING_FLOOR_TYPE = "buildingFloorType";
    public static final String PC_CONSTRUCTION_STATUS_FIELD = "constructionStatus";
    public static final String PC_HOUSE_CATEGORY_FIELD = "buildingCategoryType";
    public static final String PC_ROOF_TYPE  = "houseType";

    /**
     * An age in whole years as an int. Whether exactly 18 passes depends on whether a caller
     * compares with >= or >, which this class does not fix.
     */
    public static final int OWNER_AGE = 18;

    /**
     * OTP error codes as literals that differ only in their last digit (E1002, E1003, E1004), so a
     * check must compare the whole code with equals; a prefix test such as "E100" would match all
     * three.
     */
    public static final String OTP_EXPIRED = "E1003";
    public static final String MAX_TRIES_EXCEEDS = "E1002";
    public static final String INVALID_OTP = "E1004";
    /**
     * Multiplying these two gives the logout interval in seconds: 15 * 60 = 900. Both are ints, so
     * the product is exact and far from overflow.
     */
    public static final int MIN_LOGOUT_TIME_IN_MINUTES = 15;
    public static final int SECONDS_IN_A_MINUTE = 60;
    /**
     * Another whole-year int, 70. As with OWNER_AGE, whether the bound itself is inclusive is left
     * to the caller's comparison.
     */
    public static final int STAFF_RETIRED_AGE = 70;

    /**
     * Zoom bounds as floats, with MIN_ZOOM_LEVEL (16) below MAX_ZOOM_LEVEL (20), a span of 4
     * levels. Nothing here enforces that MIN stays below MAX if either is edited.
     */
    public static final float MAX_ZOOM_LEVEL = 20f;
    public static final float MIN_ZOOM_LEVEL = 16f;

    /**
     * One square yard is 3 ft by 3 ft, so dividing square feet by 9.0 gives square yards: 450 sq
     * ft / 9.0 = 50.0 sq yd. Because this is a double, the division is floating point even when
     * the feet value is an int, so 10 / 9.0 is about 1.11 rather than 1.
     */
    public static final double SQUARE_FEET_TO_SQUARE_YARDS = 9.0;
    /**
     * Declared final static rather than static final, which Java treats the same. The int 100 is a
     * constant variable and is copied into each caller like the other literal numbers.
     */
    public final static int SUMOFINSTALLMENTSPERCENTAGES = 100;

}
