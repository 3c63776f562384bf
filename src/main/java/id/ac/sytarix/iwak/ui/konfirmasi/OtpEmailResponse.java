/*
 * Holds the reply to a code-send request: the sent pin and a success flag, both kept as text.
 * Parcelable support writes pin then success and reads them back in the same order.
 */
package id.ac.sytarix.iwak.ui.konfirmasi;

import android.os.Parcel;
import android.os.Parcelable;

public class OtpEmailResponse implements Parcelable {
    /**
     * Filled when the networking library parses the reply; success is later compared as the string
     * "True".
     */
    private String pin, success;

    protected OtpEmailResponse(Parcel in) {
        pin = in.readString();
        success = in.readString();
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public static final Creator<OtpEmailResponse> CREATOR = new Creator<OtpEmailResponse>() {
        @Override
        public OtpEmailResponse createFromParcel(Parcel in) {
            return new OtpEmailResponse(in);
        }

        @Override
        public OtpEmailResponse[] newArray(int size) {
            return new OtpEmailResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must write in the order the Parcel constructor reads, pin first and then success, or the
        // values swap.
        dest.writeString(pin);
        dest.writeString(success);
    }
}
