/*
 * One menu's id, name and SubMenuDetail entries; the entry list starts empty, not null.
 */
package aboutus;

import java.util.ArrayList;

public class MenuDetail
{
	String menu_id, menu_name;
	ArrayList<SubMenuDetail> productList = new ArrayList<SubMenuDetail>();

	public void setMenu_id(String menu_id)
	{
		this.menu_id = menu_id;
	}

	public String getMenu_name()
	{
		return menu_name;
	}

	public void setMenu_name(String menu_name)
	{
		this.menu_name = menu_name;
	}

	public ArrayList<SubMenuDetail> getProductList()
	{
		return productList;
	}

	public void setProductList(ArrayList<SubMenuDetail> productList)
	{
		// Keeps the caller's list itself, not a copy.
		this.productList = productList;
	}

}
