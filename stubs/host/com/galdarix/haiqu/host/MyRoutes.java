/* Part of the app's server stand-in (ServerStandIn): the endpoints of the "My" screens beyond the account
   ones (AccountRoutes): a user's home page, follows / fans / friend groups, blacklist, reporting a user,
   the draft box (Drafts), fault reports, bills and points records (Ledger), phone / email / password
   changes and the login devices. Each answers from the accounts and the areas' state. */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyRoutes {

    /** The fault types the repair service knows (FaultBean: objId, gzlxmc). */
    private final Map<String, String> faultTypes = new LinkedHashMap<>();
    /** The fault reports received: each {userId, fjhObjid, guzhangIds, bzsm, time}. */
    public final List<Map<String, Object>> faultReports = new ArrayList<>();
    /** The reports of users received: each {userId (reporter), reportedId, reportId}. */
    public final List<Map<String, Object>> userReports = new ArrayList<>();
    /** userIds whose phone was unbound and that may bind a new one. */
    private final java.util.Set<String> unbound = new java.util.HashSet<>();

    private MyRoutes() {
        faultTypes.put("1", "不出热水");
        faultTypes.put("2", "漏水");
        faultTypes.put("3", "蓝牙连不上");
        faultTypes.put("4", "扣费异常");
    }

    static void install(final ServerStandIn server) {
        final MyRoutes my = new MyRoutes();
        server.addArea(MyRoutes.class, my);
        final Accounts accounts = server.accounts();

        // ---- personal home page ----

        // UserInfoResp: obj = the user's page as the caller sees it; obj.userId "" when there is no such user.
        server.on("micBlogInfo.do?action=getMicUserMainPageInfoByUid",
                call -> Reply.obj(my.homePage(server, accounts.byOpenId(call.openId()), accounts.byUserId(call.param("userId")))));
        server.on("micBlogInfo.do?action=getMicUserMainPageInfoByNickName", call -> {
            String nickName = plain(call.param("nickName", ""));
            Account found = null;
            for (Account account : accounts.all()) {
                if (!nickName.isEmpty() && nickName.equals(account.nickName)) {
                    found = account;
                }
            }
            return Reply.obj(my.homePage(server, accounts.byOpenId(call.openId()), found));
        });

        // ---- follows, fans, groups ----

        // BaseResponse: type "0" follows fansId, "1" stops following (the caller sends its current state).
        server.on("friend.do?action=AddOrDelMicBlogFriend", call -> {
            Account me = accounts.session(call);
            Account other = accounts.byUserId(call.param("fansId"));
            if (other == null) {
                return Reply.fail(1, "用户不存在");
            }
            if (other == me) {
                return Reply.fail(1, "不能关注自己");
            }
            boolean follow = !"1".equals(call.param("type"));
            if (follow && Friends.of(server).isBlacklisted(other.userId, me.userId)) {
                return Reply.fail(1, "对方已将你加入黑名单");
            }
            Friends.of(server).setFollowing(me, other, follow);
            return Reply.ok(follow ? "关注成功" : "已取消关注");
        });

        // FriendsResp (and the feed's FriendsBean): the users that userId (else the caller) follows;
        // term narrows by nickname.
        server.on("friend.do?action=selGuanZhuList", call -> {
            Account me = accounts.session(call);
            String owner = call.param("userId", me.userId);
            String term = plain(call.param("term", ""));
            List<String> ids = new ArrayList<>();
            for (String id : Friends.of(server).following(owner)) {
                Account account = accounts.byUserId(id);
                if (term.isEmpty() || (account != null && account.nickName.contains(term))) {
                    ids.add(id);
                }
            }
            return page(server, call, me.userId, ids);
        });

        // FriendsResp: the users that follow userId (else the caller).
        server.on("friend.do?action=selFenSiList", call -> {
            Account me = accounts.session(call);
            return page(server, call, me.userId, Friends.of(server).fans(call.param("userId", me.userId)));
        });

        // FriendsResp: the members of one of the caller's groups (groupID).
        server.on("fri.do?action=selFriend", call -> {
            Account me = accounts.session(call);
            Friends.Group group = Friends.of(server).group(me.userId, call.intParam("groupID", -1));
            if (group == null) {
                return Reply.fail(1, "分组不存在");
            }
            return page(server, call, me.userId, new ArrayList<>(group.members));
        });

        // MyGroupResp: list = the caller's groups {groupId, groupName, groupNumber}.
        server.on("micBlogGroupInfo.do?action=selMicBlogGroupInfo", call -> {
            Account me = accounts.session(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Friends.Group group : Friends.of(server).groupsOf(me.userId)) {
                list.add(groupRow(group));
            }
            return Reply.ok().with("list", list);
        });

        // BaseResponse: a new group (groupName URL-encoded by the app, 1 to 16 characters, not taken).
        server.on("micBlogGroupInfo.do?action=addMicBlogGroupInfo", call -> {
            Account me = accounts.session(call);
            String name = plain(call.param("groupName", "")).trim();
            if (name.isEmpty() || name.length() > 16) {
                return Reply.fail(1, "分组名须为1-16个字符");
            }
            for (Friends.Group group : Friends.of(server).groupsOf(me.userId)) {
                if (group.groupName.equals(name)) {
                    return Reply.fail(1, "分组名已存在");
                }
            }
            Friends.of(server).addGroup(me.userId, name);
            return Reply.ok("创建成功");
        });

        // GroupByFidResp: list = every group of the caller, groupType 2 where friendId is a member, else 0.
        server.on("micBlogGroupInfo.do?action=queryMoveUserGroup", call -> {
            Account me = accounts.session(call);
            String friendId = call.param("friendId", "");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Friends.Group group : Friends.of(server).groupsOf(me.userId)) {
                Map<String, Object> row = groupRow(group);
                row.put("groupType", group.members.contains(friendId) ? 2 : 0);
                list.add(row);
            }
            return Reply.ok().with("list", list);
        });

        // BaseResponse: friendId becomes a member of exactly the groups groupId lists ("3,7").
        server.on("micBlogGroupInfo.do?action=changeGroup", call -> {
            Account me = accounts.session(call);
            String friendId = call.param("friendId", "");
            if (!Friends.of(server).isFollowing(me.userId, friendId)) {
                return Reply.fail(1, "请先关注该用户");
            }
            List<Friends.Group> chosen = new ArrayList<>();
            for (String id : call.param("groupId", "").split(",")) {
                Friends.Group group = id.trim().matches("\\d+") ? Friends.of(server).group(me.userId, Integer.parseInt(id.trim())) : null;
                if (group == null) {
                    return Reply.fail(1, "分组不存在");
                }
                chosen.add(group);
            }
            synchronized (Friends.of(server)) {
                for (Friends.Group group : Friends.of(server).groupsOf(me.userId)) {
                    if (chosen.contains(group)) {
                        group.members.add(friendId);
                    } else {
                        group.members.remove(friendId);
                    }
                }
            }
            return Reply.ok("修改成功");
        });

        // ---- blacklist ----

        // BlacklistResp: pageInfo + list of user rows.
        server.on("black.do?action=getBlack", call -> {
            Account me = accounts.session(call);
            return page(server, call, me.userId, Friends.of(server).blacklist(me.userId));
        });

        // BaseResponse: blackId goes on the caller's blacklist; the caller stops following them.
        server.on("black.do?action=addBlack", call -> {
            Account me = accounts.session(call);
            Account other = accounts.byUserId(call.param("blackId"));
            if (other == null || other == me) {
                return Reply.fail(1, "用户不存在");
            }
            Friends.of(server).setFollowing(me, other, false);
            Friends.of(server).setBlacklisted(me.userId, other.userId, true);
            return Reply.ok("已加入黑名单");
        });

        server.on("black.do?action=delBlack", call -> {
            Account me = accounts.session(call);
            String blackId = call.param("blackId", "");
            if (!Friends.of(server).isBlacklisted(me.userId, blackId)) {
                return Reply.fail(1, "该用户不在黑名单中");
            }
            Friends.of(server).setBlacklisted(me.userId, blackId, false);
            return Reply.ok("已移出黑名单");
        });

        // ---- reports: micBlogOp busiType 3 reports a user (blogId = the user's id, reportId 1..4) ----
        final ServerStandIn.Route postOps = server.route("micBlogOp.do?action=addMicBlogOp");
        server.on("micBlogOp.do?action=addMicBlogOp", call -> {
            if (!"3".equals(call.param("busiType"))) {
                if (postOps == null) {
                    return Reply.fail(1, "不支持的操作");
                }
                return postOps.answer(call);
            }
            Account me = accounts.session(call);
            Account other = accounts.byUserId(call.param("blogId"));
            String reportId = call.param("reportId", "");
            if (other == null) {
                return Reply.fail(1, "用户不存在");
            }
            if (!"3".equals(call.param("opType")) || !reportId.matches("[1-4]")) {
                return Reply.fail(1, "请选择举报原因");
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("userId", me.userId);
            report.put("reportedId", other.userId);
            report.put("reportId", reportId);
            synchronized (my) {
                for (Map<String, Object> earlier : my.userReports) {
                    if (earlier.get("userId").equals(me.userId) && earlier.get("reportedId").equals(other.userId)) {
                        return Reply.fail(1, "您已举报过该用户");
                    }
                }
                my.userReports.add(report);
            }
            return Reply.ok("举报成功");
        });

        // ---- draft box ----

        // DraftBoxListResp: the caller's drafts, newest first, paged.
        server.on("micBlogInfo.do?action=getDraftWeiBoInfoByUser", call -> {
            Account me = accounts.session(call);
            List<Map<String, Object>> drafts = Drafts.of(server).list(me.userId);
            int rows = call.intParam("rowOfPage", 10);
            int pageNum = call.intParam("curPageNum", 1);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = (pageNum - 1) * rows; i >= 0 && i < drafts.size() && i < pageNum * rows; i++) {
                list.add(drafts.get(i));
            }
            return Reply.ok().with("list", list).with("pageInfo", Reply.pageInfo(pageNum, rows, drafts.size()));
        });

        server.on("micBlogInfo.do?action=deleteDraftWeiBoInfoByBlogId", call -> {
            Account me = accounts.session(call);
            if (Drafts.of(server).take(me.userId, call.intParam("blogId", -1)) == null) {
                return Reply.fail(1, "草稿不存在");
            }
            return Reply.ok("删除成功");
        });

        // ---- fault report ----

        // FaultBean: obj = [{objId, gzlxmc}].
        server.on("cxgzfl.do?action=getGzfl", call -> {
            List<Map<String, Object>> obj = new ArrayList<>();
            for (Map.Entry<String, String> type : my.faultTypes.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("objId", type.getKey());
                row.put("gzlxmc", type.getValue());
                obj.add(row);
            }
            return Reply.obj(obj);
        });

        // Roompickerbean1: list = the school's (unv) buildings > floors > rooms where the devices are.
        server.on("dict.do?action=sbArea", call -> {
            Campus campus = server.area(Campus.class);
            return Reply.ok().with("list", tree(campus, call.param("unv", ""), Campus.BUILDING));
        });

        // BaseResponse: a report for a room (fjhObjid) with fault types (guzhangIds) and a note (bzsm, URL-encoded).
        server.on("bxjl.do?action=creatBxjl", call -> {
            Account me = accounts.session(call);
            Campus.Place room = server.area(Campus.class).place(call.param("fjhObjid"));
            if (room == null || room.level != Campus.ROOM) {
                return Reply.fail(1, "请选择故障设备");
            }
            List<String> types = new ArrayList<>();
            for (String value : call.params("guzhangIds")) {
                for (String id : value.split(",")) {
                    if (!id.trim().isEmpty()) {
                        types.add(id.trim());
                    }
                }
            }
            if (types.isEmpty()) {
                return Reply.fail(1, "请选择故障类型");
            }
            for (String id : types) {
                if (!my.faultTypes.containsKey(id)) {
                    return Reply.fail(1, "故障类型不存在");
                }
            }
            Map<String, Object> report = new LinkedHashMap<>();
            report.put("userId", me.userId);
            report.put("fjhObjid", room.id);
            report.put("guzhangIds", types);
            report.put("bzsm", plain(call.param("bzsm", "")));
            report.put("time", System.currentTimeMillis());
            synchronized (my) {
                my.faultReports.add(report);
            }
            return Reply.ok("提交成功");
        });

        // ---- bills and points ----

        // BillBean1: list = [{zdlx, xhjf, zdcjsj, ny, ddbh, bz}] of the caller's bills, by queryMonth and type.
        server.on("userMonthBill.do?action=queryUserMonthBill", call -> {
            Account me = accounts.session(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ledger.Bill bill : Ledger.of(server).bills(me.userId, call.param("queryMonth", ""), call.param("type", ""))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("zdlx", bill.type);
                row.put("xhjf", bill.amount);
                row.put("zdcjsj", time(bill.time));
                row.put("ny", bill.month());
                row.put("ddbh", bill.orderNo);
                row.put("bz", bill.note == null ? "null" : bill.note);
                list.add(row);
            }
            return Reply.ok().with("list", list).with("pageInfo", Reply.pageInfo(1, Math.max(1, list.size()), list.size()));
        });

        // JifenBean: list = [{jftype, createtime, jfnum}] of the caller's points records.
        server.on("myIntegralRecord.do?action=queryMyIntegralRecord", call -> {
            Account me = accounts.session(call);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Ledger.PointsRecord record : Ledger.of(server).points(me.userId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("jftype", record.type);
                row.put("createtime", time(record.time));
                row.put("jfnum", String.valueOf(record.num));
                list.add(row);
            }
            return Reply.ok().with("list", list);
        });

        // ---- settings: phone, email, password, login devices ----

        // AnswerBean without a scenario (a captcha token); with scenario binding / unbinding an SMS code
        // to phone_number (binding: a number no account holds; unbinding: a number an account holds).
        server.on("userInfo.do?action=sendSMSVerificationCode", call -> {
            String scenario = call.param("scenario", "");
            if (scenario.isEmpty()) {
                Map<String, Object> obj = new LinkedHashMap<>();
                obj.put("captcha_token", Long.toHexString(System.nanoTime()));
                obj.put("captcha_image", "");
                return Reply.obj(obj);
            }
            String phone = call.param("phone_number", "");
            if (!phone.matches("\\d{11}")) {
                return Reply.fail(1, "手机号码格式不正确");
            }
            boolean known = accounts.byPhone(phone) != null;
            if ("binding".equals(scenario) && known) {
                return Reply.fail(1, "该手机号已被绑定");
            }
            if ("unbinding".equals(scenario) && !known) {
                return Reply.fail(1, "该手机号未绑定");
            }
            accounts.sendCode(scenario, phone);
            return Reply.ok("发送成功");
        });

        // BaseResponse: mobile must be the caller's number, sms_code an "unbinding" code sent to it.
        server.on("userInfo.do?action=unbindingMobile", call -> {
            Account me = accounts.session(call);
            String mobile = call.param("mobile", "");
            if (!mobile.equals(me.msisdn)) {
                return Reply.fail(1, "手机号与当前账号不符");
            }
            if (!accounts.useCode("unbinding", mobile, call.param("sms_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            synchronized (my) {
                my.unbound.add(me.userId);
            }
            return Reply.ok("解绑成功");
        });

        // BaseResponse: after unbinding, the caller's account moves to mobile (a "binding" code sent to it).
        server.on("userInfo.do?action=bindingPhone", call -> {
            Account me = accounts.session(call);
            String mobile = call.param("mobile", "");
            synchronized (my) {
                if (!my.unbound.contains(me.userId)) {
                    return Reply.fail(1, "请先解绑原手机号");
                }
            }
            if (accounts.byPhone(mobile) != null) {
                return Reply.fail(1, "该手机号已被绑定");
            }
            if (!accounts.useCode("binding", mobile, call.param("sms_code"))) {
                return Reply.fail(1, "验证码错误");
            }
            accounts.changePhone(me, mobile);
            synchronized (my) {
                my.unbound.remove(me.userId);
            }
            return Reply.ok("绑定成功");
        });

        // BaseResponse: a code to an email address (kept like an SMS code, purpose "email").
        server.on("boundEmail.do?action=sendEmailCode", call -> {
            String email = call.param("email", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}")) {
                return Reply.fail(1, "邮箱格式不正确");
            }
            accounts.sendCode("email", email);
            return Reply.ok("验证码已发送至邮箱");
        });

        // BaseResponse: the account of mobile gets email, given the code sent to it.
        server.on("boundEmail.do?action=boundEmail", call -> {
            Account account = accounts.byPhone(call.param("mobile"));
            String email = call.param("email", "");
            if (account == null) {
                return Reply.fail(1, "账号未注册");
            }
            if (!accounts.useCode("email", email, call.param("vCode"))) {
                return Reply.fail(1, "验证码错误");
            }
            account.email = email;
            return Reply.ok("邮箱绑定成功");
        });

        // ExchangeSignbean: mobile, oldPsw and newPsw (both in the app's base64Pwd form).
        server.on("updateUserPassword.do?action=updateUserPassword", call -> {
            Account account = accounts.byPhone(call.param("mobile"));
            if (account == null) {
                return Reply.fail(1, "账号未注册");
            }
            String oldPassword = Accounts.decodePassword(call.param("oldPsw"));
            String newPassword = Accounts.decodePassword(call.param("newPsw"));
            if (oldPassword == null || !oldPassword.equals(account.password)) {
                return Reply.fail(1, "原密码错误");
            }
            if (newPassword == null || newPassword.isEmpty()) {
                return Reply.fail(1, "密码格式不正确");
            }
            account.password = newPassword;
            return Reply.ok("密码修改成功");
        });

        // LoginEquipmentbean: list = the devices the caller's account logged in from.
        server.on("yhsb.do?action=getYhsb", call -> {
            Account me = accounts.session(call);
            List<Map<String, Object>> list = new ArrayList<>();
            int rowId = 1;
            synchronized (accounts) {
                for (Map.Entry<String, String> device : me.devices.entrySet()) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("rowId", rowId);
                    row.put("objId", me.userId + "-" + rowId++);
                    row.put("imei", device.getKey());
                    row.put("sbmc", device.getValue());
                    row.put("msisdn", me.msisdn);
                    row.put("userId", me.userId);
                    row.put("osType", "android");
                    row.put("checked", device.getKey().equals(call.imei()) ? "1" : "0");
                    list.add(row);
                }
            }
            return Reply.ok().with("list", list).with("pageInfo", Reply.pageInfo(1, 10, list.size()));
        });

        // BaseResponse: drops one of the caller's devices (delImei).
        server.on("yhsbsj.do?action=delYhsb", call -> {
            Account me = accounts.session(call);
            synchronized (accounts) {
                if (!me.devices.containsKey(call.param("delImei", ""))) {
                    return Reply.fail(1, "设备不存在");
                }
                me.devices.remove(call.param("delImei", ""));
            }
            return Reply.ok("删除成功");
        });
    }

    /** UserInfoBean of user as viewer (null: not logged in) sees it; userId "" for no user. */
    private Map<String, Object> homePage(ServerStandIn server, Account viewer, Account user) {
        Map<String, Object> obj = new LinkedHashMap<>();
        Friends friends = Friends.of(server);
        String viewerId = viewer == null ? "" : viewer.userId;
        obj.put("userId", user == null ? "" : user.userId);
        obj.put("isFollow", user != null && friends.isFollowing(viewerId, user.userId) ? "1" : "0");
        obj.put("isFollowed", user != null && friends.isFollowing(user.userId, viewerId) ? "1" : "0");
        obj.put("isBlank", user != null && friends.isBlacklisted(viewerId, user.userId) ? "1" : "0");
        obj.put("isBlanked", user != null && friends.isBlacklisted(user.userId, viewerId) ? "1" : "0");
        if (user == null) {
            return obj;
        }
        obj.put("nickName", user.nickName);
        obj.put("headPic", user.headPic);
        obj.put("backgroundPic", user.backGround);
        obj.put("feelling", user.feelling);
        obj.put("uSex", user.uSex);
        obj.put("sNo", user.sNo);
        obj.put("univ", user.univ);
        obj.put("building", user.building);
        obj.put("floor", user.floor);
        obj.put("room", user.roomId);
        obj.put("roomName", user.roomName);
        obj.put("myAddress", user.myAddress);
        obj.put("userRank", user.userRank);
        obj.put("followCnt", user.followCnt);
        obj.put("fansCnt", user.fansCnt);
        obj.put("blogCnt", user.blogCnt);
        obj.put("remarkName", "");
        return obj;
    }

    /** A page (curPageNum, rowOfPage) of user rows: {pageInfo, list}. */
    private static Reply page(ServerStandIn server, Call call, String viewerId, List<String> userIds) {
        int rows = call.intParam("rowOfPage", 10);
        int pageNum = call.intParam("curPageNum", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = (pageNum - 1) * rows; i >= 0 && i < userIds.size() && i < pageNum * rows; i++) {
            list.add(Friends.of(server).userRow(viewerId, userIds.get(i)));
        }
        return Reply.ok().with("pageInfo", Reply.pageInfo(pageNum, rows, userIds.size())).with("list", list);
    }

    private static Map<String, Object> groupRow(Friends.Group group) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("groupId", group.groupId);
        row.put("groupName", group.groupName);
        row.put("groupNumber", group.members.size());
        return row;
    }

    /** Places of a level under parentId, each with the levels below it down to the rooms. */
    private static List<Map<String, Object>> tree(Campus campus, String parentId, int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Campus.Place place : campus.list(level, parentId)) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("pickerViewText", place.name);
            node.put("pickerViewCode", place.id);
            if (level < Campus.ROOM) {
                node.put("list", tree(campus, place.id, level + 1));
            }
            list.add(node);
        }
        return list;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** A text the app URL-encoded itself before sending (CommonUtils.encode / URLEncoder). */
    static String plain(String sent) {
        try {
            return sent == null ? "" : URLDecoder.decode(sent, "UTF-8");
        } catch (Exception e) {
            return sent;
        }
    }
}
