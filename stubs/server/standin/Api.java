// A plain stand-in for the app's backend (not the real service): the endpoints, one method each,
// answering the JSON shapes the app's beans read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Advisor;
import standin.StandInServer.Capital;
import standin.StandInServer.Comment;
import standin.StandInServer.Coupon;
import standin.StandInServer.Feedback;
import standin.StandInServer.Invitation;
import standin.StandInServer.Message;
import standin.StandInServer.Post;
import standin.StandInServer.Question;
import standin.StandInServer.Recharge;
import standin.StandInServer.Strategy;
import standin.StandInServer.User;
import standin.StandInServer.Withdrawal;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

class Api {

	private final StandInServer s;
	private JsonObject seed;
	private Map<String, String> p;
	private Map<String, byte[]> files;

	Api(StandInServer s) {
		this.s = s;
	}

	Object call(String name, Map<String, String> params, Map<String, byte[]> files) {
		this.p = params;
		this.files = files;
		switch (name) {
			// start and content
			case "": return home();
			case "init": return init();
			case "isOpen": return ok("查询成功", m("isopen", seed.get("isopen").getAsInt()));
			case "onlineService": return onlineService();
			case "thirdUrl": return ok("查询成功", m("thirdUrl", str(seed, "thirdUrl")));
			case "newlist": return newlist();
			case "allocation": return allocation();
			case "agreement": return ok("查询成功", m("url", str(seed, "agreementUrl")));
			case "problem": return problem();
			case "strateg": return strateg();
			case "strateglist": return strateglist();
			case "attendTomyFollow": return attendTomyFollow();
			case "strategCentter": return strategCentter();
			case "getComments": return getComments();
			case "caseShow": return caseShow();
			case "answerList": return answerList();
			case "questionsAnswerslist": return questionsAnswerslist();
			case "askdetai": return askdetai();
			case "ask": return ask();
			case "message": return message();
			// account
			case "send": return send();
			case "regist": return regist();
			case "login": return login();
			case "resetpwd": return resetpwd();
			case "user": return user();
			case "logout": return logout();
			case "changePassword": return changePassword();
			case "changemobile": return changemobile();
			case "subNewMobile": return subNewMobile();
			case "changeTransactionPass": return changeTransactionPass();
			case "realNameAuthentication": return realNameAuthentication();
			case "realNameStatus": return realNameStatus();
			case "profile": return profile();
			case "personalSettings": return personalSettings();
			case "uploadImg": return uploadImg();
			// money
			case "cardBindInformation": return cardBindInformation();
			case "provinc": return provinc();
			case "city": return city();
			case "allProvincCity": return allProvincCity();
			case "bankList": return ok("查询成功", m("banklist", str(seed, "banks")));
			case "setBankCardInfo": return setBankCardInfo();
			case "recharge": return recharge();
			case "newRecharge": return newRecharge();
			case "subRecharge": return subRecharge();
			case "rechargeDetails": return rechargeDetails();
			case "withdrawal": return withdrawal();
			case "subWithdrawal": return subWithdrawal();
			case "withdrawalRecord": return withdrawalRecord();
			case "capital": return capital();
			case "accountList": return accountList();
			case "liftingSurplus": return liftingSurplus();
			case "remargin": return remargin();
			case "subtraction": return subtraction();
			case "calculationNummoney": return calculationNummoney();
			case "submissionSubtraction": return submissionSubtraction();
			// strategy, points, tasks, invitations
			case "ratecalculation": return ratecalculation();
			case "deadline": return deadline();
			case "couponnumlist": return couponnumlist();
			case "submitRequest": return submitRequest();
			case "mystrategy": return mystrategy();
			case "seeMystrategy": return seeMystrategy();
			case "renewalOrTermination": return renewalOrTermination();
			case "myScore": return myScore();
			case "exchange": return exchange();
			case "taskCenter": return taskCenter();
			case "receivePoints": return receivePoints();
			case "inviteFriends": return inviteFriends();
			case "invitationDetails": return invitationDetails();
			// community
			case "fan": return fan();
			case "userFabulous": return userFabulous();
			case "productTheory": return productTheory();
			case "putQuestions": return putQuestions();
			case "myAsk": return myAsk();
			case "userFeedback": return userFeedback();
			default: return null;
		}
	}

	// ---------------------------------------------------------------- start and content

	private Object home() {
		List<Object> runtime = new ArrayList<Object>();
		for (Post post : s.posts) {
			runtime.add(postItem(post));
		}
		return ok("查询成功", m("banner", seed.get("banners"), "platform", news("3", 5), "products", seed.get("products"),
				"runtime", runtime, "notice", news("1", 5), "mediainquiries", news("2", 5)));
	}

	private Object init() {
		JsonObject v = seed.getAsJsonObject("version");
		if (compareVersions(p("version"), str(v, "latest")) >= 0) {
			return fail("1001", "已是最新版本");
		}
		return ok("发现新版本", m("enforce", str(v, "enforce"), "upgradetext", str(v, "upgradetext"),
				"downloadurl", str(v, "downloadurl")));
	}

	private Object onlineService() {
		JsonObject service = seed.getAsJsonObject("service");
		return ok("查询成功", m("QQ", str(service, "QQ"), "Moble", str(service, "Moble"), "moble", str(service, "Moble")));
	}

	private Object newlist() {
		if (!seed.getAsJsonObject("news").has(p("type"))) {
			return fail("1001", "资讯类型不存在");
		}
		return ok("查询成功", m("list", page(news(p("type"), Integer.MAX_VALUE))));
	}

	private Object allocation() {
		return ok("查询成功", m("day_fee", str(rule("1"), "multiples"), "month_fee", str(rule("2"), "multiples"),
				"interest_free", str(rule("3"), "multiples"), "defaultmoney", seed.get("defaultmoney").getAsInt(),
				"maxmoney", seed.get("maxmoney").getAsInt(), "interestmoney", rule("3").get("maxAmount").getAsInt()));
	}

	private Object problem() {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("help")) {
			JsonObject h = e.getAsJsonObject();
			list.add(m("id", str(h, "id"), "problem", str(h, "problem"), "url", s.url() + "/page/help/" + str(h, "id")));
		}
		return ok("查询成功", m("list", list));
	}

	private Object strateg() {
		List<Object> list = new ArrayList<Object>();
		for (Advisor a : s.advisors) {
			if (a.recommended) {
				list.add(m("id", a.id, "care_real_name", a.name, "avatar", a.avatar, "sum_like_num", "" + likesOf(a)));
			}
		}
		return ok("查询成功", m("recommendList", list));
	}

	private Object strateglist() {
		List<Object> list = new ArrayList<Object>();
		for (Post post : s.posts) {
			list.add(postItem(post));
		}
		return ok("查询成功", m("rutntime", list));
	}

	/** type 1: all advisors; type 2: the ones the user follows. */
	private Object attendTomyFollow() {
		User u = me();
		boolean followed = "2".equals(p("type"));
		if (followed && u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Advisor a : s.advisors) {
			boolean fan = u != null && u.follows.contains(a.id);
			if (!followed || fan) {
				list.add(m("uid", a.id, "avatar", a.avatar, "care_real_name", a.name, "care_certificate", a.certificate,
						"care_position", a.position, "isCareFan", fan ? 1 : 0));
			}
		}
		return ok("查询成功", m("recommendList", page(list)));
	}

	private Object strategCentter() {
		Advisor a = advisor(p("id"));
		if (a == null) {
			return fail("1001", "投顾不存在");
		}
		User u = me();
		List<Object> list = new ArrayList<Object>();
		int clicks = 0;
		for (Post post : s.posts) {
			if (post.uid.equals(a.id)) {
				clicks += post.clicks;
				list.add(m("id", post.id, "title", post.title, "content", plain(post.content), "create_time", post.createTime,
						"case_click", "" + post.clicks, "like_num", "" + post.likes));
			}
		}
		return ok("查询成功", m("touxiang", a.avatar, "care_real_name", a.name, "care_position", a.position,
				"care_fan", "" + fans(a), "zan", "" + likesOf(a), "click", "" + clicks,
				"isCareFan", u != null && u.follows.contains(a.id) ? 1 : 0, "viewpointlist", list));
	}

	private Object getComments() {
		Post post = post(p("id"));
		if (post == null) {
			return fail("1001", "帖子不存在");
		}
		post.clicks++;
		return ok("查询成功", postDetail(post, me()));
	}

	private Object caseShow() {
		JsonObject c = find(seed.getAsJsonArray("cases"), p("id"));
		if (c == null) {
			return fail("1001", "问答不存在");
		}
		return ok("查询成功", m("info", m("to_content", str(c, "to_content"), "username", str(c, "username"),
				"create_time", str(c, "create_time"), "content", str(c, "content"), "from", str(c, "from"))));
	}

	private Object answerList() {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("cases")) {
			JsonObject c = e.getAsJsonObject();
			list.add(m("id", str(c, "id"), "to_content", str(c, "to_content"), "content", str(c, "content")));
		}
		return ok("查询成功", m("list", list));
	}

	/** The answered questions, newest first. */
	private Object questionsAnswerslist() {
		List<Object> list = new ArrayList<Object>();
		for (Question q : s.questions) {
			if (q.answer != null) {
				Advisor a = advisor(q.tgId);
				list.add(m("id", q.id, "touxiang", a != null ? a.avatar : str(seed, "avatar"), "u_name", answerer(q),
						"create_time", q.createTime, "content", q.content, "answercontent", plain(q.answer), "tg_id", q.tgId));
			}
		}
		return ok("查询成功", m("list", list));
	}

	private Object askdetai() {
		Question q = question(p("id"));
		if (q == null) {
			return fail("1001", "问题不存在");
		}
		Advisor a = advisor(q.tgId);
		return ok("查询成功", m("list", m("id", q.id, "touxiang", a != null ? a.avatar : str(seed, "avatar"),
				"content", q.content, "u_name", answerer(q), "nickname", q.asker, "create_time", q.createTime,
				"answercontent", q.answer != null ? q.answer : "<p>暂无回复</p>",
				"hdcreate_time", q.answerTime != null ? q.answerTime : "", "tg_id", q.tgId)));
	}

	private Object ask() {
		Advisor a = advisor(p("uid"));
		if (a == null) {
			return fail("1001", "投顾不存在");
		}
		return ok("查询成功", m("avatar", a.avatar, "care_real_name", a.name));
	}

	private Object message() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Message msg : u.messages) {
			list.add(m("create_time", msg.createTime, "info", msg.info));
		}
		return ok("查询成功", m("msglist", page(list)));
	}

	// ---------------------------------------------------------------- account

	/** events: register, resetpwd, changemobile, changenewmobile. */
	private Object send() {
		String mobile = p("mobile");
		String event = p("event");
		if (!mobile.matches("1\\d{10}")) {
			return fail("1001", "请输入正确的手机号");
		}
		boolean known = s.users.containsKey(mobile);
		if ((event.equals("register") || event.equals("changenewmobile")) && known) {
			return fail("1001", "该手机号已注册");
		}
		if ((event.equals("resetpwd") || event.equals("changemobile")) && !known) {
			return fail("1001", "该手机号未注册");
		}
		String code = String.format("%06d", s.random.nextInt(1000000));
		s.sms.put(mobile, new String[]{code, event});
		System.out.println("[stand-in] SMS code for " + mobile + " (" + event + "): " + code);
		return ok("验证码已发送", m());
	}

	private Object regist() {
		String mobile = p("username");
		if (!mobile.matches("1\\d{10}")) {
			return fail("1001", "请输入正确的手机号");
		}
		if (s.users.containsKey(mobile)) {
			return fail("1001", "该手机号已注册");
		}
		if (!checkCode(mobile, "register")) {
			return fail("1001", "验证码错误");
		}
		if (p("password").isEmpty()) {
			return fail("1001", "密码不能为空");
		}
		User u = new User();
		u.id = s.nextId();
		u.mobile = mobile;
		u.password = p("password");
		u.nickname = "用户" + mobile.substring(7);
		u.avatar = str(seed, "avatar");
		u.createTime = now();
		for (JsonElement e : seed.getAsJsonArray("newUserCoupons")) {
			JsonObject c = e.getAsJsonObject();
			addCoupon(u, str(c, "coupon_money"), c.get("days").getAsInt());
		}
		s.users.put(mobile, u);
		newToken(u);
		message(u, "欢迎注册，新手优惠券已发放到您的账户");
		String source = p("source");
		for (User inviter : s.users.values()) {
			if (inviter != u && (source.equals(inviter.id) || source.equals(inviter.mobile))) {
				Invitation inv = new Invitation();
				inv.inviterUid = inviter.id;
				inv.inviteeMobile = mobile;
				inv.createTime = now();
				s.invitations.add(0, inv);
				message(inviter, "您邀请的好友" + mask(mobile) + "已注册");
			}
		}
		return ok("注册成功", account(u));
	}

	private Object login() {
		User u = s.users.get(p("account"));
		if (u == null) {
			return fail("1001", "该手机号未注册");
		}
		if (!u.password.equalsIgnoreCase(p("password"))) {
			return fail("1001", "密码错误");
		}
		newToken(u);
		return ok("登录成功", account(u));
	}

	private Object resetpwd() {
		User u = s.users.get(p("mobile"));
		if (u == null) {
			return fail("1001", "该手机号未注册");
		}
		if (!checkCode(u.mobile, "resetpwd")) {
			return fail("1001", "验证码错误");
		}
		if (p("newpassword").isEmpty()) {
			return fail("1001", "密码不能为空");
		}
		u.password = p("newpassword");
		return ok("密码重置成功，请重新登录", m());
	}

	private Object user() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", account(u));
	}

	private Object logout() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		s.tokens.remove(u.token);
		u.token = null;
		return ok("退出成功", m());
	}

	private Object changePassword() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (!u.password.equalsIgnoreCase(p("oldpassword"))) {
			return fail("1001", "原密码错误");
		}
		if (!p("newpassword").equalsIgnoreCase(p("ackpassword"))) {
			return fail("1001", "两次输入的新密码不一致");
		}
		u.password = p("newpassword");
		s.tokens.remove(u.token);
		u.token = null;
		return ok("密码修改成功，请重新登录", m());
	}

	/** Step 1 of changing the phone: the current number and its code; answers the user id. */
	private Object changemobile() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (!u.mobile.equals(p("mobile"))) {
			return fail("1001", "请输入当前绑定的手机号");
		}
		if (!checkCode(u.mobile, "changemobile")) {
			return fail("1001", "验证码错误");
		}
		return ok("验证成功", m("uid", u.id));
	}

	private Object subNewMobile() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		String mobile = p("mobile");
		if (!u.id.equals(p("uid"))) {
			return fail("1001", "请先验证原手机号");
		}
		if (!mobile.matches("1\\d{10}")) {
			return fail("1001", "请输入正确的手机号");
		}
		if (s.users.containsKey(mobile)) {
			return fail("1001", "该手机号已注册");
		}
		if (!checkCode(mobile, "changenewmobile")) {
			return fail("1001", "验证码错误");
		}
		s.users.remove(u.mobile);
		u.mobile = mobile;
		s.users.put(mobile, u);
		return ok("手机号修改成功", m("uid", u.id));
	}

	/** Wallet password: loginPwd is the MD5 login password, newpwd/ackpassword the new one twice. */
	private Object changeTransactionPass() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (!"1".equals(u.realName)) {
			return fail("1001", "请先完成实名认证");
		}
		if (!u.idcard.equalsIgnoreCase(p("idNo"))) {
			return fail("1001", "身份证号码不正确");
		}
		if (!u.password.equalsIgnoreCase(p("loginPwd"))) {
			return fail("1001", "登录密码错误");
		}
		if (p("newpwd").isEmpty() || !p("newpwd").equalsIgnoreCase(p("ackpassword"))) {
			return fail("1001", "两次输入的提现密码不一致");
		}
		u.walletPassword = p("newpwd");
		return ok("提现密码设置成功", m());
	}

	private Object realNameAuthentication() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if ("1".equals(u.realName)) {
			return fail("1001", "您已完成实名认证");
		}
		if (p("realname").isEmpty()) {
			return fail("1001", "请输入真实姓名");
		}
		if (!p("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) {
			return fail("1001", "身份证号码格式不正确");
		}
		u.realname = p("realname");
		u.idcard = p("idcard");
		u.realName = "1";
		message(u, "您的实名认证已通过");
		return ok("实名认证成功", m());
	}

	/** status "0" not submitted, "2" passed (the stand-in verifies at once). */
	private Object realNameStatus() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		return ok("查询成功", m("status", "1".equals(u.realName) ? "2" : "0", "username", u.realname, "id_number", u.idcard));
	}

	private Object profile() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (p("nickname").isEmpty()) {
			return fail("1001", "昵称不能为空");
		}
		u.nickname = p("nickname");
		return ok("修改成功", m());
	}

	private Object personalSettings() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		return ok("查询成功", m("nickname", u.nickname, "realnamestatus", "1".equals(u.realName) ? "通过" : "未认证",
				"tiescardstatus", u.bankCard != null ? "已绑定" : "未绑定", "mobile", u.mobile,
				"presentation", u.walletPassword != null ? "已设置" : "未设置"));
	}

	/** The image comes as a multipart file part, or as the form field "file" in base64. */
	private Object uploadImg() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		byte[] img = files.containsKey("file") ? files.get("file") : files.isEmpty() ? null : files.values().iterator().next();
		if (img == null) {
			String b64 = p("file");
			if (b64.startsWith("data:")) {
				b64 = b64.substring(b64.indexOf(',') + 1);
			}
			try {
				img = Base64.getMimeDecoder().decode(b64);
			} catch (IllegalArgumentException e) {
				img = null;
			}
		}
		if (img == null || img.length == 0) {
			return fail("1001", "请选择图片");
		}
		String name = "avatar" + s.nextId() + (img[0] == (byte) 0xFF ? ".jpg" : ".png");
		s.images.put(name, img);
		u.avatar = s.url() + "/img/" + name;
		return ok("上传成功", m("avatar", u.avatar));
	}

	// ---------------------------------------------------------------- money

	private Object cardBindInformation() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		boolean bound = u.bankCard != null;
		return ok("查询成功", m("accountholder", u.realname.isEmpty() ? u.nickname : u.realname,
				"bank", bound ? u.bankName : "", "bankCard", bound ? u.bankCard : "",
				"province", bound ? u.province + " " + u.city : "", "area", bound ? u.address : ""));
	}

	private Object provinc() {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("provinces")) {
			list.add(m("id", str(e.getAsJsonObject(), "id"), "name", str(e.getAsJsonObject(), "name")));
		}
		return ok("查询成功", m("provincelist", list));
	}

	private Object city() {
		JsonObject prov = find(seed.getAsJsonArray("provinces"), p("province_id"));
		if (prov == null) {
			return fail("1001", "省份不存在");
		}
		return ok("查询成功", m("citylist", names(prov.getAsJsonArray("cities"))));
	}

	private Object allProvincCity() {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("provinces")) {
			JsonObject prov = e.getAsJsonObject();
			list.add(m("name", str(prov, "name"), "city", names(prov.getAsJsonArray("cities"))));
		}
		return ok("查询成功", m("arealist", list));
	}

	private Object setBankCardInfo() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		String card = p("bankCard").replace(" ", "");
		if (!Arrays.asList(str(seed, "banks").split(",")).contains(p("bank"))) {
			return fail("1001", "请选择开户银行");
		}
		if (!card.matches("\\d{12,19}")) {
			return fail("1001", "请输入正确的银行卡号");
		}
		if (p("province").isEmpty() || p("city").isEmpty()) {
			return fail("1001", "请选择开户省市");
		}
		u.bankName = p("bank");
		u.bankCard = card;
		u.province = p("province");
		u.city = p("city");
		u.address = p("address");
		return ok("银行卡绑定成功", m());
	}

	private Object recharge() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", rechargeData(u));
	}

	private Object newRecharge() {
		JsonObject payee = seed.getAsJsonObject("payee");
		return ok("查询成功", m("bank", payee.get("bank"), "alipay", payee.get("alipay"),
				"rechargetTypeList", str(payee, "rechargetTypeList")));
	}

	/** An offline transfer: type "1" bank card, "2" Alipay. It stays pending. */
	private Object subRecharge() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Double amount = money(p("amount"));
		if (amount == null || amount <= 0) {
			return fail("1001", "请输入正确的充值金额");
		}
		if (!p("type").equals("1") && !p("type").equals("2")) {
			return fail("1001", "请选择支付方式");
		}
		addRecharge(u, "1", p("type").equals("1") ? "银行卡转账" : "支付宝转账", amount);
		return ok("提交成功，请等待审核", rechargeData(u));
	}

	/** type "1" offline, "2" online, none: all. */
	private Object rechargeDetails() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Recharge r : s.recharges) {
			if (r.uid.equals(u.id) && (p("type").isEmpty() || p("type").equals(r.type))) {
				list.add(m("id", r.id, "title", r.channel + "充值" + f2(r.amount) + "元",
						"statename", "1".equals(r.status) ? "已到账" : "2".equals(r.status) ? "已拒绝" : "待支付",
						"create_time", r.createTime));
			}
		}
		return ok("查询成功", m("list", page(list)));
	}

	private Object withdrawal() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", withdrawalData(u));
	}

	private Object subWithdrawal() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (u.bankCard == null) {
			return fail("1001", "请先绑定银行卡");
		}
		if (u.walletPassword == null) {
			return fail("1001", "请先设置提现密码");
		}
		Double amount = money(p("tMoney"));
		if (amount == null || amount <= 0) {
			return fail("1001", "请输入正确的提现金额");
		}
		if (!u.walletPassword.equalsIgnoreCase(p("paswd"))) {
			return fail("1001", "提现密码错误");
		}
		if (amount > u.balance) {
			return fail("1001", "余额不足");
		}
		Withdrawal w = new Withdrawal();
		w.id = s.nextId();
		w.uid = u.id;
		w.amount = amount;
		w.createTime = now();
		s.withdrawals.add(0, w);
		u.balance = r2(u.balance - amount);
		capital(u, "1", "提现", -amount);
		message(u, "您的提现申请" + f2(amount) + "元已提交，请等待审核");
		return ok("提现申请已提交", withdrawalData(u));
	}

	private Object withdrawalRecord() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Withdrawal w : s.withdrawals) {
			if (w.uid.equals(u.id)) {
				list.add(m("id", w.id, "title", "提现" + f2(w.amount) + "元",
						"statename", "1".equals(w.status) ? "已到账" : "2".equals(w.status) ? "已拒绝" : "审核中",
						"create_time", w.createTime));
			}
		}
		return ok("查询成功", m("list", page(list)));
	}

	/** type "1" recharge/withdrawal, "2" strategy, "3" promotion, none: all. */
	private Object capital() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Capital c : s.capital) {
			if (c.uid.equals(u.id) && (p("type").isEmpty() || p("type").equals(c.kind))) {
				list.add(m("info", c.info, "create_time", c.createTime, "money_left", (c.amount >= 0 ? "+" : "") + f2(c.amount)));
			}
		}
		return ok("查询成功", m("capitallist", page(list)));
	}

	/** The trading accounts of the running strategies, comma-separated. */
	private Object accountList() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		StringBuilder list = new StringBuilder();
		for (Strategy st : s.strategies) {
			if (st.uid.equals(u.id) && running(st)) {
				list.append(list.length() > 0 ? "," : "").append(st.hsUser);
			}
		}
		return ok("查询成功", m("list", list.toString()));
	}

	private Object liftingSurplus() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = null;
		for (Strategy x : s.strategies) {
			if (x.uid.equals(u.id) && x.hsUser.equals(p("hs_user")) && running(x)) {
				st = x;
			}
		}
		if (st == null) {
			return fail("1001", "请选择提盈账户");
		}
		Double amount = money(p("money"));
		if (amount == null || amount <= 0) {
			return fail("1001", "请输入正确的金额");
		}
		if (amount > st.winmoney) {
			return fail("1001", "可提取盈利不足，当前可提" + f2(st.winmoney) + "元");
		}
		st.winmoney = r2(st.winmoney - amount);
		u.balance = r2(u.balance + amount);
		capital(u, "2", "提取盈利", amount);
		return ok("提取盈利成功", m());
	}

	private Object remargin() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = myStrategy(u, p("id"));
		if (st == null || !running(st)) {
			return fail("1001", "请选择操盘中的策略");
		}
		Double amount = money(p("money"));
		if (amount == null || amount <= 0) {
			return fail("1001", "请输入正确的金额");
		}
		if (amount > u.balance) {
			return fail("1001", "余额不足，请先充值");
		}
		u.balance = r2(u.balance - amount);
		st.initialmoney = r2(st.initialmoney + amount);
		st.guarantees.add(0, new String[]{f2(amount), now()});
		capital(u, "2", "追加保证金", -amount);
		return ok("追加保证金成功", m());
	}

	/** With id: the strategy's figures; without (type=2): only the multiples to choose from. */
	private Object subtraction() {
		if (p("id").isEmpty()) {
			JsonObject r = rule(p("type")) != null ? rule(p("type")) : rule("2");
			return ok("查询成功", m("bei", "", "nummoney", "", "initialmoney", "", "bei_fee", str(r, "multiples")));
		}
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = myStrategy(u, p("id"));
		if (st == null) {
			return fail("1001", "策略不存在");
		}
		return ok("查询成功", m("bei", "" + st.bei, "nummoney", f2(st.nummoney), "initialmoney", f2(st.initialmoney),
				"bei_fee", str(rule(st.type), "multiples")));
	}

	private Object calculationNummoney() {
		Integer bei = integer(p("bei"));
		Double margin = money(p("initialmoney"));
		if (bei == null || bei <= 0 || margin == null || margin <= 0) {
			return fail("1001", "请选择倍数并输入保证金");
		}
		return ok("计算成功", m("bei", "" + bei, "initialmoney", f2(margin), "nummoney", f2(margin * (bei + 1))));
	}

	/** Lowers a running strategy's total to margin × (bei + 1); a lower margin is paid back. */
	private Object submissionSubtraction() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = myStrategy(u, p("id"));
		if (st == null || !running(st)) {
			return fail("1001", "请选择操盘中的策略");
		}
		Integer bei = integer(p("bei"));
		Double margin = money(p("initialmoney"));
		JsonObject r = rule(st.type);
		if (bei == null || margin == null || margin <= 0 || !inList(str(r, "multiples"), "" + bei)) {
			return fail("1001", "请选择倍数并输入保证金");
		}
		double total = r2(margin * (bei + 1));
		if (total >= st.nummoney) {
			return fail("1001", "减少后的策略金须小于当前的" + f2(st.nummoney) + "元");
		}
		double back = r2(st.initialmoney - margin);
		if (back < 0 && -back > u.balance) {
			return fail("1001", "余额不足，请先充值");
		}
		u.balance = r2(u.balance + back);
		if (back != 0) {
			capital(u, "2", back > 0 ? "减少策略金退还保证金" : "减少策略金补充保证金", back);
		}
		double[] lines = lines(r, margin, bei);
		st.bei = bei;
		st.initialmoney = margin;
		st.nummoney = total;
		st.expectMoney = r2(total - margin);
		st.manageexpense = lines[0];
		st.cordon = lines[1];
		st.openline = lines[2];
		return ok("减少策略金成功", m("bei", "" + bei, "initialmoney", f2(margin), "nummoney", f2(total)));
	}

	// ---------------------------------------------------------------- strategy, points, tasks, invitations

	/** Fee per day/month, warning line and stop line from type, multiple and amount (seed rules). */
	private Object ratecalculation() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		JsonObject r = rule(p("type"));
		if (r == null) {
			return fail("1001", "请选择策略类型");
		}
		Integer amount = integer(p("amount"));
		if (amount == null || amount <= 0) {
			return fail("1001", "请输入正确的投资本金");
		}
		if (!inList(str(r, "multiples"), p("bei"))) {
			return fail("1001", "请选择跟投倍数");
		}
		int max = r.get("maxAmount").getAsInt();
		if (max > 0 && amount > max) {
			return fail("1001", str(r, "name") + "最多" + max + "元");
		}
		double[] lines = lines(r, amount, Integer.parseInt(p("bei")));
		return ok("计算成功", m("manageexpense", f2(lines[0]), "couponnum", "" + usableCoupons(u), "cordon", f2(lines[1]),
				"openline", f2(lines[2]), "amount", "" + amount));
	}

	private Object deadline() {
		JsonObject r = rule(p("type"));
		if (r == null) {
			return fail("1001", "请选择策略类型");
		}
		return ok("查询成功", m("deadline", str(r, "deadlines")));
	}

	private Object couponnumlist() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", couponData(u));
	}

	/** The only endpoint with an int code: 0 ok, 1001 refused, 1003 not logged in, 1004 balance too low. */
	private Object submitRequest() {
		User u = me();
		if (u == null) {
			return m("code", 1003, "msg", "请先登录");
		}
		JsonObject r = rule(p("type"));
		if (r == null) {
			return m("code", 1001, "msg", "请选择策略类型");
		}
		Integer amount = integer(p("money1"));
		Integer total = integer(p("money2"));
		Integer deadline = integer(p("deadline"));
		if (amount == null || amount <= 0 || total == null || total <= amount || total % amount != 0
				|| !inList(str(r, "multiples"), "" + (total / amount - 1))) {
			return m("code", 1001, "msg", "投资本金或倍数不正确");
		}
		int max = r.get("maxAmount").getAsInt();
		if (max > 0 && amount > max) {
			return m("code", 1001, "msg", str(r, "name") + "最多" + max + "元");
		}
		if (deadline == null || !inList(str(r, "deadlines"), "" + deadline)) {
			return m("code", 1001, "msg", "请选择期限");
		}
		int bei = total / amount - 1;
		double[] lines = lines(r, amount, bei);
		double fee = r2(lines[0] * deadline);
		Coupon coupon = null;
		if (!p("coupon").isEmpty()) {
			coupon = coupon(u, p("coupon"));
			if (coupon == null || !"1".equals(coupon.status)) {
				return m("code", 1001, "msg", "优惠券不可用");
			}
			if (fee <= 0) {
				return m("code", 1001, "msg", "该策略无管理费，不能使用优惠券");
			}
		}
		double discount = coupon == null ? 0 : Math.min(fee, Double.parseDouble(coupon.money));
		double cost = r2(amount + fee - discount);
		if (cost > u.balance) {
			String need = f2(cost - u.balance);
			return m("code", 1004, "msg", "余额不足，还需充值" + need + "元", "data", m("rechargeRequired", need));
		}
		Strategy st = new Strategy();
		st.id = s.nextId();
		st.uid = u.id;
		st.type = p("type");
		st.hsUser = "880" + st.id;
		st.bei = bei;
		st.deadline = deadline;
		st.initialmoney = amount;
		st.nummoney = total;
		st.expectMoney = total - amount;
		st.manageexpense = lines[0];
		st.cordon = lines[1];
		st.openline = lines[2];
		st.expense = r2(fee - discount);
		st.createTime = now();
		st.startTime = today(0, 0);
		st.endTime = "个月".equals(str(r, "unit")) ? today(0, deadline) : today(deadline, 0);
		st.guarantees.add(new String[]{f2(amount), st.createTime});
		st.expenses.add(new String[]{f2(st.expense), st.createTime});
		s.strategies.add(0, st);
		u.balance = r2(u.balance - cost);
		capital(u, "2", "支付保证金", -amount);
		if (st.expense > 0) {
			capital(u, "2", "支付管理费", -st.expense);
		}
		if (coupon != null) {
			coupon.status = "2";
		}
		message(u, "您的" + str(r, "name") + "申请成功，操盘账号" + st.hsUser);
		return m("code", 0, "msg", "策略申请成功", "data", m("id", st.id, "rechargeRequired", "0"));
	}

	private Object mystrategy() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", m("list", page(strategyItems(u))));
	}

	private Object seeMystrategy() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = myStrategy(u, p("id"));
		if (st == null) {
			return fail("1001", "策略不存在");
		}
		JsonObject r = rule(st.type);
		List<Object> guarantees = new ArrayList<Object>();
		for (String[] g : st.guarantees) {
			guarantees.add(m("money", g[0], "create_time", g[1]));
		}
		List<Object> expenses = new ArrayList<Object>();
		for (String[] e : st.expenses) {
			expenses.add(m("money_left", e[0], "create_time", e[1]));
		}
		return ok("查询成功", m("typename", str(r, "name"), "nummoney", f2(st.nummoney), "expect_money", f2(st.expectMoney),
				"initialmoney", f2(st.initialmoney), "create_time", st.createTime, "pzTime", st.deadline,
				"accountstatus", st.status, "winmoney", f2(st.winmoney), "profitmoney", f2(st.winmoney),
				"cordon", f2(st.cordon), "openLine", f2(st.openline), "expense", f2(st.expense),
				"investmentDirection", str(r, "investmentDirection"), "positionRequirement", str(r, "positionRequirement"),
				"profitDistribution", str(r, "profitDistribution"),
				"tradingAccount", list(m("account", st.hsUser, "oftwareAddress", str(seed, "softwareAddress"))),
				"guaranteelist", guarantees, "expenselist", expenses));
	}

	/** paramtime "2": the list with canorcant (may it be renewed); "0": terminate, margin and profit back. */
	private Object renewalOrTermination() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Strategy st = myStrategy(u, p("id"));
		if (st == null) {
			return fail("1001", "策略不存在");
		}
		if (p("paramtime").equals("2")) {
			return ok("请选择续约期限", m("list", strategyItems(u)));
		}
		if (!p("paramtime").equals("0")) {
			return fail("1001", "参数错误");
		}
		if (!running(st)) {
			return fail("1001", "该策略已终止");
		}
		double back = r2(st.initialmoney + st.winmoney);
		st.status = "已终止";
		st.winmoney = 0;
		u.balance = r2(u.balance + back);
		capital(u, "2", "策略终止退还保证金", back);
		message(u, "您的策略" + st.hsUser + "已终止，退还" + f2(back) + "元");
		return ok("策略已终止", m("list", strategyItems(u)));
	}

	private Object myScore() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", m("score", "" + u.points, "coupon", "" + usableCoupons(u)));
	}

	private Object exchange() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		JsonObject item = find(seed.getAsJsonArray("exchange"), p("id"));
		if (item == null) {
			return fail("1001", "兑换项目不存在");
		}
		int cost = Integer.parseInt(str(item, "integral"));
		if (u.points < cost) {
			return fail("1001", "积分不足");
		}
		u.points -= cost;
		addCoupon(u, str(item, "coupon_money"), 30);
		message(u, "您已用" + cost + "积分兑换" + str(item, "coupon_money") + "元抵用券");
		return ok("兑换成功", couponData(u));
	}

	private Object taskCenter() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", taskData(u));
	}

	private Object receivePoints() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		JsonObject task = find(seed.getAsJsonArray("tasks"), p("id"));
		if (task == null) {
			return fail("1001", "任务不存在");
		}
		if (u.claimedTasks.contains(str(task, "id"))) {
			return fail("1001", "该任务奖励已领取");
		}
		if (!taskDone(u, str(task, "need"))) {
			return fail("1001", "任务尚未完成");
		}
		u.claimedTasks.add(str(task, "id"));
		u.points += Integer.parseInt(str(task, "score"));
		message(u, "完成任务“" + str(task, "task") + "”，获得" + str(task, "score") + "积分");
		return ok("领取成功，获得" + str(task, "score") + "积分", taskData(u));
	}

	private Object inviteFriends() {
		User u = me();
		return u == null ? notLogged() : ok("查询成功", m("url", str(seed, "inviteUrl") + "?code=" + u.id));
	}

	private Object invitationDetails() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Invitation inv : s.invitations) {
			if (inv.inviterUid.equals(u.id)) {
				list.add(m("title", "好友" + mask(inv.inviteeMobile) + "注册成功", "createtime", inv.createTime));
			}
		}
		return ok("查询成功", m("invitationlist", page(list)));
	}

	// ---------------------------------------------------------------- community

	private Object fan() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Advisor a = advisor(p("id"));
		if (a == null) {
			return fail("1001", "投顾不存在");
		}
		if (!u.follows.add(a.id)) {
			return fail("1001", "您已关注该投顾");
		}
		return ok("关注成功", m());
	}

	/** like_type "0" a post, "1" a comment. */
	private Object userFabulous() {
		User u = me();
		Comment c = null;
		Post post = "1".equals(p("like_type")) ? null : post(p("like_id"));
		if ("1".equals(p("like_type"))) {
			for (Post x : s.posts) {
				for (Comment y : x.comments) {
					if (y.id.equals(p("like_id"))) {
						c = y;
						post = x;
					}
				}
			}
		}
		Map<String, Object> reply;
		if (u == null) {
			reply = notLogged();
		} else if (post == null) {
			reply = fail("1001", "内容不存在");
		} else if (!(c != null ? c.likedBy : post.likedBy).add(u.id)) {
			reply = fail("1001", "您已点过赞了");
		} else {
			if (c != null) {
				c.likes++;
			} else {
				post.likes++;
			}
			reply = ok("点赞成功", m("opinion_comment", commentItems(post, u)));
			return reply;
		}
		return reply;
	}

	/** comment_id empty: a comment on the post "id"; else a reply to that comment. */
	private Object productTheory() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		Post post = post(p("id"));
		if (post == null) {
			return fail("1001", "帖子不存在");
		}
		if (p("comment_content").isEmpty()) {
			return fail("1001", "请输入评论内容");
		}
		Comment c = new Comment();
		c.id = s.nextId();
		c.postId = post.id;
		c.fromName = u.nickname;
		c.avatar = u.avatar;
		c.content = p("comment_content");
		c.createTime = now();
		if (p("comment_id").isEmpty()) {
			post.comments.add(0, c);
		} else {
			Comment parent = null;
			for (Comment x : post.comments) {
				if (x.id.equals(p("comment_id"))) {
					parent = x;
				}
			}
			if (parent == null) {
				return fail("1001", "评论不存在");
			}
			parent.replies.add(c);
		}
		return ok("评论成功", postDetail(post, u));
	}

	/** tg_id: the advisor asked, "0" for the platform. */
	private Object putQuestions() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (p("case_content").isEmpty()) {
			return fail("1001", "请输入问题内容");
		}
		String tg = p("tg_id").isEmpty() ? "0" : p("tg_id");
		if (!tg.equals("0") && advisor(tg) == null) {
			return fail("1001", "投顾不存在");
		}
		Question q = new Question();
		q.id = s.nextId();
		q.uid = u.id;
		q.asker = u.nickname;
		q.tgId = tg;
		q.content = p("case_content");
		q.createTime = now();
		s.questions.add(0, q);
		return ok("提问成功，请等待回复", m());
	}

	private Object myAsk() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		List<Object> list = new ArrayList<Object>();
		for (Question q : s.questions) {
			if (u.id.equals(q.uid)) {
				Advisor a = advisor(q.tgId);
				list.add(m("id", q.id, "whether", q.answer == null ? "0" : "1", "content", q.content,
						"avatar", a != null ? a.avatar : str(seed, "avatar"), "care_real_name", answerer(q),
						"hfcreate_time", q.answerTime != null ? q.answerTime : "",
						"atcontent", q.answer != null ? plain(q.answer) : "", "tg_id", q.tgId));
			}
		}
		return ok("查询成功", m("list", list));
	}

	private Object userFeedback() {
		User u = me();
		if (u == null) {
			return notLogged();
		}
		if (p("content").isEmpty()) {
			return fail("1001", "请输入反馈内容");
		}
		Feedback f = new Feedback();
		f.uid = u.id;
		f.type = p("type");
		f.content = p("content");
		f.contact = p("moble");
		f.createTime = now();
		s.feedback.add(0, f);
		return ok("感谢您的反馈", m());
	}

	// ---------------------------------------------------------------- pages

	String page(String key) {
		JsonObject pages = seed.getAsJsonObject("pages");
		String[] parts = key.split("/");
		if (pages.has(key)) {
			return html(str(pages.getAsJsonObject(key), "title"), str(pages.getAsJsonObject(key), "body"));
		}
		if (parts.length == 2 && parts[0].equals("news")) {
			for (Map.Entry<String, JsonElement> type : seed.getAsJsonObject("news").entrySet()) {
				JsonObject n = find(type.getValue().getAsJsonArray(), parts[1]);
				if (n != null) {
					return html(str(n, "title"), "<p>" + str(n, "create_time") + "</p><p>" + str(n, "title") + "。</p>");
				}
			}
		}
		if (parts.length == 2 && parts[0].equals("help")) {
			JsonObject h = find(seed.getAsJsonArray("help"), parts[1]);
			if (h != null) {
				return html(str(h, "problem"), "<p>" + str(h, "text") + "</p>");
			}
		}
		if (parts.length == 2 && parts[0].equals("post") && post(parts[1]) != null) {
			return html(post(parts[1]).title, post(parts[1]).content);
		}
		for (JsonElement e : seed.getAsJsonArray("banners")) {
			if (str(e.getAsJsonObject(), "url").endsWith("/page/" + key)) {
				return html(str(e.getAsJsonObject(), "title"), "<p>" + str(e.getAsJsonObject(), "title") + "活动详情。</p>");
			}
		}
		return html("详情", "<p>" + key + "</p>");
	}

	/** The online payment page (MoneyActivity loads it with token and money): the order stays unpaid. */
	String payPage(Map<String, String> params) {
		this.p = params;
		User u = me();
		Double amount = money(p("money"));
		if (u == null) {
			return html("在线支付", "<p>请先登录</p>");
		}
		if (amount == null || amount <= 0) {
			return html("在线支付", "<p>充值金额不正确</p>");
		}
		Recharge r = addRecharge(u, "2", "支付宝在线支付", amount);
		return html("在线支付", "<p>订单号：" + r.id + "</p><p>充值金额：" + f2(amount) + "元</p><p>状态：待支付</p>"
				+ "<p>这是本地替身服务，不会收款，订单保持待支付。</p><button id=\"regist_n_submit\">返回我的</button>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	// ---------------------------------------------------------------- state helpers

	void loadCatalogue(JsonObject seed) {
		this.seed = seed;
		for (JsonElement e : seed.getAsJsonArray("advisors")) {
			JsonObject o = e.getAsJsonObject();
			Advisor a = new Advisor();
			a.id = str(o, "id");
			a.name = str(o, "name");
			a.avatar = str(o, "avatar");
			a.position = str(o, "position");
			a.certificate = str(o, "certificate");
			a.fans = o.get("fans").getAsInt();
			a.recommended = o.get("recommended").getAsBoolean();
			s.advisors.add(a);
		}
		for (JsonElement e : seed.getAsJsonArray("posts")) {
			JsonObject o = e.getAsJsonObject();
			Post post = new Post();
			post.id = str(o, "id");
			post.uid = str(o, "uid");
			post.title = str(o, "title");
			post.content = str(o, "content");
			post.createTime = str(o, "create_time");
			post.clicks = o.get("case_click").getAsInt();
			post.likes = o.get("like_num").getAsInt();
			s.posts.add(post);
		}
		for (JsonElement e : seed.getAsJsonArray("comments")) {
			JsonObject o = e.getAsJsonObject();
			Comment c = new Comment();
			c.id = str(o, "id");
			c.postId = str(o, "post");
			c.fromName = str(o, "from_name");
			c.avatar = str(seed, "avatar");
			c.content = str(o, "content");
			c.createTime = str(o, "create_time");
			c.likes = o.get("like_num").getAsInt();
			post(c.postId).comments.add(c);
		}
		for (JsonElement e : seed.getAsJsonArray("questions")) {
			JsonObject o = e.getAsJsonObject();
			Question q = new Question();
			q.id = str(o, "id");
			q.asker = str(o, "asker");
			q.tgId = str(o, "tg_id");
			q.content = str(o, "content");
			q.createTime = str(o, "create_time");
			q.answer = str(o, "answer");
			q.answerTime = str(o, "answer_time");
			s.questions.add(q);
		}
	}

	/** Credits recharges a test marked paid, refunds withdrawals a test marked refused. */
	void settle() {
		for (Recharge r : s.recharges) {
			User u = s.userById(r.uid);
			if ("1".equals(r.status) && !r.credited && u != null) {
				r.credited = true;
				u.balance = r2(u.balance + r.amount);
				capital(u, "1", "充值", r.amount);
				message(u, "您的充值" + f2(r.amount) + "元已到账");
			}
		}
		for (Withdrawal w : s.withdrawals) {
			User u = s.userById(w.uid);
			if ("2".equals(w.status) && !w.settled && u != null) {
				w.settled = true;
				u.balance = r2(u.balance + w.amount);
				capital(u, "1", "提现退回", w.amount);
				message(u, "您的提现" + f2(w.amount) + "元未通过审核，已退回余额");
			}
		}
	}

	private User me() {
		return s.tokens.get(p("token"));
	}

	private void newToken(User u) {
		if (u.token != null) {
			s.tokens.remove(u.token);
		}
		u.token = UUID.randomUUID().toString().replace("-", "");
		s.tokens.put(u.token, u);
	}

	/** The code must be the last one made for this mobile and event; it is used up. */
	private boolean checkCode(String mobile, String event) {
		String[] c = s.sms.get(mobile);
		if (c == null || !c[1].equals(event) || !c[0].equals(p("captcha"))) {
			return false;
		}
		s.sms.remove(mobile);
		return true;
	}

	private Map<String, Object> account(User u) {
		double freezing = 0, strategic = 0;
		for (Withdrawal w : s.withdrawals) {
			if (w.uid.equals(u.id) && "0".equals(w.status)) {
				freezing += w.amount;
			}
		}
		for (Strategy st : s.strategies) {
			if (st.uid.equals(u.id) && running(st)) {
				strategic += st.initialmoney;
			}
		}
		return m("username", u.mobile, "mobile", u.mobile, "token", u.token, "avatar", u.avatar, "nickname", u.nickname,
				"score", "" + u.points, "balance", f2(u.balance), "couponnum", "" + usableCoupons(u),
				"freezingamount", f2(freezing), "totalmoney", f2(u.balance + freezing + strategic),
				"strategicsum", f2(strategic), "realName", u.realName,
				"transaction", u.walletPassword != null ? "1" : "0", "bandbak", u.bankCard != null ? "1" : "0");
	}

	private Map<String, Object> rechargeData(User u) {
		List<Object> online = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonObject("rechargeChannels").getAsJsonArray("online")) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			o.addProperty("url", str(seed, "payUrl"));
			online.add(o);
		}
		return m("balance", f2(u.balance), "online", online,
				"underline", seed.getAsJsonObject("rechargeChannels").get("underline"));
	}

	private Recharge addRecharge(User u, String type, String channel, double amount) {
		Recharge r = new Recharge();
		r.id = s.nextId();
		r.uid = u.id;
		r.type = type;
		r.channel = channel;
		r.amount = r2(amount);
		r.createTime = now();
		s.recharges.add(0, r);
		message(u, "您的" + channel + "充值" + f2(amount) + "元已提交，等待到账");
		return r;
	}

	private Map<String, Object> withdrawalData(User u) {
		String card = u.bankCard == null ? "" : "**** " + u.bankCard.substring(u.bankCard.length() - 4);
		return m("balance", f2(u.balance), "bankname", u.bankCard == null ? "未绑定银行卡" : u.bankName, "bankcard", card);
	}

	private void capital(User u, String kind, String info, double amount) {
		Capital c = new Capital();
		c.uid = u.id;
		c.kind = kind;
		c.info = info;
		c.amount = r2(amount);
		c.createTime = now();
		s.capital.add(0, c);
	}

	private void message(User u, String info) {
		Message msg = new Message();
		msg.info = info;
		msg.createTime = now();
		u.messages.add(0, msg);
	}

	private void addCoupon(User u, String money, int days) {
		Coupon c = new Coupon();
		c.id = s.nextId();
		c.money = money;
		c.endTime = today(days, 0).substring(0, 10);
		u.coupons.add(0, c);
	}

	private Coupon coupon(User u, String id) {
		for (Coupon c : u.coupons) {
			if (c.id.equals(id)) {
				return c;
			}
		}
		return null;
	}

	private int usableCoupons(User u) {
		int n = 0;
		for (Coupon c : u.coupons) {
			if (c.status.equals("1") && c.endTime.compareTo(today(0, 0)) < 0) {
				c.status = "3";
			}
			n += c.status.equals("1") ? 1 : 0;
		}
		return n;
	}

	private Map<String, Object> couponData(User u) {
		usableCoupons(u);
		List<Object> coupons = new ArrayList<Object>();
		for (Coupon c : u.coupons) {
			coupons.add(m("id", c.id, "coupon_money", c.money, "end_time", c.endTime, "status", c.status));
		}
		List<Object> integral = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("exchange")) {
			JsonObject x = e.getAsJsonObject();
			integral.add(m("id", str(x, "id"), "coupon_money", str(x, "coupon_money"), "integral", str(x, "integral"),
					"status", u.points >= Integer.parseInt(str(x, "integral")) ? 1 : 0));
		}
		return m("couponnumlist", coupons, "integral", integral);
	}

	private Map<String, Object> taskData(User u) {
		List<Object> open = new ArrayList<Object>();
		List<Object> done = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonArray("tasks")) {
			JsonObject t = e.getAsJsonObject();
			Map<String, Object> item = m("id", str(t, "id"), "task", str(t, "task"), "score", str(t, "score"));
			(u.claimedTasks.contains(str(t, "id")) ? done : open).add(item);
		}
		return m("growthtask", open, "completed", done);
	}

	private boolean taskDone(User u, String need) {
		if (need.equals("realname")) {
			return "1".equals(u.realName);
		}
		if (need.equals("bankcard")) {
			return u.bankCard != null;
		}
		if (need.equals("recharge")) {
			for (Recharge r : s.recharges) {
				if (r.uid.equals(u.id) && r.credited) {
					return true;
				}
			}
			return false;
		}
		if (need.equals("strategy")) {
			for (Strategy st : s.strategies) {
				if (st.uid.equals(u.id)) {
					return true;
				}
			}
			return false;
		}
		if (need.equals("invite")) {
			for (Invitation inv : s.invitations) {
				if (inv.inviterUid.equals(u.id)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	private JsonObject rule(String type) {
		JsonObject types = seed.getAsJsonObject("strategyTypes");
		return type != null && types.has(type) ? types.getAsJsonObject(type) : null;
	}

	/** {fee per day or month, warning line, stop line} for margin × multiple borrowed. */
	private static double[] lines(JsonObject rule, double amount, int bei) {
		double borrowed = amount * bei;
		return new double[]{r2(borrowed * rule.get("feeRate").getAsDouble()),
				r2(borrowed + amount * rule.get("warnRatio").getAsDouble()),
				r2(borrowed + amount * rule.get("stopRatio").getAsDouble())};
	}

	private static boolean running(Strategy st) {
		return "操盘中".equals(st.status);
	}

	private Strategy myStrategy(User u, String id) {
		for (Strategy st : s.strategies) {
			if (st.uid.equals(u.id) && st.id.equals(id)) {
				return st;
			}
		}
		return null;
	}

	private List<Object> strategyItems(User u) {
		List<Object> list = new ArrayList<Object>();
		for (Strategy st : s.strategies) {
			if (st.uid.equals(u.id)) {
				JsonObject r = rule(st.type);
				list.add(m("id", st.id, "productname", str(r, "name"), "nummoney", f2(st.nummoney), "cordon", f2(st.cordon),
						"openline", f2(st.openline), "starttiem", st.startTime, "endtiem", st.endTime, "status", st.status,
						"hs_user", st.hsUser, "expense", f2(st.expense),
						"canorcant", running(st) && r.get("canRenew").getAsInt() == 1 ? 1 : 0, "ischange", running(st) ? 1 : 0));
			}
		}
		return list;
	}

	private Advisor advisor(String id) {
		for (Advisor a : s.advisors) {
			if (a.id.equals(id)) {
				return a;
			}
		}
		return null;
	}

	private int fans(Advisor a) {
		int n = a.fans;
		for (User u : s.users.values()) {
			n += u.follows.contains(a.id) ? 1 : 0;
		}
		return n;
	}

	private int likesOf(Advisor a) {
		int n = 0;
		for (Post post : s.posts) {
			n += post.uid.equals(a.id) ? post.likes : 0;
		}
		return n;
	}

	private String answerer(Question q) {
		Advisor a = advisor(q.tgId);
		return a != null ? a.name : "平台客服";
	}

	private Question question(String id) {
		for (Question q : s.questions) {
			if (q.id.equals(id)) {
				return q;
			}
		}
		return null;
	}

	private Post post(String id) {
		for (Post post : s.posts) {
			if (post.id.equals(id)) {
				return post;
			}
		}
		return null;
	}

	/** A post as the home runtime and hall lists show it. */
	private Map<String, Object> postItem(Post post) {
		Advisor a = advisor(post.uid);
		return m("id", post.id, "uid", post.uid, "avatar", a.avatar, "nickname", a.name, "create_time", post.createTime,
				"title", post.title, "content", plain(post.content));
	}

	private Map<String, Object> postDetail(Post post, User u) {
		Advisor a = advisor(post.uid);
		List<Object> comments = commentItems(post, u);
		return m("id", post.id, "uid", post.uid, "touxiang", a.avatar, "nickname", a.name, "title", post.title,
				"create_time", post.createTime, "case_click", "" + post.clicks, "count", "" + comments.size(),
				"isPraised", u != null && post.likedBy.contains(u.id) ? 1 : 0, "content", post.content,
				"isCareFan", u != null && u.follows.contains(a.id) ? 1 : 0, "shareItUrl", s.url() + "/page/post/" + post.id,
				"opinion_comment", comments);
	}

	private List<Object> commentItems(Post post, User u) {
		List<Object> list = new ArrayList<Object>();
		for (Comment c : post.comments) {
			List<Object> replies = new ArrayList<Object>();
			for (Comment r : c.replies) {
				replies.add(m("id", r.id, "reply_type", "1", "from_name", r.fromName, "content", r.content));
			}
			list.add(m("id", c.id, "opinion_id", c.id, "thumb_img", c.avatar, "from_name", c.fromName,
					"create_time", c.createTime, "content", c.content, "like_num", "" + c.likes,
					"isPraised", u != null && c.likedBy.contains(u.id) ? 1 : 0, "opinion_comment_reply", replies));
		}
		return list;
	}

	/** The first n items of one news type, as the home lists and newlist answer them. */
	private List<Object> news(String type, int n) {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : seed.getAsJsonObject("news").getAsJsonArray(type)) {
			JsonObject o = e.getAsJsonObject();
			if (list.size() < n) {
				list.add(m("id", str(o, "id"), "title", str(o, "title"), "url", s.url() + "/page/news/" + str(o, "id"),
						"image", s.url() + "/img/news" + type + ".png", "create_time", str(o, "create_time")));
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- small helpers

	private String p(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	/** Pages of `size` (default 8) when `page` is sent; the whole list otherwise. */
	private List<Object> page(List<Object> all) {
		Integer page = integer(p("page"));
		Integer size = integer(p("size"));
		if (page == null || page <= 0) {
			return all;
		}
		int n = size == null || size <= 0 ? 8 : size;
		int from = (page - 1) * n;
		return from >= all.size() ? new ArrayList<Object>() : new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + n)));
	}

	Map<String, Object> ok(String msg, Object data) {
		return m("code", "0000", "msg", msg, "data", data);
	}

	Map<String, Object> fail(String code, String msg) {
		return m("code", code, "msg", msg);
	}

	private Map<String, Object> notLogged() {
		return fail("1003", p("token").isEmpty() ? "请先登录" : "登录已失效，请重新登录");
	}

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	private static List<Object> list(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	private static List<Object> names(JsonArray names) {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement e : names) {
			list.add(m("name", e.getAsString()));
		}
		return list;
	}

	private static JsonObject find(JsonArray array, String id) {
		for (JsonElement e : array) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static boolean inList(String csv, String value) {
		return Arrays.asList(csv.split(",")).contains(value);
	}

	private static String plain(String htmlText) {
		return htmlText.replaceAll("<[^>]*>", "");
	}

	private static String mask(String mobile) {
		return mobile.substring(0, 3) + "****" + mobile.substring(7);
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = num(i < x.length ? x[i] : "0") - num(i < y.length ? y[i] : "0");
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static Integer integer(String v) {
		try {
			return Integer.valueOf(v.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** Amounts as typed; a trailing 元 is dropped. */
	private static Double money(String v) {
		try {
			double d = Double.parseDouble(v.replace("元", "").replace(",", "").trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? null : r2(d);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	static String f2(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** Today plus days and months, as yyyy-MM-dd. */
	private static String today(int days, int months) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		c.add(Calendar.MONTH, months);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}
}
