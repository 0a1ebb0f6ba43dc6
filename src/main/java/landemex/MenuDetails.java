/*
 * Holds one menu category entry as plain mutable string fields, filled through setters from parsed
 * JSON and read back through getters when a list row is drawn or a tapped row builds the next
 * screen's extras.
 */
package landemex;

public class MenuDetails
{

	String menu_item_id;
	String menu_item_name;
	String menu_item_image;
	/**
	 * The list activity's parser sets only id, name and image, so this stays null for entries it
	 * builds.
	 */
	String menu_item_description;
	
	public String getMenu_item_name() {
		return menu_item_name;
	}
	public void setMenu_item_name(String menu_item_name) {
		this.menu_item_name = menu_item_name;
	}
	public String getMenu_item_image() {
		return menu_item_image;
	}
	public void setMenu_item_image(String menu_item_image) {
		this.menu_item_image = menu_item_image;
	}
	public String getMenu_item_description() {
		return menu_item_description;
	}
	public void setMenu_item_description(String menu_item_description) {
		this.menu_item_description = menu_item_description;
	}
	public String getMenu_item_id() {
		return menu_item_id;
	}
	public void setMenu_item_id(String menu_item_id) {
		this.menu_item_id = menu_item_id;
	}
	
}
