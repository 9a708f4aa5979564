/* Part of the app's server stand-in (ServerStandIn): the account endpoints (login check, password and
   SMS-code login, SMS codes, register, profile, complete profile, password recovery, logout, picture
   upload), answered from the accounts that earlier calls stored. */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountRoutes {

    static void install(final ServerStandIn server) {
        final Accounts accounts = server.accounts();
        final Campus campus = new Campus();
        server.addArea(Campus.class, campus);
        Campus.install(server, campus);

        // LoginCheckBean: obj.loginType is "password" on a device the account used before, "passwordYzm"
        // (password and SMS code) on a new one, "unregistered" for an unknown phone.
        server.on("userInfo.do?action=checkApp", call -> {
            Account account = accounts.byPhone(call.param("msisdn"));
            Map<String, Object> obj = new LinkedHashMap<>();
            if (account == null) {
                obj.put("loginType", "unregistered");
            } else {
                obj.put("loginType", account.devices.containsKey(call.imei()) ? "password" : "passwordYzm");
            }
            return Reply.obj(obj);
        });

        // UserBean1: loginType=password (msisdn, password) or loginType=yzm (also vCode of a "login" SMS).
        server.on("userInfo.do?action=login", call -> {
            Account account = accounts.byPhone(call.param("msisdn"));
            if (account == null) {
                return Reply.fail(1, "账号未注册");
            }
            String password = Accounts.decodePassword(call.param("password"));
            if (password == null || !password.equals(account.password)) {
                return Reply.fail(1, "密码错误");
            }
            if ("yzm".equals(call.param("loginType"))
                    && !accounts.useCode("login", account.msisdn, call.param("vCode"))) {
                return Reply.fail(1, "验证码错误");
            }
            account.devices.put(call.imei(), call.param("sbName", ""));
            return Reply.obj(loginObj(account));
        });

        // BaseResponse: vCodeType registration (phone must be new), getback and login (phone must be known).
        server.on("userInfo.do?action=getVCode", call -> {
            String phone = call.param("msisdn");
            String purpose = call.param("vCodeType", "");
            if (phone == null || !phone.matches("\\d{11}")) {
                return Reply.fail(1, "手机号码格式不正确");
            }
            boolean known = accounts.byPhone(phone) != null;
            if ("registration".equals(purpose) && known) {
                return Reply.fail(1, "该手机号已注册");
            }
            if (!"registration".equals(purpose) && !known) {
                return Reply.fail(1, "账号未注册");
            }
            accounts.sendCode(purpose, phone);
            return Reply.ok("发送成功");
        });

        // RegisterBean1: obj.openId, obj.unvObjid; vCode is a "registration" SMS code.
        server.on("userInfo.do?action=msisdnRegister", call -> {
            String phone = call.param("msisdn", "");
            Campus.Place school = campus.place(call.param("unvObjid"));
            String password = Accounts.decodePassword(call.param("password"));
            if (accounts.byPhone(phone) != null) {
                return Reply.fail(1, "该手机号已注册");
            }
            if (school == null || school.level != Campus.SCHOOL) {
                return Reply.fail(1, "请选择学校");
            }
            if (password == null || password.isEmpty()) {
                return Reply.fail(1, "密码格式不正确");
            }
            if (!accounts.useCode("registration", phone, call.param("vCode"))) {
                return Reply.fail(1, "验证码错误");
            }
            Account account = accounts.create(phone, password, school.id, school.name, call.param("stuNum"));
            account.devices.put(call.imei(), "");
            Map<String, Object> obj = new LinkedHashMap<>();
            obj.put("openId", account.openId);
            obj.put("unvObjid", account.unvObjid);
            obj.put("userId", account.userId);
            return Reply.obj(obj).with("msg", "注册成功");
        });

        // UserInfobean.
        server.on("userInfo.do?action=findUserInfo", call -> Reply.obj(userInfoObj(accounts.session(call))));

        // BaseResponse: changes the fields sent; an empty headPic or backGround keeps the picture.
        server.on("userInfo.do?action=updateBaseUserInfo", call -> {
            Account account = accounts.session(call);
            account.uName = value(call, "uName", account.uName);
            account.nickName = value(call, "nickName", account.nickName);
            account.uSex = value(call, "uSex", account.uSex);
            account.sNo = value(call, "stuNo", account.sNo);
            account.idCardNo = value(call, "idCardNo", account.idCardNo);
            account.myAddress = value(call, "myAddress", account.myAddress);
            account.feelling = value(call, "feelling", account.feelling);
            account.headPic = call.param("headPic", account.headPic);
            account.backGround = call.param("backGround", account.backGround);
            Campus.Place building = campus.place(call.param("buildingId"));
            Campus.Place floor = campus.place(call.param("floorId"));
            Campus.Place room = campus.place(call.param("roomId"));
            if (building != null) {
                account.buildingId = building.id;
                account.building = building.name;
            }
            if (floor != null) {
                account.floorId = floor.id;
                account.floor = floor.name;
            }
            if (room != null) {
                account.roomId = room.id;
                account.roomName = room.name;
            }
            return Reply.ok("修改成功");
        });

        // BaseResponse: school and student number.
        server.on("userInfo.do?action=complete", call -> {
            Account account = accounts.session(call);
            Campus.Place school = campus.place(call.param("unvObjid"));
            String stuNum = call.param("stuNum", "");
            if (school == null || school.level != Campus.SCHOOL || stuNum.isEmpty()) {
                return Reply.fail(1, "请填写学校和学号");
            }
            account.unvObjid = school.id;
            account.univ = school.name;
            account.sNo = stuNum;
            return Reply.ok("完善成功");
        });

        server.on("userInfo.do?action=quitLogin", call -> {
            Account account = accounts.session(call);
            account.devices.remove(call.imei());
            return Reply.ok("退出成功");
        });

        // BaseResponse: mobile, sms_answer (a "getback" code), new_password (base64Pwd form).
        server.on("updateUserPassword.do?action=getbackPassword", call -> {
            Account account = accounts.byPhone(call.param("mobile"));
            if (account == null) {
                return Reply.fail(1, "账号未注册");
            }
            String password = Accounts.decodePassword(call.param("new_password"));
            if (password == null || password.isEmpty()) {
                return Reply.fail(1, "密码格式不正确");
            }
            if (!accounts.useCode("getback", account.msisdn, call.param("sms_answer"))) {
                return Reply.fail(1, "验证码错误");
            }
            account.password = password;
            return Reply.ok("密码修改成功");
        });

        // ImageBean: list = the stored pictures' URLs.
        server.on("uploadPhoto.do?action=uploadFiles", call -> {
            accounts.session(call);
            List<String> urls = new ArrayList<>();
            for (Call.Part part : call.files()) {
                urls.add(server.storeFile(part.filename, part.contentType, part.bytes));
            }
            if (urls.isEmpty()) {
                return Reply.fail(1, "没有上传的图片");
            }
            return Reply.ok("上传成功").with("list", urls);
        });

        // UploadImageResp: list = [{id, url}].
        server.on("uploadPhoto.do?action=uploadFilesToMap", call -> {
            accounts.session(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Call.Part part : call.files()) {
                String url = server.storeFile(part.filename, part.contentType, part.bytes);
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", ServerStandIn.fileId(url));
                row.put("url", url);
                list.add(row);
            }
            if (list.isEmpty()) {
                return Reply.fail(1, "没有上传的图片");
            }
            return Reply.ok("上传成功").with("resTime", String.valueOf(System.currentTimeMillis())).with("list", list);
        });
    }

    /** A sent field, else current; the app URL-encodes its free-text fields (nickName, uName, myAddress, feelling). */
    private static String value(Call call, String name, String current) {
        String value = call.param(name);
        return value == null ? current : MyRoutes.plain(value);
    }

    /** The obj of UserBean1 (the login reply). */
    public static Map<String, Object> loginObj(Account a) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("openId", a.openId);
        obj.put("userId", a.userId);
        obj.put("msisdn", Long.parseLong(a.msisdn));
        obj.put("sNo", a.sNo);
        obj.put("uName", a.uName);
        obj.put("nickName", a.nickName);
        obj.put("uSex", a.uSex);
        obj.put("idcardNo", a.idCardNo);
        obj.put("headPic", a.headPic);
        obj.put("feelling", a.feelling);
        obj.put("email", a.email);
        obj.put("unvObjid", a.unvObjid);
        obj.put("univ", a.univ);
        obj.put("building", a.buildingId);
        obj.put("sslmc", a.building);
        obj.put("floor", a.floorId);
        obj.put("lcmc", a.floor);
        obj.put("roomId", a.roomId);
        obj.put("fjh", a.roomName);
        obj.put("points", a.points);
        obj.put("money", a.money);
        obj.put("czje", a.czje);
        obj.put("hzje", a.hzje);
        obj.put("minMoney", a.minMoney);
        obj.put("sbType", a.sbType);
        obj.put("isAdmin", a.isAdmin);
        obj.put("userType", a.userType);
        obj.put("userNumber", a.userNumber);
        obj.put("userAgreement", a.userAgreement);
        obj.put("userRank", a.userRank);
        obj.put("jxsObjid", "jxs-" + a.unvObjid);
        obj.put("jxsPhone", 0);
        return obj;
    }

    /** The obj of UserInfobean (findUserInfo). */
    public static Map<String, Object> userInfoObj(Account a) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("openId", a.openId);
        obj.put("userId", a.userId);
        obj.put("msisdn", a.msisdn);
        obj.put("sNo", a.sNo);
        obj.put("uName", a.uName);
        obj.put("nickName", a.nickName);
        obj.put("uSex", a.uSex);
        obj.put("idCardNo", a.idCardNo);
        obj.put("headPic", a.headPic);
        obj.put("email", a.email);
        obj.put("myAddress", a.myAddress);
        obj.put("unvObjid", a.unvObjid);
        obj.put("univ", a.univ);
        obj.put("building", a.building);
        obj.put("floor", a.floor);
        obj.put("roomId", a.roomId);
        obj.put("roomName", a.roomName);
        obj.put("points", a.points);
        obj.put("money", a.money);
        obj.put("czje", a.czje);
        obj.put("hzje", a.hzje);
        obj.put("isAdmin", a.isAdmin);
        obj.put("userType", a.userType);
        obj.put("userNumber", a.userNumber);
        obj.put("userAgreement", a.userAgreement);
        obj.put("userRank", a.userRank);
        obj.put("regDate", a.regDate);
        obj.put("followCnt", a.followCnt);
        obj.put("fansCnt", a.fansCnt);
        obj.put("blogCnt", a.blogCnt);
        return obj;
    }
}
