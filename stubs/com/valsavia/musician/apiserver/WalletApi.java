/* Stand-in for the app's API server: the wallet (income, balance, tax, withdrawals, bank card,
 * wallet password), all computed from the musician's income entries and withdrawals. */
package com.valsavia.musician.apiserver;

import static com.valsavia.musician.apiserver.ApiServer.fail;
import static com.valsavia.musician.apiserver.ApiServer.map;
import static com.valsavia.musician.apiserver.ApiServer.ok;
import static com.valsavia.musician.apiserver.ApiServer.page;

import com.valsavia.musician.apiserver.DataStore.Bank;
import com.valsavia.musician.apiserver.DataStore.Income;
import com.valsavia.musician.apiserver.DataStore.User;
import com.valsavia.musician.apiserver.DataStore.Withdrawal;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class WalletApi {

    static final long DAY = 24L * 3600 * 1000;

    static void register(ApiServer s, DataStore db) {
        s.on("api/wallet/detail", false, r -> {
            User u = r.user;
            Map<Integer, BigDecimal> byMonth = new TreeMap<>();
            for (Income i : u.incomes) byMonth.merge(Integer.valueOf(i.month), z(i.realShareAmount), BigDecimal::add);
            List<Object> incomeList = new ArrayList<>();
            for (Map.Entry<Integer, BigDecimal> e : byMonth.entrySet()) incomeList.add(map("month", e.getKey(), "income", e.getValue()));
            BigDecimal deducted = sum(u.incomes, i -> i.deductAmount);
            Map<String, Object> reply = ok(null);
            reply.put("totalIncome", sum(u.incomes, i -> i.realShareAmount));
            reply.put("incomeList", incomeList);
            reply.put("cashOutData", map("nowMoney", available(u), "totalMoney", withdrawn(u), "deductAmount", deducted,
                    "residueAmount", z(u.advance).subtract(deducted).max(BigDecimal.ZERO)));
            return reply;
        });
        s.on("api/wallet/billRecord", false, r -> {
            // 按月份、渠道汇总，月份降序
            Map<String, List<Income>> groups = new LinkedHashMap<>();
            List<Income> sorted = new ArrayList<>(r.user.incomes);
            sorted.sort(Comparator.comparing((Income i) -> i.month).reversed().thenComparingInt(i -> i.channel));
            for (Income i : sorted) groups.computeIfAbsent(i.month + "#" + i.channel, k -> new ArrayList<>()).add(i);
            List<Object> list = new ArrayList<>();
            for (List<Income> g : groups.values()) {
                Income f = g.get(0);
                List<String> songs = new ArrayList<>();
                for (Income i : g) if (!songs.contains(i.songName)) songs.add(i.songName);
                list.add(map("channel", f.channel, "channelValue", f.channelValue, "month", f.month,
                        "cost", sum(g, i -> i.cost), "deductAmount", sum(g, i -> i.deductAmount),
                        "realShareAmount", sum(g, i -> i.realShareAmount), "songName", String.join("、", songs), "singer", f.singer));
            }
            return ok(map("cooperation", r.user.cooperation, "totalBillCollateVo", totals(r.user.incomes), "list", list));
        });
        s.on("api/wallet/billRecordDetail", false, r -> {
            int month = r.num("month", 0), channel = r.num("channel", 0);
            List<Object> list = new ArrayList<>();
            for (Income i : r.user.incomes) {
                if (Integer.parseInt(i.month) == month && i.channel == channel) {
                    list.add(map("channel", i.channel, "channelValue", i.channelValue, "month", i.month, "songName", i.songName,
                            "singer", i.singer, "cost", i.cost, "deductAmount", i.deductAmount, "realShareAmount", i.realShareAmount));
                }
            }
            return ok(map("cooperation", r.user.cooperation, "list", list));
        });
        s.on("api/wallet/balanceDetail", false, r -> {
            BigDecimal amount = available(r.user);
            // 按付款方汇总收益，已提现部分依次从前面的付款方扣除
            Map<String, BigDecimal> payers = new LinkedHashMap<>();
            for (Income i : r.user.incomes) payers.merge(i.payer == null ? "平台" : i.payer, z(i.realShareAmount), BigDecimal::add);
            BigDecimal used = withdrawn(r.user);
            List<Object> detail = new ArrayList<>();
            for (Map.Entry<String, BigDecimal> e : payers.entrySet()) {
                BigDecimal take = e.getValue().min(used);
                used = used.subtract(take);
                if (e.getValue().compareTo(take) > 0) detail.add(map("payer", e.getKey(), "amount", e.getValue().subtract(take)));
            }
            return ok(map("amount", amount, "tax", tax(amount),
                    "arrivalTime", String.valueOf(System.currentTimeMillis() + 3 * DAY), "detail", detail));
        });
        s.on("api/wallet/cashOut", false, r -> {
            User u = r.user;
            if (u.payPwdMd5 == null) return fail(1, "请先设置钱包密码");
            if (r.str("pwd") == null || !u.payPwdMd5.equalsIgnoreCase(r.str("pwd"))) return fail(1, "钱包密码错误");
            if (u.bank == null || u.bank.status != 1) return fail(1, "请先绑定可用的银行卡");
            BigDecimal money = r.dec("cashOutMoney");
            if (money == null || money.signum() <= 0) return fail(1, "提现金额必须大于0");
            if (money.compareTo(available(u)) > 0) return fail(1, "可提现余额不足");
            Withdrawal w = new Withdrawal();
            int max = 0;
            for (User x : db.users) for (Withdrawal y : x.withdrawals) max = Math.max(max, y.id);
            w.id = max + 1;
            w.insetTime = System.currentTimeMillis();
            w.userBankId = Integer.parseInt(u.bank.id);
            w.cashOutMoney = money;
            w.personalTax = tax(money);
            w.cashOutUserName = u.bank.name;
            w.status = 0;
            u.withdrawals.add(w);
            return ok(null);
        });
        s.on("api/wallet/cashOutRecord", false, r -> {
            List<Withdrawal> list = new ArrayList<>(r.user.withdrawals);
            list.sort(Comparator.comparingLong((Withdrawal w) -> w.insetTime).reversed());
            return ok(page(list, r.num("pageNum", 1), HomeApi.pageSize(r, 10)));
        });
        s.on("api/wallet/myBankMsg", false, r -> ok(r.user.bank));
        s.on("api/wallet/payCardUpdate", false, r -> {
            Bank b = new Bank();
            b.id = r.user.bank != null ? r.user.bank.id : String.valueOf(3000 + Long.parseLong(r.user.id) % 1000);
            b.name = r.str("name");
            b.bankCard = r.str("bankCardNum");
            b.bankName = r.str("bankName");
            b.bankAdd = r.str("bankAddress");
            b.bankPhone = r.user.mobile;
            b.createData = String.valueOf(System.currentTimeMillis());
            b.status = 0;   // 审核中，规则审核后立即给出结果
            String num = b.bankCard == null ? "" : b.bankCard.replace(" ", "");
            if (num.matches("\\d{16,19}")) {
                b.bankCard = num;
                b.status = 1;
                b.desp = "";
            } else {
                b.status = 2;
                b.desp = "银行卡号应为16至19位数字";
            }
            r.user.bank = b;
            return ok(b);
        });
        s.on("api/wallet/payPwdUpdate", false, r -> {
            String pwd = r.str("newPwd");
            if (pwd == null || pwd.isEmpty()) return fail(1, "密码不能为空");
            r.user.payPwdMd5 = pwd.toLowerCase();
            return ok(null);
        });
    }

    static BigDecimal z(BigDecimal d) {
        return d == null ? BigDecimal.ZERO : d;
    }

    static BigDecimal sum(List<Income> list, Function<Income, BigDecimal> f) {
        BigDecimal s = BigDecimal.ZERO;
        for (Income i : list) s = s.add(z(f.apply(i)));
        return s;
    }

    static Map<String, Object> totals(List<Income> list) {
        return map("totalCost", sum(list, i -> i.cost), "totalDeductAmount", sum(list, i -> i.deductAmount),
                "totalRealShareAmount", sum(list, i -> i.realShareAmount));
    }

    /** Withdrawn so far: every withdrawal not failed (status 2). */
    static BigDecimal withdrawn(User u) {
        BigDecimal s = BigDecimal.ZERO;
        for (Withdrawal w : u.withdrawals) if (w.status != 2) s = s.add(z(w.cashOutMoney));
        return s;
    }

    static BigDecimal available(User u) {
        return sum(u.incomes, i -> i.realShareAmount).subtract(withdrawn(u)).max(BigDecimal.ZERO);
    }

    /** 劳务报酬个税的简化规则：800 元以内免税，超出部分按 20%。 */
    static BigDecimal tax(BigDecimal amount) {
        BigDecimal over = amount.subtract(new BigDecimal(800));
        return over.signum() <= 0 ? new BigDecimal("0.00") : over.multiply(new BigDecimal("0.2")).setScale(2, RoundingMode.HALF_UP);
    }
}
