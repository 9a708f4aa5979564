package com.galdarix.haiqu.ui.wallet;

import android.app.Activity;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.wallet.bean.Ddbhbean;
import com.galdarix.haiqu.ui.wallet.bean.HDbean;
import com.galdarix.haiqu.ui.wallet.bean.Jinebean;
import com.galdarix.haiqu.ui.wallet.bean.Topup;
import com.galdarix.haiqu.ui.wallet.bean.UserInfobean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

/**
 * Wallet contract (WalletActivity and the wallet tab): balance, promotions, preset amounts and
 * top-up. Each request hands its whole reply to the matching setter.
 */
public interface WalletContrat {

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getUserInfo(String openId);

        void getHD(String openId);

        void getJine();

        /**
         * Creates the order number for a top-up; zfqd is the channel ("0" Alipay, "1" WeChat, "2" quick pay).
         */
        void getddbh(String openId, String zfqd, String sxje);

        void PaytopUp(String openId, String ip, String ddbh, String zfqd);

        void getfastpay(Activity activity, SpotsDialog waitingDialog, String subject, String sxje,
                        String outTradeNo, String price, String requestNo);
    }

    interface View extends BaseContract.BaseContractView {
        void setUserInfo(UserInfobean userInfo);

        void setDdbh(Ddbhbean orderBean);

        /**
         * zf is the channel the order was paid with, as given to PaytopUp.
         */
        void setPay(Topup topup, String zf);

        void setJine(Jinebean jinebean);

        void setHD(HDbean bean);
    }
}
