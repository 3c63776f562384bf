package id.ac.sytarix.iwak.ui.pengguna.pembeli.profile;

import android.os.Parcel;
import android.os.Parcelable;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

/**
 * Holds the JSON reply of the user detail and update endpoints: a message, a status flag, the
 * Pengguna payload and a top-level nelayan_id. AndroidNetworking fills it through the no-argument
 * constructor and setters, and it can also be written into a Parcel.
 */
public class ProfilResponse implements Parcelable {

    private String message;
    /**
     * The flag is a boxed Boolean, so a reply without it leaves the field null rather than false.
     */
    private Boolean status;
    private Pengguna data;
    private int nelayan_id;

    public ProfilResponse() {
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Pengguna getData() {
        return data;
    }

    public void setData(Pengguna data) {
        this.data = data;
    }

    public int getNelayan_id() {
        return nelayan_id;
    }

    public void setNelayan_id(int nelayan_id) {
        this.nelayan_id = nelayan_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel data is read back by position, so this write order (message, status, data,
        // nelayan_id) must match the reads in the Parcel constructor exactly.
        dest.writeString(this.message);
        // writeValue keeps a null status, which a primitive write could not represent.
        dest.writeValue(this.status);
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.nelayan_id);
    }

    protected ProfilResponse(Parcel in) {
        this.message = in.readString();
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.data = in.readParcelable(Pengguna.class.getClassLoader());
        this.nelayan_id = in.readInt();
    }

    /**
     * Required by Parcelable so Android can rebuild instances and arrays of this type from a
     * Parcel.
     */
    public static final Creator<ProfilResponse> CREATOR = new Creator<ProfilResponse>() {
        @Override
        public ProfilResponse createFromParcel(Parcel source) {
            return new ProfilResponse(source);
        }

        @Override
        public ProfilResponse[] newArray(int size) {
            return new ProfilResponse[size];
        }
    };
}
