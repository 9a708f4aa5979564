/*
 * Sends the addMicBlog, seekVote and seekActivity requests through the message API service. Each
 * method first pulls @-mentions and the CommonUtils.findHt result out of the text and encodes
 * free-text fields with CommonUtils.encode. It then subscribes the caller's observer to the
 * request, composed with RxSchedulers.applySchedulers and the view's bindToLife.
 */
package com.galdarix.haiqu.model;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.BaseResponse;
import com.galdarix.haiqu.net.Constant;
import com.galdarix.haiqu.net.RetrofitManager;
import com.galdarix.haiqu.net.SimpleObserver;
import com.galdarix.haiqu.utils.CommonUtils;
import com.galdarix.haiqu.utils.RxSchedulers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddBlogModel {

    private BaseContract.BaseContractView mView;
    /**
     * Read once in the constructor, so this instance never sees a later change to the value
     * CommonUtils returns.
     */
    private String openId;

    public AddBlogModel(BaseContract.BaseContractView mView) {
        this.mView = mView;
        this.openId = CommonUtils.getOpenId();
    }

    public void addMicBlog(String content, String title, String canSee,
                           Integer billTypeId, String qZoneSyncInfo, String address,
                           String pictures, String videos, Integer forwardable,
                           SimpleObserver<BaseResponse> observer) {
        // canSee picks the mention extractor: "1" uses the local regex version below, "2" uses
        // CommonUtils.findAtNickName, and any other value, including null, leaves the list null,
        // which is then passed to encode.
        String findAtNickName;
        if ("1".equals(canSee)) {
            findAtNickName = findAtNickName(content);
        } else if ("2".equals(canSee)) {
            findAtNickName = CommonUtils.findAtNickName(content);
        } else {
            findAtNickName = null;
        }
        String findHt = CommonUtils.findHt(content);
        // Only content, the mention list, the findHt result and qZoneSyncInfo are encoded; title,
        // canSee, address, pictures, videos and the numeric fields go as given.
        RetrofitManager.getMsgApiService()
                .addMicBlog(openId, CommonUtils.encode(content), title, CommonUtils.encode(findAtNickName), CommonUtils.encode(findHt),
                        canSee, Constant.DEVICE, billTypeId, CommonUtils.encode(qZoneSyncInfo), address, pictures, videos, forwardable)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }

    public void seekVote(String question, String option, String canSee, String status,
                         Integer duration, String votedUserNum, String votedNum, String begin,
                         String end, Integer distance, int privilege, String address,
                         String addressDetail, String lonLat, Integer forwardable,
                         SimpleObserver<BaseResponse> observer) {

        // Mentions and the findHt result are taken from option, not from question.
        String findAtNickName = findAtNickName(option);
        String findHt = CommonUtils.findHt(option);
        RetrofitManager.getMsgApiService()
                .seekVote(CommonUtils.encode(question), CommonUtils.encode(option),
                        canSee, CommonUtils.encode(findAtNickName), CommonUtils.encode(findHt),
                        status, Constant.DEVICE, duration, CommonUtils.encode(votedUserNum),
                        votedNum, begin, end, distance, privilege, CommonUtils.encode(address),
                        CommonUtils.encode(addressDetail), CommonUtils.encode(lonLat), forwardable)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }


    public void seekActivity(String desc, String option, String canSee, String status,
                             Integer duration, String votedUserNum, String votedNum, String begin,
                             String end, Integer distance, String address, String addressDetail,
                             Integer forwardable, SimpleObserver<BaseResponse> observer) {
        // As in seekVote, mentions come from option rather than desc; this request carries no
        // privilege or lonLat.
        String findAtNickName = findAtNickName(option);
        String findHt = CommonUtils.findHt(option);
        RetrofitManager.getMsgApiService()
                .seekActivity(CommonUtils.encode(desc), CommonUtils.encode(option),
                        canSee, CommonUtils.encode(findAtNickName), CommonUtils.encode(findHt),
                        status, Constant.DEVICE, duration, CommonUtils.encode(votedUserNum),
                        votedNum,  begin, end, distance, CommonUtils.encode(address),
                        CommonUtils.encode(addressDetail), forwardable)
                .compose(RxSchedulers.applySchedulers())
                .compose(mView.bindToLife())
                .subscribe(observer);
    }


    private static String findAtNickName(String str) {
        // Matches '@', one or more non-space characters, then exactly one space, so a mention
        // counts only when a space follows it: in "hi @amy @bob x" both match, but "@amy" at the
        // very end of the text does not.
        Matcher matcher = Pattern.compile("@(\\S)+(\\u0020){1}").matcher(str);
        StringBuilder stringBuilder = new StringBuilder();
        while (matcher.find()) {
            // Every '@' and space inside the match is stripped, so "@amy " becomes "amy" and "@a@b
            // " becomes "ab".
            stringBuilder.append(matcher.group().replaceAll("@", "").replaceAll(" ", ""));
            stringBuilder.append(",");
        }
        String string = stringBuilder.toString();
        // A comma follows each name and the last one is trimmed, so "amy,bob," becomes "amy,bob";
        // with no match the result is an empty string.
        return string.endsWith(",") ? string.substring(0, string.length() - 1) : string;
    }

}
