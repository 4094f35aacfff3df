/*
 * Shows one silver-coin goods item and lets the user exchange, collect or share it. initViews
 * reads the item id from the launching intent and sets up an empty banner, and initEvent uses that
 * id to post the detail request and load the item's content page into the WebView. The detail
 * callback fills the banner, title and price, and stores the price, the user's coin balance and
 * the collection flag in fields. onClick later reads those fields to decide whether exchange opens
 * a dialog and whether a tap adds or removes the collection. The share button opens a bottom popup
 * whose buttons send the item's share link, title and summary to WeChat, QQ or Qzone.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.conn.PostSilverDetail;
import com.lc.sth.shantouhui.dialog.ConversionDialog;
import com.lc.sth.shantouhui.model.SilverDetail;
import com.lc.sth.shantouhui.utils.GlideImageLoader;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class SilverDetailActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

	@BoundView(R.id.tv_name)
	private TextView TitleName;
	@BoundView(isClick = true, value = R.id.iv_left)
	private ImageView left;
	@BoundView(R.id.silver_num)
	private TextView silverNum;
	@BoundView(R.id.tv_title)
	private TextView tv_title;
	@BoundView(isClick = true, value = R.id.my_collection)
	private ImageView collection;
	@BoundView(isClick = true, value = R.id.my_share)
	private ImageView my_share;
	@BoundView(isClick = true, value = R.id.text_exchange)
	private TextView exchange;
	@BoundView(R.id.banner)
	private Banner banner;
	@BoundView(R.id.web_web)
	private WebView webView;

	private CommonPopupWindow popupWindow;
	/**
	 * Set from the launching intent in initViews and read by initEvent, the exchange dialog and
	 * every share link, so initEvent depends on initViews having run first.
	 */
	private String silverId;
	/**
	 * Price as text and the user's coin balance as text (my_coin, below); both stay null until the
	 * detail request succeeds, so an exchange tap before then does nothing.
	 */
	private String silverum;
	private String shopName;
	private String my_coin;
	/**
	 * 1 means collected (filled icon sc2) and 2 means not collected (sc1); the initial 0 makes a
	 * collection tap do nothing until the detail arrives.
	 */
	private int is_collect;
	private ConversionDialog dialog;

	private String share_title;
	private String share_content = "银币兑换，享受优雅生活";
	private Bitmap bitmap;


	@Override
	public void initViews() {
		setContentView(R.layout.activity_silver_detail);
		// Decoded once and used only as the thumbnail for WeChat Timeline shares; the session
		// share passes null instead.
		bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
		left.setVisibility(View.VISIBLE);
		TitleName.setText("商品详情");

		silverId = getIntent().getStringExtra("silver_id");

		// 设置图片加载器
		banner.setImageLoader(new GlideImageLoader());
		banner.setIndicatorGravity(BannerConfig.CENTER);
		banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
		banner.setDelayTime(3000);
		banner.setBannerAnimation(Transformer.Default);
		// Started with no images; the picture URLs arrive later through banner.update in the
		// detail callback.
		banner.start();
	}

	@Override
	public void initEvent() {

		postSilverDetail.id = silverId;
		// The user id goes with the request because onSuccess reads this user's my_coin balance
		// and collection flag from the response.
		postSilverDetail.user_id = BaseApplication.BasePreferences.getUid();
		postSilverDetail.execute(true);
		webView.loadUrl("http://backend.example/index.php/api/Silvergoods/silvergoodsContent?id="+silverId);
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.text_exchange:
				// Both null checks stop the parse before the detail has loaded; e.g. my_coin "120"
				// and silverum "100" gives 120 ≥ 100 and opens the dialog, while "80" silently
				// does nothing.
				if (my_coin != null && silverum != null && Float.parseFloat(my_coin) >= Float.parseFloat(silverum)){
					// Built once and reused on later taps; confirming passes the item id on to
					// ConversionOrderActivity.
					if (dialog == null) {
						dialog = new ConversionDialog(this) {
							@Override
							protected void onTrue() {
								Intent intent = new Intent();
								intent.putExtra("silver_id", silverId);
								startVerifyActivity(ConversionOrderActivity.class, intent);
							}

							@Override
							protected void onCancle() {

							}
						};
					}
					dialog.show();
					// The text is set again on every show, so it always reflects the latest price
					// and item name.
					dialog.setContent("使用" + silverum + "积分兑换", shopName);
				}
				break;
			case R.id.my_collection:
				// Both requests send status "4" with the item id; which one runs depends only on
				// the current flag, and the callbacks flip it.
				if (is_collect == 2){
					postCollection.status = "4";
					postCollection.user_id = BaseApplication.BasePreferences.getUid();
					postCollection.collection_id = silverId;
					postCollection.execute();
				}else if (is_collect == 1){
					postCollectDel.status = "4";
					postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
					postCollectDel.collection_id = silverId;
					postCollectDel.execute();
				}
				break;
			case R.id.my_share:
				showAll();
				break;
		}
	}

	/**
	 * Detail callback: each picture path is prefixed with the backend host to build an absolute
	 * banner URL, then price, name, balance and collection state are copied into fields and views.
	 */
	PostSilverDetail postSilverDetail = new PostSilverDetail(new AsyCallBack<SilverDetail>() {
		@Override
		public void onFail(String toast, int type) throws Exception {
			super.onFail(toast, type);

		}

		@Override
		public void onSuccess(String toast, int type, SilverDetail silverDetail) throws Exception {
			super.onSuccess(toast, type, silverDetail);
			List<String> imgList = new ArrayList<>();
			for (int i = 0; i< silverDetail.getData().getPicarr().size(); i++){
				String imgUrl = "http://backend.example/"+silverDetail.getData().getPicarr().get(i).getImg();
				imgList.add(imgUrl);
			}
			banner.update(imgList);
			silverum = "" + silverDetail.getData().getMoney();
			shopName = silverDetail.getData().getTitle();
			my_coin = silverDetail.getData().getMy_coin();
			tv_title.setText(shopName);
			share_title = shopName;
			silverNum.setText("" + silverDetail.getData().getMoney());
			is_collect = silverDetail.getData().getCollection();
			if (silverDetail.getData().getCollection() == 1){
				collection.setBackgroundResource(R.mipmap.sc2);
			}else if (silverDetail.getData().getCollection() == 2){
				collection.setBackgroundResource(R.mipmap.sc1);
			}
			// Enables exchange only when the balance covers the price; e.g. price 100 and my_coin
			// "50" gives a disabled button reading 银币不足.
			if (Float.parseFloat(my_coin) >= Float.parseFloat(silverum)){
				exchange.setEnabled(true);
				exchange.setText("兑换");
			}else {
				exchange.setEnabled(false);
				exchange.setText("银币不足");
			}
		}
	});

	/**
	 * Add-to-collection callback: success switches to the filled icon and flag 1; failure puts the
	 * flag back to 2, the value it had before the tap.
	 */
	PostCollection postCollection = new PostCollection(new AsyCallBack() {
		@Override
		public void onFail(String toast, int type) throws Exception {
			super.onFail(toast, type);
			UtilToast.show("收藏失败");
			is_collect = 2;
		}

		@Override
		public void onSuccess(String toast, int type, Object o) throws Exception {
			super.onSuccess(toast, type, o);
			UtilToast.show("收藏成功");
			collection.setBackgroundResource(R.mipmap.sc2);
			is_collect = 1;
		}
	});

	/**
	 * Remove-from-collection callback: success restores the empty icon and flag 2; failure leaves
	 * the flag at 1.
	 */
	PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
		@Override
		public void onFail(String toast, int type) throws Exception {
			super.onFail(toast, type);
			UtilToast.show("取消收藏失败");
			is_collect = 1;
		}

		@Override
		public void onSuccess(String toast, int type, Object o) throws Exception {
			super.onSuccess(toast, type, o);
			UtilToast.show("取消收藏成功");
			collection.setBackgroundResource(R.mipmap.sc1);
			is_collect = 2;
		}
	});




	// 分享弹窗
	public void showAll() {
		// A new popup is built only when none exists or the last one has closed, so repeated taps
		// while it is open do not stack popups.
		if (popupWindow == null || (!popupWindow.isShowing())) {
			popupWindow = new CommonPopupWindow.Builder(this)
					.setView(R.layout.popupwindow_share)
					.setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT)
					.setBackGroundLevel(0.5f)
					.setAnimationStyle(R.style.AnimUp)
					.setViewOnclickListener(this)
					.create();
			popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
		}
	}

	/**
	 * Receives the share popup's view because this activity is passed as its view listener; every
	 * button builds the same share link from silverId and closes the popup after sending.
	 */
	@Override
	public void getChildView(View view, int layoutResId) {
		LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
		LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
		LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
		LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
		TextView cancelshare = view.findViewById(R.id.cancelshare);

		share_weixin_person.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Session share carries no thumbnail, whereas the Timeline share below passes the
				// logo bitmap.
				shareUrl("http://backend.example/index.php/api/share/coin?id="+silverId, share_title, null, share_content, SendMessageToWX.Req.WXSceneSession);
				popupWindow.dismiss();
			}
		});

		share_weixin_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareUrl("http://backend.example/index.php/api/share/coin?id="+silverId, share_title, bitmap, share_content, SendMessageToWX.Req.WXSceneTimeline);
				popupWindow.dismiss();
			}
		});

		share_qq_friend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareQQ("http://backend.example/index.php/api/share/coin?id="+silverId, share_title, share_content);
				popupWindow.dismiss();
			}
		});

		share_qq_zone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareToQzone("http://backend.example/index.php/api/share/coin?id="+silverId, share_title, share_content);
				popupWindow.dismiss();
			}
		});

		cancelshare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}


	//	微信分享（好友或朋友圈）
	public boolean shareUrl(String url, String title, Bitmap bmp, String summery, int type) {
		WXWebpageObject web = new WXWebpageObject();
		web.webpageUrl = url;
		return share(web, title, bmp, summery, type);
	}

	/**
	 * Title, description and thumbnail are set only when non-null; the current time in
	 * milliseconds is the request's transaction id, and type picks the WeChat scene. Returns what
	 * sendReq reports.
	 */
	private boolean share(WXMediaMessage.IMediaObject obj, String title, Bitmap bmp, String summery, int type) {
		WXMediaMessage msg = new WXMediaMessage(obj);
		if (title != null) {
			msg.title = title;
		}
		if (summery != null) {
			msg.description = summery;
		}
		if (bmp != null) {
			msg.thumbData = Util.bitmap2Bytes(bmp, 32);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = type;
		// 调用api接口发送数据到微信
		return BaseApplication.api.sendReq(req);
	}

	//	qq分享
	public void shareQQ(String url, String title, String summery) {
		Bundle params = new Bundle();
		// Default QQ share type using the image path from Util.getFilePath; the extra flag hides
		// the Qzone item in QQ's share panel.
		params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
		params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
		params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());
		params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
		params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
		BaseApplication.mTencent.shareToQQ(this, params, new Basesharelistener());
	}

	//	空间分享
	private void shareToQzone(String url, String title, String summery) {
		Bundle params = new Bundle();
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TITLE, title);
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_SUMMARY, summery);
		params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TARGET_URL, url);
		ArrayList<String> imageUrls = new ArrayList<>();
		// Qzone takes a list of image URLs; only the single path from Util.getFilePath is added.
		imageUrls.add(Util.getFilePath());
		params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imageUrls);
		BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
	}

	/**
	 * Receives QQ and Qzone share outcomes and only writes them to the log, showing the user no
	 * message.
	 */
	public class Basesharelistener implements IUiListener {

		@Override
		public void onComplete(Object o) {
			Log.v("share", "完成");
		}

		@Override
		public void onError(UiError uiError) {
			Log.v("onError:", "code:" + uiError.errorCode + ", msg:"
					+ uiError.errorMessage + ", detail:" + uiError.errorDetail);
		}

		@Override
		public void onCancel() {
			Log.v("onCancel", "");
		}
	}
}
