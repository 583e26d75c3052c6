// Part of the stand-in for the app's web service (stubs/server): the CRM activity log (week list, dropdowns, sources,
// delete) and the two multipart handlers that save an activity with its files and delete a stored attachment.
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.util.*;
import java.util.regex.*;

import static stubserver.StubServer.*;

final class Crm {
    static void register(Map<String, Api> m) {
        m.put("GetActivityList_Mob", Crm::week);
        m.put("GetDropdownsForActivityAddEdit", r -> ok(db.get("crm")));
        m.put("GetActivityAutocomplete", Crm::sources);
        m.put("DeleteActivity_Mob", Crm::delete);
        m.put("ActivityDocHandler_Mob.ashx", Crm::save);
        m.put("ActivityAttachDeleteHandler_Mob.ashx", Crm::deleteAttachment);
    }

    static final Pattern TIME = Pattern.compile("(\\S+)\\s+(\\d{1,2}):(\\d{1,2})\\s*([AaPp][Mm])");

    static Object week(Req r) {
        long uid = r.l("user_id_list") != 0 ? r.l("user_id_list") : r.l("employee_id_list");
        if (user(uid) == null) return fail(400, "User not found. Please log in again.");
        LocalDate from = date(r.s("start_date"), "MM/dd/yyyy", "yyyy-MM-dd", "dd/MM/yyyy"), to = date(r.s("end_date"), "MM/dd/yyyy", "yyyy-MM-dd", "dd/MM/yyyy");
        TreeMap<String, List<JsonObject>> byDay = new TreeMap<>();
        for (JsonObject a : all("activities")) {
            if ((l(a, "user") != uid && l(a, "assigned") != uid) || !within(iso(a, "date"), from, to)) continue;
            if (r.l("activity_id") != 0 && l(a, "id") != r.l("activity_id")) continue;
            byDay.computeIfAbsent(s(a, "date"), k -> new ArrayList<>()).add(a);
        }
        List<JsonObject> dates = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDay.entrySet()) {
            e.getValue().sort(Comparator.comparingLong(a -> l(a, "sh") * 60 + l(a, "sm")));
            LocalDate d = LocalDate.parse(e.getKey());
            dates.add(obj("date", f(d, "MM/dd/yyyy"), "day", day(d), "daily_log", map(e.getValue(), Crm::view)));
        }
        return ok(obj("dates", dates));
    }

    static String clock(LocalDate d, long h, long m) { return f(d, "MM/dd/yyyy") + " " + String.format("%02d:%02d %s", h % 12 == 0 ? 12 : h % 12, m, h < 12 ? "AM" : "PM"); }

    static JsonObject view(JsonObject a) {
        LocalDate d = iso(a, "date");
        List<JsonObject> docs = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("docs")) {
            JsonObject x = e.getAsJsonObject();
            docs.add(obj("att_activity_id", s(x, "id"), "activity_id", s(a, "id"), "emp_id", s(x, "emp"), "file_name", s(x, "file"),
                    "original_file_name", s(x, "original"), "att_description", s(x, "desc"), "is_deleted", false));
        }
        return obj("activity_id", s(a, "id"), "activity_type", s(a, "type"), "activity_type_id", s(a, "type_id"),
                "assigned_to_id", s(a, "assigned"), "assigned_to_name", s(a, "assigned_name"), "created_emp_id", s(a, "user"),
                "description", s(a, "desc"), "start_date", f(d, "MM/dd/yyyy"), "start_date_hr", s(a, "sh"), "start_date_min", s(a, "sm"),
                "start_date_string", clock(d, l(a, "sh"), l(a, "sm")), "end_date", f(d, "MM/dd/yyyy"), "end_date_hr", s(a, "eh"),
                "end_date_min", s(a, "em"), "end_date_string", clock(d, l(a, "eh"), l(a, "em")), "is_all_day", false,
                "is_approved", b(a, "approved"), "sent_for_approval", b(a, "sent"), "status", option("status_list", s(a, "status_id")),
                "related_to_category_id", s(a, "rel_cat_id"), "related_to_category_name", s(a, "rel_cat_name"),
                "related_to_id", s(a, "rel_id"), "related_to_name", s(a, "rel_name"), "document_list", docs);
    }

    static String option(String list, String value) {
        for (JsonElement e : db.getAsJsonObject("crm").getAsJsonArray(list))
            if (s(e.getAsJsonObject(), "option_value").equals(value)) return s(e.getAsJsonObject(), "option_text");
        return "";
    }

    static Object sources(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : where("crm_sources", "type", r.s("source_type")))
            if (contains(s(o, "name"), r.s("search_text"))) out.add(obj("id", s(o, "id"), "name", s(o, "name")));
        return okList("sources", out);
    }

    static Object delete(Req r) {
        int n = 0;
        for (String id : r.s("activity_id_list").split(",")) {
            JsonObject a = find("activities", "id", id.trim());
            if (a == null) continue;
            for (JsonElement e : a.getAsJsonArray("docs")) FILES.remove(s(e.getAsJsonObject(), "file"));
            arr("activities").remove(a);
            n++;
        }
        return n == 0 ? fail(1, "Activity not found.") : ok(obj("message", "Activity deleted successfully."));
    }

    /** Multipart: part objActivityRequest (JSON) plus one part per new file, named after the file. */
    static Object save(Req r) {
        JsonElement parsed = JsonParser.parseString(r.text("objActivityRequest").isEmpty() ? "{}" : r.text("objActivityRequest"));
        JsonObject in = parsed.getAsJsonObject().getAsJsonObject("Activity");
        JsonArray docs = parsed.getAsJsonObject().getAsJsonArray("ActivityDocuments");
        if (in == null) return obj("status", false, "message", "Activity details are missing.");
        long uid = l(in, "CREATED_EMP_ID");
        Matcher st = TIME.matcher(s(in, "START_DATE_STRING")), en = TIME.matcher(s(in, "END_DATE_STRING"));
        if (user(uid) == null) return obj("status", false, "message", "User not found. Please log in again.");
        if (s(in, "DESCRIPTION").trim().isEmpty()) return obj("status", false, "message", "Please enter log description.");
        if (!st.matches() || !en.matches() || date(st.group(1), "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy") == null)
            return obj("status", false, "message", "Please select planning date and time.");
        if (option("status_list", s(in, "STATUS")).isEmpty()) return obj("status", false, "message", "Please select status.");
        JsonObject a;
        boolean edit = l(in, "ACTIVITY_ID") > 0;
        if (edit) {
            a = find("activities", "id", l(in, "ACTIVITY_ID"));
            if (a == null) return obj("status", false, "message", "Activity not found.");
        } else {
            a = obj("id", nextId("activities", "id"), "user", uid, "approved", false, "sent", false, "docs", new JsonArray());
            arr("activities").add(a);
        }
        a.addProperty("desc", now("MM/dd/yyyy hh:mm a") + ": " + s(in, "DESCRIPTION").trim());
        a.addProperty("assigned", l(in, "ASSIGNED_TO_ID"));
        a.addProperty("assigned_name", s(in, "ASSIGNED_TO_NAME"));
        a.addProperty("type_id", s(in, "ACTIVITY_TYPE_ID"));
        a.addProperty("type", option("activity_type", s(in, "ACTIVITY_TYPE_ID")));
        a.addProperty("date", date(st.group(1), "yyyy-MM-dd", "dd/MM/yyyy", "MM/dd/yyyy").toString());
        a.addProperty("sh", hour(st));
        a.addProperty("sm", Long.parseLong(st.group(3)));
        a.addProperty("eh", hour(en));
        a.addProperty("em", Long.parseLong(en.group(3)));
        a.addProperty("status_id", s(in, "STATUS"));
        a.addProperty("rel_cat_id", s(in, "RELATED_TO_CATEGORY_ID"));
        a.addProperty("rel_cat_name", s(in, "RELATED_TO_CATEGORY_NAME"));
        a.addProperty("rel_id", s(in, "RELATED_TO_ID"));
        a.addProperty("rel_name", s(in, "RELATED_TO_NAME"));
        int files = 0;
        if (docs != null) for (JsonElement e : docs) {
            String original = s(e.getAsJsonObject(), "ORIGINAL_FILE_NAME");
            Part p = r.part(original);
            if (p == null) continue;
            long id = 1;
            for (JsonObject x : all("activities")) for (JsonElement dd : x.getAsJsonArray("docs")) id = Math.max(id, l(dd.getAsJsonObject(), "id") + 1);
            String file = "crm_" + id + "_" + original.replaceAll("[^A-Za-z0-9._-]", "_");
            saveFile(file, p.data);
            a.getAsJsonArray("docs").add(obj("id", id, "emp", uid, "file", file, "original", original, "desc", s(e.getAsJsonObject(), "ATT_DESCRIPTION")));
            files++;
        }
        return obj("status", true, "message", (edit ? "Activity updated successfully." : "Activity saved successfully.")
                + (files > 0 ? " " + files + " file(s) attached." : ""));
    }

    static long hour(Matcher m) { return Long.parseLong(m.group(2)) % 12 + (m.group(4).equalsIgnoreCase("PM") ? 12 : 0); }

    /** Multipart: text parts activityid and attachmentid. */
    static Object deleteAttachment(Req r) {
        JsonObject a = find("activities", "id", r.text("activityid").trim());
        if (a != null) for (JsonElement e : a.getAsJsonArray("docs"))
            if (s(e.getAsJsonObject(), "id").equals(r.text("attachmentid").trim())) {
                a.getAsJsonArray("docs").remove(e);
                FILES.remove(s(e.getAsJsonObject(), "file"));
                return obj("status", true, "result", obj("message", "Attachment deleted successfully."));
            }
        return obj("status", false, "result", obj("message", "Attachment not found."));
    }
}
