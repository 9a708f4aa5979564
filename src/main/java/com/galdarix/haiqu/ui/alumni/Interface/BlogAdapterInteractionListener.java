/*
 * Callbacks a blog list adapter uses to reach its host: reporting a deleted post, asking for a
 * picture for a comment dialog, and obtaining a Context.
 */
package com.galdarix.haiqu.ui.alumni.Interface;

import android.content.Context;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.bean.common.OrgBlogBean;
import com.galdarix.haiqu.widget.dialog.CommentBlogDialog;

public interface BlogAdapterInteractionListener extends BaseContract.BaseContractView{
    void onDeleteBlogSuccess(OrgBlogBean bean);

    void choosePicture(CommentBlogDialog dialog);

    Context getContext();
}
