package cn.selrivo.android.model;

/**
 * A tag that can be added to an assert, with the group it is shown in.
 */
public class Category {
	private int id;
	private String name;
	private int group;

	public Category(int id, String name, int group) {
		this.id = id;
		this.name = name;
		this.group = group;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
