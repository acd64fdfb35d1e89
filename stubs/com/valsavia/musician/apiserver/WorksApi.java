/* Stand-in for the app's API server: a musician's songs and contracts, a song's detail and reports. */
package com.valsavia.musician.apiserver;

import static com.valsavia.musician.apiserver.ApiServer.fail;
import static com.valsavia.musician.apiserver.ApiServer.map;
import static com.valsavia.musician.apiserver.ApiServer.ok;
import static com.valsavia.musician.apiserver.ApiServer.page;

import com.valsavia.musician.apiserver.DataStore.Income;
import com.valsavia.musician.apiserver.DataStore.Song;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class WorksApi {

    static void register(ApiServer s, DataStore db) {
        s.on("api/user/musicianSongs", false, r -> {
            Map<String, Object> data = page(r.user.songs, r.num("pageNum", 1), HomeApi.pageSize(r, 10));
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) data.get("list")) {
                Song song = (Song) o;
                list.add(map("id", song.id, "cover", song.cover, "name", song.name, "role", song.role));
            }
            data.put("list", list);
            return ok(data);
        });
        s.on("api/user/musicianContractMsg", false, r ->
                ok(page(r.user.brokerage, r.num("pageNum", 1), HomeApi.pageSize(r, 10))));
        s.on("api/user/allTreaty", false, r -> {
            Map<String, Object> p = page(r.user.treaties, r.num("pageNum", 1), HomeApi.pageSize(r, 10));
            Map<String, Object> reply = ok(p.get("list"));
            for (String k : new String[]{"hasNextPage", "pageNum", "total", "pages"}) reply.put(k, p.get(k));
            return reply;
        });

        s.on("api/works/detail", false, r -> {
            long id = r.lng("workId", -1);
            Song song = null;
            for (Song x : r.user.songs) if (x.id == id) song = x;
            if (song == null) return fail(1, "作品不存在");
            List<Income> incomes = new ArrayList<>();
            for (Income i : r.user.incomes) if (i.songId == id) incomes.add(i);

            // 月收益（升序），分账明细（月份降序）
            Map<String, BigDecimal> byMonth = new TreeMap<>();
            for (Income i : incomes) byMonth.merge(i.month, WalletApi.z(i.realShareAmount), BigDecimal::add);
            List<Object> songIncome = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : byMonth.entrySet()) {
                songIncome.add(map("month", e.getKey(), "income", e.getValue().toPlainString()));
            }
            incomes.sort(Comparator.comparing((Income i) -> i.month).reversed().thenComparingInt(i -> i.channel));
            List<Object> bills = new ArrayList<>();
            for (Income i : incomes) {
                bills.add(map("month", i.month, "channel", String.valueOf(i.channel), "channelValue", i.channelValue,
                        "cost", i.cost, "deductAmount", i.deductAmount, "realShareAmount", i.realShareAmount));
            }
            BigDecimal total = WalletApi.sum(incomes, i -> i.realShareAmount);
            Map<String, Object> reply = ok(null);
            reply.put("songIssue", map("releaseDay", song.releaseDay, "income", total.toPlainString(), "release", song.release));
            reply.put("songRight", song.rights);
            reply.put("songIncome", songIncome);
            reply.put("songBill", map("cooperation", r.user.cooperation, "totalBillCollateVo", WalletApi.totals(incomes), "list", bills));
            return reply;
        });
        s.on("api/works/report", false, r -> {
            if (r.str("content") == null && r.str("contactId") == null) return fail(1, "请选择举报内容");
            db.reports.add(map("userId", r.user.id, "type", r.num("type", 1), "id", r.lng("id", 0), "content", r.str("content"),
                    "contact", r.str("contact"), "contactId", r.str("contactId"), "time", System.currentTimeMillis()));
            return ok(null);
        });
    }
}
