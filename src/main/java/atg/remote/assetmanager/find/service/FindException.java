/*
 * Checked error for find operations, thrown for example when a requested type names nothing in its
 * repository.
 */
package atg.remote.assetmanager.find.service;

public class FindException extends Exception
{
  public FindException(String pMessage)
  {
    super(pMessage);
  }

  public FindException(String pMessage, Throwable pCause)
  {
    super(pMessage, pCause);
  }
}
