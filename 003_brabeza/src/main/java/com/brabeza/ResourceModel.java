/*
 * An unchangeable pair of a resource's id and name, shared by every assignment that points to it.
 */
package com.brabeza;

/**
 * A resource named in a spreadsheet's resource column.
 */
public class ResourceModel {

	private final int id;
	private final String name;

	public ResourceModel(int id, String name) {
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
