/*
 * Models the product-list reply: a status flag, a message, a list of Produk records and a list of
 * Nelayan records. ProdukPresenter gets instances from parsed JSON responses. writeToParcel and
 * the Parcel constructor let the object pass through an Android Parcel, with both lists written as
 * typed lists.
 */
package id.ac.sytarix.iwak.ui.home.produk;

import android.os.Parcel;
import android.os.Parcelable;

import id.ac.sytarix.iwak.ui.detail.nelayan.Nelayan;

import java.util.List;

public class ProdukResponse implements Parcelable {
    private Boolean status;
    private String message;
    private List<Produk> data;
    private List<Nelayan> nelayan;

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

    public List<Produk> getData() {
        return data;
    }

    public void setData(List<Produk> data) {
        this.data = data;
    }

    public List<Nelayan> getNelayan() {
        return nelayan;
    }

    public void setNelayan(List<Nelayan> nelayan) {
        this.nelayan = nelayan;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is status, message, products, then nelayan; the Parcel constructor must follow
        // it. writeTypedList records a null list as a marker, and createTypedArrayList then reads
        // it back as null.
        dest.writeValue(this.status);
        dest.writeString(this.message);
        dest.writeTypedList(this.data);
        dest.writeTypedList(this.nelayan);
    }

    public ProdukResponse() {
    }

    protected ProdukResponse(Parcel in) {
        this.status = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.message = in.readString();
        // Each list needs its element's own CREATOR, so Produk and Nelayan must each expose one.
        this.data = in.createTypedArrayList(Produk.CREATOR);
        this.nelayan = in.createTypedArrayList(Nelayan.CREATOR);
    }

    public static final Parcelable.Creator<ProdukResponse> CREATOR = new Parcelable.Creator<ProdukResponse>() {
        @Override
        public ProdukResponse createFromParcel(Parcel source) {
            return new ProdukResponse(source);
        }

        @Override
        public ProdukResponse[] newArray(int size) {
            return new ProdukResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
