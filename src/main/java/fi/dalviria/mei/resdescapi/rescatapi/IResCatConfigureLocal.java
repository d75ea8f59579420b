package fi.dalviria.mei.resdescapi.rescatapi;

/**
 * A resource catalogue storage that is configured with a local folder of ARDs.
 */
public interface IResCatConfigureLocal {

	/**
	 * Takes effect on the next updateRegister, which reads the folder.
	 */
	public void setFolderLocationForARDs(String folder);

	public String getFolderLocationForARDs();

	/**
	 * Reads the storage's folders again.
	 */
	public void updateRegister();
}
