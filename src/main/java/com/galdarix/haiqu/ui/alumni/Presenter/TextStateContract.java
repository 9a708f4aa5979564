/*
 * Declares the presenter and view for writing a text post or a forward. The presenter either
 * publishes or saves a draft, and the view learns which one finished through two separate
 * callbacks.
 */
package com.galdarix.haiqu.ui.alumni.Presenter;

import com.galdarix.haiqu.base.BaseContract;

import java.io.File;
import java.util.List;

public interface TextStateContract {

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void addMicBlog(String content, List<File> images, Integer targetType, String targetId, String isDraft);
        void forwardBlog(String content, File image,Integer topicType,String topicId,String commentId,String isDraft);
    }

    interface View extends BaseContract.BaseContractView {
        void onAddBlogSuccess();
        void onSaveDraftSuccess();
    }
}
