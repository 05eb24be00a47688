// Stands in for the platform's component container: components registered and resolved by path.
package atg.nucleus;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class Nucleus extends GenericService
{
  private static Nucleus sGlobalNucleus;
  private final Map<String, Object> mComponents = new LinkedHashMap<String, Object>();

  public Nucleus()
  {
    mAbsoluteName = "/";
  }

  public static Nucleus getGlobalNucleus() { return sGlobalNucleus; }

  public static void setGlobalNucleus(Nucleus pNucleus) { sGlobalNucleus = pNucleus; }

  /** Registers pComponent under the absolute path pPath; a GenericService takes it as its name. */
  public void addComponent(String pPath, Object pComponent)
  {
    if (pComponent instanceof GenericService)
      ((GenericService)pComponent).mAbsoluteName = pPath;
    mComponents.put(pPath, pComponent);
  }

  public Collection<Object> getComponents() { return mComponents.values(); }

  /** An absolute path, or a relative one taken from the root; null when none is registered. */
  public Object resolveName(String pName)
  {
    if (pName == null)
      return null;
    return mComponents.get(pName.startsWith("/") ? pName : "/" + pName);
  }
}
