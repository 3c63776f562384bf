/*
 * Parcelable login result holding a message, a nullable status flag, the user record and an int
 * nelayan value, with plain getters and setters.
 */
package id.ac.sytarix.iwak.ui.Auth;

import android.os.Parcel;
import android.os.Parcelable;

import id.ac.sytarix.iwak.database.pengguna.Pengguna;

public class MasukResponse implements Parcelable {
    private String message;
    /**
     * Boxed Boolean so a missing status stays null; it is written with writeValue so that null
     * survives parceling.
     */
    private Boolean status;
    private Pengguna pengguna;
    private int nelayan;

    public MasukResponse() {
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

    public int getNelayan() {
        return nelayan;
    }

    public void setNelayan(int nelayan) {
        this.nelayan = nelayan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly: message, status, pengguna,
        // nelayan. Swapping two writes would misread every later field.
        dest.writeString(this.message);
        dest.writeValue(this.status);
        dest.writeParcelable(this.pengguna, flags);
        dest.writeInt(this.nelayan);
    }

    protected MasukResponse(Parcel in) {
        this.message = in.readString();
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Uses Pengguna's class loader so the nested Parcelable class can be found when
        // unparceling.
        this.pengguna = in.readParcelable(Pengguna.class.getClassLoader());
        this.nelayan = in.readInt();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to create typed arrays of this class.
     */
    public static final Parcelable.Creator<MasukResponse> CREATOR = new Parcelable.Creator<MasukResponse>() {
        @Override
        public MasukResponse createFromParcel(Parcel source) {
            return new MasukResponse(source);
        }

        @Override
        public MasukResponse[] newArray(int size) {
            return new MasukResponse[size];
        }
    };
}
