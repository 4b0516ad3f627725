package cn.obdelia.datamodel;

import java.util.ArrayList;

/**
 * Shown on the VOD tab while no box is bound: a title, a short text and the image addresses.
 */
public class VodNotBindInfo {

	private String title;

	private String brief;

	private ArrayList<String> urls;

	public String getBrief() {
		return brief;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * Null when the key is absent.
	 */
	public ArrayList<String> getUrls() {
		return urls;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrls(ArrayList<String> urls) {
		this.urls = urls;
	}

	@Override
	public String toString() {
		return "VodNotBindInfo{title=" + title + ", brief=" + brief + ", urls=" + urls + "}";
	}

}
