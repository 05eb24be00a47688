// Stands in for the platform's asset resolution failure.
package atg.service.asset;

public class AssetResolverException extends Exception
{
  public AssetResolverException(String pMessage)
  {
    super(pMessage);
  }
}
