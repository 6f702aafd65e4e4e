/*
 * Central constants for the analytics module: the local database name and schema version,
 * SharedPreferences keys, event codes and Chinese event labels, HTTP header strings, timing
 * values, and the CREATE TABLE statements for the five local tables. All members are static and
 * the class keeps no state of its own, so everything is reached through static access.
 */
package com.ralbetec.android.analysis.sharjah;

public class SharjahConstants {
    /**
     * Schema version of the local database whose tables are created by the statements at the end
     * of this class.
     */
    public static final int dbVersion = 6;
    public static final String databaseName = "sharjah.db";
    /**
     * Concatenation gives "db_sharjah.db", the database name with a "db_" prefix.
     */
    public static final String databaseFileName = "db_" + databaseName;

    /**
     * Sentinel values chosen to lie outside normal ranges; invalidCode (-999) is also the starting
     * eventCodeNumber of every UserBehaviorEntry.
     */
    public static final int invalidId = -1;
    public static final int invalidCode = -999;

    /**
     * Same address that BaseModel falls back to when the configured base URL is missing, empty or
     * does not start with "http".
     */
    public static final String defaultBaseUrl = "https://api.analytics.example/";

    public static final String channelPrefKey = "spf_key_channel";
    public static final String mainProcessIdPrefKey = "spf_key_main_process_id";
    /**
     * Kept under its own key, apart from mainProcessIdPrefKey, so the main-process id used for
     * server time is stored separately from the plain one.
     */
    public static final String mainProcessIdServerTimePrefKey = "spf_key_main_process_id_for_server_time";
    public static final String umengKeyPrefKey = "spf_key_umeng_key";
    public static final String configInfoPrefKey = "spf_key_cofig_info";

    public static final String pageReportVersionPrefKey = "spf_key_page_report_version";
    public static final String appKeyPrefKey = "spf_key_appkey";
    public static final String appVersionCodePrefKey = "spf_key_app_version_code";

    /**
     * UUID text with every digit zero, in the usual 8-4-4-4-12 layout.
     */
    public static final String emptyUuid = "00000000-0000-0000-0000-000000000000";

    /**
     * Event codes, each a "z" followed by three digits; the number in each constant's name matches
     * the digits in its value.
     */
    public static final String eventCode014 = "z014";
    public static final String eventCode015 = "z015";
    public static final String eventCode016 = "z016";
    public static final String eventCode017 = "z017";
    public static final String eventCode018 = "z018";
    public static final String eventCode012 = "z012";
    public static final String eventCode013 = "z013";

    public static final String eventCode010 = "z010";
    public static final String eventCode011 = "z011";

    //数据库表
    public static final String userDistanceTable = "user_distance";
    /**
     * These names, together with userDistanceTable above, match the tables created by the CREATE
     * TABLE statements below.
     */
    public static final String userUsageTable = "user_usage";
    public static final String userBehaviorTable = "user_behavior";
    public static final String userVideoTable = "user_video";
    public static final String userAudioTable = "user_audio";

    /**
     * Labels are Chinese text, unlike the z-prefixed event codes above.
     */
    public static final String videoDownload = "视频下载";
    public static final String audioDownload = "音频下载";

    public static final String pageInfos = "page_infos";
    public static final String pageReportDataPrefKey = "spf_key_page_report_data";

    public static final int statusOne = 1;

    /**
     * 30 minutes: 30 × 60 × 1000 = 1,800,000 ms. The product is computed in int and then widened
     * to long, which is fine because it is far below the int limit.
     */
    public static final long sessionTimeoutMillis = 30 * 60 * 1000;

    /**
     * 3 seconds: 3 × 1000 = 3,000 ms.
     */
    public static final long shortDelayMillis = 3 * 1000;


    public static final String videoPlay = "视频播放";
    public static final String videoPlayFailed = "视频播放失败";
    public static final String videoListenAudio = "视频听声音";
    public static final String audioPlay = "音频播放";
    public static final String audioPlayFailed = "音频播放失败";
    public static final String search = "搜索";
    public static final String picBookPlay = "绘本播放";
    public static final String wordCardLearning = "单词卡学习";
    public static final String listenSongLearnWords = "听歌学单词";

    public static final String videoAlbumClick = "视频专辑点击";
    public static final String audioAlbumClick = "音频专辑点击";

    //课程包
    public static final String courseList = "课程列表";
    public static final String courseDetail = "课程详细";
    public static final String coursePackageClick = "课程包点击";
    public static final String courseSteps = "课程步骤";

    //=========================事件常量=================================
    public static final String systemDesktop = "系统桌面";
    public static final String pageRecord = "页面记录";
    public static final String pageExit = "页面跳出";
    public static final String courseCheckIn = "课程打卡";
    public static final String openMiniProgram = "打开小程序";

    public static final String gzipEncodingHeader = "Content-Encoding:gzip";
    public static final String gzipBase64Header = "X-Gzip-Base64:true";

    //SharedPreferences配置文件命名
    public static final String configName = "sharjah_config";

    //写入数据库
    public static final String writeDataToDbAction = "write_data_to_db_action";
    //用户行为
    public static final String uploadUserActiveData = "upload_user_active_data";


    public static String createUserBehaviorSql = "CREATE TABLE IF NOT EXISTS user_behavior(" +
            "sessionId VARCHAR," +
            "createDate INTEGER," +
            "data VARCHAR(1000)," +
            "checkCode VARCHAR NOT NULL UNIQUE)";
    public static String createUserUsageSql = "CREATE TABLE IF NOT EXISTS user_usage(" +
            "CreateDay INTEGER," +
            "UsageTime INTEGER," +
            "StartupCount VARCHAR)";
    /**
     * user_video and user_audio have the same columns except PlayType, which only the video table
     * has.
     */
    public static String createUserVideoSql = "CREATE TABLE IF NOT EXISTS user_video(" +
            "PlayType INTEGER," +
            "CreateDay INTEGER," +
            "AlbumID INTEGER," +
            "AlbumName VARCHAR," +
            "SubTitle VARCHAR," +
            "Img VARCHAR," +
            "PlayTime INTEGER," +
            "PlayCount INTEGER)";
    public static String createUserAudioSql = "CREATE TABLE IF NOT EXISTS user_audio(" +
            "CreateDay INTEGER," +
            "AlbumID INTEGER," +
            "AlbumName VARCHAR," +
            "SubTitle VARCHAR," +
            "Img VARCHAR," +
            "PlayTime INTEGER," +
            "PlayCount INTEGER)";
    public static String createUserDistanceSql = "CREATE TABLE IF NOT EXISTS user_distance(" +
            "CreateDay INTEGER," +
            "DisReCheckCount INTEGER," +
            "DisReMaskCount INTEGER)";
}
