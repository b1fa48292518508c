/*
 * Gathers the string constants of the network layer: endpoint addresses, request parameter key
 * names, parameter values and upper-case callback tags, with no methods. Every endpoint except
 * URL_ACTION and URL_PROTOCOL is built by concatenation onto URL_BASE, directly or through
 * URL_GIFT_BASE, once, when the class is initialized. URL_BASE alone is not final, so assigning it
 * later changes only code that reads URL_BASE itself, while the derived addresses keep the value
 * they were built from. Static fields initialize in declaration order, which is why each base sits
 * above the strings that use it.
 */
package com.jaldara.stasdk.lib.http;

public class HttpConstants {
    /**
     * 网络请求的host
     */
    public static String URL_BASE = "https://sdk.vendor.example";
    /**
     * A complete address on its own, so any change to URL_BASE leaves it untouched.
     */
    public static final String URL_ACTION = "https://topic.vendor.example/requestactive";
    /**
     * Computed once at class initialization from whatever URL_BASE held then, not on each read.
     */
    public static final String URL_INIT = URL_BASE + "/init.html";
    /*** 用户中心中sdk的用户协议地址 */
    public static final String URL_PROTOCOL = "https://m.vendor.example/application/views/gift/user_protocol.html";
    /**
     * The version is part of the path segment here, separate from URL_BASE, so moving to another
     * payment path means editing this string alone.
     */
    public static final String URL_PAY = URL_BASE + "/pay/V1/index_v1.php";
    public static final String URL_USER = URL_BASE + "/user/index.php";
    /*** 获取icon信息的接口 */
    public static final String URL_FLOAT_ICONINFO = URL_BASE + "/icon_config.php";
    /*** 用户中心中的帮助与客服的地址 */
    public static final String URL_HELP_CHANNEL = URL_BASE + "/user/views/helpchannel.php";
    /*** 礼包服务器请求地址 */
    public static final String URL_GIFT_BASE = URL_BASE + "/gift/";
    /**
     * The gift addresses append bare script names because URL_GIFT_BASE already ends in a slash.
     * URL_GIFT_BASE must stay declared above them, since a static field cannot be read by simple
     * name before its declaration.
     */
    public static final String URL_GIFT_GETLIST = URL_GIFT_BASE + "getgift.php";
    public static final String URL_GIFT_DETAILS = URL_GIFT_BASE + "gift.php";
    public static final String URL_GIFT_GETGIFTCODE = URL_GIFT_BASE + "gaingift.php";
    /** 用户中心地址 */
    public static final String URL_UCENTER = HttpConstants.URL_BASE + "/user/action.php";
    /**
     * Ends in a slash like URL_GIFT_BASE, so it is a directory base rather than a script address.
     */
    public static final String URL_FEEDBACK = URL_BASE + "/feedback/";

    /**
     * From here the PARAMS_KEY_ strings are literal field names. Where a constant's name and its
     * value differ, only the value is what appears in any map or query built with it.
     */
    public static final String PARAMS_KEY_SIGN = "sign";
    public static final String PARAMS_KEY_USERNAME = "username";
    /**
     * userid here and uid in PARAMS_KEY_UID are two different strings, so one cannot stand in for
     * the other.
     */
    public static final String PARAMS_KEY_USERID = "userid";
    public static final String PARAMS_KEY_ORDERID = "orderid";
    public static final String PARAMS_KEY_ORDERTEXT = "ordertext";
    public static final String PARAMS_KEY_MONEY = "money";
    /**
     * Uses underscores, unlike most keys in this block, which are single lower-case words.
     */
    public static final String PARAMS_KEY_GAME_TOTAL_FEE = "game_total_fee";
    public static final String PARAMS_KEY_PACKAGENAME = "packagename";
    public static final String PARAMS_KEY_PAYMENTID = "payment_id";
    public static final String PARAMS_KEY_VERIFYCODE = "verifycode";
    public static final String PARAMS_KEY_TOKEN = "token";
    public static final String PARAMS_KEY_ACT = "act";
    public static final String PARAMS_KEY_IMEI = "imei";
    public static final String PARAMS_KEY_CHANNEL = "channel";
    /**
     * Holds the same string as PARAMS_VALUE_PWD, so the two are equal under String.equals.
     */
    public static final String PARAMS_KEY_PWD = "pwd";
    public static final String PARAMS_KEY_BRAND = "brand";
    public static final String PARAMS_KEY_MODEL = "model";
    public static final String PARAMS_KEY_PACKAGE = "package";
    public static final String PARAMS_KEY_CPU = "cpu";
    public static final String PARAMS_KEY_DENSITY = "density";
    public static final String PARAMS_KEY_HEIGHT = "height";
    public static final String PARAMS_KEY_WIDTH = "width";
    public static final String PARAMS_KEY_SYSTEMVERSION = "systemversion";
    /**
     * key and the appkey value of PARAMS_KEY_APPKEY are separate names.
     */
    public static final String PARAMS_KEY_KEY = "key";
    public static final String PARAMS_KEY_ACCESSTOKEN = "accesstoken";
    public static final String PARAMS_KEY_PHONE = "phone";
    public static final String PARAMS_KEY_TIME = "time";
    public static final String PARAMS_KEY_SDKVERSION = "sdkversion";
    public static final String PARAMS_KEY_UNIQUEID = "uniqueid";
    public static final String PARAMS_KEY_MAC = "mac";
    public static final String PARAMS_KEY_ACTFUNCTION = "actfunction";
    public static final String PARAMS_KEY_SESSION = "session";
    public static final String PARAMS_KEY_CPS = "cps";
    public static final String PARAMS_KEY_COUNTRY = "country";
    public static final String PARAMS_KEY_UID = "uid";
    public static final String PARAMS_KEY_FRPID = "frpid";
    public static final String PARAMS_KEY_AMOUNT = "amount";
    public static final String PARAMS_KEY_TN = "tn";
    public static final String PARAMS_KEY_NUMBER = "number";
    public static final String PARAMS_KEY_TYPE = "type";
    /**
     * The value is mail, not email, so a field must be read or written under mail to match this
     * constant.
     */
    public static final String PARAMS_KEY_EMAIL = "mail";
    public static final String PARAMS_KEY_ICONPATH = "iconpath";
    public static final String PARAMS_KEY_OPENID = "openid";
    public static final String PARAMS_KEY_CARDID = "cardid";
    public static final String PARAMS_KEY_VERSION = "version";
    public static final String PARAMS_KEY_CODE = "code";
    public static final String PARAMS_KEY_VERSIONCODE = "versioncode";
    public static final String PARAMS_KEY_APPKEY = "appkey";
    public static final String PARAMS_KEY_WEBSITE = "website";

    /**
     * A second block of keys covering results, card data, bonus, pay types and records, following
     * the same lower-case convention.
     */
    public static final String PARAMS_KEY_RESULT = "result";
    public static final String PARAMS_KEY_NAME = "name";
    public static final String PARAMS_KEY_CARDINFO = "cardinfo";
    public static final String PARAMS_KEY_CARDAMT = "cardamt";
    /**
     * cardno differs from cardid in PARAMS_KEY_CARDID, so each needs its own constant.
     */
    public static final String PARAMS_KEY_CARDNO = "cardno";
    public static final String PARAMS_KEY_CARDPWD = "cardpwd";
    public static final String PARAMS_KEY_CARDTYPE = "cardtype";
    public static final String PARAMS_KEY_CARDS = "cards";
    public static final String PARAMS_KEY_BONUS = "bonus";
    public static final String PARAMS_KEY_PAYTYPES = "paytypes";
    public static final String PARAMS_KEY_PAYRECORDS = "payrecords";
    public static final String PARAMS_KEY_FROMID = "fromid";
    public static final String PARAMS_KEY_ORDERMONEY = "ordermoney";

    /** 登陆相关 */
    public static final String PARAMS_VALUE_LOGIN = "login";
    /**
     * The PARAMS_VALUE_ strings are lower-case and mostly joined with underscores.
     */
    public static final String PARAMS_VALUE_MZWACCOUNT = "mzw_account";
    /**
     * login_open and reg_open share the _open suffix and differ only in their prefix.
     */
    public static final String PARAMS_VALUE_THIRDLOGIN = "login_open";
    public static final String PARAMS_VALUE_THIRDREGISTER = "reg_open";
    /**
     * The only value in this group with an upper-case letter; String.equals is case-sensitive, so
     * userCheck and usercheck do not match.
     */
    public static final String PARAMS_VALUE_USERCHECK = "userCheck";
    public static final String PARAMS_VALUE_PHONEREGISTER = "reg_phone";
    /**
     * reg_phone_fast begins with the reg_phone string of PARAMS_VALUE_PHONEREGISTER, so a
     * startsWith test on reg_phone matches both; equals tells them apart.
     */
    public static final String PARAMS_VALUE_FASTREGISTER = "reg_phone_fast";
    public static final String PARAMS_VALUE_REGISTER = "reg";
    public static final String PARAMS_VALUE_GETPHONECODE = "getphonecode";
    /**
     * login_device and login_auto follow the login_ prefix of the third-party login value.
     */
    public static final String PARAMS_VALUE_GUESTLOGIN = "login_device";
    public static final String PARAMS_VALUE_AUTOLOGIN = "login_auto";
    public static final String PARAMS_VALUE_PWD = "pwd";
    /*** sdk回调用到的常量 */
    public static final String CALLBACK_TYPE_LOGIN_AUTOLOGIN = "LOGIN_AUTOLOGIN";
    /**
     * Callback tags are upper-case, with the area first (LOGIN_, PAY_, UCENTER_, MSG_, GIFT_) and
     * then the action, and most values repeat the constant's name after CALLBACK_TYPE_.
     */
    public static final String CALLBACK_TYPE_LOGIN_MZWLOGIN = "LOGIN_MZWLOGIN";
    public static final String CALLBACK_TYPE_LOGIN_MZWREGISTER = "LOGIN_MZWREGISTER";
    public static final String CALLBACK_TYPE_LOGIN_FASTREGISTER = "LOGIN_FASTREGISTER";
    public static final String CALLBACK_TYPE_LOGIN_RESETPWD = "LOGIN_RESETPWD";
    public static final String CALLBACK_TYPE_LOGIN_ISBINDPHONE = "LOGIN_ISBINDPHONE";
    public static final String CALLBACK_TYPE_LOGIN_REBINDPHONE = "LOGIN_REBINDPHONE";
    public static final String CALLBACK_TYPE_LOING_RENAME = "LOGIN_RENAME";
    /*** UC 修改昵称 */
    public static final String PARAMS_VALUE_RENAME = "rename";
    /**
     * Lower-case like the other PARAMS_VALUE_ strings, even though it sits among the callback
     * tags.
     */
    public static final String PARAMS_VALUE_MZWPAY = "mzw_pay";

    /**
     * The only tag here in the MSG_ area.
     */
    public static final String CALLBACK_TYPE_MSG_GETLIST = "MSG_GETLIST";

    public static final String PARAMS_VALUE_MENU = "menu";
    public static final String PARAMS_VALUE_BONUSCARD = "getbonuscard";
    public static final String PARAMS_VALUE_YEEPAYCARD = "yeepay_card";
    public static final String PARAMS_VALUE_YEEPAY_BINDPAY = "yeepay_bind_pay";
    /**
     * The PAY_ tags run through the payment actions up to PAY_GAMESTATE.
     */
    public static final String CALLBACK_TYPE_PAY_CARDPAY = "PAY_CARDPAY";
    public static final String CALLBACK_TYPE_PAY_PAY = "PAY_PAY";
    public static final String CALLBACK_TYPE_PAY_MENU = "PAY_MENU";
    public static final String CALLBACK_TYPE_PAY_GETBONUCARD = "PAY_GETBONUCARD";
    public static final String CALLBACK_TYPE_PAY_BINDCARD = "PAY_BINDCARD";
    public static final String CALLBACK_TYPE_PAY_BINDPAY = "PAY_BINDPAY";
    public static final String CALLBACK_TYPE_PAY_GETRECORDS = "PAY_GETRECORDS";
    public static final String CALLBACK_TYPE_PAY_TOWAPURL = "PAY_TOWAPURL";
    public static final String CALLBACK_TYPE_PAY_SENDVERIFYCODE = "PAY_SENDVERIFYCODE";
    public static final String CALLBACK_TYPE_PAY_GETACCOUNT = "PAY_GETACCOUNT";
    public static final String CALLBACK_TYPE_PAY_GETBONUS = "PAY_GETBONUS";
    public static final String CALLBACK_TYPE_PAY_GETORDERMONEY = "PAY_GETORDERMONEY";
    public static final String CALLBACK_TYPE_PAY_GAMESTATE = "PAY_GAMESTATE";

    /**
     * The UCENTER_ tags continue, with some gaps, down to UCENTER_ICONINFO.
     */
    public static final String CALLBACK_TYPE_UCENTER_GETUSERINFO = "UCENTER_GETUSERINFO";
    public static final String CALLBACK_TYPE_UCENTER_SENDVERIFYCODE = "UCENTER_SENDVERIFYCODE";
    public static final String CALLBACK_TYPE_UCENTER_GETBIND = "UCENTER_GETBIND";

    /**
     * A lower-case key among upper-case tags; its value names a field, not a callback.
     */
    public static final String PARAMS_KEY_FINGERPRINT = "fingerprint";

    public static final String CALLBACK_TYPE_UCENTER_BINDEAMIL = "UCENTER_BINDEAMIL";
    public static final String CALLBACK_TYPE_UCENTER_BINDPHONE = "UCENTER_BINDPHONE";
    public static final String CALLBACK_TYPE_UCENTER_ADDBIND = "UCENTER_ADDBIND";
    public static final String CALLBACK_TYPE_UCENTER_GETPHONECODE = "UCENTER_GETPHONECODE";
    public static final String CALLBACK_TYPE_UCENTER_GETEMAILCODE = "UCENTER_GETEMAILCODE";
    public static final String CALLBACK_TYPE_UCENTER_CONFIRMCODE = "UCENTER_CONFIRMCODE";

    public static final String CALLBACK_TYPE_UCENTER_UNBIND_GETPHONECODE = "UCENTER_UNBIND_GETPHONECODE";
    /**
     * Unlike its neighbours, the value starts with UNBIND_ rather than UCENTER_, so a match on the
     * UCENTER_ prefix does not include it.
     */
    public static final String CALLBACK_TYPE_UCENTER_UNBIND_BINDPHONE_OLDPHONE = "UNBIND_BINDPHONE_OLDPHONE";
    public static final String CALLBACK_TYPE_UCENTER_REMOVEBIND = "UCENTER_REMOVEBIND";
    public static final String CALLBACK_TYPE_UCENTER_REMOVEBIND_PHONE = "UCENTER_REMOVEBIND_PHONE";
    public static final String CALLBACK_TYPE_UCENTER_REMOVEBIND_EMAIL = "UCENTER_REMOVEBIND_EMAIL";
    public static final String CALLBACK_TYPE_UCENTER_REMOVEBIND_EMAILCODE = "UCENTER_REMOVEBIND_EMAILCODE";

    /**
     * Four password-change tags that differ only in the suffix after MODIFYPWD_.
     */
    public static final String CALLBACK_TYPE_UCENTER_MODIFYPWD_GETEMAILCODE = "UCENTER_MODIFYPWD_GETEMAILCODE";
    public static final String CALLBACK_TYPE_UCENTER_MODIFYPWD_OLDPWD = "UCENTER_MODIFYPWD_OLDPWD";
    public static final String CALLBACK_TYPE_UCENTER_MODIFYPWD_FINDPWD = "UCENTER_MODIFYPWD_FINDPWD";
    public static final String CALLBACK_TYPE_UCENTER_MODIFYPWD_EMAIL = "UCENTER_MODIFYPWD_EMAIL";
    /*** 游客修改密码 */
    public static final String CALLBACK_TYPE_UCENTER_MODIFYPWD_VISITOR = "UCENTER_MODIFYPWD_VISITOR";

    public static final String CALLBACK_TYPE_UCENTER_GETNOTICE = "UCENTER_GETNOTICE";

    /**
     * These tags share the UCENTER_GET and UCENTER_CONFIRM prefixes used by the verification-code
     * tags above.
     */
    public static final String CALLBACK_TYPE_UCENTER_GETQUESTIONS_UID = "UCENTER_GETQUESTIONS_UID";
    public static final String CALLBACK_TYPE_UCENTER_GETUID_USERNAME = "UCENTER_GETUID_USERNAME";
    public static final String CALLBACK_TYPE_UCENTER_GETQUESTIONS = "UCENTER_GETQUESTIONS";
    public static final String CALLBACK_TYPE_UCENTER_CONFIRMANSWER = "UCENTER_CONFIRMANSWER";

    /**
     * A key, not a tag, despite its place among the callback constants.
     */
    public static final String PARAMS_KEY_URL = "url";
    /**
     * A callback tag; the address with a similar name is URL_FLOAT_ICONINFO.
     */
    public static final String CALLBACK_TYPE_UCENTER_ICONINFO = "UCENTER_ICONINFO";
    public static final String CALLBACK_TYPE_GIFT_GETLIST = "GIFT_GETLIST";
    /**
     * The gift keys share the gift prefix, while the GIFT_GETLIST tag is upper-case.
     */
    public static final String PARAMS_KEY_GIFTCODE = "giftcode";
    public static final String PARAMS_KEY_GIFTID = "giftid";
    public static final String PARAMS_KEY_GIFTURL = "gifturl";

    /**
     * The product keys each prefix product to a lower-case word.
     */
    public static final String PARAMS_KEY_PRODUCTID = "productid";
    public static final String PARAMS_KEY_PRODUCTNAME = "productname";
    public static final String PARAMS_KEY_PRODUCTDESC = "productdesc";
    public static final String PARAMS_KEY_EXTERN = "extern";

    /**
     * Holds the same string as PARAMS_KEY_CHANNEL, so the two compare equal under String.equals.
     */
    public static final String PARAMS_VALUE_CHECKGIFTCODE = "channel";
}
