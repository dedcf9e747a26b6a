package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.UUID;

import okio.Buffer;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Stand-in for the app's API server, which cannot be had. It listens on loopback, keeps its data in
 * memory, seeded from seed.json beside it, and computes each answer from that data and the request:
 * the version check compares the app's version with the newest one; the sign-in finds or creates
 * the member of a platform account and opens a session; projects, their supports, replies,
 * confirmations and shares, and the members' own lists are read from and written to that data,
 * paged by the seed's page size. A request that names a member (a guest names none) must carry
 * that member's session: one that does not match answers "login required" (1002); an expired one
 * is renewed and answered with the new session (1001).
 */
public class ApiServer extends Dispatcher {
    static final int OK = 0, BAD_REQUEST = 1, SESSION_EXPIRED = 1001, LOGIN_REQUIRED = 1002, PROJECT_INVALID = 3117;
    /**
     * The calls that act for a signed-in member: a request that names none is asked to sign in.
     */
    private static final Set<String> MEMBER_CALLS = new HashSet<>(Arrays.asList(
            "project/reply",
            "project/green_channel",
            "project/confirm",
            "send/success_tips",
            "send/project",
            "member/sms_code",
            "member/bind_phone",
            "member/update_name",
            "member/projects",
            "member/transactions",
            "member/transaction",
            "message/system",
            "message/projects",
            "member/balance",
            "member/withdraw_info",
            "member/withdraw",
            "member/bankcards",
            "member/add_bankcard",
            "member/bind_account",
            "invite/info",
            "invite/rewards",
            "invite/award_code",
            "invite/receive_award"));
    private final MockWebServer server = new MockWebServer();
    private final JsonObject version;
    private final JsonArray members;
    private final JsonArray projects;
    private final JsonArray supports;
    private final JsonObject defaultAddition;
    private final JsonObject seed;
    private final int pageSize;
    private final long sessionLifetime;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private List<String[]> files = new ArrayList<>();
    private String base;

    public ApiServer() {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
        version = seed.getAsJsonObject("version");
        members = seed.getAsJsonArray("members");
        projects = seed.getAsJsonArray("projects");
        supports = seed.getAsJsonArray("supports");
        defaultAddition = seed.getAsJsonObject("default_addition");
        this.seed = seed;
        pageSize = seed.get("page_size").getAsInt();
        sessionLifetime = seed.get("session_lifetime_seconds").getAsLong();
        server.setDispatcher(this);
    }

    /**
     * Starts listening on loopback and returns the API's base URL.
     */
    public String start() throws IOException {
        server.start(InetAddress.getLoopbackAddress(), 0);
        base = server.url("/").toString();
        return server.url("/api/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (uploads.containsKey(path)) {
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(uploads.get(path)));
        }
        Map<String, String> params = new HashMap<>();
        for (String name : request.getRequestUrl().queryParameterNames()) {
            params.put(name, request.getRequestUrl().queryParameter(name));
        }
        byte[] body = request.getBody().readByteArray();
        String contentType = String.valueOf(request.getHeader("Content-Type"));
        files = new ArrayList<>();
        if (contentType.startsWith("multipart/")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params);
        } else {
            params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
        // The push receiver registers the device with the member code alone.
        JsonObject answer = isEmpty(params.get("member_code")) || path.equals("/api/member/device") ? null : checkSession(params);
        if (answer == null) {
            answer = answer(path.replaceFirst("^/api/", ""), params, member(params.get("member_code")));
        }
        if (answer == null) {
            return new MockResponse().setResponseCode(404);
        }
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(answer.toString());
    }

    /**
     * The text parts go to the parameters; each file part is kept as an upload whose address is
     * listed in files with its field name.
     */
    private void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int start = text.indexOf(delimiter);
        while (start >= 0) {
            int headersStart = start + delimiter.length() + 2;
            int next = text.indexOf("\r\n" + delimiter, headersStart);
            if (next < 0 || text.startsWith("--", start + delimiter.length())) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            String headers = text.substring(headersStart, headersEnd);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, next);
            if (filename == null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String address = "/uploads/" + (uploads.size() + 1) + "_" + filename;
                uploads.put(address, content);
                files.add(new String[]{name, base + address.substring(1)});
            }
            start = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return matcher.find() ? matcher.group(1) : null;
    }

    /**
     * The answer of one endpoint; requester is the signed-in member who asks, if any.
     */
    private JsonObject answer(String endpoint, Map<String, String> params, JsonObject requester) {
        if (requester == null && MEMBER_CALLS.contains(endpoint)) {
            return error(LOGIN_REQUIRED, "login required");
        }
        switch (endpoint) {
            case "version":
                return checkVersion(params);
            case "login":
                return login(params);
            case "project/detail":
                return projectDetail(params, requester);
            case "project/supports":
                return supportList(params);
            case "project/reply":
                return reply(params, requester);
            case "project/share":
                return shareInfo(params);
            case "project/green_channel":
                return greenChannel(requester);
            case "project/confirms":
                return confirmList(params);
            case "project/confirm":
                return confirm(params, requester);
            case "project/armory":
                return armory(params);
            case "send/promise":
                return rule(seed.getAsJsonObject("promise"));
            case "send/hint_rule":
                return seed.getAsJsonObject("hint_rules").has(String.valueOf(params.get("status")))
                        ? rule(seed.getAsJsonObject("hint_rules").getAsJsonObject(params.get("status")))
                        : error(BAD_REQUEST, "unknown status");
            case "send/success_tips":
                return successTips(params, requester);
            case "send/hint":
                return withData(seed.getAsJsonObject("send_hint"));
            case "send/project":
                return sendProject(params, requester);
            case "send/returns":
                return setReturns(params, requester);
            case "project/edit_info":
                return editInfo(params, requester);
            case "project/edit":
                return editProject(params, requester);
            case "upload/image":
                return uploadImage();
            case "auth/patient":
                return patientInfo(params, requester);
            case "auth/patient/save":
                return savePatientInfo(params, requester);
            case "auth/payee":
                return payeeInfo(params, requester);
            case "auth/payee/submit":
                return submitPayee(params, requester);
            case "member/homepage":
                return homepage(params);
            case "member/sms_code":
                return smsCode(params, requester);
            case "member/bind_phone":
                return bindPhone(params, requester);
            case "member/update_name":
                return updateName(params, requester);
            case "member/projects":
                return myProjects(params, requester);
            case "member/transactions":
                return transactionList(params, requester);
            case "member/transaction":
                return transactionDetail(params, requester);
            case "project/progress":
                return timeline(ownProjectById(params.get("projectid"), requester));
            case "project/donation":
                return donation(params, ownProjectById(params.get("projectid"), requester));
            case "project/progress/post":
                return postProgress(params, ownProjectById(params.get("projectid"), requester));
            case "project/info":
                return projectInfo(ownProjectById(params.get("projectid"), requester));
            case "project/change":
                return changeProject(params, ownProjectById(params.get("projectid"), requester));
            case "project/fundraising":
                return fundraising(ownProjectById(params.get("projectid"), requester));
            case "project/fundraising/add":
                return addFundraising(params, ownProjectById(params.get("projectid"), requester));
            case "project/termination":
                return termination(ownProject(params.get("projectcode"), requester));
            case "project/terminate":
                return terminate(params, ownProject(params.get("projectcode"), requester));
            case "member/device":
                return registerDevice(params, requester);
            case "message/system":
                return sysMessages(requester);
            case "message/projects":
                return projectMessages(requester);
            case "message/comments":
                return comments(params, ownProject(params.get("projectcode"), requester));
            case "member/balance":
                return balance(requester);
            case "member/withdraw_info":
                return withdrawInfo(params, requester);
            case "member/withdraw":
                return withdraw(params, requester);
            case "member/bankcards":
                return bankCards(requester);
            case "member/banks":
                return copyOf(seed.getAsJsonObject("banks"));
            case "member/add_bankcard":
                return addBankCard(params, requester);
            case "member/bind_account":
                return bindAccount(params, requester);
            case "invite/info":
                return inviteInfo(requester);
            case "invite/rewards":
                return rewards(requester);
            case "invite/award_code":
                return awardCode(params);
            case "invite/receive_award":
                return receiveAward(params, requester);
            default:
                return null;
        }
    }

    private JsonObject checkVersion(Map<String, String> params) {
        int appVersion;
        try {
            appVersion = Integer.parseInt(params.get("version"));
        } catch (NumberFormatException e) {
            return error(BAD_REQUEST, "version must be a number");
        }
        boolean isNew = appVersion < version.get("version_code").getAsInt();
        JsonObject answer = error(OK, null);
        answer.addProperty("is_new", isNew ? 1 : 0);
        answer.addProperty("update_status", isNew ? version.get("update_status").getAsInt() : 0);
        answer.addProperty("version_remark", isNew ? version.get("version_remark").getAsString() : "");
        return answer;
    }

    private JsonObject login(Map<String, String> params) {
        String type = params.get("type");
        String openId = params.get("openid");
        if (isEmpty(type) || isEmpty(openId)) {
            return error(BAD_REQUEST, "type and openid are required");
        }
        JsonObject member = memberOf(type, openId);
        if (member == null) {
            member = new JsonObject();
            member.addProperty("member_code", String.format("M%04d", members.size() + 1));
            member.addProperty("type", type);
            member.addProperty("openid", openId);
            member.addProperty("username", type + "_" + openId.substring(0, Math.min(6, openId.length())));
            member.addProperty("phone", "");
            member.addProperty("face", "");
            members.add(member);
        }
        return signedIn(member);
    }

    /**
     * The member and a new session of theirs.
     */
    private JsonObject signedIn(JsonObject member) {
        JsonObject session = newSession(member, UUID.randomUUID().toString());
        JsonObject answer = error(OK, null);
        for (String key : new String[]{"member_code", "username", "phone"}) {
            answer.add(key, member.get(key));
        }
        answer.addProperty("face", absolute(member.get("face").getAsString()));
        for (Map.Entry<String, JsonElement> entry : session.entrySet()) {
            answer.add(entry.getKey(), entry.getValue());
        }
        return answer;
    }

    /**
     * The member who signed up with that platform account or bound it later, or null.
     */
    private JsonObject memberOf(String type, String openId) {
        for (JsonElement element : members) {
            JsonObject m = element.getAsJsonObject();
            JsonObject bound = m.has("bound") ? m.getAsJsonObject("bound") : new JsonObject();
            if (type.equals(m.get("type").getAsString()) && openId.equals(m.get("openid").getAsString())
                    || bound.has(type) && openId.equals(bound.get(type).getAsString())) {
                return m;
            }
        }
        return null;
    }

    /**
     * A platform account that belongs to another member signs in as that member; a new one is
     * bound to the requester, who stays signed in.
     */
    private JsonObject bindAccount(Map<String, String> params, JsonObject requester) {
        String type = params.get("type");
        String openId = params.get("openid");
        if (isEmpty(type) || isEmpty(openId)) {
            return error(BAD_REQUEST, "type and openid are required");
        }
        JsonObject owner = memberOf(type, openId);
        if (owner != null && owner != requester) {
            return signedIn(owner);
        }
        if (!requester.has("bound")) {
            requester.add("bound", new JsonObject());
        }
        requester.getAsJsonObject("bound").addProperty(type, openId);
        JsonObject answer = error(OK, null);
        answer.add("member_code", requester.get("member_code"));
        return answer;
    }

    /**
     * The requester's valid projects that hold money not yet withdrawn: what their supports
     * raised less what was withdrawn. One that is not verified needs checking first.
     */
    private List<JsonObject> withdrawable(JsonObject requester) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : projects) {
            JsonObject project = element.getAsJsonObject();
            double money = raised(project) - (project.has("withdrawn") ? project.get("withdrawn").getAsDouble() : 0);
            if (!project.get("owner").equals(requester.get("member_code")) || project.has("invalid") || money <= 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("itemid", "I" + project.get("projectid").getAsString());
            for (String key : new String[]{"projectid", "projectcode", "type", "title"}) {
                row.add(key, project.get(key));
            }
            row.addProperty("relation", project.has("relation") ? project.get("relation").getAsString() : "");
            row.addProperty("need_check", "1".equals(project.get("verify_status").getAsString()) ? 0 : 1);
            row.addProperty("money_withdraw", money);
            rows.add(row);
        }
        return rows;
    }

    private JsonObject balance(JsonObject requester) {
        JsonArray list = new JsonArray();
        double balance = 0;
        for (JsonObject row : withdrawable(requester)) {
            list.add(row);
            balance += row.get("money_withdraw").getAsDouble();
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.format("%.2f", balance));
        data.addProperty("can_withdraw", list.size() > 0 ? 1 : 0);
        data.addProperty("has_bank", cardsOf(requester).size() > 0 ? 1 : 0);
        data.add("project_list", list);
        return withData(data);
    }

    /**
     * The selected rows of the balance, or null when an id is not one of them.
     */
    private List<JsonObject> selected(String ids, JsonObject requester) {
        Map<String, JsonObject> byId = new HashMap<>();
        for (JsonObject row : withdrawable(requester)) {
            byId.put(row.get("itemid").getAsString(), row);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            if (!byId.containsKey(id)) {
                return null;
            }
            rows.add(byId.get(id));
        }
        return rows;
    }

    private JsonObject withdrawInfo(Map<String, String> params, JsonObject requester) {
        List<JsonObject> rows = selected(params.get("ids"), requester);
        if (rows == null) {
            return error(BAD_REQUEST, "请选择提现项目");
        }
        JsonObject answer = error(OK, null);
        answer.add("withdraw_rule", seed.get("withdraw_rule"));
        answer.add("bankcards", cardsOf(requester));
        JsonArray list = new JsonArray();
        for (JsonObject row : rows) {
            JsonObject project = project(row.get("projectcode").getAsString());
            row.addProperty("total_money", row.get("money_withdraw").getAsDouble());
            row.addProperty("face", absolute(project.getAsJsonArray("pics").size() > 0 ? project.getAsJsonArray("pics").get(0).getAsString() : ""));
            list.add(row);
        }
        answer.add("project_list", list);
        return answer;
    }

    /**
     * Withdraws the whole money of verified projects to one of the requester's cards; the money
     * sent must be their total.
     */
    private JsonObject withdraw(Map<String, String> params, JsonObject requester) {
        List<JsonObject> rows = selected(params.get("ids"), requester);
        if (rows == null) {
            return error(BAD_REQUEST, "请选择提现项目");
        }
        boolean ownCard = false;
        for (JsonElement card : cardsOf(requester)) {
            ownCard |= card.getAsJsonObject().get("cardid").getAsString().equals(params.get("cardid"));
        }
        if (!ownCard) {
            return error(BAD_REQUEST, "请选择银行卡");
        }
        double total = 0;
        for (JsonObject row : rows) {
            if (row.get("need_check").getAsInt() == 1) {
                return error(BAD_REQUEST, "身份验证通过的项目才可以提现");
            }
            total += row.get("money_withdraw").getAsDouble();
        }
        if (!String.format("%.2f", total).equals(params.get("money"))) {
            return error(BAD_REQUEST, "提现金额有误");
        }
        for (JsonObject row : rows) {
            JsonObject project = project(row.get("projectcode").getAsString());
            double withdrawn = project.has("withdrawn") ? project.get("withdrawn").getAsDouble() : 0;
            project.addProperty("withdrawn", withdrawn + row.get("money_withdraw").getAsDouble());
        }
        JsonObject answer = error(OK, null);
        answer.add("withdraw_remark", seed.get("withdraw_remark"));
        return answer;
    }

    private JsonArray cardsOf(JsonObject member) {
        if (!member.has("bankcards")) {
            member.add("bankcards", new JsonArray());
        }
        return member.getAsJsonArray("bankcards");
    }

    private JsonObject bankCards(JsonObject requester) {
        JsonObject rule = new JsonObject();
        rule.addProperty("show", 1);
        rule.add("content", seed.getAsJsonObject("withdraw_rule").get("content"));
        JsonObject data = new JsonObject();
        data.add("withdraw_rule", rule);
        data.add("bank_list", cardsOf(requester));
        return withData(data);
    }

    /**
     * Stores a card of a listed bank under the holder's name; a default card goes first.
     */
    private JsonObject addBankCard(Map<String, String> params, JsonObject requester) {
        JsonObject bank = null;
        for (JsonElement element : seed.getAsJsonObject("banks").getAsJsonArray("bank_arr")) {
            bank = element.getAsJsonObject().get("bank_en").getAsString().equals(params.get("bank_en")) ? element.getAsJsonObject() : bank;
        }
        String cardNo = String.valueOf(params.get("card_no"));
        if (bank == null || isEmpty(params.get("name")) || !cardNo.matches("\\d{16,19}")) {
            return error(BAD_REQUEST, "请输入正确的银行卡信息");
        }
        JsonObject card = new JsonObject();
        card.addProperty("cardid", "C" + UUID.randomUUID().toString().substring(0, 8));
        card.add("bank_en", bank.get("bank_en"));
        card.add("bank_cn", bank.get("bank_cn"));
        card.addProperty("card_no", "**** " + cardNo.substring(cardNo.length() - 4));
        card.addProperty("name", params.get("name"));
        JsonArray cards = cardsOf(requester);
        JsonArray sorted = new JsonArray();
        if ("1".equals(params.get("is_default"))) {
            sorted.add(card);
        }
        sorted.addAll(cards);
        if (!"1".equals(params.get("is_default"))) {
            sorted.add(card);
        }
        requester.add("bankcards", sorted);
        return error(OK, null);
    }

    private List<JsonObject> invited(JsonObject requester) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (member.has("invited_by") && member.get("invited_by").equals(requester.get("member_code"))) {
                friends.add(member);
            }
        }
        return friends;
    }

    private JsonObject inviteInfo(JsonObject requester) {
        JsonObject answer = copyOf(seed.getAsJsonObject("invite"));
        answer.addProperty("recommend_code", "AXC" + code(requester).substring(1));
        answer.addProperty("invite_count", Integer.toString(invited(requester).size()));
        return answer;
    }

    /**
     * Each valid project of an invited friend earns the requester a reward, claimed once.
     */
    private JsonObject rewards(JsonObject requester) {
        JsonObject rules = seed.getAsJsonObject("rewards");
        JsonArray claimed = requester.has("claimed") ? requester.getAsJsonArray("claimed") : new JsonArray();
        JsonArray list = new JsonArray();
        int count = 0;
        for (JsonObject friend : invited(requester)) {
            for (JsonElement element : projects) {
                JsonObject project = element.getAsJsonObject();
                if (project.get("owner").equals(friend.get("member_code")) && !project.has("invalid")) {
                    JsonObject row = new JsonObject();
                    row.add("projectcode", project.get("projectcode"));
                    row.add("title", project.get("title"));
                    row.add("username", friend.get("username"));
                    row.addProperty("money", rules.get("money").getAsString());
                    list.add(row);
                    count += claimed.contains(project.get("projectcode")) ? 0 : 1;
                }
            }
        }
        JsonObject answer = copyOf(rules);
        answer.addProperty("money", count * rules.get("money").getAsInt());
        answer.addProperty("count", count);
        answer.add("list", list);
        return answer;
    }

    private JsonObject awardCode(Map<String, String> params) {
        String phone = params.get("mobile");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(BAD_REQUEST, "请输入正确的手机号");
        }
        String code = String.format("%05d", new Random().nextInt(100000));
        smsCodes.put(phone, code);
        System.out.println("apiserver: award code " + code + " kept for " + phone);
        return error(OK, null);
    }

    /**
     * Claims every unclaimed reward with the code kept for the phone.
     */
    private JsonObject receiveAward(Map<String, String> params, JsonObject requester) {
        String phone = params.get("mobile");
        if (phone == null || isEmpty(params.get("code")) || !params.get("code").equals(smsCodes.get(phone))) {
            return error(BAD_REQUEST, "验证码错误");
        }
        JsonObject rewards = rewards(requester);
        if (rewards.get("count").getAsInt() == 0) {
            return error(BAD_REQUEST, "暂无可领取的奖励");
        }
        smsCodes.remove(phone);
        JsonArray claimed = new JsonArray();
        for (JsonElement row : rewards.getAsJsonArray("list")) {
            claimed.add(row.getAsJsonObject().get("projectcode"));
        }
        requester.add("claimed", claimed);
        JsonObject answer = error(OK, null);
        answer.add("withdraw_remark", seed.get("award_remark"));
        return answer;
    }

    /**
     * The owner's project, with its title, picture and timeline newest first; null asks for none.
     */
    private JsonObject timeline(JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonArray list = new JsonArray();
        for (JsonElement element : project.getAsJsonArray("progress")) {
            JsonObject entry = element.getAsJsonObject().deepCopy();
            entry.add("pics", picAddresses(entry.has("pics") ? entry.getAsJsonArray("pics") : new JsonArray()));
            list.add(entry);
        }
        JsonObject data = projectHeader(project);
        data.add("list", list);
        return withData(data);
    }

    private JsonObject projectHeader(JsonObject project) {
        JsonObject data = new JsonObject();
        data.add("title", project.get("title"));
        JsonArray pics = project.getAsJsonArray("pics");
        data.addProperty("face", pics.size() > 0 ? absolute(pics.get(0).getAsString())
                : absolute(member(project.get("owner").getAsString()).get("face").getAsString()));
        return data;
    }

    private JsonArray picAddresses(JsonArray paths) {
        JsonArray addresses = new JsonArray();
        for (JsonElement path : paths) {
            addresses.add(absolute(path.getAsString()));
        }
        return addresses;
    }

    /**
     * Puts the entry at the top of the project's timeline, dated today.
     */
    private static void announce(JsonObject project, JsonObject entry) {
        entry.addProperty("addtime", LocalDate.now().toString());
        JsonArray progress = new JsonArray();
        progress.add(entry);
        progress.addAll(project.getAsJsonArray("progress"));
        project.add("progress", progress);
    }

    private JsonObject donation(Map<String, String> params, JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        for (JsonObject support : supportsOf(project, false)) {
            if (support.get("donateid").getAsString().equals(params.get("donateid"))) {
                return withData(supportRow(support));
            }
        }
        return error(BAD_REQUEST, "没有这笔支持");
    }

    /**
     * An update of the owner's project: its text and the pictures sent with it.
     */
    private JsonObject postProgress(Map<String, String> params, JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        if (isEmpty(params.get("content")) || !"update".equals(params.get("type"))) {
            return error(BAD_REQUEST, "请填写更新内容");
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("content", params.get("content"));
        entry.add("pics", uploadedPics());
        announce(project, entry);
        return error(OK, null);
    }

    private JsonObject projectInfo(JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        int duration = project.has("duration") ? project.get("duration").getAsInt() : 30;
        JsonObject data = projectHeader(project);
        data.add("money_need", project.get("money_need"));
        data.addProperty("money_donated", Long.toString(raised(project)));
        data.addProperty("duration", duration);
        data.addProperty("deadline", project.has("deadline") ? project.get("deadline").getAsString()
                : LocalDate.parse(project.get("addtime").getAsString()).plusDays(duration).toString());
        return withData(data);
    }

    /**
     * A running project's new target and duration from today; the timeline tells of the change.
     */
    private JsonObject changeProject(Map<String, String> params, JsonObject project) {
        if (project == null || !"0".equals(project.get("status").getAsString())) {
            return error(BAD_REQUEST, "项目已结束");
        }
        String money = String.valueOf(params.get("money_need"));
        int duration = Integer.parseInt(String.valueOf(params.get("duration")).matches("\\d{1,3}") ? params.get("duration") : "0");
        if (!money.matches("[1-9]\\d*") || duration < 1 || duration > 60 || String.valueOf(params.get("content")).length() < 5) {
            return error(BAD_REQUEST, "请填写正确的金额、天数和修改原因");
        }
        String deadline = LocalDate.now().plusDays(duration).toString();
        project.addProperty("money_need", money);
        project.addProperty("duration", duration);
        project.addProperty("deadline", deadline);
        JsonObject entry = new JsonObject();
        entry.addProperty("content", "筹款目标改为" + money + "元，截止日期改为" + deadline + "：" + params.get("content"));
        announce(project, entry);
        return error(OK, null);
    }

    private JsonObject fundraising(JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject data = projectHeader(project);
        data.add("money_need", project.get("money_need"));
        data.add("list", project.has("rounds") ? project.get("rounds") : new JsonArray());
        return withData(data);
    }

    /**
     * One more round of a running project, once.
     */
    private JsonObject addFundraising(Map<String, String> params, JsonObject project) {
        if (project == null || !"0".equals(project.get("status").getAsString())) {
            return error(BAD_REQUEST, "项目已结束");
        }
        if (project.has("rounds")) {
            return error(BAD_REQUEST, "每个项目只能追加筹款1次");
        }
        String money = String.valueOf(params.get("money_need"));
        String duration = String.valueOf(params.get("duration"));
        if (!money.matches("[1-9]\\d*") || !duration.matches("[1-9]\\d?") || isEmpty(params.get("content"))) {
            return error(BAD_REQUEST, "请填写正确的金额、天数和资金用途");
        }
        JsonObject round = new JsonObject();
        round.addProperty("money_need", money);
        round.addProperty("duration", Integer.parseInt(duration));
        round.addProperty("content", params.get("content"));
        round.addProperty("addtime", LocalDate.now().toString());
        JsonArray rounds = new JsonArray();
        rounds.add(round);
        project.add("rounds", rounds);
        return error(OK, null);
    }

    private JsonObject termination(JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject data = projectHeader(project);
        data.add("projectid", project.get("projectid"));
        data.add("projectcode", project.get("projectcode"));
        data.add("terminate_remark", seed.get("terminate_remark"));
        return withData(data);
    }

    /**
     * Ends the owner's project for the reason given, with its pictures as proof.
     */
    private JsonObject terminate(Map<String, String> params, JsonObject project) {
        if (project == null || !"0".equals(project.get("status").getAsString())) {
            return error(BAD_REQUEST, "项目已结束");
        }
        if (isEmpty(params.get("content"))) {
            return error(BAD_REQUEST, "请输入项目终止原因");
        }
        project.addProperty("status", "1");
        JsonObject entry = new JsonObject();
        entry.addProperty("content", "项目已终止：" + params.get("content"));
        entry.add("pics", uploadedPics());
        announce(project, entry);
        return tipsAnswer("terminate_tips", project);
    }

    private JsonObject registerDevice(Map<String, String> params, JsonObject member) {
        if (member == null || isEmpty(params.get("device_token")) || !"1".equals(params.get("device_type"))) {
            return error(BAD_REQUEST, "unknown member or device");
        }
        member.addProperty("device_uuid", params.get("device_uuid"));
        member.addProperty("device_token", params.get("device_token"));
        return error(OK, null);
    }

    /**
     * The push registration id the member's device last registered, or null.
     */
    public synchronized String deviceOf(String memberCode) {
        JsonObject member = member(memberCode);
        return member != null && member.has("device_token") ? member.get("device_token").getAsString() : null;
    }

    private JsonObject sysMessages(JsonObject requester) {
        JsonArray list = new JsonArray();
        for (JsonElement element : seed.getAsJsonArray("sys_messages")) {
            JsonObject message = element.getAsJsonObject();
            if (message.get("member").equals(requester.get("member_code")) || "all".equals(message.get("member").getAsString())) {
                list.add(message);
            }
        }
        JsonObject answer = error(OK, null);
        answer.add("data", list);
        return answer;
    }

    /**
     * The requester's projects that have comments: their number and the newest.
     */
    private JsonObject projectMessages(JsonObject requester) {
        JsonArray list = new JsonArray();
        for (JsonElement element : projects) {
            JsonObject project = element.getAsJsonObject();
            List<JsonObject> comments = supportsOf(project, false);
            if (project.get("owner").equals(requester.get("member_code")) && !comments.isEmpty()) {
                JsonObject row = new JsonObject();
                row.add("projectcode", project.get("projectcode"));
                row.add("title", project.get("title"));
                row.addProperty("count", comments.size());
                row.add("content", comments.get(0).get("content"));
                list.add(row);
            }
        }
        JsonObject answer = error(OK, null);
        answer.add("data", list);
        return answer;
    }

    /**
     * The owner's project's supports with their replies, paged, with their total.
     */
    private JsonObject comments(Map<String, String> params, JsonObject project) {
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject answer = supportList(params);
        JsonObject data = answer.getAsJsonObject("data");
        data.addProperty("hasMore", data.get("hasMore").getAsBoolean() ? 1 : 0);
        data.addProperty("total", supportsOf(project, false).size());
        return answer;
    }

    /**
     * A successful answer holding the seed block's fields.
     */
    private static JsonObject copyOf(JsonObject block) {
        JsonObject answer = block.deepCopy();
        answer.addProperty("errorCode", OK);
        return answer;
    }

    /**
     * Returns null when the request carries the named member's current session.
     */
    private JsonObject checkSession(Map<String, String> params) {
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            if (!member.get("member_code").getAsString().equals(params.get("member_code"))
                    || !member.has("session")) {
                continue;
            }
            JsonObject session = member.getAsJsonObject("session");
            for (String key : new String[]{"expire", "digest", "nonceStr", "clientId"}) {
                if (!session.get(key).getAsString().equals(params.get(key))) {
                    return error(LOGIN_REQUIRED, "login required");
                }
            }
            if (!"1".equals(params.get("device_type"))) {
                return error(BAD_REQUEST, "unknown device_type");
            }
            if (Long.parseLong(session.get("expire").getAsString()) > now()) {
                return null;
            }
            JsonObject answer = error(SESSION_EXPIRED, "session expired");
            for (Map.Entry<String, JsonElement> entry : newSession(member, session.get("clientId").getAsString()).entrySet()) {
                answer.add(entry.getKey(), entry.getValue());
            }
            return answer;
        }
        return error(LOGIN_REQUIRED, "login required");
    }

    private JsonObject projectDetail(Map<String, String> params, JsonObject requester) {
        JsonObject project = project(params.get("projectcode"));
        if (project == null || project.has("invalid")) {
            return error(PROJECT_INVALID, "无效项目");
        }
        List<JsonObject> projectSupports = supportsOf(project, false);
        boolean isSelf = requester != null && project.get("owner").getAsString().equals(code(requester));
        boolean supported = false;
        long donated = 0;
        int today = 0;
        for (JsonObject support : projectSupports) {
            supported |= requester != null && support.get("member").getAsString().equals(code(requester));
            donated += support.get("money").getAsLong();
            today += support.get("days_ago").getAsInt() == 0 ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"projectid", "title", "type", "content", "money_need", "addtime"}) {
            info.add(key, project.get(key));
        }
        info.addProperty("is_self", isSelf ? 1 : 0);
        info.addProperty("showManage", isSelf ? 1 : 0);
        info.addProperty("canReply", isSelf || supported ? 1 : 0);
        info.addProperty("canClick", 1);
        info.addProperty("count_donated", projectSupports.size());
        info.addProperty("count_donated_today", today);
        info.addProperty("money_donated", Long.toString(donated));
        JsonObject shares = project.getAsJsonObject("shares");
        int shareCount = 0;
        for (Map.Entry<String, JsonElement> entry : shares.entrySet()) {
            shareCount += entry.getValue().getAsInt();
        }
        info.addProperty("count_share", shareCount);
        info.add("pics", picList(project.getAsJsonArray("pics")));
        info.add("moeny_armory_list", faces(ranking(project, "donate_money")));
        info.add("share_armory_list", faces(ranking(project, "count_share")));
        info.addProperty("close_comment_status", 0);
        JsonObject addition = project.has("addition") ? project.getAsJsonObject("addition") : defaultAddition;
        info.add("weixinfee_remark", addition.get("weixinfee_remark"));

        JsonObject owner = member(project.get("owner").getAsString());
        JsonObject userInfo = new JsonObject();
        userInfo.add("username", owner.get("username"));
        userInfo.addProperty("face", absolute(owner.get("face").getAsString()));

        JsonArray recent = new JsonArray();
        for (JsonObject support : projectSupports.subList(0, Math.min(10, projectSupports.size()))) {
            JsonObject supporter = member(support.get("member").getAsString());
            JsonObject item = new JsonObject();
            item.add("username", supporter.get("username"));
            item.addProperty("face", absolute(supporter.get("face").getAsString()));
            item.add("total_money", support.get("money"));
            item.add("content", support.get("content"));
            recent.add(item);
        }

        JsonObject confirmInfo = new JsonObject();
        JsonArray confirms = project.getAsJsonArray("confirms");
        boolean confirmed = false;
        JsonArray confirmList = new JsonArray();
        for (JsonElement element : confirms) {
            JsonObject confirm = element.getAsJsonObject();
            confirmed |= requester != null && confirm.get("member").getAsString().equals(code(requester));
            confirmList.add(confirmRow(confirm));
        }
        confirmInfo.addProperty("total", confirms.size());
        confirmInfo.addProperty("hasConfirm", confirmed ? 1 : 0);
        confirmInfo.add("list", confirmList);

        JsonObject data = new JsonObject();
        data.add("projectinfo", info);
        data.add("userinfo", userInfo);
        data.add("addition", addition);
        data.add("jinzhan_list", project.get("progress"));
        data.add("support_list", recent);
        data.add("confirm_info", confirmInfo);
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    private JsonObject supportList(Map<String, String> params) {
        JsonObject project = project(params.get("projectcode"));
        if (project == null) {
            return error(PROJECT_INVALID, "无效项目");
        }
        List<JsonObject> rows = supportsOf(project, "today".equals(params.get("type")));
        JsonArray list = new JsonArray();
        for (JsonObject support : page(rows, params)) {
            list.add(supportRow(support));
        }
        return pageAnswer(list, hasMore(rows, params));
    }

    private JsonObject supportRow(JsonObject support) {
        JsonObject supporter = member(support.get("member").getAsString());
        JsonObject item = new JsonObject();
        item.add("donateid", support.get("donateid"));
        item.add("userid", support.get("member"));
        item.add("username", supporter.get("username"));
        item.addProperty("face", absolute(supporter.get("face").getAsString()));
        item.addProperty("money", support.get("money").getAsString() + "元");
        item.add("content", support.get("content"));
        item.addProperty("addtime", LocalDate.now().minusDays(support.get("days_ago").getAsInt()).toString());
        item.add("comments_list", replies(support));
        return item;
    }

    private JsonObject reply(Map<String, String> params, JsonObject requester) {
        JsonObject support = null;
        for (JsonElement element : supports) {
            if (element.getAsJsonObject().get("donateid").getAsString().equals(params.get("donateid"))) {
                support = element.getAsJsonObject();
            }
        }
        if (support == null) {
            return error(BAD_REQUEST, "没有这条支持记录");
        }
        if (isEmpty(params.get("content"))) {
            return error(BAD_REQUEST, "请输入回复内容");
        }
        if (isEmpty(requester.get("phone").getAsString())) {
            return error(BAD_REQUEST, "请先绑定手机");
        }
        JsonObject project = project(support.get("projectcode").getAsString());
        boolean isOwner = project.get("owner").getAsString().equals(code(requester));
        if (!isOwner && supportsOf(project, false).stream().noneMatch(s -> s.get("member").getAsString().equals(code(requester)))) {
            return error(BAD_REQUEST, "帮助Ta后才能发布评论");
        }
        JsonObject reply = new JsonObject();
        reply.add("username", requester.get("username"));
        reply.addProperty("content", params.get("content"));
        replies(support).add(reply);
        return error(OK, null);
    }

    private JsonObject shareInfo(Map<String, String> params) {
        JsonObject project = project(params.get("projectcode"));
        if (project == null) {
            return error(PROJECT_INVALID, "无效项目");
        }
        String title = project.get("title").getAsString();
        String content = project.get("content").getAsString();
        String summary = content.substring(0, Math.min(30, content.length()));
        String link = base + "p/" + project.get("projectcode").getAsString();
        JsonObject share = new JsonObject();
        share.addProperty("title", title);
        share.addProperty("link", link);
        JsonArray pics = project.getAsJsonArray("pics");
        share.addProperty("pic", pics.size() == 0 ? "" : absolute(pics.get(0).getAsString()));
        for (String platform : new String[]{"weibo", "wx", "wx_friend", "qq", "qzone"}) {
            JsonObject texts = new JsonObject();
            texts.addProperty("title", "weibo".equals(platform) ? "【" + title + "】" : title);
            texts.addProperty("content", summary);
            texts.addProperty("link", link);
            share.add(platform, texts);
        }
        JsonObject answer = error(OK, null);
        answer.add("share", share);
        return answer;
    }

    private JsonObject greenChannel(JsonObject requester) {
        for (JsonElement element : projects) {
            JsonObject project = element.getAsJsonObject();
            if (project.get("owner").getAsString().equals(code(requester)) && project.has("green_channel")) {
                JsonObject data = project.getAsJsonObject("green_channel").deepCopy();
                data.add("projectcode", project.get("projectcode"));
                JsonObject answer = error(OK, null);
                answer.add("data", data);
                return answer;
            }
        }
        return error(BAD_REQUEST, "没有可申请绿色通道的项目");
    }

    private JsonObject confirmList(Map<String, String> params) {
        JsonObject project = null;
        for (JsonElement element : projects) {
            JsonObject p = element.getAsJsonObject();
            if (p.get("projectid").getAsString().equals(params.get("projectid"))
                    || p.get("projectcode").getAsString().equals(params.get("projectid"))) {
                project = p;
            }
        }
        if (project == null) {
            return error(PROJECT_INVALID, "无效项目");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : project.getAsJsonArray("confirms")) {
            rows.add(element.getAsJsonObject());
        }
        JsonArray list = new JsonArray();
        for (JsonObject confirm : page(rows, params)) {
            JsonObject item = confirmRow(confirm);
            item.add("username", member(confirm.get("member").getAsString()).get("username"));
            list.add(item);
        }
        JsonObject answer = pageAnswer(list, hasMore(rows, params));
        JsonObject data = answer.getAsJsonObject("data");
        data.add("title", project.get("title"));
        JsonArray pics = project.getAsJsonArray("pics");
        data.addProperty("pic", pics.size() == 0 ? "" : absolute(pics.get(0).getAsString()));
        data.addProperty("duration", "发起于 " + project.get("addtime").getAsString());
        return answer;
    }

    private JsonObject confirm(Map<String, String> params, JsonObject requester) {
        JsonObject project = project(params.get("projectcode"));
        if (project == null) {
            return error(PROJECT_INVALID, "无效项目");
        }
        if (isEmpty(params.get("relation")) || isEmpty(params.get("content"))) {
            return error(BAD_REQUEST, "请填写关系和证实内容");
        }
        if (project.get("owner").getAsString().equals(code(requester))) {
            return error(BAD_REQUEST, "不能证实自己的项目");
        }
        for (JsonElement element : project.getAsJsonArray("confirms")) {
            if (element.getAsJsonObject().get("member").getAsString().equals(code(requester))) {
                return error(BAD_REQUEST, "您已证实过该项目");
            }
        }
        JsonObject confirm = new JsonObject();
        confirm.addProperty("member", code(requester));
        confirm.addProperty("relation", params.get("relation"));
        confirm.addProperty("content", params.get("content"));
        project.getAsJsonArray("confirms").add(confirm);
        return error(OK, null);
    }

    private JsonObject armory(Map<String, String> params) {
        JsonObject project = project(params.get("projectcode"));
        if (project == null) {
            return error(PROJECT_INVALID, "无效项目");
        }
        String unit = "count_share".equals(params.get("type")) ? "次" : "元";
        JsonArray data = new JsonArray();
        for (Map.Entry<String, Long> entry : ranking(project, params.get("type"))) {
            JsonObject member = member(entry.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("userid", entry.getKey());
            item.add("username", member.get("username"));
            item.addProperty("face", absolute(member.get("face").getAsString()));
            item.addProperty("value", entry.getValue() + unit);
            data.add(item);
        }
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    private JsonObject homepage(Map<String, String> params) {
        JsonObject member = member(params.get("userid"));
        if (member == null) {
            return error(BAD_REQUEST, "没有这个用户");
        }
        JsonObject data = new JsonObject();
        data.add("username", member.get("username"));
        data.addProperty("face", absolute(member.get("face").getAsString()));
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    private JsonObject smsCode(Map<String, String> params, JsonObject requester) {
        String phone = params.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(BAD_REQUEST, "请输入正确的手机号");
        }
        String code = String.format("%06d", new Random().nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("apiserver: SMS code " + code + " sent to " + phone);
        return error(OK, null);
    }

    /**
     * The code last texted to the phone, as its owner reads it from the message.
     */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    private JsonObject bindPhone(Map<String, String> params, JsonObject requester) {
        String phone = params.get("phone");
        if (phone == null || isEmpty(params.get("code")) || !params.get("code").equals(smsCodes.get(phone))) {
            return error(BAD_REQUEST, "验证码错误");
        }
        smsCodes.remove(phone);
        requester.addProperty("phone", phone);
        return error(OK, null);
    }

    private JsonObject updateName(Map<String, String> params, JsonObject requester) {
        if (isEmpty(params.get("username"))) {
            return error(BAD_REQUEST, "用户名不能为空");
        }
        requester.addProperty("username", params.get("username"));
        return error(OK, null);
    }

    /**
     * The member's own projects (type 1), the ones they supported (2) or follow (3), filtered by
     * status and verify_status when given.
     */
    private JsonObject myProjects(Map<String, String> params, JsonObject requester) {
        String me = code(requester);
        JsonArray data = new JsonArray();
        for (JsonElement element : projects) {
            JsonObject project = element.getAsJsonObject();
            boolean related;
            switch (String.valueOf(params.get("type"))) {
                case "1":
                    related = project.get("owner").getAsString().equals(me);
                    break;
                case "2":
                    related = supportsOf(project, false).stream().anyMatch(s -> s.get("member").getAsString().equals(me));
                    break;
                case "3":
                    related = project.getAsJsonArray("followers").contains(new JsonPrimitive(me));
                    break;
                default:
                    return error(BAD_REQUEST, "unknown type");
            }
            if (!related || project.has("invalid") || !matches(params.get("status"), project.get("status"))
                    || !matches(params.get("verify_status"), project.get("verify_status"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            for (String key : new String[]{"projectid", "projectcode", "title", "addtime"}) {
                item.add(key, project.get(key));
            }
            item.add("pro_type", project.get("type"));
            item.addProperty("remain", "1".equals(project.get("status").getAsString()) ? "已结束" : "筹款中");
            data.add(item);
        }
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    private JsonObject transactionList(Map<String, String> params, JsonObject requester) {
        List<JsonObject> rows = "1".equals(params.get("type")) ? new ArrayList<>() : transactionsOf(code(requester));
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, params)) {
            list.add(row);
        }
        JsonObject answer = pageAnswer(list, hasMore(rows, params));
        answer.getAsJsonObject("data").addProperty("hasMore", hasMore(rows, params) ? 1 : 0);
        return answer;
    }

    private JsonObject transactionDetail(Map<String, String> params, JsonObject requester) {
        for (JsonObject row : transactionsOf(code(requester))) {
            if (row.get("id").getAsString().equals(params.get("id"))) {
                JsonObject answer = error(OK, null);
                answer.add("data", row);
                return answer;
            }
        }
        return error(BAD_REQUEST, "没有这笔交易");
    }

    /**
     * The member's supports given and received, newest first.
     */
    private List<JsonObject> transactionsOf(String me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : supports) {
            JsonObject support = element.getAsJsonObject();
            JsonObject project = project(support.get("projectcode").getAsString());
            String giver = support.get("member").getAsString();
            String owner = project.get("owner").getAsString();
            boolean given = giver.equals(me);
            if (!given && !owner.equals(me)) {
                continue;
            }
            JsonObject other = member(given ? owner : giver);
            JsonObject row = new JsonObject();
            row.addProperty("id", "T" + support.get("donateid").getAsString());
            row.addProperty("userid", code(other));
            row.addProperty("face", absolute(other.get("face").getAsString()));
            row.add("title", project.get("title"));
            row.addProperty("money", (given ? "-" : "+") + support.get("money").getAsString());
            row.addProperty("laberStr", given ? "支持" : "收到支持");
            row.addProperty("statusStr", "已完成");
            row.addProperty("status", "1");
            row.addProperty("detail", 1);
            row.addProperty("addtime", LocalDate.now().minusDays(support.get("days_ago").getAsInt()).toString());
            rows.add(row);
        }
        rows.sort(Comparator.comparing(row -> row.get("addtime").getAsString(), Comparator.reverseOrder()));
        return rows;
    }

    private static JsonObject rule(JsonObject rule) {
        JsonObject answer = error(OK, null);
        answer.add("rule", rule);
        return answer;
    }

    /**
     * The tips after sending a project ("project") or an addition to it ("addition"), naming the
     * member's project.
     */
    private JsonObject successTips(Map<String, String> params, JsonObject requester) {
        JsonObject project = project(params.get("projectcode"));
        JsonObject all = seed.getAsJsonObject("success_tips");
        if (project == null || !project.get("owner").getAsString().equals(code(requester))
                || !all.has(String.valueOf(params.get("from")))) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject tips = all.getAsJsonObject(params.get("from")).deepCopy();
        tips.addProperty("msg", tips.get("msg").getAsString().replace("{title}", project.get("title").getAsString()));
        tips.add("projectcode", project.get("projectcode"));
        tips.add("projecttype", project.get("type"));
        JsonObject answer = error(OK, null);
        answer.add("tips", tips);
        return answer;
    }

    private static JsonObject withData(JsonElement data) {
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    /**
     * The requester's own project of that code, or null.
     */
    private JsonObject ownProject(String projectCode, JsonObject requester) {
        JsonObject project = project(projectCode);
        return project != null && requester != null && project.get("owner").getAsString().equals(code(requester)) ? project : null;
    }

    private JsonObject ownProjectById(String projectId, JsonObject requester) {
        for (JsonElement element : projects) {
            JsonObject project = element.getAsJsonObject();
            if (project.get("projectid").getAsString().equals(projectId)) {
                return ownProject(project.get("projectcode").getAsString(), requester);
            }
        }
        return null;
    }

    /**
     * A new project of the requester from the form's fields and its pictures in their order.
     */
    private JsonObject sendProject(Map<String, String> params, JsonObject requester) {
        String type = params.get("type");
        if (!seed.getAsJsonObject("hint_rules").has(String.valueOf(type)) || isEmpty(params.get("title"))
                || isEmpty(params.get("content")) || !String.valueOf(params.get("money_need")).matches("[1-9]\\d*")) {
            return error(BAD_REQUEST, "请完整填写项目信息");
        }
        String id = Integer.toString(1001 + projects.size());
        JsonObject project = new JsonObject();
        project.addProperty("projectid", id);
        project.addProperty("projectcode", "P" + id);
        project.addProperty("owner", code(requester));
        project.addProperty("addtime", LocalDate.now().toString());
        project.addProperty("status", "0");
        project.addProperty("verify_status", "0");
        storeForm(project, params);
        project.add("pics", placedPics(new java.util.TreeMap<>()));
        project.add("followers", new JsonArray());
        project.add("shares", new JsonObject());
        JsonArray progress = new JsonArray();
        JsonObject started = new JsonObject();
        started.addProperty("content", "项目发起");
        started.addProperty("addtime", project.get("addtime").getAsString());
        progress.add(started);
        project.add("progress", progress);
        project.add("confirms", new JsonArray());
        projects.add(project);
        JsonObject answer = error(OK, null);
        answer.addProperty("projectid", id);
        answer.addProperty("projectcode", "P" + id);
        JsonObject tips = new JsonObject();
        tips.add("love_remark", seed.get("love_remark"));
        answer.add("tips", tips);
        return answer;
    }

    private static void storeForm(JsonObject project, Map<String, String> params) {
        for (String key : new String[]{"type", "title", "content", "money_need", "duration", "content_item", "delivery_time", "recommend_code"}) {
            if (params.containsKey(key)) {
                project.addProperty(key, params.get(key));
            }
        }
    }

    private JsonObject setReturns(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProject(params.get("projectcode"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        if (isEmpty(params.get("returns"))) {
            return error(BAD_REQUEST, "请填写回报内容");
        }
        project.addProperty("returns", params.get("returns"));
        return error(OK, null);
    }

    /**
     * The project's form as stored, with the rules of its type.
     */
    private JsonObject editInfo(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProject(params.get("projectcode"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"projectid", "projectcode", "title", "type", "money_need", "content", "content_item", "delivery_time"}) {
            data.add(key, project.has(key) ? project.get(key) : new JsonPrimitive(""));
        }
        data.addProperty("duration", project.has("duration") ? project.get("duration").getAsString() : "30");
        data.add("pics", picList(project.getAsJsonArray("pics")));
        data.add("rule", seed.getAsJsonObject("hint_rules").get(project.get("type").getAsString()));
        return withData(data);
    }

    private JsonArray picList(JsonArray addresses) {
        JsonArray pics = new JsonArray();
        int id = 0;
        for (JsonElement address : addresses) {
            JsonObject pic = new JsonObject();
            pic.addProperty("picid", Integer.toString(++id));
            pic.addProperty("addr", absolute(address.getAsString()));
            pic.addProperty("addr_thumb", absolute(address.getAsString()));
            pics.add(pic);
        }
        return pics;
    }

    /**
     * Stores the edited form; the pictures are the kept ones (sort_files) and the new files, each
     * at the place its key gives.
     */
    private JsonObject editProject(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProject(params.get("projectcode"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        storeForm(project, params);
        Map<Integer, String> ordered = new java.util.TreeMap<>();
        if (!isEmpty(params.get("sort_files"))) {
            for (JsonElement element : new Gson().fromJson(params.get("sort_files"), JsonArray.class)) {
                JsonObject file = element.getAsJsonObject();
                ordered.put(Integer.parseInt(file.get("key").getAsString()), relative(file.get("addr").getAsString()));
            }
        }
        project.add("pics", placedPics(ordered));
        return tipsAnswer("edit_tips", project);
    }

    /**
     * The pictures already placed and the ones this request uploaded, each at the place N that
     * its part's name (file_N) gives, in the order of the places.
     */
    private JsonArray placedPics(Map<Integer, String> ordered) {
        for (String[] file : files) {
            Matcher index = Pattern.compile("file_(\\d+)").matcher(file[0]);
            if (index.find()) {
                ordered.put(Integer.parseInt(index.group(1)), relative(file[1]));
            }
        }
        JsonArray pics = new JsonArray();
        for (String address : ordered.values()) {
            pics.add(address);
        }
        return pics;
    }

    /**
     * The paths of the pictures that this request uploaded, in their order.
     */
    private JsonArray uploadedPics() {
        JsonArray pics = new JsonArray();
        for (String[] file : files) {
            pics.add(relative(file[1]));
        }
        return pics;
    }

    private String relative(String address) {
        return address.startsWith(base) ? address.substring(base.length()) : address;
    }

    private JsonObject tipsAnswer(String name, JsonObject project) {
        JsonObject tips = seed.getAsJsonObject(name).deepCopy();
        tips.addProperty("msg", tips.get("msg").getAsString().replace("{title}", project.get("title").getAsString()));
        tips.add("projectcode", project.get("projectcode"));
        tips.add("projectid", project.get("projectid"));
        tips.add("projecttype", project.get("type"));
        JsonObject answer = error(OK, null);
        answer.add("tips", tips);
        return answer;
    }

    private JsonObject uploadImage() {
        if (files.isEmpty()) {
            return error(BAD_REQUEST, "没有图片");
        }
        JsonObject data = new JsonObject();
        data.addProperty("addr", files.get(0)[1]);
        data.addProperty("addr_thumb", files.get(0)[1]);
        return withData(data);
    }

    /**
     * The patient information of the requester's project, with the texts of its form.
     */
    private JsonObject patientInfo(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProject(params.get("projectcode"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject stored = project.has("patient") ? project.getAsJsonObject("patient") : new JsonObject();
        JsonObject data = seed.getAsJsonObject("patient_form").deepCopy();
        data.addProperty("submit_status", "1".equals(project.get("verify_status").getAsString()) ? 0 : 1);
        if (project.has("refuse_info")) {
            data.add("refuse_info", project.get("refuse_info"));
        }
        JsonObject addition = new JsonObject();
        for (String key : new String[]{"sj_username", "sj_idnum", "sj_pic_type", "sj_pic_iden"}) {
            addition.addProperty(key, stored.has(key) ? stored.get(key).getAsString() : "");
        }
        data.add("addition_info", addition);
        for (String key : new String[]{"zhengming_pic1", "zhengming_pic2", "zhengming_pic3"}) {
            JsonObject pic = stored.has(key) ? new Gson().fromJson(stored.get(key).getAsString(), JsonObject.class) : new JsonObject();
            pic.addProperty("picid", pic.has("addr") ? key : "");
            if (!pic.has("addr")) {
                pic.addProperty("addr", "");
            }
            data.add(key, pic);
        }
        JsonArray others = stored.has("other_pics") ? new Gson().fromJson(stored.get("other_pics").getAsString(), JsonArray.class) : new JsonArray();
        int id = 0;
        for (JsonElement other : others) {
            other.getAsJsonObject().addProperty("picid", "other_" + (++id));
        }
        data.add("other_pics", others);
        return withData(data);
    }

    private JsonObject savePatientInfo(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProject(params.get("projectcode"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        if (isEmpty(params.get("sj_username"))) {
            return error(BAD_REQUEST, "请填写患者姓名");
        }
        if (!String.valueOf(params.get("sj_idnum")).matches("\\d{15}|\\d{17}[\\dXx]")) {
            return error(BAD_REQUEST, "请填写正确的身份证号码");
        }
        JsonObject stored = new JsonObject();
        for (String key : new String[]{"sj_username", "sj_idnum", "sj_pic_type", "sj_pic_iden", "zhengming_pic1", "zhengming_pic2", "zhengming_pic3", "other_pics"}) {
            if (params.containsKey(key)) {
                stored.addProperty(key, params.get(key));
            }
        }
        project.add("patient", stored);
        return error(OK, null);
    }

    /**
     * The payee verification of the requester's project as it was last sent.
     */
    private JsonObject payeeInfo(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProjectById(params.get("projectid"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        JsonObject answer = project.has("payee") ? project.getAsJsonObject("payee").deepCopy() : new JsonObject();
        if (!answer.has("senkeper")) {
            answer.addProperty("senkeper", "0");
        }
        answer.add("Picarr", picList(project.has("payee_pics") ? project.getAsJsonArray("payee_pics") : new JsonArray()));
        answer.addProperty("errorCode", OK);
        return answer;
    }

    /**
     * Stores who receives the money and their pictures, and answers with the tips after a
     * verification.
     */
    private JsonObject submitPayee(Map<String, String> params, JsonObject requester) {
        JsonObject project = ownProjectById(params.get("projectid"), requester);
        if (project == null) {
            return error(BAD_REQUEST, "没有这个项目");
        }
        String relation = params.get("relationval");
        if (relation == null || !relation.matches("[0-3]")) {
            return error(BAD_REQUEST, "请选择收款人");
        }
        JsonObject payee = project.has("payee") ? project.getAsJsonObject("payee") : new JsonObject();
        payee.addProperty("relationval", relation);
        payee.addProperty("senkeper", "3".equals(relation) ? "2" : "0");
        String[][] fields = {{"sz_name", "szname"}, {"sz_id", "szid"}, {"sk_name", "skname"}, {"sk_id", "skid"},
                {"sk_tel", "sktel"}, {"sk_tel1", "sktel"}, {"sk_tel2", "sktel"}, {"sk_couple_name", "skname"},
                {"sk_couple_id", "skid"}, {"sk_couple_tel", "sktel"}, {"org_name", "orgname"}, {"org_tel", "orgtel"}};
        for (String[] field : fields) {
            if (params.containsKey(field[0])) {
                payee.addProperty(field[1], params.get(field[0]));
            }
        }
        JsonArray pics = project.has("payee_pics") ? project.getAsJsonArray("payee_pics") : new JsonArray();
        if (!isEmpty(params.get("del_picid"))) {
            List<String> removed = Arrays.asList(params.get("del_picid").split("#"));
            JsonArray kept = new JsonArray();
            for (int i = 0; i < pics.size(); i++) {
                if (!removed.contains(Integer.toString(i + 1))) {
                    kept.add(pics.get(i));
                }
            }
            pics = kept;
        }
        String[][] pictures = {{"sz_pic", "szpic"}, {"sk_pic", "idpic"}, {"sk_couple_pic1", "idpic"}, {"sk_hk_pic1", "hkpic1"},
                {"sk_hk_pic2", "hkpic2"}, {"sk_couple_pic2", "marrypic"}, {"org_pic", "orgpic"}};
        for (String[] file : files) {
            for (String[] picture : pictures) {
                if (picture[0].equals(file[0])) {
                    payee.addProperty(picture[1], file[1]);
                }
            }
            if ("other_files_preview[]".equals(file[0])) {
                pics.add(relative(file[1]));
            }
        }
        project.add("payee", payee);
        project.add("payee_pics", pics);
        return tipsAnswer("auth_tips", project);
    }

    private JsonObject member(String memberCode) {
        for (JsonElement element : members) {
            if (code(element.getAsJsonObject()).equals(memberCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject project(String projectCode) {
        for (JsonElement element : projects) {
            if (element.getAsJsonObject().get("projectcode").getAsString().equals(projectCode)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String code(JsonObject member) {
        return member.get("member_code").getAsString();
    }

    /**
     * The project's supports, newest first; only today's when asked.
     */
    private List<JsonObject> supportsOf(JsonObject project, boolean todayOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : supports) {
            JsonObject support = element.getAsJsonObject();
            if (support.get("projectcode").equals(project.get("projectcode"))
                    && (!todayOnly || support.get("days_ago").getAsInt() == 0)) {
                rows.add(support);
            }
        }
        rows.sort(Comparator.comparingInt(row -> row.get("days_ago").getAsInt()));
        return rows;
    }

    /**
     * What the project's supports raised.
     */
    private long raised(JsonObject project) {
        long money = 0;
        for (JsonObject support : supportsOf(project, false)) {
            money += support.get("money").getAsLong();
        }
        return money;
    }

    private static JsonArray replies(JsonObject support) {
        if (!support.has("comments_list")) {
            support.add("comments_list", new JsonArray());
        }
        return support.getAsJsonArray("comments_list");
    }

    /**
     * Members by money given ("donate_money") or shares made ("count_share"), largest first.
     */
    private List<Map.Entry<String, Long>> ranking(JsonObject project, String type) {
        Map<String, Long> totals = new LinkedHashMap<>();
        if ("count_share".equals(type)) {
            for (Map.Entry<String, JsonElement> entry : project.getAsJsonObject("shares").entrySet()) {
                totals.put(entry.getKey(), entry.getValue().getAsLong());
            }
        } else {
            for (JsonObject support : supportsOf(project, false)) {
                totals.merge(support.get("member").getAsString(), support.get("money").getAsLong(), Long::sum);
            }
        }
        List<Map.Entry<String, Long>> ranking = new ArrayList<>(totals.entrySet());
        ranking.sort(Map.Entry.<String, Long>comparingByValue().reversed());
        return ranking;
    }

    private JsonArray faces(List<Map.Entry<String, Long>> ranking) {
        JsonArray faces = new JsonArray();
        for (Map.Entry<String, Long> entry : ranking.subList(0, Math.min(5, ranking.size()))) {
            JsonObject face = new JsonObject();
            face.addProperty("face", absolute(member(entry.getKey()).get("face").getAsString()));
            faces.add(face);
        }
        return faces;
    }

    private JsonObject confirmRow(JsonObject confirm) {
        JsonObject row = new JsonObject();
        row.addProperty("face", absolute(member(confirm.get("member").getAsString()).get("face").getAsString()));
        row.add("relation", confirm.get("relation"));
        row.add("content", confirm.get("content"));
        return row;
    }

    private <T> List<T> page(List<T> rows, Map<String, String> params) {
        int from = Math.min(rows.size(), (pageNumber(params) - 1) * pageSize);
        return rows.subList(from, Math.min(rows.size(), from + pageSize));
    }

    private boolean hasMore(List<?> rows, Map<String, String> params) {
        return pageNumber(params) * pageSize < rows.size();
    }

    private static int pageNumber(Map<String, String> params) {
        try {
            return Math.max(1, Integer.parseInt(params.get("page")));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static JsonObject pageAnswer(JsonArray list, boolean hasMore) {
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("hasMore", hasMore);
        JsonObject answer = error(OK, null);
        answer.add("data", data);
        return answer;
    }

    private static boolean matches(String filter, JsonElement value) {
        return isEmpty(filter) || filter.equals(value.getAsString());
    }

    /**
     * A picture's address on this server.
     */
    private String absolute(String path) {
        return isEmpty(path) ? "" : base + path;
    }

    private JsonObject newSession(JsonObject member, String clientId) {
        JsonObject session = new JsonObject();
        String expire = Long.toString(now() + sessionLifetime);
        String nonceStr = UUID.randomUUID().toString().replace("-", "");
        session.addProperty("expire", expire);
        session.addProperty("digest", sha1(member.get("member_code").getAsString() + expire + nonceStr + clientId));
        session.addProperty("nonceStr", nonceStr);
        session.addProperty("clientId", clientId);
        member.add("session", session);
        return session;
    }

    private static JsonObject error(int code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        if (message != null) {
            answer.addProperty("error", message);
        }
        return answer;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        try {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return params;
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
