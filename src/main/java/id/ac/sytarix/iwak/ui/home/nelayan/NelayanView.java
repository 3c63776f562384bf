/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package id.ac.sytarix.iwak.ui.home.nelayan;

public class NelayanView {
}
