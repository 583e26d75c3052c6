// Part of the stand-in for the app's web service (stubs/server): vehicle usage (running usage, start, end, companion
// check) and vehicle registration (list, filters, states, districts, save, approve / reject, active / inactive).
package stubserver;

import com.google.gson.*;

import java.util.*;

import static stubserver.StubServer.*;

final class Vehicles {
    static void register(Map<String, Api> m) {
        m.put("GetAllVehicleTypeForMobile", r -> okList("GetAllVehicleTypeList",
                map(all("vehicle_types"), o -> obj("VEHICLE_TYPE_ID", s(o, "id"), "VEHICLE_TYPE", s(o, "name")))));
        m.put("GetVehicleUsageDetailsForUserForMobile", Vehicles::running);
        m.put("CheckAllowedVehicleUsageForMobile", r -> {
            JsonObject u = busy(r.ql("USER_ID"));
            return ok(obj("IS_ALLOWED", u == null ? 1 : 0, "MESSAGE", u == null ? "Allowed"
                    : fullName(r.ql("USER_ID")) + " is already travelling in vehicle " + s(u, "vno") + "."));
        });
        m.put("VehicleUsageDetailsStartForMobile", Vehicles::start);
        m.put("InsertVehicleUsageDetailsForMobile", Vehicles::start);
        m.put("VehicleUsageDetailsStopForMobile", Vehicles::stop);
        m.put("GetVehicleRegistrationListMob", Vehicles::regList);
        m.put("GetVehicleFilterTypes", r -> db.get("vehicle_filters"));
        m.put("GetStatesForVehicleRegistrationMob", r -> okList("GetStatesList",
                map(all("states"), o -> obj("STATE_ID", s(o, "id"), "STATE_NAME", s(o, "name")))));
        m.put("GetDistrictsMob", r -> okList("GetDistrictsList",
                map(where("districts", "state", r.q("State").trim()), o -> obj("DISTRICT_ID", s(o, "id"), "DISTRICT_NAME", s(o, "name")))));
        m.put("VehicleRegistrationForMobile", Vehicles::save);
        m.put("UpdateVehicleRegStageMob", Vehicles::stage);
        m.put("SetActiveInactiveMob", Vehicles::activeToggle);
    }

    // ---------------------------------------------------------------- vehicle usage

    /** The running usage the user drives or travels in. */
    static JsonObject busy(long userId) {
        for (JsonObject v : where("vehicle_usages", "running", true)) {
            if (l(v, "user") == userId) return v;
            for (JsonElement e : v.getAsJsonArray("with")) if (e.getAsLong() == userId) return v;
        }
        return null;
    }

    static Object running(Req r) {
        long uid = r.ql("USER_ID");
        if (user(uid) == null) return fail(400, "User not found. Please log in again.");
        for (JsonObject v : where("vehicle_usages", "running", true)) if (l(v, "user") == uid) {
            List<String> with = new ArrayList<>();
            for (JsonElement e : v.getAsJsonArray("with")) with.add(fullName(e.getAsLong()) + ";" + e.getAsLong());
            return ok(obj("GetAllVehicleUsageList", Collections.singletonList(obj("VEHICLE_USAGE_ID", l(v, "id"),
                    "PROJECT_NAME", nameOf("projects", l(v, "project")), "TASK_NAME", nameOf("tasks", l(v, "task")),
                    "START_LOCATION", l(v, "start_loc") == 0 ? "Others" : nameOf("locations", l(v, "start_loc")), "START_TEMP_LOCATION", s(v, "start_temp"),
                    "VEHICLE_TYPE", nameOf("vehicle_types", l(v, "vtype")), "VEHICLE_NUMBER", s(v, "vno"), "START_KM", s(v, "start_km"),
                    "DRIVER_NAME", s(v, "driver"), "DRIVER_CONTACT_NUMBER", s(v, "driver_no"), "START_REMARKS", s(v, "start_remarks"),
                    "TRAVELLING_WITH", String.join(",", with), "VEHICLE_IMG_URL", s(v, "img_vehicle"), "VEHICLE_NUMBER_IMG_URL", s(v, "img_plate"),
                    "START_KM_IMG_URL", s(v, "img_km"), "DRIVER_IMG_URL", s(v, "img_driver")))));
        }
        return ok(null);
    }

    static Object start(Req r) {
        long uid = r.l("CREATED_BY_ID");
        if (user(uid) == null) return fail(400, "User not found. Please log in again.");
        if (busy(uid) != null) return fail(1, "You already have a running vehicle usage. Please end it first.");
        if (find("projects", "id", r.l("PROJECT_ID")) == null) return fail(1, "Select project");
        if (l(find("tasks", "id", r.l("TASK_ID")), "project") != r.l("PROJECT_ID")) return fail(1, "Select task");
        if (r.l("START_LOCATION_ID") == 0 ? r.s("START_TEMP_LOCATION").trim().isEmpty() : find("locations", "id", r.l("START_LOCATION_ID")) == null)
            return fail(1, "Select town");
        if (find("vehicle_types", "id", r.l("VEHICLE_TYPE_ID")) == null) return fail(1, "Select vehicle type");
        if (r.s("VEHICLE_NUMBER").trim().isEmpty()) return fail(1, "Give vehicle number");
        if (r.d("START_KM") <= 0) return fail(1, "Invalid vehicle starting meter reading");
        if (r.s("DRIVER_NAME").trim().isEmpty()) return fail(1, "Give driver name");
        JsonArray with = new JsonArray(), list = r.body.getAsJsonArray("TRAVELLING_WITH_LIST");
        if (list != null) for (JsonElement e : list) {
            long id = l(e.getAsJsonObject(), "TRAVELLING_WITH_ID");
            if (user(id) == null) return fail(1, "Select employee");
            if (busy(id) != null) return fail(1, fullName(id) + " is already travelling in another vehicle.");
            with.add(id);
        }
        long id = nextId("vehicle_usages", "id");
        arr("vehicle_usages").add(obj("id", id, "user", uid, "running", true, "date", today().toString(), "project", r.l("PROJECT_ID"),
                "task", r.l("TASK_ID"), "start_loc", r.l("START_LOCATION_ID"), "start_temp", r.s("START_TEMP_LOCATION"),
                "vtype", r.l("VEHICLE_TYPE_ID"), "vno", r.s("VEHICLE_NUMBER"), "start_km", num(r.d("START_KM")), "driver", r.s("DRIVER_NAME"),
                "driver_no", r.s("DRIVER_CONTACT_NUMBER"), "start_remarks", r.s("START_REMARKS"), "start_lat", r.d("START_LATITUDE"),
                "start_lon", r.d("START_LONGITUDE"), "with", with,
                "img_vehicle", saveBase64("vu_" + id + "_vehicle.jpg", r.s("VEHICLE_IMG")), "img_plate", saveBase64("vu_" + id + "_plate.jpg", r.s("VEHICLE_NUMBER_IMG")),
                "img_km", saveBase64("vu_" + id + "_start_km.jpg", r.s("START_IMAGE")), "img_driver", saveBase64("vu_" + id + "_driver.jpg", r.s("DRIVER_IMG"))));
        return res("Vehicle usage started successfully.");
    }

    static Object stop(Req r) {
        JsonObject v = find("vehicle_usages", "id", r.l("VEHICLE_USAGE_ID"));
        long uid = r.l("ENDED_BY_ID");
        if (v == null || !b(v, "running")) return fail(1, "No running vehicle usage found.");
        if (l(v, "user") != uid) return fail(1, "Only the person who started this usage can end it.");
        if (r.l("END_LOCATION_ID") == 0 ? r.s("END_TEMP_LOCATION").trim().isEmpty() : find("locations", "id", r.l("END_LOCATION_ID")) == null)
            return fail(1, "Select ending town");
        if (r.d("END_KM") <= d(v, "start_km")) return fail(1, "Vehicle ending meter reading should be greater than Vehicle starting meter reading");
        long id = l(v, "id");
        v.addProperty("running", false);
        v.addProperty("end_loc", r.l("END_LOCATION_ID"));
        v.addProperty("end_temp", r.s("END_TEMP_LOCATION"));
        v.addProperty("end_km", num(r.d("END_KM")));
        v.addProperty("end_remarks", r.s("END_REMARKS"));
        v.addProperty("end_vno", r.s("END_VEHICLE_NUMBER"));
        v.addProperty("end_img_plate", saveBase64("vu_" + id + "_end_plate.jpg", r.s("END_VEHICLE_NUMBER_IMG")));
        v.addProperty("end_img_km", saveBase64("vu_" + id + "_end_km.jpg", r.s("END_IMG")));
        v.addProperty("distance", num(Math.round((r.d("END_KM") - d(v, "start_km")) * 100) / 100.0));
        return res("Vehicle usage ended successfully. Distance: " + s(v, "distance") + " km.");
    }

    // ---------------------------------------------------------------- vehicle registration

    static final String[] TEXT = {"OWNER_NAME", "SEAT_CAPACITY", "REG_NUMBER", "MILEAGE", "FUEL_CAPACITY", "VEHICLE_TYPE", "VEHICLE_NUMBER",
            "PERMIT_FOR", "STATE_PERMIT", "DISTRICT_PERMIT", "TOWN_PERMIT", "REG_DATE", "CURRENT_ADDRESS", "PERMANENT_ADDRESS", "MOBILE_NUMBER",
            "ALT_NUMBER", "EMAIL_ID", "PAN", "AADHAR_NUMBER", "VEHICLE_COMPANY", "MODEL_NUMBER", "PURCHASE_DATE", "FUEL_TYPE", "ENGINE_NUMBER",
            "CHESIS_NUMBER", "KM_RUN", "BANK_AC_NUMBER", "BRANCH", "BANK_NAME", "NAME_AS_IN_BANK", "GST_NUMBER", "INSURANCE_NUMBER"};
    static final String[] IMG = {"VEHICLE_NUMBER_IMG", "PAN_IMG", "AADHAR_IMG", "MODEL_NUMBER_IMG", "ENGINE_NUMBER_IMG", "CHESIS_NUMBER_IMG",
            "KM_RUN_IMG", "INSURANCE_NUMBER_IMG", "FRONT_IMG", "BACK_IMG", "INSIDE_CAR_FIRST_IMG", "INSIDE_CAR_SECOND_IMG"};

    static Object regList(Req r) {
        String permit = r.q("Permit").trim(), type = r.q("Type").trim(), stage = r.q("Stage").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : all("vehicle_regs")) {
            if (s(v, "VEHICLE_REG_STAGE").equals("1") && !s(v, "CREATED_BY").equals(r.q("UserId").trim())) continue;
            if (!permit.matches("|-1|0|null") && !s(v, "PERMIT_FOR").equals(permit)) continue;
            if (!type.matches("|0|null") && !s(v, "VEHICLE_TYPE").equals(type)) continue;
            if (!stage.matches("|0|null") && !s(v, "VEHICLE_REG_STAGE").equals(stage)) continue;
            for (String k : TEXT) if (!v.has(k)) v.addProperty(k, "");
            for (String k : IMG) for (String x : new String[]{"", "_NAME", "_PATH"}) if (!v.has(k + x)) v.addProperty(k + x, "");
            out.add(0, v);
        }
        return okList("GetVehicleRegList", out);
    }

    static Object save(Req r) {
        long uid = r.l("CREATED_BY");
        String stage = r.s("VEHICLE_REG_STAGE");
        if (user(uid) == null) return fail(400, "User not found. Please log in again.");
        if (r.s("OWNER_NAME").trim().isEmpty()) return fail(1, "Please enter owner name");
        if (r.s("REG_NUMBER").trim().isEmpty()) return fail(1, "Please enter Vehicle registration number");
        if (!stage.equals("1") && !stage.equals("2")) return fail(1, "Invalid registration stage.");
        JsonObject v;
        if (r.l("VEHICLE_REG_ID") > 0) {
            v = find("vehicle_regs", "VEHICLE_REG_ID", r.l("VEHICLE_REG_ID"));
            if (v == null || !s(v, "CREATED_BY").equals(String.valueOf(uid)) || !s(v, "VEHICLE_REG_STAGE").matches("[14]"))
                return fail(1, "Only your draft or rejected-for-edit registrations can be changed.");
        } else {
            long id = nextId("vehicle_regs", "VEHICLE_REG_ID");
            v = obj("VEHICLE_REG_ID", String.valueOf(id), "VRN", String.format("VRN%05d", id), "CREATED_BY", String.valueOf(uid),
                    "CREATED_ON", f(today(), "dd/MM/yyyy"), "STATUS", false, "IS_APPROVED", false, "APPROVED_BY", "");
            arr("vehicle_regs").add(v);
        }
        for (String k : TEXT) if (r.body.has(k) || !v.has(k)) v.addProperty(k, r.s(k));
        for (String k : IMG) {
            String file = "vr_" + s(v, "VEHICLE_REG_ID") + "_" + k.toLowerCase(Locale.ROOT) + ".jpg", url = saveBase64(file, r.s(k));
            if (url != null || !v.has(k)) {
                v.addProperty(k, url == null ? "" : url);
                v.addProperty(k + "_NAME", url == null ? "" : file);
                v.addProperty(k + "_PATH", url == null ? "" : "UPLOADS/" + file);
            }
        }
        v.addProperty("VEHICLE_REG_STAGE", stage);
        return res(stage.equals("1") ? "Vehicle registration saved as draft." : "Vehicle registration submitted successfully. VRN " + s(v, "VRN"));
    }

    /** Stage 3 approve, 4 reject for edit, 5 reject for close; only a registration waiting for approval (stage 2). */
    static Object stage(Req r) {
        JsonObject v = find("vehicle_regs", "VEHICLE_REG_ID", r.q("RegId").isEmpty() ? r.s("RegId") : r.q("RegId"));
        String stage = r.q("Stage").isEmpty() ? r.s("Stage") : r.q("Stage");
        if (v == null || !s(v, "VEHICLE_REG_STAGE").equals("2") || !stage.matches("[345]")) return fail(1, "This registration is not waiting for approval.");
        v.addProperty("VEHICLE_REG_STAGE", stage);
        v.addProperty("IS_APPROVED", stage.equals("3"));
        v.addProperty("STATUS", stage.equals("3"));
        v.addProperty("APPROVED_BY", stage.equals("3") ? fullName(config("vehicle_admin_id")) : "");
        return ok(obj("message", stage.equals("3") ? "Approved Successfully" : "Rejected Successfully"));
    }

    static Object activeToggle(Req r) {
        JsonObject v = find("vehicle_regs", "VEHICLE_REG_ID", r.q("RegId").isEmpty() ? r.s("RegId") : r.q("RegId"));
        if (v == null || !s(v, "VEHICLE_REG_STAGE").equals("3")) return fail(1, "Only an approved registration can be made active or inactive.");
        v.addProperty("STATUS", !b(v, "STATUS"));
        return ok(obj("STATUS", b(v, "STATUS"), "message", "Status Changed"));
    }
}
