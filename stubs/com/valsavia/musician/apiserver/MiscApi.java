/* Stand-in for the app's API server: version check, dictionaries, feedback and QR-code web login. */
package com.valsavia.musician.apiserver;

import static com.valsavia.musician.apiserver.ApiServer.fail;
import static com.valsavia.musician.apiserver.ApiServer.map;
import static com.valsavia.musician.apiserver.ApiServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valsavia.musician.apiserver.DataStore.QrLogin;

import java.util.ArrayList;
import java.util.List;

final class MiscApi {

    static void register(ApiServer s, DataStore db) {
        s.on("cfg/appVer", true, r -> {
            JsonObject newest = null;
            for (JsonObject v : db.versions) {
                if (newest == null || v.get("appNo").getAsLong() > newest.get("appNo").getAsLong()) newest = v;
            }
            return ok(newest != null && newest.get("appNo").getAsLong() > r.lng("verNum", 0) ? newest : null);
        });
        s.on("api/dict/dictInfo", true, r -> {
            List<JsonObject> list = new ArrayList<>();
            if (r.body.has("codes") && r.body.get("codes").isJsonArray()) {
                for (JsonElement c : r.body.getAsJsonArray("codes")) {
                    List<JsonObject> d = db.dicts.get(c.getAsString());
                    if (d != null) list.addAll(d);
                }
            }
            return ok(list);
        });
        s.on("feedBack/submit", false, r -> {
            if (r.str("content") == null || r.str("content").trim().isEmpty()) return fail(1, "反馈内容不能为空");
            db.feedbacks.add(map("userId", r.user.id, "content", r.str("content"), "contact", r.str("contact"),
                    "contactId", r.str("contactId"), "time", System.currentTimeMillis()));
            return ok(null);
        });
        s.on("api/qrcode/confirmLoginByApp", false, r -> {
            for (QrLogin q : db.qrLogins) {
                if (q.state == 0 && q.webUUId.equals(r.str("webUUId")) && q.serverRandom.equals(r.str("serverRandom"))) {
                    q.state = 1;
                    q.userId = r.user.id;
                    return ok(null);
                }
            }
            return fail(1, "二维码已失效，请刷新网页后重新扫码");
        });
    }
}
