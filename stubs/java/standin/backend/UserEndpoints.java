// Stand-in backend: the logged-in user's info and identity (real-name / shop state), from the account.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

class UserEndpoints {
    static void register(BackendServer s) {
        s.on("identity", UserEndpoints::identity);
        s.on("user/info", UserEndpoints::info);
    }

    static JSONObject account(BackendServer.Call call) {
        JSONObject account = call.server.store.users.get(call.user());
        return account == null ? new JSONObject() : account;
    }

    /** identity "1" individual, "2" company, else none; open "1" when the user has a shop of its own. */
    static JSONObject identity(BackendServer.Call call) {
        JSONObject account = account(call);
        String identity = account.getString("identity") == null ? "0" : account.getString("identity");
        JSONObject answer = new JSONObject(true);
        answer.put("identity", identity);
        answer.put("open", account.getString("open") == null ? "0" : account.getString("open"));
        answer.put("shopState", account.getString("shopState") == null ? "0" : account.getString("shopState"));
        answer.put("reason", account.getString("reason"));
        answer.put("company", "2".equals(identity));
        answer.put("individual", "1".equals(identity));
        answer.put("unoccupiedStore", !"1".equals(account.getString("open")));
        String realName = account.getString("realName");
        answer.put("realName", realName != null && !realName.isEmpty());
        return answer;
    }

    static JSONObject info(BackendServer.Call call) {
        JSONObject account = account(call);
        JSONObject answer = new JSONObject(true);
        answer.put("phone", call.user());
        answer.put("nickname", account.getString("nickname"));
        answer.put("icon", account.getString("icon"));
        answer.put("realName", account.getString("realName"));
        return answer;
    }
}
