/* Stand-in for the app's API server: SMS codes, logins, the profile, avatar, ID card, certification,
 * passwords, push id and account deletion. */
package com.valsavia.musician.apiserver;

import static com.valsavia.musician.apiserver.ApiServer.fail;
import static com.valsavia.musician.apiserver.ApiServer.map;
import static com.valsavia.musician.apiserver.ApiServer.ok;

import com.valsavia.musician.apiserver.DataStore.User;

final class AccountApi {

    static void register(ApiServer s, DataStore db) {
        s.on("api/sms/send", true, r -> {
            String phone = r.str("phone");
            if (phone == null || !phone.matches("1\\d{10}")) return fail(1, "手机号格式不正确");
            db.newSmsCode(phone, r.lng("type", 0));
            return ok(null);
        });
        s.on("api/sms/validate", true, r -> db.useSmsCode(r.str("phone"), r.lng("type", 0), r.str("acode"))
                ? ok(null) : fail(1, "验证码错误或已过期"));
        s.on("user/loginBySms", true, r -> {
            String phone = r.str("phone");
            if (!db.useSmsCode(phone, 2, r.str("acode"))) return fail(1, "验证码错误或已过期");
            User u = db.userByMobile(phone);
            return login(db, u != null ? u : db.newUser(phone), r);
        });
        s.on("user/login", true, r -> {
            User u = db.userByMobile(r.str("phone"));
            String pwd = r.str("pwd");
            if (u == null || u.pwdMd5 == null || pwd == null || !u.pwdMd5.equalsIgnoreCase(pwd)) {
                return fail(1, "用户名或密码错误");
            }
            return login(db, u, r);
        });
        s.on("api/user/userMsg", false, r -> ok(r.user.info()));
        s.on("api/user/update", false, r -> {
            User u = r.user;
            if (r.str("name") != null) u.name = r.str("name");
            if (r.str("birthday") != null) u.birthday = r.str("birthday");
            if (r.str("desp") != null) u.desp = r.str("desp");
            u.sex = r.num("sex", u.sex);
            return ok(null);
        });
        s.on("api/user/uploadAvatar", false, r -> {
            if (!r.files.containsKey("file")) return fail(1, "请选择图片");
            r.user.avatar = db.saveUpload("avatar_" + r.user.id, r.fileNames.get("file"), r.files.get("file"));
            return ok(null);
        });
        s.on("api/user/ocrCard", false, r -> {
            if (!r.files.containsKey("file")) return fail(1, "请选择图片");
            String url = db.saveUpload("idcard_" + r.user.id + "_" + r.str("type"), r.fileNames.get("file"), r.files.get("file"));
            // 身份证识别服务不可用：识别结果为空，由用户自己填写
            return ok(map("url", url, "id", db.nextFileId++, "ocrCard", map("Name", "", "Sex", "", "Nation", "",
                    "Address", "", "IdNum", "", "Birth", "", "Authority", "", "ValidDate", "")));
        });
        s.on("api/user/submitCertification", false, r -> {
            r.user.certification = r.body;
            r.user.realName = r.str("name");
            r.user.verifiedStatus = 1;
            return ok(null);
        });
        s.on("api/user/cancel", false, r -> {
            db.removeUser(r.user);
            return ok(null);
        });
        s.on("user/modifyPwd", false, r -> {
            String pwd = r.str("newPwd");
            if (pwd == null || pwd.isEmpty()) return fail(1, "密码不能为空");
            r.user.pwdMd5 = pwd.toLowerCase();
            return ok(null);
        });
        s.on("api/message/modifyPushId", false, r -> {
            r.user.pushId = r.str("deviceToken");
            return ok(null);
        });
    }

    private static Object login(DataStore db, User u, ApiServer.Req r) {
        if (r.str("pushId") != null && !r.str("pushId").isEmpty()) u.pushId = r.str("pushId");
        String[] ss = db.newSession(u);
        return ok(map("user", u.info(), "session", ss[0], "secret", ss[1]));
    }
}
