/*
 * Holds the parsed reply of the address list request (a status flag, a message and the list of
 * addresses) and can be passed between Android components as a Parcel, written and read field by
 * field.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.alamat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AlamatResponse implements Parcelable {
    private Boolean status;
    private String message;
    private List<Alamat> data = null;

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

    public List<Alamat> getData() {
        return data;
    }

    public void setData(List<Alamat> data) {
        this.data = data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue lets a null status be written; the three fields must be read back in this
        // same order in the Parcel constructor.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        dest.writeTypedList(this.data);
    }

    public AlamatResponse() {
    }

    protected AlamatResponse(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        // Rebuilds the list through Alamat.CREATOR, which pairs with writeTypedList in
        // writeToParcel.
        this.data = in.createTypedArrayList(Alamat.CREATOR);
    }

    /**
     * Required by Parcelable so Android can recreate the object, or an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<AlamatResponse> CREATOR = new Parcelable.Creator<AlamatResponse>() {
        @Override
        public AlamatResponse createFromParcel(Parcel source) {
            return new AlamatResponse(source);
        }

        @Override
        public AlamatResponse[] newArray(int size) {
            return new AlamatResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
