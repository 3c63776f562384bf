/*
 * Holds one order record as fetched from the server and lets Android pass it between components by
 * flattening it into a Parcel and rebuilding it. Setters fill it field by field, and writeToParcel
 * and the Parcel constructor must walk the fields in the same order so each value lands back where
 * it came from.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import android.os.Parcel;
import android.os.Parcelable;

public class Pesanan implements Parcelable {
    /**
     * The order id is kept as text while pengguna_id below is an int, so the two ids cannot be
     * compared or swapped without conversion.
     */
    private String pesanan_id;
    private int pengguna_id;
    private String pesanan_tgl;
    /**
     * Both price fields are strings, so any arithmetic on them needs parsing first, and formatting
     * from the source is kept as is.
     */
    private String pesanan_subtotal_harga;
    private String pesanan_total_harga;
    private String pesanan_status;
    private String nama_pemilik;
    private String tipe_tempat;
    private String provinsi;
    private String kabupaten;
    private String kecamatan;
    private String kelurahan;
    /**
     * Stored as an int, so a postal code with a leading zero would lose that digit if one is ever
     * given.
     */
    private int kode_pos;
    private String alamat_lengkap;
    private String telp_pemilik;
    private String pay_method;

    public String getPesanan_id() {
        return pesanan_id;
    }

    public void setPesanan_id(String pesanan_id) {
        this.pesanan_id = pesanan_id;
    }

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
    }

    public String getPesanan_tgl() {
        return pesanan_tgl;
    }

    public void setPesanan_tgl(String pesanan_tgl) {
        this.pesanan_tgl = pesanan_tgl;
    }

    public String getPesanan_subtotal_harga() {
        return pesanan_subtotal_harga;
    }

    public void setPesanan_subtotal_harga(String pesanan_subtotal_harga) {
        this.pesanan_subtotal_harga = pesanan_subtotal_harga;
    }

    public String getPesanan_total_harga() {
        return pesanan_total_harga;
    }

    public void setPesanan_total_harga(String pesanan_total_harga) {
        this.pesanan_total_harga = pesanan_total_harga;
    }

    public String getPesanan_status() {
        return pesanan_status;
    }

    public void setPesanan_status(String pesanan_status) {
        this.pesanan_status = pesanan_status;
    }

    public String getNama_pemilik() {
        return nama_pemilik;
    }

    public void setNama_pemilik(String nama_pemilik) {
        this.nama_pemilik = nama_pemilik;
    }

    public String getTipe_tempat() {
        return tipe_tempat;
    }

    public void setTipe_tempat(String tipe_tempat) {
        this.tipe_tempat = tipe_tempat;
    }

    public String getProvinsi() {
        return provinsi;
    }

    public void setProvinsi(String provinsi) {
        this.provinsi = provinsi;
    }

    public String getKabupaten() {
        return kabupaten;
    }

    public void setKabupaten(String kabupaten) {
        this.kabupaten = kabupaten;
    }

    public String getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(String kecamatan) {
        this.kecamatan = kecamatan;
    }

    public String getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(String kelurahan) {
        this.kelurahan = kelurahan;
    }

    public int getKode_pos() {
        return kode_pos;
    }

    public void setKode_pos(int kode_pos) {
        this.kode_pos = kode_pos;
    }

    public String getAlamat_lengkap() {
        return alamat_lengkap;
    }

    public void setAlamat_lengkap(String alamat_lengkap) {
        this.alamat_lengkap = alamat_lengkap;
    }

    public String getTelp_pemilik() {
        return telp_pemilik;
    }

    public void setTelp_pemilik(String telp_pemilik) {
        this.telp_pemilik = telp_pemilik;
    }

    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    /**
     * Returning 0 tells Parcel that no file descriptors are carried in this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes 16 values in fixed order, 14 strings and 2 ints, with the ints at second and
     * thirteenth place; reordering any line here without the same change in Pesanan(Parcel) shifts
     * every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pesanan_id);
        dest.writeInt(this.pengguna_id);
        dest.writeString(this.pesanan_tgl);
        dest.writeString(this.pesanan_subtotal_harga);
        dest.writeString(this.pesanan_total_harga);
        dest.writeString(this.pesanan_status);
        dest.writeString(this.nama_pemilik);
        dest.writeString(this.tipe_tempat);
        dest.writeString(this.provinsi);
        dest.writeString(this.kabupaten);
        dest.writeString(this.kecamatan);
        dest.writeString(this.kelurahan);
        dest.writeInt(this.kode_pos);
        dest.writeString(this.alamat_lengkap);
        dest.writeString(this.telp_pemilik);
        dest.writeString(this.pay_method);
    }

    /**
     * An instance built this way has null strings and zero ints until the setters run.
     */
    public Pesanan() {
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; for example, readInt here at second
     * place picks up pengguna_id only because writeInt wrote it second.
     */
    protected Pesanan(Parcel in) {
        this.pesanan_id = in.readString();
        this.pengguna_id = in.readInt();
        this.pesanan_tgl = in.readString();
        this.pesanan_subtotal_harga = in.readString();
        this.pesanan_total_harga = in.readString();
        this.pesanan_status = in.readString();
        this.nama_pemilik = in.readString();
        this.tipe_tempat = in.readString();
        this.provinsi = in.readString();
        this.kabupaten = in.readString();
        this.kecamatan = in.readString();
        this.kelurahan = in.readString();
        this.kode_pos = in.readInt();
        this.alamat_lengkap = in.readString();
        this.telp_pemilik = in.readString();
        this.pay_method = in.readString();
    }

    /**
     * Parcel looks up this static CREATOR to rebuild a Pesanan, including lists of them in
     * PesananResponse.
     */
    public static final Parcelable.Creator<Pesanan> CREATOR = new Parcelable.Creator<Pesanan>() {
        @Override
        public Pesanan createFromParcel(Parcel source) {
            return new Pesanan(source);
        }

        @Override
        public Pesanan[] newArray(int size) {
            return new Pesanan[size];
        }
    };
}
