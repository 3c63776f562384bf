/*
 * Parcelable record of one chat pairing, holding the names and photo values of its two
 * participants, a and b. ChatroomFragment compares the names with the current user to pick the
 * partner.
 */
package id.ac.sytarix.iwak.ui.chatroom;

import android.os.Parcel;
import android.os.Parcelable;

public class Chatwith implements Parcelable {
    private String nama_a;
    private String nama_b;
    private String foto_a;
    private String foto_b;

    public String getNama_a() {
        return nama_a;
    }

    public void setNama_a(String nama_a) {
        this.nama_a = nama_a;
    }

    public String getNama_b() {
        return nama_b;
    }

    public void setNama_b(String nama_b) {
        this.nama_b = nama_b;
    }

    public String getFoto_a() {
        return foto_a;
    }

    public void setFoto_a(String foto_a) {
        this.foto_a = foto_a;
    }

    public String getFoto_b() {
        return foto_b;
    }

    public void setFoto_b(String foto_b) {
        this.foto_b = foto_b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as four strings in the order nama_a, nama_b, foto_a, foto_b. The Parcel
        // constructor reads them back in the same order, so any change must be made in both
        // places.
        dest.writeString(this.nama_a);
        dest.writeString(this.nama_b);
        dest.writeString(this.foto_a);
        dest.writeString(this.foto_b);
    }

    public Chatwith() {
    }

    protected Chatwith(Parcel in) {
        this.nama_a = in.readString();
        this.nama_b = in.readString();
        this.foto_a = in.readString();
        this.foto_b = in.readString();
    }

    /**
     * Creator used by ChatResponse's createTypedArrayList to rebuild each entry of its list.
     */
    public static final Parcelable.Creator<Chatwith> CREATOR = new Parcelable.Creator<Chatwith>() {
        @Override
        public Chatwith createFromParcel(Parcel source) {
            return new Chatwith(source);
        }

        @Override
        public Chatwith[] newArray(int size) {
            return new Chatwith[size];
        }
    };
}
