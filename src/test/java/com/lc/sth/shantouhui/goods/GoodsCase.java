package com.lc.sth.shantouhui.goods;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lc.sth.shantouhui.AppCase;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.CommodityDetailActivity;
import com.lc.sth.shantouhui.activity.GoldConfirmOrderActivity;
import com.zhy.view.flowlayout.TagView;

/** Helpers of the goods, orders and addresses tests: views by their text, list rows, popups, the way to an order. */
abstract class GoodsCase extends AppCase {

    /**
     * Walks up from the view with this text to the TagView holding it, since the tag is what takes
     * the click. The text must sit inside a TagView, or the walk runs past the top and throws.
     */
    static View tag(View root, String text) {
        View v = find(root, text);
        while (!(v instanceof TagView)) v = (View) v.getParent();
        return v;
    }

    /**
     * Takes alternating key and value pairs. Keys must be Strings and values Numbers or Strings,
     * or a cast fails. An odd count overruns the array. Integers go in as JSON numbers, so
     * "status", 0 is a number while "59.00" stays a string.
     */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof Number) o.addProperty((String) kv[i], (Number) kv[i + 1]);
            else o.addProperty((String) kv[i], (String) kv[i + 1]);
        }
        return o;
    }

    CommodityDetailActivity detail(int id) {
        // Type 1 is the type a gold shop row sends, as showsAGoodsItem asserts.
        return start(CommodityDetailActivity.class, new Intent().putExtra("shop_id", id).putExtra("type", 1));
    }

    /** L6, L7: picks the options in the popup and confirms; returns the order screen that opens. */
    GoldConfirmOrderActivity confirm(CommodityDetailActivity detail, String... options) {
        click(detail.findViewById(R.id.tv_addShop));
        View pop = popup();
        // Tags are clicked in the given order; each text must match a tag in the popup.
        for (String option : options) click(tag(pop, option));
        click(pop.findViewById(R.id.bt_confirm));
        // The intent started by the confirm click opens the order screen.
        return start(GoldConfirmOrderActivity.class, started());
    }
}
