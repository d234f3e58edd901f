// Stand-in for the Google Play billing helper's product details (Cocos2d-x IAB sample code).
package org.cocos2dx.util;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String mJson;
    private final String mSku;
    private final String mPrice;

    /**
     * itemType is ignored; the sample's SkuDetails also keeps type, title and description.
     */
    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        mJson = jsonSkuDetails;
        JSONObject o = new JSONObject(jsonSkuDetails);
        mSku = o.optString("productId");
        mPrice = o.optString("price");
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    @Override
    public String toString() {
        return "SkuDetails:" + mJson;
    }
}
