/*
 * Holds the server's reply to a fisherman application: a message, a status flag and a nelayan id,
 * parsed by the networking library in AjukanPresenter. It implements Parcelable so it can travel
 * in a Bundle or Intent; writeToParcel and the Parcel constructor must handle the fields in the
 * same order (message, status, nelayan id) or the values are read back into the wrong fields.
 */
package id.ac.sytarix.iwak.ui.pengguna.nelayan;

import android.os.Parcel;
import android.os.Parcelable;

public class AjukanResponse implements Parcelable {
    private String message;
    /**
     * Boxed, so it can be null when no value was set.
     */
    private Boolean status;
    private int nelayan_id;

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
        dest.writeString(this.message);
        // writeValue records a type tag with the value, so a null status survives the round trip.
        dest.writeValue(this.status);
        dest.writeInt(this.nelayan_id);
    }

    public AjukanResponse() {
    }

    protected AjukanResponse(Parcel in) {
        this.message = in.readString();
        // readValue needs a class loader to rebuild the boxed Boolean written by writeValue.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.nelayan_id = in.readInt();
    }

    public static final Parcelable.Creator<AjukanResponse> CREATOR = new Parcelable.Creator<AjukanResponse>() {
        @Override
        public AjukanResponse createFromParcel(Parcel source) {
            return new AjukanResponse(source);
        }

        @Override
        public AjukanResponse[] newArray(int size) {
            return new AjukanResponse[size];
        }
    };
}
