package cn.selrivo.android.model;

/**
 * A tag that can be added to an assert; the group it is shown in is not kept.
 */
public class Category {
	private int id;
	private String name;

	public Category(int id, String name, int group) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
