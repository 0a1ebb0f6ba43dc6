package aboutus;

/**
 * Plain holder for one about-us entry. It is filled from the sub JSON fields id, title,
 * description and images.
 */
public class SubMenuDetail
{
	/**
	 * All fields are null until set, and no setter checks its value.
	 */
	String sub_menu_name, sub_menu_images, sub_menu_description, sub_menu_id;

	/**
	 * @return the sub_menu_description
	 */
	public String getSub_menu_description()
	{
		return sub_menu_description;
	}

	/**
	 * @param sub_menu_description
	 *            the sub_menu_description to set
	 */
	public void setSub_menu_description(String sub_menu_description)
	{
		this.sub_menu_description = sub_menu_description;
	}

	/**
	 * @return the sub_menu_images
	 */
	public String getSub_menu_images()
	{
		// The detail screen appends this value to its base image URL.
		return sub_menu_images;
	}

	/**
	 * @param sub_menu_images
	 *            the sub_menu_images to set
	 */
	public void setSub_menu_images(String sub_menu_images)
	{
		this.sub_menu_images = sub_menu_images;
	}

	/**
	 * @return the sub_menu_name
	 */
	public String getSub_menu_name()
	{
		return sub_menu_name;
	}

	/**
	 * @param sub_menu_name
	 *            the sub_menu_name to set
	 */
	public void setSub_menu_name(String sub_menu_name)
	{
		this.sub_menu_name = sub_menu_name;
	}

	/**
	 * @return the sub_menu_id
	 */
	public String getSub_menu_id()
	{
		return sub_menu_id;
	}

	/**
	 * @param sub_menu_id
	 *            the sub_menu_id to set
	 */
	public void setSub_menu_id(String sub_menu_id)
	{
		this.sub_menu_id = sub_menu_id;
	}

}
