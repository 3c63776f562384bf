/*
 * Holds the fields of one product record with getters and setters, and can be flattened into and
 * rebuilt from an Android Parcel. writeToParcel and the protected Parcel constructor form a pair
 * that must handle the same fields in the same order. CREATOR lets Android rebuild single objects
 * and arrays from a parcel.
 */
package id.ac.sytarix.iwak.ui.home.produk;

import android.os.Parcel;
import android.os.Parcelable;

public class Produk implements Parcelable {
    /**
     * Stays 0 until it is set, because a primitive int has no null state.
     */
    private int produk_id;
    private String produk_nama;
    private String produk_foto;
    /**
     * Price is kept as text, so any arithmetic or sorting by price needs parsing first.
     */
    private String produk_harga;
    private String produk_kategori;
    private String produk_satuan;
    private String produk_kondisi;
    /**
     * Stock is also kept as text rather than a number.
     */
    private String produk_stok;
    /**
     * Unlike stock, the minimum order is a primitive int, so an unset value reads as 0.
     */
    private int produk_min_order;
    private int nelayan_id;
    private String produk_deskripsi;
    private String produk_gizi;

    public int getProduk_id() {
        return produk_id;
    }

    public void setProduk_id(int produk_id) {
        this.produk_id = produk_id;
    }

    public String getProduk_nama() {
        return produk_nama;
    }

    public void setProduk_nama(String produk_nama) {
        this.produk_nama = produk_nama;
    }

    public String getProduk_foto() {
        return produk_foto;
    }

    public void setProduk_foto(String produk_foto) {
        this.produk_foto = produk_foto;
    }

    public String getProduk_harga() {
        return produk_harga;
    }

    public void setProduk_harga(String produk_harga) {
        this.produk_harga = produk_harga;
    }

    public String getProduk_kategori() {
        return produk_kategori;
    }

    public void setProduk_kategori(String produk_kategori) {
        this.produk_kategori = produk_kategori;
    }

    public String getProduk_satuan() {
        return produk_satuan;
    }

    public void setProduk_satuan(String produk_satuan) {
        this.produk_satuan = produk_satuan;
    }

    public String getProduk_kondisi() {
        return produk_kondisi;
    }

    public void setProduk_kondisi(String produk_kondisi) {
        this.produk_kondisi = produk_kondisi;
    }

    public String getProduk_stok() {
        return produk_stok;
    }

    public void setProduk_stok(String produk_stok) {
        this.produk_stok = produk_stok;
    }

    public int getProduk_min_order() {
        return produk_min_order;
    }

    public void setProduk_min_order(int produk_min_order) {
        this.produk_min_order = produk_min_order;
    }

    public int getNelayan_id() {
        return nelayan_id;
    }

    public void setNelayan_id(int nelayan_id) {
        this.nelayan_id = nelayan_id;
    }

    public String getProduk_deskripsi() {
        return produk_deskripsi;
    }

    public void setProduk_deskripsi(String produk_deskripsi) {
        this.produk_deskripsi = produk_deskripsi;
    }

    public String getProduk_gizi() {
        return produk_gizi;
    }

    public void setProduk_gizi(String produk_gizi) {
        this.produk_gizi = produk_gizi;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one int, seven strings, two ints and two strings. Any field added, removed or
        // reordered here must change the same way in the Parcel constructor, or every later read
        // returns another field's data.
        dest.writeInt(this.produk_id);
        dest.writeString(this.produk_nama);
        dest.writeString(this.produk_foto);
        dest.writeString(this.produk_harga);
        dest.writeString(this.produk_kategori);
        dest.writeString(this.produk_satuan);
        dest.writeString(this.produk_kondisi);
        dest.writeString(this.produk_stok);
        dest.writeInt(this.produk_min_order);
        dest.writeInt(this.nelayan_id);
        dest.writeString(this.produk_deskripsi);
        dest.writeString(this.produk_gizi);
    }

    public Produk() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: produk_id first, then the seven
     * strings, then produk_min_order and nelayan_id, then the last two strings.
     */
    protected Produk(Parcel in) {
        this.produk_id = in.readInt();
        this.produk_nama = in.readString();
        this.produk_foto = in.readString();
        this.produk_harga = in.readString();
        this.produk_kategori = in.readString();
        this.produk_satuan = in.readString();
        this.produk_kondisi = in.readString();
        this.produk_stok = in.readString();
        this.produk_min_order = in.readInt();
        this.nelayan_id = in.readInt();
        this.produk_deskripsi = in.readString();
        this.produk_gizi = in.readString();
    }

    /**
     * Lets Android and typed-list helpers such as createTypedArrayList turn parcels back into
     * Produk objects.
     */
    public static final Parcelable.Creator<Produk> CREATOR = new Parcelable.Creator<Produk>() {
        @Override
        public Produk createFromParcel(Parcel source) {
            return new Produk(source);
        }

        @Override
        public Produk[] newArray(int size) {
            return new Produk[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
