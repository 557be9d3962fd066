/*
 * Parses one product's JSON into fields and keeps the raw text for toString.
 */
package jp.evrabex.nativegame.core.adr.billing.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetail
{
  public String productId;
  String itemType;
  String type;
  String price;
  String title;
  String description;
  String json;

  public ProductDetail(String paramString1, String paramString2)
    throws JSONException
  {
    // itemType comes from the caller and is separate from the JSON's own type field.
    this.itemType = paramString1;
    this.json = paramString2;
    // Throws JSONException when the text is not a JSON object; missing keys become empty strings
    // through optString, so productId can be "" but is not null.
    JSONObject localJSONObject = new JSONObject(this.json);
    this.productId = localJSONObject.optString("productId");
    this.type = localJSONObject.optString("type");
    this.price = localJSONObject.optString("price");
    this.title = localJSONObject.optString("title");
    this.description = localJSONObject.optString("description");
  }

  @Override
public final String toString()
  {
    return "ProductDetail: " + this.json;
  }
}
