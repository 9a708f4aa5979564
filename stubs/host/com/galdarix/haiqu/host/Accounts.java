/* Part of the app's server stand-in (ServerStandIn): the accounts, their sessions (openId), the devices
   they logged in from and the SMS codes sent, all in memory. */
package com.galdarix.haiqu.host;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Accounts {

    public static final int SESSION_UNKNOWN = 9001;

    /** One user. Fields are public so that other areas read and change them. */
    public static class Account {
        public String userId;
        public String openId;
        public String msisdn;
        public String password;
        public String unvObjid;
        public String univ;
        public String sNo = "";
        public String uName = "";
        public String nickName = "";
        public String uSex = "";
        public String idCardNo = "";
        public String headPic = "";
        public String backGround = "";
        public String feelling = "";
        public String email = "";
        public String myAddress = "";
        public String buildingId = "";
        public String building = "";
        public String floorId = "";
        public String floor = "";
        public String roomId = "";
        public String roomName = "";
        public int points;
        public double money;
        public double czje;
        public double hzje;
        public double minMoney = 1;
        public int userRank;
        public int userType = 1;
        public int userNumber;
        public int userAgreement = 1;
        /** "0" is an administrator (the shower's rename entry), anything else is not. */
        public String isAdmin = "1";
        /** The shower type: "0" the SDK meter, "1" the generic BLE meter. */
        public String sbType = "0";
        public long regDate = System.currentTimeMillis();
        public int followCnt;
        public int fansCnt;
        public int blogCnt;
        /** The devices this account logged in from: imei to device name (sbName). */
        public final Map<String, String> devices = new LinkedHashMap<>();
    }

    private final Map<String, Account> byPhone = new LinkedHashMap<>();
    private final Map<String, Account> byOpenId = new LinkedHashMap<>();
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> lastCode = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextUserNumber = 10001;

    public synchronized Account byPhone(String msisdn) {
        return msisdn == null ? null : byPhone.get(msisdn.trim());
    }

    public synchronized Account byOpenId(String openId) {
        return openId == null ? null : byOpenId.get(openId);
    }

    public synchronized Account byUserId(String userId) {
        for (Account account : byPhone.values()) {
            if (account.userId.equals(userId)) {
                return account;
            }
        }
        return null;
    }

    public synchronized Iterable<Account> all() {
        return new java.util.ArrayList<>(byPhone.values());
    }

    /** The account of the call's openId; a Failure 9001 when there is none. */
    public Account session(Call call) {
        Account account = byOpenId(call.openId());
        if (account == null) {
            throw new ServerStandIn.Failure(SESSION_UNKNOWN, "登录已失效,请重新登录");
        }
        return account;
    }

    public synchronized Account create(String msisdn, String password, String unvObjid, String univ, String stuNum) {
        Account account = new Account();
        account.userNumber = nextUserNumber++;
        account.userId = String.valueOf(account.userNumber);
        account.openId = UUID.randomUUID().toString().replace("-", "");
        account.msisdn = msisdn.trim();
        account.password = password;
        account.unvObjid = unvObjid;
        account.univ = univ;
        account.sNo = stuNum == null ? "" : stuNum;
        byPhone.put(account.msisdn, account);
        byOpenId.put(account.openId, account);
        return account;
    }

    /** Moves an account to another phone number (the old one no longer logs in). */
    public synchronized void changePhone(Account account, String msisdn) {
        byPhone.remove(account.msisdn);
        account.msisdn = msisdn.trim();
        byPhone.put(account.msisdn, account);
    }

    /** Generates and keeps a 6-digit code for a phone and purpose ("registration", "login", ...). */
    public synchronized String sendCode(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + "|" + phone, code);
        lastCode.put(phone, code);
        return code;
    }

    /** Whether the code is the one sent to the phone for the purpose; a matching code is used up. */
    public synchronized boolean useCode(String purpose, String phone, String code) {
        String key = purpose + "|" + phone;
        if (code != null && code.equals(codes.get(key))) {
            codes.remove(key);
            return true;
        }
        return false;
    }

    public synchronized String lastSmsCode(String phone) {
        return lastCode.get(phone);
    }

    /**
     * The password the app sends (BaseActivity.base64Pwd): a digit n, n more digits, then the Base64 of the
     * password. Returns null when the text is not of that shape.
     */
    public static String decodePassword(String sent) {
        if (sent == null || sent.isEmpty() || !Character.isDigit(sent.charAt(0))) {
            return null;
        }
        int n = sent.charAt(0) - '0';
        if (sent.length() < 1 + n) {
            return null;
        }
        try {
            return new String(Base64.getDecoder().decode(sent.substring(1 + n)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
