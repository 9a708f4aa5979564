/* Part of the app's server stand-in (ServerStandIn): the directory of schools, buildings, floors and rooms
   that the server holds (seeded with two schools; floors are named by their number, which the meter rename
   screen reads as one), and the room picker that lists it. */
package com.galdarix.haiqu.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Campus {

    /** A school, building, floor or room: its id, name, level and parent id. */
    public static class Place {
        public final String id;
        public final String name;
        public final int level;
        public final String parentId;

        Place(String id, String name, int level, String parentId) {
            this.id = id;
            this.name = name;
            this.level = level;
            this.parentId = parentId;
        }
    }

    public static final int SCHOOL = 1;
    public static final int BUILDING = 2;
    public static final int FLOOR = 3;
    public static final int ROOM = 4;

    private final Map<String, Place> places = new LinkedHashMap<>();
    private final Map<String, List<String>> invitationEvents = new LinkedHashMap<>();

    Campus() {
        seedSchool("1001", "东湖大学", 2, 3, 4);
        seedSchool("1002", "南山学院", 1, 2, 3);
    }

    private void seedSchool(String id, String name, int buildings, int floors, int rooms) {
        add(new Place(id, name, SCHOOL, ""));
        for (int b = 1; b <= buildings; b++) {
            String buildingId = id + "-" + b;
            add(new Place(buildingId, b + "号楼", BUILDING, id));
            for (int f = 1; f <= floors; f++) {
                String floorId = buildingId + "-" + f;
                add(new Place(floorId, String.valueOf(f), FLOOR, buildingId));
                for (int r = 1; r <= rooms; r++) {
                    add(new Place(floorId + "-" + r, String.format("%d%02d", f, r), ROOM, floorId));
                }
            }
        }
    }

    private void add(Place place) {
        places.put(place.id, place);
    }

    /** The places of a level under parentId, each with the levels below it, down to the rooms. */
    public List<Map<String, Object>> tree(String parentId, int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Place place : list(level, parentId)) {
            Map<String, Object> node = new LinkedHashMap<>();
            node.put("pickerViewText", place.name);
            node.put("pickerViewCode", place.id);
            if (level < ROOM) {
                node.put("list", tree(place.id, level + 1));
            }
            list.add(node);
        }
        return list;
    }

    /** Adds an invitation event (a promotion a new user can join with an invite code) to a school. */
    public synchronized void addInvitationEvent(String schoolId, String eventId) {
        List<String> events = invitationEvents.get(schoolId);
        if (events == null) {
            events = new ArrayList<>();
            invitationEvents.put(schoolId, events);
        }
        events.add(eventId);
    }

    public synchronized List<String> invitationEvents(String schoolId) {
        List<String> events = invitationEvents.get(schoolId);
        return events == null ? new ArrayList<String>() : new ArrayList<>(events);
    }

    public Place place(String id) {
        return id == null ? null : places.get(id);
    }

    /** The places of a level; for the levels below school, only the children of parentId. */
    public List<Place> list(int level, String parentId) {
        List<Place> list = new ArrayList<>();
        for (Place place : places.values()) {
            if (place.level == level && (level == SCHOOL || place.parentId.equals(parentId))) {
                list.add(place);
            }
        }
        return list;
    }

    static void install(final ServerStandIn server, final Campus campus) {
        // Roompickerbean: obj = [{obj_id, campus | sslmc | lcmc | fjh}] by type 1 school, 2 building, 3 floor, 4 room.
        server.on("selectSslAndFjh.do?action=selectSslAndFjh", call -> {
            int type = call.intParam("type", SCHOOL);
            List<Map<String, Object>> obj = new ArrayList<>();
            for (Place place : campus.list(type, call.param("OBJ_ID", ""))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("obj_id", place.id);
                row.put(type == SCHOOL ? "campus" : type == BUILDING ? "sslmc" : type == FLOOR ? "lcmc" : "fjh", place.name);
                obj.add(row);
            }
            return Reply.obj(obj);
        });

        // Roompickerbean1: list = the school's buildings, each with its floors, each with its rooms
        // ({pickerViewText, pickerViewCode, list}).
        server.on("dict.do?action=unvArea", call -> Reply.ok().with("list", campus.tree(call.param("unv", ""), BUILDING)));

        // InvitationBean: obj = [{objId}], the school's invitation events.
        server.on("hdcx.do?action=getHuodong", call -> {
            List<Map<String, Object>> obj = new ArrayList<>();
            for (String eventId : campus.invitationEvents(call.param("unvObjid", ""))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("objId", eventId);
                obj.add(row);
            }
            return Reply.obj(obj);
        });

        // BaseResponse: joins an invitation event with the inviter's code (the inviter's user number).
        server.on("inviteCode.do?action=addHdYqjl", call -> {
            Accounts.Account account = server.accounts().session(call);
            if (!campus.invitationEvents(account.unvObjid).contains(call.param("hdId", ""))) {
                return Reply.fail(1, "活动不存在");
            }
            Accounts.Account inviter = server.accounts().byUserId(call.param("inviteCode", ""));
            if (inviter == null || inviter == account) {
                return Reply.fail(1, "邀请码无效");
            }
            return Reply.ok("提交成功");
        });
    }
}
