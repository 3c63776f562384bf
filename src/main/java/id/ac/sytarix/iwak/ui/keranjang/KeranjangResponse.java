/*
 * Wraps a cart response: a status flag, a message and a list of Keranjang entries. The same three
 * fields are written to and read from a Parcel, with the list restored through Keranjang.CREATOR.
 */
package id.ac.sytarix.iwak.ui.keranjang;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KeranjangResponse implements Parcelable {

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

    public List<Keranjang> getData() {
        return data;
    }

    public void setData(List<Keranjang> data) {
        this.data = data;
    }

    private Boolean status;

    private String message;

    private List<Keranjang> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used because status is a boxed Boolean, so null survives the round trip.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        // Read back with createTypedArrayList and Keranjang.CREATOR, after status and message, in
        // this same sequence.
        dest.writeTypedList(this.data);
    }

    public KeranjangResponse() {
    }

    protected KeranjangResponse(Parcel in) {
        // The cast relies on readValue returning the Boolean or null written by writeValue.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.data = in.createTypedArrayList(Keranjang.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KeranjangResponse> CREATOR = new Creator<KeranjangResponse>() {
        @Override
        public KeranjangResponse createFromParcel(Parcel source) {
            return new KeranjangResponse(source);
        }

        @Override
        public KeranjangResponse[] newArray(int size) {
            return new KeranjangResponse[size];
        }
    };
}
