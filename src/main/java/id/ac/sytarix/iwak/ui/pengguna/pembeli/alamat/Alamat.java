/*
 * Holds one address record: its id and the owning user's id, the owner's name, place type, four
 * region levels, a postal code, the full address text and a phone number. Fields are exposed
 * through getters and setters. The class implements Parcelable so it can travel in Intents or
 * Bundles, and AlamatActivity also serialises it to JSON with Gson when handing it to checkout.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import android.os.Parcel;
import android.os.Parcelable;

public class Alamat implements Parcelable {
    private int alamat_id, pengguna_id;
    private  String nama_pemilik, tipe_tempat, provinsi, kabupaten, kecamatan;
    private String kelurahan;
    private int kode_pos;
    private String alamat_lengkap, telp_pemilik;

    /**
     * The no-argument constructor leaves both ids and the postal code at 0 and every string null
     * until the setters are called.
     */
    public Alamat() {
    }

    /**
     * Parcel stores values without names, so this constructor must read them in exactly the order
     * writeToParcel writes them. Adding or reordering a field on only one side shifts every value
     * after it; for example, swapping provinsi and kabupaten in one method alone would exchange
     * the two values after a round trip.
     */
    protected Alamat(Parcel in) {
        alamat_id = in.readInt();
        pengguna_id = in.readInt();
        nama_pemilik = in.readString();
        tipe_tempat = in.readString();
        provinsi = in.readString();
        kabupaten = in.readString();
        kecamatan = in.readString();
        kelurahan = in.readString();
        kode_pos = in.readInt();
        alamat_lengkap = in.readString();
        telp_pemilik = in.readString();
    }

    /**
     * The Android Parcelable contract requires this static CREATOR field to rebuild instances from
     * a Parcel. newArray supplies correctly typed arrays when several addresses are unparcelled
     * together.
     */
    public static final Creator<Alamat> CREATOR = new Creator<Alamat>() {
        @Override
        public Alamat createFromParcel(Parcel in) {
            return new Alamat(in);
        }

        @Override
        public Alamat[] newArray(int size) {
            return new Alamat[size];
        }
    };

    public int getAlamat_id() {
        return alamat_id;
    }

    public void setAlamat_id(int alamat_id) {
        this.alamat_id = alamat_id;
    }

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them: two ints, six
        // strings, an int, then two strings.
        dest.writeInt(alamat_id);
        dest.writeInt(pengguna_id);
        dest.writeString(nama_pemilik);
        dest.writeString(tipe_tempat);
        dest.writeString(provinsi);
        dest.writeString(kabupaten);
        dest.writeString(kecamatan);
        dest.writeString(kelurahan);
        dest.writeInt(kode_pos);
        dest.writeString(alamat_lengkap);
        dest.writeString(telp_pemilik);
    }

    @Override
    public int describeContents() {
        // A result of 0 declares that the parcel holds no file descriptors.
        return 0;
    }
}
