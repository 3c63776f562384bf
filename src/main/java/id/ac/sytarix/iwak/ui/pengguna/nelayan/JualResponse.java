/*
 * Declares an empty public class with no fields or methods.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

public class JualResponse {
}
