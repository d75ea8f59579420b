package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ProcessTaxonomy {
	private final String name;
	private final List<ProcessTaxonomy> children = new ArrayList<>();
	private final List<Capability> capabilities = new ArrayList<>();

	public ProcessTaxonomy(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<ProcessTaxonomy> getChildren() {
		return children;
	}

	/**
	 * @return the capabilities attached to this taxonomy itself
	 */
	public List<Capability> getCapabilities() {
		return capabilities;
	}

	/**
	 * @return the capabilities of this taxonomy and of all its descendants, each once
	 */
	public Set<Capability> getAllCapabilities() {
		// This taxonomy's capabilities come first, then each child's in order. A capability shared
		// by several branches appears once.
		Set<Capability> all = new LinkedHashSet<>(capabilities);
		for (ProcessTaxonomy child: children) {
			// Recursive, so a cycle among children overflows the stack.
			all.addAll(child.getAllCapabilities());
		}
		return all;
	}

	@Override
	public String toString() {
		return name;
	}
}
