package fi.dalviria.mei.capabilityQueryLib.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ProcessTaxonomyModel {
	private final Collection<ProcessTaxonomy> taxonomies;

	public ProcessTaxonomyModel(Collection<ProcessTaxonomy> taxonomies) {
		this.taxonomies = taxonomies;
	}

	/**
	 * @return the taxonomies that are no taxonomy's child
	 */
	public List<ProcessTaxonomy> getHighestLevelProcessTaxonomies() {
		// Works on a copy, so the model's collection is untouched. removeAll drops every
		// occurrence of each child.
		List<ProcessTaxonomy> highest = new ArrayList<>(taxonomies);
		for (ProcessTaxonomy taxonomy: taxonomies) {
			highest.removeAll(taxonomy.getChildren());
		}
		return highest;
	}

	/**
	 * @return the taxonomy with the name, or null when there is none
	 */
	public ProcessTaxonomy getProcessTaxonomyByName(String name) {
		for (ProcessTaxonomy taxonomy: taxonomies) {
			// The first match in iteration order wins. A taxonomy with a null name throws
			// NullPointerException.
			if (taxonomy.getName().equals(name)) {
				return taxonomy;
			}
		}
		return null;
	}
}
