/*
 * Holds a registration result (a message, a status flag and a Pengguna record) and lets it travel
 * between Android components as a Parcel.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.os.Parcel;
import android.os.Parcelable;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

public class DaftarResponse implements Parcelable {

    private String message;
    private Boolean status;
    private Pengguna pengguna;


    public DaftarResponse(){

    }
    /**
     * Fields are read in exactly the order writeToParcel writes them: message, status, pengguna;
     * changing one side without the other misreads every later field.
     */
    protected DaftarResponse(Parcel in) {
        message = in.readString();
        status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        pengguna = in.readParcelable(Pengguna.class.getClassLoader());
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

    public Pengguna getPengguna() {
        return pengguna;
    }

    public void setPengguna(Pengguna pengguna) {
        this.pengguna = pengguna;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // writeValue accepts a null Boolean, so an unset status reads back as null.
        dest.writeValue(status);
        // Requires Pengguna to be Parcelable; its class loader is used on the read side to rebuild
        // it.
        dest.writeParcelable(pengguna, flags);
    }

    /**
     * Android finds this field by its name to recreate instances and arrays from a Parcel.
     */
    public static final Creator<DaftarResponse> CREATOR = new Creator<DaftarResponse>() {
        @Override
        public DaftarResponse createFromParcel(Parcel in) {
            return new DaftarResponse(in);
        }

        @Override
        public DaftarResponse[] newArray(int size) {
            return new DaftarResponse[size];
        }
    };
}
