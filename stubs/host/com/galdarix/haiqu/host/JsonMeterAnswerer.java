/* Part of the water-meter stand-in (WaterMeterStandIn): the generic BLE meter's side of the shower's FastBle
   path (sbType 1). It takes the equipment service's commands, written to it as text "{cmd:name,key:value}"
   (see HomeRoutes) in packets of 20 bytes, and answers each command with one frame of flat JSON text, which
   the stand-in sends as notifications of at most 20 bytes: {"st":"idle"}, {"st":"busy","cusid":n},
   {"st":"open","cusid":n}, {"st":"alarm","type":"flow"}, {"st":"bill","cusid":n,"left":fen,"used":fen}.
   A shower costs usedFen (at most the money the open command granted); an alarm set by raiseAlarm is
   reported at the next check. */
package com.galdarix.haiqu.host;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JsonMeterAnswerer implements WaterMeterStandIn.Answerer {

    /** What a shower costs when it is closed, in fen (limited by the money the open command granted). */
    public int usedFen = 150;
    private int cusid = -1;
    private int money;
    private boolean billed;
    private String alarm;
    private String received = "";
    /** Each command text received, oldest first. */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

    /** The next check reports this alarm: "flow", "temp" or "tamper". */
    public synchronized void raiseAlarm(String type) {
        alarm = type;
    }

    /** A shower that someone (cusid) left open on this meter. */
    public synchronized void openedBy(int cusid, int money) {
        this.cusid = cusid;
        this.money = money;
    }

    @Override
    public synchronized List<byte[]> answer(byte[] written) {
        // the phone writes in packets of 20 bytes: a command is complete at its closing brace
        String packet = new String(written, StandardCharsets.UTF_8);
        received = packet.startsWith("{") ? packet : received + packet;
        if (!received.startsWith("{") || !received.endsWith("}")) {
            return Collections.emptyList();
        }
        String text = received;
        received = "";
        commands.add(text);
        Map<String, String> cmd = parse(text);
        String name = cmd.get("cmd");
        String frame;
        if ("check".equals(name)) {
            if (alarm != null) {
                frame = "{\"st\":\"alarm\",\"type\":\"" + alarm + "\"}";
                alarm = null;
            } else if (cusid >= 0) {
                frame = "{\"st\":\"busy\",\"cusid\":" + cusid + "}";
            } else {
                frame = "{\"st\":\"idle\"}";
            }
        } else if ("open".equals(name)) {
            int who = Integer.parseInt(cmd.get("cusid"));
            if (cusid >= 0 && cusid != who) {
                frame = "{\"st\":\"busy\",\"cusid\":" + cusid + "}";
            } else {
                cusid = who;
                money = Integer.parseInt(cmd.get("money"));
                billed = false;
                frame = "{\"st\":\"open\",\"cusid\":" + cusid + "}";
            }
        } else if ("close".equals(name)) {
            if (cusid < 0 || cusid != Integer.parseInt(cmd.get("cusid"))) {
                frame = "{\"st\":\"idle\"}";
            } else {
                int used = Math.min(usedFen, money);
                billed = true;
                frame = "{\"st\":\"bill\",\"cusid\":" + cusid + ",\"left\":" + (money - used) + ",\"used\":" + used + "}";
            }
        } else if ("clear".equals(name)) {
            if (billed) {
                cusid = -1;
                money = 0;
                billed = false;
            }
            frame = "{\"st\":\"idle\"}";
        } else {
            return Collections.emptyList();
        }
        return Collections.singletonList(frame.getBytes(StandardCharsets.UTF_8));
    }

    /** "{cmd:open,cusid:10001,money:200}" to its keys and values. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (!text.startsWith("{") || !text.endsWith("}")) {
            return map;
        }
        for (String pair : text.substring(1, text.length() - 1).split(",")) {
            int colon = pair.indexOf(':');
            if (colon > 0) {
                map.put(pair.substring(0, colon).trim(), pair.substring(colon + 1).trim());
            }
        }
        return map;
    }
}
