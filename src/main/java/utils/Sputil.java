/*
 * Fetches commodity data over HTTP with xUtils and turns the JSON replies into ShopXqbean and
 * Shopbean objects. Both requests send the "token" stored in the "ruanxin" preferences as a
 * header. The list reply is stored unparsed under "shangpinglb" by initshop. The details reply
 * goes through getsp, which parses it with sputil into the static shopxq and shopsku, and the SKU
 * list reaches the Spinterface only while the GridView's tag still matches the requested id.
 * Because shopxq and shopsku are static, the most recently parsed details reply overwrites earlier
 * ones.
 */
package utils;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.GridView;

import interfaces.Spinterface;

import java.util.ArrayList;
import java.util.List;

import javabean.ShopXqbean;
import javabean.Shopbean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Sputil {
    /**
     * Written only by getsp and shared by all callers, so each details reply replaces the previous
     * one.
     */
    private static  ShopXqbean shopxq;
    private static List<ShopXqbean.SkuBean> shopsku;
    /**
     * Instance fields, used by initshop.onSuccess when it stores the list reply.
     */
    SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
    SharedPreferences.Editor ruanxin_editor=MyUtils.getEditor();


    /**
     * Reads only the first element of "results" and copies its scalar fields, then its "pics",
     * "attrs" and "sku" arrays, into a new bean.
     */
    public static ShopXqbean sputil(String shop){
        List<ShopXqbean.PicsBean>listpics;
        List<ShopXqbean.AttrsBean>listattrs;
        List<ShopXqbean.SkuBean>listsku;
        ShopXqbean shopxq=new ShopXqbean();

        try {
            JSONObject jo=new JSONObject(shop);
            // An empty or missing "results" array makes getJSONArray or get(0) throw
            // JSONException, so an empty bean is returned.
            JSONArray jo1=jo.getJSONArray("results");
            JSONObject o= (JSONObject) jo1.get(0);
            shopxq.setId(o.getString("id"));
            shopxq.setName(o.getString("name"));
            shopxq.setDetails(o.getString("details"));
            shopxq.setCreateTime(o.getString("createTime"));
            shopxq.setIsTheme(o.getInt("isTheme"));
            shopxq.setStatus(o.getInt("status"));
            shopxq.setCommodityDiscount(o.getString("commodityDiscount"));
            shopxq.setShopDiscount(o.getString("shopDiscount"));
            shopxq.setCrossDiscount(o.getString("crossDiscount"));
            listpics=new ArrayList<>();

            JSONArray jo2=o.getJSONArray("pics");
            for (int i=0;i<jo2.length();i++) {
                ShopXqbean.PicsBean pics=new ShopXqbean.PicsBean();
                 JSONObject o1= (JSONObject) jo2.get(i);
                pics.setId(o1.getString("id"));
                pics.setUrl(o1.getString("url"));
                listpics.add(pics);
            }
            shopxq.setPics(listpics);
            listattrs=new ArrayList<>();

            JSONArray jo3=o.getJSONArray("attrs");

            for (int i=0;i<jo3.length();i++) {
                ShopXqbean.AttrsBean attrs = new ShopXqbean.AttrsBean();
                 JSONObject o2=(JSONObject) jo3.get(i);
                attrs.setName(o2.getString("name"));
                attrs.setValuc(o2.getString("valuc"));
                attrs.setKeyId(o2.getString("keyId"));
                listattrs.add(attrs);

            }
            shopxq.setAttrs(listattrs);
            listsku=new ArrayList<>();

            JSONArray jo4=o.getJSONArray("sku");
            for (int i=0;i<jo4.length();i++) {
                ShopXqbean.SkuBean sku=new ShopXqbean.SkuBean();
                 JSONObject o3=(JSONObject) jo4.get(i);
                sku.setKucunliang(o3.getInt("kucunliang"));
                sku.setStartShop(o3.getInt("startShop"));
                sku.setAddShop(o3.getInt("addShop"));
                sku.setPrice(o3.getInt("price"));
                sku.setBarcode(o3.getString("barcode"));
                sku.setSkuName(o3.getString("skuName"));
                listsku.add(sku);
            }
            shopxq.setSku(listsku);


        } catch (JSONException e) {
            // The bean is still returned: fields set before the failing key are kept, and later
            // fields and lists are never set.
            e.printStackTrace();
        }
        return shopxq;
    }



    /**
     * Posts with no body and a 6000 ms connect timeout, and passes the reply to initshop.
     */
    public void httpliebiao(){
        SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
        MyUtils.getEditor();
        String token=ruanxin_sp.getString("token","");
        RequestParams entity=new RequestParams("http://203.0.113.10/ruanxin_u/shop/commodity/list");

        entity.setHeader("token",token);
        entity.setHeader("Content-Type","application/json");
        entity.setConnectTimeout(6000);
        x.http().post(entity, new initshop());
    }


    /**
     * 商品列表的json
     */
    public static List<Shopbean> splbJson(String s) {
        List<Shopbean.PicsBean>picslist;
        // Filled only with items that parse completely.
        List<Shopbean> shoplist=new ArrayList<>();
        try {
            JSONObject jo=new JSONObject(s);
            JSONArray jo1=jo.getJSONArray("results");

            for (int i=0;i<jo1.length();i++) {
                // This catch sits inside the loop, so one malformed item is skipped and the rest
                // still parse. If three results arrive and the second lacks "pics2", two shops are
                // returned.
                try {
                Shopbean shop=new Shopbean();
                 picslist=new ArrayList<>();
                 Shopbean.Pics2Bean pics2 = new Shopbean.Pics2Bean();
                 Shopbean.AttrsBean attrs = new Shopbean.AttrsBean();


                JSONObject o= (JSONObject) jo1.get(i);
                shop.setId(o.getString("id"));
                shop.setName(o.getString("name"));

                shop.setPrice(o.getString("price"));
                shop.setIsTheme(o.getInt("isTheme"));
                shop.setSkuCoun(o.getInt("skuCount"));

                JSONArray jo2=o.getJSONArray("pics");
                for (int j=0;j<jo2.length();j++){
                    JSONObject oone=(JSONObject)jo2.get(j);
                    Shopbean.PicsBean pics=new Shopbean.PicsBean();
                    pics.setUrl(oone.getString("url"));
                    picslist.add(pics);
                }
                shop.setPics(picslist);
                JSONArray jo3=o.getJSONArray("pics2");
                // Only the first entries of "pics2" and "attrs" are kept; an empty array throws
                // and drops this item.
                JSONObject o2= (JSONObject) jo3.get(0);
                pics2.setRid(o2.getString("rid"));
                pics2.setId(o2.getString("id"));
                pics2.setUrl(o2.getString("url"));
                pics2.setSize(o2.getInt("size"));
                pics2.setWidth(o2.getInt("width"));
                pics2.setHeight(o2.getInt("height"));
                shop.setPics2(pics2);
                JSONArray jo4=o.getJSONArray("attrs");
                JSONObject o3= (JSONObject) jo4.get(0);
                attrs.setName(o3.getString("name"));
                attrs.setValuc(o3.getString("valuc"));
                shop.setAttrs(attrs);
                shoplist.add(shop);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            // Reached when the body is not JSON or has no "results" array; the list is then empty.
            e.printStackTrace();
            Log.i("taaag","++++++++++++++++++++++++++++++++++++++++");
        }
        return shoplist;
    }
    /**
     * Replaces shopxq and shopsku with the parse of result; the new ShopXqbean and ArrayList made
     * first are discarded at once.
     */
    public static void getsp(String result){

        shopxq=new ShopXqbean();
        shopsku=new ArrayList<>();
        shopxq=sputil(result);
        shopsku=shopxq.getSku();
    }




    /**
     * The sku argument is sent as the "id" body field and is also compared with the GridView's
     * tag.
     */
    public static void httpxq(final GridView gv,final String sku,final Spinterface spinterface){
        SharedPreferences ruanxin_sp = MyUtils.getSP("ruanxin");
        MyUtils.getEditor();
        String token=ruanxin_sp.getString("token","");
        RequestParams entity=new RequestParams("http://203.0.113.10/ruanxin_u/shop/commodity/details");
        entity.setHeader("token",token);
        entity.setHeader("Content-Type","application/json");
        entity.addBodyParameter("id",sku);
        // The body parameters are sent as a JSON object, not as form fields.
        entity.setAsJsonContent(true);
        x.http().post(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Parsing runs before the tag check, so the static fields change even when the
                // reply is not delivered.
                getsp(s);

                // The tag can change while the request is in flight; a reply whose id no longer
                // equals the tag is dropped, and so is a reply arriving after the tag is cleared.
                if (gv.getTag()!=null){
                    if (gv.getTag().equals(sku)){
                        spinterface.Spshuju(shopsku);


                    }
                }


            }

            // The error, cancel and finish callbacks are empty, so on failure the interface is
            // never called.
            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * An inner (non-static) class, so it can use the enclosing instance's editor.
     */
    class initshop implements Callback.CommonCallback<String> {

        @Override
        public void onSuccess(String s) {
            ruanxin_editor.putString("shangpinglb",s);
            // commit writes synchronously, so the stored list can be read as soon as this returns.
            ruanxin_editor.commit();


        }

        @Override
        public void onError(Throwable throwable, boolean b) {

        }

        @Override
        public void onCancelled(Callback.CancelledException e) {

        }

        @Override
        public void onFinished() {

        }
    }


}
