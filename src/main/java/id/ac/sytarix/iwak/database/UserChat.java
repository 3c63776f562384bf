/*
 * Two static name strings shared across the app, both starting empty.
 */
package id.ac.sytarix.iwak.database;

public class UserChat {
    public static String pengguna_nama = "";
    public static String pengguna_with = "";
}
