/*
 * Models one purchase parsed from its JSON, plus the caller's item type and signature. itemNum and
 * itemId start at 0 and are filled later from the server's update reply.
 */
package jp.evrabex.nativegame.core.adr.billing.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase
{
  public String productId;
  public String itemType;
  public String developerPayload;
  public String purchaseToken;
  public String signature;
  String orderId;
  String packageName;
  long purchaseTime;
  int purchaseState;
  public String json;
  long sequence = 0L;
  public long itemNum = 0L;
  public long itemId = 0L;

  public Purchase(String paramString1, String paramString2, String paramString3)
    throws JSONException
  {
    this.itemType = paramString1;
    this.json = paramString2;
    // A null json skips parsing, which leaves productId, developerPayload and purchaseToken null
    // and the numeric fields at 0.
    if (this.json != null)
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      this.orderId = localJSONObject.optString("orderId");
      this.packageName = localJSONObject.optString("packageName");
      this.productId = localJSONObject.optString("productId");
      // optLong and optInt give 0 when the key is absent.
      this.purchaseTime = localJSONObject.optLong("purchaseTime");
      this.purchaseState = localJSONObject.optInt("purchaseState");
      this.developerPayload = localJSONObject.optString("developerPayload");
      // Reads "token" first and falls back to "purchaseToken"; with neither key the token is the
      // empty string.
      String str = localJSONObject.optString("token", localJSONObject.optString("purchaseToken"));
      this.purchaseToken = str;
    }
    this.signature = paramString3;
  }

  @Override
public final String toString()
  {
    return "Purchase (type: " + this.itemType + "): " + this.json;
  }
}
