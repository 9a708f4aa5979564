/*
 * Pairs the presenter and view interfaces for publishing an activity; the view learns of success
 * through onSeekVoteSuccess.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;

public class ActivityContract {

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {


    }

    public interface View extends BaseContract.BaseContractView {

        void onSeekVoteSuccess();
    }
}
