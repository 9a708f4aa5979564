/*
 * Declares the exchange between the Sign screen and its presenter, where each request has a
 * matching view callback. getSignaInfo is answered by setSignaData, checkSignaInfo by
 * checkSignaData, getShowerTicket by setShowerTicket and exchangeSign by refreshEquipment.
 * exchangeSign's position comes back unchanged in refreshEquipment, so the result can be tied to
 * the item that started it.
 */
package com.galdarix.haiqu.ui.home.Presenter;

import com.galdarix.haiqu.base.BaseContract;
import com.galdarix.haiqu.ui.home.bean.CheckSignaInfobean;
import com.galdarix.haiqu.ui.home.bean.ExchangeSignbean;
import com.galdarix.haiqu.ui.home.bean.ShowerTicketbean;
import com.galdarix.haiqu.ui.home.bean.SignaInfobean;
import com.galdarix.haiqu.widget.waitingdialog.SpotsDialog;

public interface SignContract {
    interface View extends BaseContract.BaseContractView {
        void setSignaData(SignaInfobean infobean);
        void setShowerTicket(ShowerTicketbean ticketbean);
        void checkSignaData(CheckSignaInfobean infobean);
        void refreshEquipment(ExchangeSignbean bean, int position);
    }

    interface Presenter extends BaseContract.BaseContractPresenter<View> {
        void getSignaInfo(String equipmentName, SpotsDialog waitting);
        void checkSignaInfo(String phone, String equipmentName);
        void getShowerTicket();
        void exchangeSign(String equipmentName,String equipmentType,int position);
    }
 }
