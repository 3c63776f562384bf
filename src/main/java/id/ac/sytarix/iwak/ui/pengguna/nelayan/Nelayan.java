/*
 * Holds one fisher's profile (ids, name, contact, photo paths, address, postal code, turnover and
 * balance) as a Parcelable bean. An instance is built in one of two ways: with the no-arg
 * constructor and the setters, or from a Parcel through CREATOR. Parcelling relies on
 * writeToParcel and the Parcel constructor agreeing on one field order.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Package-private, so only classes in this package can create or read it directly.
 */
class Nelayan implements Parcelable {

    /**
     * kode_pos is an int, while nelayan_omzet and nelayan_saldo are Strings. Callers must parse
     * those two before doing arithmetic.
     */
    private int nelayan_id, pengguna_id, kode_pos;
    private String nelayan_nama, nelayan_wallfoto, nelayan_email, nelayan_telp, nelayan_foto_ktp, nelayan_foto_tangkapan, nelayan_provinsi, nelayan_kabupaten, nelayan_kecamatan, nelayan_kelurahan, nelayan_alamat_lengkap, nelayan_omzet, nelayan_saldo;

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
     * Builds an empty instance to be filled through the setters. Its ints start at 0 and its
     * Strings at null.
     */
    public Nelayan() {}

    /**
     * Android looks up this static CREATOR field to rebuild Nelayan objects from a Parcel.
     * createFromParcel calls the protected Parcel constructor, and newArray allocates a typed
     * array of the given size.
     */
    public static final Parcelable.Creator<Nelayan> CREATOR = new Parcelable.Creator<Nelayan>() {
        public Nelayan createFromParcel(Parcel in) {
            return new Nelayan(in);
        }

        public Nelayan[] newArray(int size) {
            return new Nelayan[size];
        }
    };

    /**
     * Writes the fields in a fixed order: two ints, ten strings, kode_pos, then three strings. The
     * Parcel constructor reads them back in that same order. Adding, removing or moving a field
     * means changing both methods at the same position; otherwise later values shift into the
     * wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nelayan_id);
        dest.writeInt(pengguna_id);
        dest.writeString(nelayan_nama);
        dest.writeString(nelayan_wallfoto);
        dest.writeString(nelayan_email);
        dest.writeString(nelayan_telp);
        dest.writeString(nelayan_foto_ktp);
        dest.writeString(nelayan_foto_tangkapan);
        dest.writeString(nelayan_provinsi);
        dest.writeString(nelayan_kabupaten);
        dest.writeString(nelayan_kecamatan);
        dest.writeString(nelayan_kelurahan);
        dest.writeInt(kode_pos);
        dest.writeString(nelayan_alamat_lengkap);
        dest.writeString(nelayan_omzet);
        dest.writeString(nelayan_saldo);
    }

    /**
     * Returns 0 because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must mirror writeToParcel read for read. For example, kode_pos is the thirteenth value in
     * both, coming after the two ids and ten strings. String reads may return null if null was
     * written.
     */
    protected Nelayan(Parcel in) {
        nelayan_id = in.readInt();
        pengguna_id = in.readInt();
        nelayan_nama  = in.readString();
        nelayan_wallfoto = in.readString();
        nelayan_email  = in.readString();
        nelayan_telp  = in.readString();
        nelayan_foto_ktp = in.readString();
        nelayan_foto_tangkapan  = in.readString();
        nelayan_provinsi  = in.readString();
        nelayan_kabupaten  = in.readString();
        nelayan_kecamatan  = in.readString();
        nelayan_kelurahan  = in.readString();
        kode_pos = in.readInt();
        nelayan_alamat_lengkap  = in.readString();
        nelayan_omzet  = in.readString();
        nelayan_saldo  = in.readString();

    }
}
