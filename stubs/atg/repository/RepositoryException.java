// Stands in for the platform's repository failure.
package atg.repository;

public class RepositoryException extends Exception
{
  public RepositoryException(String pMessage)
  {
    super(pMessage);
  }
}
