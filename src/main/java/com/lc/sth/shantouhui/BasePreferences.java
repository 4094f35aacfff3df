/*
 * Typed getters and setters over one preferences file named "shantouhui", each pair bound to a
 * fixed key and returning a default when nothing is stored: "" for strings, false for booleans, -1
 * or 0 for ints. Reads and writes go through the putX and getX methods inherited from
 * AppPreferences. saveCertificat and saveNameAuthentication write the same "certificat" key, so a
 * value saved by either is read by both getters, and only their defaults differ. The pay password
 * is kept as a Base64 SHA-256 digest rather than as entered.
 */
package com.lc.sth.shantouhui;

import android.util.Base64;

import com.zcx.helper.app.AppPreferences;

import java.security.MessageDigest;

/**
 * 配置SharedPreferences存储信息的类
 */
public class BasePreferences extends AppPreferences{

	public BasePreferences() {
		// One instance is built in BaseApplication.onCreate and shared through a static field.
		super("shantouhui");// 文件名
	}

	public void saveUid(String value) {
		putString("uid", value);
	}

	public String getUid() {
		// An empty result means no uid has been saved.
		return getString("uid", "");
	}


	public void saveCustomerPhone(String customer) {
		putString("customerPhone", customer);
	}

	public String getCustomerPhone() {
		return getString("customerPhone", "");
	}

	//规划师手机号
	public void savePlanner(String phone) {
		putString("plannerPhone", phone);
	}

	public String getPlannerPhone() {
		return getString("plannerPhone", "");
	}

	/**
	 * 银行卡名称
	 */
	public void saveBankName(String value) {
		putString("bankName", value);
	}

	public String getBankName() {

		return getString("bankName", "");
	}

	/**
	 * 银行卡支行
	 */
	public void saveWhereBank(String value) {
		putString("whereBank", value);
	}

	public String getWhereBank() {
		return getString("whereBank", "");
	}


	/**
	 * 银行卡号
	 */
	public void saveBankNum(String value) {
		putString("bankNum", value);
	}

	public String getBankNum() {
		return getString("bankNum", "");
	}

	/**
	 * 用户姓名
	 */
	public void saveBankUser(String value) {
		putString("bankUser", value);
	}

	public String getBankUser() {
		return getString("bankUser", "");

	}

	//保存用户姓名
	public void saveUserName(String username) {
		putString("userName", username);
	}

	public String getUserName() {
		return getString("userName", "");
	}

	//我的邀请码
	public void saveInviteCode(String invite_code) {
		putString("inviteCode", invite_code);
	}

	public String getInviteCode() {
		return getString("inviteCode", "");
	}

	//用户账号
	public void saveUserAccount(String user_account) {
		putString("account", user_account);
	}

	public String getUserAccount() {
		return getString("account", "");
	}

	//实名认证状态，未保存时为 -1
	public void saveCertificat(int certificat) {
		putInt("certificat", certificat);
	}

	public int getCertificat() {
		return getInt("certificat", -1);
	}

	//支付密码
	public void savePayPws(String spws) {
		putString("", spws);
	}

	public String getPatPws() {
		return getString("", "");
	}

	//验证码
	public void saveSms(int sms) {
		putInt("smscode", sms);
	}

	public int getSaveSms() {
		// Returns -1 when no code has been saved.
		return getInt("smscode", -1);
	}

	//实名认证状态，未保存时为 0
	public void saveNameAuthentication(int isAuthentication) {
		putInt("certificat", isAuthentication);
	}

	public int getNameAuthentication() {
		return getInt("certificat", 0);
	}

	//是否显示分享框
	public void saveShowShareView(boolean isshow) {
		putBoolean("isShow", isshow);
	}

	public boolean getShowShareView() {
		// False until saved, so the share box counts as hidden by default.
		return getBoolean("isShow", false);
	}

	//保存支付密码：只存其 SHA-256 摘要，不存明文
	public void savePayPassword(String paypw) {
		try {
			// The text is encoded as UTF-8 and hashed to 32 bytes, which Base64 without line
			// breaks turns into 44 characters; the same password always yields the same stored
			// string.
			putString("payPassword", Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(paypw.getBytes("UTF-8")), Base64.NO_WRAP));
		} catch (Exception e) {
			// On any failure, a null argument included, nothing is written and an earlier digest
			// stays in place.
			e.printStackTrace();
		}
	}

	//支付密码的摘要（Base64）
	public String getPayPassword() {
		// To check an entry, hash it the same way and compare with this value; "" means none
		// saved.
		return getString("payPassword", "");
	}

	//汽车二维码
	public void saveCarQrcode(String qrCode) {
		putString("car_qrcode", qrCode);
	}

	public String getCarQrcode() {
		return getString("car_qrcode", "");
	}

	//商品二维码
	public void saveGoodQrcode(String goodQrcode) {
		putString("good_qrcode", goodQrcode);
	}

	public String getGoodQrcode() {
		return getString("good_qrcode", "");
	}

	//环信账号ID
	public void saveHxid(String hxId) {
		putString("hxid", hxId);
	}

	public String getHxid() {
		return getString("hxid", "");
	}

	//主页网页
	public void saveHomeWeb(String web) {
		putString("homeweb", web);
	}

	public String getHomeWeb() {
		return getString("homeweb", "");
	}

	//是否设置过支付密码
	public void saveIsPaypsw(boolean isPaypw) {
		putBoolean("", isPaypw);
	}

	public boolean getIsPaypsw() {
		return getBoolean("", false);
	}

	//是否是第一次登入欢迎页面
	public void saveIsWelcome(boolean isWelcome) {
		putBoolean("isWelcome", isWelcome);
	}

	public boolean getIsWelcome() {
		// False until saved, so a fresh install reads as not having passed the welcome page.
		return getBoolean("isWelcome", false);
	}

	//极光推送标签储存
	public void saveJushString(String JushStr) {
		putString("jush_str", JushStr);
	}

	public String getJushString() {
		return getString("jush_str", "");
	}




}
