/*
 * Holds mutable process-wide state in public static fields: a product list, two temporary product
 * strings and two Boolean flags, shared by any code that reads or writes them.
 */
package id.ac.sytarix.iwak.database;

import id.ac.sytarix.iwak.ui.home.produk.Produk;

import java.util.ArrayList;
import java.util.List;

public class DataStatic {
    public static List<Produk> StaticProdukList = new ArrayList<>();

    public static String TEMP_DESKRIPSI_PRODUK = "";

    public static String TEMP_GIZI_PRODUK = "";

    public static Boolean REFRESH_PESANAN = false;

    public static Boolean MOVE_TO_PESANAN = false;
}
