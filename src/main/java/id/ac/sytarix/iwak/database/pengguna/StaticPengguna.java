/*
 * Two app-wide Boolean flags, both false until other code sets them.
 */
package id.ac.sytarix.iwak.database.pengguna;

public class StaticPengguna {
    public static Boolean visitPageNelayan = false;
    public static Boolean visitPagePengguna = false;
}
