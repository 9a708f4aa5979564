/* Part of the app's server stand-in (ServerStandIn): each user's bills (top-ups, bath orders, refunds,
   points exchanges) and points records, in memory. The areas that take money or give points (wallet
   top-up, bath order settlement, sign-in, points exchange) add entries here; the bills and points-record
   endpoints list them. Reached through Ledger.of(server). */
package com.galdarix.haiqu.host;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Ledger {

    /** Bill types (zdlx): 0 points exchange, 1 top-up, 2 top-up bonus, 3 bath, 4 refund. */
    public static final String EXCHANGE = "0";
    public static final String TOP_UP = "1";
    public static final String TOP_UP_BONUS = "2";
    public static final String BATH = "3";
    public static final String REFUND = "4";

    /** Points record types (jftype): 0 sign-in, 1 top-up bonus, 2 exchange (a negative number). */
    public static final String SIGN_IN_POINTS = "0";
    public static final String TOP_UP_POINTS = "1";
    public static final String EXCHANGE_POINTS = "2";

    public static class Bill {
        public final String userId;
        public final String type;
        public final double amount;
        public final String orderNo;
        public final String note;
        public final long time;

        Bill(String userId, String type, double amount, String orderNo, String note, long time) {
            this.userId = userId;
            this.type = type;
            this.amount = amount;
            this.orderNo = orderNo;
            this.note = note;
            this.time = time;
        }

        /** "yyyy-MM" of the bill's time. */
        public String month() {
            return new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date(time));
        }
    }

    public static class PointsRecord {
        public final String userId;
        public final String type;
        public final int num;
        public final long time;

        PointsRecord(String userId, String type, int num, long time) {
            this.userId = userId;
            this.type = type;
            this.num = num;
            this.time = time;
        }
    }

    private final List<Bill> bills = new ArrayList<>();
    private final List<PointsRecord> points = new ArrayList<>();

    /** The server's one Ledger (made on first use, whichever area asks first). */
    public static Ledger of(ServerStandIn server) {
        synchronized (server) {
            Ledger ledger = server.area(Ledger.class);
            if (ledger == null) {
                ledger = new Ledger();
                server.addArea(Ledger.class, ledger);
            }
            return ledger;
        }
    }

    /** Adds a bill now; amount is its size (the type says whether it came in or went out). */
    public Bill addBill(String userId, String type, double amount, String orderNo, String note) {
        return addBill(userId, type, amount, orderNo, note, System.currentTimeMillis());
    }

    public synchronized Bill addBill(String userId, String type, double amount, String orderNo, String note, long time) {
        Bill bill = new Bill(userId, type, amount, orderNo, note, time);
        bills.add(bill);
        return bill;
    }

    /** A user's bills, newest first; month "yyyy-MM" and type narrow them when not empty. */
    public synchronized List<Bill> bills(String userId, String month, String type) {
        List<Bill> list = new ArrayList<>();
        for (Bill bill : bills) {
            if (bill.userId.equals(userId)
                    && (month == null || month.isEmpty() || month.equals(bill.month()))
                    && (type == null || type.isEmpty() || type.equals(bill.type))) {
                list.add(0, bill);
            }
        }
        return list;
    }

    /** Adds a points record now; num is signed (an exchange is negative). */
    public synchronized PointsRecord addPoints(String userId, String type, int num) {
        PointsRecord record = new PointsRecord(userId, type, num, System.currentTimeMillis());
        points.add(record);
        return record;
    }

    /** A user's points records, newest first. */
    public synchronized List<PointsRecord> points(String userId) {
        List<PointsRecord> list = new ArrayList<>();
        for (PointsRecord record : points) {
            if (record.userId.equals(userId)) {
                list.add(0, record);
            }
        }
        return list;
    }
}
