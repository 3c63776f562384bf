/*
 * Holds shared constants: shared-preference key names, fixed error-message strings and integer
 * codes. It also has static helpers for email and Indonesian phone-number checks, phone
 * normalisation to a leading 62, and a timestamp string. The helpers keep no state, and
 * isPhoneValid relies on isNumeric.
 */
package id.ac.sytarix.iwak.utils;

import android.util.Patterns;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constan {

    public static final int CONS_USERNAME = 0;
    public static final int CONS_EMAIL = 1;
    public static final int CONS_PASS = 2;
    public static final int CONS_CONFIRM_PASS = 3;

    public static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public static final String PREF_PENGGUNA_ID = "pengguna_id";
    public static final String PREF_PENGGUNA_NAMA = "pengguna_nama";
    public static final String PREF_PENGGUNA_EMAIL = "pengguna_email";
    public static final String PREF_PENGGUNA_TELP = "pengguna_telp";
    public static final String PREF_PENGGUNA_FOTO = "pengguna_foto";
    public static final String PREF_PENGGUNA_JENKEL = "pengguna_jenkel";
    public static final String PREF_PENGGUNA_PASSWORD = "pengguna_password";
    public static final String PREF_PENGGUNA_LEVEL = "pengguna_level";
    public static final String PREF_NELAYAN_ID = "nelayan_id";
    public static final String PREF_STATUS_NELAYAN = "status_nelayan";
    public static final String PREF_FAVORIT_LIST = "favorit_list";

    public static final int JEDA_SPLASH = 2500;
    public static final String ERR_EMAIL_EXISTS = "The email address is already in use by another account.";
    public static final String ERR_PASS = "The password is invalid or the user does not have a password.";
    public static final String ERR_EMAIL_NOT_EXISTS = "There is no user record corresponding to this identifier. The user may have been deleted.";
    public static final String ERR_NO_INTERNET = "A network error (such as timeout, interrupted connection or unreachable host) has occurred.";

    /**
     * email must be non-null, because isEmpty is called on it before the pattern check.
     */
    public static boolean isEmailValid(String email) {
        return !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Examples: "0812" becomes "62812", "62812" is returned as is, and "+62812" becomes "62812".
     * Null and any other prefix give "0".
     */
    public static String getFormatedPhone(String telpPengguna) {
        if(telpPengguna == null)
            return "0";
        if (telpPengguna.startsWith("08"))
            return "62" + telpPengguna.substring(1);
        if (telpPengguna.startsWith("62"))
            return telpPengguna;
        if (telpPengguna.startsWith("+62"))
            return telpPengguna.replace("+", "");

        return "0";
    }

    /**
     * Accepts an optional sign, digits, an optional decimal point and at least one trailing digit.
     * "12.5" and "+62" match, while "5." and "" do not.
     */
    public static boolean isNumeric(String value) {
        return value != null && value.matches("[-+]?\\d*\\.?\\d+");
    }

    public static boolean isPhoneValid(String telpPengguna) {
        if (telpPengguna == null)
            return false;
        // The length check counts every character, so "08123456" (8 characters) passes and
        // "0812345" fails.
        if (telpPengguna.startsWith("08") && isNumeric(telpPengguna) && telpPengguna.length() > 7)
            return true;

        if (telpPengguna.startsWith("62") && isNumeric(telpPengguna) && telpPengguna.length() > 7)
            return true;

        // The '+' is removed before the numeric check but still counts toward the length of more
        // than 7.
        if (telpPengguna.startsWith("+62") && isNumeric(telpPengguna.replace("+", "")) && telpPengguna.length() > 7)
            return true;

        return false;
    }

    public static String getTime() {
        // A new formatter on each call means no instance is shared between threads. The pattern
        // gives day, short month name, year, then 24-hour hour and minute joined by a dot.
        SimpleDateFormat s = new SimpleDateFormat("dd MMM yyyy , HH.mm");
        return s.format(new Date());
    }
}
