/*
 * A Parcelable record linking one user id to one product id, kept in the stored favourites list
 * and matched against products by product id. The two ints cross a Parcel in a fixed order:
 * writeToParcel writes user id then product id, and the Parcel constructor must read them back in
 * that same order, or the values swap.
 */
package id.ac.sytarix.iwak.ui.pengguna.pembeli.favorit;

import android.os.Parcel;
import android.os.Parcelable;

public class Favorit implements Parcelable {

    public int pengguna_id;
    public int produk_id;

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
    }

    public int getProduk_id() {
        return produk_id;
    }

    public void setProduk_id(int produk_id) {
        this.produk_id = produk_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pengguna_id);
        dest.writeInt(this.produk_id);
    }

    public Favorit() {
    }

    protected Favorit(Parcel in) {
        this.pengguna_id = in.readInt();
        this.produk_id = in.readInt();
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor; Android looks this field
     * up by name.
     */
    public static final Parcelable.Creator<Favorit> CREATOR = new Parcelable.Creator<Favorit>() {
        @Override
        public Favorit createFromParcel(Parcel source) {
            return new Favorit(source);
        }

        @Override
        public Favorit[] newArray(int size) {
            return new Favorit[size];
        }
    };
}
