/*
 * Holds one kecamatan record as three strings: id, id_kota and nama. Gson fills it from the API
 * reply and also serializes it to JSON. It implements Parcelable so it can be written into a
 * Parcel and rebuilt from one.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.os.Parcel;
import android.os.Parcelable;

public class Kecamatan implements Parcelable {
    private String id;

    private String id_kota;

    private String nama;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_kota() {
        return id_kota;
    }

    public void setId_kota(String id_kota) {
        this.id_kota = id_kota;
    }

    public String getNama() {
        return nama;
    }

    public void setNama(String nama) {
        this.nama = nama;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor, which reads the same three strings in the
     * same sequence; swapping either side mixes up the values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.id_kota);
        dest.writeString(this.nama);
    }

    public Kecamatan() {
    }

    protected Kecamatan(Parcel in) {
        this.id = in.readString();
        this.id_kota = in.readString();
        this.nama = in.readString();
    }

    /**
     * This field is static, so Gson leaves it out when KecamatanActivity serializes a Kecamatan to
     * JSON.
     */
    public static final Parcelable.Creator<Kecamatan> CREATOR = new Parcelable.Creator<Kecamatan>() {
        @Override
        public Kecamatan createFromParcel(Parcel source) {
            return new Kecamatan(source);
        }

        @Override
        public Kecamatan[] newArray(int size) {
            return new Kecamatan[size];
        }
    };
}
