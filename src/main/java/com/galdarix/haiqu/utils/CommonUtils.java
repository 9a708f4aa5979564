/*
 * Static helpers used across the app: login and profile state read from SPUtils preferences,
 * screen navigation through Intent extras, URL and text parsing, and date formatting for feeds.
 * Two values are built on first use and cached in static fields, the blog image options and the
 * scaled view-picture bitmap. isFastClick keeps one shared click timestamp, so every caller in the
 * process shares these results. The date helpers rely on DateUtils reading the "yyyy-MM-dd
 * HH:mm:ss" form and show the raw text when that yields nothing usable.
 */
package com.galdarix.haiqu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.im.activity.ChatActivity;
import com.galdarix.haiqu.ui.alumni.acticity.BlogInfoActivity;
import com.galdarix.haiqu.ui.alumni.acticity.ForWardingActivity;
import com.galdarix.haiqu.ui.alumni.acticity.HtBlogListActivity;
import com.galdarix.haiqu.ui.my.activity.LoginActivity1;
import com.galdarix.haiqu.ui.my.activity.PersonalHomeActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 工具类汇总
 */
public class CommonUtils {

    private static DisplayImageOptions blogPicOptions;
    /**
     * Shared by all callers of isFastClick, so a tap on one screen counts against a tap on
     * another; it starts at zero, so the first call always returns false.
     */
    private static long lastClickTime;

    /**
     * 记录点击时间间隔
     */
    private static final int MIN_CLICK_DELAY_TIME = 800;

    /**
     * Each call overwrites the stored time, even when it returns true, so steady rapid tapping
     * keeps being rejected. With taps at t, t+500 and t+1400 ms the results are false, true,
     * false, because the third tap is measured against t+500 and not t.
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }


    public static boolean isLogin() {
        return SPUtils.getInstance().getBoolean("isLogin");
    }

    public static String getOpenId() {
        return SPUtils.getInstance().getString("openId");
    }

    public static String getUserId() {
        return SPUtils.getInstance().getString("userId");
    }

    public static String getUserHeadUrl() {
        return SPUtils.getInstance().getString("headPic");
    }

    /**
     * Null or empty input gives "" rather than null; otherwise the text is form-encoded, so "a b"
     * becomes "a+b". UTF-8 is a charset every Java platform must support, so the fallback of
     * returning txt unencoded is not expected to run.
     */
    public static String encode(String txt) {

        if (TextUtils.isEmpty(txt))
            return "";

        try {
            return URLEncoder.encode(txt, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return txt;
    }

    /**
     * 判断是否需要登录和显示登录框
     */
    public static boolean needLogin(Activity activity, int requestCode) {

        // Returns true once the login screen has been started, so callers should stop their
        // action; the login result comes back to the activity's onActivityResult with requestCode.
        if (!SPUtils.getInstance().getBoolean("isLogin")) {
            activity.startActivityForResult(new Intent(activity, LoginActivity1.class), requestCode);
            return true;
        }
        return false;
    }

    /**
     * 判断是否需要登录和显示登录框
     */
    public static boolean needLogin(Context context) {

        // Same check as the overload above, but the login screen is started without asking for a
        // result.
        if (!SPUtils.getInstance().getBoolean("isLogin")) {
            context.startActivity(new Intent(context, LoginActivity1.class));
            return true;
        }
        return false;
    }

    public static void goUserInfoActivity(Context context, String userId) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    public static void goUserInfoActivity(Context context, String userId, String nickname) {
        Intent intent = new Intent(context, PersonalHomeActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("nickName", nickname);
        context.startActivity(intent);
    }

    public static void goChatActivity(Context context, String toUser, String AVATAR, String nickName) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("toUser", toUser);
        intent.putExtra("talkPic", AVATAR);
        intent.putExtra("userName", nickName);
        context.startActivity(intent);
    }

    public static void goHtBlogListActivity(Context context, String topic) {
        Intent intent = new Intent(context, HtBlogListActivity.class);
        // Appending "" sends a null topic as the text "null" instead of a missing extra.
        intent.putExtra("topicParams", topic + "");
        context.startActivity(intent);
    }

    public static void goForwardBlogActivity(Context context, OrgBlogBean blogBean) {
        Intent intent = new Intent(context, ForWardingActivity.class);
        intent.putExtra("OrgBlogBean", blogBean);
        context.startActivity(intent);
    }


    public static void goBlogInfoActivity(Context context, OrgBlogBean blogBean) {
        Intent intent = new Intent(context, BlogInfoActivity.class);
        intent.putExtra("OrgBlogBean", blogBean);
        context.startActivity(intent);
    }

    /**
     * 动态时间显示
     *
     * @param strTime
     */

    public static String formatDate(String strTime) {
        // Only the year and the seconds are dropped: an input in the parse pattern keeps its
        // month, day, hour and minute, and the input comes back unchanged when formatting yields
        // an empty string.
        Date date = DateUtils.parse(strTime, "yyyy-MM-dd HH:mm:ss");
        String format = "MM-dd HH:mm";
        String date1 = DateUtils.format(date, format);
        if (TextUtils.isEmpty(date1)) {
            return strTime;
        } else {
            return date1;
        }
    }

    /**
     * 博客列表图片 DisplayImageOptions
     */
    public static DisplayImageOptions blogListDisplayImageOptions() {

        // Built on the first call; later calls return the same instance, so changes made here
        // reach every list that uses it.
        if (blogPicOptions == null) {
            blogPicOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_placeholder)
                    .bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
                    .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                    .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                    .resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
                    .build();// 构建完成
        }

        return blogPicOptions;
    }

    /**
     * 解析图片地址
     *
     * @param picurl
     */
    @NonNull
    public static List<String> parsePicUrl(String picurl) {

        // Arrays.asList gives a fixed-size list, so callers cannot add to or remove from the
        // result of this branch, unlike the empty ArrayList below. split drops trailing empty
        // parts: "a.jpg,b.jpg," gives [a.jpg, b.jpg].
        if (!TextUtils.isEmpty(picurl)) {
            String[] split = picurl.split(",");
            return Arrays.asList(split);
        }
        return new ArrayList<>();
    }

    @Deprecated
    public static String[] parseRuleStr(String ruleStr) {

        String[] split = new String[2];
        String id = "id='";

        // Pulls the text between id=' and the next quote, then the same for nr='; "id='12'
        // nr='hi'" gives ["12", "hi"], and a missing key leaves "" in its slot.
        int pos = ruleStr.indexOf(id);
        if (pos < 0) {
            split[0] = "";
        } else {
            int position = (pos + id.length());
            split[0] = ruleStr.substring(position, ruleStr.indexOf("'", position));
        }

        id = "nr='";
        int pos2 = ruleStr.indexOf(id);
        if (pos2 < 0) {
            split[1] = "";
        } else {
            int position = (pos2 + id.length());
            split[1] = ruleStr.substring(position, ruleStr.indexOf("'", position));
        }

        return split;
    }


    public static String fullPicUrl(@Nullable String picUrl) {
        // Concatenating with "" turns null into "null" before the check. Any value starting with
        // "http", including https addresses, is returned as is; anything else, such as
        // "/img/a.png", is appended to the fixed API host prefix.
        String url = "" + picUrl;
        if (url.startsWith("http")) {
            return url;
        }

        return "http://api.app.example:443" + url;
    }

    public static boolean isVip() {

        // A missing rank reads as 0, so only a stored rank of exactly 1 counts as VIP.
        final int userRank = SPUtils.getInstance().getInt("userRank", 0);
        return userRank == 1;
    }

    public static void dateShow(String dateStr, TextView textView) {
        Date date = DateUtils.parse(dateStr, "yyyy-MM-dd HH:mm:ss");
        // When the text cannot be parsed, it is shown exactly as received.
        if (date == null) {
            textView.setText(dateStr);
        } else {
            textView.setText(getTimeDisplay(date));
        }

    }


    /**
     * 动态时间显示文本：刚刚、几分钟前、几小时前、昨天或日期
     */
    private static String getTimeDisplay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        Date d = new Date();
        calendar.setTime(d);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",};

        int week_index = dateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        Calendar todayStartCalendar = Calendar.getInstance();
        todayStartCalendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        todayStartCalendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        todayStartCalendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH));
        todayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayStartCalendar.set(Calendar.MINUTE, 0);
        todayStartCalendar.set(Calendar.SECOND, 0);
        todayStartCalendar.set(Calendar.MILLISECOND, 0);

        Calendar yesterdayStartCalendar = Calendar.getInstance();
        yesterdayStartCalendar.setTime(d);
        yesterdayStartCalendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterdayStartCalendar.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayStartCalendar.set(Calendar.MINUTE, 0);
        yesterdayStartCalendar.set(Calendar.SECOND, 0);
        yesterdayStartCalendar.set(Calendar.MILLISECOND, 0);
        Calendar weekBeforeCalendar = Calendar.getInstance();
        weekBeforeCalendar.setTime(d);
        weekBeforeCalendar.add(Calendar.DAY_OF_MONTH, -7);
        weekBeforeCalendar.set(Calendar.HOUR_OF_DAY, 0);
        weekBeforeCalendar.set(Calendar.MINUTE, 0);
        weekBeforeCalendar.set(Calendar.SECOND, 0);
        // Positive diff means the date is in the past. A time later today gives a negative diff,
        // which falls under the five-minute branch and shows 刚刚.
        long diff = d.getTime() - date.getTime();
        int year = dateCalendar.get(Calendar.YEAR);
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DAY_OF_MONTH);
        String time = DateUtils.format(date, "HH:mm");

        // Checks run from newest to oldest. For today, minutes and hours are floored: 12 minutes
        // 40 seconds ago shows 12分钟前, and 90 minutes ago (5,400,000 ms) shows 1小时前.
        if (!dateCalendar.before(todayStartCalendar)) {
            //今天
            if (diff < 300000L) { //5分钟之内
                return "刚刚";
            } else if (diff < (1000 * 60 * 60L)) {
                //一小时
                long minute = diff / 60 / 1000;
                return minute + "分钟前";
            } else {
                long hour = diff / 3600 / 1000;
                return hour + "小时前";
            }

        } else if (dateCalendar.before(todayStartCalendar) && !dateCalendar.before(yesterdayStartCalendar)) {//昨天
            return "昨天  " + time;
        }
        else if (todayStartCalendar.get(Calendar.YEAR) == year) {
            // Calendar.MONTH counts from zero, hence the +1. Month and day are not zero-padded,
            // and two spaces separate the date from the time.
            return (month + 1) + "-" + day + "  " + time;
        }
        else {
            // Older years show year minus 2000 with no time, so the century is dropped.
            return (year - 2000) + "-" + (month + 1) + "-" + day;
        }
    }

    /**
     * Cached after the first createViewPicture call and returned to every later caller.
     */
    private static Bitmap mViewPicture;

    public static Bitmap createViewPicture(Context context) {

        // Only the first call's context is used; later calls return the cached bitmap whatever
        // context they pass.
        if (mViewPicture != null) {
            return mViewPicture;
        }
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_view_pic);
        int width = source.getWidth();
        int height = source.getHeight();
        int dimension = SizeUtils.sp2px(18);
        // One factor is applied to both axes, so the height becomes the pixel size of 18sp and the
        // width keeps its aspect ratio. If 18sp is 36 px and the source is 72 px tall, the factor
        // is 0.5 and a 60 px wide source becomes 30 px.
        float scalex = (float) dimension / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scalex, scalex);
        mViewPicture = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
        return mViewPicture;
    }

    /**
     * 判断昵称是否只包含合法字符
     *
     * @param nickName
     */
    public static boolean isNickName(String nickName) {

        // Allows CJK unified ideographs, ASCII letters, digits, hyphen and underscore. The *
        // quantifier lets an empty nickname match.
        String regex = "^[\\u4e00-\\u9fa5A-Za-z0-9-_]*$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(nickName);
        boolean isMatch = matcher.matches();
        return isMatch;

    }

    /**
     * 截取@昵称 集合
     */
    public static String findAtNickName(String source) {

        // Returns null when there is no "//@", and only the text before the first "//@" is
        // searched.
        int indexOfAt = source.indexOf("//@");
        if (indexOfAt < 0) {
            return null; // 不存在
        }

        source = source.substring(0, indexOfAt);
        // Each match is @, one or more non-space characters and a single space. Every @ and space
        // is then stripped from it, so "hi @Tom @Ann //@Bob" gives "Tom,Ann"; when nothing
        // matches, the result is "" and not null.
        String regex = "@(\\S)+(\\u0020){1}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(source);
        StringBuilder sb = new StringBuilder();
        while (matcher.find()) {
            String str = matcher.group();
            sb.append(str.replaceAll("@", "").replaceAll(" ", ""))
                    .append(",");
        }

        String ret = sb.toString();
        if (ret.endsWith(",")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;
    }

    /***
     *截取话题
    */
    public static String findHt(String source) {
        // Non-overlapping #...# spans are joined by commas with their hashes kept: "#a# x #b#"
        // gives "#a#,#b#", and text with no pair gives "".
        Pattern p = Pattern.compile("#[^#]+#");

        Matcher m = p.matcher(source);

        StringBuilder sb = new StringBuilder();

        while (m.find()) {

            sb.append(m.group());
            sb.append(",");
        }

        String ret = sb.toString();
        if (ret.endsWith(",")) {
            ret = ret.substring(0, ret.length() - 1);
        }

        return ret;
    }

    /**
     * 去除所有空格
     *
     * @param str
     */
    public static String trimAll(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }

        // Only the ASCII space is removed; tabs, newlines and other whitespace stay.
        str = str.replaceAll(" ", "");

        return str;
    }


    /**
     * 计算两个日期之间的时间差
     * @param endDate 结束日期
     * @param nowDate  开始日期
     * @return  hour Long[0]小时 minute Long[1]分钟
     */
    public static long[] timeDiffer(Date endDate, Date nowDate) {

        // Integer division truncates toward zero: 2 h 35 min 20 s gives {2, 35}, and an end 90
        // minutes before now gives {-1, -30}.
        long diff = endDate.getTime() - nowDate.getTime();//这样得到的差值是毫秒级别
        long hours = diff / (1000 * 60 * 60);
        long minutes = (diff - hours * (1000 * 60 * 60)) / (1000 * 60);
        long[] result = {hours,minutes};
        return result;
    }

    /**
     * 去除字符串 后面的, 号
     *
     * @param stringBuilder
     */
    public static String substringLastChar(String stringBuilder) {

        // Removes only one trailing comma: "a,b,," becomes "a,b,".
        if (stringBuilder.endsWith(",")) {
            stringBuilder = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        return stringBuilder;

    }
}
