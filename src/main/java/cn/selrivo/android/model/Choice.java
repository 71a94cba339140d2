package cn.selrivo.android.model;

/**
 * One row of a pick list (region, school, discipline): id, name shown as the title, and a
 * subtitle such as "12所学校".
 */
public class Choice {
	private int id;
	private String name;
	private String subtitle;

	public Choice(int id, String name, String subtitle) {
		this.id = id;
		this.name = name;
		this.subtitle = subtitle;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return getName();
	}

	public String getSubtitle() {
		return subtitle;
	}
}
