/*
 * Product document screen built on PdfActivity. The title comes from the serializable "webBean"
 * extra when present, and initData replaces the parent's direct "url" lookup with a
 * PostProductInfo request for "web_id". On success the returned URL goes to loadPdf, which starts
 * the download; on failure only the server message is shown.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostProductInfo;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.lc.sth.shantouhui.model.ProductInformation;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 产品资料：取得资料文档地址后按 PdfActivity 下载并查看
 */
public class ProductInformationActivity extends PdfActivity {

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pdf, R.string.product_information);
        ProductDetailInfo.DataBean.WebBean webBean = (ProductDetailInfo.DataBean.WebBean) getIntent().getSerializableExtra("webBean");
        // Without webBean, the title stays at the product_information string.
        if (webBean != null) {
            setTitleName(webBean.getTitle());
        }
    }

    @Override
    public void initData() {
        postProductInfo.id = getIntent().getStringExtra("web_id");
        postProductInfo.execute();
    }

    PostProductInfo postProductInfo = new PostProductInfo(new AsyCallBack<ProductInformation>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, ProductInformation productInformation) throws Exception {
            super.onSuccess(toast, type, productInformation);
            loadPdf(productInformation.getData().getUrl());
        }
    });
}
