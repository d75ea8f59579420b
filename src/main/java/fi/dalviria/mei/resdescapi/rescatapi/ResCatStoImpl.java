package fi.dalviria.mei.resdescapi.rescatapi;

import fi.dalviria.mei.resdescapi.issue.IIssueActions;
import fi.dalviria.mei.resdescapi.issue.ResCatIssue;

import java.util.ArrayList;
import java.util.List;

/**
 * This class implements a base class for Resource Catalogue Storage
 * implementation.
 * 
 * Class holds storages name, is storage readable/writable and its current
 * issues.
 * 
 * Implements:
 * 1. Provide a function to obtain a unique storage name. Which allows the storage to be
 * referred in ResourceCatalogPool.
 * 2. Some storage logic may run into errors. It should be possible to report these errors.
 * 3. Errors are important to notify, even if the methods perform correctly.
 * 
 */
public abstract class ResCatStoImpl implements ResCatStorageInterface, IIssueActions<ResCatIssue> {

	private String resourceCatalogueName = null;
	private boolean writable = false;
	private List<ResCatIssue> issueList = new ArrayList<ResCatIssue>();
	
	/**
	 * Standard Constructor, creates an instance of ResCatStoImpl.
	 * 
	 */
	public ResCatStoImpl() {
	}
	
	/**
	 * Constructor, creates an instance of ResCatStoImpl.
	 * 
	 * @param name
	 *            Unique name of the ResCatStoImpl
	 */
	public ResCatStoImpl(String name) {
		resourceCatalogueName = name;
	}

	@Override
	public String getResourceCatalogueName() {
		return resourceCatalogueName;
	}

	@Override
	public void setResourceCatalogueName(String resourceCatalogueName) {
		this.resourceCatalogueName = resourceCatalogueName;
	}

	@Override
	public boolean isWritable() {
		return writable;
	}

	@Override
	public void setWritable(boolean writable) {
		this.writable = writable;
	}

	@Override
	public boolean hasIssues() {
		return issueList.size() > 0;
	}

	@Override
	public List<ResCatIssue> getIssues() {
		// This returns the live list, so changes made by a caller change this storage's issues.
		return issueList; 
	}

	@Override
	public void clearIssues() {
		// The list is replaced, not cleared, so a list returned earlier keeps the old issues.
		issueList = new ArrayList<ResCatIssue>();
	}

	/**
	 * Add issue to the issue list.
	 * 
	 * Throws NullPointerException, if parameter is null.
	 * 
	 * @param issue
	 *            issue to be added
	 * @return true, if issue was added. False, if issue was not able to add to
	 *         list.
	 */
	protected boolean addIssue(ResCatIssue issue) {
		if (issue == null) {
			throw new NullPointerException("Given issue is null");
		}

		try {
			// False is returned only when the list's add throws.
			return issueList.add(issue);
		} catch (Exception e) {
			return false;
		}
	}
		
	@Override
	public int hashCode() {
		// The hash uses only the name, which matches equals, so storages are identified by name
		// alone.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((resourceCatalogueName == null) ? 0 : resourceCatalogueName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		// instanceof lets two different subclasses compare equal when their names match.
		if (!(obj instanceof ResCatStoImpl)) return false;
		ResCatStoImpl other = (ResCatStoImpl) obj;
		if (resourceCatalogueName == null) {
			if (other.resourceCatalogueName != null) return false;
		} else if (!resourceCatalogueName.equals(other.resourceCatalogueName)) return false;
		return true;
	}
	
}
