// Part of the stand-in for the app's web service (stubs/server): check-in/out and the attendance lists, the PO hour
// entries (day list, day entries, project/task pick list, save, delete) and the unit based payment report.
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.util.*;

import static stubserver.StubServer.*;

final class Attendance {
    static void register(Map<String, Api> m) {
        m.put("GetCheckInFlag", Attendance::flag);
        m.put("WorkingFrom", r -> okList("GetWorkingFromList",
                map(all("working_from"), o -> obj("WORKING_FROM_ID", s(o, "id"), "WORKING_FROM", s(o, "name")))));
        m.put("CommonAttendance", Attendance::attend);
        m.put("SaveAttendanceLog", Attendance::saveLog);
        m.put("GetCheckInCheckOutList", Attendance::home);
        m.put("GetAttendanceHistory", Attendance::history);
        m.put("GetSumOfHoursByDateRange2019", Attendance::days);
        m.put("GetEmpLogHours2019", Attendance::empLog);
        m.put("AllowPOEntryFromMobile", r -> obj("status", true, "error_code", 0, "error_message", "",
                "is_checked_in", pairs(r.l("user_id"), date(r.s("log_date"), "yyyy-MM-dd")).isEmpty() ? "False" : "True"));
        m.put("GetPOHoursEntrySelect2019", Attendance::poSelect);
        m.put("GetProjectWiseTaskListSelect", Attendance::projectTasks);
        m.put("POHoursEntryDetailSave2019", Attendance::poSave);
        m.put("POHoursEntryDelete2019", Attendance::poDelete);
        m.put("UnitBasedEmpPaymentReportForMobile", Attendance::unitReport);
    }

    static final String NO_USER = "User not found. Please log in again.";

    /** The user's check-in that has no check-out yet. */
    static JsonObject open(long userId) {
        for (JsonObject a : where("attendance", "user", userId)) if (s(a, "out").isEmpty()) return a;
        return null;
    }

    static List<JsonObject> pairs(long userId, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : where("attendance", "user", userId)) if (iso(a, "date").equals(day)) out.add(a);
        out.sort(Comparator.comparing(a -> s(a, "in")));
        return out;
    }

    /** Hours between the day's check-ins and check-outs (an open one counts until now). */
    static double punched(long userId, LocalDate day) {
        double h = 0;
        for (JsonObject a : pairs(userId, day)) {
            LocalTime in = LocalTime.parse(s(a, "in")), out = s(a, "out").isEmpty() ? LocalTime.now() : LocalTime.parse(s(a, "out"));
            long sec = Duration.between(in, out).getSeconds();
            h += (sec < 0 ? sec + 86400 : sec) / 3600.0;
        }
        return h;
    }

    static Object flag(Req r) {
        JsonObject u = user(r.l("user_id"));
        if (u == null) return fail(400, NO_USER);
        boolean in = open(l(u, "id")) != null;
        return ok(obj("is_checked_in", in, "checkin_type", in ? 1 : 0, "mid_location_track", b(u, "mid_location_track")));
    }

    static Object attend(Req r) {
        long uid = r.l("user_id");
        if (user(uid) == null) return fail(400, NO_USER);
        JsonObject a = open(uid);
        if (r.s("check_in_status").equals("true")) {
            if (a != null) return fail(1, "You are already checked in.");
            if (find("working_from", "id", r.l("workingFromId")) == null) return fail(1, "Please select where you are working from.");
            arr("attendance").add(obj("id", nextId("attendance", "id"), "user", uid, "date", today().toString(), "in", now("HH:mm:ss"),
                    "out", "", "wf", r.l("workingFromId"), "lat", r.s("lat"), "lon", r.s("lon")));
            return ok(obj("message", "Successful check-in."));
        }
        if (a == null) return fail(1, "You are not checked in.");
        a.addProperty("out", now("HH:mm:ss"));
        return ok(obj("message", "Successful check-out."));
    }

    static Object saveLog(Req r) {
        if (user(r.l("user_id")) == null) return fail(400, NO_USER);
        arr("attendance_logs").add(obj("user", r.l("user_id"), "time", r.s("mobile_date_time"), "lat", r.s("lat"), "lon", r.s("lon"),
                "status", r.s("user_mobile_status"), "device_id", r.s("device_id")));
        return ok(obj("message", "Location saved."));
    }

    static JsonObject pairView(JsonObject a) {
        return obj("check_in_time", s(a, "in"), "check_out_time", s(a, "out"), "working_from", nameOf("working_from", l(a, "wf")));
    }

    static Object home(Req r) {
        if (user(r.l("user_id")) == null) return fail(400, NO_USER);
        LocalDate day = date(r.s("date"));
        return okList("checkin_checkout_list", map(pairs(r.l("user_id"), day == null ? today() : day), Attendance::pairView));
    }

    static Object history(Req r) {
        if (user(r.l("user_id")) == null) return fail(400, NO_USER);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : where("attendance", "user", r.l("user_id"))) {
            LocalDate d = iso(a, "date");
            if (d.getMonthValue() == r.l("month") && d.getYear() == r.l("year")) rows.add(a);
        }
        rows.sort(Comparator.comparing((JsonObject a) -> s(a, "date") + " " + s(a, "in")).reversed());
        return okList("attendance_list", map(rows, a -> {
            JsonObject v = pairView(a);
            v.addProperty("date", f(iso(a, "date"), "dd/MM/yyyy"));
            v.addProperty("day", day(iso(a, "date")));
            return v;
        }));
    }

    // ---------------------------------------------------------------- PO hours

    static List<JsonObject> logs(long userId, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : where("po_logs", "user", userId)) if (day == null || iso(p, "date").equals(day)) out.add(p);
        return out;
    }

    static double pending(JsonObject p, String kind) {
        return Math.max(0, d(p, kind.equals("HOURS") ? "HOURS" : "UNIT") - d(p, "APPROVED_" + kind) - d(p, "REJECTED_" + kind));
    }

    static Object days(Req r) {
        long uid = r.l("user_id");
        JsonObject u = user(uid);
        if (u == null) return fail(400, NO_USER);
        LocalDate to = date(r.s("end_date")), from = date(r.s("start_date"));
        if (to == null) to = today();
        if (from == null || from.isBefore(to.minusDays(62))) from = to.minusDays(6);
        List<JsonObject> out = new ArrayList<>();
        for (LocalDate d = to; !d.isBefore(from); d = d.minusDays(1)) {
            double[] sum = new double[8];
            for (JsonObject p : logs(uid, d)) {
                sum[0] += d(p, "HOURS"); sum[1] += d(p, "UNIT");
                sum[2] += d(p, "APPROVED_HOURS"); sum[3] += d(p, "APPROVED_UNITS");
                sum[4] += pending(p, "HOURS"); sum[5] += pending(p, "UNITS");
                sum[6] += d(p, "REJECTED_HOURS"); sum[7] += d(p, "REJECTED_UNITS");
            }
            out.add(obj("log_date", d.toString(), "day", day(d), "created_by_id", String.valueOf(uid),
                    "sum_hours", num(sum[0]), "sum_units", num(sum[1]), "sum_approved_hours", num(sum[2]), "sum_approved_units", num(sum[3]),
                    "sum_pending_hours", num(sum[4]), "sum_pending_units", num(sum[5]), "sum_rejected_hours", num(sum[6]), "sum_rejected_units", num(sum[7]),
                    "is_hours_based", b(u, "hour_based") ? "True" : "False", "is_absent", pairs(uid, d).isEmpty() ? "1" : "0",
                    "punched_hrs", String.format(Locale.ROOT, "%.2f", punched(uid, d))));
        }
        return okList("SumOfHoursByDateRangeNewList", out);
    }

    static JsonObject logView(JsonObject p) {
        JsonObject task = find("tasks", "id", l(p, "task")), project = find("projects", "id", l(task, "project"));
        long uid = l(p, "user");
        boolean hourBased = b(project, "hour_based");
        double total = hourBased ? d(p, "HOURS") : d(p, "UNIT"), approved = hourBased ? d(p, "APPROVED_HOURS") : d(p, "APPROVED_UNITS");
        return obj("ID", s(p, "id"), "TASK_ID", s(task, "id"), "TASK_NAME", s(task, "name"), "PROJECT_ID", s(project, "id"),
                "PROJECT_CODE", s(project, "code"), "PROJECT_CATEGORY", s(project, "category"), "PROJECT_DEPT_ID", s(project, "dept"),
                "PROJECT_TYPE", "Project", "PROJECT_BILLABLE_PERCENT", "100", "SUB_PROJECT_ID", "0", "ABSENCES_LOG_ID", "0",
                "IS_HOUR_BASED", hourBased ? "True" : "False", "IS_LOG_APPROVED", String.valueOf(total > 0 && approved >= total),
                "IS_TASK_ASSIGNED", Assets.isTaskMember(l(task, "id"), uid) ? "1" : "0",
                "HOURS", num(d(p, "HOURS")), "UNIT", num(d(p, "UNIT")), "DESCRIPTION", s(p, "DESCRIPTION"),
                "APPROVED_HOURS", num(d(p, "APPROVED_HOURS")), "APPROVED_UNITS", num(d(p, "APPROVED_UNITS")),
                "REJECTED_HOURS", num(d(p, "REJECTED_HOURS")), "REJECTED_UNITS", num(d(p, "REJECTED_UNITS")),
                "PENDING_HOURS", num(pending(p, "HOURS")), "PENDING_UNITS", num(pending(p, "UNITS")),
                "BILLABLE_HOURS", num(d(p, "APPROVED_HOURS")), "APPROVAL_EMP_ID", String.valueOf(l(project, "pm")),
                "APPROVED_BY", approved > 0 ? fullName(l(project, "pm")) : "", "REMARKS", s(p, "REMARKS"),
                "EMP_DEPT_ID", s(user(uid), "dept"), "EMP_HOURLY_COST", num(d(task, "hourly_cost")), "EMP_UNIT_COST", num(d(task, "unit_rate")),
                "ACTUAL_EXPENSE_PER_UNIT", num(d(task, "unit_rate")), "PLANNED_EXPENSE_PER_UNIT", num(d(task, "unit_rate")), "PROFIT_LOSS_AMOUNT", "0",
                "LOG_DATE", f(iso(p, "date"), "dd/MM/yyyy"), "CREATED_BY_ID", String.valueOf(uid), "CREATED_DATETIME", s(p, "created"),
                "MODIFIED_BY_ID", String.valueOf(uid), "MODIFIED_DATETIME", s(p, "modified"));
    }

    static Object empLog(Req r) {
        long uid = r.l("user_id") != 0 ? r.l("user_id") : r.l("USER_ID");
        if (user(uid) == null) return fail(400, NO_USER);
        String day = r.s("log_date").isEmpty() ? r.s("LOG_DATE") : r.s("log_date");
        return okList("EmpLogHoursList", map(logs(uid, date(day)), Attendance::logView));
    }

    static Object poSelect(Req r) {
        long uid = r.l("USER_ID");
        if (user(uid) == null) return fail(400, NO_USER);
        Map<String, JsonObject> projects = new LinkedHashMap<>();
        for (JsonObject p : logs(uid, date(r.s("LOG_DATE"), "dd/MM/yyyy"))) {
            JsonObject v = logView(p);
            projects.computeIfAbsent(s(v, "PROJECT_ID"), k -> obj("PROJECT_ID", l(v, "PROJECT_ID"),
                    "PROJECT_NAME", nameOf("projects", k), "TaskList", new JsonArray())).getAsJsonArray("TaskList").add(v);
        }
        return ok(obj("projects", new ArrayList<>(projects.values())));
    }

    static Object projectTasks(Req r) {
        long uid = r.l("user_id");
        if (user(uid) == null) return fail(400, NO_USER);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject tm : where("task_members", "user", uid)) {
            JsonObject t = find("tasks", "id", l(tm, "task")), p = find("projects", "id", l(t, "project"));
            out.add(obj("project_id", s(p, "id"), "project_name", s(p, "name"), "project_code", s(p, "code"), "project_dept_id", s(p, "dept"),
                    "project_category", s(p, "category"), "is_hour_based", b(p, "hour_based") ? "True" : "False",
                    "hourly_cost", s(t, "hourly_cost"), "task_id", s(t, "id"), "task_name", s(t, "name"),
                    "task_average_budget", s(t, "budget"), "user_id", String.valueOf(uid), "work_unit", s(p, "work_unit")));
        }
        return okList("Projects", out);
    }

    static Object poSave(Req r) {
        JsonArray list = r.body.getAsJsonArray("POHour_list");
        if (list == null || list.size() == 0) return fail(1, "Nothing to save.");
        Map<String, Double> dayHours = new HashMap<>();
        Set<JsonObject> changed = Collections.newSetFromMap(new IdentityHashMap<>());
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject(), p = l(in, "ID") > 0 ? find("po_logs", "id", l(in, "ID")) : null;
            long uid = l(in, "CREATED_BY_ID");
            LocalDate day = date(s(in, "LOG_DATE"), "dd/MM/yyyy");
            if (user(uid) == null) return fail(400, NO_USER);
            if (day == null) return fail(1, "Invalid log date.");
            if (find("tasks", "id", l(in, "TASK_ID")) == null) return fail(1, "Task not found.");
            if (l(in, "ID") > 0 && p == null) return fail(1, "Log entry not found. Please refresh.");
            if (p != null) changed.add(p);
            dayHours.merge(uid + " " + day, d(in, "HOURS"), Double::sum);
        }
        for (Map.Entry<String, Double> e : dayHours.entrySet()) {
            String[] k = e.getKey().split(" ");
            double others = 0;
            for (JsonObject p : logs(Long.parseLong(k[0]), LocalDate.parse(k[1]))) if (!changed.contains(p)) others += d(p, "HOURS");
            if (others + e.getValue() > 24) return fail(1, "Total log hour should be in between 0 to 24.");
        }
        for (JsonElement e : list) {
            JsonObject in = e.getAsJsonObject(), p = l(in, "ID") > 0 ? find("po_logs", "id", l(in, "ID")) : null;
            if (p == null) {
                p = obj("id", nextId("po_logs", "id"), "user", l(in, "CREATED_BY_ID"), "date", date(s(in, "LOG_DATE"), "dd/MM/yyyy").toString(),
                        "task", l(in, "TASK_ID"), "APPROVED_HOURS", "0", "APPROVED_UNITS", "0", "REJECTED_HOURS", "0", "REJECTED_UNITS", "0",
                        "REMARKS", "", "created", now("dd/MM/yyyy HH:mm:ss"));
                arr("po_logs").add(p);
            }
            p.addProperty("HOURS", num(d(in, "HOURS")));
            p.addProperty("UNIT", num(d(in, "UNIT")));
            p.addProperty("DESCRIPTION", s(in, "DESCRIPTION"));
            p.addProperty("modified", now("dd/MM/yyyy HH:mm:ss"));
        }
        return ok(obj("message", "Log details saved successfully."));
    }

    static Object poDelete(Req r) {
        JsonObject p = find("po_logs", "id", r.l("id"));
        if (p == null || d(p, "APPROVED_HOURS") > 0 || d(p, "APPROVED_UNITS") > 0) return ok(obj("id", 0, "message", "Task not deleted."));
        arr("po_logs").remove(p);
        return ok(obj("id", 1, "message", "Task deleted successfully."));
    }

    static Object unitReport(Req r) {
        long uid = r.l("USER_ID");
        if (user(uid) == null) return fail(400, NO_USER);
        LocalDate from = date(r.s("START_DATE")), to = date(r.s("END_DATE"));
        Map<Long, double[]> byTask = new LinkedHashMap<>();
        for (JsonObject p : logs(uid, null)) {
            JsonObject t = find("tasks", "id", l(p, "task")), pr = find("projects", "id", l(t, "project"));
            if (b(pr, "hour_based") || !within(iso(p, "date"), from, to)) continue;
            if (!r.s("CODEORNAME").isEmpty() && !s(pr, "code").equalsIgnoreCase(r.s("CODEORNAME").trim()) && !contains(s(pr, "name"), r.s("CODEORNAME"))) continue;
            double[] sum = byTask.computeIfAbsent(l(t, "id"), k -> new double[3]);
            sum[0] += d(p, "UNIT"); sum[1] += d(p, "APPROVED_UNITS"); sum[2] += d(p, "REJECTED_UNITS");
        }
        List<JsonObject> out = new ArrayList<>();
        Map<Long, Integer> serial = new HashMap<>();
        for (Map.Entry<Long, double[]> e : byTask.entrySet()) {
            JsonObject t = find("tasks", "id", e.getKey()), pr = find("projects", "id", l(t, "project"));
            double[] sum = e.getValue();
            out.add(obj("PROJECT_ID", s(pr, "id"), "PROJECT_NAME", s(pr, "name"), "PROJECT_CODE", s(pr, "code"),
                    "PROJECT_DEPT_NAME", nameOf("departments", l(pr, "dept")), "TASK_NAME", s(t, "name"),
                    "TASK_SERIAL_NO", String.valueOf(serial.merge(l(pr, "id"), 1, Integer::sum)),
                    "UNITS", num(sum[0]), "APPROVED_UNITS", num(sum[1]), "REJECTED_UNITS", num(sum[2]),
                    "TASK_WISE_PAYABLE_AMOUNT", num(sum[1] * d(t, "unit_rate")),
                    "ACHIVED_PERCENTAGE", num(d(t, "target_units") > 0 ? Math.round(sum[1] * 10000 / d(t, "target_units")) / 100.0 : 0)));
        }
        return okList("UnitBasedEmpPaymentList", out);
    }
}
