/*
 * Evaluation screen for one order's goods. initData requests the goods summary (title, attributes,
 * price, picture) and fills the header. The tag row records a rating, and each gallery pick is
 * copied into the cache directory and shown as a thumbnail. Submit sends the rating, trimmed text,
 * picture count and the File list in one PostSubmitEvaluation call, and a successful response
 * shows a toast and closes the page. The "shopId" extra is the id for both requests.
 */
package com.lc.sth.shantouhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.EvaluationAdapter;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostGoEvaluation;
import com.lc.sth.shantouhui.conn.PostSubmitEvaluation;
import com.lc.sth.shantouhui.request.GoEvaluationBody;
import com.lc.sth.shantouhui.utils.Util;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价订单：好评/中评/差评、评价内容和相册图片
 */
public class GoldEvaluationActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the gallery result.
     */
    private static final int REQUEST_IMAGE_GET = 1;

    @BoundView(R.id.iv_shop_pic)
    private ImageView ivShopPic;
    @BoundView(R.id.tv_shop_name)
    private TextView tvShopName;
    @BoundView(R.id.tv_shop_attr)
    private TextView tvShopAttr;
    @BoundView(R.id.tv_shop_money)
    private TextView tvShopMoney;
    @BoundView(R.id.tf_evaluation)
    private TagFlowLayout tfEvaluation;
    @BoundView(R.id.et_content)
    private EditText etContent;
    @BoundView(R.id.ll_pics)
    private LinearLayout llPics;
    @BoundView(isClick = true, value = R.id.tv_add_pic)
    private TextView tvAddPic;
    @BoundView(isClick = true, value = R.id.bt_submit)
    private Button btSubmit;
    /**
     * From the "shopId" extra, 0 when absent. It is sent as id to PostGoEvaluation and as order_id
     * on submit.
     */
    private int shopId;
    /**
     * Rating as "1", "2" or "3". It stays null until a tag is tapped and is sent as it stands on
     * submit.
     */
    private String status;
    /**
     * Cached copies of the picked images, in pick order. The list is sent as picarr and its size
     * as number.
     */
    private List<File> pics = new ArrayList<>();

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_gold_evaluation, R.string.gold_evaluation);
        shopId = getIntent().getIntExtra("shopId", 0);
        // Tag positions 0, 1 and 2 map to ratings by adding 1.
        tfEvaluation.setAdapter(new EvaluationAdapter(new String[]{"好评", "中评", "差评"}, this));
    }

    @Override
    public void initEvent() {
        // 单选：1 好评 2 中评 3 差评
        tfEvaluation.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Example: tapping the second tag (position 1) sets status to "2".
                status = "" + (position + 1);
                // Restyles every tag so that only the tapped one looks checked, which makes the
                // row behave as a single choice.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    TagView tag = (TagView) parent.getChildAt(i);
                    TextView tv = (TextView) tag.findViewById(R.id.tv);
                    tag.setChecked(i == position);
                    tv.setBackgroundResource(i == position ? R.drawable.shape_exchange_bt : R.drawable.shape_foot__item_bg);
                    tv.setTextColor(i == position ? Color.WHITE : Color.parseColor("#333333"));
                }
                return true;
            }
        });
    }

    @Override
    public void initData() {
        // Runs after initViews has read shopId, because of the order BaseActivity enforces.
        postGoEvaluation.id = "" + shopId;
        postGoEvaluation.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_pic:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setType("image/*");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_IMAGE_GET);
                } else {
                    UtilToast.show("未找到图片查看器");
                }
                break;
            case R.id.bt_submit:
                postSubmitEvaluation.order_id = "" + shopId;
                postSubmitEvaluation.status = status;
                postSubmitEvaluation.content = etContent.getText().toString().trim();
                // number and picarr come from the same list, so they always agree.
                postSubmitEvaluation.number = "" + pics.size();
                postSubmitEvaluation.picarr = pics;
                postSubmitEvaluation.execute();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, cancelled picks and results that carry no content Uri.
        if (requestCode == REQUEST_IMAGE_GET && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The timestamp in the name keeps repeated picks from overwriting each other in the
            // cache directory.
            File file = new File(getCacheDir(), "evaluation_" + System.currentTimeMillis() + ".jpg");
            // Copies the picked content Uri into a local File in 8 KB chunks. try-with-resources
            // closes both streams, including when an error occurs.
            try (InputStream in = getContentResolver().openInputStream(data.getData()); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } catch (Exception e) {
                // On any read or write error the file is not added to pics and no thumbnail is
                // shown.
                UtilToast.show("图片读取失败");
                return;
            }
            pics.add(file);
            // Thumbnails are 80dp squares with 5dp of right spacing.
            int size = Util.dpToPixel(this, 80);
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = Util.dpToPixel(this, 5);
            // Inserting at childCount - 1 places each thumbnail before the layout's last child, so
            // that child stays at the end. For example, when only that child is present, the first
            // picture goes to index 0.
            llPics.addView(iv, llPics.getChildCount() - 1, lp);
            Glide.with(this).load(file).into(iv);
        }
    }

    /**
     * Fills the header from the response data. The price gets a yuan sign prefix, and the picture
     * URL is Conn.PIC plus the relative path.
     */
    PostGoEvaluation postGoEvaluation = new PostGoEvaluation(new AsyCallBack<GoEvaluationBody>() {
        @Override
        public void onSuccess(String toast, int type, GoEvaluationBody body) throws Exception {
            super.onSuccess(toast, type, body);
            GoEvaluationBody.DataBean data = body.getData();
            tvShopName.setText(data.getGoods_title());
            tvShopAttr.setText(data.getAttr());
            tvShopMoney.setText("￥" + data.getGoods_price());
            Glide.with(GoldEvaluationActivity.this).load(Conn.PIC + data.getGoods_picurl()).into(ivShopPic);
        }
    });

    /**
     * On failure the page stays open and shows the server message. On success it shows the
     * response object's string form and closes.
     */
    PostSubmitEvaluation postSubmitEvaluation = new PostSubmitEvaluation(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            finish();
        }
    });
}
