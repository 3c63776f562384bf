/*
 * Holds a status flag, a message and one Nelayan record, and can be written to and rebuilt from an
 * Android Parcel. writeToParcel writes the three fields in a fixed order, and the protected Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package id.ac.sytarix.iwak.ui.home.nelayan;

import android.os.Parcel;
import android.os.Parcelable;

import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;

public class NelayanResponse implements Parcelable {
    private Boolean status;
    private String message;
    private Nelayan data;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Nelayan getData() {
        return data;
    }

    public void setData(Nelayan data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue suits the boxed Boolean, so a null status survives the round trip; the Parcel
        // constructor must read status, message and data in exactly this order.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        dest.writeParcelable(this.data, flags);
    }

    public NelayanResponse() {
    }

    protected NelayanResponse(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.data = in.readParcelable(Nelayan.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; it delegates to the protected
     * Parcel constructor.
     */
    public static final Parcelable.Creator<NelayanResponse> CREATOR = new Parcelable.Creator<NelayanResponse>() {
        @Override
        public NelayanResponse createFromParcel(Parcel source) {
            return new NelayanResponse(source);
        }

        @Override
        public NelayanResponse[] newArray(int size) {
            return new NelayanResponse[size];
        }
    };
}
