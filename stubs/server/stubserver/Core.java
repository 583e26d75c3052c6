// Part of the stand-in for the app's web service (stubs/server): login, version, drawer menu, the shared lookup lists
// (departments, bands, employees, projects, tasks, locations), the leave API and the MobileWebviewLogin.aspx page.
package stubserver;

import com.google.gson.*;

import java.nio.charset.StandardCharsets;
import java.util.*;

import static stubserver.StubServer.*;

final class Core {
    static void register(Map<String, Api> m) {
        m.put("GetMobLogin", Core::login);
        m.put("getAppVersion", r -> ok(db.get("version")));
        m.put("GetMobPermission", Core::menu);
        m.put("GetDeptMobile", r -> ok(obj("department_list", departments())));
        m.put("GetDeptartment", r -> ok(obj("department_list", departments())));
        m.put("AssignProjectMemberBandForMobile", r -> ok(obj("BandName_list", bands())));
        m.put("GetBand", r -> ok(obj("BandName_list", bands())));
        m.put("GetEmployeeByDeptBandIdForMobile", Core::employeesByDeptBand);
        m.put("GetEmployeeByDeptBandId", Core::employeesByDeptBand);
        m.put("GetEmployeeByDepartmentForMobile", r -> okList("EmpListByDeptForMobileRes",
                map(where("users", "dept", r.l("DEPARTMENT_ID")), u -> obj("USER_ID", s(u, "id"), "FULL_NAME", s(u, "full_name"), "EMP_TYPE", s(u, "emp_type")))));
        m.put("GetProjectAssignListForMobile", r -> okList("AllProjectList", map(memberProjects(r.l("EMP_ID")),
                p -> obj("PROJECT_ID", s(p, "id"), "PROJECT_NAME", s(p, "code") + " - " + s(p, "name")))));
        m.put("GetProjectTaskForMobile", r -> ok(obj("ProjectTaskListRes",
                map(where("tasks", "project", r.l("PROJECT_ID")), t -> obj("TASK_ID", s(t, "id"), "TASK_NAME", s(t, "name"))))));
        m.put("GetProjectAutoCompleteForMobile", Core::projectSearch);
        m.put("GetTravelLocationForMobile", r -> ok(obj("TravelLocationForMobileListRes",
                map(all("locations"), o -> obj("LOCATION_ID", s(o, "id"), "LOCATION", s(o, "name"), "STATE", s(o, "state"))))));
        m.put("GetLeaveFirstLevelApproval", Core::leaves);
        m.put("ApproveLeave", r -> leaveAction(r, 1, true));
        m.put("RejectLeave", r -> leaveAction(r, 1, false));
        m.put("SecondLevelApproveLeave", r -> leaveAction(r, 2, true));
        m.put("SecondLevelRejectLeave", r -> leaveAction(r, 2, false));
        m.put("MobileWebviewLogin.aspx", Core::page);
    }

    static Object login(Req r) {
        JsonObject u = null;
        for (JsonObject o : all("users")) if (s(o, "login").equalsIgnoreCase(r.s("user_name").trim())) u = o;
        if (u == null || !s(u, "password").equals(r.s("password"))) return fail(401, "Invalid user name or password.");
        u.addProperty("device_id", r.s("device_id"));
        return ok(obj("user_id", l(u, "id"), "user_name", s(u, "login"), "full_name", s(u, "full_name"), "photo", s(u, "photo"),
                "department_id", l(u, "dept"), "band_id", l(u, "band"), "designation_id", l(u, "desig"),
                "is_dept_head", b(u, "dept_head"), "is_project_manager", b(u, "pm"), "role", s(u, "role")));
    }

    static Object menu(Req r) {
        JsonObject u = user(r.l("user_id"));
        if (u == null) return fail(400, "User not found. Please log in again.");
        JsonObject titles = db.getAsJsonObject("menu_titles");
        JsonArray out = new JsonArray();
        for (JsonElement c : u.getAsJsonArray("menu")) out.add(obj("tab_code", c.getAsString(), "page_alias_name", s(titles, c.getAsString())));
        return ok(out);
    }

    static List<JsonObject> departments() {
        return map(all("departments"), o -> obj("dept_id", s(o, "id"), "dept_name", s(o, "name")));
    }

    static List<JsonObject> bands() {
        return map(all("bands"), o -> obj("band_id", s(o, "id"), "band", s(o, "name")));
    }

    static Object employeesByDeptBand(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : where("users", "dept", r.l("dept_id")))
            if (l(u, "band") == r.l("band_id")) out.add(obj("user_id", s(u, "id"), "emp_name", s(u, "full_name")));
        return okList("EmployeeName_list", out);
    }

    /** Projects the user is a member of. */
    static List<JsonObject> memberProjects(long userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all("projects")) if (isMember(l(p, "id"), userId)) out.add(p);
        return out;
    }

    static boolean isMember(long projectId, long userId) {
        for (JsonObject m : where("project_members", "project", projectId)) if (l(m, "user") == userId) return true;
        return false;
    }

    static Object projectSearch(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : all("projects"))
            if (contains(s(p, "code") + " " + s(p, "name"), r.s("SEARCH_TEXT")))
                out.add(obj("ID", s(p, "id"), "PROJECT_MANAGER_ID", s(p, "pm"), "PROJECT_NAME", s(p, "code") + " - " + s(p, "name")));
        return ok(obj("ProjectAutoComplete_ResponseForMobileListRes", out));
    }

    // ---------------------------------------------------------------- leave API (AppWebAPITest//mob/MobileLeave/)

    static Object leaves(Req r) {
        long approver = r.l("emp_id"), dept = r.l("department_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject lv : where("leaves", "to", approver)) {
            JsonObject u = user(l(lv, "user"));
            if (!s(lv, "status").startsWith("Pending") && !s(lv, "status").startsWith("Forwarded")) continue;
            if (dept != 0 && l(u, "dept") != dept) continue;
            if (!r.s("employee_name").isEmpty() && !contains(s(u, "full_name"), r.s("employee_name"))) continue;
            if (!r.s("leave_type").isEmpty() && !r.s("leave_type").equals("0") && l(lv, "type_id") != r.l("leave_type")) continue;
            java.time.LocalDate from = iso(lv, "date");
            out.add(obj("leave_id", s(lv, "id"), "emp_id", s(u, "id"), "from_emp_id", s(u, "id"), "full_name", s(u, "full_name"),
                    "department", nameOf("departments", l(u, "dept")), "department_id", s(u, "dept"), "description", s(lv, "desc"),
                    "start_date", f(from, "dd/MM/yyyy"), "end_date", f(from.plusDays(Math.max(1, (long) Math.ceil(d(lv, "days"))) - 1), "dd/MM/yyyy"),
                    "leave_days", s(lv, "days"), "leave_time", s(lv, "time"), "leave_type", s(lv, "type"), "leave_type_id", s(lv, "type_id"),
                    "leaves_taken", s(u, "leaves_taken"), "remaining_leave", s(u, "remaining_leave"), "current_leave_status", s(lv, "status"),
                    "forwarded_to", fullName(l(lv, "to")), "to_emp_id", s(lv, "to"), "isDeptHead", b(user(approver), "dept_head") ? "True" : "False",
                    "is_first_level_approve", l(lv, "level") == 2, "is_second_level_approve", false, "is_remove", "0", "user_check", "1"));
        }
        return okList("leave_approval_list", out);
    }

    /** First level needs the approver and a person to forward to; second level only the leave id. */
    static Object leaveAction(Req r, int level, boolean approve) {
        JsonObject lv = find("leaves", "id", r.l("l_id"));
        if (lv == null || l(lv, "level") != level || !(s(lv, "status").startsWith("Pending") || s(lv, "status").startsWith("Forwarded")))
            return obj("status", false, "error_message", "This leave request is not waiting for this action.");
        if (level == 1 && l(lv, "to") != r.l("emp_id")) return obj("status", false, "error_message", "This leave request is not pending with you.");
        if (level == 1 && user(r.l("forward_to")) == null) return obj("status", false, "error_message", "Please select employee.");
        String by = fullName(l(lv, "to"));
        if (level == 1 && approve) {
            lv.addProperty("level", 2);
            lv.addProperty("to", r.l("forward_to"));
            lv.addProperty("status", "Forwarded to " + fullName(r.l("forward_to")));
        } else {
            lv.addProperty("status", (approve ? "Approved by " : "Rejected by ") + by);
            lv.addProperty("to", 0);
            if (!r.s("CommentByHR").isEmpty()) lv.addProperty("comment", r.s("CommentByHR"));
        }
        return obj("status", true, "error_message", "");
    }

    // ---------------------------------------------------------------- web page

    static Object page(Req r) {
        String page = r.q("page"), login = r.q("userName");
        JsonObject u = null;
        for (JsonObject o : all("users")) if (s(o, "login").equalsIgnoreCase(login)) u = o;
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>").append(esc(page))
                .append("</title></head><body><h1>").append(esc(page)).append("</h1>");
        if (u == null) {
            h.append("<p>Unknown user: ").append(esc(login)).append("</p></body></html>");
            return new Raw(403, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
        }
        long id = l(u, "id");
        h.append("<p>User: ").append(esc(s(u, "full_name"))).append(" (").append(esc(login)).append(")</p><ul>");
        if (page.equals("Leave Apply")) for (JsonObject lv : where("leaves", "user", id))
            h.append("<li>").append(esc(s(lv, "type") + ", " + s(lv, "days") + " day(s) from " + f(iso(lv, "date"), "dd/MM/yyyy") + ": " + s(lv, "status"))).append("</li>");
        if (page.equals("Leave Approval")) for (JsonObject lv : where("leaves", "to", id))
            h.append("<li>").append(esc(fullName(l(lv, "user")) + ", " + s(lv, "type") + ": " + s(lv, "status"))).append("</li>");
        if (page.equals("Asset Request Details")) for (JsonObject a : all("asset_requests"))
            if (l(find("projects", "id", l(a, "project")), "dept") == l(u, "dept"))
                h.append("<li>").append(esc(s(a, "code") + " " + nameOf("projects", l(a, "project")) + ": " + Assets.assetStatus(a))).append("</li>");
        if (page.equals("Reschedule Billing Approval")) for (JsonObject p : where("projects", "pm", id))
            h.append("<li>").append(esc(s(p, "code") + " " + s(p, "name"))).append("</li>");
        h.append("</ul></body></html>");
        return new Raw(200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String t) {
        return t.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
