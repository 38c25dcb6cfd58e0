/*
 * Keeps an in-memory shopping cart of BUY_PRODUCT entries grouped by category, with a running
 * total, a map of unchecked items and a separate order list, and stores it per user in shared
 * preferences. Changes come in through addToCarts, which sends zero counts to deleteProduct and
 * all others to refreshProduct. Those two keep productMap, group_productlistMap, cart_groupMap,
 * categoryArrayList, productPriceMap and totalprice in step, then refreshOffsetNew renumbers
 * positions. Check state lives in mNotCheckedPdMap: an item listed there is unchecked, and
 * notifyCardCheck copies that into isCheck flags. New categories reach cart_group, the list that
 * is sorted and saved, only when getShopCardsNew rebuilds it or initShoppingCard reloads it.
 */
package com.braneza.model;

import android.content.Context;
import android.os.Message;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.external.eventbus.EventBus;
import com.braneza.CustomMessageConstant;
import com.braneza.pojo.Alpaca;
import com.braneza.receiver.Clone;
import com.renvatec.entity.braneza.BUYPRODUCTSLIST;
import com.renvatec.entity.braneza.BUY_PRODUCT;
import com.renvatec.entity.braneza.BUY_PRODUCTGROUP;
import com.renvatec.entity.braneza.C_ORDER;
import com.renvatec.entity.braneza.HOSTBUY_PRODUCT;
import com.renvatec.entity.braneza.HOSTBUY_PRODUCTGROUP;
import com.renvatec.entity.braneza.ORDER_GROUP;
import com.renvatec.entity.braneza.ORDER_PRODUCT;
import com.renvatec.entity.braneza.PRODUCT;
import com.renvatec.entity.shopingcard.SHOPCARDDATA;
import com.renvatec.entity.shopingcard.TEMPPRODUCT;
import com.user.model.SESSION;
import com.util.ArithUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cart model for one app session; productMap and oldProductMap are static, so every instance and
 * any caller reaching them through the class sees the same maps.
 */
public class ShoppingCartModel extends BaseModel
{
    /**
     * Set by every constructor call, so the most recently built model wins; it stays null until
     * one is constructed.
     */
    public static ShoppingCartModel instance=null;

    /**
     * Snapshot written by saveOldProduct, keyed by the same sku ids as productMap; being a
     * LinkedHashMap it keeps productMap's insertion order.
     */
    public static HashMap<String, BUY_PRODUCT> oldProductMap = new LinkedHashMap<String, BUY_PRODUCT>();

    /**
     * Order-list data parsed from storage; initShoppingCard assigns its list to
     * cart_group_order.list, so both names then refer to one list.
     */
    public  BUYPRODUCTSLIST cart_group_orderDB;

    /**
     * Order-card entries edited by refreshPruductInOrder and deletePruductInOrder and saved by
     * saveShoppingCard under the key "usershoppingcardorder" plus the user phone.
     */
    public BUYPRODUCTSLIST cart_group_order = new BUYPRODUCTSLIST();

    /**
     * Sku ids of cart_group_order.list, used by both order methods as the membership test; it must
     * stay in step with that list or updates go to the wrong branch.
     */
    public ArrayList<String> cart_group_skuid = new ArrayList<String>();

    /**
     * Sku id to cart entry index for the category cart. Iteration order is insertion order, which
     * getPriceMoveCheck, clearCheckedProduct and saveOldProduct follow.
     */
    public static HashMap<String, BUY_PRODUCT> productMap = new LinkedHashMap<String, BUY_PRODUCT>();

    /**
     * Group list that is sorted, shown, serialized and saved. getShopCardsNew replaces it with a
     * new list built from cart_groupMap in categoryArrayList order.
     */
    public ArrayList<BUY_PRODUCTGROUP> cart_group = new ArrayList<BUY_PRODUCTGROUP>();

    /**
     * Scratch list that refreshOffset and refreshOffsetNew clear and then fill with the groups
     * they number last.
     */
    public ArrayList<BUY_PRODUCTGROUP> temp_product = new ArrayList<BUY_PRODUCTGROUP>();

    /**
     * Products with id <= 0 (temporary items); saveShoppingCard writes one TEMPPRODUCT record per
     * element. The addToCart(int, ...) overload adds every product it receives here.
     */
    public ArrayList<PRODUCT> top_temp_product = new ArrayList<PRODUCT>();

    /**
     * TEMPPRODUCT records restored by initShoppingCard, used to refill the SESSION lookup maps.
     */
    public ArrayList<TEMPPRODUCT> tempproductlist = new ArrayList<TEMPPRODUCT>();

    /**
     * Category id to group. deleteProduct stores null for a category that has become empty instead
     * of removing the key.
     */
    public HashMap<String,BUY_PRODUCTGROUP> cart_groupMap = new HashMap<String, BUY_PRODUCTGROUP>();

    /**
     * Category id to item list; refreshProduct keeps this the same list object as the group's list
     * field.
     */
    public HashMap<String,ArrayList<BUY_PRODUCT>> group_productlistMap = new HashMap<String, ArrayList<BUY_PRODUCT>>();

    /**
     * Sku id to the line amount last added into totalprice, so an update can subtract the old
     * amount before adding the new one.
     */
    public HashMap<String,Double> productPriceMap = new HashMap<String, Double>();

    /**
     * Categories in the order first added, each at most once; drives getTotalProductNumber,
     * refreshOffsetNew and getShopCardsNew.
     */
    public ArrayList<String> categoryArrayList = new ArrayList<String>();

    public BUYPRODUCTSLIST mSearchBuyProductOrder = new BUYPRODUCTSLIST();

    public ArrayList<BUY_PRODUCTGROUP> mSearchBuyProductCategory = new ArrayList<BUY_PRODUCTGROUP>();

    private SHOPCARDDATA shopcarddata;

    /**
     * Raw JSON strings read from preferences in initShoppingCard; a null or empty string means
     * that part of the cart is left as it is.
     */
    private String shopcarddataStr;

    private String cart_grouporderStr;

    /**
     * Counter used only by the addToCart overloads: raised when a new group is created, lowered
     * when an item is removed.
     */
    private int position = 0;

    /**
     * Total kept incrementally by refreshProduct, deleteProduct, clearCheckedProduct and
     * initShoppingCard; it includes unchecked items, unlike getPriceMoveCheck.
     */
    public double totalprice = 0.0;

    /**
     * Number of distinct sku entries; raised only when refreshProduct adds a sku not yet in
     * productMap, lowered by deleteProduct.
     */
    public int totalSku_num = 0;

    /**
     * Sku id to PRODUCT for items the user unchecked; a sku missing from it counts as checked.
     * Each stored product's number field mirrors its cart count.
     */
    public HashMap<String,PRODUCT> mNotCheckedPdMap = new HashMap<String, PRODUCT>();

    public ShoppingCartModel(Context context)
    {
        super(context);
        // Registers this object as the one returned by getInstance.
        instance = this;
    }

    public static ShoppingCartModel getInstance()
    {
        return instance;
    }

    /**
     * Pushes each unchecked product through addToCarts with its stored number and an empty remark,
     * so the cart entries match the counts kept in the unchecked map, then posts CHANGE_FROM_CART.
     */
    public void  notifyCardCheckData(){
        Set<String> strings = mNotCheckedPdMap.keySet();
        for(String key:strings){
            PRODUCT product  = mNotCheckedPdMap.get(key);
            addToCarts(key, product.number, "", product);
        }
        Message message = Message.obtain();
        message.what = CustomMessageConstant.CHANGE_FROM_CART;
        EventBus.getDefault().post(message);
    }

    //总计不处理未check的商品价格
    public double getPriceMoveCheck(){

        // Boxed Double that is unboxed for each ArithUtil call and boxed again on assignment.
        Double checkedTotal = 0.0;

        for(Map.Entry<String, BUY_PRODUCT> entry : ShoppingCartModel.productMap.entrySet()) {
            BUY_PRODUCT pdItem = entry.getValue();

            // Looked up by the entry's sku_id, which refreshProduct sets to the productMap key, so
            // the two maps agree on keys.
            if(mNotCheckedPdMap.get(pdItem.sku_id)==null){

                if (pdItem.product.discount_price!=null&&pdItem.product.discount_price.length()>0)
                {
                    double price = Double.parseDouble(pdItem.product.discount_price);
                    if(price >0){
                        checkedTotal= ArithUtil.add(checkedTotal, ArithUtil.mul(price, pdItem.buy_number));
                    }else{
                        checkedTotal= ArithUtil.add(checkedTotal, ArithUtil.mul(Double.parseDouble(pdItem.product.unit_price), pdItem.buy_number));
                    }
                }else{
                    checkedTotal=  ArithUtil.add(checkedTotal, ArithUtil.mul(Double.parseDouble(pdItem.product.unit_price), pdItem.buy_number));
                }
            }
        }
        return checkedTotal;
    }

    //更新未选中商品表
    public void addToCheckedMap(String skuID,int number,String user_remark,PRODUCT product){

            if(!product.isCheck){
                product.number=number;
                mNotCheckedPdMap.put(skuID, product);
            }else{
                if(mNotCheckedPdMap.get(skuID)!=null){
                    mNotCheckedPdMap.remove(skuID);
                }
            }
        postRefreshPrice();
    }

    //返回只含已选中商品的清单，并同步cart_group的选中状态
    public List<BUY_PRODUCTGROUP> notifyCardCheck(){

        List<BUY_PRODUCTGROUP> reList=new ArrayList<BUY_PRODUCTGROUP>();

        try
        {
            // If one of the four caught exceptions is thrown, reList stays the empty list, RESIZE
            // is 0 and the flags on cart_group are not updated either.
            reList=(List<BUY_PRODUCTGROUP>) Clone.deepClone(cart_group);
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (InstantiationException e)
        {
            e.printStackTrace();
        } catch (InvocationTargetException e)
        {
            e.printStackTrace();
        } catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }

        // Index i reaches both reList and cart_group, so this relies on the cloned list having the
        // same length and group order as cart_group.
        int RESIZE=reList.size();

        for(int i=0;i<RESIZE;i++){

            // Iterator.remove lets items be dropped from the list while it is being walked.
            for(Iterator<BUY_PRODUCT> it = reList.get(i).list.iterator(); it.hasNext();){

                BUY_PRODUCT pd = it.next();
                if(mNotCheckedPdMap.get(pd.sku_id)!=null){
                    it.remove();
                }else{
                    pd.isCheck=true;
                }
            }

            // Second pass sets isCheck on the live entries by the same rule, so views and
            // getShopCard see current check state.
            for(int it=0;it<cart_group.get(i).list.size();it++){

                BUY_PRODUCT pd = cart_group.get(i).list.get(it);
                if(mNotCheckedPdMap.get(pd.sku_id)!=null){
                    cart_group.get(i).list.get(it).isCheck=false;
                }else{
                    cart_group.get(i).list.get(it).isCheck=true;
                }
            }
        }

        return reList;
    }

    //已选中商品按offset排序
    public List<BUY_PRODUCTGROUP> sortShopCardFroCreate()
    {
        List<BUY_PRODUCTGROUP> reList = notifyCardCheck();

        if (reList != null && reList.size() > 0)
        {
            Collections.sort(reList, new Comparator() {
                public int compare(Object arg0, Object arg1)
                {
                    BUY_PRODUCTGROUP category_one = (BUY_PRODUCTGROUP) arg0;
                    BUY_PRODUCTGROUP category_two = (BUY_PRODUCTGROUP) arg1;
                    // Ascending compare of the two groups' offsets; equal offsets keep their
                    // relative order because Collections.sort is stable.
                    return Integer.valueOf(category_one.baseOffset).compareTo(Integer.valueOf(category_two.baseOffset));
                }
            });
        }
        return reList;
    }

    //通知合计并刷新view
    private void postRefreshPrice(){
        Message message = Message.obtain();
        message.what = 268579927;
        EventBus.getDefault().post(message);
    }

    //获取自定义的备注信息
    public String getSkuRemark(String skuid)
    {
        // Returns null when the sku is not in productMap.
        return productMap.get(skuid) == null ? null : productMap.get(skuid).user_remark;
    }

    //获取是否有选中的商品
    public boolean hasCheckedPd(){
        //取消选中已经下架的产品
        boolean anyChecked=false;
        // Local variable hiding the field; it holds the same list object sortShopCard returns.
        ArrayList<BUY_PRODUCTGROUP> cart_group = sortShopCard();
        for (BUY_PRODUCTGROUP product_group : cart_group)
        {
            for (BUY_PRODUCT product_item : product_group.list)
            {
                // Read before the deleted-product check below, so a deleted item that was checked
                // still makes the result true.
                if(product_item.isCheck){
                    anyChecked=true;
                }

                if(product_item.product.is_del==1){
                    product_item.product.isCheck=false;
                    ShoppingCartModel.getInstance().addToCheckedMap(product_item.product.id,
                            ShoppingCartModel.getInstance().getCartProductNumber(product_item.product.id), "", product_item.product);
                    // Leaves this group at its first deleted product; later items in the same
                    // group are neither checked for isCheck nor unchecked.
                    break;
                }
            }
        }

        return anyChecked;
    }

    //根据品类归类
    public synchronized void addToCart(String sku_id, int number, PRODUCT product)
    {
        for (int j = 0; j < cart_group.size(); j++)
        {
            BUY_PRODUCTGROUP temp = cart_group.get(j);
            if (temp.category_id.equals(product.category_id))
            {
                for (int i = 0; i < temp.list.size(); i++)
                {
                    BUY_PRODUCT buy_product_item = temp.list.get(i);
                    if (buy_product_item.sku_id.equals(sku_id))
                    {
                        temp.list.get(i).buy_number = number;
                        temp.list.get(i).sku_id = sku_id;
                        temp.list.get(i).product = product;
                        temp.list.get(i).category_id = product.category_id;
                        if (number == 0)
                        {  
                            // Kept as a rough item counter; refreshOffset below reassigns every
                            // entry's position anyway.
                            position--;
                            temp.list.remove(i);
                            if (temp.list.size() == 0)
                            {
                                // Dropping empty groups keeps every group's list non-empty, which
                                // refreshOffset needs when it reads list.get(0).
                                cart_group.remove(j);
                            }
                            refreshOffset();
                        } 
                        // Returning here skips the REFREASH_SHOPPINGCART post, so updates within
                        // an existing category send no event.
                        return;
                    }
                }
                // Category exists but the sku is new: the entry is appended, and refreshOffset
                // gives it a position.
                if (number != 0)
                {
                    BUY_PRODUCT temp_product = new BUY_PRODUCT();
                    temp_product.buy_number = number;
                    temp_product.sku_id = sku_id;
                    temp_product.product = product;
                    temp_product.category_id = product.category_id;
                    temp.list.add(temp_product);
                    refreshOffset();
                }
                return;
            }
        }

        // 品类不同，新建一个品类
        if (number != 0)
        {
            BUY_PRODUCT temp_product = new BUY_PRODUCT();
            temp_product.buy_number = number;
            temp_product.sku_id = sku_id;
            temp_product.product = product;
            temp_product.category_id = product.category_id;
            // The position assigned here is overwritten by refreshOffset right after.
            position++;
            temp_product.position = position;
            BUY_PRODUCTGROUP temp = new BUY_PRODUCTGROUP();
            temp.category_id = product.category_id;
            temp.list.add(temp_product);
            cart_group.add(temp);
            refreshOffset();
        }
        
        {
            // Reached only when a new group was created, or when the count was 0 and no group had
            // the category.
            Message message = new Message();
            message.what = CustomMessageConstant.REFREASH_SHOPPINGCART;
            EventBus.getDefault().post(message);
        }
    }

    //新产品归类
    public synchronized void addToCart(int unit_id, int number, PRODUCT product)
    {
        top_temp_product.add(product);
        for (int j = 0; j < cart_group.size(); j++)
        {
            BUY_PRODUCTGROUP temp = cart_group.get(j);
            // Assumes each group's list is non-empty, which the removal branches keep by deleting
            // emptied groups.
            if (temp.list.get(0).sku_id.equals("0"))
            {
                for (int i = 0; i < temp.list.size(); i++)
                {
                    BUY_PRODUCT buy_product_item = temp.list.get(i);
                    if (buy_product_item.product.name.equals(product.name))
                    {
                        temp.list.get(i).buy_number = number;
                        temp.list.get(i).sku_id = product.id;
                        temp.list.get(i).product = product;
                        temp.list.get(i).category_id = product.category_id;
                        // Integer.parseInt throws NumberFormatException on a non-numeric id. For
                        // ids <= 0 the name, price, unit id (as text) and remark are copied onto
                        // the entry, since there is no real sku to look them up by.
                        if (Integer.parseInt(product.id) <= 0)
                        {
                            temp.list.get(i).sku_name = product.name;
                            temp.list.get(i).unit_price = product.unit_price;
                            temp.list.get(i).unit_id = String.valueOf(unit_id);
                            temp.list.get(i).user_remark = product.remark;
                        }
                        if (number == 0)
                        {  
                            position--;
                            temp.list.remove(i);
                            if (temp.list.size() == 0)
                            {
                                cart_group.remove(j);
                            }
                            refreshOffset();
                        } 
                        return;
                    }
                }
                if (number != 0)
                {
                    BUY_PRODUCT temp_product = new BUY_PRODUCT();
                    temp_product.buy_number = number;
                    temp_product.sku_id = product.id;
                    temp_product.product = product;
                    temp_product.category_id = product.category_id;
                    // Same temporary-id rule as in the update branch above, applied to the newly
                    // appended entry.
                    if (Integer.parseInt(temp_product.sku_id) <= 0)
                    {
                        temp_product.sku_name = product.name;
                        temp_product.unit_price = product.unit_price;
                        temp_product.unit_id = String.valueOf(unit_id);
                        temp_product.user_remark = product.remark;
                    }
                    temp.list.add(temp_product);
                    refreshOffset();
                }
                return;
            }
        }

        // 品类不同，新建一个品类
        if (number != 0)
        {
            BUY_PRODUCT temp_product = new BUY_PRODUCT();
            temp_product.buy_number = number;
            temp_product.sku_id = product.id;
            temp_product.product = product;
            temp_product.category_id = product.category_id;
            if (Integer.parseInt(temp_product.sku_id) <= 0)
            {
                temp_product.sku_name = product.name;
                temp_product.unit_price = product.unit_price;
                temp_product.unit_id = String.valueOf(unit_id);
                temp_product.user_remark = product.remark;
            }
            
            // The position set here is overwritten by refreshOffset below.
            position++;
            temp_product.position = position;
            BUY_PRODUCTGROUP temp = new BUY_PRODUCTGROUP();
            temp.category_id = product.category_id;
            temp.list.add(temp_product);
            cart_group.add(temp);
            refreshOffset();
        }
        
        {
            Message message = new Message();
            message.what = CustomMessageConstant.REFREASH_SHOPPINGCART;
            EventBus.getDefault().post(message);
        }
    }

    //确定新clv的offset，临时商品(id<=0)排在最后
    public void refreshOffset()
    {
        int startId = 1;
        temp_product.clear();
        for (int j = 0; j < cart_group.size(); j++)
        {
            BUY_PRODUCTGROUP temp = cart_group.get(j);

            // Only the first entry's sku decides whether the whole group is numbered last.
            if (Integer.parseInt(temp.list.get(0).sku_id) <= 0)
            {
                temp_product.add(temp);
            }
            else
            {
                temp.baseOffset = startId;
                for (int i = 0; i < temp.list.size(); i++)
                {
                    BUY_PRODUCT buy_product_item = temp.list.get(i);
                    buy_product_item.position = startId + i;
                }
                startId += temp.list.size();
            }
        }

        for (BUY_PRODUCTGROUP temp : temp_product)
        {
            temp.baseOffset = startId;
            for (int i = 0; i < temp.list.size(); i++)
            {
                BUY_PRODUCT buy_product_item = temp.list.get(i);
                buy_product_item.position = startId + i;
            }
            startId += temp.list.size();
        }
    }

    /**
     * 获取购物车内某产品的采购数量
     * 
     * @param sku_id
     */
    public int getCartProductNumber(String sku_id)
    {
        // Returns 0 when the sku is not in the cart.
        return productMap.get(sku_id) == null ? 0 : productMap.get(sku_id).buy_number;
    }

    /**
     * 获取全部采购产品数量
     */
    public int getTotalProductNumber() {
        // Counts entries, not units: two skus bought 5 times each give 2. Each category in
        // categoryArrayList must have a non-null list in group_productlistMap, which deleteProduct
        // keeps by removing emptied categories from the list.
        int total_number = 0;
        for (int i = 0; i < categoryArrayList.size(); i++)
        {
            total_number += group_productlistMap.get(categoryArrayList.get(i)).size();
        }
        return total_number; 
    }

    /**
     * 获取购物车合计
     */
    public String getTotalPrice()
    {
        // Walks cart_group with plain double arithmetic and includes unchecked items. Example:
        // buy_number 3 with discount "2.5" adds 7.5; with discount "0" and unit_price "4" adds 12.
        double total = 0;
        for (int i = 0; i < cart_group.size(); i++)
        {
            BUY_PRODUCTGROUP product_group = cart_group.get(i);
            for (int j = 0; j < product_group.list.size(); j++)
            {
                BUY_PRODUCT buy_product_item = product_group.list.get(j);
                if (buy_product_item.product.discount_price!=null&&buy_product_item.product.discount_price.length()>0)
                {
                	double price = Double.parseDouble(buy_product_item.product.discount_price);

                    if(price >0){
                        total += buy_product_item.buy_number * price;
                    }else{
                        total += buy_product_item.buy_number * Double.parseDouble(buy_product_item.product.unit_price);
                    }
                }
                else
                {
                    total += buy_product_item.buy_number * Double.parseDouble(buy_product_item.product.unit_price);
                }
            }
        }
        // String.valueOf gives text such as "7.5", which Utils.formatBalance then formats for
        // display.
        return Utils.formatBalance(String.valueOf(total));
}


    //购物车商品数据按offset排序
    public ArrayList<BUY_PRODUCTGROUP> sortShopCard()
    {
        // Called for its flag updates on cart_group; the filtered list it returns is discarded.
        notifyCardCheck();
        if (cart_group != null && cart_group.size() > 0)
        {
            // Sorts cart_group in place, so anyone holding the list sees the new order, and the
            // same object is returned.
            Collections.sort(cart_group, new Comparator() {
                @Override
                public int compare(Object arg0, Object arg1)
                {
                    BUY_PRODUCTGROUP category_one = (BUY_PRODUCTGROUP) arg0;
                    BUY_PRODUCTGROUP category_two = (BUY_PRODUCTGROUP) arg1;
                    return Integer.valueOf(category_one.baseOffset).compareTo(Integer.valueOf(category_two.baseOffset));
                }
            });
        }
        return cart_group;
    }

    // 按品类生成已选中商品的提交数据
    public ArrayList<HOSTBUY_PRODUCTGROUP> getShopCard()
    {
        ArrayList<HOSTBUY_PRODUCTGROUP> hostbuy_products_category = new ArrayList<HOSTBUY_PRODUCTGROUP>();
        // Reference to the field, not a copy.
        ArrayList<BUY_PRODUCTGROUP> cart_group_temp = cart_group;
        for (BUY_PRODUCTGROUP temp : cart_group_temp)
        {
            HOSTBUY_PRODUCTGROUP hostbuy_productgroup = new HOSTBUY_PRODUCTGROUP();
            hostbuy_productgroup.category_id = temp.category_id;
            hostbuy_productgroup.baseOffset = temp.baseOffset;

            for (BUY_PRODUCT buy_product_item : temp.list)
            {
                if(buy_product_item.isCheck){
                    HOSTBUY_PRODUCT hostbuy_productItem = new HOSTBUY_PRODUCT();
                    // Temporary items go out with sku_id "0", and their category and sub-category
                    // are looked up in the SESSION maps by sku_name, which initShoppingCard fills
                    // from stored records.
                    if (Integer.parseInt(buy_product_item.sku_id) <= 0)
                    {
                        hostbuy_productItem.sku_id = "0";
                        hostbuy_productItem.sub_category_id = SESSION.getInstance().tempChildCategoryMap.get(buy_product_item.sku_name);
                        hostbuy_productItem.category_id = SESSION.getInstance().tempproductMap.get(buy_product_item.sku_name);
                        hostbuy_productItem.sku_name = buy_product_item.sku_name;
                        hostbuy_productItem.unit_id = buy_product_item.unit_id;
                        hostbuy_productItem.unit_price = buy_product_item.unit_price;
                    }
                    else
                    {
                        hostbuy_productItem.sku_id = buy_product_item.sku_id;
                    }
                    hostbuy_productItem.sku_search = buy_product_item.from_search;
                    hostbuy_productItem.user_remark = buy_product_item.user_remark;
                    hostbuy_productItem.buy_number = buy_product_item.buy_number;
                    hostbuy_productgroup.list.add(hostbuy_productItem);
                }

            }
            hostbuy_products_category.add(hostbuy_productgroup);
        }
        return hostbuy_products_category;
    }

    public ArrayList<BUY_PRODUCTGROUP> resetShopCard()
    {
        /*
         * 临时商品(id<=0)换回保存的id，并归入品类-1
         */
        ArrayList<BUY_PRODUCTGROUP> buy_products_category = cart_group;
        // Changes the entries of cart_group in place and returns that list; only the fields are
        // relabelled, so productMap keys and group membership stay as they were. Category "-1" is
        // the one refreshOffsetNew numbers last.
        for (BUY_PRODUCTGROUP temp : buy_products_category)
        {
            for (BUY_PRODUCT buy_product_item : temp.list)
            {
                if (Integer.parseInt(buy_product_item.sku_id) <= 0)
                {
                    buy_product_item.sku_id = SESSION.getInstance().productIdMap.get(buy_product_item.sku_name);
                    buy_product_item.product.id = SESSION.getInstance().productIdMap.get(buy_product_item.sku_name);
                    buy_product_item.category_id = "-1";
                    buy_product_item.product.category_id = "-1";
                }
            }
        }
        return buy_products_category;
    }


     /**
     * 采购
     */

    public synchronized void addToCarts(String skuId, int number, PRODUCT product)
    {
        addToCarts( skuId,  number, "", product);

    }

    /**
     * A zero count deletes the sku and clears its unchecked mark. Any other count updates the
     * unchecked product's number so unchecked totals stay current, then refreshProduct runs. A
     * refresh event is posted on both paths. Synchronized on this model.
     */
    public synchronized void addToCarts(String skuId, int number,String userremark,PRODUCT product)
    {
        if (number == 0)
        {
            deleteProduct(skuId, number, product);
            if(mNotCheckedPdMap.get(skuId)!=null){
                mNotCheckedPdMap.remove(skuId);
            }
        }
        else
        {
            //更新数据源
            if(mNotCheckedPdMap.get(skuId)!=null){
                PRODUCT uncheckedProduct=mNotCheckedPdMap.get(skuId);
                uncheckedProduct.number=number;
            }

            // A null remark picks the overload that leaves user_remark untouched for real skus.
            if(userremark==null){
                refreshProduct(skuId,number,product);
            }else {
                refreshProduct(skuId,number,userremark,product);
            }

        }

        {
            Message message = new Message();
            message.what = CustomMessageConstant.REFREASH_SHOPPINGCART;
            EventBus.getDefault().post(message);
        }
    }

    /**
     * 特定品类下面商品采购
     * @param skuId
     * @param number
     * @param product
     */
    public void refreshProduct(String skuId,int number,PRODUCT product){

        BUY_PRODUCTGROUP buy_productgroup =null;

        boolean ishasskuid=false;

        if(productMap.containsKey(skuId)){
            ishasskuid=true;
            buy_productgroup = cart_groupMap.get(product.category_id);
            BUY_PRODUCT buy_product = productMap.get(skuId);
            ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);

            buy_product.from_search = product.from_search;
            buy_product.buy_number = number;
            buy_product.sku_id = skuId;
            buy_product.product = product;
            buy_product.category_id = product.category_id;
            // Temporary skus (id <= 0) take name, price and remark from the product and the unit
            // id from SESSION.unitIdMap by name; real skus take unit_id from the product.
            if (Integer.parseInt(buy_product.sku_id) <= 0)
            {
                buy_product.sku_name = product.name;
                buy_product.unit_price = product.unit_price;
                buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
                buy_product.user_remark = product.remark;
            }else{
                buy_product.unit_id = product.unit_id;
            }

            productMap.put(skuId, buy_product);

            // Puts the updated entry back at every index holding this sku, keeping the list on the
            // same object productMap holds.
            for (int i = 0; i < buy_products.size(); i++){
                if (buy_products.get(i).sku_id.equals(skuId)){
                    buy_products.set(i,buy_product);
                }
            }

            group_productlistMap.put(product.category_id, buy_products);

            buy_productgroup.category_id = product.category_id;
            buy_productgroup.list = buy_products;
            cart_groupMap.put(product.category_id,buy_productgroup);

        }else{

            // Temporary products are recorded so saveShoppingCard can write their extra data.
            if (Integer.parseInt(product.id) <= 0)
            {
                top_temp_product.add(product);
            }

            // Counted only on this new-sku path, so updates do not inflate totalSku_num.
            totalSku_num++;

            BUY_PRODUCT buy_product = new BUY_PRODUCT();
            buy_product.buy_number = number;
            buy_product.sku_id = skuId;
            buy_product.product = product;
            buy_product.from_search = product.from_search;
            buy_product.category_id = product.category_id;
            buy_product.product = product;

            if (Integer.parseInt(buy_product.sku_id) <= 0)
            {
                buy_product.sku_name = product.name;
                buy_product.unit_price = product.unit_price;
                buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
                buy_product.user_remark = product.remark;
            }else{
                buy_product.unit_id = product.unit_id;
            }

            productMap.put(skuId, buy_product);

            if(!categoryArrayList.contains (product.category_id)){
                categoryArrayList.add(product.category_id);
            }

            ArrayList<BUY_PRODUCT> buy_products;
            BUY_PRODUCTGROUP temp;
            // The first item of a category creates both its list and its group; later items reuse
            // the group from cart_groupMap.
            if( group_productlistMap.get(product.category_id)==null){
                buy_products = new ArrayList<BUY_PRODUCT>();
                temp = new BUY_PRODUCTGROUP();
            }else{
                buy_products = group_productlistMap.get(product.category_id);
                temp = cart_groupMap.get(product.category_id);
            }

            buy_products.add(buy_product);
            temp.category_id = product.category_id;
            temp.list = buy_products;
            cart_groupMap.put(product.category_id, temp);
            group_productlistMap.put(product.category_id, buy_products);
        }


        // Removes the amount this sku added last time before adding the new one. Example: an
        // earlier 2 units at unit_price "5" recorded mul(5, 2); now 3 units subtracts that and
        // adds mul(5, 3).
        if(ishasskuid){
            totalprice= ArithUtil.sub(totalprice,productPriceMap.get(skuId));

        }

        if (product.discount_price!=null&&product.discount_price.length()>0)
        {
            double price = Double.parseDouble(product.discount_price);
            if(price >0){

                productPriceMap.put(skuId, ArithUtil.mul(price, number));

                totalprice = ArithUtil.add(totalprice, ArithUtil.mul(price, number));

            }else{
                productPriceMap.put(skuId, ArithUtil.mul(Double.parseDouble(product.unit_price), number));

                totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
            }



        }
        else
        {
            productPriceMap.put(skuId, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
            totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
        }

        postRefreshPrice();

        // Needs every category in categoryArrayList to have a group in cart_groupMap, which the
        // new-sku branch above ensures.
        refreshOffsetNew();

    }

    /**
     * 特定品类下面商品采购,带用户备注
     * @param skuId
     * @param number
     * @param product
     */
    public void refreshProduct(String skuId,int number,String user_remark,PRODUCT product){

        if (product!=null)
        {
            BUY_PRODUCTGROUP buy_productgroup = null;

            boolean ishasskuid = false;

            if (productMap.containsKey(skuId))
            {
                ishasskuid = true;
                buy_productgroup = cart_groupMap.get(product.category_id);
                BUY_PRODUCT buy_product = productMap.get(skuId);
                ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);

                buy_product.from_search = product.from_search;
                buy_product.buy_number = number;
                buy_product.sku_id = skuId;
                buy_product.product = product;
                buy_product.category_id = product.category_id;
                if (Integer.parseInt(buy_product.sku_id) <= 0)
                {
                    buy_product.sku_name = product.name;
                    buy_product.unit_price = product.unit_price;
                    buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
                    buy_product.user_remark = product.user_remark;
                }
                else
                {
                    buy_product.user_remark = user_remark;
                    buy_product.unit_id = product.unit_id;
                }

                productMap.put(skuId, buy_product);

                for (int i = 0; i < buy_products.size(); i++)
                {
                    if (buy_products.get(i).sku_id.equals(skuId))
                    {
                        buy_products.set(i, buy_product);
                    }
                }

                group_productlistMap.put(product.category_id, buy_products);

                buy_productgroup.category_id = product.category_id;
                buy_productgroup.list = buy_products;
                cart_groupMap.put(product.category_id, buy_productgroup);

            }
            else
            {

                if (Integer.parseInt(product.id) <= 0)
                {
                    top_temp_product.add(product);
                }

                totalSku_num++;

                BUY_PRODUCT buy_product = new BUY_PRODUCT();
                buy_product.buy_number = number;
                buy_product.sku_id = skuId;
                buy_product.product = product;
                buy_product.from_search = product.from_search;
                buy_product.category_id = product.category_id;
                buy_product.product = product;

                if (Integer.parseInt(buy_product.sku_id) <= 0)
                {
                    buy_product.sku_name = product.name;
                    buy_product.unit_price = product.unit_price;
                    buy_product.unit_id = SESSION.getInstance().unitIdMap.get(product.name);
                    buy_product.user_remark = product.user_remark;
                }else{
                    buy_product.user_remark = user_remark;
                    buy_product.unit_id = product.unit_id;
                }

                productMap.put(skuId, buy_product);

                if(!categoryArrayList.contains(product.category_id))
                {
                    categoryArrayList.add(product.category_id);
                }

                ArrayList<BUY_PRODUCT> buy_products;
                BUY_PRODUCTGROUP temp;
                if (group_productlistMap.get(product.category_id) == null)
                {
                    buy_products = new ArrayList<BUY_PRODUCT>();
                    temp = new BUY_PRODUCTGROUP();
                }
                else
                {
                    buy_products = group_productlistMap.get(product.category_id);
                    temp = cart_groupMap.get(product.category_id);
                }
                buy_products.add(buy_product);
                temp.category_id = product.category_id;
                temp.list = buy_products;
                cart_groupMap.put(product.category_id, temp);
                group_productlistMap.put(product.category_id, buy_products);
            }

            if (ishasskuid)
            {
                totalprice = ArithUtil.sub(totalprice, productPriceMap.get(skuId));

            }

            if (product.discount_price!=null&&product.discount_price.length()>0)
            {
                double price = Double.parseDouble(product.discount_price);
                if(price >0){

                    productPriceMap.put(skuId, ArithUtil.mul(price, number));
                    totalprice = ArithUtil.add(totalprice, ArithUtil.mul(price, number));

                }else{
                    productPriceMap.put(skuId, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
                    totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
                }

            }
            else
            {
                productPriceMap.put(skuId, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
                totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(product.unit_price), number));
            }

            postRefreshPrice();

            refreshOffsetNew();

        }
    }
    /**
     * 特定品类下面商品删除
     * @param skuId
     * @param number
     * @param product
     */
    public void deleteProduct(String skuId,int number,PRODUCT product){

        BUY_PRODUCTGROUP temp;

        if(productMap.containsKey(skuId)){

            totalSku_num--;

            temp = cart_groupMap.get(product.category_id);

            ArrayList<BUY_PRODUCT> buy_products = group_productlistMap.get(product.category_id);

            productMap.remove(skuId);

            // Removes entries whose sku_id equals the one being deleted.
            for (int i=0;i<buy_products.size();i++){
                if (buy_products.get(i).sku_id.equals(skuId)){
                    buy_products.remove(i);
                }
            }

            if(buy_products.size()==0){
                // Called with a String, so ArrayList.remove(Object) removes the first equal
                // category id. Removing it from the list keeps refreshOffsetNew from reaching the
                // null stored next.
                categoryArrayList.remove(product.category_id);
                cart_groupMap.put(product.category_id, null);
                group_productlistMap.put(product.category_id, null);

            }else{
                temp.category_id = product.category_id;
                temp.list = buy_products;
                cart_groupMap.put(product.category_id, temp);
                group_productlistMap.put(product.category_id, buy_products);
            }

            totalprice= ArithUtil.sub(totalprice, productPriceMap.get(skuId));

            // The entry stays at 0.0 rather than being removed; productMap no longer has the sku,
            // so a later re-add is treated as new and never subtracts it.
            productPriceMap.put(skuId, 0.0);

            refreshOffsetNew();
        }
    }

    /**
     * 重新为clv分配offset，品类-1排在最后
     */
    public void refreshOffsetNew(){

        int startId = 1;
        temp_product.clear();

        for (int j=0;j<categoryArrayList.size();j++){

            BUY_PRODUCTGROUP temp =  cart_groupMap.get(categoryArrayList.get(j));

            // Every listed category must map to a non-null group, or this line throws.
            ArrayList<BUY_PRODUCT> buy_products_sort_temp=temp.list;

            if(!categoryArrayList.get(j).equals("-1")){
                temp.baseOffset = startId;
                for (int i = 0; i < buy_products_sort_temp.size(); i++)
                {
                    BUY_PRODUCT buy_product_item = buy_products_sort_temp.get(i);
                    buy_product_item.position = startId + i;
                }
                startId += buy_products_sort_temp.size();
            }else{
                temp_product.add(temp);
            }
        }

        for (BUY_PRODUCTGROUP temp : temp_product)
        {
            temp.baseOffset = startId;
            for (int i = 0; i < temp.list.size(); i++)
            {
                BUY_PRODUCT buy_product_item = temp.list.get(i);
                buy_product_item.position = startId + i;
            }
            startId += temp.list.size();
        }
    }

    /**
     * 将购物车产品按照品类归类
     */
    public ArrayList<BUY_PRODUCTGROUP> getShopCardsNew(){

        ArrayList<BUY_PRODUCTGROUP> buy_products_category = new ArrayList<BUY_PRODUCTGROUP>();

        for (int j=0;j<categoryArrayList.size();j++)
        {
            BUY_PRODUCTGROUP temp = cart_groupMap.get(categoryArrayList.get(j));

            buy_products_category.add(temp);
        }

        // Replaces the field with a new list, so references held to the old cart_group no longer
        // follow the cart.
        cart_group=buy_products_category;
        return cart_group;
    }


    // 清空购物车内所有产品
    public void clearProduct()
    {
        // Clears the order list first, then all category data and the SESSION temporary-product
        // maps.
        cleanOrderShopcard();
        cleanCategoryShopcard();
    }

    /**
     * 清卡品类采购卡片
     */
    public void cleanCategoryShopcard()
    {
        // mNotCheckedPdMap and oldProductMap are not cleared here. Since cart_group is cleared in
        // place, any other holder of that list object sees it empty too.
        temp_product.clear();
        group_productlistMap.clear();
        productMap.clear();
        productPriceMap.clear();
        categoryArrayList.clear();
        top_temp_product.clear();

        cart_group.clear();
        cart_groupMap.clear();

        // The temporary-product lookups go as well, so temporary items cannot be rebuilt until
        // initShoppingCard reloads them.
        SESSION.getInstance().productIdMap.clear();
        SESSION.getInstance().tempChildCategoryMap.clear();
        SESSION.getInstance().tempproductMap.clear();
        SESSION.getInstance().unitIdMap.clear();
        
        totalprice = 0;
        totalSku_num = 0;
    }

    /**
     * 清卡订单采购卡片
     */
    public void cleanOrderShopcard()
    {
        // Clears the list in place; after initShoppingCard this is also cart_group_orderDB.list.
        cart_group_order.list.clear();
        cart_group_skuid.clear();
    }
    /**
     * 只保留未选中的商品，重建购物车数据
     */
    public void clearCheckedProduct()
    {
        // Keeps only the skus listed in mNotCheckedPdMap and rebuilds every index, total and count
        // from them. Example: checked a and unchecked b leave only b, totalSku_num 1 and
        // totalprice equal to b's amount. The unchecked map itself is kept, so b stays unchecked.
        temp_product.clear();
        group_productlistMap.clear();
        productPriceMap.clear();
        categoryArrayList.clear();
        top_temp_product.clear();

        cart_group.clear();
        cart_groupMap.clear();

        totalprice = 0;
        totalSku_num = 0;

        ArrayList<BUY_PRODUCT> notCheckBuyProduct = new ArrayList<BUY_PRODUCT>();
        // The kept entries are collected first because productMap is cleared below and then
        // refilled.
        Set<String> productMapSet = productMap.keySet();
        for (String key_sku_id : productMapSet)
        {
            if (mNotCheckedPdMap.containsKey(key_sku_id))
            {
                notCheckBuyProduct.add(productMap.get(key_sku_id));
            }
        }

        productMap.clear();

        for (BUY_PRODUCT buyProductItem : notCheckBuyProduct)
        {
            PRODUCT product = buyProductItem.product;
            if (Integer.parseInt(product.id) <= 0)
            {
                top_temp_product.add(product);
            }

            totalSku_num++;

            // Entries are re-keyed by product.id rather than by their previous productMap key.
            productMap.put(product.id, buyProductItem);

            BUY_PRODUCTGROUP buyProductGroupItem; 
            ArrayList<BUY_PRODUCT> buyProducts; 
            // Membership is tested on categoryArrayList, since both maps were cleared above.
            if (!categoryArrayList.contains(product.category_id)) // 不在列表
            {
                categoryArrayList.add(product.category_id);
                buyProductGroupItem = new BUY_PRODUCTGROUP();
                buyProducts = new ArrayList<BUY_PRODUCT>();
            }
            else
            {
                buyProductGroupItem = cart_groupMap.get(product.category_id);
                buyProducts = group_productlistMap.get(product.category_id);
            }
            buyProducts.add(buyProductItem);
            buyProductGroupItem.category_id = product.category_id;
            buyProductGroupItem.list = buyProducts;
            cart_groupMap.put(product.category_id, buyProductGroupItem);
            group_productlistMap.put(product.category_id, buyProducts);


            if (product.discount_price != null
                    && product.discount_price.length() > 0)
            {
                double price = Double.parseDouble(product.discount_price);
                if (price > 0)
                {

                    productPriceMap.put(product.id,
                            ArithUtil.mul(price, buyProductItem.buy_number));
                    totalprice = ArithUtil.add(
                            totalprice,
                            ArithUtil.mul(price, buyProductItem.buy_number));

                }
                else
                {
                    productPriceMap.put(
                            product.id,
                            ArithUtil.mul(
                                    Double.parseDouble(product.unit_price),
                                    buyProductItem.buy_number));
                    totalprice = ArithUtil.add(
                            totalprice,
                            ArithUtil.mul(
                                    Double.parseDouble(product.unit_price),
                                    buyProductItem.buy_number));
                }

            }
            else
            {
                productPriceMap.put(
                        product.id,
                        ArithUtil.mul(
                                Double.parseDouble(product.unit_price),
                                buyProductItem.buy_number));
                totalprice = ArithUtil.add(
                        totalprice,
                        ArithUtil.mul(Double.parseDouble(product.unit_price),
                                buyProductItem.buy_number));
            }
        }
        
        {
            // Posts CHANGE_FROM_CART, then a price refresh, and renumbers only after the indexes
            // are fully rebuilt.
            Message message = Message.obtain();
            message.what = CustomMessageConstant.CHANGE_FROM_CART;
            EventBus.getDefault().post(message);
        }
        
        postRefreshPrice();
        
        refreshOffsetNew();
    }


    /**
     * 加载本地购物车卡片
     */
    public void initShoppingCard(String userphone){

        // Reads both parts for this phone. Each part replaces current state only when its stored
        // string is non-empty; otherwise what is in memory stays.
        shopcarddataStr = shared.getString("usershoppingcard"+userphone, null);

        cart_grouporderStr = shared.getString("usershoppingcardorder"+userphone, null);

        if (!(cart_grouporderStr == null || cart_grouporderStr.length() <= 0))
        {
            cleanOrderShopcard();
            // The unchecked map is cleared only when order data exists; if only cart data is
            // stored, restored unchecked items are added to whatever is already there.
            mNotCheckedPdMap.clear();

            cart_group_orderDB = new BUYPRODUCTSLIST();
            try
            {
                cart_group_orderDB.fromJson(new JSONObject(cart_grouporderStr));

                // Shares the parsed list, so later edits to cart_group_order change
                // cart_group_orderDB too.
                cart_group_order.list=cart_group_orderDB.list;

                for (BUY_PRODUCT buy_product : cart_group_orderDB.list){
                    cart_group_skuid.add(buy_product.sku_id);
                }

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }


        if (!(shopcarddataStr == null || shopcarddataStr.length() <= 0))
        {

            // Clears category data and SESSION lookups first so the restored cart does not mix
            // with current entries.
            cleanCategoryShopcard();

            shopcarddata = new SHOPCARDDATA();
            try
            {
                shopcarddata.fromJson(new JSONObject(shopcarddataStr));

                cart_group = shopcarddata.list;

                for(BUY_PRODUCTGROUP buy_productgroup : cart_group){
                    for(BUY_PRODUCT buy_product : buy_productgroup.list){
                        // Rebuilds the unchecked map from each product's stored isCheck flag and
                        // copies its count into product.number.
                        if(!buy_product.product.isCheck){
                            buy_product.product.number=buy_product.buy_number;
                            mNotCheckedPdMap.put(buy_product.sku_id, buy_product.product);
                        }
                    }
                }

                tempproductlist = shopcarddata.tempproducts;

                // Tracks the lowest temporary id, starting from 0. Example: ids "-1" and "-3" give
                // minid -3, and SESSION.id becomes -4, below every restored id; with no records
                // SESSION.id is left alone.
                int minid = 0; 

                for (TEMPPRODUCT temp_product_chile_item : tempproductlist)
                {
                    SESSION.getInstance().tempChildCategoryMap.put(temp_product_chile_item.productname,temp_product_chile_item.sub_category_id);
                    SESSION.getInstance().tempproductMap.put(temp_product_chile_item.productname,temp_product_chile_item.category_id);
                    SESSION.getInstance().unitIdMap.put(temp_product_chile_item.productname,temp_product_chile_item.unit_id);
                    SESSION.getInstance().productIdMap.put(temp_product_chile_item.productname,temp_product_chile_item.id);
                    
                    if ((Integer.parseInt(temp_product_chile_item.id)<minid)){
                        minid=Integer.parseInt(temp_product_chile_item.id);
                    }
                }
                
                if (tempproductlist.size()>0)
                {
                    minid=minid-1;
                    SESSION.getInstance().id = minid;
                }

                // Rebuilds the indexes so each map holds the same group and list objects as
                // cart_group, then recomputes totals with the same discount-or-unit-price rule as
                // refreshProduct.
                for (BUY_PRODUCTGROUP buy_productgroup_item : cart_group){
                    cart_groupMap.put(buy_productgroup_item.category_id, buy_productgroup_item);
                    group_productlistMap.put(buy_productgroup_item.category_id, buy_productgroup_item.list);
                    categoryArrayList.add(buy_productgroup_item.category_id);

                    for(BUY_PRODUCT buy_product : buy_productgroup_item.list){

                        if (Integer.parseInt(buy_product.sku_id) <= 0)
                        {
                            top_temp_product.add(buy_product.product);
                        }
                        totalSku_num++;
                        productMap.put(buy_product.sku_id, buy_product);

                        PRODUCT productItem = buy_product.product;

                        if (productItem.discount_price!=null&&productItem.discount_price.length()>0)
                        {
                            double price = Double.parseDouble(productItem.discount_price);
                            if(price >0){

                                productPriceMap.put(buy_product.sku_id, ArithUtil.mul(price, buy_product.buy_number));
                                totalprice = ArithUtil.add(totalprice, ArithUtil.mul(price, buy_product.buy_number));

                            }else{
                                productPriceMap.put(buy_product.sku_id, ArithUtil.mul(Double.parseDouble(productItem.unit_price), buy_product.buy_number));
                                totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(productItem.unit_price), buy_product.buy_number));
                            }

                        }
                        else
                        {
                            productPriceMap.put(buy_product.sku_id, ArithUtil.mul(Double.parseDouble(productItem.unit_price), buy_product.buy_number));
                            totalprice = ArithUtil.add(totalprice, ArithUtil.mul(Double.parseDouble(productItem.unit_price), buy_product.buy_number));
                        }
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * 保存购物车
     */
    public void saveShoppingCard(String userphone){

        // Saves cart_group as it stands, not the maps, plus one TEMPPRODUCT per top_temp_product
        // entry with unit and category data read from the SESSION maps by name.
        SHOPCARDDATA shopcarddata = new SHOPCARDDATA();

        ArrayList<TEMPPRODUCT> tempproducts = new ArrayList<TEMPPRODUCT>();

        shopcarddata.list=cart_group;

        for (PRODUCT temp_product_item : top_temp_product)
        {
            TEMPPRODUCT tempproduct = new TEMPPRODUCT();
            tempproduct.id=temp_product_item.id;
            tempproduct.productname = temp_product_item.name;
            tempproduct.unit_id = SESSION.getInstance().unitIdMap.get(temp_product_item.name);
            tempproduct.category_id = SESSION.getInstance().tempproductMap.get(temp_product_item.name);
            tempproduct.sub_category_id = SESSION.getInstance().tempChildCategoryMap.get(temp_product_item.name);
            tempproducts.add(tempproduct);
        }

        shopcarddata.tempproducts=tempproducts;
        
        try
        {
            editor.putString("usershoppingcard"+userphone, shopcarddata.toJson().toString());
            editor.putString("usershoppingcardorder"+userphone, cart_group_order.toJson().toString());
            // commit writes synchronously; if either toJson throws, commit is skipped.
            editor.commit();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Updates the first order entry with this sku, or appends a new one filled from the product
     * and SESSION.unitIdMap, keeping cart_group_skuid in step with the list.
     */
    public void refreshPruductInOrder(String skuid,int buynumber,PRODUCT product){

        if(cart_group_skuid.contains(skuid)){

            for(Iterator<BUY_PRODUCT> itererator = cart_group_order.list.iterator(); itererator.hasNext();){

                BUY_PRODUCT pd = itererator.next();

                if(pd.sku_id.equals(skuid)){
                    pd.buy_number=buynumber;
                    pd.product=product;
                    break;
                }
            }
        }else{

            cart_group_skuid.add(skuid);

            BUY_PRODUCT pd = new BUY_PRODUCT();
            pd.buy_number=buynumber;
            pd.product=product;
            pd.sku_id=skuid;
            pd.category_id=product.category_id;
            pd.position=product.position;
            pd.unit_id= SESSION.getInstance().unitIdMap.get(product.name);
            pd.sku_name=product.name;
            pd.unit_price=product.unit_price;
            pd.user_remark=product.user_remark;

            cart_group_order.list.add(pd);
        }

    }

    /**
     * Only skuid is consulted: it is removed from cart_group_skuid and the first matching entry is
     * removed from the order list.
     */
    public void deletePruductInOrder(String skuid,int buynumber,PRODUCT product){

        if(cart_group_skuid.contains(skuid)){
            // Called with a String, so this is ArrayList.remove(Object) and removes the first
            // equal id.
            cart_group_skuid.remove(skuid);

            for(int i=0;i<cart_group_order.list.size();i++){

                BUY_PRODUCT pd = cart_group_order.list.get(i);

                if(pd.sku_id.equals(skuid)){
                    cart_group_order.list.remove(i);
                    break;
                }
            }
        }

    }

    //按历史订单重新采购并选中
    public void orderAgainAction(ArrayList<Alpaca> cartData,C_ORDER order){

        ShoppingCartControal.getInstance().checkAll(false);

        for(int i=0;i<cartData.size();i++){

            Alpaca product_old = cartData.get(i);

            for(int j=0;j<order.detail.size();j++){
                ORDER_GROUP og = order.detail.get(j);
                for(int k=0;k<og.list.size();k++){
                    ORDER_PRODUCT orderPd=og.list.get(k);
                    if(orderPd.sku_id.equals(product_old.id)){

                        // Integer.valueOf throws NumberFormatException if buy_number is not a
                        // whole number in text form.
                        ShoppingCartControal.getInstance().addToCarts(product_old.id, Integer.valueOf(orderPd.buy_number), product_old);

                        ShoppingCartControal.getInstance().setSkuChecked(product_old.id, true);
                    }
                }
            }
        }

    }


    /**
     * Rebuilds oldProductMap from productMap with new PRODUCT and BUY_PRODUCT objects, so later
     * changes to cart entries' own fields do not reach the snapshot. Fields not assigned here keep
     * their defaults in the copy.
     */
    public void saveOldProduct(){

        ShoppingCartModel.oldProductMap.clear();

        Set<String> productString = ShoppingCartModel.productMap.keySet();

        for(String product_id : productString){
            BUY_PRODUCT old_buy_product = ShoppingCartModel.productMap.get(product_id);
            PRODUCT old_product = old_buy_product.product;

            PRODUCT product = new PRODUCT();
            BUY_PRODUCT buy_product = new BUY_PRODUCT();

            product.spec = old_product.spec;
            product.unit_number = old_product.unit_number;
            product.remark = old_product.remark;
            product.tag = old_product.tag;
            product.origin = old_product.origin;
            product.unit_price = old_product.unit_price;
            product.pic_url = old_product.pic_url;
            product.id = old_product.id;
            product.content = old_product.content;
            product.name = old_product.name;
            product.discount_price = old_product.discount_price;
            product.unit_name = old_product.unit_name;
            product.is_favored = old_product.is_favored;
            product.measure_name = old_product.measure_name;
            product.category_id = old_product.category_id;
            product.parent_category_id = old_product.parent_category_id;
            product.user_remark = old_product.user_remark;
            product.position = old_product.position;
            product.isCheck = old_product.isCheck;
            product.number = old_product.number;
            product.unit_id = old_product.unit_id;

            buy_product.product = product;
            buy_product.buy_number = old_buy_product.buy_number;
            buy_product.sku_id = old_buy_product.sku_id;
            buy_product.category_id = old_buy_product.category_id;
            buy_product.sku_name = old_buy_product.sku_name;
            buy_product.unit_price = old_buy_product.unit_price;
            buy_product.unit_id = old_buy_product.unit_id;
            buy_product.user_remark = old_buy_product.user_remark;
            buy_product.position = old_buy_product.position;
            buy_product.isCheck = old_buy_product.isCheck;

            ShoppingCartModel.oldProductMap.put(product_id, buy_product);
        }

    }

}
