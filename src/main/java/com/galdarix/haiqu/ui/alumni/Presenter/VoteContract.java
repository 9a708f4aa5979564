/*
 * Defines the vote composer's presenter and view. A single call carries the title, options, time
 * window, selection rules, images and draft flag, and the view is told separately about draft
 * saves and published votes.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * Contract for the vote screen.
 */
public class VoteContract {

    public interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void seekVote(String title, String content, String picUrl, List<File> list, List<String> optionList,
                      Date startDate, Date endDate, boolean singleSelection,
                      Integer maxNum, int accessRight, String address, String isDraft, Integer blogId);
    }

    public interface View extends BaseContract.BaseContractView {
        void onSaveDraftSuccess();

        void onSeekVoteSuccess();
    }
}
