/*
 * Holds one catalogue product (name, category, price, stock counts, delivery charges and selection
 * state) as a bean that Android can pass between screens through a `Parcel`. `writeToParcel` and
 * `readFromParcel` move fields in one fixed sequence, and `CREATOR` rebuilds an instance from that
 * sequence on the receiving side. The no-argument constructor lets callers fill an instance
 * through the setters instead.
 */
package estore;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryProductDetails implements Parcelable{

	int product_id;
	String product_name;
	String product_category;
	String description;
	/**
	 * The price is kept as text; readers such as the buy-now screen parse it into a number
	 * themselves.
	 */
	String price;
	int selected_quantity;
	String product_image;
	double delivery_charge;
	double express_delivery_charges;
	int total_quantity;
	int available_quantity;
	int sold_quantity;
	int sort_order;
	double grand_total;
	/**
	 * Starts at 0 and is carried through the parcel along with the other selection state.
	 */
	int click = 0;
	String is_digital_product;
	
	public String getIs_digital_product() {
		return is_digital_product;
	}
	public void setIs_digital_product(String is_digital_product) {
		this.is_digital_product = is_digital_product;
	}
	public int getClick() {
		return click;
	}
	public void setClick(int init_click) {
		this.click =init_click;
	}
	public int getSelected_quantity() {
		return selected_quantity;
	}
	public void setSelected_quantity(int selected_quantity) {
		this.selected_quantity = selected_quantity;
	}
	public double getGrand_total() {
		return grand_total;
	}
	public void setGrand_total(double grand_total) {
		this.grand_total = grand_total;
	}
	
	public String getProduct_category() {
		return product_category;
	}
	public void setProduct_category(String product_category) {
		this.product_category = product_category;
	}
	public double getExpress_delivery_charges() {
		return express_delivery_charges;
	}
	public void setExpress_delivery_charges(double express_delivery_charges) {
		this.express_delivery_charges = express_delivery_charges;
	}
	public int getSort_order() {
		return sort_order;
	}
	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}
	public int getSold_quantity() {
		return sold_quantity;
	}
	public void setSold_quantity(int sold_quantity) {
		this.sold_quantity = sold_quantity;
	}
	public double getDelivery_charge() {
		return delivery_charge;
	}
	public void setDelivery_charge(double delivery_charge) {
		this.delivery_charge = delivery_charge;
	}
	public int getTotal_quantity() {
		return total_quantity;
	}
	public void setTotal_quantity(int total_quantity) {
		this.total_quantity = total_quantity;
	}
	public int getAvailable_quantity() {
		return available_quantity;
	}
	public void setAvailable_quantity(int available_quantity) {
		this.available_quantity = available_quantity;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	
	public String getProduct_image() {
		return product_image;
	}
	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}
	public int getProduct_id() {
		return product_id;
	}
	public void setProduct_id(int product_id) {
		this.product_id = product_id;
	}
	@Override
	public String toString() {
		return "CategoryProductDetails [product_id=" + product_id + ", product_name=" + product_name + ", description=" + description + ", price=" + price + ", product_image="
				+ product_image + ", delivery_charge=" + delivery_charge + ", total_quantity=" + total_quantity + ", available_quantity=" + available_quantity + "]";
	}
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors or other special objects are written.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.product_id);
		dest.writeString(this.product_category);
		dest.writeString(this.product_name);
		dest.writeString(this.description);
		dest.writeString(this.price);
		dest.writeString(this.product_image);
		dest.writeDouble(this.delivery_charge);
		dest.writeInt(this.total_quantity);
		dest.writeInt(this.available_quantity);	
		dest.writeDouble(this.express_delivery_charges);
		dest.writeInt(this.sort_order);
		dest.writeInt(this.sold_quantity);
		dest.writeInt(this.selected_quantity);
		dest.writeInt(this.click);
	}
	/**
	 * Used by `CREATOR` to rebuild an instance from a parcel written by `writeToParcel`.
	 */
	public CategoryProductDetails(Parcel in) {
		readFromParcel(in);
	}
	private void readFromParcel(Parcel in) {		
		// Each read pairs with the matching write, e.g. the second value read is the category
		// because the category is written second.
		this.product_id = in.readInt();
		this.product_category = in.readString();
		this.product_name = in.readString();
		this.description = in.readString();		
		this.price = in.readString();
		this.product_image = in.readString();
		this.delivery_charge = in.readDouble();
		this.total_quantity = in.readInt();
		this.available_quantity = in.readInt();	
		this.express_delivery_charges = in.readDouble();
		this.sort_order = in.readInt();
		this.sold_quantity = in.readInt();
		this.selected_quantity = in.readInt();
		this.click = in.readInt();
	}
	/**
	 * Leaves every field at its Java default (0, 0.0 or null) until setters fill it.
	 */
	public CategoryProductDetails() {
	}
	/**
	 * Android looks up this static `CREATOR` field by name to unparcel the class, for example when
	 * an activity calls `getParcelableExtra`.
	 */
	public static final Parcelable.Creator<CategoryProductDetails> CREATOR = new Parcelable.Creator<CategoryProductDetails>() {
		@Override
		public CategoryProductDetails createFromParcel(Parcel in) {
			return new CategoryProductDetails(in);
		}
		@Override
		public CategoryProductDetails[] newArray(int size) {
			// Only allocates the array; its slots stay null.
			return new CategoryProductDetails[size];
		}
	};
	
}
