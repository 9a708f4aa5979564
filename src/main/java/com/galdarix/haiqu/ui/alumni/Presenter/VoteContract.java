package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;

/**
 * Contract for the vote screen. The presenter declares nothing beyond the base contract.
 */
public class VoteContract {

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {

    }

    public interface View extends BaseContract.BaseContractView {
        void onSaveDraftSuccess();

        void onSeekVoteSuccess();
    }
}
