/*
 * Holds product details and purchases keyed by string, each in its own HashMap that callers fill.
 */
package jp.evrabex.nativegame.core.adr.billing.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Inventory
{
  public Map<String, ProductDetail> details = new HashMap<>();
  public Map<String, Purchase> purchases = new HashMap<>();

  /**
   * Filters purchases, not details, by exact itemType and returns their product ids in map
   * iteration order; no match gives an empty list, and a purchase with a null itemType throws
   * NullPointerException.
   */
  public final List<String> getProductIdsByType(String paramString)
  {
    ArrayList<String> localArrayList = new ArrayList<>();
    Iterator localIterator = this.purchases.values().iterator();
    while (true)
    {
      if (!localIterator.hasNext())
        return localArrayList;
      Purchase localPurchase = (Purchase)localIterator.next();
      if (localPurchase.itemType.equals(paramString))
        localArrayList.add(localPurchase.productId);
    }
  }
}
