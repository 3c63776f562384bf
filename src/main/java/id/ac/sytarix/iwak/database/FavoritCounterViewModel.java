package id.ac.sytarix.iwak.database;

/**
 * Type of an unused field in AboutActivity; nothing calls it.
 */
public class FavoritCounterViewModel {
}
