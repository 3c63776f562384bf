/*
 * Holds one cart entry: a product row plus the buyer id, the seller's id and name, and the ordered
 * quantity. It is built either through the no-argument constructor and setters or rebuilt from a
 * Parcel, and it can be written back to a Parcel for Android component transfer. KeranjangActivity
 * multiplies the price by produk_order to get the cart total and serialises lists of these objects
 * with Gson, whose JSON keys are the field names, so renaming a field changes the checkout
 * payload.
 */
package id.ac.sytarix.iwak.ui.keranjang;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Getter and setter names copy the underscored field names exactly, so each accessor maps
 * one-to-one onto a field declared below.
 */
public class Keranjang implements Parcelable {

    public int getPengguna_id() {
        return pengguna_id;
    }

    public void setPengguna_id(int pengguna_id) {
        this.pengguna_id = pengguna_id;
    }

    public int getProduk_order() {
        return produk_order;
    }

    public void setProduk_order(int produk_order) {
        this.produk_order = produk_order;
    }

    public String getNelayan_nama() {
        return nelayan_nama;
    }

    public void setNelayan_nama(String nelayan_nama) {
        this.nelayan_nama = nelayan_nama;
    }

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

    private int pengguna_id;

    /**
     * Quantity of this product in the cart; KeranjangActivity multiplies it by the parsed price
     * for the total.
     */
    private int produk_order;

    private String nelayan_nama;

    private int produk_id;

    private String produk_nama;

    private String produk_foto;

    /**
     * Price kept as text; KeranjangActivity runs it through Integer.valueOf, so it must be a plain
     * decimal integer string such as "15000".
     */
    private String produk_harga;

    private String produk_kategori;

    private String produk_satuan;

    private String produk_kondisi;

    /**
     * Stock is text here, unlike the int minimum order below.
     */
    private String produk_stok;

    private int produk_min_order;

    private int nelayan_id;

    private String produk_deskripsi;

    private String produk_gizi;

    /**
     * Leaves every int at 0 and every String null until setters or a parser fill them.
     */
    public Keranjang() {
    }

    /**
     * Fields are written in a fixed sequence of ints and strings; the Parcel constructor must read
     * them back in exactly this sequence and with the same types, or every later value shifts into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.pengguna_id);
        dest.writeInt(this.produk_order);
        dest.writeString(this.nelayan_nama);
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

    /**
     * Mirrors writeToParcel step for step; adding a field means adding it at the same position in
     * both methods.
     */
    protected Keranjang(Parcel in) {
        this.pengguna_id = in.readInt();
        this.produk_order = in.readInt();
        this.nelayan_nama = in.readString();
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
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild instances; KeranjangResponse also passes it
     * to createTypedArrayList to restore its list.
     */
    public static final Creator<Keranjang> CREATOR = new Creator<Keranjang>() {
        @Override
        public Keranjang createFromParcel(Parcel source) {
            return new Keranjang(source);
        }

        @Override
        public Keranjang[] newArray(int size) {
            return new Keranjang[size];
        }
    };
}
