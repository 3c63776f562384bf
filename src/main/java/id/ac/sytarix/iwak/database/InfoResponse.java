/*
 * Holds a message string and a nullable Boolean status that can pass through a Parcel.
 * writeToParcel writes message and then status, and the Parcel constructor reads them back in that
 * same order, so any added field must change in both places. status goes through writeValue and
 * readValue, so a null status survives the round trip.
 */
package id.ac.sytarix.iwak.database;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoResponse implements Parcelable {

    private String message;
    private Boolean status;

    /**
     * Parcelable requires this static CREATOR so the platform can rebuild instances and arrays.
     */
    public final static Parcelable.Creator<InfoResponse> CREATOR = new Creator<InfoResponse>() {


        @Override
        public InfoResponse createFromParcel(Parcel in) {
            return new InfoResponse(in);
        }

        @Override
        public InfoResponse[] newArray(int size) {
            return (new InfoResponse[size]);
        }

    };

    protected InfoResponse(Parcel in) {
        this.message = in.readString();
        this.status = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeValue(status);
    }

}
