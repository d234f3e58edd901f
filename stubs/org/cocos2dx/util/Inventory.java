// Stand-in for the Google Play billing helper's inventory (Cocos2d-x IAB sample code).
package org.cocos2dx.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
    final List<SkuDetails> mSkuDetails = new ArrayList<SkuDetails>();
    final List<Purchase> mPurchases = new ArrayList<Purchase>();

    public List<SkuDetails> getAllSkuDetails() {
        return new ArrayList<SkuDetails>(mSkuDetails);
    }

    public List<Purchase> getAllPurchases() {
        return new ArrayList<Purchase>(mPurchases);
    }
}
