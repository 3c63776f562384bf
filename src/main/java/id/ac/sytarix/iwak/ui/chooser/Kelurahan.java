/*
 * Holds one Kelurahan record as three string fields (id, id_kecamatan, nama) and lets it cross
 * Android component boundaries as a Parcelable. KelurahanResponse rebuilds lists of it through
 * CREATOR, and KelurahanActivity hands a chosen one back to its caller.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.os.Parcel;
import android.os.Parcelable;

public class Kelurahan implements Parcelable {

    private String id;
    private String id_kecamatan;
    private String nama;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId_kecamatan() {
        return id_kecamatan;
    }

    public void setId_kecamatan(String id_kecamatan) {
        this.id_kecamatan = id_kecamatan;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, id_kecamatan, nama, and the Parcel constructor reads
        // them in that same order. A field added to one side must be added at the same position on
        // the other.
        dest.writeString(this.id);
        dest.writeString(this.id_kecamatan);
        dest.writeString(this.nama);
    }

    public Kelurahan() {
    }

    protected Kelurahan(Parcel in) {
        this.id = in.readString();
        this.id_kecamatan = in.readString();
        this.nama = in.readString();
    }

    public static final Parcelable.Creator<Kelurahan> CREATOR = new Parcelable.Creator<Kelurahan>() {
        @Override
        public Kelurahan createFromParcel(Parcel source) {
            return new Kelurahan(source);
        }

        @Override
        public Kelurahan[] newArray(int size) {
            return new Kelurahan[size];
        }
    };
}
