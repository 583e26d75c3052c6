// Part of the stand-in for the app's web service (stubs/server): advance payment requests (types, purposes, save or
// draft, own list, approval list, remarks, approve / reject / forward) and the expense status screens.
package stubserver;

import com.google.gson.*;

import java.time.*;
import java.util.*;
import java.util.function.Predicate;

import static stubserver.StubServer.*;

final class Money {
    static void register(Map<String, Api> m) {
        m.put("GetAdvancePaymentTypeForMobile", r -> okList("AdvancePaymentTypeList",
                map(all("advance_types"), o -> obj("ADVANCE_PAYMENT_TYPE", s(o, "name"), "ADVANCE_PAYMENT_TYPE_ID", l(o, "id")))));
        m.put("GetPurposeOfAdvancePaymentForMobile", r -> okList("PurposeOfAdvancePaymentList",
                map(where("advance_purposes", "type", r.q("AdvanceTypeId")), o -> obj("PURPOSE_OF_ADVANCE", s(o, "name"), "PURPOSE_OF_ADVANCE_ID", l(o, "id")))));
        m.put("InsertAdvancePaymentRequestForMobile", Money::insert);
        m.put("GetAdvancePaymentRequestListForMobile", r -> list(r, a -> l(a, "user") == r.l("USER_ID")));
        m.put("GetAdvancePaymentListForMobile", r -> list(r, a -> l(a, "stage") != 1 && (l(a, "pending") == r.l("USER_ID") || actedBy(a, r.l("USER_ID")))));
        m.put("GetAdvancePaymentRemarksForMobile", Money::remarks);
        m.put("AdvancePaymentApprovalForMobile", Money::approve);
        m.put("GetBillTypeForMobile", r -> okList("GetBillTypeListForMobile",
                map(all("bill_types"), o -> obj("BILL_TYPE_ID", s(o, "id"), "BILL_TYPE", s(o, "name")))));
        m.put("GetAllExpenseStatusForMobile", r -> okList("GetAllExpenseStatusList",
                map(all("expense_stages"), o -> obj("EXPENSE_STAGE_ID", s(o, "id"), "EXPENSE_STAGE_DESC", s(o, "name")))));
        m.put("GetAllExpenseForUserForMobile", Money::expenses);
        m.put("GetDaysAgoDetailsForMobile", Money::daysAgo);
    }

    // ---------------------------------------------------------------- advance payment

    static String status(JsonObject a) {
        String name = s(db.getAsJsonObject("advance_stages"), s(a, "stage"));
        return l(a, "stage") == 11 ? name + " " + fullName(l(a, "payer")) : name;
    }

    static boolean actedBy(JsonObject a, long userId) {
        for (JsonElement e : a.getAsJsonArray("remarks")) if (l(e.getAsJsonObject(), "by") == userId && l(a, "user") != userId) return true;
        return false;
    }

    static JsonObject answer(boolean ok, long id, String msg) {
        return obj("status", ok, "ID", id, "RES", msg, "error_code", ok ? 0 : 1, "error_message", ok ? "" : msg);
    }

    static Object insert(Req r) {
        long uid = r.l("USER_ID");
        JsonObject u = user(uid);
        JsonElement purposes = r.body.get("PURPOSE_OF_ADVANCE_LIST");
        if (u == null) return answer(false, 0, "User not found. Please log in again.");
        if (find("projects", "id", r.l("PROJECT_ID")) == null) return answer(false, 0, "Please Select Project Code");
        if (find("locations", "id", r.l("CURRENT_LOCATION_ID")) == null) return answer(false, 0, "Please Select Current Location");
        if (find("advance_types", "id", r.l("ADVANCE_TYPE_ID")) == null) return answer(false, 0, "Please Enter Advanced Type");
        if (purposes == null || !purposes.isJsonArray() || purposes.getAsJsonArray().size() == 0) return answer(false, 0, "Please Select Purpose Of Advance");
        if (r.d("ADVANCE_AMOUNT") <= 0) return answer(false, 0, "Please Give Amount Of Advance Payment");
        JsonObject a;
        if (r.l("ADVANCE_PAYMENT_REQUEST_ID") != 0) {
            a = find("advances", "id", r.l("ADVANCE_PAYMENT_REQUEST_ID"));
            if (a == null || l(a, "user") != uid || l(a, "stage") != 1) return answer(false, 0, "Only your own draft requests can be changed.");
        } else {
            long id = nextId("advances", "id");
            a = obj("id", id, "code", String.format("APR-%04d", id), "user", uid, "date", today().toString(), "approved", null, "remarks", new JsonArray());
            arr("advances").add(a);
        }
        boolean draft = r.s("IS_DRAFT").equals("1");
        a.addProperty("type", r.l("ADVANCE_TYPE_ID"));
        a.addProperty("location", r.l("CURRENT_LOCATION_ID"));
        a.addProperty("project", r.l("PROJECT_ID"));
        a.add("purposes", purposes);
        a.addProperty("amount", r.d("ADVANCE_AMOUNT"));
        a.addProperty("stage", draft ? 1 : 2);
        a.addProperty("pending", draft ? 0 : config("office_manager_id"));
        remark(a, uid, r.s("REMARKS"));
        return answer(true, l(a, "id"), draft ? "Advance payment request saved as draft." : "Advance payment request submitted successfully.");
    }

    static void remark(JsonObject a, long by, String text) {
        a.getAsJsonArray("remarks").add(obj("stage", l(a, "stage"), "name", status(a), "by", by, "time", now("dd/MM/yyyy HH:mm:ss"),
                "text", text, "amount", a.get("approved")));
        a.addProperty("latest", text);
    }

    static JsonObject view(JsonObject a, long viewer) {
        JsonObject u = user(l(a, "user")), p = find("projects", "id", l(a, "project"));
        List<String> names = new ArrayList<>();
        for (JsonElement e : a.getAsJsonArray("purposes")) names.add(nameOf("advance_purposes", e.getAsLong()));
        return obj("ADVANCE_PAYMENT_REQUEST_ID", l(a, "id"), "APR_NUMBER", s(a, "code"), "CREATED_BY_ID", l(a, "user"), "USER_NAME", s(u, "full_name"),
                "ADVANCE_TYPE_ID", l(a, "type"), "ADVANCE_TYPE", nameOf("advance_types", l(a, "type")),
                "LOCATION_ID", l(a, "location"), "LOCATION", nameOf("locations", l(a, "location")),
                "PROJECT_ID", l(a, "project"), "PROJECT_CODE", s(p, "code"),
                "PURPOSE_OF_ADVANCE", String.join(", ", names), "PURPOSE_OF_ADVANCE_ID", a.getAsJsonArray("purposes").get(0).getAsLong(),
                "REQUESTED_AMOUNT", d(a, "amount"), "APPROVED_AMOUNT", a.get("approved"), "REQUEST_DATE", f(iso(a, "date"), "dd/MM/yyyy"),
                "CURRENT_STATUS", status(a), "CURRENT_STATUS_ID", l(a, "stage"), "SEQUENSE_STAGE", l(a, "stage"),
                "EMP_DEPT_HEAD", fullName(deptHead(l(u, "dept"))), "PROJECT_DEPT_HEAD", fullName(deptHead(l(p, "dept"))),
                "PENDING_ACTION", l(a, "pending") == viewer ? "Pending for Approval" : "action_done", "LATEST_REMARK", s(a, "latest"));
    }

    static Object list(Req r, Predicate<JsonObject> mine) {
        if (user(r.l("USER_ID")) == null) return fail(400, "User not found. Please log in again.");
        LocalDate from = date(r.s("START_DATE")), to = date(r.s("END_DATE"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : all("advances")) {
            if (!mine.test(a) || !within(iso(a, "date"), from, to)) continue;
            if (!r.s("ADVANCE_TYPE_ID").matches("0?") && l(a, "type") != r.l("ADVANCE_TYPE_ID")) continue;
            if (!r.s("ADVANCE_STAGE_ID").matches("0?") && l(a, "stage") != r.l("ADVANCE_STAGE_ID")) continue;
            if (!r.s("PROJECT_ID").matches("0?") && l(a, "project") != r.l("PROJECT_ID")) continue;
            JsonObject v = view(a, r.l("USER_ID"));
            if (!contains(s(v, "APR_NUMBER") + " " + s(v, "USER_NAME") + " " + s(v, "PROJECT_CODE"), r.s("SEARCH_TEXT"))) continue;
            out.add(0, v);
        }
        return ok(obj("AdvancePaymentRequestResList", out));
    }

    static Object remarks(Req r) {
        JsonObject a = find("advances", "id", r.l("ADVANCE_PAYMENT_REQUEST_ID"));
        if (a == null) return fail(1, "Advance payment request not found.");
        return ok(obj("AdvancePaymentRemarkList", map(all0(a.getAsJsonArray("remarks")), k -> obj("ADVANCE_PAYMENT_REQUEST_ID", l(a, "id"),
                "ADVANCE_PAYMENT_REQUEST_STAGE_ID", l(k, "stage"), "APPROVED_AMOUNT", k.get("amount"), "CREATED_BY", fullName(l(k, "by")),
                "CREATED_BY_ID", l(k, "by"), "CREATED_DATETIME", s(k, "time"), "REMARKS", s(k, "text"), "STAGE_NAME", s(k, "name")))));
    }

    static List<JsonObject> all0(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    /** IS_APPROVED: 1 approve, 2 reject, 6 forward to the employee's department head, 5 to the project's. */
    static Object approve(Req r) {
        JsonObject a = find("advances", "id", r.l("ADVANCE_PAYMENT_REQUEST_ID"));
        long uid = r.l("USER_ID");
        if (a == null) return fail(1, "Advance payment request not found.");
        if (l(a, "pending") != uid) return fail(1, "This advance payment request is not pending with you.");
        long st = l(a, "stage"), om = config("office_manager_id");
        String act = r.s("IS_APPROVED");
        boolean omStage = st == 2 || (st >= 5 && st <= 8), yes = act.equals("1"), no = act.equals("2");
        long next, pend = om;
        if (omStage && yes) { next = 9; pend = config("director_id"); }
        else if (omStage && act.equals("6")) { next = 3; pend = deptHead(l(user(l(a, "user")), "dept")); }
        else if (omStage && act.equals("5")) { next = 4; pend = deptHead(l(find("projects", "id", l(a, "project")), "dept")); }
        else if (st == 3 && (yes || no)) next = yes ? 5 : 6;
        else if (st == 4 && (yes || no)) next = yes ? 7 : 8;
        else if (st == 9 && yes) next = 10;
        else if (st == 10 && yes) { next = 11; pend = 0; a.addProperty("payer", uid); }
        else if ((omStage || st == 9 || st == 10) && no) { next = st == 9 ? 13 : 12; pend = 0; }
        else return fail(1, "This action is not allowed at the current stage.");
        if (pend == 0 && (next == 3 || next == 4)) return fail(1, "Department head not found.");
        double amount = d(r.body, "APPROVED_AMOUNT");
        if (amount > d(a, "amount")) return fail(1, "Input amount should not be greater than requested amount");
        if (amount > 0) a.addProperty("approved", amount);
        else if (next == 10 && s(a, "approved").isEmpty()) a.addProperty("approved", d(a, "amount"));
        a.addProperty("stage", next);
        a.addProperty("pending", pend);
        remark(a, uid, r.s("REMARKS"));
        return res(no ? "Advance payment request rejected." : next == 11 ? "Advance payment marked as paid."
                : next == 3 || next == 4 ? "Advance payment request forwarded to " + fullName(pend) + "." : "Advance payment request approved successfully.");
    }

    // ---------------------------------------------------------------- expenses

    static Object expenses(Req r) {
        JsonObject me = user(r.l("USER_ID"));
        if (me == null) return fail(400, "User not found. Please log in again.");
        boolean accounts = l(me, "dept") == 8 || l(me, "dept") == 9;
        LocalDate from = date(r.s("START_DATE")), to = date(r.s("END_DATE"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : all("expenses")) {
            JsonObject u = user(l(e, "user"));
            if (!accounts && l(e, "user") != l(me, "id")) continue;
            if (!within(iso(e, "date"), from, to)) continue;
            if (!r.s("DEPARTMENT_ID").matches("0?") && l(u, "dept") != r.l("DEPARTMENT_ID")) continue;
            if (!r.s("BILL_TYPE_ID").matches("0?") && l(e, "bill_type") != r.l("BILL_TYPE_ID")) continue;
            if (!r.s("EXPENSE_STAGE_ID").matches("0?") && l(e, "stage") != r.l("EXPENSE_STAGE_ID")) continue;
            if (!contains(s(e, "token") + " " + s(u, "full_name"), r.s("SUBMITTED_BY"))) continue;
            JsonArray track = e.getAsJsonArray("track");
            String amount = num(d(e, "amount")), approved = num(d(e, "approved"));
            out.add(obj("EXPENSE_ID", s(e, "id"), "TOKEN_NO", s(e, "token"), "EXPENSE_DATE", f(iso(e, "date"), "dd/MM/yyyy"),
                    "LAST_BILL_DATE", f(iso(e, "date"), "dd/MM/yyyy"), "BILL_TYPE_ID", s(e, "bill_type"), "BILL_TYPE", nameOf("bill_types", l(e, "bill_type")),
                    "EXPENSE_STAGE_ID", s(e, "stage"), "EXPENSE_STAGE_DESC", nameOf("expense_stages", l(e, "stage")),
                    "AMOUNT", amount, "APPROVED_AMOUNT", approved, "ADJUSTED_AMOUNT", "0", "PAID_AMOUNT", s(e, "paid").isEmpty() ? "0" : s(e, "paid"),
                    "SUM_AMOUNT", amount, "SUM_AMOUNT_APPROVE_BY_OM", approved, "PAYMENT_DATE", "", "CAPITAL_EXPENSE", "No", "IS_CAPITAL_EXPENSE", "0",
                    "COUNT_ROW", String.valueOf(out.size() + 1), "TOKEN_COUNT", "1", "CURRENT_REMARKS", s(track.get(track.size() - 1).getAsJsonObject(), "remarks"),
                    "REMARKS", s(e, "remarks"), "DEPARTMENT", nameOf("departments", l(u, "dept")), "DEPARTMENT_ID", s(u, "dept"),
                    "EMP_TYPE", s(u, "emp_type"), "FULL_NAME", s(u, "full_name"), "NAME", s(u, "full_name"), "SUBMITTED_BY_ID", s(u, "id"),
                    "RECEIVED_BY_ID", String.valueOf(config("office_manager_id")), "SUBMISSION_MODE", s(e, "mode"), "SUBMISSION_MODE_ID", "1",
                    "TYPE", s(e, "bill_type"), "TYPE_DESC", nameOf("bill_types", l(e, "bill_type"))));
        }
        return okList("GetAllExpenseForUserList", out);
    }

    static final java.time.format.DateTimeFormatter STAMP = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static Object daysAgo(Req r) {
        JsonObject e = find("expenses", "id", r.q("EXPENSE_ID"));
        if (e == null) return fail(1, "Expense not found.");
        List<JsonObject> out = new ArrayList<>();
        LocalDateTime prev = iso(e, "date").atTime(10, 0);
        for (JsonObject t : all0(e.getAsJsonArray("track"))) {
            LocalDateTime at = iso(t, "date").atTime(10, 0).plusHours(l(t, "hour"));
            out.add(obj("ACTION_TAKEN_BY_TRACK", s(t, "by"), "ACTION_TAKEN_BY_NAME_TRACK", fullName(l(t, "by")),
                    "EXPENSE_RECEIVED_DATE", prev.format(STAMP), "ACTION_TAKEN_DATE_TRACK", at.format(STAMP),
                    "DAYS_COUNT", String.valueOf(Duration.between(prev.toLocalDate().atStartOfDay(), at.toLocalDate().atStartOfDay()).toDays()),
                    "EXPENSE_STAGE_ID_TRACK", s(t, "stage"), "EXPENSE_STAGE_DESC_TRACK", nameOf("expense_stages", l(t, "stage")), "REMARKS_TRACK", s(t, "remarks")));
            prev = at;
        }
        return okList("GetDaysAgoDetailsList", out);
    }
}
