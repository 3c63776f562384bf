/*
 * Holds one Nelayan profile as plain fields and can be passed between Android components as a
 * Parcelable. Two ints identify the record and its pengguna, kode_pos is an int, and every other
 * field, including omzet and saldo, is a string. writeToParcel and the Parcel constructor move the
 * fields in one fixed order, and CREATOR lets Android rebuild single objects and arrays.
 */
package id.ac.sytarix.iwak.ui.detail.nelayan;

import android.os.Parcel;
import android.os.Parcelable;

public class Nelayan implements Parcelable {

    /**
     * nelayan_id and pengguna_id are ints, so an object made with the no-arg constructor and never
     * set holds 0 for both.
     */
    private int nelayan_id;
    private int pengguna_id;
    private String nelayan_nama;
    private String nelayan_wallfoto;
    private String nelayan_email;
    private String nelayan_telp;
    private String nelayan_foto_ktp;
    private String nelayan_foto_tangkapan;
    private String nelayan_provinsi;
    private String nelayan_kabupaten;
    private String nelayan_kecamatan;
    private String nelayan_kelurahan;
    /**
     * kode_pos is the only int among the address fields. It is written with writeInt between the
     * two groups of strings, so when unset it is 0 rather than null.
     */
    private int kode_pos;
    private String nelayan_alamat_lengkap;
    /**
     * omzet and saldo are kept as strings, so this class does no number parsing or arithmetic on
     * them, and either may be null.
     */
    private String nelayan_omzet;
    private String nelayan_saldo;

    public int getNelayan_id() {
        return nelayan_id;
    }

    public void setNelayan_id(int nelayan_id) {
        this.nelayan_id = nelayan_id;
    }

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
    }

    public String getNelayan_nama() {
        return nelayan_nama;
    }

    public void setNelayan_nama(String nelayan_nama) {
        this.nelayan_nama = nelayan_nama;
    }

    public String getNelayan_wallfoto() {
        return nelayan_wallfoto;
    }

    public void setNelayan_wallfoto(String nelayan_wallfoto) {
        this.nelayan_wallfoto = nelayan_wallfoto;
    }

    public String getNelayan_email() {
        return nelayan_email;
    }

    public void setNelayan_email(String nelayan_email) {
        this.nelayan_email = nelayan_email;
    }

    public String getNelayan_telp() {
        return nelayan_telp;
    }

    public void setNelayan_telp(String nelayan_telp) {
        this.nelayan_telp = nelayan_telp;
    }

    public String getNelayan_foto_ktp() {
        return nelayan_foto_ktp;
    }

    public void setNelayan_foto_ktp(String nelayan_foto_ktp) {
        this.nelayan_foto_ktp = nelayan_foto_ktp;
    }

    public String getNelayan_foto_tangkapan() {
        return nelayan_foto_tangkapan;
    }

    public void setNelayan_foto_tangkapan(String nelayan_foto_tangkapan) {
        this.nelayan_foto_tangkapan = nelayan_foto_tangkapan;
    }

    public String getNelayan_provinsi() {
        return nelayan_provinsi;
    }

    public void setNelayan_provinsi(String nelayan_provinsi) {
        this.nelayan_provinsi = nelayan_provinsi;
    }

    public String getNelayan_kabupaten() {
        return nelayan_kabupaten;
    }

    public void setNelayan_kabupaten(String nelayan_kabupaten) {
        this.nelayan_kabupaten = nelayan_kabupaten;
    }

    public String getNelayan_kecamatan() {
        return nelayan_kecamatan;
    }

    public void setNelayan_kecamatan(String nelayan_kecamatan) {
        this.nelayan_kecamatan = nelayan_kecamatan;
    }

    public String getNelayan_kelurahan() {
        return nelayan_kelurahan;
    }

    public void setNelayan_kelurahan(String nelayan_kelurahan) {
        this.nelayan_kelurahan = nelayan_kelurahan;
    }

    public int getKode_pos() {
        return kode_pos;
    }

    public void setKode_pos(int kode_pos) {
        this.kode_pos = kode_pos;
    }

    public String getNelayan_alamat_lengkap() {
        return nelayan_alamat_lengkap;
    }

    public void setNelayan_alamat_lengkap(String nelayan_alamat_lengkap) {
        this.nelayan_alamat_lengkap = nelayan_alamat_lengkap;
    }

    public String getNelayan_omzet() {
        return nelayan_omzet;
    }

    public void setNelayan_omzet(String nelayan_omzet) {
        this.nelayan_omzet = nelayan_omzet;
    }

    public String getNelayan_saldo() {
        return nelayan_saldo;
    }

    public void setNelayan_saldo(String nelayan_saldo) {
        this.nelayan_saldo = nelayan_saldo;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is two ints, ten strings, kode_pos, then three strings, which is exactly
        // the order the Parcel constructor reads. Parcel stores values without names, so moving or
        // adding a field on only one side shifts every later read onto the wrong value.
        dest.writeInt(this.nelayan_id);
        dest.writeInt(this.pengguna_id);
        // writeString accepts null and readString returns it as null, so unset text fields come
        // through the round trip unchanged.
        dest.writeString(this.nelayan_nama);
        dest.writeString(this.nelayan_wallfoto);
        dest.writeString(this.nelayan_email);
        dest.writeString(this.nelayan_telp);
        dest.writeString(this.nelayan_foto_ktp);
        dest.writeString(this.nelayan_foto_tangkapan);
        dest.writeString(this.nelayan_provinsi);
        dest.writeString(this.nelayan_kabupaten);
        dest.writeString(this.nelayan_kecamatan);
        dest.writeString(this.nelayan_kelurahan);
        dest.writeInt(this.kode_pos);
        dest.writeString(this.nelayan_alamat_lengkap);
        dest.writeString(this.nelayan_omzet);
        dest.writeString(this.nelayan_saldo);
    }

    /**
     * Creates an empty object for code that fills it through setters, with strings null and ints
     * 0.
     */
    public Nelayan() {
    }

    /**
     * Rebuilds an object from a Parcel written by writeToParcel, reading each value in the same
     * sequence. It is protected, so code outside the package and its subclasses goes through
     * CREATOR.
     */
    protected Nelayan(Parcel in) {
        this.nelayan_id = in.readInt();
        this.pengguna_id = in.readInt();
        this.nelayan_nama = in.readString();
        this.nelayan_wallfoto = in.readString();
        this.nelayan_email = in.readString();
        this.nelayan_telp = in.readString();
        this.nelayan_foto_ktp = in.readString();
        this.nelayan_foto_tangkapan = in.readString();
        this.nelayan_provinsi = in.readString();
        this.nelayan_kabupaten = in.readString();
        this.nelayan_kecamatan = in.readString();
        this.nelayan_kelurahan = in.readString();
        this.kode_pos = in.readInt();
        this.nelayan_alamat_lengkap = in.readString();
        this.nelayan_omzet = in.readString();
        this.nelayan_saldo = in.readString();
    }

    /**
     * Android calls createFromParcel to unparcel one Nelayan and newArray when it needs a typed
     * array of a given size. The array slots start null.
     */
    public static final Parcelable.Creator<Nelayan> CREATOR = new Parcelable.Creator<Nelayan>() {
        @Override
        public Nelayan createFromParcel(Parcel source) {
            return new Nelayan(source);
        }

        @Override
        public Nelayan[] newArray(int size) {
            return new Nelayan[size];
        }
    };
}
