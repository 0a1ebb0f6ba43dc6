/*
 * Holds one product's data as plain mutable fields: strings for ids, names, price, images and
 * description, plus two boolean flags, each read and written through a getter and setter with no
 * checks.
 */
package landemex;

public class MenuProductDetails
{
	String  app_id;
	String  product_name;
	/**
	 * Kept as text; any numeric check is up to the caller.
	 */
	String  price;
	String  menu_product_image;
	String  menu_item_name;
	String  description;
	String  menu_item_image;
	/**
	 * Both flags default to false until set.
	 */
	boolean publish;
	boolean mark_as_delete;
	public String getMenu_item_name() {
		return menu_item_name;
	}
	public void setMenu_item_name(String menu_item_name) {
		this.menu_item_name = menu_item_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getMenu_item_image() {
		return menu_item_image;
	}
	public void setMenu_item_image(String menu_item_image) {
		this.menu_item_image = menu_item_image;
	}
	public boolean isPublish() {
		return publish;
	}
	public void setPublish(boolean publish) {
		this.publish = publish;
	}
	public boolean isMark_as_delete() {
		return mark_as_delete;
	}
	public void setMark_as_delete(boolean mark_as_delete) {
		this.mark_as_delete = mark_as_delete;
	}
	public String getApp_id() {
		return app_id;
	}
	public void setApp_id(String app_id) {
		this.app_id = app_id;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getMenu_product_image() {
		return menu_product_image;
	}
	public void setMenu_product_image(String menu_product_image) {
		this.menu_product_image = menu_product_image;
	}
	
}
