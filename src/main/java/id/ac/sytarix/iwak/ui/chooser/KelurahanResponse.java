/*
 * Wraps a list reply as an error flag, a message and a list of Kelurahan, and can be moved as a
 * Parcelable. Its list is rebuilt through Kelurahan.CREATOR.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KelurahanResponse implements Parcelable {

    private Boolean error;
    private String message;
    private List<Kelurahan> kelurahan;

    public Boolean getError() {
        return error;
    }

    public void setError(Boolean error) {
        this.error = error;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Kelurahan> getKelurahan() {
        return kelurahan;
    }

    public void setKelurahan(List<Kelurahan> kelurahan) {
        this.kelurahan = kelurahan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null error distinct from false, and the constructor reads it back
        // with readValue and casts it to Boolean.
        dest.writeValue(this.error);
        dest.writeString(this.message);
        // A null list is written as a marker and createTypedArrayList gives null back, so callers
        // must check getKelurahan for null. This order must match the constructor.
        dest.writeTypedList(this.kelurahan);
    }

    public KelurahanResponse() {
    }

    protected KelurahanResponse(Parcel in) {
        this.error = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.kelurahan = in.createTypedArrayList(Kelurahan.CREATOR);
    }

    public static final Parcelable.Creator<KelurahanResponse> CREATOR = new Parcelable.Creator<KelurahanResponse>() {
        @Override
        public KelurahanResponse createFromParcel(Parcel source) {
            return new KelurahanResponse(source);
        }

        @Override
        public KelurahanResponse[] newArray(int size) {
            return new KelurahanResponse[size];
        }
    };
}
