package cn.obdelia.datamodel;

/**
 * One entry of the programme-info function grid: its title and icon resource.
 */
public class ProgramInfoFunc {

	private String title;

	/**
	 * Drawable resource id of the icon.
	 */
	private int iconId;

	public int getIconId() {
		return iconId;
	}

	public String getTitle() {
		return title;
	}

	public void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
