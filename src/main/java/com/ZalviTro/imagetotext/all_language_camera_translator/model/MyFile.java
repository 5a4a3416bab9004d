package com.ZalviTro.imagetotext.all_language_camera_translator.model;

/**
 * Define an object for file
 */
public class MyFile {

	public String name; // name of file 
	public String path; // path of file
	public long size; // size of file

	/**
	 * Constructor 
	 */
	public MyFile(String name, String path, long size) {
		this.name = name;
		this.path = path;
		this.size = size;
	};

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public long getSize() {
		return size;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getFileType(){
		// Returns the extension with its dot, e.g. "scan.jpg" gives ".jpg". With no dot,
		// lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException.
		return name.substring(name.lastIndexOf("."));
	}
}
