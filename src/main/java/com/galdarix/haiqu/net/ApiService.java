/*
 * Declares the Retrofit contract for the app's backend: each method becomes one HTTP request, and
 * the converted reply is emitted by an RxJava Observable once subscribed. Most calls POST to a
 * relative path carrying a fixed action, with their arguments appended as URL query keys; a List
 * argument, as in uploadFaulr, repeats its key per element, and getfastpay's subject is sent with
 * encoded=true, so Retrofit does not encode it and it must arrive already encoded. getHomeBanners
 * is a GET, uploadHeadIcon sends a multipart part, and getEquCmd and dealEquCmd post @Body objects
 * to absolute URLs that override the Retrofit base URL.
 */
package com.galdarix.haiqu.net;

import com.google.gson.JsonObject;
import com.galdarix.haiqu.bean.UploadResponse;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.ui.alumni.bean.AlumniBean;
import com.galdarix.haiqu.ui.alumni.bean.AlumniPingLunBean;
import com.galdarix.haiqu.ui.alumni.bean.BlogContentResp;
import com.galdarix.haiqu.ui.alumni.bean.FriendsBean;
import com.galdarix.haiqu.ui.alumni.bean.ReplyBean;
import com.galdarix.haiqu.ui.alumni.bean.SearchFriendBean;
import com.galdarix.haiqu.ui.alumni.bean.SearchStateBean;
import com.galdarix.haiqu.ui.alumni.bean.TopicBean;
import com.galdarix.haiqu.ui.home.bean.AutoCheckResponse;
import com.galdarix.haiqu.ui.home.bean.Bannerbean;
import com.galdarix.haiqu.ui.home.bean.BathOrderResponse;
import com.galdarix.haiqu.ui.home.bean.CheckSignaInfobean;
import com.galdarix.haiqu.ui.home.bean.Coupons;
import com.galdarix.haiqu.ui.home.bean.EquInfo;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.ui.home.bean.LoginEquipmentbean;
import com.galdarix.haiqu.ui.home.bean.ShowerTicketbean;
import com.galdarix.haiqu.ui.home.bean.SignaInfobean;
import com.galdarix.haiqu.ui.home.bean.UpDateApp;
import com.galdarix.haiqu.ui.home.bean.waterblue.DealEquReq;
import com.galdarix.haiqu.ui.home.bean.waterblue.GetEquReq;
import com.galdarix.haiqu.ui.my.bean.AnswerBean;
import com.galdarix.haiqu.ui.my.bean.BillBean1;
import com.galdarix.haiqu.ui.my.bean.EquipmentTypeBean;
import com.galdarix.haiqu.ui.my.bean.FaultBean;
import com.galdarix.haiqu.ui.my.bean.InvitationBean;
import com.galdarix.haiqu.ui.my.bean.JifenBean;
import com.galdarix.haiqu.ui.my.bean.LoginCheckBean;
import com.galdarix.haiqu.ui.my.bean.RefundBean;
import com.galdarix.haiqu.ui.my.bean.RegisterBean1;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean;
import com.galdarix.haiqu.ui.my.bean.Roompickerbean1;
import com.galdarix.haiqu.ui.my.bean.UserBean1;
import com.galdarix.haiqu.ui.wallet.bean.Ddbhbean;
import com.galdarix.haiqu.ui.wallet.bean.Fastpaybean;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.ui.wallet.bean.Jinebean;
import com.galdarix.haiqu.ui.wallet.bean.Topup;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * 配置网络api接口
 */

public interface ApiService {

    //—————图片上传————————
    @Multipart
    @POST("sctx.do?action=getUpload")
    Observable<UploadResponse> uploadHeadIcon(@Part MultipartBody.Part file);

    //—————修改个人资料————

    /**
     * 此接口用于修改个人基本资料
     */
    @POST("userInfo.do?action=updateBaseUserInfo")
    Observable<BaseResponse> modifyUserInfo(@Query("openId") String openId,
                                            @Query("imei") String imei,
                                            @Query("uName") String uName,
                                            @Query("nickName") String nickName,
                                            @Query("uSex") String uSex,
                                            @Query("stuNo") String stuNo,
                                            @Query("headPic") String headPic,
                                            @Query("idCardNo") String idCardNo,
                                            @Query("buildingId") String buildingId,
                                            @Query("floorId") String floorId,
                                            @Query("roomId") String roomId,
                                            @Query("myAddress") String myAddress,
                                            @Query("feelling") String feelling,
                                            @Query("backGround") String backGround);

    /**
     * 获取个人资料
     */
    @POST("userInfo.do?action=findUserInfo")
    Observable<UserInfobean> getUserInfo(@Query("openId") String openId,
                                         @Query("imei") String imei);

    /**
     * 登入
     */
    @POST("userInfo.do?action=login&loginType=password")
    Observable<UserBean1> loginOne(@Query("msisdn") String account,
                                   @Query("password") String password,
                                   @Query("imei") String imei,
                                   @Query("sbName") String sbName);

    @POST("userInfo.do?action=login&loginType=yzm")
    Observable<UserBean1> loginTwo(@Query("msisdn") String account,
                                   @Query("password") String password,
                                   @Query("vCode") String vCode,
                                   @Query("imei") String imei,
                                   @Query("sbName") String sbName);

    /**
     * 登入退出
     */
    @POST("userInfo.do?action=quitLogin")
    Observable<BaseResponse> loginExit(@Query("openId") String openId,
                                       @Query("msisdn") String msisdn,
                                       @Query("imei") String imei);

    /**
     * 获取设备区域
     */
    @POST("dict.do?action=sbArea")
    Observable<Roompickerbean1> getFault(@Query("unv") String unv);

    /**
     * Takes the same unv key as getFault and decodes into the same Roompickerbean1 type, but posts
     * to the unvArea action of dict.do instead of sbArea. The name is overloaded with the
     * two-argument version below, which hits a different endpoint and returns a different bean
     * type. Java chooses between them by argument count at compile time, so adding or dropping an
     * argument at a call site changes both the endpoint called and the result type. Retrofit reads
     * each overload's annotations separately, which is what lets both live in one interface.
     */
    @POST("dict.do?action=unvArea")
    Observable<Roompickerbean1> getRoomPicker(@Query("unv") String unv);

    /**
     * Selects by a type value and an object id. The Java parameter obhObjId is sent under the key
     * OBJ_ID because Retrofit takes the query key from the annotation string, not from the
     * parameter name. Renaming the parameter therefore changes nothing in the request, while
     * editing the annotation changes what the server receives. Unlike the one-argument overload,
     * this one posts to selectSslAndFjh.do and yields Roompickerbean. With type "x" and id "7",
     * the request becomes selectSslAndFjh.do?action=selectSslAndFjh&type=x&OBJ_ID=7.
     */
    @POST("selectSslAndFjh.do?action=selectSslAndFjh")
    Observable<Roompickerbean> getRoomPicker(@Query("type") String type,
                                             @Query("OBJ_ID") String obhObjId);

    /**
     * 登入设备是否完善资料
     */
    @POST("userInfo.do?action=checkApp")
    Observable<LoginCheckBean> loginCheck(@Query("msisdn") String msisdn,
                                          @Query("imei") String imei);

    /**
     * 更新APP
     */
    @POST("app.do?action=queryUpdateInfo&type=1")
    Observable<UpDateApp> upDateApp();

    /**
     * 邮箱验证码
     */
    @POST("boundEmail.do?action=sendEmailCode")
    Observable<BaseResponse> sendEmailMesCode(@Query("email") String email);

    /**
     * 修改密码
     */
    @POST("updateUserPassword.do?action=updateUserPassword")
    Observable<ExchangeSignbean> getChangPwd(@Query("mobile") String mobile,
                                             @Query("oldPsw") String oldPsw,
                                             @Query("newPsw") String newPsw);

    /**
     * 邮箱绑定
     */
    @POST("boundEmail.do?action=boundEmail")
    Observable<BaseResponse> bindingEmail(@Query("mobile") String mobile,
                                          @Query("email") String email,
                                          @Query("vCode") String vCode);

    /**
     * 获取设备类型
     */
    @POST("sbgl.do?action=getSbType")
    Observable<EquipmentTypeBean> getEquipmentType(@Query("openId") String openId,
                                                   @Query("imei") String imei);

    /**
     * 保存蓝牙设备信息
     */
    @POST("sbgl.do?action=addSbXx")
    Observable<BaseResponse> saveBleName(@Query("openId") String openId,
                                         @Query("imei") String imei,
                                         @Query("bathMac") String bathMac,
                                         @Query("unvObjid") String unvObjid,
                                         @Query("sslObjid") String sslObjid,
                                         @Query("lcObjid") String lcObjid,
                                         @Query("fjhObjid") String fjhObjid,
                                         @Query("sbbh") String sbbh,
                                         @Query("sbmc") String sbmc);

    /**
     * 获取登入设备列表
     */
    @POST("yhsb.do?action=getYhsb&curPageNum=1&rowOfPage=10")
    Observable<LoginEquipmentbean> getLoginEquipment(@Query("openId") String openId,
                                                     @Query("imei") String imei);

    /**
     * 删除登入设备
     */
    @POST("yhsbsj.do?action=delYhsb")
    Observable<BaseResponse> delEquipment(@Query("openId") String openId,
                                          @Query("imei") String imei,
                                          @Query("delImei") String delImei);

    /**
     * 退款
     */
    @POST("tuiKuan.do?action=shenQing")
    Observable<RefundBean> refund(@Query("openId") String openId,
                                  @Query("imei") String imei,
                                  @Query("tkJe") String tkJe);

    /**
     * 注册
     */
    @POST("userInfo.do?action=msisdnRegister")
    Observable<RegisterBean1> register(@Query("unvObjid") String unvObjid,
                                       @Query("stuNum") String stuNum,
                                       @Query("msisdn") String msisdn,
                                       @Query("password") String password,
                                       @Query("vCode") String vCode);

    /**
     * 注册发送手机验证码
     */
    @POST("userInfo.do?action=getVCode&vCodeType=registration")
    Observable<BaseResponse> sendRegisMesCode(@Query("msisdn") String msisdn);

    /**
     * 找回密码发送验证码
     */
    @POST("userInfo.do?action=getVCode&vCodeType=getback")
    Observable<BaseResponse> sendGetBackMesCode(@Query("msisdn") Long msisdn);

    /**
     * 登录验证：发送验证码
     */
    @POST("userInfo.do?action=getVCode&vCodeType=login")
    Observable<BaseResponse> sendLoginMesCode(@Query("msisdn") String msisdn);

    /**
     * 完善资料
     */
    @POST("userInfo.do?action=complete")
    Observable<BaseResponse> getPerfect(@Query("openId") String openId,
                                        @Query("imei") String imei,
                                        @Query("unvObjid") String unvObjid,
                                        @Query("stuNum") String stuNum);

    /**
     * 获取充值金额
     */
    @POST("pzje.do?action=getPzje&status=0")
    Observable<Jinebean> getJine();

    /**
     * 获取在线充值
     */
    @POST("payOrder.do?action=queryOrderBankSign")
    Observable<Topup> getTopup(@Query("openId") String openId,
                               @Query("imei") String imei,
                               @Query("ip") String ip,
                               @Query("ddbh") String ddbh,
                               @Query("zfqd") String zfqd);

    /**
     * 获取订单编号
     */
    @POST("payOrder.do?action=createPayCode")
    Observable<Ddbhbean> getddbh(@Query("openId") String openId,
                                 @Query("imei") String imei,
                                 @Query("zfqd") String zfqd,
                                 @Query("sxje") String sxje);

    /**
     * 邀请码提交
     */
    @POST("inviteCode.do?action=addHdYqjl")
    Observable<BaseResponse> invitation(@Query("openId") String openId,
                                        @Query("imei") String imei,
                                        @Query("hdId") String hdId,
                                        @Query("inviteCode") String inviteCode);


    //—————发送短信验证码

    /**
     * 此接口用于给用户发送短信验证码
     */
    @POST("userInfo.do?action=sendSMSVerificationCode")
    Observable<AnswerBean> getAnswer();


//————————————————————发送绑定手机号验证码———————————————
    /**
     * 此接口用于给用户发送绑定手机的短信验证码
     */
    @POST("userInfo.do?action=sendSMSVerificationCode&scenario=binding")
    Observable<BaseResponse> bindingPhoneMesCode(@Query("phone_number") String phoneNumber,
                                                 @Query("captcha_token") String captchaToken,
                                                 @Query("captcha_answer") String captchaAnswer);

    /**
     * 此接口用于给用户绑定手机号码
     */
    @POST("userInfo.do?action=bindingPhone")
    Observable<BaseResponse> bindingPhone(@Query("openId") String openId,
                                          @Query("imei") String imei,
                                          @Query("mobile") String mobile,
                                          @Query("sms_code") String smsCode);

    //—————发送解绑手机号验证码

    /**
     * 此接口用于给用户发送解绑手机的短信验证码
     */
    @POST("userInfo.do?action=sendSMSVerificationCode&scenario=unbinding")
    Observable<BaseResponse> unbindingPhoneMesCode(@Query("phone_number") String phoneNumber,
                                                   @Query("captcha_token") String captchaToken,
                                                   @Query("captcha_answer") String captchaAnswer);

    /**
     * 用户协议
     */
    @POST("userInfo.do?action=alertUserAgreement")
    Observable<BaseResponse> userAgreement(@Query("openId") String openId,
                                           @Query("imei") String imei);

    /**
     * 此接口用于提交解绑手机号
     */
    @POST("userInfo.do?action=unbindingMobile")
    Observable<BaseResponse> unbindingPhone(@Query("openId") String openId,
                                            @Query("imei") String imei,
                                            @Query("mobile") String mobile,
                                            @Query("sms_code") String smsCode);

    //————————找回密码————————————————

    /**
     * 此接口用于提交找回密码
     */
    @POST("updateUserPassword.do?action=getbackPassword")
    Observable<BaseResponse> sendGetBackPass(@Query("sms_answer") String captchaAnswer,
                                             @Query("new_password") String newPass,
                                             @Query("client_ip") String clientIp,
                                             @Query("user_agent") String userAgent,
                                             @Query("mobile") String account);

    //—————我的账单资料

    /**
     * 此接口用于获取个人账单
     */
    @POST("userMonthBill.do?action=queryUserMonthBill")
    Observable<BillBean1> getBillData(@Query("openId") String openId,
                                      @Query("imei") String imei,
                                      @Query("queryMonth") String queryMonth,
                                      @Query("type") String type);

    //—————快捷支付生成交易
    @POST("fastpay.do?action=fastpay&quantity=1&payer_platform_type=1&terminal_info=01&payer_identity=anonymous&cashier_type=HJ&payer_ip=203.0.113.10&payee_identity=YOUR_PAYEE_ID&biz_product_code=20601")
    Observable<Fastpaybean> getfastpay(@Query(value = "subject", encoded = true) String ddmc,
                                       @Query("total_amount") String sxje,
                                       @Query("out_trade_no") String qdbh,
                                       @Query("price") String sjbh,
                                       @Query("request_no") String ddbh);

    //—— 检查是否已签到
    @POST("sign.do?action=isSignIn")
    Observable<CheckSignaInfobean> checkSignaInfo(@Query("openId") String openId,
                                                  @Query("imei") String imei);

    //—— 点击签到按钮
    @POST("sign.do?action=signIn")
    Observable<SignaInfobean> getSignaInfo(@Query("openId") String openId,
                                           @Query("imei") String imei);

    //—————查询我的优惠券
    @POST("xiZaoQuan.do?action=query")
    Observable<Coupons> getAvailableData(@Query("openId") String openId,
                                         @Query("imei") String imei,
                                         @Query("isUsed") String isUsed,
                                         @Query("isExpried") String isExpried);

    //—————查询我已使用的优惠券
    @POST("xiZaoQuan.do?action=query")
    Observable<Coupons> getHaveusedData(@Query("openId") String openId,
                                        @Query("imei") String imei,
                                        @Query("isUsed") String isUsed);

    //—————查询我已过期的优惠券
    @POST("xiZaoQuan.do?action=query")
    Observable<Coupons> getExpiredData(@Query("openId") String openId,
                                       @Query("imei") String imei,
                                       @Query("isExpried") String isExpried);

    //————领取洗澡券
    @POST("xiZaoQuan.do?action=lingQu")
    Observable<ExchangeSignbean> exchangeSign(@Query("openId") String openId,
                                              @Query("imei") String imei,
                                              @Query("xiZaoQuanId") String xiZaoQuanId);

    //—————查询积分细节
    @POST("myIntegralRecord.do?action=queryMyIntegralRecord")
    Observable<JifenBean> getJifenData(@Query("openId") String openId,
                                       @Query("imei") String imei);

    //————查查故障分类
    @POST("cxgzfl.do?action=getGzfl")
    Observable<FaultBean> getFaultLb();

    //——————提交故障
    @POST("bxjl.do?action=creatBxjl")
    Observable<BaseResponse> uploadFaulr(@Query("openId") String openId,
                                         @Query("imei") String imei,
                                         @Query("fjhObjid") String fjhObjid,
                                         @Query("guzhangIds") List<String> guzhangIds,
                                         @Query("bzsm") String bzsm);

    //—查询优惠劵的二维码
    @POST("xzjcx.do?action=getxzj")
    Observable<ShowerTicketbean> getShowerTicket();

    //—查询广告
    @GET("advertisement.do?action=showAdvertisement")
    Observable<Bannerbean> getHomeBanners(@Query("gglb") String gglb);

    //——————淋浴信息查询
    @POST("addBathRecord.do?action=getOrder")
    Observable<BathOrderResponse> getBathOrder(@Query("openId") String openId,
                                               @Query("imei") String imei,
                                               @Query("type") String type,
                                               @Query("xzqObjid") String xzqObjid,
                                               @Query("bathMac") String bathMac);

    //——————淋浴结算success
    @POST("addBathRecord.do?action=save2")
    Observable<BaseResponse> saveBathRecord2(@Query("openId") String openId,
                                             @Query("imei") String imei,
                                             @Query("bathMac") String bathMac,
                                             @Query("stuNo") String stuNo, //  用户学号
                                             @Query("orderType") String orderType,
                                             @Query("version") String version,
                                             @Query("balance") String balance,            //        剩余金额
                                             @Query("expend") String expend);          //消费金额

    //——————淋浴结算中返回错误的提醒
    @POST("addBathRecord.do?action=save")
    Observable<BaseResponse> saveBathRecord(@Query("stuNo") String stuNo,
                                            @Query("openId") String openId,
                                            @Query("imei") String imei,
                                            @Query("bathMac") String bathMac,
                                            @Query("money") String money);

    //——————我的轨迹
    @POST("micBlogInfo.do?action=getMicBlogInfoList")
    Observable<AlumniBean> getWbContent(@Query("openId") String openId,
                                        @Query("imei") String imei,
                                        @Query("curPageNum") int curPageNum);

    //——————分页获取分享内容
    @POST("micBlogInfo.do?action=getMicBlogInfoList")
    Observable<BlogContentResp> getBlogContent(@Query("openId") String openId,
                                               @Query("imei") String imei,
                                               @Query("curPageNum") Integer curPageNum,
                                               @Query("rowOfPage") Integer rowOfPage);

    //——————发布评论
    @POST("comment.do?action=addComment")
    Observable<BaseResponse> pingLun(@Query("openId") String openId,
                                     @Query("imei") String imei,
                                     @Query("content") String content,
                                     @Query("blogId") String BlogId,
                                     @Query("picUrl") String picUrl,
                                     @Query("forward") String forward);

            //——————查询评论
    @POST("comment.do?action=getComment")
    Observable<AlumniPingLunBean> queryPingLun(@Query("openId") String openId,
                                               @Query("imei") String imei,
                                               @Query("blogId") String BlogId,
                                               @Query("curPageNum") int curPageNum);
    //——————发布回复评论(无图)
    @POST("comment.do?action=replyComment")
    Observable<BaseResponse> replyPinglun(@Query("openId") String openId,
                                          @Query("imei") String imei,
                                          @Query("replyContent") String replyContent,
                                          @Query("commentId") String commentId);

    //——————发布回复评论(有图)
    @POST("comment.do?action=replyComment")
    Observable<BaseResponse> replyPinglun(@Query("openId") String openId,
                                          @Query("imei") String imei,
                                          @Query("picUrl") String picUrl,
                                          @Query("replyContent") String replyContent,
                                          @Query("commentId") String commentId);


    //——————查询回复评论
    @POST("comment.do?action=getReply")
    Observable<ReplyBean> getReply(@Query("openId") String openId,
                                   @Query("imei") String imei,
                                   @Query("targetId") String targetId,
                                   @Query("rowOfPage") int rowOfPage,
                                   @Query("curPageNum") int curPageNum);

    //——————星标、置顶、取消星标、置顶、举报
    @POST("micBlogOp.do?action=addMicBlogOp")
    Observable<BaseResponse> function(@Query("openId") String openId,
                                      @Query("imei") String imei,
                                      @Query("blogId") String blogId,
                                      @Query("busiType") String busiType,
                                      @Query("opType") String opType,
                                      @Query("reportId") String reportId);

    //——————取消星标、置顶
    @POST("micBlogOp.do?action=delMicBlogOp")
    Observable<BaseResponse> delFunction(@Query("openId") String openId,
                                         @Query("imei") String imei,
                                         @Query("blogId") String blogId,
                                         @Query("busiType") String busiType,
                                         @Query("opType") String opType);


    //————————扫码查询设备是否存在
    @POST("querySbinfoByMac.do?action=querySbinfoByMac")
    Observable<EquInfo> queryEquInfo(@Query("mac") String mac);

    /**
     * Overloads the one-argument lookup above with the same path and action, adding openId and
     * imei keys ahead of mac. The two requests differ only in whether those user keys are present.
     * Because Retrofit omits null query values, queryEquInfo(null, null, "AB") and
     * queryEquInfo("AB") both produce querySbinfoByMac.do?action=querySbinfoByMac&mac=AB. Both
     * decode into EquInfo, so callers can switch between the overloads without changing how they
     * handle the result.
     */
    @POST("querySbinfoByMac.do?action=querySbinfoByMac")
    Observable<EquInfo> queryEquInfo(@Query("openId") String openId,
                                     @Query("imei") String imei,
                                     @Query("mac") String mac);

    //——————删除分享
    @POST("micBlogInfo.do?action=deleteMicBlogInfoById")
    Observable<BaseResponse> delAlumni(@Query("openId") String openId,
                                       @Query("imei") String imei,
                                       @Query("blogId") String blogId);

    //——————关注好友列表
    @POST("friend.do?action=selGuanZhuList")
    Observable<FriendsBean> friendsList(@Query("openId") String openId,
                                        @Query("imei") String imei,
                                        @Query("type") String type,
                                        @Query("userId") String userId,
                                        @Query("term") String term);

    //——————搜索好友
    @POST("friend.do?action=selUserMessageByUserNike")
    Observable<SearchFriendBean> searchFriend(@Query("openId") String openId,
                                              @Query("imei") String imei,
                                              @Query("userNike") String userNike,
                                              @Query("curPageNum") int curPageNum);

    //——————关注、取消关注
    @POST("friend.do?action=AddOrDelMicBlogFriend")
    Observable<BaseResponse> focusFriend(@Query("openId") String openId,
                                         @Query("imei") String imei,
                                         @Query("type") String type,
                                         @Query("fansId") String fansId);

    //——————搜索状态列表
    @POST("micBlogInfo.do?action=getMicBlogInfoListByOwner")
    Observable<SearchStateBean> searchState(@Query("openId") String openId,
                                            @Query("imei") String imei,
                                            @Query("content") String content,
                                            @Query("curPageNum") int curPageNum);

    //——————话题列表
    @POST("micBlogTopicInfo.do?action=getMicBlogTopicInfoList")
    Observable<TopicBean> topicList(@Query("openId") String openId,
                                    @Query("imei") String imei,
                                    @Query("topicTitle") String topicTitle,
                                    @Query("curPageNum") int curPageNum);



    //——————————————故障相关
    //————————自动检查是否有故障
    @POST("autoCheckSbgz.do?action=getAutoCheckSbgz")
    Observable<AutoCheckResponse> autoCheck(@Query("sb_mac") String sb_mac,
                                            @Query("bj_dm") String bj_dm,
                                            @Query("bj_nr") String bj_nr,
                                            @Query("bj_sj") String bj_sj);




    //————————活动
    @POST("hdcx.do?action=getHuodong")
    Observable<InvitationBean> HDinvitation(@Query("unvObjid") String unvObjid);

    //————————————促销活动
    @POST("cuXiao.do?action=cuXiao")
    Observable<HDbean> getHD(@Query("openId") String openId,
                             @Query("imei") String imei);

    /**
     * 获取设备指令
     */
    @POST("http://equ-service.example/HEService.asmx/GetEquCmd")
    Observable<JsonObject> getEquCmd(@Body GetEquReq equ);

    /**
     * 处理设备指令
     */
@POST("http://equ-service.example/HEService.asmx/DealEquCmd")
Observable<JsonObject> dealEquCmd(@Body DealEquReq dealEquReq);


}
