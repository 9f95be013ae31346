/*
 * Callback that is handed a list of ShopXqbean.SkuBean entries.
 */
package interfaces;

import java.util.List;

import javabean.ShopXqbean;

public interface Spinterface  {
    void Spshuju(List<ShopXqbean.SkuBean> sku_gg);
}
