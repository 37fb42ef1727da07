/*
 * Collects the server endpoints as string constants, each formed by appending a fixed path to
 * HOST. HOST comes from the calvevan.host system property, with a built-in default when that
 * property is unset. Every constant is static final and computed once, when the class is first
 * loaded, so setting the property afterwards changes none of them. For example, with calvevan.host
 * set to a root R before first use, LOGIN becomes R/user/member/login. No constant carries a query
 * string, and every endpoint path begins with one of /user, /product, /order, /market or
 * /third-server.
 */
package com.calvevan.net;

/**
 * The class holds only constants and is never meant to hold state. Because HOST is read at run
 * time and is not a compile-time constant, none of these fields are inlined into calling classes,
 * so each read goes through Url and sees the value fixed when it loaded.
 */
public class Url {

    // 根地址
    public static final String HOST = System.getProperty("calvevan.host", "https://203.0.113.10");
    /**
     * Unlike the endpoint constants, this and H5_HOMENEW are fixed literals not built from HOST,
     * so the system property has no effect on them.
     */
    public static final String H5_HOST = "";
    /**
     * A single # character; like H5_HOST it stays the same whatever host is configured.
     */
    public static final String H5_HOMENEW = "#";

    // ***********用户模块**********
    // 注册
    public static final String REG = HOST + "/user/member/register";
    /**
     * Shares the /product/product prefix with prodInfo, and only the trailing path differs.
     */
    public static final String app_LIST = HOST + "/product/product/page/app";
    /**
     * Sits under the same /product/product/free/get prefix as getItemInfo further down.
     */
    public static final String mianfei_LIST = HOST + "/product/product/free/get/page";
    // 首页最新公告
    public static final String NOTICE = HOST + "/user/notice/last/get";
    // 登录
    public static final String LOGIN = HOST + "/user/member/login";
    // 发送验证码
    public static final String SEND_CODE = HOST + "/user/sms/sendSmsCode";
    // 修改密码
    public static final String UPDATE_PWD = HOST + "/user/member/userForgetPassword";
    // 版本信息
    public static final String VERSION = HOST + "/market/appDownUrl/down";
    // 更新日志
    public static final String UPDATE_LOG = HOST + "/user/app/update/record/list";
    // 分享
    public static final String SHARE_PIC = HOST + "/market/shareImg/all";
    // 分享
    public static final String SHARE_URL = HOST + "/market/share/getShareUrl";
    // 查询会员等级
    public static final String SELECT_PRODUCT = HOST + "/user/memberGrade/findUserGrade";

    // 首页banner图
    public static final String INDEX_BANNER = HOST + "/user/home/banner/selectListByType";

    // ***********商品模块**********
    // 更改一件商品的值
    public static final String changeItem = HOST + "/product/basket/changeItem";
    // 查询商品详情
    public static final String prodInfo = HOST + "/product/product/prodInfo";
    /**
     * Resolves to exactly the same address as prodInfo, so either constant reaches the same
     * endpoint.
     */
    public static final String productprodInfo = HOST + "/product/product/prodInfo";
    // 获取免费提升会员商品详情
    public static final String getItemInfo = HOST + "/product/product/free/get/getItemInfo";



    // ***********订单模块**********
    // 提交创建订单
    public static final String submit = HOST + "/order/order/submit";
    // 确认金额创建订单
    public static final String confirm = HOST + "/order/order/confirm";
    // 创建升级订单
    public static final String creatUpgradeOrder = HOST + "/order/upgradeOrder/creatUpgradeOrder";
    // 选择支付类型
    public static final String CHOOSEPAYTYPE = HOST + "/order/pay-way/choosePayType";
    // 支付
    public static final String CONFIRMPAY = HOST + "/order/pay-way/confirmPay";
    // 查询提现订单
    public static final String queryWithdrawOrder = HOST + "/order/withdrawOrder/queryWithdrawOrder";
    // 提现-银行卡
    public static final String CASH_OUT = HOST + "/user/withdraw/pay";

    // ***********用户模块**********
    // 查询个人信息
    public static final String SELECT_INFO = HOST + "/user/member/appDetailById";
    // 银行卡列表
    public static final String CARD_LIST = HOST + "/user/bankInfo/query/userId";
    // 添加银行卡
    public static final String ADD_CARD = HOST + "/user/bankInfo/add";
    // 删除银行卡
    public static final String DEL_CARD = HOST + "/user/bankInfo/def/delBankInfo";
    // 替换银行卡
    public static final String REPLACE_CARD = HOST + "/user/bankInfo/def/updateBankIsDef";
    // 获取客服在线id
    public static final String SELECTIDKEFU = HOST + "/user/userService/queryUserServiceAndUserId";
    // 图片
    public static final String selectInfobanner = HOST + "/user/banner/selectInfo";

    // ***********易赚模块**********
    // 查询明细
    public static final String selectLogByMemberId = HOST + "/user/advertising-revenue-log/selectLogByMemberId";

    // 获取今日详情
    public static final String SELECTTODAYDETAIL = HOST + "/user/member/user/downloadAppUsersysForDDSHNEW";
    // 获取团队人数信息
    public static final String SELECTTEAM = HOST + "/user/member/user/team";
    // 获取团队人数列表
    public static final String SELECTLISTDETAILS = HOST + "/user/member/user/teamDetail";
    /**
     * This and findAccountLogList both live under /user/member/account/log, and only their last
     * path segment tells them apart.
     */
    public static final String findAccountRate = HOST + "/user/member/account/log/findAccountRate";
    public static final String findAccountLogList = HOST + "/user/member/account/log/findAccountLogList";

    // 支付
    public static final String payTest = HOST + "/third-server/test-pay-log/payTest";
    // 查詢支付結果
    public static final String findPayTest = HOST + "/third-server/test-pay-log/findPayTest";
    // 查询用户优惠券
    public static final String queryCouponByMemberId = HOST + "/user/sms-coupon/queryCouponByMemberId";
    // 返还油卡
    public static final String returnOilCard = HOST + "/third-server/oilCard/returnOilCard";
    // 查询签到信息
    public static final String findSign = HOST + "/market/sign-in/findSign";
    // 查询签到记录
    public static final String findSignLog = HOST + "/market/sign-log/findSignLog";
    // 签到
    public static final String sign = HOST + "/market/sign-in/sign";
    // 添加签到记录
    public static final String addSignLog = HOST + "/market/sign-log/addSignLog";
    // 操作手册
    public static final String findOperationManual = HOST + "/market/operation-manual/findOperationManual";
    // 红包
    public static final String hbrecordnew = HOST + "/market/hb-record/get/new";
    // 实名认证
    public static final String realName = HOST + "/user/realName/auth/realName";
    // 红包
    public static final String hbrecordgrab = HOST + "/market/hb-record/grab";
    // 金豆收货地址列表
    public static final String addrList = HOST + "/user/receiver/addrList";
    // 添加或修改地址
    public static final String saveOrUpdateAddr = HOST + "/user/receiver/saveOrUpdateAddr";
    // 地址详情
    public static final String addrDetail = HOST + "/user/receiver/addrDetail";
    // 删除地址
    public static final String batchDeleteAddr = HOST + "/user/receiver/batchDeleteAddr";
    // 限时抢购首页
    public static final String promotionhome = HOST + "/product/flash/promotion/home";
    // 限时抢购商品详情
    public static final String getProductDetail = HOST + "/product/flash/promotion/getProductDetail";
    // ***********星盘模块**********
    public static final String astroAll = HOST + "/third-server/jiSuApi/astroAll";
    /**
     * This and the next three share astroAll's /third-server/jiSuApi prefix, so changing the host
     * moves all five together.
     */
    public static final String astroFortune = HOST + "/third-server/jiSuApi/astroFortune";
    public static final String getDate = HOST + "/third-server/jiSuApi/getDate";
    public static final String mobileLuck = HOST + "/third-server/jiSuApi/mobileLuck";
    public static final String dream = HOST + "/third-server/jiSuApi/dream";

    // ***********积分模块**********
    // 获取金币商品
    public static final String relationlist = HOST + "/product/gold/product/relation/list";
    // 积分商城商品详情
    public static final String relationgetProductDetail = HOST + "/product/gold/product/relation/getProductDetail";
}
