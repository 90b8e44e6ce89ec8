/*
 * Holds app-wide constants and has no methods. These include server base addresses for several
 * environments, integer identifiers for each kind of request, tab keys, device-category labels,
 * and marker strings for reading web page responses. Every member is static, so values are read
 * straight off the class with no instance. The address fields in the first block are public static
 * but not final, so any code can reassign them while the app runs, and later reads see the new
 * value. The request identifiers below are ints grouped by module prefix, and each one's own
 * comment gives the request it stands for.
 */
package com.evtenix.ousi.base;

/**
 * Only holds fields. Each address field starts with a scheme and has no trailing slash, so
 * anything appended to one should begin with its own slash.
 */
public class Constants {

    /**
     * Base address of the older service. It and the two entries below each end in the same path
     * segment "/yes". Only the host and port differ, so moving between the main, test and dev
     * servers changes just that part of the address.
     */
    public static String HOST_URL = "http://203.0.113.10:80/yes";
    /**
     * Same host as HOST_URL_DEV but a different port. The two test and dev servers are told apart
     * by port alone.
     */
    public static String HOST_URL_TEST = "http://203.0.113.20:8099/yes";
    /**
     * Shares its host with HOST_URL_TEST, NEW_HOST_URL_TEST_DEV and the two test and dev image
     * bases, differing from them only by port.
     */
    public static String HOST_URL_DEV = "http://203.0.113.20:8088/yes";

    /**
     * The NEW_ addresses carry no path segment and all use port 8091. Unlike the HOST_URL_
     * entries, any path has to be added in full by whoever builds a request on them.
     */
    public static String NEW_HOST_URL_TEST = "http://203.0.113.30:8091";
    /**
     * Uses the same host as HOST_URL_TEST and HOST_URL_DEV. The "_TEST_DEV" entry and the test and
     * dev servers therefore share one machine.
     */
    public static String NEW_HOST_URL_TEST_DEV = "http://203.0.113.20:8091";
    /**
     * Despite the _DEV suffix, this points at the same host as HOST_URL and HOST_URL_IMAGE, not at
     * the host of the other _DEV entries. Only the port 8091 tells it apart from the main server.
     */
    public static String NEW_HOST_URL_DEV = "http://203.0.113.10:8091";

    /**
     * Same host and port as HOST_URL but without the "/yes" path. This is the plain server root.
     */
    public static String HOST_URL_IMAGE = "http://203.0.113.10:80";
    /**
     * A domain name with no port, so an http request to it goes to the scheme's default port 80.
     * It also has no path segment, unlike HOST_URL.
     */
    public static String HOST_URL_FORMAL = "http://app.example";

    /**
     * Matches HOST_URL_TEST with the "/yes" path removed, on the same host and port 8099.
     */
    public static String HOST_URL_IMAGE_TEST = "http://203.0.113.20:8099";
    /**
     * Matches HOST_URL_DEV with the "/yes" path removed, on the same host and port 8088.
     */
    public static String HOST_URL_IMAGE_DEV = "http://203.0.113.20:8088";

    /**手机号归属地查询
     */
    public static String PHONE_HOME_URL = "http://203.0.113.40:80";


    /*********************************************************************************************************************************************/
    /**打开拍照
     */
    public static final String ADD_IMAGE = "addImage";
    /**
     * Set at 999, below the identifiers that follow, which start at 10001. It therefore cannot
     * coincide with any of them when request results are told apart by number.
     */
    public static final int IMAGE_REQUEST_CODE = 999; // 相册
    /**登陆
     */
    public static final int USER_LOGIN = 10001;
    /**区域
     */
    public static final int MGC_QUYU_LIST = 10003;
    /**排行版
     */
    public static final int MGC_PAIHANGBANG = 10004;
    /**人员统计
     */
    public static final int MGC_QUYU_PEOPLE_LIST = 10005;
    /**人员信息
     */
    public static final int MGC_PEOPLE_DETAIL = 10006;
    /**本月统计
     */
    public static final int MGC_TONGJI_BY_MONTH = 10007;
    /**城市点区域
     */
    public static final int CSD_QUYU_LIST = 10008;
    /**城市点人员
     */
    public static final int CSD_QUYU_PEOPLE_LIST = 10009;
    /**城市点人员详情
     */
    public static final int CSD_PEOPLE_DETAIL = 10010;
    /**修改地址
     */
    public static final int CSD_PEOPLE_DETAIL_EDIT = 10011;
    /**萌工厂访客
     */
    public static final int MGC_FANGKE = 10012;
    /**我的页面数据
     */
    public static final int WODE_GET_USERINFO = 10013;
    /**修改密码
     */
    public static final int WODE_MODEFY_PASSWORD = 10014;
    /**修改个人信息
     */
    public static final int WODE_MODEFY_USERINFO = 10015;
    /**修改个人头像
     */
    public static final int WODE_CHANGE_HEAD = 10016;
    /**版本检查
     */
    public static final int WODE_CHECK_UPDATE = 10017;
    /**应用宝获取个人信息
     */
    public static final int WODE_GET_USERINFO_SSID = 10018;
    /**wifi签到
     */
    public static final int WODE_SIGN_WIFI = 10019;
    /**获取当前区域信息
     */
    public static final int WODE_GET_QUYU_BY_MAC = 10020;
    /**获取所有管辖的公司
     */
    public static final int WODE_GET_COMPANY_LIST = 10021;
    /**通过公司名称获取到公司-区域id
     */
    public static final int WODE_GET_COMPANY_QUYU = 10022;
    /**获取签到结果
     */
    public static final int WODE_GET_AP_STATUS = 10023;
    /**提交巡检
     */
    public static final int WODE_COMMIT_XUNJIAN = 10024;
    /**获取图表及滑动条数据
     */
    public static final int ZSB_GET_JK_DATA_LIST = 10025;
    /**获取图表及滑动条数据-新协议
     */
    public static final int ZSB_GET_JK_DATA_LIST_NEW = 10026;
    /**根据扫描结果获取区域详情
     */
    public static final int MGC_SEND_SAO_MIAO_RESULT= 10027;
    /**获取区域列表
     */
    public static final int HSH_GET_QUYU_LIST = 10028;
    /**获取区域所有的宿舍数据
     */
    public static final int HSH_GET_QUYU_DORM_LIST = 10029;
    /**获取宿舍的详细信息
     */
    public static final int HSH_GET_DORM_DETAIL= 10030;
    /**获取设备列表
     */
    public static final int ZSB_GET_DEVICE_LIST= 10031;
    /**获取空调分组列表
     */
    public static final int ZSB_GET_KT_ALL_LIST= 10032;
    /**获取区域列表
     */
    public static final int ZSB_GET_AREA_LIST= 10033;
    /**获取空调分组列表-新接口
     */
    public static final int ZSB_GET_KT_ALL_LIST_NEW= 10034;
    /**控制空调开关
     */
    public static final int ZSB_KT_OPEN_CLOSE= 10035;
    /**控制空调温度
     */
    public static final int ZSB_KT_TEMP= 10036;
    /**控制空调模式
     */
    public static final int ZSB_KT_MODE= 10037;
    /**控制空调风向
     */
    public static final int ZSB_KT_FENGXIANG= 10038;
    /**控制空调风速
     */
    public static final int ZSB_KT_FENGSU= 10039;
    /**控制空调预约
     */
    public static final int ZSB_KT_YUYUE= 10040;
    /**控制空调及时控制
     */
    public static final int ZSB_KT_JISHI= 10041;


    /**空调设备详情
     */
    public static final int ZSB_KT_DETAIL= 10042;
    /**插座设备列表
     */
    public static final int ZSB_KG_DATA_LIST= 10043;
    /**插座绑定
     */
    public static final int ZSB_KG_BIND= 10045;
    /**插座详情
     */
    public static final int ZSB_KG_DETAIL= 10046;
    /**控制开关
     */
    public static final int ZSB_KG_CONTROL= 10047;
    /**常规-非联网设备列表
     */
    public static final int ZSB_CZ_DATA_LIST= 10048;
    /**常规-非联网设备列表-新接口
     */
    public static final int ZSB_CZ_DATA_LIST_NEW= 10049;

    /**插座停用
     */
    public static final int ZSB_KG_DATA_LIST_TWO= 10049;

    /**耗电
     */
    public static final int ZSB_CZ_HAODIAN= 10050;


    /**常规-非联网设备控制
     */
    public static final int ZSB_CZ_CONTROL= 10051;
    /**常规联网详情
     */
    public static final int ZSB_CZ_DETAIL= 10052;
    /**常规非联网列表
     */
    public static final int ZSB_CG_NONET_LIST= 10053;
    /**常规联网列表
     */
    public static final int ZSB_CG_HASNET_LIST= 10054;

    /**会生活访客
     */
    public static final int HSH_FANGKE= 10055;
    /**会生活访客访客
     */
    public static final int MGC_FANGKE_FANGTONG= 10056;

    /**人员
     */
    public static final int HSH_RENYUAN= 10057;

    /**投影仪
     */
    public static final int ZSB_TYY_LIST= 10058;

    /**请求区域数据
     */
    public static final int MGC_GET_QUYU_KAOQIN= 10059;

    /**请求月份数据
     */
    public static final int MGC_GET_MONTH_KAOQIN= 10060;

    /**请求区域列表
     */
    public static final int MGC_KQ_EXCEPTION_LIST= 10061;

    /**区域及列表页面异常数据
     */
    public static final int MGC_KQ_EXCEPTION_DETAIL= 10062;

    /**区域每一天的考勤情况
     */
    public static final int MGC_KQ_MONTH_DETAIL= 10063;
    /**个人每一天的考勤情况
     */
    public static final int MGC_KQ_USER_MONTH_DETAIL= 10064;

    /**异常月考勤统计（其他遗漏异常）
     */
    public static final int YGZ_USER_KAOQIN_INFO= 10065;
    /**月考勤详情（日期详情）
     */
    public static final int YGZ_USER_MONTH_KAOQIN = 10066;
    /**日期详情下的打卡情况
     */
    public static final int YGZ_USER_MONTH_KAOQIN_DETAIL = 10067;
    /**考勤设置下面联网的设备列表
     */
    public static final int YGZ_GET_DEVICE_LIST = 10068;

    /**获取月度各个区域异常考勤的列表
     */
    public static final int YGZ_USER_DAY_KAOQIN_INFO = 10069;

    /**获取联网设备的开关状态
     * */
    public static final int ZSB_GET_JIANKONG_STATUS_1 = 10070;

    /**员工总部列表
     */
    public static final int ZGL_TOP_LIST_DATA = 10074;
    /**获取开关状态
     */
    public static final int ZSB_GET_KG_STATUS= 10075;
    /**获取空调状态
     */
    public static final int ZSB_GET_KT_STATUS= 10076;
    /**预览人员列表
     */
    public static final int YGZ_GONGHAI_PEOPLE_LIST= 10077;
    /**上墙访客列表
     */
    public static final int YGZ_FANGKE_LIST= 10079;
    /**异常月考勤详情（日期详情）
     */
    public static final int YGZ_USER_MONTH_KQ_DETAIL = 10084;
    /**个人每月明细页面日期详情
     */
    public static final int YGZ_USER_MONTH_YICHANG_KQ_DETAIL = 10085;
    /**访客每月访问详情
     */
    public static final int YGZ_USER_MONTH_FANGWEN = 10082;
    /**访客详情
     */
    public static final int YGZ_KEHU_DETAIL = 10086;
    /**访客详情-自定义记录
     */
    public static final int YGZ_KEHU_LOG = 10087;
    /**访客详情-上传照片
     */
    public static final int USER_ADD_PHOTOS = 10088;
    /**访客详情-删除自定义布局
     */
    public static final int YGZ_DELETE_CUSTOM_LOG = 10089;
    /**获取洗衣机,热水器的状态
     * */
    public static final int ZSB_GET_CZ_STATUS = 10090;
    /**考勤判定-规则列表
     * */
    public static final int HSH_KAOQIN_SETTING = 10091;
    /**考勤判定-获取考勤数据
     * */
    public static final int HSH_GET_KAOQIN_SETTING = 10092;
    /**考勤判定-获取考勤规则详情
     * */
    public static final int HSH_GET_KAOQIN_PLAN = 10093;
    /**考勤判定-获取考勤数据
     * */
    public static final int HSH_KAOQIN_SETTING_1 = 10094;

    /**员工-巡检报告页面-巡检监控的列表
     * */
    public static final int YGZ_XJ_JIANKONG_LIST = 10095;
    /**员工-巡检报告页面-巡检报告的列表
     * */
    public static final int YGZ_XJ_BAOGAO_LIST = 10096;
    /**员工-巡检报告页面-巡检任务的列表
     * */
    public static final int YGZ_XJ_TASK_LIST = 10097;
    /**智设备-巡检报告列表
     * */
    public static final int YGZ_BAOGAO_XUNJIAN_LIST = 10098;
    /**智设备-查看能耗页面-查询设备列表
     */
    public static final int ZSB_GET_DEVICE_BY_ID = 10099;
    /**员工提交巡检
     */
    public static final int YGZ_CHECK_XUNJIAN = 10100;
    /**员工获取最后的更新时间
     */
    public static final int ZSB_GET_LAST_XUNJIAN_TIME = 10101;
    /**巡检报告列表
     */
    public static final int ZGL_XJ_BAOGAO_LIST = 10102;
    /**获取未读消息数量
     */
    public static final int WODE_GET_UNREAD_MSG_NUM = 10103;
    /**消息列表
     */
    public static final int WODE_GET_MSG_LIST = 10104;
    /**读取消息
     */
    public static final int WODE_READ_MESSAGE = 10105;
    /**控制页面数据
     */
    public static final int ZSB_KG_DETAIL_CONTROL = 10106;
    /**全部消息已读
     */
    public static final int WODE_READ_ALL_MESSAGE = 10107;
    /**获取签到按钮的状态
     */
    public static final int YGZ_GET_SIGN_BTN_STATUS = 10108;

    /**手动签到
     */
    public static final int YGZ_SIGN_BY_MYSELF = 10110;
    /**获取区域信息
     */
    public static final int GET_AREA_LIST = 10114;
    /**获取区域卖店列表
     */
    public static final int GET_PLACE_LIST = 10115;

    /**获取工作日志中团队排序页面数据
     */
    public static final int GET_TEAM_RANK_LIST = 10116;

    /**点赞
     */
    public static final int ADD_USER_LIKE = 10117;

    /**点赞
     */
    public static final int ADD_DEPARTMENT_LIKE = 10118;
    /**提交申请
     */
    public static final int SHOW_APPLICATION = 10120;
    /**员工考勤控制台
     */
    public static final int SHOW_KAOQIN_CONSOLE = 10150;
    /**申请请假
     */
    public static final int ADD_LEAVE_APPLICATION = 10151;
    /**申请加班
     */
    public static final int ADD_OVERTIME_APPLICATION = 10152;

    /**申请更改考勤
     */
    public static final int ADD_ABNORMAL_APPLICATION = 10154;
    /**通过姓名查询用户列表
     */
    public static final int QUERY_USERS_BY_TRUENAME = 10153;
    /**通过微信号查询用户列表
     */
    public static final int QUERY_WEIXIN = 10156;
    /**按日期查询用户目标日志
     */
    public static final int SHOW_USERGOALLOG_BY_DATE = 10157;
    /**删除用户目标
     */
    public static final int DELETE_USER_GOAL = 10158;
    /**检查用户名是否有效
     */
    public static final int CHECK_USEFUL_BY_ORGCODE = 10159;
    /**查询所有通过用户列表
     */
    public static final int show_AllUser_GoalLog = 10160;
    /**提交考勤与工作日志
     */
    public static final int ADD_USER_GOAL = 10206;
    /**通过月份与用户ID获取考勤
     */
    public static final int GET_USER_KAOQIN_BY_MONTH = 10207;

    /**获取审批和申请控制台
     */
    public static final int GET_USER_ASK_AND_APPROVE = 10200;
    /**撤销审批
     */
    public static final int CANCEL_SHENPI = 10201;
    /**审批详情
     */
    public static final int SHOW_SHENPI_DETAIL = 10202;
    /**同意或者拒绝申请
     */
    public static final int ARGEE_OR_DISAGREE = 10203;
    /**通过审批类型和查询状态查询审批状态
     */
    public static final int SHOW_SHENPI_BY_TYPE_AND_STATUS = 10204;

    /**考勤主页面
     */
    public static final int KAO_QIN_LIST_PAGE = 10210;

    /**通过真实部门Id查询考勤信息
     */
    public static final int SHOW_DEPARTMENT_LIST_BY_DEPARTMENT_ID = 10211;

    /**获取部门成员考勤状况分页
     */
    public static final int SHOW_DEPARTMENT_MEMBER_KAOQIN_BY_STATUS = 10212;

    /**获取绑定微信状态
     */
    public static final int BANG_DING_WEIXIN_STATE = 10500;
    /**解绑微信状态
     */
    public static final int UNBANG_DING_WEIXIN_STATE = 10501;
    /**获取游客统计数据
     */
    public static final int GET_VISITORS_STATISTICS = 10600;

    /*********************************************************************************************************************************************/
    //常量
    public static final String APP_PACKAGE_NAME="com.evtenix.ousi";//包名
    /**
     * A fixed install address for the app. Its query string carries an app id parameter and an API
     * key parameter as plain text, so both values go out with any request made to this address.
     */
    public static final String OUSI_JUNSHI_DOWNLOAD_URL = "http://www.pgyer.com/apiv1/app/install?aId=YOUR_APP_ID&_api_key=YOUR_API_KEY";

    /**
     * ARG1 to ARG5 are plain key strings whose values are the constant names in lower case, e.g.
     * ARG3 is "arg3". The five keys differ from one another, so values stored under them do not
     * overwrite each other.
     */
    public static final String ARG1 = "arg1";
    public static final String ARG2 = "arg2";
    public static final String ARG3 = "arg3";
    public static final String ARG4 = "arg4";
    public static final String ARG5 = "arg5";

    /**
     * The thirteen tab keys from TAB_MGC to TAB_XJAP are all different strings. An exact string
     * comparison therefore picks out one tab.
     */
    public static final String TAB_MGC = "menggongchang";
    public static final String TAB_CSD = "caishendao";
    /**
     * "huishenghuo" is the tail end of TAB_YHSX "youhuishenghuo". A check with endsWith or
     * contains for this key would also match that tab, so only exact equality keeps the two apart.
     */
    public static final String TAB_HSH = "huishenghuo";
    /**
     * Contains the full TAB_HSH value as a suffix. Matching on anything looser than whole-string
     * equality can confuse these two tabs.
     */
    public static final String TAB_YHSX = "youhuishenghuo";
    public static final String TAB_LGT = "legoutong";
    /**
     * Shares the prefix "zhi" with TAB_ZGL "zhiguanli". A startsWith check on that prefix alone
     * would match both tabs.
     */
    public static final String TAB_ZSB = "zhishebei";
    public static final String TAB_ZGL = "zhiguanli";
    /**
     * Shares no prefix or suffix with the other tab keys. Exact matching and looser matching give
     * the same single tab here.
     */
    public static final String TAB_YGZ = "yuegongzuo";
    public static final String TAB_AXX = "aixuexi";
    /**
     * The shortest tab key at four characters. It is not contained in any other tab value, so even
     * a contains check finds only this tab.
     */
    public static final String TAB_WODE = "wode";
    /**
     * TAB_XJBG, TAB_XJMD and TAB_XJAP all begin with "xunjian" and differ only after it. A prefix
     * test on "xunjian" would match all three.
     */
    public static final String TAB_XJBG = "xunjianbaogao";
    public static final String TAB_XJMD = "xunjianmendian";
    /**
     * Differs from the two keys above only in the final "ap". Any comparison must look past the
     * shared "xunjian" to tell it apart.
     */
    public static final String TAB_XJAP = "xunjianap";


    //常规联网设备
    public static final String DEVICE_CHANGGUI = "常规联网设备";
    //获取整个屋子的空调总表
    public static final String DEVICE_KONGTIAO = "空调";
    //获取整个屋子的监控总表
    public static final String DEVICE_JIANKONG = "监控";
    //获取整个屋子的插座总表
    public static final String DEVICE_CHAZUO = "插座";
    //开关
    public static final String DEVICE_KAIGUAN = "开关";
    //投影仪
    public static final String DEVICE_TOUYINGYI = "投影仪";

    //常规非联网
    public static final String DEVICE_CHANGGUI_NONET = "常规非联网设备";

    /*********************************************************************************************************************************************/
    //web
    public static final String EVTENIX_WIFI_TAG_1 = "<script>self.location.href='";
    /**
     * Both markers end with an opening single quote. In text that contains one, the characters
     * right after it run up to the next quote and give the redirect target. They share the tail
     * "self.location.href='", but TAG_1 is not a substring of TAG_2, because "<script>" is
     * followed by "self" in one and "top." in the other. A search for one marker therefore never
     * finds the other.
     */
    public static final String EVTENIX_WIFI_TAG_2 = "<script>top.self.location.href='";
    /**
     * A fixed value stored as a final String. Its exact characters must be kept, since it is
     * compared or sent as written rather than built at run time.
     */
    public static final String EVTENIX_888 = "45aec738f28cb300b027f80fc3c21745";
    /**
     * Another final String in the web block, used as given. Changing even its case changes the
     * text being compared or sent.
     */
    public static final String EVTENIX_IP = "loginforrj";
    /*********************************************************************************************************************************************/

    /**
     * 分页
     */
    public static final int PAGE_SIZE = 10000;
    /*********************************************************************************************************************************************/
    public static final String WEBSITES = "http://www.dianping.com/,http://weibo.com/,http://blog.sohu.com/,http://www.sohu.com,http://www.qq.com," +
            "http://www.163.com,http://www.sina.com.cn/,http://www.ifeng.com/,http://www.sdo.com/,http://www.3366.com/,http://www.mop.com/";
}
