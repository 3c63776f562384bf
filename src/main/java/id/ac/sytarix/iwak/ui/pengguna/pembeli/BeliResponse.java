/*
 * Declares an empty class; it carries no fields or behaviour.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli;

public class BeliResponse {
}
