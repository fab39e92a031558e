/*
 * Holds the server base address and the full endpoint addresses the app calls. The base comes from
 * the system property "jhwaiter.server", or a built-in default when that property is unset. Each
 * endpoint joins the base with a controller path and a ".do" action. All of them are built once,
 * when the class is first loaded. Because the fields are plain static strings, reassigning IP
 * afterwards leaves every endpoint already built pointing at the old base.
 */
package bravatra.jhwaiter.common.http;

public class URL {
    //服务器地址
    public static String IP=System.getProperty("jhwaiter.server", "http://203.0.113.10:8080/aggregateGenerationOfDriving");
    /**
     * PHOTO and UPDTA_PIC resolve to the same path, so either one reaches the same action.
     */
    public static String PHOTO = IP+ "/waitersMobileController/updateWaitersPic.do";//上传头像
    public static String SUBMIT = IP + "/waitersMobileController/registerByWaiters.do";//第一次登陆注册

    public static String NOTIFY_PWD= IP + "/waitersMobileController/updatePasswordByWaiters.do";//第一次登录时设置的本地密码，修改密码
    public static String LOGIN = IP + "/waitersMobileController/loginByWaiters.do";//登录
    public static String RECIVE_PWD = IP + "/waitersMobileController/updateForgetPassword.do";//忘记密码重置密码

    /**
     * The query string is fixed into the constant; callers that add parameters must append with
     * "&", not "?". WAITERTEL follows the same rule.
     */
    public static String WEB_ABOUT = IP + "/othersFunctionMobileController/loadAboutUs.do?type=1";//关于我们
    public static String MESSAGE = IP + "/opinionfeedbackMobileController/loadopinionfeedback.do";//意见反馈
    public static String UPDTA_PIC = IP + "/waitersMobileController/updateWaitersPic.do";//修改头像

    public static String WAITERTEL = IP + "/othersFunctionMobileController/loadConnection.do?type=1";//获取电话
    public static String WAITER_INFO = IP + "/waitersMobileController/loadWaiterPersonalData.do";//用户信息
    public static String WAITER_INTORMATION = IP + "/waitersMobileController/loadWaiterMessageAboutPersonalData.do";//酒店商户/个人信息


    public static String NOTIFY_HOTEL_INFO = IP + "/waitersMobileController/updateWaiterRestanAndAddre.do";//商户/个人信息修改

    /**
     * Unlike the waiter endpoints, these go to the drivers controller. The base is the same, so
     * they follow any change to IP made before class load.
     */
    public static String LOADDRIVERSDEATAILS = IP + "/driversMobileController/loadDriversDeatails.do";//司机详情
    public static String LOADDRIVEREVALUATELIST = IP + "/driversMobileController/loadDriverEvaluateList.do";//司机详情查看全部评价

    /**
     * The withdrawal and bill endpoints below are split across two controllers,
     * withdrawRecordMobileController and driversHisBillMobileController.
     */
    public static String INSERTBYWITHDRAW = IP + "/withdrawRecordMobileController/insertByWithdraw.do";//提现申请
    public static String BINDOFACCOUNT = IP + "/withdrawRecordMobileController/bindOfAccount.do";//新增账户
    public static String TIEDOFACCOUNT = IP + "/withdrawRecordMobileController/tiedOfAccount.do";//删除银行账户
    public static String LOADWITHDRAWRECORD = IP + "/withdrawRecordMobileController/loadWithdrawRecord.do";//查询提现记录
    public static String LOADWITHDRAWBILL = IP + "/withdrawRecordMobileController/loadWithdrawBill.do";//查询提现账单详情
    public static String LOADALREADYDEALBILL = IP + "/driversHisBillMobileController/loadAlreadyDealBill.do";//查询司机已处理账单
    public static String LOADNODEALHISBILL = IP + "/driversHisBillMobileController/loadNoDealHisBill.do";//查询司机未处理账单
    public static String LOADALREADYBILLDETAILS = IP + "/driversHisBillMobileController/loadAlreadyBilldetails.do";//查询司机已处理账单详情
    public static String LOADNODEALBILLDETAILS = IP + "/driversHisBillMobileController/loadNoDealBilldetails.do";//查询司机未处理账单详情

    public static String FINDDRIVERS = IP + "/waitersMobileController/findDrivers.do";//用户端呼叫司机
    public static String REPORTDEMAND = IP + "/waitersMobileController/reportDemand.do";//用户上报需求

    public static String APPOINTMENT = IP + "/waitersMobileController/insertBillTask.do";//预约叫代驾

    public static String LOADRESTAURANTADDRRE = IP + "/waitersMobileController/loadRestaurantAddrre.do";//重新定位
    public static String LOADISBINDACCOUNT = IP + "/withdrawRecordMobileController/loadIsBindAccount.do";//获取是否绑定账户

    public static String LOADDEALANDNODEALSFORWAITERS = IP + "/waitersMobileController/loadDealAndNodealsForWaiters.do";//查询已处理未处理账单表

    public static String LOADCALLBILLSTOTALS = IP + "/driversHisBillMobileController/loadCallBillsTotals.do";//呼叫司机记录
    public static String LOADCALLOFBILLS = IP + "/driversHisBillMobileController/loadCallOfBills.do";//呼叫司机记录详情
    public static String RETURNCACELORLOSESTATE = IP + "/driversHisBillMobileController/returnCacelOrLoseState.do";//呼叫司机记录详情返回判断能否点击取消和流失
    public static String PHONE_YZ = IP + "/waitersMobileController/shortMessage.do";//发送短信验证码

    public static String APPOINTMENT_LIST = IP + "/waitersMobileController/loadBillTask.do";// 查询预约单
    public static String DELECT_APPOINTMENT_ITEM = IP + "/waitersMobileController/cancelBillTask.do";// 取消预约单

    public static String UPDATE = IP + "/sysVersionMobileController/updateSysVersion.do";// 查询版本号

    /**
     * These three have no note. Their paths are the only guide to which server action they reach.
     */
    public static String PERFECT_INFO = IP + "/waitersMobileController/registerComleteByWaiters.do";
    public static String SHARE_READY = IP + "/shareMobileController/waiterShareWaiterStart.do";
    public static String SHARE_END = IP + "/shareMobileController/waiterShareWaiterEnd.do";
    public static String SHARE_COMMISSION = IP + "/driversHisBillMobileController/loadShareMoneys.do";//查询分享赚钱流水明细

}
