/*
 * Parses post text into CustomRule entries and turns them into spans. A rule marks a #…# topic, an
 * @name ending in a space, or a space-wrapped 32-character picture id. findRuleStr feeds both
 * foregroundSpannable, which only colors topics and names and drops in picture bitmaps, and
 * specialCharSpannable, which also makes them clickable to open a topic list, a user page or an
 * image dialog. setupTextView wires the clickable version into a TextView. insertForegroundTxt
 * separately inserts colored text at an EditText cursor.
 */
package com.galdarix.haiqu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galdarix.haiqu.R;
import com.galdarix.haiqu.bean.common.CustomRule;
import com.galdarix.haiqu.bean.common.PictureUrl;
import com.galdarix.haiqu.widget.imageDialog.RxDialogScaleView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpecialCharUtils {

    /**
     * Color for the plain foreground spans; clickable spans in specialCharSpannable use the
     * R.color.font_color_blue resource instead.
     */
    private static final String FONT_COLOR = "#265eb8";

    public static void setupTextView(final Context context, String content, TextView tv, List<PictureUrl> files) {
        // 给TextView设置点击响应
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // 设置文本内容
        tv.setText(specialCharSpannable(context, content, files));
        // Setting a movement method makes a TextView focusable, so focus is switched back off; the
        // LinkMovementMethod is what routes taps to the ClickableSpans.
        tv.setFocusable(false);
    }

    /**
     * 获取文本解析规则列表
     */
    public static List<CustomRule> findRuleStr(@NonNull String inputStr, List<PictureUrl> files) {
        // Result order is the whole-text "str" rule at index 0, then all ht matches, then at
        // matches, then picture matches. That holds because each pass tries the three matchers in
        // that order and each matcher keeps its own position. Example: "hi @bob see #tag# ok"
        // gives str (start -1), ht "#tag#" at 12–17, at "@bob " at 3–8.
        List<CustomRule> rules = new ArrayList<>();
        // A name is "@" plus non-space characters and exactly one trailing space, which stays
        // inside the match and its end offset.
        Matcher atRlue = Pattern.compile("@(\\S)+(\\u0020){1}").matcher(inputStr);
        Matcher htRlue = Pattern.compile("#[^#]+#").matcher(inputStr);
        // A picture token is a space, 32 word characters and a space; both surrounding spaces are
        // part of the matched range.
        Matcher picRlue = Pattern.compile("(\\u0020){1}(\\w){32}(\\u0020){1}").matcher(inputStr);

        String nStr;
        while (true) {
            CustomRule rule = new CustomRule();

            if (htRlue.find()) {
                nStr = htRlue.group();
                rule.setStart(htRlue.start());
                rule.setEnd(htRlue.end());
                rule.setHq("ht");
            } else if (atRlue.find()) {
                nStr = atRlue.group();
                rule.setStart(atRlue.start());
                rule.setEnd(atRlue.end());
                rule.setHq("at");
            } else if (picRlue.find()) {
                nStr = picRlue.group();
                rule.setStart(picRlue.start());
                rule.setEnd(picRlue.end());
                // Without files the match is skipped without adding a rule, and the loop moves on
                // to the next match.
                if (files == null || files.size() == 0) {
                    continue;
                }
                String picId = CommonUtils.trimAll(nStr);
                // Ids are compared after CommonUtils.trimAll on both sides, and if several files
                // share the id the last one's URL wins. If none matches, the rule is still added
                // with its text and range, but Hq is never set for it.
                for (PictureUrl file : files) {
                    String trimAll = CommonUtils.trimAll(file.getPicId());
                    if (picId.equals(trimAll)) {
                        rule.setHq("pic");
                        rule.setData(file.getPicUrl());
                    }
                }
            } else {
                // Sole exit: once all three matchers are exhausted, the full input is prepended as
                // a "str" rule with start -1. The span builders skip that rule, and
                // specialCharSpannable relies on it sitting at index 0.
                CustomRule rule1 = new CustomRule();
                rule1.setHq("str");
                rule1.setNr(inputStr);
                rule1.setStart(-1);
                rules.add(0, rule1);
                return rules;
            }

            rule.setNr(nStr);
            rules.add(rule);
        }
    }

    /**
     * Theory: 在光标处插入前景色文本
     */
    public static void insertForegroundTxt(EditText editText, String s) {
        // SPAN_INCLUSIVE_EXCLUSIVE lets text typed at the start take the color, while text typed
        // right after the insert stays plain.
        SpannableString ss = new SpannableString(s);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(FONT_COLOR)), 0, s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int index = editText.getSelectionStart();
        Editable editable = editText.getEditableText();
        // A missing cursor (-1) or one at the end appends; otherwise the colored text goes in at
        // the cursor.
        if (index < 0 || index >= editable.length()) {
            editable.append(ss);
        } else {
            editable.insert(index, ss);
        }
    }

    /**
     * Theory: 在特定的字符创中加入前景色
     */
    public static SpannableString foregroundSpannable(Context context, String content, List<PictureUrl> files) {
        SpannableString spannableString = new SpannableString(content);
        // The rules' offsets index into content itself, so they line up with this string.
        List<CustomRule> rules = findRuleStr(content, files);
        // The loop sits inside one try, so a span that throws ends work on all later rules, and
        // the partly spanned string is still returned.
        try {
            for (CustomRule rule : rules) {
                if ("str".equals(rule.getHq())) {
                } else if ("pic".equals(rule.getHq())) {
                    Bitmap bitmap = CommonUtils.createViewPicture(context);
                    // The image covers the whole token including both spaces, showing the bitmap
                    // from CommonUtils.createViewPicture in place of the id.
                    spannableString.setSpan(new ImageSpan(context, bitmap), rule.getStart(), rule.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else if ("at".equals(rule.getHq()) || "ht".equals(rule.getHq())) {
                    // Start plus Nr length equals the match end, so the span covers the topic with
                    // both # marks, or the name with its trailing space.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(FONT_COLOR)), rule.getStart(), rule.getStart() + rule.getNr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
        }
        return spannableString;
    }

    /**
     * 特殊字符给予点击事件
     **/
    public static SpannableString specialCharSpannable(Context context, String content, List<PictureUrl> files) {
        List<CustomRule> rules = findRuleStr(content, files);
        // Index 0 is always the "str" rule whose Nr is the whole input, so the spannable holds
        // content unchanged.
        CustomRule rule1 = rules.get(0);
        SpannableString spannableString = new SpannableString(rule1.getNr());
        try {
            for (CustomRule rule : rules) {
                if ("str".equals(rule.getHq())) {

                } else if ("pic".equals(rule.getHq())) {
                    Bitmap bitmap = CommonUtils.createViewPicture(context);
                    // The bitmap replaces the id visually, and a clickable span over the same
                    // range opens the picture.
                    spannableString.setSpan(new ImageSpan(context, bitmap), rule.getStart(), rule.getEnd(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    //设置部分文字点击事件
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //重写父类方法，去掉下划线
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            // getData holds the URL of the file whose id matched in findRuleStr.
                            String url = rule.getData();
                            RxDialogScaleView imgDialog = new RxDialogScaleView(context);
                            imgDialog.setImageUrl(url);
                            imgDialog.show();
                        }
                    };
                    spannableString.setSpan(clickableSpan, rule.getStart(), rule.getStart() + rule.getNr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                } else if ("at".equals(rule.getHq()) || "ht".equals(rule.getHq())) {
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            //设置文本的颜色
                            ds.setColor(context.getResources().getColor(R.color.font_color_blue));
                            //重写父类方法，去掉下划线
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            if ("at".equals(rule.getHq())) {
                                // The account name is the match with the "@" and spaces removed,
                                // so "@bob " gives "bob".
                                String accountName = rule.getNr().replace("@", "");
                                accountName = accountName.replaceAll(" ", "");
                                CommonUtils.goUserInfoActivity(context, null, accountName);
                            } else {
                                // The topic is passed with both # marks still in place.
                                String ht = rule.getNr();
                                CommonUtils.goHtBlogListActivity(context, ht);
                            }
                        }
                    };
                    // Clicks reach this span only when the TextView has a LinkMovementMethod, as
                    // setupTextView sets; otherwise it only draws.
                    spannableString.setSpan(clickableSpan, rule.getStart(), rule.getStart() + rule.getNr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {

        }
        return spannableString;
    }

}
