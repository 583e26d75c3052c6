// Part of the stand-in for the app's web service (stubs/server): travel requests (traveller details, purposes, apply,
// own list and details on Service_Web, approval and booking lists, approve / reject, ticket upload and view).
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StubServer.*;

final class Travel {
    static void register(Map<String, Api> m) {
        m.put("GetTravelEmpDetailsForMobile", Travel::traveller);
        m.put("GetTravelPurposeMasterForMobile", r -> ok(obj("TravelPurposeMasterForMobileListRes",
                map(all("travel_purposes"), o -> obj("TRAVEL_PURPOSE_MAS_ID", s(o, "id"), "TRAVEL_PURPOSE", s(o, "name"))))));
        m.put("TravelRequestInsertForMobile", Travel::apply);
        m.put("GetAllTravelRequestList", Travel::ownList);
        m.put("GetTravelRequestForViewById", Travel::webDetails);
        m.put("GetTreavelRequestApproveRejectBookingList_Mob", Travel::pendingList);
        m.put("GetTravelRequestForViewById_Mob", Travel::details);
        m.put("TravelRequestApprove_Mob", r -> act(r, true));
        m.put("TravelRequestReject_Mob", r -> act(r, false));
        m.put("GetTravelTripDoc_Mob", Travel::tripDocs);
        m.put("TravelRequestDocumentUploadHandler_Mob.ashx", Travel::upload);
    }

    static final String[] STATUS = {"", "Pending for Approval", "Rejected", "Booked", "Approved"};

    static Object traveller(Req r) {
        JsonObject u = user(r.l("USER_ID"));
        if (u == null) return fail(1, "Please check that valid user is logged in");
        return ok(obj("DOB", s(u, "dob"), "AGE", s(u, "age"), "CONTACT_NO", s(u, "contact"), "ALTERNATE_CONTACT_NO", s(u, "alt_contact")));
    }

    static List<JsonObject> trips(JsonObject t) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("trips")) out.add(e.getAsJsonObject());
        return out;
    }

    static void remark(JsonObject t, long by, String text) {
        t.getAsJsonArray("remarks").add(obj("by", by, "time", now("dd/MM/yyyy HH:mm:ss"), "text", text, "status", l(t, "status")));
    }

    static Object apply(Req r) {
        JsonObject t = r.body.getAsJsonObject("Travel");
        JsonArray trips = r.body.getAsJsonArray("Travel_Trip_DetailsList");
        long uid = l(t, "USER_ID");
        JsonObject u = user(uid);
        if (u == null) return fail(400, "User not found. Please log in again.");
        if (trips == null || trips.size() == 0) return fail(1, "Please provide trip details.");
        if (find("travel_purposes", "id", l(t, "PRIMARY_TRAVEL_PURPOSE_MAS_ID")) == null) return fail(1, "Select primary purpose");
        if (s(t, "AGENDA").trim().isEmpty()) return fail(1, "Please provide agenda.");
        long pm = l(t, "PROJECT_MANAGER_ID"), to = pm > 0 && pm != uid && user(pm) != null ? pm : deptHead(l(u, "dept"));
        if (to == 0 || to == uid) to = config("director_id");
        long id = nextId("travels", "id"), tripId = 1;
        for (JsonObject x : all("travels")) for (JsonObject tr : trips(x)) tripId = Math.max(tripId, l(tr, "id") + 1);
        JsonArray tripList = new JsonArray(), going = new JsonArray(), others = new JsonArray();
        for (JsonElement e : trips) {
            JsonObject in = e.getAsJsonObject();
            if (find("locations", "id", l(in, "FROM_LOCATION_ID")) == null || find("locations", "id", l(in, "TO_LOCATION_ID")) == null)
                return fail(1, "Select from location and to location");
            if (date(s(in, "START_DATE")) == null) return fail(1, "Select start date");
            tripList.add(obj("id", tripId++, "from", l(in, "FROM_LOCATION_ID"), "to", l(in, "TO_LOCATION_ID"), "date", date(s(in, "START_DATE")).toString(),
                    "duration", s(in, "DURATION"), "hotel", s(in, "IS_HOTEL_REQ"), "tickets", s(in, "IS_TICKETS_REQ"),
                    "time", s(in, "PREFERED_START_TIME"), "ticket_type", s(in, "TICKETS_TYPE"), "status", 1, "docs", new JsonArray(), "track", new JsonArray()));
        }
        JsonArray g = r.body.getAsJsonArray("Travel_Going_WithList"), o = r.body.getAsJsonArray("Travel_OtherPurposeList");
        if (g != null) for (JsonElement e : g) going.add(obj("dept", l(e.getAsJsonObject(), "DEPT_ID"), "emp", l(e.getAsJsonObject(), "EMP_ID")));
        if (o != null) for (JsonElement e : o) others.add(obj("purpose", l(e.getAsJsonObject(), "PURPOSE"), "project", l(e.getAsJsonObject(), "PROJECT_ID")));
        JsonObject x = obj("id", id, "code", String.format("TR-%04d", id), "user", uid, "date", today().toString(), "type", s(t, "TYPE"),
                "request_type", s(t, "REQUEST_TYPE"), "agenda", s(t, "AGENDA"), "aadhar", s(t, "AADHAR_CARD_NO"),
                "purpose", l(t, "PRIMARY_TRAVEL_PURPOSE_MAS_ID"), "project", l(t, "PRIMARY_PROJECT_ID"), "user_type", s(t, "REQUESTED_USER_TYPE"),
                "status", 1, "to", to, "trips", tripList, "going", going, "others", others, "remarks", new JsonArray());
        remark(x, uid, s(t, "REMARKS").isEmpty() ? "Travel request applied." : s(t, "REMARKS"));
        arr("travels").add(x);
        return obj("status", true, "error_code", 0, "error_message", "", "ID", id, "RES", "Travel request applied successfully. Request no. " + s(x, "code"));
    }

    static String forwardDesc(JsonObject t) {
        long st = l(t, "status");
        return st == 1 ? fullName(l(t, "to")) + " for approval" : st == 4 ? fullName(l(t, "to")) + " for booking" : STATUS[(int) st];
    }

    static JsonObject row(JsonObject t) {
        int pending = 0;
        for (JsonObject tr : trips(t)) if (l(tr, "status") == 1) pending++;
        return obj("TRAVEL_ID", l(t, "id"), "AUTO_GENERATED_CODE", s(t, "code"), "AGENDA", s(t, "agenda"), "CREATED_BY", fullName(l(t, "user")),
                "CREATED_BY_ID", l(t, "user"), "CREATED_DATE", f(iso(t, "date"), "dd/MM/yyyy"), "EMP_ID", l(t, "user"), "FULL_NAME", fullName(l(t, "user")),
                "FORWARD_TO", l(t, "to"), "FORWARD_TO_DESC", forwardDesc(t), "PENDING_BOOKING_COUNT", pending, "REQUEST_TYPE", s(t, "request_type"),
                "TRAVEL_STATUS_ID", s(t, "status"), "TYPE", s(t, "type"));
    }

    static boolean matches(JsonObject t, String search) {
        return contains(s(t, "code") + " " + s(t, "agenda") + " " + fullName(l(t, "user")), search);
    }

    static Object ownList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : where("travels", "user", r.l("USER_ID"))) if (matches(t, r.s("SEARCH_TEXT"))) out.add(0, row(t));
        return obj("status", true, "ListOfTravelList_Response", out);
    }

    static Object pendingList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : where("travels", "status", r.s("travel_status_id")))
            if (l(t, "to") == r.l("user_id") && matches(t, r.s("search_text"))) out.add(0, lower(row(t)));
        return okList("travel_request_list", out);
    }

    /** The details in Service_Web's upper-case keys. */
    static JsonObject view(JsonObject t) {
        JsonObject u = user(l(t, "user")), p = find("projects", "id", l(t, "project"));
        JsonObject head = obj("TRAVEL_ID", l(t, "id"), "AUTO_GENERATED_CODE", s(t, "code"), "AGENDA", s(t, "agenda"), "AADHAR_CARD_NO", s(t, "aadhar"),
                "EMP_ID", l(t, "user"), "EMP_NAME", s(u, "full_name"), "AGE", s(u, "age"), "DOB", s(u, "dob"), "CONTACT_NO", s(u, "contact"),
                "ALTERNATE_CONTACT_NO", s(u, "alt_contact"), "PRIMARY_PROJECT_ID", s(t, "project"), "PRIMARY_TRAVEL_PURPOSE_MAS_ID", s(t, "purpose"),
                "PROJECT_CODE", s(p, "code"), "PROJECT_NAME", s(p, "name"), "REQUEST_TYPE", s(t, "request_type"),
                "TRAVEL_PURPOSE", nameOf("travel_purposes", l(t, "purpose")), "TYPE", s(t, "type"));
        List<JsonObject> tripsView = map(trips(t), tr -> obj("TRIP_ID", l(tr, "id"), "TRAVEL_ID", l(t, "id"), "TRIP_STATUS_ID", l(tr, "status"),
                "FROM_LOCATION_ID", l(tr, "from"), "FROM_LOCATION", nameOf("locations", l(tr, "from")), "TO_LOCATION_ID", l(tr, "to"),
                "TO_LOCATION", nameOf("locations", l(tr, "to")), "START_DATE", f(iso(tr, "date"), "dd/MM/yyyy"), "DURATION", s(tr, "duration"),
                "IS_HOTEL_REQ", b(tr, "hotel"), "HOTEL_REQ_DESC", b(tr, "hotel") ? "Yes" : "No", "IS_TICKET_REQ", b(tr, "tickets"),
                "TICKETS_REQ_DESC", b(tr, "tickets") ? "Yes" : "No", "TICKETS_TYPE", s(tr, "ticket_type"), "PREFERED_START_TIME", s(tr, "time")));
        List<JsonObject> purposes = new ArrayList<>(), going = new ArrayList<>(), remarks = new ArrayList<>();
        for (JsonElement e : t.getAsJsonArray("others")) {
            JsonObject o = e.getAsJsonObject(), op = find("projects", "id", l(o, "project"));
            purposes.add(obj("PURPOSE", s(o, "purpose"), "PURPOSE_DESC", nameOf("travel_purposes", l(o, "purpose")), "PROJECT_ID", s(o, "project"),
                    "PROJECT_CODE", s(op, "code"), "PROJECT_NAME", s(op, "name")));
        }
        for (JsonElement e : t.getAsJsonArray("going")) {
            JsonObject o = e.getAsJsonObject();
            going.add(obj("DEPT_ID", s(o, "dept"), "DEPARTMENT", nameOf("departments", l(o, "dept")), "EMP_ID", s(o, "emp"), "FULL_NAME", fullName(l(o, "emp"))));
        }
        for (JsonElement e : t.getAsJsonArray("remarks")) {
            JsonObject o = e.getAsJsonObject();
            remarks.add(obj("ACTION_TAKEN_BY", l(o, "by"), "ACTION_TAKEN_DATE", s(o, "time"), "FULL_NAME", fullName(l(o, "by")), "REMARKS", s(o, "text"),
                    "TRAVEL_STATUS", STATUS[(int) l(o, "status")], "TRAVEL_STATUS_ID", l(o, "status")));
        }
        return obj("TravelRequestForView", head, "TripDetailsViewList", tripsView, "PurposeofTripForViewList", purposes,
                "GoingWithForViewList", going, "TravelRequestRemarksForViewList", remarks);
    }

    static Object webDetails(Req r) {
        JsonObject t = find("travels", "id", r.l("TRAVEL_ID"));
        if (t == null) return obj("status", false, "error_message", "Travel request not found.");
        JsonObject v = view(t);
        v.addProperty("status", true);
        return v;
    }

    static Object details(Req r) {
        JsonObject t = find("travels", "id", r.l("travel_id"));
        if (t == null) return fail(1, "Travel request not found.");
        JsonObject v = view(t), head = v.getAsJsonObject("TravelRequestForView"), u = user(l(t, "user"));
        JsonArray tripsView = lower(v.getAsJsonArray("TripDetailsViewList")).getAsJsonArray();
        for (JsonElement e : tripsView) e.getAsJsonObject().add("preffered_start_time", e.getAsJsonObject().remove("prefered_start_time"));
        return ok(obj("travel_request_for_view", lower(head), "trip_details_view_list", tripsView,
                "travel_request_empdetails", obj("age", s(u, "age"), "dob", s(u, "dob"), "contact_no", s(u, "contact"),
                        "alternate_contact_no", s(u, "alt_contact"), "emp_type", s(u, "emp_type")),
                "purpose_of_trip_for_view_list", lower(v.get("PurposeofTripForViewList")), "going_with_for_view_list", lower(v.get("GoingWithForViewList")),
                "travel_request_remarks_for_viewlist", lower(v.get("TravelRequestRemarksForViewList"))));
    }

    /** Service_Mobile answers the same data with lower-case keys. */
    static JsonElement lower(JsonElement e) {
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement c : e.getAsJsonArray()) a.add(lower(c));
            return a;
        }
        if (!e.isJsonObject()) return e;
        JsonObject o = new JsonObject();
        for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) o.add(c.getKey().toLowerCase(Locale.ROOT), lower(c.getValue()));
        return o;
    }

    static JsonObject lower(JsonObject o) { return lower((JsonElement) o).getAsJsonObject(); }

    static Object act(Req r, boolean approve) {
        JsonObject t = find("travels", "id", r.l("travel_id"));
        long uid = r.l("user_id");
        if (t == null) return fail(1, "Travel request not found.");
        if (l(t, "to") != uid || !(l(t, "status") == 1 || (!approve && l(t, "status") == 4))) return fail(1, "This travel request is not pending with you.");
        if (!approve && r.s("remarks").trim().isEmpty()) return fail(1, "Please give remark before rejecting this travel request.");
        t.addProperty("status", approve ? 4 : 2);
        t.addProperty("to", approve ? config("travel_desk_id") : 0);
        remark(t, uid, r.s("remarks").trim().isEmpty() ? (approve ? "Approved." : "Rejected.") : r.s("remarks"));
        return ok(obj("res", approve ? "Travel request approved successfully." : "Travel request rejected successfully.", "id", 1));
    }

    static JsonObject trip(long tripId) {
        for (JsonObject t : all("travels")) for (JsonObject tr : trips(t)) if (l(tr, "id") == tripId) return tr;
        return null;
    }

    static Object tripDocs(Req r) {
        JsonObject tr = trip(r.l("trip_id"));
        if (tr == null) return fail(1, "Trip not found.");
        List<JsonObject> docs = new ArrayList<>(), track = new ArrayList<>();
        for (JsonElement e : tr.getAsJsonArray("docs")) {
            JsonObject d = e.getAsJsonObject();
            docs.add(obj("decription", s(d, "desc"), "filename", HOST + "UPLOADS/" + s(d, "file"), "original_filename", s(d, "original")));
        }
        for (JsonElement e : tr.getAsJsonArray("track")) {
            JsonObject k = e.getAsJsonObject();
            track.add(obj("action_taken_by_name", fullName(l(k, "by")), "action_taken_date", s(k, "time"), "remarks", s(k, "remarks")));
        }
        return ok(obj("trip_doc_list", docs, "trip_status_track_list", track));
    }

    /** Multipart: part objRequest (JSON) plus one part per ticket file, named after the file. Answers {ID} (> 0 = done). */
    static Object upload(Req r) {
        JsonObject req = JsonParser.parseString(r.text("objRequest").isEmpty() ? "{}" : r.text("objRequest")).getAsJsonObject();
        JsonObject p = req.getAsJsonObject("travel_request_booked_param");
        JsonArray list = req.getAsJsonArray("travel_request_document_list");
        JsonObject t = find("travels", "id", l(p, "travel_id")), tr = trip(l(p, "trip_id"));
        long uid = l(p, "user_id");
        if (t == null || tr == null || l(t, "status") != 4 || l(t, "to") != uid || l(tr, "status") != 1 || list == null) return obj("ID", 0);
        int n = 0;
        for (JsonElement e : list) {
            String name = s(e.getAsJsonObject(), "filename");
            Part part = r.part(name);
            if (part == null) continue;
            String file = "ticket_" + l(tr, "id") + "_" + (tr.getAsJsonArray("docs").size() + 1) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            saveFile(file, part.data);
            tr.getAsJsonArray("docs").add(obj("file", file, "original", name, "desc", s(e.getAsJsonObject(), "description")));
            n++;
        }
        if (n == 0) return obj("ID", 0);
        tr.addProperty("status", 2);
        tr.getAsJsonArray("track").add(obj("by", uid, "time", now("dd/MM/yyyy HH:mm:ss"), "remarks", s(p, "remarks")));
        boolean allBooked = true;
        for (JsonObject x : trips(t)) allBooked &= l(x, "status") == 2;
        if (allBooked) {
            t.addProperty("status", 3);
            t.addProperty("to", 0);
            remark(t, uid, "All tickets booked.");
        }
        return obj("ID", l(tr, "id"));
    }
}
