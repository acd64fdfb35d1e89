/* Stand-in for the app's API server: banners, home menus, musician lists and messages. */
package com.valsavia.musician.apiserver;

import static com.valsavia.musician.apiserver.ApiServer.map;
import static com.valsavia.musician.apiserver.ApiServer.ok;
import static com.valsavia.musician.apiserver.ApiServer.page;

import com.google.gson.JsonObject;
import com.valsavia.musician.apiserver.DataStore.Message;
import com.valsavia.musician.apiserver.DataStore.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class HomeApi {

    static void register(ApiServer s, DataStore db) {
        s.on("banner/GetAllAdBanners", true, r -> {
            String city = r.str("cityCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : db.banners) {
                String c = b.has("cityCode") && !b.get("cityCode").isJsonNull() ? b.get("cityCode").getAsString() : "";
                if (city == null || city.isEmpty() || c.isEmpty() || c.equals(city)) list.add(b);
            }
            return ok(list);
        });
        s.on("api/dict/homeMenus", true, r -> {
            List<JsonObject> menus = new ArrayList<>(db.homeMenus);
            menus.sort(Comparator.comparingInt(m -> m.get("sort").getAsInt()));
            return ok(page(menus, 1, Math.max(1, menus.size())));
        });
        s.on("api/user/musicians/hot", true, r -> musicians(db, r, Comparator.comparingLong(u -> -u.hot)));
        s.on("api/user/musicians/newest", true, r -> musicians(db, r, Comparator.comparingLong(u -> -u.joinTime)));

        s.on("api/message/getSysMessages", false, r -> {
            int type = r.num("type", 0);
            List<Message> list = new ArrayList<>();
            int unread = 0;
            for (Message m : r.user.messages) {
                if (m.state == 0) unread++;
                if (type == 0 || (type == 1 && m.state == 0) || (type == 2 && m.state != 0)) list.add(m);
            }
            list.sort(Comparator.comparingLong((Message m) -> m.timeCreate).reversed());
            Map<String, Object> data = page(list, r.num("pageNum", 1), pageSize(r, 10));
            data.put("currPage", data.get("pageNum"));
            data.put("totalCount", data.get("total"));
            Map<String, Object> reply = ok(data);
            reply.put("unReadTotalNum", unread);
            return reply;
        });
        s.on("api/message/messageBack", false, r -> {
            String ids = r.str("msgIds");
            List<String> idList = ids == null ? new ArrayList<>() : Arrays.asList(ids.split("\\s*,\\s*"));
            for (Message m : r.user.messages) {
                if (idList.contains(String.valueOf(m.id)) && m.state == 0) {
                    m.state = 1;
                    m.readTime = String.valueOf(System.currentTimeMillis());
                }
            }
            return ok(null);
        });
    }

    static int pageSize(ApiServer.Req r, int def) {
        int n = r.num("pageSize", 0);
        return n > 0 ? n : def;
    }

    private static Object musicians(DataStore db, ApiServer.Req r, Comparator<User> order) {
        List<User> verified = new ArrayList<>();
        for (User u : db.users) if (u.verifiedStatus == 3) verified.add(u);
        verified.sort(order);
        Map<String, Object> data = page(verified, r.num("pageNum", 1), pageSize(r, 8));
        List<Object> list = new ArrayList<>();
        for (Object o : (List<?>) data.get("list")) {
            User u = (User) o;
            list.add(map("id", u.id, "picUrl", u.avatar, "name", u.name));
        }
        data.put("list", list);
        return ok(data);
    }
}
