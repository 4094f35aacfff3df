/*
 * Shared constants for the conn package. They hold the reply codes that every parser compares
 * against, the base addresses, and relative endpoint paths. The request classes name those paths
 * in their HttpInlet annotations, and the base classes name SERVICE in HttpServer.
 */
package com.lc.sth.shantouhui.conn;

/**
 * As interface fields these are implicitly public static final compile-time constants, which is
 * what allows them inside annotation arguments.
 */
public interface Conn {

    boolean ENCRYPTABLE = true;
    String KEY = "123456781234567812345678";
    String IV = "12345678";
    /**
     * Share paths are relative strings without a leading slash, like most endpoint paths below.
     */
    String GUPIAOZIXUN_SHARE = "share/hotnews";
    String MESSAGE_SHARE = "share/message";
    String HIGH_LIGHT_SHARE = "share/highlights";

    /**
     * Every parser in this package compares the reply's integer code against these two values. The
     * POST bases check 500 and 300 as literals instead of constants.
     */
    int CODE_SUCCESS = 200;
    int CODE_ERR = 400;

    /**
     * HOST, PDF and PIC share one base address. Only SERVICE is named by the request base classes.
     */
    String HOST = "http://api.example/";
    String PDF = "http://api.example/uploads/";
    String PIC = "http://api.example/";
    /**
     * SERVICE ends in a slash, so the relative paths below join it directly. Because it is built
     * with + from constants, it stays a compile-time constant, and changing HOST changes it too.
     */
    String SERVICE = HOST + "index.php/api/";
    String IMAGEHOST = "";


    String HTTPSECRET = "Keys";
    String LOGIN_CHECK = "Login/loginCheck";
    String UP_VERSION = "Index/version";
    String POST_FORGET_PWD = "/Login/forgetPassword";

    String POST_HOME = "Index/index";
    String POST_LOGIN = "Login/login";
    String POST_REGISTER = "Login/regist";
    /**
     * Path casing differs between entries, for example Goodsorder here and GoodsOrder in
     * ORDER_DETAILES, or videos and Videos. Keep each string character for character rather than
     * normalising it.
     */
    String POST_MINE = "User/index";
    /**
     * SEARCH_VIDEO and POST_HOT_VIDEO hold the same path, Videos/index. POST_LAST_DATE and
     * POST_ISSUE_LIST likewise both hold Product/past. Each is a separate constant, so editing one
     * leaves the other unchanged.
     */
    String SEARCH_VIDEO = "Videos/index";
    String POST_SHOP_TYPE = "Goods/goodsType";
    String POST_GOLD_SHOP_LIST = "Goods/index";
    String POST_GOLD_SHOP_DETAIL = "Goods/info";
    String POST_GOLD_ORDER_LIST = "Goodsorder/index";
    String POST_LAST_DATE = "Product/past";
    String LOGIN_OUT = "Login/loginOut";
    String MESSAGE_CENTER = "Pushmessage/index";
    String MESSAGE_DETAIL = "Pushmessage/info";
    String ORDER_DETAILES = "GoodsOrder/info";
    String MY_TASK = "Task/index";
    String TASK_TASK = "Task/task";
    String POST_MY_GOLD = "User/myGold";
    String POST_MESSAGE = "Product/marketingSms";
    String POST_MY_SILVER = "Coin/index";
    String ALI_PAY_CALL = "Alipay/notifyurl";

    String PROJECT_SHARE = "share/basic";
    String HUANXIN_REGISTER = "Login/huanXinRegist";

    String POST_PRODUCT_LIST = "Product/index";
    String POST_TOUZI_LINGYU = "Product/productType";

    String POST_HOT_NEWS = "Hotnews/index";
    String POST_HOT_DETAILE = "Hotnews/info";

    String POST_VIDEO_DETAIL = "Videos/info";
    String POST_VIDEO_COMMENT = "Videos/comment";
    String POST_VIDEO_PRAISE = "Videos/praise";
    String POST_VIDEO_RECORDS = "Videos/WatchRecord";
    String POST_VIDEO_RECORDS_DELETE = "videos/WatchRecordDel";
    String POST_VIDEO_RECORDS_ADD = "Videos/wacthDeposit";

    String POST_SILVER_SHOP_LIST = "Silvergoods/index";
    String POST_RECHARGE_RECORDS = "Gold/rechargeRecord";

    String POST_HOT_VIDEO = "Videos/index";
    String POST_PLANNER_LIST = "Planner/index";
    String POST_PLANNER_DETAIL = "Planner/info";
    String POST_PLANNER_INFO = "Planner/myPlanner";

    String POST_PRODUCT_DETAIL = "Product/info";
    String POST_PRODUCT_INFO = "Product/productWebInfo";
    String POST_ISSUE_LIST = "Product/past";
    String POST_ISSUE_DETAIL = "Product/pastInfo";
    String PRODUCT_DETAIL_SHARE = "share/product";
    String POST_WEB_INFO = "Product/basic";
    String POST_HIGH_LIGHT = "Product/highlights";

    String COLUMN_DETAIL = "index/column";

    String POST_PRESENT_MESSAGE = "Gold/withcash";
    String POST_PRESENT_RECORDS = "Gold/withcashRecord";

    String POST_MYINFO = "User/userinfo";
    String POST_MODIFY_INFO = "User/updateuserinfo";
    String MODIFY_PASSWORD = "User/setPassword";
    String POST_SILVER_SHOP_DETAIL = "Silvergoods/info";
    /**
     * Used by PostConfirmOrder, whose whole reply becomes a ConFirmOrderBody.
     */
    String POST_CONFIRM_ORDER = "Goods/generateOrder";
    String POST_SUBMIT_ORDER = "Goods/submitOrder";
    String LOGIN_MAKE_LOGIN_STRONG = "Login/pushLoginOut";

    String POST_TAKE_GROUP = "Goods/takeGroup";
    String COLLECT_ACC_SHARE = "share/donation";
    String GOLD_SHARE = "share/gold";
    String SILVER_PRODUCT_DETAIL = "Silvergoods/silvergoodsContent";
    String MY_PLANNER_SHARE = "share/myPlanner";

    String BANNER_INFO_DETAIL = "index/banner";

    String POST_MESSAGE_CODE = "message/get_code";

    String GOLD_PAY_ORDER = "Gold/recharge";
    String POST_PLANNER_VIDEO = "Planner/plannerVideos";

    String POST_PLANNER_CHOICE = "Planner/plannerChoose";

    String SILVER_SHARE = "share/coin";
    /**
     * Used by PostCommission, which pages through results with a string page field.
     */
    String GOLD_COMMISSION = "Gold/rebate";

    String MESSAGE_SHARE_URL = "Share/marketingSms";
    String VIDEO_DETAIL_SHARE = "share/video";

    String POST_COLLECT_ACC = "Product/donation";

    String POST_GOLD_COLLECTION = "collection/goods";
    /**
     * Used by PostCollectionPro. POST_COLLECTION_ADD and POST_COLLECTION_DELETE below back
     * PostCollection and PostCollectDel, which carry the same three fields.
     */
    String POST_PRODUCT_COLLECTION = "collection/product";
    String POST_SILVER_COLLECTION = "Collection/silverGoods";

    String POST_VIDEO_COLLECTION = "collection/videos";
    String POST_COLLECTION_ADD = "collection/add";
    String POST_COLLECTION_DELETE = "collection/cancel";
    String POST_GO_EVALUATION = "Goodsorder/evaluate";
    String POST_SUBMILT_EVALUAION = "Goodsorder/submitEvaluate";
    String POST_LOOK_EVALUATION = "Goods/comment";
    /**
     * The silver exchange confirmation path backs PostConfirmExch, and the records path backs
     * PostExchangeRecords.
     */
    String POST_SILVER_EXCHANGE = "Silvergoods/generateOrder";
    String POST_SILVER_EXCHANGE_CONFIRM = "Silvergoods/submitOrder";
    String POST_SILVER_EXCHANGE_RECORDS = "Coin/exchange";
    String POST_GOLD_BILLS = "Gold/goldBill";

    /**
     * Used by PostConfirmGoods, the one request class here whose constructor takes its field
     * values directly.
     */
    String POST_CONFIRMS_GOODS = "Coin/confirmReceipt";

    String POST_SILVER_TYPE = "silvergoods/silverType";
    /**
     * Used by PostDeleteOrder, which returns the reply message on success.
     */
    String POST_DELETE_ORDER = "Goodsorder/deleteOrder";

    String POST_RECOMMENDS_FRIENDS = "Invitation/index";
    String POST_RECOMENDS_IMG = "Invitation/ercode";
    String POST_RECOMENDS_MEANS = "Invitation/web";

    /**
     * The Address paths back PostDeleteAddress, PostAlterAddress, PostAddAddress and
     * PostAddressList. The first three extend BaseAsyPost, while the list extends BaseAAsyPost.
     */
    String POST_DELETE_ADDRESS = "Address/del";
    String POST_ALTER_ADDRESS = "Address/update";
    String POST_ADD_ADDRESS = "Address/add";
    String POST_ADDRESS_LIST = "Address/index";
    String POST_SET_DEFAULT_ADDRESS = "Address/SetUpDefault";

    String POST_GOODS_RECEIPT = "Goodsorder/confirmReceipt";

    /**
     * Used by PostCommonProblem, which declares no request fields of its own.
     */
    String COMMON_PROBLEM = "User/opinion";
    String COMMON_PROBLEM_DETAIL = "User/opinioninfo";
    String ABOUT_US = "Index/aboutUs";
    String POST_FEED_BACK = "User/feekback";
}
