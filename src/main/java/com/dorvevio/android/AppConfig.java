/*
 * Holds the server addresses the app calls. HOST is read from the system property dorvevio.host,
 * or falls back to the built-in default. COMMON adds a slash to HOST, and most endpoint fields
 * then append a path and a trailing "?" to COMMON. Callers can therefore append query parameters
 * directly. All of this is computed once, when the class initializes, so setting the property
 * later changes nothing. The endpoint fields are plain statics that can be reassigned at runtime.
 * DOWNLOAD_PATH is also fixed at class load, under the external storage root.
 */
package com.dorvevio.android;

import android.os.Environment;

/**
 * Static fields initialize in textual order, and HOST is not a compile-time constant. So HOST must
 * stay above COMMON, and COMMON above every field built from it, or those fields would concatenate
 * a null prefix.
 */
public class AppConfig {

	/**
	 * Alternate image host kept beside the normal one below.
	 */
	private static final String IMG_TEST_URL = "http://preimg.image-host.example";

	private static final String IMG_NORMAl_URL = "http://img.image-host.example";

	//true测试
	public static final boolean Test = true;

	//服务器地址, 可由系统属性 dorvevio.host 指定
	public static final String HOST = System.getProperty("dorvevio.host", "https://api.service-host.example");

	public static final String COMMON = HOST + "/";

	/**
	 * Built from the fixed image host rather than HOST, so overriding dorvevio.host leaves image
	 * addresses unchanged.
	 */
	public static final String IMAGE_URL = IMG_NORMAl_URL;

	/**
	 * Bare host with no trailing slash, unlike COMMON. It is not final, so code can repoint it at
	 * runtime.
	 */
	public static String app_home = HOST;

	//登录
	public static String login = COMMON + "login?";

	//注册
	public static String regist = COMMON + "regist?";

	//发送手机验证码
	public static String send = COMMON + "send?";

	//重置密码
	public static String resetpwd = COMMON + "resetpwd?";

	//用户信息
	public static String user = COMMON + "user?";

	//版本信息
	public static String init = COMMON + "init?";

	//我的资金
	public static String capital = COMMON + "capital?";

	//退出登录
	public static String logout = COMMON + "logout?";


	//新版本我的资金
	public static String calculationNummoney = COMMON + "calculationNummoney?";

	//提现
	public static String withdrawal =  COMMON + "withdrawal?";

	/**
	 * Built like withdrawal above but with its own path. The two addresses differ only in the
	 * segment after the slash.
	 */
	public static String subWithdrawal = COMMON + "subWithdrawal?";

	//充值
	public static String recharge = COMMON + "recharge?";

	/**
	 * Separate path from recharge under the same prefix; newRecharge further down is another
	 * distinct path.
	 */
	public static String subRecharge = COMMON + "subRecharge?";

	//充值记录
	public static String rechargeDetails = COMMON + "rechargeDetails?";

	//提现记录
	public static String withdrawalRecord = COMMON + "withdrawalRecord?";

	//策略中心
	public static String strategCentter = COMMON + "strategCentter?";

	//新都款
	public static String newlist = COMMON + "newlist?";

	//策略列表
	public static String strateglist = COMMON + "strateglist?";

	//创建策略
	public static String strateg = COMMON + "strateg?";


	//首页数据
	public static String fan = COMMON + "fan?";

	//充值协议
	public static String agreement =  COMMON + "agreement?";

	//关注策略记录
	public static String mystrategy = COMMON + "mystrategy?";

	//云策略明细
	public static String mystrategyDetail = COMMON + "mystrategyDetail?";

	/**
	 * Has no label of its own and sits with the followed-strategy endpoints. Like them it ends in
	 * "?" for appended parameters.
	 */
	public static String seeMystrategy = COMMON + "seeMystrategy?";


	//关注取消关注
	public static String subCare =  COMMON + "subCare?";

	//消息概要
	public static String my_message = COMMON + "message?";

	//消息详情
	public static String messageDetail = COMMON + "messageDetail?";

	//用户反馈
	public static String userFeedback = COMMON + "userFeedback?";

	//投资理念
	public static String productTheory = COMMON + "productTheory?";

	//清盘赔
	public static String liftingSurplus = COMMON + "liftingSurplus?";

	//封底亏损
	public static String submissionSubtraction = COMMON + "submissionSubtraction?";

	//盈亏计算器
	public static String ratecalculation = COMMON + "ratecalculation?";

	//策略下线实盘出入金账户
	public static String remargin = COMMON + "remargin?";

	//更新市价
	public static String selectionData = COMMON + "selectionData?";

	//续费账户
	public static String renewalOrTermination = COMMON + "renewalOrTermination?";

	//问答
	public static String ask = COMMON + "ask?";

	//意见反馈
	public static String problem_help = COMMON + "problem?";

	//积分
	public static String myScore = COMMON + "myScore?";

	//积分记录
	public static String receivePoints = COMMON + "receivePoints?";

	/**
	 * Resolves to COMMON plus "taskCenter?" and shares the prefix rules of every other endpoint
	 * here.
	 */
	public static String taskCenter = COMMON + "taskCenter?";

	//问答详情
	public static String askdetai = COMMON + "askdetai?";

	//绑卡记录
	public static String cardBindInformation = COMMON + "cardBindInformation?";

	//省信息
	public static String provinc = COMMON + "provinc?";

	//城市信息
	public static String city = COMMON + "city?";

	/**
	 * Separate from the provinc and city endpoints above, with its own path under the same prefix.
	 */
	public static String allProvincCity = COMMON + "allProvincCity?";

	//签到签到积分记录
	public static String attendanceDetails = COMMON + "attendanceDetails?";

	//签到或补签
	public static String attendTomyFollow = COMMON + "attendTomyFollow?";

	//邀请朋友
	public static String inviteFriends = COMMON + "inviteFriends?";

	//邀请记录
	public static String invitationDetails = COMMON + "invitationDetails?";

	//收益转余额
	public static String exchange = COMMON + "exchange?";

	//在线客服
	public static String onlineService = COMMON + "onlineService?";

	//个人资料
	public static String profile = COMMON + "profile?";


	//我的问答
	public static String myAsk = COMMON + "myAsk?";

	//删除我的问题
	public static String questionsAnswerslist = COMMON + "questionsAnswerslist?";

	//评论历史问题
	public static String answerList = COMMON + "answerList?";

	//补充问答录题
	public static String putQuestions = COMMON + "putQuestions?";


	//点赞数
	public static String userFabulous = COMMON + "userFabulous?";

	//仓位分配
	public static String allocation = COMMON + "allocation?";

	//最新返回评论
	public static String getComments = COMMON + "getComments?";

	//里程碑
	public static String caseShow = COMMON + "caseShow?";

	//是否展示
	public static String isOpen = COMMON + "isOpen?";

	//第三方页面地址
	public static String thirdUrl = COMMON + "thirdUrl";

	//张贴案例
	public static String userCase = COMMON + "userCase?";

	//取消发布
	public static String subMyCase = COMMON + "subMyCase?";

	//充值
	public static String newRecharge = COMMON + "newRecharge?";

	//修改密码
	public static String changePassword =COMMON + "changePassword?";

	//优惠券列表
	public static String couponnumlist =COMMON + "couponnumlist?";
	//修改手机号
	public static String changemobile=COMMON + "changemobile?";

	/**
	 * Paired in position with changemobile above but addressed by its own path.
	 */
	public static String subNewMobile = COMMON + "subNewMobile?";

	//新高级修改提现密码
	public static String changeTransactionPass=COMMON + "changeTransactionPass?";

	//收益转余额划转
	public static String subtraction =COMMON + "subtraction?";

	//绑定银行卡信息
	public static String bankList = COMMON + "bankList?";

	//头像上传
	public static String uploadImg= COMMON + "uploadImg?";

	/**
	 * Unlabelled endpoint between the upload and bank-card entries; it follows the same "path?"
	 * pattern.
	 */
	public static String accountList= COMMON + "accountList?";

	//添加银行卡
	public static String setBankCardInfo = COMMON + "setBankCardInfo?";

	//用户的个人设置
	public static String personalSettings= COMMON + "personalSettings?";

	/**
	 * Unlabelled endpoint, built from COMMON like the rest.
	 */
	public static String submitRequest= COMMON + "submitRequest?";

	/**
	 * Resolves to COMMON plus "realNameAuthentication?". Any reassignment of COMMON after class
	 * load does not reach it.
	 */
	public static String realNameAuthentication= COMMON + "realNameAuthentication?";

	/**
	 * Separate status path next to the authentication endpoint above.
	 */
	public static String realNameStatus= COMMON + "realNameStatus?";

	/**
	 * Last endpoint; it uses the same prefix and trailing "?" as the others.
	 */
	public static String deadline= COMMON + "deadline?";

	//下载路径
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsoluteFile()
			+ "/dorvevio/download/";
}
