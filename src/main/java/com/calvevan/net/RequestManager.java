/*
 * Sends the app's authenticated HTTP calls to the backend at Url.HOST and turns many of the
 * replies into typed beans or plain values. Most endpoints come in pairs. A low-level method
 * builds a YunRequest, attaches the token read from UserDB at call time, sets the URL with its
 * query string or JSON body, registers a YunRequestCallback and fires get, post or postJson. A
 * public request... wrapper passes its own callback, checks the YunParser result, maps a JSON
 * array element by element into a list and hands it to a YunRequestManagerCallback. Many wrappers
 * call back only on success, while requestShareInfo chains two requests and requestVersion may
 * open an update dialog.
 */
package com.calvevan.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.core.base.manager.EManager;
import com.core.utils.PackageUtils;
import com.core.utils.SPUtils;
import com.core.utils.log.ILogController;
import com.core.view.dialog.version.VersionDialog;
import com.core.view.dialog.version.VersionInfo;
import com.calvevan.R;
import com.calvevan.module.app.App;
import com.calvevan.module.app.AppDB;
import com.calvevan.module.app.UserDB;
import com.calvevan.module.card.bean.CardBean;
import com.calvevan.module.free.FreeBean;
import com.calvevan.module.main.bean.BannerBean;
import com.calvevan.module.main.bean.IndexBean;
import com.calvevan.module.main.bean.SeckillBean;
import com.calvevan.module.main.bean.SignBean;
import com.calvevan.module.notice.NoticeInfo;
import com.calvevan.module.rate.GuanggaoBean;
import com.calvevan.module.rate.RateBean;
import com.calvevan.module.share.ShareInfo;
import com.calvevan.module.shop.DuihuanBean;
import com.calvevan.module.shop.JinmishopBean;
import com.calvevan.module.suan.DremBean;
import com.calvevan.module.suan.XingzuoBean;
import com.calvevan.module.team.bean.MemberDetailsBean;
import com.calvevan.module.withdraworder.WithdrawOrderBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Calls getContext() and getActivity() inherited through EManager, and satisfies ILogController
 * with printLog at the bottom of the class.
 */
public class RequestManager extends EManager implements ILogController {
    /**
     * Holds the simple class name, so it is never null or empty. The TAG checks in printLog
     * therefore return early only for null or empty log text.
     */
    private static final String TAG = RequestManager.class.getSimpleName();

    /**
     * Shared Gson instance that only requestUpdateLog uses. The other parsing callbacks create a
     * new Gson for every array element.
     */
    private Gson gson = new Gson();

    /**
     * Every request built later takes its context from getContext(), so this manager is tied to
     * the context passed here.
     */
    public RequestManager(Context ctx) {
        super(ctx);
    }

    /**
     * Boolean result callback used only by requestVersion. It receives true when the update dialog
     * was started and false in every other case.
     */
    public interface RequestManagerCallback {
        void onReceived(boolean hasUpdate);
    }

    /**
     * Untyped result callback, so callers must cast. Depending on the wrapper, the payload is a
     * List of beans, a String message, a NoticeInfo, a ShareInfo or null.
     */
    public interface YunRequestManagerCallback {
        void onReceived(Object object);
    }
    /**
     *   查询签到记录list
     */
    public void requestgetfindSignData(final YunRequestManagerCallback callback) {
        // The callback fires only when isSuccess() is true, so on failure the caller hears
        // nothing. A missing or empty "data" array still produces an empty list.
        getfindSignData(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("查询签到记录list：" +yunParser.getJson());
                if (yunParser.isSuccess()) {
                    List<SignBean> list=new ArrayList<>();
                    JSONArray data=yunParser.getJsonArray("data");
                    if(data!=null&&data.length()>0){
                        for (int i=0;i<data.length();i++){
                            // Each array element is turned back into JSON text and parsed into a
                            // SignBean, one element at a time, keeping the server's order.
                            SignBean bean= new Gson().fromJson(data.get(i).toString(),SignBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     * GET with the token as its only input. The server decides whose sign-in records to return.
     */
    private void getfindSignData(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        // The token is read from UserDB when the request is built, so a new login takes effect on
        // the next call without rebuilding this manager.
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/sign-in/findSign");
        request.callback(callback);
        request.get();
    }
    /**
     *   签到
     */
    public void signData(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/sign-in/sign");
        request.callback(callback);
        request.post();
    }
    /**
     *  通过商品id查询商品详情
     *
     */
    public void postqueryProductDetailByProductId(String productId,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/product/prodInfo" + "?prodId=" + productId);
        request.callback(callback);
        request.get();
    }
    /**
     *     免费领取商品详情
     */
    public void getItemInfo(String freeId,YunRequestCallback callback){
        // Logs the full request URL, including freeId, before the request is built.
        printLog("免费领商品详情"+Url.HOST + "/product/product/free/get/getItemInfo"+"?freeId="+freeId);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/product/free/get/getItemInfo"+"?freeId="+freeId);
        request.callback(callback);
        request.get();
    }
    /**
     *     通过秒杀商品ID查询商品详情
     */
    public void getProductDetail(String id,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/flash/promotion/getProductDetail" + "?id=" + id);
        request.callback(callback);
        request.get();
    }
    /**
     *     通过金米兑换商品ID查询商品详情
     */
    public void relationgetProductDetail(String id,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/gold/product/relation/getProductDetail" + "?id=" + id);
        request.callback(callback);
        request.get();
    }
    /**
     *    通过商品id查询商品详情
     */
    public void getpuProductDetail(String prodId,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/product/prodInfo" + "?prodId=" + prodId);
        request.callback(callback);
        request.get();
    }
    /**
     *     提现list
     */
    public void requestqueryWithdrawOrderData(final int page, final String paymentOrderStatus, final YunRequestManagerCallback callback) {
        queryWithdrawOrderData(page,paymentOrderStatus,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("查询提现订单list："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    List<WithdrawOrderBean> list=new ArrayList<>();
                    JSONArray jsonArray=yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            WithdrawOrderBean bean= new Gson().fromJson(jsonArray.get(i).toString(),WithdrawOrderBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);

                }
            }
        });
    }

    /**
     * Page size is fixed at 20. For page 2 and status "1", the map carries page="2", size="20" and
     * paymentOrderStatus="1", all as strings, and is sent as a JSON POST.
     */
    private void queryWithdrawOrderData(final int page, String paymentOrderStatus,YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        map.put("paymentOrderStatus", paymentOrderStatus);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/order/withdrawOrder/queryWithdrawOrder");
        request.callback(callback);
        request.postJson();
    }
    /**
     *     测试支付
     */
    public void payTestData(String type,String userId,YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("type", type);
        map.put("userId", userId);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/third-server/test-pay-log/payTest");
        request.callback(callback);
        request.postJson();
    }
    /**
     *     查询测试支付记录
     */
    public void findPayTestData(String type,String userId,YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("type", type);
        map.put("userId", userId);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/third-server/test-pay-log/findPayTest");
        request.callback(callback);
        request.postJson();
    }
    /**
     *    添加签到记录
     */
    public void addSignLog(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/sign-log/addSignLog");
        request.callback(callback);
        request.post();
    }
    /**
     *     查询签到记录
     */
    public void findSignLog(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/sign-log/findSignLog");
        request.callback(callback);
        request.get();
    }
    /**
     *     秒杀商品list
     */
    public void requestgetpromotionhomeData(final YunRequestManagerCallback callback) {
        getpromotionhomeData(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("秒杀商品："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    JSONArray jsonArray = yunParser.getJsonArray("productList");
                    List<SeckillBean> list=new ArrayList<>();
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            SeckillBean bean= new Gson().fromJson(jsonArray.get(i).toString(),SeckillBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     * GET with only the token. No paging parameters are sent.
     */
    private void getpromotionhomeData(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/flash/promotion/home");
        request.callback(callback);
        request.get();
    }
    /**
     *    查询自己的 汇率 等
     */
    public void getfindAccountRate(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/member/account/log/findAccountRate");
        request.callback(callback);
        request.get();
    }
    /**
     *    查询最新红包
     */
    public void hbrecordnew(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/hb-record/get/new");
        request.callback(callback);
        request.get();
    }
    /**
     *    抢红包
     */
    public void hbrecordgrab(String hbId, YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        Map<String ,String> map=new HashMap<>();
        map.put("hbId",hbId);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/hb-record/grab");
        request.addJsonParams(map);
        request.callback(callback);
        request.postJson();
    }
    /**
     *    免费领取list
     */
    public void requestgetmianfei(final int pageNum, final YunRequestManagerCallback callback) {
        getmianfei(pageNum,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("免费领取list："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    List<FreeBean> list=new ArrayList<>();
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            FreeBean bean= new Gson().fromJson(jsonArray.get(i).toString(),FreeBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     *     app分页获取商品信息
     */
    public void requestgetapp(final int pageNum, final YunRequestManagerCallback callback) {
        getapp(pageNum,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("App分页获取商品信息："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    List<JinmishopBean> list=new ArrayList<>();
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            JinmishopBean bean= new Gson().fromJson(jsonArray.get(i).toString(),JinmishopBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     *     兑换list
     */
    public void requestrelationlist(final int pageNo, final YunRequestManagerCallback callback) {
        relationlist(pageNo, new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("金米兑换商品信息："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    List<DuihuanBean> list=new ArrayList<>();
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            DuihuanBean bean= new Gson().fromJson(jsonArray.get(i).toString(),DuihuanBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     *     免费领取商品分页查询
     */
    public void getmianfei(int page,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/product/free/get/page" + "?page=" + page + "" + "&size=" + 10);
        request.callback(callback);
        request.get();
    }
    /**
     *     app 分页 获取商品信息
     */
    public void getapp(int page,YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/product/page/app" + "?page=" + page + "" + "&size=" + 10);
        request.callback(callback);

        request.get();
    }
    /**
     *    金米兑换商品 查询
     */
    public void relationlist(int pageNum, YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/product/gold/product/relation/list" + "?pageNum=" + pageNum + "&pageSize=" + 10);
        request.callback(callback);
        request.get();
    }
    /**
     *      变动明细list
     */
    public void requestfindTypeAndUserIdData(int pageNo,final String type, final String operationType, final String userId,final YunRequestManagerCallback callback) {
        findAccountLogListData(pageNo,type,operationType,userId,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("变动明细list："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    List<RateBean> list=new ArrayList<>();
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            RateBean bean= new Gson().fromJson(jsonArray.get(i).toString(),RateBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }

    /**
     * JSON body with pageNo, pageSize fixed at "20", operationType, type and userId. Each value is
     * put into the map exactly as the caller passed it.
     */
    private void findAccountLogListData(int pageNo, String type,String operationType, String userId, YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("operationType", operationType);
        map.put("type", type);
        map.put("userId", userId);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/member/account/log/findAccountLogList");
        request.callback(callback);
        request.postJson();
    }
    /**
     *      广告明细list
     */
    public void requestselectLogByMemberId(int page, final YunRequestManagerCallback callback) {
        selectLogByMemberId(page,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("广告明细list："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    List<GuanggaoBean> list=new ArrayList<>();
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            GuanggaoBean bean= new Gson().fromJson(jsonArray.get(i).toString(),GuanggaoBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }

    /**
     * Sends page and a fixed size of "20" as JSON. Nothing identifies the member in the body apart
     * from the token.
     */
    private void selectLogByMemberId(int page, YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("size", "20");
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/advertising-revenue-log/selectLogByMemberId");
        request.callback(callback);
        request.postJson();
    }
    /**
     *      按来源类型查询变动明细list
     */
    public void requestfindshareTypeAndUserIdData(int pageNo,final String type, final String sourceType, final String userId,final YunRequestManagerCallback callback) {
        findshareAccountLogListData(pageNo,type,sourceType,userId,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("变动明细list："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")) {
                    List<RateBean> list=new ArrayList<>();
                    JSONArray jsonArray = yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            RateBean bean= new Gson().fromJson(jsonArray.get(i).toString(),RateBean.class);
                            list.add(bean);
                        }
                    }
                    callback.onReceived(list);
                }
            }
        });
    }

    /**
     * Same body as findAccountLogListData except that the key "sourceType" replaces
     * "operationType". Page size is again 20.
     */
    private void findshareAccountLogListData(int pageNo, String type,String sourceType, String userId, YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", "20");
        map.put("sourceType", sourceType);
        map.put("type", type);
        map.put("userId", userId);
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/member/account/log/findAccountLogList");
        request.callback(callback);
        request.postJson();
    }
    /**
     *     银行卡list
     */
    public void requestCardData(final YunRequestManagerCallback callback) {
        getCardData(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("银行卡list："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    List<CardBean> list=new ArrayList<>();
                    JSONArray jsonArray=yunParser.getJsonArray("data");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            CardBean bean= new Gson().fromJson(jsonArray.get(i).toString(),CardBean.class);
                            list.add(bean);

                        }
                    }

                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     * POST with no parameters besides the token. The label given to setTag is also printed by
     * printLog just above.
     */
    private void getCardData(YunRequestCallback callback) {
        printLog("银行卡list...");
        YunRequest request=new YunRequest(getContext());
        request.setTag("银行卡list");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/bankInfo/query/userId");
        request.callback(callback);
        request.post();
    }
    /**
     *      银行卡默认替换
     */
    public void requestReplaceCardData(String cardNo,final YunRequestManagerCallback callback) {
        replaceCardData(cardNo,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("银行卡替换："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    callback.onReceived(yunParser.getMsg());
                }else{
                    callback.onReceived("操作失败");
                }
            }
        });
    }
    /**
     * Sends cardNo as a JSON field to the endpoint that changes the default card.
     */
    private void replaceCardData(String cardNo, YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("cardNo", cardNo);
        printLog("银行卡替换...");
        YunRequest request=new YunRequest(getContext());
        request.setTag("银行卡替换");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/bankInfo/def/updateBankIsDef");
        request.callback(callback);
        request.postJson();
    }
    /**
     *      删除银行卡
     */
    public void requestDelCardData(String cardNo,final YunRequestManagerCallback callback) {
        delCardData(cardNo,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("银行卡删除："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    callback.onReceived(yunParser.getMsg());
                }else{
                    callback.onReceived("操作失败");
                }
            }
        });
    }
    /**
     * Unlike the card update, cardNo is passed through setParams and sent with post() rather than
     * as a JSON body.
     */
    private void delCardData(String cardNo, YunRequestCallback callback) {
        HashMap<String,String> map=new HashMap<>();
        map.put("cardNo", cardNo);
        printLog("银行卡删除...");
        YunRequest request=new YunRequest(getContext());
        request.setTag("银行卡删除");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setParams(map);
        request.setUrl(Url.HOST + "/user/bankInfo/def/delBankInfo");
        request.callback(callback);
        request.post();
    }
    /**
     *     我的团队
     */
    public void postSelectTeam(YunRequestCallback yunRequestCallback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/member/user/team");
        request.callback(yunRequestCallback);
        request.post();
    }
    /**
     *     今日详情
     */
    public void postSelectTodayDetail(YunRequestCallback yunRequestCallback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/member/user/downloadAppUsersysForDDSHNEW");
        request.callback(yunRequestCallback);
        request.post();
    }
    /**
     *     会员明细list
     */
    public void requestSelectMemberList(final YunRequestManagerCallback yunRequestManagerCallback) {
        postSelectMemberListDetail(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("会员明细list："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    List<MemberDetailsBean> list =new ArrayList<>();
                    JSONArray jsonArray=yunParser.getJsonArray("data");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            MemberDetailsBean bean= new Gson().fromJson(jsonArray.get(i).toString(),MemberDetailsBean.class);
                            list.add(bean);
                        }
                    }
                    yunRequestManagerCallback.onReceived(list);
                }
            }
        });
    }
    /**
     *    星座查询
     */
    public void requestpostastroAllList(final YunRequestManagerCallback yunRequestManagerCallback) {
        postastroAll(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("星座查询："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    List<XingzuoBean> list=new ArrayList<>();
                    // The raw reply is re-parsed here because "data" holds an object whose
                    // "result" string is needed, not a list that getJsonArray could return.
                    JSONObject jsonObject=new JSONObject(yunParser.getJson());
                    String data=jsonObject.getString("data");
                    String result=new JSONObject(data).getString("result");
                    if(TextUtils.isEmpty(result)) return;
                    // The Java literal "\\\\" is two backslash characters, and every such pair is
                    // removed before parsing. fastjson's parseArray builds the XingzuoBean list in
                    // one call.
                    List<XingzuoBean> yunchangBeanList = JSON.parseArray(result.replace("\\\\", ""), XingzuoBean.class);
                    yunRequestManagerCallback.onReceived(yunchangBeanList);
                }
            }
        });
    }
    /**
     *     会员明细详情
     */
    public void postSelectMemberListDetail(YunRequestCallback yunRequestCallback) {
        Map<String,String> map=new HashMap<>();
        map.put("page","1");
        map.put("size","999");
        YunRequest request=new YunRequest(getContext());
        request.addJsonParams(map);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/member/user/teamDetail");
        request.callback(yunRequestCallback);
        request.postJson();
    }
    /**
     *     星座查询请求
     */
    public void postastroAll(YunRequestCallback yunRequestCallback) {
        Map<String,String> map=new HashMap<>();

        YunRequest request=new YunRequest(getContext());
        request.addJsonParams(map);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/third-server/jiSuApi/astroAll");
        request.callback(yunRequestCallback);
        request.postJson();
    }
    /**
     *     查询解梦列表
     */
    public void requestgetdreamData(String keyWord,int pageNum,final YunRequestManagerCallback yunRequestManagerCallback) {
        getdreamData(keyWord,pageNum,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("解梦列表："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    JSONArray jsonArray=yunParser.getJsonArray("data");
                    List<DremBean> list=new ArrayList<>();
                    if(jsonArray!=null&&jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            DremBean bean= new Gson().fromJson(jsonArray.get(i).toString(),DremBean.class);
                            list.add(bean);
                        }
                    }
                    yunRequestManagerCallback.onReceived(list);
                }
            }
        });
    }

    /**
     * JSON body with pageNum, pageSize fixed at "10", and keyWord. keyWord 'a' on page 1 sends
     * pageNum="1", pageSize="10", keyWord="a".
     */
    private void getdreamData(String keyWord,int pageNum, YunRequestCallback callback) {
        Map<String,String> map=new HashMap<>();
        map.put("pageNum",String.valueOf(pageNum));
        map.put("pageSize", "10");
        map.put("keyWord",keyWord);
        YunRequest request =new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/third-server/jiSuApi/dream");
        request.callback(callback);
        request.postJson();
    }
    /**
     *     查询用户等级
     */
    public void postGradeInfo(String status, YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/memberGrade/findUserGrade" + "?type=" + status);
        request.callback(callback);
        request.get();
    }
    /**
     *     查询新手指引
     */
    public void findOperationManualInfo(YunRequestCallback callback) {
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/operation-manual/findOperationManual");
        request.callback(callback);
        request.get();
    }

    /**
     * 查询油卡
     */
    public void returnOilCard(String phone, YunRequestCallback callback) {
        YunRequest request = new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/third-server/oilCard/returnOilCard" + "?phone=" + phone);
        request.callback(callback);
        request.get();
    }

    /**
     * 版本更新请求
     */
    public void postVersion(YunRequestCallback callback) {
        printLog("版本更新请求...");
        YunRequest request = new YunRequest(getContext());
        request.setTag("版本更新");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/appDownUrl/down");
        request.callback(callback);
        request.post();
    }

    /**
     * 按id获取轮播图
     */
    public void requestBannerById(String id, final YunRequestManagerCallback callback) {
        getBannerById(id, new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("获取轮播图回调22：" + yunParser.getJson());
                if (yunParser.isSuccess() && !yunParser.isEmptyJsonArray("data")) {
                    List<BannerBean> list = new ArrayList<>();
                    JSONArray jsonArray = yunParser.getJsonArray("data");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            BannerBean bean= new Gson().fromJson(jsonArray.get(i).toString(),BannerBean.class);
                            list.add(bean);

                        }
                    }
                    callback.onReceived(list);
                }

            }
        });
    }


    /**
     * Sends the banner id as a JSON field. The same tag string is also used by getIndexBanner.
     */
    private void getBannerById(String id, YunRequestCallback callback) {
        printLog("获取主页轮播图...");
        Map<String, String> datas = new HashMap<>();
        datas.put("id", id);
        YunRequest request = new YunRequest(getContext());
        request.setTag("获取主页轮播图");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/banner/selectInfo");
        request.addJsonParams(datas);
        request.callback(callback);
        request.postJson();
    }
    /**
     *    获取最新公告
     */
    public void requestNotice(final YunRequestManagerCallback yunRequestManagerCallback){
        postNotice(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("公告回调："+yunParser.getJson());
                if(yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")){
                    NoticeInfo data=new NoticeInfo();
                    data.setTitle(yunParser.getString("title"));
                    data.setContent(yunParser.getString("content"));
                    yunRequestManagerCallback.onReceived(data);
                }else{
                    yunRequestManagerCallback.onReceived(null);
                }
            }
        });
    }
    /**
     *    获取公告列表
     */
    public void requestNoticeList(int page,final YunRequestManagerCallback yunRequestManagerCallback){
        postNoticeList(page,new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("公告回调："+yunParser.getJson());
                if(yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")){
                    JSONArray jsonArray=yunParser.getJsonArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        List<NoticeInfo>list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            // Each element is cast to JSONObject. org.json's getString throws when
                            // "title", "content" or "createTime" is missing, which abandons the
                            // whole page.
                            JSONObject jo= (JSONObject) jsonArray.get(i);
                            NoticeInfo data=new NoticeInfo();
                            data.setTitle(jo.getString("title"));
                            data.setContent(jo.getString("content"));
                            data.setCreateTime(jo.getString("createTime"));
                            list.add(data);
                        }
                        yunRequestManagerCallback.onReceived(list);
                    }else{
                        yunRequestManagerCallback.onReceived(null);
                    }
                }else{
                    yunRequestManagerCallback.onReceived(null);
                }
            }
        });
    }
    /**
     * The JSON body is built by hand with both values quoted. Page 2 produces
     * {"page":"2","size":"10"}.
     */
    public void postNoticeList(int page,YunRequestCallback yunRequestCallback){
        printLog("公告请求...");
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setJsonParams("{\"page\":\""+page+"\",\"size\":\"10\"}");
        request.setUrl(Url.HOST + "/user/notice/list");
        request.callback(yunRequestCallback);
        request.postJson();
    }
    /**
     * GET for the latest notice, without parameters. requestNotice reads title and content from
     * its reply.
     */
    public void postNotice(YunRequestCallback yunRequestCallback){
        printLog("公告请求...");
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/notice/last/get");
        request.callback(yunRequestCallback);
        request.get();
    }
    /**
     *    收货地址列表
     */
    public void postaddrList(YunRequestCallback yunRequestCallback){
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/receiver/addrList");
        request.callback(yunRequestCallback);
        request.post();
    }
    /**
     *    查询优惠卷
     */
    public void queryCouponByMemberId(YunRequestCallback yunRequestCallback){
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/sms-coupon/queryCouponByMemberId");
        request.callback(yunRequestCallback);
        request.get();
    }
    /**
     *    地址详情信息
     */
    public void postaddrDetail(String receiverId,YunRequestCallback yunRequestCallback){
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/receiver/addrDetail"+"?receiverId="+receiverId);
        request.callback(yunRequestCallback);
        request.get();


    }
    /**
     *    地址添加或修改
     */
    public void postsaveOrUpdateAddr(String userId,String defaultAddr,String id,String receiverName,
                                     String receiverPhone,String receiverProvince,String receiverCity,String receiverArea,String receiverAddress,YunRequestCallback yunRequestCallback){
        // The nine address fields go into the JSON body under their own names, exactly as passed.
        // The request object is created before the map is filled, which is harmless because
        // nothing is sent until postJson().
        YunRequest request=new YunRequest(getContext());

        Map<String, String> map=new HashMap<>();
        map.put("userId",userId);
        map.put("defaultAddr",defaultAddr);
        map.put("id",id);
        map.put("receiverName",receiverName);
        map.put("receiverPhone",receiverPhone);
        map.put("receiverProvince",receiverProvince);
        map.put("receiverCity",receiverCity);
        map.put("receiverArea",receiverArea);
        map.put("receiverAddress",receiverAddress);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/receiver/saveOrUpdateAddr");
        request.callback(yunRequestCallback);
        request.postJson();


    }
    /**
     *    地址删除
     */
    public void postbatchDeleteAddr(String[] addrIds,YunRequestCallback yunRequestCallback){
        YunRequest request=new YunRequest(getContext());

        Map<String, Object> map=new HashMap<>();
        map.put("addrIds",addrIds);
        request.addToken(getUserDB().getUserInfo().getToken());
        request.addJsonParams(map);
        request.setUrl(Url.HOST + "/user/receiver/batchDeleteAddr");
        request.callback(yunRequestCallback);
        request.postJson();
    }
    /**
     *    版本更新
     */
    public void requestVersion(final RequestManagerCallback callback) {
        postVersion(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("版本更新回调："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonObject("data")){
                    // The version name is compared as a plain String, not by numeric parts. "1.10"
                    // and "1.1" count as different, and so do any two texts that are not exactly
                    // equal.
                    if(!PackageUtils.getVerName(getContext()).equals(yunParser.getString("versionAndroid"))&&!TextUtils.isEmpty(yunParser.getString("downloadAndroidUrl"))){

                        VersionInfo data=new VersionInfo();
                        // Saves the download URL under "downloadAndroidUrl" in SPUtils,
                        // initialised from getActivity() rather than getContext().
                        SPUtils.init(getActivity()).putString("downloadAndroidUrl",yunParser.getString("downloadAndroidUrl"));
                        data.setAppName(yunParser.getString("name"));
                        data.setUpdateUrl(yunParser.getString("downloadAndroidUrl"));
                        data.setUpdateVersion(yunParser.getString("versionAndroid"));
                        data.setCurrentVersion(PackageUtils.getVerName(getContext()));
                        data.setDirRoot(App.DIR_ROOT);
                        // The provider authority comes from the app's R.string.authority_provider
                        // resource and is handed to VersionDialog with the target directory
                        // App.DIR_ROOT.
                        data.setAuthority(getContext().getResources().getString(R.string.authority_provider));
                        VersionDialog versionDialog=new VersionDialog(getContext());
                        versionDialog
                                .setVersionInfo(data)
                                .start(new VersionDialog.VersionDialogListener() {
                                    @Override
                                    public void onDownload(VersionDialog versionDialog) {
                                        // When the dialog reports onDownload, the APK is installed
                                        // through the same VersionDialog instance.
                                        versionDialog.installApk();
                                    }
                                });
                        callback.onReceived(true);
                        // Returning here keeps the false callback below from also firing after
                        // true was reported.
                        return;
                    }
                }
                callback.onReceived(false);
            }
        });
    }
    /**
     *     token校验/获取用户信息
     */
    public void postSelectInfo(YunRequestCallback yunRequestCallback) {
        printLog("token校验...");
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/member/appDetailById");
        request.callback(yunRequestCallback);
        request.get();
    }
    /**
     * Generic Gson conversion for whatever Type the caller supplies, such as a parameterized list
     * type. The result is cast unchecked to T, so a mismatch only shows up where the caller uses
     * it.
     */
    public <T> T fromToJson (String json, Type type){
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }
    /**
     * Calls back only on failure with code "999999", passing the server message. Success and every
     * other failure code produce no callback. It logs through Log.d with its own tag instead of
     * printLog.
     */
    public void postSelectInfo(YunRequestManagerCallback callback) {
        this.postSelectInfo(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                Log.d("selectInfo", yunParser.isSuccess() + "  " + yunParser.getCode() + "   " + yunParser.getMsg());
                if (!yunParser.isSuccess()) {
                    if ("999999".equals(yunParser.getCode())) {
                        callback.onReceived(yunParser.getMsg());
                    }
                }
            }
        });
    }
    /**
     *    分享地址请求
     */
    public void getShareUrl(YunRequestCallback yunRequestCallback){
        printLog("分享地址请求...");
        YunRequest request=new YunRequest(getContext());
        request.setUrl(Url.HOST + "/market/share/getShareUrl");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.callback(yunRequestCallback);
        request.get();
    }
    /**
     *     提交订单
     */
    public void submit(YunRequestCallback yunRequestCallback){
        printLog("提交订单，返回支付流水号...");
        YunRequest request=new YunRequest(getContext());
        request.setUrl(Url.HOST + "/order/order/submit");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.callback(yunRequestCallback);
        request.post();
    }
    /**
     *    分享图请求
     */
    private void postSharePic(YunRequestCallback yunRequestCallback) {
        printLog("分享图请求...");
        YunRequest request=new YunRequest(getContext());
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/market/shareImg/all");
        request.callback(yunRequestCallback);
        request.get();
    }
    /**
     * Runs two requests in sequence and fills one ShareInfo captured by both callbacks. The
     * picture request starts even when the URL request fails, so the delivered ShareInfo may lack
     * a URL. Only the second reply decides the callback: the ShareInfo on success with images,
     * otherwise null.
     */
    public void requestShareInfo(final YunRequestManagerCallback callback) {
        final ShareInfo data=new ShareInfo();
        getShareUrl(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("分享地址回调："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    data.setShareUrl(yunParser.getString("data"));
                }
                postSharePic(new YunRequestCallback() {
                    @Override
                    public void onResult(YunParser yunParser) throws Exception {
                        printLog("分享图回调："+yunParser.getJson());
                        if (yunParser.isSuccess()&&!yunParser.isEmptyJsonArray("data")) {
                            // The no-argument getJsonArray() supplies the image list.
                            // setJsonObject then repoints the parser at each element so that
                            // getString("imgPath") reads from that element. This replaces the
                            // parser's current object for any later reads.
                            JSONArray json=yunParser.getJsonArray();
                            for (int i=0;i<json.length();i++) {
                                yunParser.setJsonObject(json.getJSONObject(i));
                                data.getShareImage().add(yunParser.getString("imgPath"));
                            }
                            callback.onReceived(data);
                        }else{
                            callback.onReceived(null);
                        }
                    }
                });
            }
        });
    }
    /**
     *    首页获取轮播图
     */
    public void requestIndexBanner(String type, final YunRequestManagerCallback callback) {
        getIndexBanner(type, new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("获取主页轮播图回调："+yunParser.getJson());
                if (yunParser.isSuccess()&&!yunParser.isEmptyJsonArray("data")) {
                    List<String> list=new ArrayList<>();
                    JSONArray banners= yunParser.getJsonArray("data");
                    for (int i=0;i<banners.length();i++) {
                        JSONObject banner= (JSONObject) banners.get(i);
                        list.add((String) banner.get("photoUrl"));
                    }
                    callback.onReceived(list);
                }
            }
        });
    }
    /**
     * Sends type and a fixed publishStatus of "1" as JSON fields.
     */
    private void getIndexBanner(String type,YunRequestCallback callback) {
        printLog("获取主页轮播图...");
        Map<String, String> datas=new HashMap<>();
        datas.put("type",type);
        datas.put("publishStatus","1");
        YunRequest request=new YunRequest(getContext());
        request.setTag("获取主页轮播图");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/home/banner/selectListByType");
        request.addJsonParams(datas);
        request.callback(callback);
        request.postJson();
    }
    /**
     *    获取更新日志
     */
    public void requestUpdateLog(final YunRequestManagerCallback callback) {
        getUpdateLog(new YunRequestCallback() {
            @Override
            public void onResult(YunParser yunParser) throws Exception {
                printLog("获取更新日志回调："+yunParser.getJson());
                if (yunParser.isSuccess()) {
                    JSONArray jsonArray=yunParser.getJsonObject("data").getJSONArray("records");
                    if(jsonArray!=null&&jsonArray.length()>0){
                        List<IndexBean.UpdateBean> list=new ArrayList<>();
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jo= (JSONObject) jsonArray.get(i);
                            IndexBean.UpdateBean data=gson.fromJson(jo.toString(),IndexBean.UpdateBean.class);
                            list.add(data);
                        }
                        callback.onReceived(list);
                    }
                }

            }
        });
    }

    /**
     *    获取更新日志
     */
    private void getUpdateLog(YunRequestCallback callback) {
        printLog("获取更新日志...");
        Map<String, String> datas=new HashMap<>();
        datas.put("page","1");
        datas.put("size","3");
        datas.put("appName","欢乐购");
        YunRequest request=new YunRequest(getContext());

        request.setTag("获取更新日志");
        request.addToken(getUserDB().getUserInfo().getToken());
        request.setUrl(Url.HOST + "/user/app/update/record/list");
        request.addJsonParams(datas);
        request.callback(callback);
        request.postJson();
    }

    /**
     * Every request reads its token through this singleton accessor, looked up with the current
     * context.
     */
    private UserDB getUserDB() {
        return UserDB.getInstance(getContext());
    }
    private AppDB getAppDB() {
        return AppDB.getInstance(getContext());
    }
    /**
     * Splits long text into 3072-character chunks, each logged separately under TAG. When no
     * chunk's text recurs later in the message, a 7000-character message prints as 3072, 3072 and
     * 856 characters. Each logged chunk is removed from the working string with replace.
     */
    @Override
    public void printLog(String log) {
        // Null or empty text is dropped silently, so nothing is logged for it.
        if (TAG == null || TAG.length() == 0 || log == null || log.length() == 0)
            return;
        // Logcat truncates long lines, so print in segments
        int segmentSize = 3 * 1024;
        long length = log.length();
        if (length <= segmentSize) {
            Log.d(TAG, log);
        } else {
            // The loop stops once the remaining text fits in one chunk, and that last part is
            // logged after the loop.
            while (log.length() > segmentSize) {
                String logContent = log.substring(0, segmentSize);
                log = log.replace(logContent, "");
                Log.d(TAG, logContent);
            }
            Log.d(TAG, log);
        }
    }
}
