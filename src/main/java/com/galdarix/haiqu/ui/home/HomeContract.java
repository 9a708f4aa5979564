/*
 * Pairs the home presenter with its view. The presenter loads hot news, ads for a position and an
 * app update check, and can refresh. The view receives the news list, the banner data and the
 * update info.
 */
package com.galdarix.haiqu.ui.home;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.response.HotNews;
import com.galdarix.haiqu.ui.home.bean.Bannerbean;
import com.galdarix.haiqu.ui.home.bean.UpDateApp;

import java.util.List;

public interface HomeContract {
    interface Presenter extends BaseContract.BaseContractPresenter<View>{
        void loadHotNews();

        void loadAds(String position);

        void refresh();

        void upDateApp();
    }
    interface View extends BaseContract.BaseContractView {
        void setHotNews(List<HotNews> newsList);

        void setHomeAds(Bannerbean info);

        void upDate(UpDateApp atBean);
    }
}
