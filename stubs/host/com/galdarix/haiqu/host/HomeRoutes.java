/* Part of the app's server stand-in (ServerStandIn): the home and wallet endpoints (banners, update check,
   shower account data, the meters of each school, bath orders and their settlement, alarms, shower coupons,
   sign-in and points, ticket exchange, promotions, top-up amounts, top-up orders and their payment requests,
   quick pay, refund, the admin's meter registration) and the equipment service (HEService.asmx GetEquCmd /
   DealEquCmd, answering {"d": "<json>"} as an ASMX service does), all answered from state that earlier calls
   stored. Payment is never confirmed here: a top-up order stays unpaid, as the billing stand-ins answer.
   Settled bath orders, refunds and points changes also go to the bills and points records (Ledger). */
package com.galdarix.haiqu.host;

import com.galdarix.haiqu.host.Accounts.Account;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HomeRoutes {

    public static final long DAY = 24L * 3600 * 1000;

    /** A banner of the home tab (gglx: the banner group the app asks for with gglb). */
    public static class Banner {
        public String objId;
        public String title;
        public String url;
        public String pic;
        public String group = "0";
    }

    /** A meter registered to a school (by the admin's rename, or seeded by a test). */
    public static class Meter {
        public String mac;
        public String unvObjid;
        public String sslObjid = "";
        public String lcObjid = "";
        public String fjhObjid = "";
        public String sbbh = "";
        public String sbmc = "";
        public String addr = "";
    }

    /** A shower coupon of one user: value jz (yuan), valid from ksrq to jsrq. */
    public static class Coupon {
        public String objId;
        public int jz;
        public long ksrq;
        public long jsrq;
        public boolean used;
    }

    /** A kind of coupon that points buy (getxzj / lingQu). */
    public static class Ticket {
        public String objId;
        public double xzqje;
        public int ssjfsl;
        public int zzs;
        public int syzs;
        public long lqksrq;
        public long lqjsrq;
        public long validDays = 30;
    }

    /** A bath order: opened by getOrder, closed by save2. */
    public static class BathOrder {
        public String ddbh;
        public String userId;
        public String mac;
        public String couponId = "";
        public boolean closed;
        public String orderType;
        public double spent;
        public double charged;
    }

    /** A top-up order made by createPayCode; payment requests (queryOrderBankSign, fastpay) refer to it. */
    public static class TopUpOrder {
        public String ddbh;
        public String userId;
        public String zfqd;
        public BigDecimal amount;
        public boolean paid;
        public int payRequests;
    }

    /** A promotion of the wallet screen. */
    public static class Promotion {
        public String objId;
        public String hdmc;
        public double czxxje;
        public double zsje;
    }

    /** Per-user sign-in state. */
    public static class SignIn {
        public long lastDay = -1;
        public int days;
    }

    /** A 1x1 grey PNG: the banner pictures. */
    static final byte[] PLACEHOLDER_PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGOYOXMmAAOaAcwPZWQaAAAAAElFTkSuQmCC");

    public String appVersion = "1.0.1";
    public String appUrl = "/download/app-release.apk";
    public String appNotes = "修复已知问题";
    public int signPoints = 5;
    public final List<Banner> banners = new ArrayList<>();
    public final List<Integer> amounts = new ArrayList<>();
    public final List<Promotion> promotions = new ArrayList<>();
    public final List<Ticket> tickets = new ArrayList<>();
    public final Map<String, Meter> meters = new LinkedHashMap<>();
    public final Map<String, List<Coupon>> coupons = new LinkedHashMap<>();
    public final Map<String, SignIn> signIns = new LinkedHashMap<>();
    public final List<BathOrder> bathOrders = new ArrayList<>();
    public final List<TopUpOrder> topUps = new ArrayList<>();
    public final List<Map<String, String>> alarms = new ArrayList<>();
    public final List<Map<String, String>> refunds = new ArrayList<>();
    /** Equipment-service calls seen, as "GetEquCmd <cmdname>" / "DealEquCmd <deviceData>". */
    public final List<String> equCalls = new ArrayList<>();
    private int next = 1;

    HomeRoutes() {
        long now = System.currentTimeMillis();
        Banner a = new Banner();
        a.objId = "gg1";
        a.title = "新学期充值有礼";
        a.url = "hdxq.do?hdid=hd1";
        banners.add(a);
        Banner b = new Banner();
        b.objId = "gg2";
        b.title = "节约用水";
        b.url = "news.do?id=2";
        banners.add(b);
        for (int amount : new int[] {10, 20, 50, 100, 200}) {
            amounts.add(amount);
        }
        Promotion p = new Promotion();
        p.objId = "hd1";
        p.hdmc = "充50送5";
        p.czxxje = 50;
        p.zsje = 5;
        promotions.add(p);
        Ticket t = new Ticket();
        t.objId = "xzq1";
        t.xzqje = 2;
        t.ssjfsl = 10;
        t.zzs = 100;
        t.syzs = 100;
        t.lqksrq = now - DAY;
        t.lqjsrq = now + 30 * DAY;
        tickets.add(t);
    }

    private synchronized String nextId(String prefix) {
        return prefix + (next++);
    }

    /** Normalised MAC: upper case, no colons. */
    public static String mac(String mac) {
        return mac == null ? "" : mac.replace(":", "").toUpperCase();
    }

    public synchronized Meter addMeter(String mac, String unvObjid, String addr) {
        Meter meter = new Meter();
        meter.mac = mac(mac);
        meter.unvObjid = unvObjid;
        meter.addr = addr;
        meters.put(meter.mac, meter);
        return meter;
    }

    public synchronized List<Coupon> coupons(Account account) {
        List<Coupon> list = coupons.get(account.userId);
        if (list == null) {
            list = new ArrayList<>();
            coupons.put(account.userId, list);
        }
        return list;
    }

    /** Gives a user a coupon worth jz yuan, valid from `from` to `to`. */
    public synchronized Coupon addCoupon(Account account, int jz, long from, long to) {
        Coupon coupon = new Coupon();
        coupon.objId = nextId("yhq");
        coupon.jz = jz;
        coupon.ksrq = from;
        coupon.jsrq = to;
        coupons(account).add(coupon);
        return coupon;
    }

    public synchronized BathOrder openOrder(Account account) {
        for (BathOrder order : bathOrders) {
            if (order.userId.equals(account.userId) && !order.closed) {
                return order;
            }
        }
        return null;
    }

    public synchronized TopUpOrder topUp(String ddbh) {
        for (TopUpOrder order : topUps) {
            if (order.ddbh.equals(ddbh)) {
                return order;
            }
        }
        return null;
    }

    private synchronized Coupon coupon(Account account, String objId) {
        for (Coupon coupon : coupons(account)) {
            if (coupon.objId.equals(objId)) {
                return coupon;
            }
        }
        return null;
    }

    private static Map<String, Object> row(Object... keyValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            row.put((String) keyValues[i], keyValues[i + 1]);
        }
        return row;
    }

    private static double yuan(double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    static void install(final ServerStandIn server) {
        final HomeRoutes home = new HomeRoutes();
        server.addArea(HomeRoutes.class, home);
        final Accounts accounts = server.accounts();

        // Bannerbean: obj = [{objId, ggBt, ggUrl, pic, gglx, ...}] of the group gglb. The pictures are
        // placeholders kept on this server.
        server.on("advertisement.do?action=showAdvertisement", call -> {
            String group = call.param("gglb", "0");
            List<Map<String, Object>> obj = new ArrayList<>();
            synchronized (home) {
                for (Banner banner : home.banners) {
                    if (!group.equals(banner.group)) {
                        continue;
                    }
                    if (banner.pic == null) {
                        banner.pic = server.storeFile(banner.objId + ".png", "image/png", PLACEHOLDER_PNG);
                    }
                    obj.add(row("objId", banner.objId, "ggBt", banner.title, "ggNr", banner.title, "ggUrl", banner.url,
                            "gglx", banner.group, "pic", banner.pic, "sffb", "1", "xh", banner.objId, "cjr", "admin",
                            "cjsj", System.currentTimeMillis(), "rowId", obj.size() + 1));
                }
            }
            return Reply.obj(obj);
        });

        // UpDateApp: obj = {url, version, nr}, the release the server offers.
        server.on("app.do?action=queryUpdateInfo", call ->
                Reply.obj(row("url", home.appUrl, "version", home.appVersion, "nr", home.appNotes)));

        // EquipmentTypeBean: the shower account data: balance, pre-charge, meter type, refund address.
        server.on("sbgl.do?action=getSbType", call -> {
            Account account = accounts.session(call);
            return Reply.obj(row("money", account.money, "minMoney", account.minMoney, "sbType", account.sbType,
                    "tkAddr", account.univ + "后勤服务中心", "jxsPhone", 4000000000L + account.userNumber));
        });

        // EquInfo: the meter with this MAC; 401 when it belongs to another school.
        server.on("querySbinfoByMac.do?action=querySbinfoByMac", call -> {
            Account account = accounts.session(call);
            Meter meter;
            synchronized (home) {
                meter = home.meters.get(mac(call.param("mac")));
            }
            if (meter == null) {
                return Reply.fail(1, "设备未登记");
            }
            if (!meter.unvObjid.equals(account.unvObjid)) {
                return Reply.fail(401, "该设备只允许本校学生使用");
            }
            return Reply.obj(row("mac", meter.mac, "sbmc", meter.sbmc, "addr", meter.addr, "qyId", meter.unvObjid,
                    "ssId", meter.sslObjid, "lcId", meter.lcObjid, "fjhId", meter.fjhObjid, "sbzt", "1",
                    "sbxh", "HQ-1", "gys", "", "azrq", 0, "scrq", 0));
        });

        // BaseResponse: the admin registers (or renames) a meter of the school with its room.
        server.on("sbgl.do?action=addSbXx", call -> {
            Account account = accounts.session(call);
            if (!"0".equals(account.isAdmin)) {
                return Reply.fail(1, "没有管理员权限");
            }
            String mac = mac(call.param("bathMac"));
            Campus campus = server.area(Campus.class);
            Campus.Place building = campus.place(call.param("sslObjid"));
            Campus.Place floor = campus.place(call.param("lcObjid"));
            Campus.Place room = campus.place(call.param("fjhObjid"));
            if (mac.isEmpty() || building == null || floor == null) {
                return Reply.fail(1, "请选择宿舍楼和楼层");
            }
            synchronized (home) {
                Meter meter = home.meters.get(mac);
                if (meter == null) {
                    meter = home.addMeter(mac, account.unvObjid, "");
                }
                meter.unvObjid = call.param("unvObjid", account.unvObjid);
                meter.sslObjid = building.id;
                meter.lcObjid = floor.id;
                meter.fjhObjid = room == null ? "" : room.id;
                meter.sbbh = call.param("sbbh", "");
                meter.sbmc = call.param("sbmc", "");
                meter.addr = building.name + (room == null ? floor.name + "层" + meter.sbbh : room.name);
            }
            return Reply.ok("保存成功");
        });

        // BathOrderResponse: opens a bath order (type "1" with a coupon xzqObjid); obj = {ddbh, userNum, xzje}.
        server.on("addBathRecord.do?action=getOrder", call -> {
            Account account = accounts.session(call);
            synchronized (home) {
                if (account.money < account.minMoney) {
                    return Reply.fail(1, "余额不足，请及时充值");
                }
                BathOrder order = new BathOrder();
                if ("1".equals(call.param("type"))) {
                    Coupon coupon = home.coupon(account, call.param("xzqObjid", ""));
                    long now = System.currentTimeMillis();
                    if (coupon == null || coupon.used || coupon.jsrq < now) {
                        return Reply.fail(1, "优惠券不可用");
                    }
                    order.couponId = coupon.objId;
                }
                BathOrder open = home.openOrder(account);
                if (open != null) {
                    open.closed = true;
                    open.orderType = "abandoned";
                }
                order.ddbh = home.nextId("XZ");
                order.userId = account.userId;
                order.mac = mac(call.param("bathMac"));
                home.bathOrders.add(order);
                return Reply.obj(row("ddbh", order.ddbh, "userNum", account.userNumber,
                        "xzje", String.valueOf(account.minMoney)));
            }
        });

        // BaseResponse: settles a bath. orderType 1 closes the open order (online), 2 a history order the
        // meter reported at opening, 3 an order kept offline. What was spent: expend (fen) when sent (the
        // generic meter); else for types 1 and 2 balance is the SDK order's money (fen), for type 3 balance
        // is what was left of the pre-charge (yuan). A coupon on the order pays up to its value.
        server.on("addBathRecord.do?action=save2", call -> {
            Account account = accounts.session(call);
            String type = call.param("orderType", "");
            double balance;
            try {
                balance = Double.parseDouble(call.param("balance", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(1, "金额格式不正确");
            }
            String expend = call.param("expend", "");
            double spent;
            if (!expend.isEmpty()) {
                spent = Double.parseDouble(expend) / 100;
            } else if ("3".equals(type)) {
                spent = account.minMoney - balance;
            } else {
                spent = balance / 100;
            }
            synchronized (home) {
                BathOrder order = home.openOrder(account);
                if (order == null) {
                    if ("1".equals(type)) {
                        return Reply.fail(1, "没有待结算的订单");
                    }
                    order = new BathOrder();
                    order.ddbh = home.nextId("XZ");
                    order.userId = account.userId;
                    order.mac = mac(call.param("bathMac"));
                    home.bathOrders.add(order);
                }
                double charge = Math.max(0, spent);
                Coupon coupon = home.coupon(account, order.couponId);
                if (coupon != null && !coupon.used) {
                    coupon.used = true;
                    charge = Math.max(0, charge - coupon.jz);
                }
                order.closed = true;
                order.orderType = type;
                order.spent = yuan(spent);
                order.charged = yuan(charge);
                account.money = yuan(account.money - charge);
                account.hzje = yuan(account.hzje + charge);
                Ledger.of(server).addBill(account.userId, Ledger.BATH, order.charged, order.ddbh, "null");
            }
            return Reply.ok("结算成功");
        });

        // AutoCheckResponse: a meter's alarm (bj_dm 10, bj_nr "code:1-code:n") is recorded.
        server.on("autoCheckSbgz.do?action=getAutoCheckSbgz", call -> {
            Map<String, String> alarm = new LinkedHashMap<>();
            alarm.put("sbMac", mac(call.param("sb_mac")));
            alarm.put("bjDm", call.param("bj_dm", ""));
            alarm.put("bjNr", call.param("bj_nr", ""));
            alarm.put("bjSj", call.param("bj_sj", ""));
            synchronized (home) {
                home.alarms.add(alarm);
            }
            return Reply.obj(row("objId", "bj" + home.alarms.size(), "sbMac", alarm.get("sbMac"), "bjDm", alarm.get("bjDm"),
                    "bjNr", alarm.get("bjNr"), "sfbj", "1"));
        });

        // Coupons: the user's coupons, list = [{objId, jz, ksrq, jsrq, isUsed, isExpried}]. isUsed "1" is
        // unused, "0" used; isExpried "1" lists the expired ones, else isUsed picks among the valid ones.
        server.on("xiZaoQuan.do?action=query", call -> {
            Account account = accounts.session(call);
            boolean expiredList = "1".equals(call.param("isExpried"));
            String isUsed = call.param("isUsed");
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (home) {
                for (Coupon coupon : home.coupons(account)) {
                    boolean expired = coupon.jsrq < now;
                    String usedFlag = coupon.used ? "0" : "1";
                    if (expiredList ? !expired : expired || (isUsed != null && !isUsed.equals(usedFlag))) {
                        continue;
                    }
                    list.add(row("objId", coupon.objId, "jz", coupon.jz, "ksrq", coupon.ksrq, "jsrq", coupon.jsrq,
                            "isUsed", usedFlag, "isExpried", expired ? "1" : "0"));
                }
            }
            return Reply.ok().with("resTime", String.valueOf(now)).with("pageInfo", row("curPageNum", 1,
                    "rowOfPage", Math.max(1, list.size()), "allRowNum", list.size(), "allPageNum", 1)).with("list", list);
        });

        // CheckSignaInfobean: obj = {isSign (today), num (days in a row), points}.
        server.on("sign.do?action=isSignIn", call -> {
            Account account = accounts.session(call);
            synchronized (home) {
                SignIn sign = home.signIn(account);
                return Reply.obj(row("isSign", sign.lastDay == today(), "num", sign.days, "points", account.points));
            }
        });

        // SignaInfobean: signs in once a day and adds points; obj = {brsdjf, jfzh, lxqdts, ...}.
        server.on("sign.do?action=signIn", call -> {
            Account account = accounts.session(call);
            synchronized (home) {
                SignIn sign = home.signIn(account);
                long today = today();
                if (sign.lastDay == today) {
                    return Reply.fail(1, "今天已经签到过了");
                }
                sign.days = sign.lastDay == today - 1 ? sign.days + 1 : 1;
                sign.lastDay = today;
                account.points += home.signPoints;
                Ledger.of(server).addPoints(account.userId, Ledger.SIGN_IN_POINTS, home.signPoints);
                long now = System.currentTimeMillis();
                return Reply.ok("签到成功").with("obj", row("brsdjf", home.signPoints, "jfzh", account.points,
                        "lxqdts", sign.days, "objId", home.nextId("qd"), "qdrq", now, "qdsj", now, "rowId", 1,
                        "stuObjid", account.userId, "zjqdrq", now));
            }
        });

        // ShowerTicketbean: obj = the coupon kinds points buy.
        server.on("xzjcx.do?action=getxzj", call -> {
            List<Map<String, Object>> obj = new ArrayList<>();
            synchronized (home) {
                for (Ticket t : home.tickets) {
                    obj.add(row("objId", t.objId, "xzqje", t.xzqje, "ssjfsl", t.ssjfsl, "zzs", t.zzs, "syzs", t.syzs,
                            "lqksrq", t.lqksrq, "lqjsrq", t.lqjsrq, "ksrq", t.lqksrq, "jsrq", t.lqjsrq + t.validDays * DAY,
                            "xzqlb", "1"));
                }
            }
            return Reply.obj(obj);
        });

        // ExchangeSignbean: buys a coupon with points; obj true on success. The coupon then is in the
        // user's available list.
        server.on("xiZaoQuan.do?action=lingQu", call -> {
            Account account = accounts.session(call);
            synchronized (home) {
                Ticket ticket = null;
                for (Ticket t : home.tickets) {
                    if (t.objId.equals(call.param("xiZaoQuanId"))) {
                        ticket = t;
                    }
                }
                long now = System.currentTimeMillis();
                if (ticket == null || ticket.syzs <= 0 || now < ticket.lqksrq || now > ticket.lqjsrq) {
                    return Reply.fail(1, "该券已领完").with("obj", false);
                }
                if (account.points < ticket.ssjfsl) {
                    return Reply.fail(1, "积分不足").with("obj", false);
                }
                account.points -= ticket.ssjfsl;
                Ledger.of(server).addPoints(account.userId, Ledger.EXCHANGE_POINTS, -ticket.ssjfsl);
                ticket.syzs--;
                home.addCoupon(account, (int) ticket.xzqje, now, now + ticket.validDays * DAY);
                return Reply.ok("兑换成功").with("obj", true);
            }
        });

        // HDbean: obj = the promotions.
        server.on("cuXiao.do?action=cuXiao", call -> {
            accounts.session(call);
            List<Map<String, Object>> obj = new ArrayList<>();
            long now = System.currentTimeMillis();
            synchronized (home) {
                for (Promotion p : home.promotions) {
                    obj.add(row("objId", p.objId, "hdmc", p.hdmc, "hdzt", "1", "hdlx", "1", "czxxje", p.czxxje,
                            "zsje", p.zsje, "zsjf", 0, "maxCs", 1, "usedCount", 0, "cysxrs", 0,
                            "hdkssj", now - DAY, "hdjssj", now + 30 * DAY));
                }
            }
            return Reply.obj(obj);
        });

        // Jinebean: obj = the preset top-up amounts [{pzJe, pzBz, cjsj}].
        server.on("pzje.do?action=getPzje", call -> {
            accounts.session(call);
            List<Map<String, Object>> obj = new ArrayList<>();
            synchronized (home) {
                for (int amount : home.amounts) {
                    obj.add(row("pzJe", amount, "pzBz", amount + "元", "cjsj", 0));
                }
            }
            return Reply.obj(obj);
        });

        // Ddbhbean: makes a top-up order for sxje yuan through channel zfqd; obj = {ddbh, ddzje, sjjf, ...}.
        server.on("payOrder.do?action=createPayCode", call -> {
            Account account = accounts.session(call);
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("sxje", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(1, "请输入正确金额");
            }
            if (amount.signum() <= 0) {
                return Reply.fail(1, "请输入正确金额");
            }
            TopUpOrder order = new TopUpOrder();
            synchronized (home) {
                order.ddbh = home.nextId("CZ" + System.currentTimeMillis() % 100000);
                order.userId = account.userId;
                order.zfqd = call.param("zfqd", "");
                order.amount = amount;
                home.topUps.add(order);
            }
            return Reply.obj(row("ddbh", order.ddbh, "ddzje", amount.toPlainString(), "sjjf", amount.doubleValue(),
                    "zfqd", order.zfqd, "objId", order.ddbh, "rowId", home.topUps.size(), "stuObjid", account.userId,
                    "unvObjid", account.unvObjid, "hdObjid", "", "isCjhd", "0"));
        });

        // Topup: the payment request of the user's order ddbh: Alipay (zfqd 0) an order string in body,
        // WeChat (1) the prepay fields. The order stays unpaid until a payment is confirmed (never here).
        server.on("payOrder.do?action=queryOrderBankSign", call -> {
            Account account = accounts.session(call);
            TopUpOrder order = home.topUp(call.param("ddbh", ""));
            if (order == null || !order.userId.equals(account.userId)) {
                return Reply.fail(1, "订单不存在");
            }
            String zfqd = call.param("zfqd", "");
            synchronized (home) {
                order.payRequests++;
            }
            if ("0".equals(zfqd)) {
                return Reply.obj(row("body", "out_trade_no=" + order.ddbh + "&total_amount=" + order.amount.toPlainString()
                        + "&subject=" + "充值"));
            }
            if ("1".equals(zfqd)) {
                return Reply.obj(row("appId", "wx-stand-in", "partner", "1000000001", "prepayId", "wx" + order.ddbh,
                        "nonceStr", Long.toHexString(System.nanoTime()), "timestamp",
                        String.valueOf(System.currentTimeMillis() / 1000), "sign", Integer.toHexString(order.ddbh.hashCode())));
            }
            return Reply.fail(1, "不支持的支付渠道");
        });

        // Fastpaybean: quick pay of the order out_trade_no; obj.url = its cashier page on this server.
        server.on("fastpay.do?action=fastpay", call -> {
            TopUpOrder order = home.topUp(call.param("out_trade_no", ""));
            if (order == null) {
                return Reply.fail(1, "订单不存在");
            }
            synchronized (home) {
                order.payRequests++;
            }
            String page = "<html><body><h1>" + call.param("subject", "") + "</h1><p>" + order.ddbh + " "
                    + call.param("total_amount", "") + "</p></body></html>";
            String url = server.storeFile("cashier-" + order.ddbh + ".html", "text/html;charset=utf-8",
                    page.getBytes(StandardCharsets.UTF_8));
            return Reply.obj(row("url", url));
        });

        // RefundBean: a refund of tkJe yuan from the balance.
        server.on("tuiKuan.do?action=shenQing", call -> {
            Account account = accounts.session(call);
            BigDecimal amount;
            try {
                amount = new BigDecimal(call.param("tkJe", ""));
            } catch (NumberFormatException e) {
                return Reply.fail(1, "请输入正确金额");
            }
            synchronized (home) {
                if (amount.signum() <= 0 || amount.doubleValue() > account.money) {
                    return Reply.fail(1, "退款金额不能大于余额");
                }
                account.money = yuan(account.money - amount.doubleValue());
                Map<String, String> refund = new LinkedHashMap<>();
                refund.put("userId", account.userId);
                refund.put("tkJe", amount.toPlainString());
                home.refunds.add(refund);
                Ledger.of(server).addBill(account.userId, Ledger.REFUND, amount.doubleValue(), "", "null");
            }
            return Reply.ok("退款申请已提交");
        });

        // The equipment service (ASMX): {"d": "<BlueWaterResponse json>"}.
        server.on("HEService.asmx/GetEquCmd", call -> home.getEquCmd(accounts.byOpenId(call.openId()), call.bodyText()));
        server.on("HEService.asmx/DealEquCmd", call -> home.dealEquCmd(call.bodyText()));
    }

    private static long today() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        return (c.getTimeInMillis() + c.get(java.util.Calendar.ZONE_OFFSET) + c.get(java.util.Calendar.DST_OFFSET)) / DAY;
    }

    private synchronized SignIn signIn(Account account) {
        SignIn sign = signIns.get(account.userId);
        if (sign == null) {
            sign = new SignIn();
            signIns.put(account.userId, sign);
        }
        return sign;
    }

    // ---- the equipment service ----
    // Commands to the meter (cmddata, written to it as text) have the form "{cmd:name,key:value,...}", with
    // no quotes (the app strips every backslash from the ASMX reply, so quotes inside cmddata would not
    // survive). The meter answers with frames of flat JSON: {"st":"idle"|"busy"|"open"|"alarm"|"bill", ...}.

    private static Map<String, Object> asmx(Object inner) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("d", new GsonBuilder().disableHtmlEscaping().create().toJson(inner));
        return d;
    }

    private static Map<String, Object> water(String errMsg, String resInfo, String needdown, String cmddata) {
        return row("err_msg", errMsg, "needdown", needdown, "cmddata", cmddata, "res_info", resInfo);
    }

    private synchronized Object getEquCmd(Account account, String body) {
        JsonObject req = new JsonParser().parse(body).getAsJsonObject();
        String cmdname = req.has("cmdname") ? req.get("cmdname").getAsString() : "";
        String pars = req.has("pars") && !req.get("pars").isJsonNull() ? req.get("pars").getAsString() : "";
        equCalls.add("GetEquCmd " + cmdname);
        if (account == null) {
            return asmx(water("fail", "登录已失效", "false", ""));
        }
        if ("巡检".equals(cmdname)) {
            return asmx(water("ok", "巡检", "true", "{cmd:check}"));
        }
        if ("蓝牙消费申请".equals(cmdname)) {
            BathOrder order = openOrder(account);
            if (order == null) {
                return asmx(water("fail", "没有待处理的订单", "false", ""));
            }
            return asmx(water("ok", "蓝牙消费申请", "true", "{cmd:open,cusid:" + account.userNumber + ",money:"
                    + Math.round(account.minMoney * 100) + "}"));
        }
        if ("蓝牙消费结束".equals(cmdname)) {
            int cusid;
            try {
                cusid = (int) Long.parseLong(pars, 16);
            } catch (NumberFormatException e) {
                return asmx(water("fail", "参数错误", "false", ""));
            }
            return asmx(water("ok", "蓝牙消费结束", "true", "{cmd:close,cusid:" + cusid + "}"));
        }
        return asmx(water("fail", "未知指令", "false", ""));
    }

    private synchronized Object dealEquCmd(String body) {
        JsonObject req = new JsonParser().parse(body).getAsJsonObject();
        String data = req.has("deviceData") ? req.get("deviceData").getAsString() : "";
        equCalls.add("DealEquCmd " + data);
        JsonObject frame;
        try {
            frame = new JsonParser().parse(data).getAsJsonObject();
        } catch (RuntimeException e) {
            return asmx(water("fail", "数据解析失败", "false", ""));
        }
        String st = frame.has("st") ? frame.get("st").getAsString() : "";
        switch (st) {
            case "idle":
                return asmx(water("ok", "无记录", "false", ""));
            case "open":
                return asmx(water("ok", "消费申请成功", "false", ""));
            case "busy":
                return asmx(water("fail", "设备占用消费中:" + Integer.toHexString(frame.get("cusid").getAsInt()), "false", ""));
            case "alarm": {
                String type = frame.get("type").getAsString();
                String alertType = "flow".equals(type) ? "流量报警" : "temp".equals(type) ? "超温报警" : "折拆机报警";
                // res_info last: the app tells the nested replies by their ending "}}".
                return asmx(row("err_msg", "ok", "needdown", "false", "cmddata", "",
                        "res_info", row("alertType", alertType, "alertTime", String.valueOf(System.currentTimeMillis()))));
            }
            case "bill":
                return asmx(row("err_msg", "ok", "needdown", "true", "cmddata", "{cmd:clear}",
                        "res_info", row("busitime", String.valueOf(System.currentTimeMillis()),
                                "cusid", String.valueOf(frame.get("cusid").getAsInt()),
                                "balance", String.valueOf(frame.get("left").getAsInt()),
                                "expend", String.valueOf(frame.get("used").getAsInt()))));
            default:
                return asmx(water("fail", "未知数据", "false", ""));
        }
    }
}
