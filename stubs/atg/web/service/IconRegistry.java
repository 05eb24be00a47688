// Stands in for the platform's icon registry: icons by key.
package atg.web.service;

import java.util.HashMap;
import java.util.Map;

public class IconRegistry
{
  private final Map<String, String> mIcons = new HashMap<String, String>();

  public String getIcon(String pKey) { return mIcons.get(pKey); }
  public void setIcon(String pKey, String pIcon) { mIcons.put(pKey, pIcon); }
}
