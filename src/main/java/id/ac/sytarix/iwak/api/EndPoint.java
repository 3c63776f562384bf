/*
 * Builds the URL strings for the REST API, the OTP and notify calls, region lookups and the
 * Firebase root as static values. Every base goes through host(), or for Firebase a similar check:
 * with the iwak.server property unset, each base stays its placeholder, and when it is set, every
 * base points at that server over http. The values are computed once when the class loads, so the
 * property must already be set by then. Many constants are the same string under names for
 * different verbs, and choosing the HTTP method is left to the caller.
 */
package id.ac.sytarix.iwak.api;

public class EndPoint {

    /**
     * System property iwak.server (a host) sends every call to that host; unset keeps the placeholders.
     */
    private static final String SERVER = System.getProperty("iwak.server");

    private static String host(String placeholder) {
        return SERVER == null ? placeholder : "http://" + SERVER + ":8090/";
    }

    private static final String BASE_URL = host("https://api.example/") + "rest-api/";

    /**
     * Legacy Firebase database root; callers append "messages/..." or "pemesanan/".
     */
    public static final String FIREBASE_URL = SERVER == null ? "https://your-project-id.firebaseio.com/" : "http://" + SERVER + ":8091/";

//  GET
    public static final String SLIDER = BASE_URL + "slider";
    public static final String ALL_ARTIKEL = BASE_URL + "artikel";
    public static final String ALL_PRODUK = BASE_URL + "produk";
    public static final String GET_DETAIL_PENGGUNA = BASE_URL + "pengguna";
    public static final String ALL_NELAYAN = BASE_URL + "nelayan";
    public static final String GET_DETAIL_NELAYAN = BASE_URL + "nelayan";
    public static final String GET_REKENING_NELAYAN = BASE_URL + "rekeningnelayan";
    /**
     * ALL_PRODUK, GET_PRODUK_NELAYAN, GET_DETAIL_PRODUK and the PUT, POST and DELETE produk
     * constants are one identical string. Only their names tell list, detail and write calls
     * apart.
     */
    public static final String GET_PRODUK_NELAYAN = BASE_URL + "produk";
    public static final String GET_DETAIL_PRODUK = BASE_URL + "produk";
    public static final String GET_DETAIL_ARTIKEL = BASE_URL + "artikel";
    public static final String GET_CHATWITH = BASE_URL + "chatwith";
    public static final String GET_PESANAN = BASE_URL + "pesanan";
    public static final String GET_DETAIL_PESANAN = BASE_URL + "pesanan";
    public static final String GET_FAVORIT = BASE_URL + "favorit";
    public static final String GET_ALAMAT_PEMBELI = BASE_URL + "alamat";
    public static final String GET_KERANJANG = BASE_URL + "keranjang";

//  PUT
    public static final String PUT_PENGGUNA = BASE_URL + "pengguna";
    public static final String PUT_KERANJANG = BASE_URL + "keranjang";
    public static final String PUT_PESANAN = BASE_URL + "pesanan";
    public static final String PUT_PRODUK_NELAYAN = BASE_URL + "produk";

//  POST
    public static final String POST_ALAMAT_PEMBELI = BASE_URL + "alamat";
    public static final String POST_REKENING_NELAYAN = BASE_URL + "rekeningnelayan";
    public static final String POST_PRODUK_NELAYAN = BASE_URL + "produk";
    public static final String POST_NELAYAN = BASE_URL + "nelayan";
    public static final String POST_FAVORIT = BASE_URL + "favorit";
    public static final String POST_KERANJANG = BASE_URL + "keranjang";
    public static final String POST_PESANAN = BASE_URL + "pesanan";
    public static final String POST_CHATWITH = BASE_URL + "chatwith";

//    Akun
    public static final String DAFTAR = BASE_URL + "pengguna";
    public static final String LOGIN = BASE_URL + "auth";

//    DELETE
    public static final String DELETE_FAVORIT = BASE_URL + "favorit";
    public static final String DELETE_REKENING_NELAYAN = BASE_URL + "rekeningnelayan";
    public static final String DELETE_ALAMAT_PEMBELI = BASE_URL + "alamat";
    public static final String DELETE_PRODUK_NELAYAN = BASE_URL + "produk";
    public static final String DELETE_KERANJANG = BASE_URL + "keranjang";



//    Untuk OTP
    public static final String OTP_SMS_URL = host("https://notify.example/") + "api/optsms/";
    /**
     * Both OTP URLs share the notify placeholder. With iwak.server set, they resolve to the same
     * 8090 server as the REST API.
     */
    public static final String OTP_MAIL_URL = host("https://notify.example/") + "api/optmail/";

    /**
     * These placeholders use http while the OTP ones use https. The difference vanishes when
     * iwak.server is set, because host() always emits http.
     */
    public static final String VERIFED_USER_URL = host("http://notify.example/") + "api/user-verifed/";
    public static final String REQ_NELAYAN_URL = host("http://notify.example/") + "api/req-nelayan/";

//    Untuk ID Pesanan
    public static final String BASE_ID_PESANAN = "IWK";

//    Wilayah
    public static final String GET_KECAMATAN(String id_kota){
        // id_kota is concatenated as is, e.g. "3171" gives "...kecamatan?id_kota=3171", and a null
        // argument yields the text "null". GET_KELURAHAN follows the same pattern.
        return host("http://region.example/") + "api/daerahindonesia/kecamatan?id_kota=" + id_kota;
    }

    public static final String GET_KELURAHAN(String id_kecamatan){
        return host("http://region.example/") + "api/daerahindonesia/kelurahan?id_kecamatan=" + id_kecamatan;
    }

}
