package fi.dalviria.mei.resdescapi.issue;

import java.util.List;

/**
 * Actions of a class that collects issues while it works.
 *
 * @param <T> type of the issue
 */
public interface IIssueActions<T> {

	public boolean hasIssues();

	public List<T> getIssues();

	/**
	 * updateRegister calls this first, so the issues reflect only the latest read.
	 */
	public void clearIssues();
}
