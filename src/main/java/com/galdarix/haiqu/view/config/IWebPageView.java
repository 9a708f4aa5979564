/*
 * Callbacks a web page screen implements to show or hide the page and progress bar, update
 * progress, manage full-screen video and hook image clicks.
 */
package com.galdarix.haiqu.view.config;

import android.view.View;

public interface IWebPageView {
    void addImageClickListener();   //添加图片点击监听

    void hindProgressBar();     //隐藏进度条

    void showWebView();         //显示网页

    void backWallet();

    void hindWebView();         //隐藏网页

    void startProgress(int newProgress);

    void showVideoFullView();

    void hindVideoFullView();

    void fullViewAddView(View view);
}
