/*
 * Models the server's reply to an orders request: a success flag, a message, the orders and their
 * line items as two separate lists. It can also be written to and read from a Parcel, carrying
 * both lists through the Pesanan and PesananDetail CREATORs.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PesananResponse implements Parcelable {
    /**
     * Boxed so a missing flag can be null; it is written with writeValue, which allows that.
     */
    private Boolean status;
    private String message;
    /**
     * Orders and line items come as two flat lists, matched by pesanan_id rather than nested.
     */
    private List<Pesanan> data;
    private List<PesananDetail> detail;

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

    public List<Pesanan> getData() {
        return data;
    }

    public void setData(List<Pesanan> data) {
        this.data = data;
    }

    public List<PesananDetail> getDetail() {
        return detail;
    }

    public void setDetail(List<PesananDetail> detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.status);
        dest.writeString(this.message);
        // writeTypedList writes the count followed by each element, and a null list is written as
        // -1 so it reads back as null.
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.detail);
    }

    public PesananResponse() {
    }

    protected PesananResponse(Parcel in) {
        // The class loader is passed so readValue can rebuild the Boolean, or null if null was
        // written.
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        // Lists must be read in the order written: data first, then detail.
        this.data = in.createTypedArrayList(Pesanan.CREATOR);
        this.detail = in.createTypedArrayList(PesananDetail.CREATOR);
    }

    public static final Parcelable.Creator<PesananResponse> CREATOR = new Parcelable.Creator<PesananResponse>() {
        @Override
        public PesananResponse createFromParcel(Parcel source) {
            return new PesananResponse(source);
        }

        @Override
        public PesananResponse[] newArray(int size) {
            return new PesananResponse[size];
        }
    };
}
