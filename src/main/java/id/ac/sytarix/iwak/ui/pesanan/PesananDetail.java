/*
 * Holds one line item of an order, a product with its quantity and seller id, tied to the order by
 * pesanan_id. It flattens itself into a Parcel and rebuilds from one, so PesananResponse can carry
 * a list of these between Android components; write and read must keep the same field order.
 */
package id.ac.sytarix.iwak.ui.pesanan;

import android.os.Parcel;
import android.os.Parcelable;

public class PesananDetail implements Parcelable {

    /**
     * Same text id as Pesanan.pesanan_id, which is how a line item is matched to its order.
     */
    private String pesanan_id;
    private int produk_id;
    private String produk_nama;
    private String produk_foto;
    private String produk_harga;
    private String produk_satuan;
    private String produk_kondisi;
    /**
     * An int count, so an unset value reads as 0 rather than null.
     */
    private int produk_order;
    private int nelayan_id;

    public String getPesanan_id() {
        return pesanan_id;
    }

    public void setPesanan_id(String pesanan_id) {
        this.pesanan_id = pesanan_id;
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

    public int getProduk_order() {
        return produk_order;
    }

    public void setProduk_order(int produk_order) {
        this.produk_order = produk_order;
    }

    public int getNelayan_id() {
        return nelayan_id;
    }

    public void setNelayan_id(int nelayan_id) {
        this.nelayan_id = nelayan_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nine values in fixed order: a string, an int, five strings, then two ints;
     * PesananDetail(Parcel) must read them in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pesanan_id);
        dest.writeInt(this.produk_id);
        dest.writeString(this.produk_nama);
        dest.writeString(this.produk_foto);
        dest.writeString(this.produk_harga);
        dest.writeString(this.produk_satuan);
        dest.writeString(this.produk_kondisi);
        dest.writeInt(this.produk_order);
        dest.writeInt(this.nelayan_id);
    }

    public PesananDetail() {
    }

    /**
     * Mirrors writeToParcel step for step; for example, the two trailing readInt calls give
     * produk_order then nelayan_id because they were written in that order.
     */
    protected PesananDetail(Parcel in) {
        this.pesanan_id = in.readString();
        this.produk_id = in.readInt();
        this.produk_nama = in.readString();
        this.produk_foto = in.readString();
        this.produk_harga = in.readString();
        this.produk_satuan = in.readString();
        this.produk_kondisi = in.readString();
        this.produk_order = in.readInt();
        this.nelayan_id = in.readInt();
    }

    /**
     * Used by Parcel, and by createTypedArrayList in PesananResponse, to rebuild each line item.
     */
    public static final Parcelable.Creator<PesananDetail> CREATOR = new Parcelable.Creator<PesananDetail>() {
        @Override
        public PesananDetail createFromParcel(Parcel source) {
            return new PesananDetail(source);
        }

        @Override
        public PesananDetail[] newArray(int size) {
            return new PesananDetail[size];
        }
    };
}
