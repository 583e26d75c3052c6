// Part of the stand-in for the app's web service (stubs/server): asset requests waiting for the department head
// (list, details, remarks, approve / reject) and the assignment of members to projects and to tasks.
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StubServer.*;

final class Assets {
    static void register(Map<String, Api> m) {
        m.put("GetProjectAssetForDHForMobile", Assets::pendingAssets);
        m.put("GetAssetRequestDetailsForDHForMobile", Assets::assetItems);
        m.put("GetAssetReqPrevRemarksListForMobile", Assets::assetRemarks);
        m.put("AssetRequestApprovalByDHForMobile", r -> assetAction(r, true));
        m.put("AssetRequestRejectByDHForMobile", r -> assetAction(r, false));
        m.put("ProjectCodeDeptWiseForMob", Assets::projectCodes);
        m.put("GetProjectAssignedMemberForMobile", Assets::projectMembers);
        m.put("AssignMemberToProjectForMobile", Assets::assignProject);
        m.put("DeleteProjectMemberForMobile", Assets::removeProjectMember);
        m.put("GetProjectAssignedEmployeeByDeptBandIdForMobile", Assets::projectEmployees);
        m.put("GetTaskAssignedMemberForMobile", Assets::taskMembers);
        m.put("AssignTaskMemberForMobile", Assets::assignTask);
        m.put("DeleteTaskMemberForMobile", r -> {
            JsonObject tm = find("task_members", "id", r.l("ID"));
            if (tm == null) return obj("status", false, "RES", "Task member not found.", "error_message", "Task member not found.");
            arr("task_members").remove(tm);
            return res("Task member removed successfully.");
        });
    }

    static final String[] ASSET = {"", "Pending For Department Head Approval", "Approved By Department Head", "Rejected By Department Head"};

    static String assetStatus(JsonObject a) { return ASSET[(int) l(a, "status")]; }

    static List<JsonObject> remarks(JsonObject a) {
        return map(Money.all0(a.getAsJsonArray("remarks")), k -> obj("ACTION_TAKEN_DATE", f(iso(k, "date"), "dd/MM/yyyy"),
                "STATUS_DESC", ASSET[(int) l(k, "status")], "FULL_NAME", fullName(l(k, "by")), "REMARKS", s(k, "text")));
    }

    /** These screens show their "nothing found" image or message only when the list is absent (null), not empty. */
    static JsonObject listOrNull(String key, List<JsonObject> rows) { return ok(obj(key, rows.isEmpty() ? null : rows)); }

    static Object pendingAssets(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : where("asset_requests", "status", 1)) {
            JsonObject p = find("projects", "id", l(a, "project"));
            if (l(p, "dept") != r.l("DEPARTMENT_ID") || !contains(s(a, "code") + " " + s(p, "name"), r.s("SEARCH_TEXT"))) continue;
            List<JsonObject> rem = remarks(a);
            JsonObject last = rem.get(rem.size() - 1);
            out.add(obj("ID", s(a, "id"), "AUTO_GENERATED_CODE", s(a, "code"), "PROJECT_ID", s(p, "id"), "PROJECT_NAME", s(p, "name"),
                    "ASSET_STATUS", assetStatus(a), "CURRENT_ASSET_STATUS_ID", s(a, "status"), "ACTION_TAKEN_DATE", s(last, "ACTION_TAKEN_DATE"),
                    "REMARKS", s(last, "REMARKS"), "REMARKS_LIST", rem));
        }
        return listOrNull("ProjectAssetResponse_ForDHForMobileListRes", out);
    }

    static Object assetItems(Req r) {
        JsonObject a = find("asset_requests", "id", r.s("REQUEST_ID"));
        if (a == null) return fail(1, "Asset request not found.");
        return ok(obj("AssetRequestDetailsResonse_ForDHForMobileListRes", map(Money.all0(a.getAsJsonArray("items")), i -> obj(
                "CATEGORY_NAME", s(i, "category"), "SUB_CATEGORY_NAME", s(i, "sub_category"), "ASSETNAME", s(i, "asset"),
                "MODEL_NAME", s(i, "model"), "QUANTITY", s(i, "qty"), "FULL_NAME", fullName(l(i, "for"))))));
    }

    static Object assetRemarks(Req r) {
        JsonObject a = find("asset_requests", "id", r.s("REQUEST_ID"));
        return a == null ? fail(1, "Asset request not found.") : ok(obj("AssetRequestPrevRemarksForMobileListRes", remarks(a)));
    }

    static Object assetAction(Req r, boolean approve) {
        JsonObject a = find("asset_requests", "id", r.s("REQUEST_ID"));
        long uid = r.l("ACTION_TAKEN_BY");
        if (a == null || l(a, "status") != 1) return obj("status", false, "RES", "", "error_message", "This asset request is not pending for approval.");
        if (deptHead(l(find("projects", "id", l(a, "project")), "dept")) != uid)
            return obj("status", false, "RES", "", "error_message", "Only the project's department head can act on this request.");
        if (!approve && r.s("CURRENT_REMARKS").trim().isEmpty()) return obj("status", false, "RES", "", "error_message", "Please provide valid reason of rejection");
        a.addProperty("status", approve ? 2 : 3);
        a.getAsJsonArray("remarks").add(obj("date", today().toString(), "status", l(a, "status"), "by", uid, "text", r.s("CURRENT_REMARKS")));
        return res(approve ? "Asset request approved successfully." : "Asset request rejected successfully.");
    }

    // ---------------------------------------------------------------- project and task members

    static Object projectCodes(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : where("projects", "dept", r.l("department_id")))
            if ((r.l("project_manager_id") == 0 || l(p, "pm") == r.l("project_manager_id")) && contains(s(p, "code"), r.s("search_text")))
                out.add(obj("project_code", s(p, "code"), "project_id", s(p, "id")));
        return okList("PocCode_List", out);
    }

    static boolean fits(JsonObject u, Req r, String dept, String band) {
        return (r.s(dept).matches("0?") || l(u, "dept") == r.l(dept)) && (r.s(band).matches("0?") || l(u, "band") == r.l(band));
    }

    static Object projectMembers(Req r) {
        JsonObject p = find("projects", "id", r.l("PROJECT_ID"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where("project_members", "project", r.l("PROJECT_ID"))) {
            JsonObject u = user(l(m, "user"));
            if (!fits(u, r, "DEPARTMENT_ID", "BAND_ID") || !contains(s(u, "full_name"), r.s("SEARCH_TEXT"))) continue;
            out.add(obj("PROJECT_MEMBER_ID", s(m, "id"), "PROJECT_ID", s(p, "id"), "PROJECT_CODE", s(p, "code"), "PROJECT_NAME", s(p, "name"),
                    "PROJECT_DEPT_ID", s(p, "dept"), "EMP_ID", s(u, "id"), "EMP_NAME", s(u, "full_name"), "EMP_TYPE", s(u, "emp_type"),
                    "DEPARTMENT_ID", s(u, "dept"), "DEPARTMENT", nameOf("departments", l(u, "dept")), "EMP_BAND", nameOf("bands", l(u, "band")),
                    "DESIGNATION_ID", s(u, "desig"), "EMP_DESIGNATION", nameOf("designations", l(u, "desig")),
                    "CREATED_BY_ID", s(m, "by"), "CREATED_BY", fullName(l(m, "by"))));
        }
        return okList("AssignedMemberListRes", out);
    }

    static Object assignProject(Req r) {
        long project = r.l("project_id"), emp = r.l("emp_id");
        if (find("projects", "id", project) == null) return obj("status", false, "RES", "", "error_message", "Please select project");
        if (user(emp) == null) return obj("status", false, "RES", "", "error_message", "Please select Employee");
        if (Core.isMember(project, emp)) return res("Employee already exists in this Project");
        arr("project_members").add(obj("id", nextId("project_members", "id"), "project", project, "user", emp, "by", r.l("created_by_id"),
                "date", today().toString()));
        return res("Successfully Submitted.");
    }

    static Object removeProjectMember(Req r) {
        JsonObject m = find("project_members", "id", r.l("project_member_id"));
        if (m == null || l(m, "project") != r.l("project_id")) return obj("status", false, "RES", "Member not found in this project.", "error_message", "Member not found in this project.");
        arr("project_members").remove(m);
        for (JsonObject tm : all("task_members"))
            if (l(tm, "user") == l(m, "user") && l(find("tasks", "id", l(tm, "task")), "project") == l(m, "project")) arr("task_members").remove(tm);
        return res("Member removed from the project successfully.");
    }

    static Object projectEmployees(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : where("project_members", "project", r.l("PROJECT_ID"))) {
            JsonObject u = user(l(m, "user"));
            if (fits(u, r, "DEPARTMENT_ID", "BAND_ID")) out.add(obj("USER_ID", s(u, "id"), "EMP_NAME", s(u, "full_name")));
        }
        return listOrNull("ProjectAssignedEmployeeListRes", out);
    }

    static boolean isTaskMember(long task, long userId) {
        for (JsonObject tm : where("task_members", "task", task)) if (l(tm, "user") == userId) return true;
        return false;
    }

    static Object taskMembers(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tm : all("task_members")) {
            JsonObject t = find("tasks", "id", l(tm, "task")), p = find("projects", "id", l(t, "project")), u = user(l(tm, "user"));
            if (r.l("PROJECT_ID") != 0 && l(p, "id") != r.l("PROJECT_ID")) continue;
            if (r.l("TASK_ID") != 0 && l(t, "id") != r.l("TASK_ID")) continue;
            if (!contains(s(u, "full_name") + " " + s(t, "name"), r.s("SEARCH_TEXT"))) continue;
            out.add(obj("ID", s(tm, "id"), "TASK_ID", s(t, "id"), "TASK_NAME", s(t, "name"), "PROJECT_ID", s(p, "id"), "PROJECT_NAME", s(p, "name"),
                    "PROJECT_DEPT_ID", s(p, "dept"), "EMP_ID", s(u, "id"), "EMP_NAME", s(u, "full_name"), "EMP_DEPT_ID", s(u, "dept"),
                    "DEPARTMENT", nameOf("departments", l(u, "dept")), "EMP_BAND_ID", s(u, "band"), "EMP_BAND", nameOf("bands", l(u, "band")),
                    "ASSIGNED_FROM_DATE", f(iso(tm, "date"), "dd/MM/yyyy"), "ASSIGNED_TO_DATE", s(p, "end"),
                    "WORKMODULE_ID", s(t, "id"), "WORK_MODULE_NAME", s(t, "name"), "CREATED_BY_ID", s(tm, "by"), "CREATED_BY", fullName(l(tm, "by"))));
        }
        return listOrNull("TaskAssignedEmployeeListRes", out);
    }

    static Object assignTask(Req r) {
        JsonObject t = find("tasks", "id", r.l("TASK_ID")), u = user(r.l("EMP_ID"));
        JsonObject p = find("projects", "id", l(t, "project"));
        if (t == null || l(p, "id") != r.l("PROJECT_ID")) return obj("status", false, "RES", "", "error_message", "No task is available for this project");
        if (u == null) return obj("status", false, "RES", "", "error_message", "Please select Employee");
        if (isTaskMember(l(t, "id"), l(u, "id"))) return res("Employee already exists in this task");
        JsonArray plan = t.getAsJsonArray("plan");
        boolean planned = plan == null;
        if (plan != null) for (JsonElement e : plan)
            planned |= l(e.getAsJsonObject(), "dept") == l(u, "dept") && l(e.getAsJsonObject(), "band") == l(u, "band");
        if (!planned) return res("Can not assign manpower as in task plan this band and dept. not found.");
        if (!b(p, "hour_based") && d(t, "unit_rate") <= 0) return res("Can not assign manpower as in task plan unit based expense not found.");
        arr("task_members").add(obj("id", nextId("task_members", "id"), "task", l(t, "id"), "user", l(u, "id"), "by", r.l("CREATED_BY_ID"),
                "date", today().toString()));
        return res("Task Member Successfully Assigned.");
    }
}
