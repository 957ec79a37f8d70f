/*
 * Wraps an MPXJ resource for the program's item lists. It is keyed, compared and hashed by unique
 * id, and keeps a running work total plus the assignments added to it.
 */
package com.brabeza;

import java.util.LinkedList;
import java.util.concurrent.atomic.DoubleAdder;

import net.sf.mpxj.Resource;

/**
 * A resource of the open document, with its assignments and its total work.
 */
public class ResourceWrapper extends Item {

	private final Resource resource;
	private Integer uniqueId;
	/**
	 * Starts with the resource's own work amount in whatever unit its duration has; DoubleAdder
	 * lets further work be added from several threads.
	 */
	private final DoubleAdder total = new DoubleAdder();
	private final LinkedList<Assignment> assignments = new LinkedList<Assignment>();

	public ResourceWrapper(Resource resource, ProjectImporter project) {
		this.resource = resource;
		this.uniqueId = resource.getUniqueID();
		if (null != resource.getWork()) {
			total.add(resource.getWork().getDuration());
		}
	}

	Resource getResource() {
		return resource;
	}

	@Override
	public String getName() {
		return resource.getName();
	}

	@Override
	public Integer getId() {
		// A missing ID shows as 0.
		return null == resource.getID() ? Integer.valueOf(0) : resource.getID();
	}

	@Override
	public Integer getKey() {
		return Integer.valueOf(getUniqueId());
	}

	/** The resource's group. */
	public String getGroup() {
		return resource.getGroup();
	}

	public int getUniqueId() {
		// A null unique id counts as 0, so all such wrappers are equal and share one hash.
		return null == uniqueId ? 0 : uniqueId.intValue();
	}

	/**
	 * Changes equals and hashCode, so it must not be called while the wrapper is a key in a hash
	 * map or set.
	 */
	public void setUniqueId(Integer uniqueId) {
		this.uniqueId = uniqueId;
	}

	/** The total work; a resource that gives none adds up its assignments' work. */
	public DoubleAdder getTotal() {
		return total;
	}

	public LinkedList<Assignment> getAssignments() {
		return assignments;
	}

	public void addAssignment(Assignment assignment) {
		assignments.add(assignment);
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ResourceWrapper && getUniqueId() == ((ResourceWrapper) other).getUniqueId();
	}

	@Override
	public int hashCode() {
		return getUniqueId();
	}
}
