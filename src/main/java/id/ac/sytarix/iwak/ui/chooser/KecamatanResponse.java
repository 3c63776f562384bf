/*
 * Models the kecamatan API reply: an error flag, a message and a list of Kecamatan records. The
 * networking library's parser fills it, and the whole reply can be passed as a Parcelable.
 */
package id.ac.sytarix.iwak.ui.chooser;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KecamatanResponse implements Parcelable {
    private Boolean error;

    private String message;

    /**
     * Stays null when the reply has no kecamatan field; ChooserPresenter treats that null as a
     * failed load.
     */
    private List<Kecamatan> kecamatan = null;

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

    public List<Kecamatan> getKecamatan() {
        return kecamatan;
    }

    public void setKecamatan(List<Kecamatan> kecamatan) {
        this.kecamatan = kecamatan;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the value, so a null Boolean survives the round
        // trip; writeString could not carry it.
        dest.writeValue(this.error);
        dest.writeString(this.message);
        // A null list is written as a negative count, and createTypedArrayList reads that back as
        // null, so the rule that null means a failed load still holds after parcelling.
        dest.writeTypedList(this.kecamatan);
    }

    public KecamatanResponse() {
    }

    /**
     * Reads fields in write order: error, message, then the list rebuilt through
     * Kecamatan.CREATOR.
     */
    protected KecamatanResponse(Parcel in) {
        this.error = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        this.kecamatan = in.createTypedArrayList(Kecamatan.CREATOR);
    }

    public static final Parcelable.Creator<KecamatanResponse> CREATOR = new Parcelable.Creator<KecamatanResponse>() {
        @Override
        public KecamatanResponse createFromParcel(Parcel source) {
            return new KecamatanResponse(source);
        }

        @Override
        public KecamatanResponse[] newArray(int size) {
            return new KecamatanResponse[size];
        }
    };
}
