/*
 * Holds one module entry (name, image path, identifier, type, sort order) and lets Android pass
 * single entries or lists of them between activities through a Parcel. writeToParcel writes the
 * four strings and then the int, and the Parcel constructor reads them back through readFromParcel
 * in that same order, so any field added or reordered must change in both places together.
 */
package com.dev.xiang_gang.app;

import android.os.Parcel;
import android.os.Parcelable;

public class ModuleDetails implements Parcelable {
	
	String module_name;
	String module_image;
	String moduel_identifier;
	String module_type;
	int sort_order;
	
	public String getModule_name() {
		return module_name;
	}

	public void setModule_name(String module_name) {
		this.module_name = module_name;
	}

	public String getModule_image() {
		return module_image;
	}

	public void setModule_image(String module_image) {
		this.module_image = module_image;
	}

	public String getModuel_identifier() {
		return moduel_identifier;
	}

	public void setModuel_identifier(String moduel_identifier) {
		this.moduel_identifier = moduel_identifier;
	}

	public String getModule_type() {
		return module_type;
	}

	public void setModule_type(String module_type) {
		this.module_type = module_type;
	}

	public int getSort_order() {
		return sort_order;
	}

	public void setSort_order(int sort_order) {
		this.sort_order = sort_order;
	}



	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(module_name);
		dest.writeString(module_image);
		dest.writeString(moduel_identifier);
		dest.writeString(module_type);
		dest.writeInt(sort_order);
		
	}

	/**
	 * Android uses this creator to rebuild instances when a list of modules is read back from an
	 * intent extra.
	 */
	public static final Parcelable.Creator<ModuleDetails> CREATOR = new Parcelable.Creator<ModuleDetails>() {
		public ModuleDetails createFromParcel(Parcel in) {
			return new ModuleDetails(in);
		}

		public ModuleDetails[] newArray(int size) {
			return new ModuleDetails[size];
		}
	};

	public ModuleDetails() {}

	/**
	 * Builds an entry directly from a Parcel positioned at the first of its five values.
	 */
	public ModuleDetails(Parcel in) {
		readFromParcel(in);
	}

	/**
	 * Read order must mirror writeToParcel exactly: four strings, then sort_order as an int.
	 */
	private void readFromParcel(Parcel in) {
		module_name = in.readString ();
		module_image = in.readString ();
		moduel_identifier = in.readString ();
		module_type = in.readString ();
		sort_order = in.readInt ();
	}

	
}
