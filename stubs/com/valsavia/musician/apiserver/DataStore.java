/* Stand-in for the app's API server: its data, kept in memory and seeded from one JSON file
 * (stubs/api-server-data.json, "${base}" in it becomes the server's base URL). */
package com.valsavia.musician.apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStore {

    public static class User {
        public String id, name, mobile, avatar, birthday, desp, userTreaty, realName;
        public String pwdMd5, payPwdMd5, pushId;
        public int sex, verifiedStatus, cooperation;
        public long joinTime, hot;
        public BigDecimal advance;        // 预付款, written off by the incomes' deductAmount
        public Bank bank;
        public JsonObject certification;
        public List<Song> songs = new ArrayList<>();
        public List<JsonObject> treaties = new ArrayList<>();   // AllEconomicContract shape
        public List<JsonObject> brokerage = new ArrayList<>();  // EconomicContract shape
        public List<Income> incomes = new ArrayList<>();
        public List<Withdrawal> withdrawals = new ArrayList<>();
        public List<Message> messages = new ArrayList<>();

        /** The UserInfo shape (no password, no session). */
        public Map<String, Object> info() {
            return ApiServer.map("id", id, "name", name, "mobile", mobile, "avatar", avatar, "sex", sex,
                    "birthday", birthday, "desp", desp, "verifiedStatus", verifiedStatus, "userTreaty", userTreaty,
                    "realName", realName, "userCode", id, "status", 0,
                    "isPassword", pwdMd5 == null ? 0 : 1, "isPayPassword", payPwdMd5 == null ? 0 : 1);
        }
    }

    /** UserBankData shape. */
    public static class Bank {
        public String id, bankName, bankAdd, bankCard, bankPhone, name, desp, createData;
        public int status;
    }

    public static class Song {
        public long id;
        public String name, cover, releaseDay;
        public List<String> role;
        public JsonArray release;   // ReleaseData shape
        public JsonArray rights;    // WorkRightEntity shape
    }

    public static class Income {
        public String month, channelValue, songName, singer, payer;   // month "202403"
        public int channel;
        public long songId;
        public BigDecimal cost, deductAmount, realShareAmount;
    }

    /** WithdrawRecord shape (the fields used). */
    public static class Withdrawal {
        public int id, userBankId, status;
        public Long insetTime;
        public BigDecimal cashOutMoney, personalTax;
        public String desp, cashOutUserName;
    }

    /** MessageData shape. */
    public static class Message {
        public Long id, timeCreate;
        public String busiId, content, type, title, subTitle, readTime;
        public int state;
    }

    public static class QrLogin {
        public String webUUId, serverRandom, paramData, userId;
        public int state;   // 0 pending, 1 confirmed
    }

    // seed
    public List<User> users = new ArrayList<>();
    public List<JsonObject> banners = new ArrayList<>();      // AdvInfo shape
    public List<JsonObject> homeMenus = new ArrayList<>();    // HomeMenuInfo shape
    public Map<String, List<JsonObject>> dicts = new HashMap<>();   // DictInfo shape by code
    public List<JsonObject> versions = new ArrayList<>();     // CheckVerRespData shape
    public List<QrLogin> qrLogins = new ArrayList<>();

    // kept while running
    transient String baseUrl;
    transient File filesDir;
    transient Map<String, String> sessions = new HashMap<>();     // session -> user id
    transient Map<String, String[]> smsCodes = new HashMap<>();   // phone#type -> {code, time}
    transient List<String> smsLog = new ArrayList<>();
    transient Map<String, byte[]> uploads = new HashMap<>();
    transient List<Object> feedbacks = new ArrayList<>();
    public transient List<Object> reports = new ArrayList<>();
    transient long nextFileId = 1;
    transient SecureRandom random = new SecureRandom();

    public static DataStore load(File file, String baseUrl) throws IOException {
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        DataStore db = new Gson().fromJson(text.replace("${base}", baseUrl), DataStore.class);
        db.baseUrl = baseUrl;
        db.filesDir = new File(file.getAbsoluteFile().getParentFile(), "files");
        return db;
    }

    public User userById(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    public User userByMobile(String mobile) {
        for (User u : users) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    public User userBySession(String session) {
        String id = session == null ? null : sessions.get(session);
        return id == null ? null : userById(id);
    }

    public User newUser(String mobile) {
        long max = 10000;
        for (User u : users) max = Math.max(max, Long.parseLong(u.id));
        User u = new User();
        u.id = String.valueOf(max + 1);
        u.mobile = mobile;
        u.name = "音乐人" + mobile.substring(mobile.length() - 4);
        u.joinTime = System.currentTimeMillis();
        users.add(u);
        return u;
    }

    public void removeUser(User u) {
        users.remove(u);
        sessions.values().removeIf(id -> id.equals(u.id));
    }

    /** A new session for the user: {session, secret}. */
    public String[] newSession(User u) {
        String session = randomText(40), secret = randomText(32);
        sessions.put(session, u.id);
        return new String[]{session, secret};
    }

    String randomText(int n) {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    /** Makes a 6-digit code for (phone, type); the console line stands in for the SMS gateway. */
    public String newSmsCode(String phone, long type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "#" + type, new String[]{code, String.valueOf(System.currentTimeMillis())});
        String line = "SMS code for " + phone + " type " + type + ": " + code;
        smsLog.add(line);
        System.out.println(line);
        return code;
    }

    public String lastSmsCode(String phone, long type) {
        String[] c = smsCodes.get(phone + "#" + type);
        return c == null ? null : c[0];
    }

    /** True if the code was sent to that phone for that type in the last 10 minutes; it is then used up. */
    public boolean useSmsCode(String phone, long type, String code) {
        String[] c = smsCodes.get(phone + "#" + type);
        if (c == null || code == null || !c[0].equals(code.trim())
                || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * 60 * 1000) return false;
        smsCodes.remove(phone + "#" + type);
        return true;
    }

    /** Keeps an uploaded file, served at files/&lt;name&gt;; answers its absolute URL. */
    public String saveUpload(String prefix, String fileName, byte[] data) {
        String ext = fileName != null && fileName.lastIndexOf('.') > 0 ? fileName.substring(fileName.lastIndexOf('.')) : "";
        String name = prefix + "_" + System.currentTimeMillis() + "_" + (nextFileId++) + ext.replaceAll("[^.A-Za-z0-9]", "");
        uploads.put(name, data);
        return baseUrl + "files/" + name;
    }

    /** A served file: an upload or one shipped in stubs/files; null if none. */
    public byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        File f = new File(filesDir, name);
        return name.contains("/") || name.contains("..") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
    }
}
