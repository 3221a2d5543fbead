/*
 * Gives each named text entry a fixed int identifier, one public static field per name, on a final
 * class that cannot be instantiated. All values share the upper half 0x7f13. They rise strictly in
 * the order the fields are listed, and that order is case-sensitive ASCII order of the names, so
 * names that begin with an uppercase letter come before all lowercase ones. No method here reads
 * or combines the fields; other code reads them directly. Because none of them is final, every
 * read goes to the field at run time instead of being folded into the caller as a constant.
 */
package com.elnoza.clock;

/**
 * The class being final means no subclass can add or shadow identifiers. The first read of any
 * field starts class initialization, which runs the initializers below in textual order. Each
 * initializer is a plain literal, so the order has no effect on the values and no field depends on
 * another.
 */
public final class R$string {
  /**
   * Listed first because 'G' (0x47) sorts before every lowercase letter. 0x7f130011 is
   * 2,131,951,633 in decimal. The largest value here, 0x7f130664, is 2,131,953,252, which is below
   * Integer.MAX_VALUE (2,147,483,647). So every field is a positive int, and signed comparison
   * gives the same order as the hex values. These are not final, so they are not constant
   * expressions: they cannot be used as switch case labels, and any assignment elsewhere changes
   * what every later reader sees.
   */
  public static int GBPerSecond = 0x7f130011;
  
  /**
   * 0x7f130012 is exactly one more than GBPerSecond. The three uppercase-led names take 0x11, 0x12
   * and 0x13 in the order G, K, M.
   */
  public static int KBPerSecond = 0x7f130012;
  
  public static int MBPerSecond = 0x7f130013;
  
  /**
   * The step from 0x7f130013 to 0x7f130032 skips 30 values (0x14 through 0x31), and no field in
   * this class holds them. Adding 1 to an identifier therefore does not reliably reach the next
   * field, so each identifier has to be read from its own named field.
   */
  public static int add = 0x7f130032;
  
  public static int agree = 0x7f130034;
  
  /**
   * This run and the six that follow take 0x35 through 0x3b, seven consecutive values. The bare
   * name comes before its longer forms because a string that is a prefix of another sorts first.
   */
  public static int agreement = 0x7f130035;
  
  public static int agreementContent = 0x7f130036;
  
  public static int agreementDesc = 0x7f130037;
  
  public static int agreementLinkAgreement = 0x7f130038;
  
  public static int agreementLinkPrivacy = 0x7f130039;
  
  public static int agreementName = 0x7f13003a;
  
  public static int agreementTitle = 0x7f13003b;
  
  /**
   * all is 0x3f. The three values 0x3c to 0x3e between agreementTitle and all belong to no field
   * here.
   */
  public static int all = 0x7f13003f;
  
  public static int appICP = 0x7f130043;
  
  /**
   * appName, appNameShort, appNameSplash1 and appNameSplash2 take 0x44 to 0x47 in a row. Splash1
   * comes before Splash2 because the names are compared character by character, and '1' sorts
   * before '2'.
   */
  public static int appName = 0x7f130044;
  
  public static int appNameShort = 0x7f130045;
  
  public static int appNameSplash1 = 0x7f130046;
  
  public static int appNameSplash2 = 0x7f130047;
  
  public static int apply = 0x7f13004b;
  
  /**
   * bottom is 0x5c and cancel is 0x69. The twelve values between them are held by no field in this
   * class.
   */
  public static int bottom = 0x7f13005c;
  
  public static int cancel = 0x7f130069;
  
  public static int cashSign = 0x7f13006b;
  
  public static int center = 0x7f13006c;
  
  public static int clear = 0x7f130070;
  
  public static int clock = 0x7f130072;
  
  public static int close = 0x7f130073;
  
  /**
   * The six names with this prefix run from 0x76 to 0x7b without a break, in letter order:
   * GetCode, Retry, SendEmptyAccount, SendFailed, SendSuccess, Waiting.
   */
  public static int codeGetCode = 0x7f130076;
  
  public static int codeRetry = 0x7f130077;
  
  public static int codeSendEmptyAccount = 0x7f130078;
  
  public static int codeSendFailed = 0x7f130079;
  
  public static int codeSendSuccess = 0x7f13007a;
  
  public static int codeWaiting = 0x7f13007b;
  
  public static int complete = 0x7f13007d;
  
  public static int confirm = 0x7f13007e;
  
  public static int continues = 0x7f130080;
  
  public static int copy = 0x7f130085;
  
  public static int copySuccess = 0x7f130086;
  
  /**
   * countLoop (0x87), countUp (0x88) and countdown (0x89) follow case-sensitive order. Uppercase
   * 'L' and 'U' sort before lowercase 'd', so countdown comes last even though a case-blind sort
   * would put it first.
   */
  public static int countLoop = 0x7f130087;
  
  public static int countUp = 0x7f130088;
  
  public static int countdown = 0x7f130089;
  
  /**
   * The countdown-prefixed names carry on from 0x89 to 0x92 without a break: ten fields in ten
   * consecutive values.
   */
  public static int countdownAutoSet = 0x7f13008a;
  
  public static int countdownIsZero = 0x7f13008b;
  
  public static int countdownPastTimeConfirm = 0x7f13008c;
  
  public static int countdownPastTimeContinue = 0x7f13008d;
  
  public static int countdownPastTimeMessage = 0x7f13008e;
  
  public static int countdownPastTimeTitle = 0x7f13008f;
  
  public static int countdownPause = 0x7f130090;
  
  public static int countdownPlay = 0x7f130091;
  
  public static int countdownReset = 0x7f130092;
  
  /**
   * The six crashRecovery fields take 0x94 to 0x99. 0x93 between countdownReset and this run is
   * held by no field here.
   */
  public static int crashRecoveryClearDataFailed = 0x7f130094;
  
  public static int crashRecoveryClearDataSuccess = 0x7f130095;
  
  public static int crashRecoveryDialogCancel = 0x7f130096;
  
  public static int crashRecoveryDialogConfirm = 0x7f130097;
  
  public static int crashRecoveryDialogMessage = 0x7f130098;
  
  public static int crashRecoveryDialogTitle = 0x7f130099;
  
  public static int custom = 0x7f13009b;
  
  /**
   * The eight dateFormat fields run from 0x9c to 0xa3, and dateString follows at 0xa4. The bare
   * dateFormat comes before dateFormatDay, and dateFormatDay before dateFormatDaySimple, because a
   * shorter prefix sorts ahead of its extensions.
   */
  public static int dateFormat = 0x7f13009c;
  
  public static int dateFormatDay = 0x7f13009d;
  
  public static int dateFormatDaySimple = 0x7f13009e;
  
  public static int dateFormatDayTimeSimple = 0x7f13009f;
  
  public static int dateFormatMinute = 0x7f1300a0;
  
  public static int dateFormatTime = 0x7f1300a1;
  
  public static int dateFormatTimeMinimal = 0x7f1300a2;
  
  public static int dateFormatTimeSimple = 0x7f1300a3;
  
  public static int dateString = 0x7f1300a4;
  
  public static int day = 0x7f1300a5;
  
  public static int dayCount = 0x7f1300a6;
  
  public static int delete = 0x7f1300a9;
  
  /**
   * The four dialogNoNetwork fields take 0xac to 0xaf in the suffix order Confirm, Failed,
   * Message, Title.
   */
  public static int dialogNoNetworkConfirm = 0x7f1300ac;
  
  public static int dialogNoNetworkFailed = 0x7f1300ad;
  
  public static int dialogNoNetworkMessage = 0x7f1300ae;
  
  public static int dialogNoNetworkTitle = 0x7f1300af;
  
  public static int dirName = 0x7f1300b0;
  
  public static int disable = 0x7f1300b1;
  
  public static int disabled = 0x7f1300b2;
  
  public static int doNotShow = 0x7f1300b3;
  
  public static int edit = 0x7f1300b5;
  
  public static int ellipsize = 0x7f1300b6;
  
  public static int enable = 0x7f1300b8;
  
  /**
   * The error-prefixed fields run from 0xb9 to 0xc2. That is 0xc2 - 0xb9 + 1 = 10 values for the
   * ten fields listed, with no break.
   */
  public static int errorAppNotInstalled = 0x7f1300b9;
  
  public static int errorNoMarket = 0x7f1300ba;
  
  public static int errorPageData = 0x7f1300bb;
  
  public static int errorTokenAccountDeleted = 0x7f1300bc;
  
  public static int errorTokenExpired = 0x7f1300bd;
  
  public static int errorTokenLimit = 0x7f1300be;
  
  public static int errorTokenNeedLogin = 0x7f1300bf;
  
  public static int errorUriJump = 0x7f1300c0;
  
  public static int errorUriJumpWithName = 0x7f1300c1;
  
  public static int errorWebview = 0x7f1300c2;
  
  /**
   * The event-prefixed block runs from 0xc5 (here) to 0x103 (eventTitle). That is 0x103 - 0xc5 + 1
   * = 63 values, which matches the 63 fields listed between them, so every value in the range is
   * used once in order.
   */
  public static int eventActive = 0x7f1300c5;
  
  public static int eventAll = 0x7f1300c6;
  
  public static int eventAutoDelete = 0x7f1300c7;
  
  public static int eventCalendarDeleteFailed = 0x7f1300c8;
  
  public static int eventCalendarSaveFailed = 0x7f1300c9;
  
  public static int eventCannotSaveAutoDelete = 0x7f1300ca;
  
  public static int eventDateFormat = 0x7f1300cb;
  
  public static int eventDayFormat = 0x7f1300cc;
  
  public static int eventDeleteContent = 0x7f1300cd;
  
  public static int eventDeleteContentAll = 0x7f1300ce;
  
  public static int eventDeleteContentEdit = 0x7f1300cf;
  
  public static int eventDeleteTitle = 0x7f1300d0;
  
  public static int eventDisabled = 0x7f1300d1;
  
  public static int eventEditClipboard = 0x7f1300d2;
  
  public static int eventEditDirect = 0x7f1300d3;
  
  public static int eventEditInputLinkHint = 0x7f1300d4;
  
  public static int eventEditInputTitleHint = 0x7f1300d5;
  
  public static int eventEditMore = 0x7f1300d6;
  
  public static int eventEditMoreHint = 0x7f1300d7;
  
  public static int eventEditSaveToCalendar = 0x7f1300d8;
  
  /**
   * The digits in this name are only part of the name; the field is an ordinary identifier, 0xd9.
   */
  public static int eventEditSelectDateOver28 = 0x7f1300d9;
  
  public static int eventEditTitle = 0x7f1300da;
  
  public static int eventEmptyList = 0x7f1300db;
  
  public static int eventExitContent = 0x7f1300dc;
  
  public static int eventExitTitle = 0x7f1300dd;
  
  public static int eventFillFromClipboard = 0x7f1300de;
  
  public static int eventLoading = 0x7f1300df;
  
  public static int eventNewTitle = 0x7f1300e0;
  
  public static int eventNoLink = 0x7f1300e1;
  
  public static int eventNoLinkToast = 0x7f1300e2;
  
  public static int eventNoName = 0x7f1300e3;
  
  public static int eventNoticeNone = 0x7f1300e4;
  
  public static int eventNotifyEnd = 0x7f1300e5;
  
  public static int eventNotifyFull = 0x7f1300e6;
  
  public static int eventNotifyNo = 0x7f1300e7;
  
  public static int eventNotifyStart = 0x7f1300e8;
  
  public static int eventNotifyTitle = 0x7f1300e9;
  
  public static int eventOutdated = 0x7f1300ea;
  
  public static int eventRepeatDaily = 0x7f1300eb;
  
  public static int eventRepeatEnd = 0x7f1300ec;
  
  public static int eventRepeatEndTime = 0x7f1300ed;
  
  public static int eventRepeatMonthly = 0x7f1300ee;
  
  public static int eventRepeatOnce = 0x7f1300ef;
  
  public static int eventRepeatStartTime = 0x7f1300f0;
  
  public static int eventRepeatWeekly = 0x7f1300f1;
  
  public static int eventSaveSuccess = 0x7f1300f2;
  
  public static int eventSelectAll = 0x7f1300f3;
  
  public static int eventTimeBottom1 = 0x7f1300f4;
  
  public static int eventTimeBottom2 = 0x7f1300f5;
  
  public static int eventTimeCount = 0x7f1300f6;
  
  public static int eventTimeDeleteAll = 0x7f1300f7;
  
  public static int eventTimeDeleteAllContent = 0x7f1300f8;
  
  public static int eventTimeDeleteContent = 0x7f1300f9;
  
  public static int eventTimeDeleteTitle = 0x7f1300fa;
  
  public static int eventTimeEmpty = 0x7f1300fb;
  
  /**
   * eventTimeFormat (0xfc) comes just before eventTimeFormat2 (0xfd) because the shorter name is a
   * prefix of the longer one.
   */
  public static int eventTimeFormat = 0x7f1300fc;
  
  public static int eventTimeFormat2 = 0x7f1300fd;
  
  public static int eventTimeMultiple = 0x7f1300fe;
  
  public static int eventTimeMultipleNext = 0x7f1300ff;
  
  public static int eventTimeMultipleNoEvent = 0x7f130100;
  
  public static int eventTimeSecondTitle = 0x7f130101;
  
  public static int eventTimeSetting = 0x7f130102;
  
  public static int eventTitle = 0x7f130103;
  
  /**
   * The feedback-prefixed block spans 0x10a to 0x127, 30 values for 30 fields. The six values
   * 0x104 to 0x109 after eventTitle are held by no field here.
   */
  public static int feedbackConfirmDialogMessage = 0x7f13010a;
  
  public static int feedbackConfirmDialogTitle = 0x7f13010b;
  
  public static int feedbackContactHint = 0x7f13010c;
  
  public static int feedbackContactTitle = 0x7f13010d;
  
  public static int feedbackContentHint = 0x7f13010e;
  
  public static int feedbackContentReplyTitle = 0x7f13010f;
  
  public static int feedbackContentTitle = 0x7f130110;
  
  public static int feedbackContentToast = 0x7f130111;
  
  public static int feedbackContinueMessage = 0x7f130112;
  
  public static int feedbackDeleteContent = 0x7f130113;
  
  public static int feedbackDeleteTitle = 0x7f130114;
  
  public static int feedbackDetail = 0x7f130115;
  
  public static int feedbackDeveloperComment = 0x7f130116;
  
  public static int feedbackEmail = 0x7f130117;
  
  public static int feedbackHistory = 0x7f130118;
  
  public static int feedbackImageTitle = 0x7f130119;
  
  public static int feedbackMyComment = 0x7f13011a;
  
  public static int feedbackMyFeedback = 0x7f13011b;
  
  public static int feedbackOmitted = 0x7f13011c;
  
  public static int feedbackOther = 0x7f13011d;
  
  public static int feedbackReplyConfirmDialogMessage = 0x7f13011e;
  
  public static int feedbackReplySuccess = 0x7f13011f;
  
  public static int feedbackRequired = 0x7f130120;
  
  public static int feedbackSuccess = 0x7f130121;
  
  public static int feedbackTypeBug = 0x7f130122;
  
  public static int feedbackTypeOrder = 0x7f130123;
  
  public static int feedbackTypeOther = 0x7f130124;
  
  public static int feedbackTypeSuggestion = 0x7f130125;
  
  public static int feedbackTypeTitle = 0x7f130126;
  
  public static int feedbackTypeToast = 0x7f130127;
  
  /**
   * The ten floatingMode and floatingText fields take 0x12e to 0x137 without a break. friday then
   * follows at 0x139, skipping 0x138.
   */
  public static int floatingModeAlert = 0x7f13012e;
  
  public static int floatingModeDialogAlertContent1 = 0x7f13012f;
  
  public static int floatingModeDialogAlertContent2 = 0x7f130130;
  
  public static int floatingModeDialogAlertContent3 = 0x7f130131;
  
  public static int floatingModeDialogPipContent1 = 0x7f130132;
  
  public static int floatingModeDialogPipContent2 = 0x7f130133;
  
  public static int floatingModeDialogPipContent3 = 0x7f130134;
  
  public static int floatingModeDialogTitle = 0x7f130135;
  
  public static int floatingModePip = 0x7f130136;
  
  public static int floatingTextDefault = 0x7f130137;
  
  public static int friday = 0x7f130139;
  
  public static int gallerySaveFailed = 0x7f13013c;
  
  public static int gallerySaveSuccess = 0x7f13013d;
  
  public static int galleryTitle = 0x7f13013e;
  
  /**
   * go (0x14f), goHome (0x150) and gotIt (0x151) are consecutive. goHome comes before gotIt
   * because uppercase 'H' sorts before lowercase 't'.
   */
  public static int go = 0x7f13014f;
  
  public static int goHome = 0x7f130150;
  
  public static int gotIt = 0x7f130151;
  
  public static int harmonyOsNotSupported = 0x7f130153;
  
  public static int history = 0x7f130156;
  
  /**
   * From here (0x15d) through hourCount (0x1a6) every value is used once: 0x1a6 - 0x15d + 1 = 74
   * values for the 74 fields in this stretch.
   */
  public static int homeClockBattery = 0x7f13015d;
  
  public static int homeClockCountdownDuration = 0x7f13015e;
  
  public static int homeClockCountdownEndAt = 0x7f13015f;
  
  public static int homeClockCountdownModeDuration = 0x7f130160;
  
  public static int homeClockCountdownModeEndAt = 0x7f130161;
  
  public static int homeClockCountdownModeLoop = 0x7f130162;
  
  /**
   * LoopAdd, LoopCount, LoopCountUnit and LoopDefault take 0x163 to 0x166. LoopCount comes before
   * LoopCountUnit as its prefix, and both come after LoopAdd and before LoopDefault by their next
   * letter.
   */
  public static int homeClockCountdownModeLoopAdd = 0x7f130163;
  
  public static int homeClockCountdownModeLoopCount = 0x7f130164;
  
  public static int homeClockCountdownModeLoopCountUnit = 0x7f130165;
  
  public static int homeClockCountdownModeLoopDefault = 0x7f130166;
  
  public static int homeClockCountdownModeLoopDeleteDialogMessage = 0x7f130167;
  
  public static int homeClockCountdownModeLoopDeleteDialogTitle = 0x7f130168;
  
  public static int homeClockCountdownModeLoopEmptyNameError = 0x7f130169;
  
  public static int homeClockCountdownModeLoopEmptyTimeError = 0x7f13016a;
  
  public static int homeClockCountdownModeLoopHint = 0x7f13016b;
  
  public static int homeClockCountdownModeLoopItemCurrent = 0x7f13016c;
  
  public static int homeClockCountdownModeLoopItemDefaultName = 0x7f13016d;
  
  public static int homeClockCountdownModeLoopZeroTimeError = 0x7f13016e;
  
  public static int homeClockCountdownModeStartAt = 0x7f13016f;
  
  public static int homeClockCountdownStartAt = 0x7f130170;
  
  public static int homeClockMemory = 0x7f130171;
  
  public static int homeClockSelectCenter = 0x7f130172;
  
  public static int homeClockTitle = 0x7f130173;
  
  public static int homeClockUpdateToVip = 0x7f130174;
  
  public static int homeEventAdd = 0x7f130175;
  
  public static int homeEventDelete = 0x7f130176;
  
  public static int homeEventDoNotShowRecommend = 0x7f130177;
  
  public static int homeEventDoNotShowRecommendContent = 0x7f130178;
  
  public static int homeEventDoNotShowRecommendTitle = 0x7f130179;
  
  public static int homeEventLaunch = 0x7f13017a;
  
  public static int homeModeChange = 0x7f13017b;
  
  public static int homeModeChangeDialogTitle = 0x7f13017c;
  
  public static int homeNaviClock = 0x7f13017d;
  
  public static int homeNaviEvent = 0x7f13017e;
  
  public static int homeNaviHot = 0x7f13017f;
  
  public static int homeNaviSetting = 0x7f130180;
  
  public static int homeNaviTool = 0x7f130181;
  
  public static int homeNoEvent = 0x7f130182;
  
  public static int homeNoEventLink = 0x7f130183;
  
  public static int homeNotifyBattery = 0x7f130184;
  
  public static int homeNotifyBatteryPopupGo = 0x7f130185;
  
  public static int homeNotifyBatteryPopupHide = 0x7f130186;
  
  public static int homeNotifyBatteryPopupNever = 0x7f130187;
  
  public static int homePressBackExit = 0x7f130188;
  
  public static int homeSettingAbout = 0x7f130189;
  
  public static int homeSettingEvent = 0x7f13018a;
  
  public static int homeSettingFeedback = 0x7f13018b;
  
  public static int homeSettingFloatingDialog = 0x7f13018c;
  
  public static int homeSettingFloatingDialogMessage = 0x7f13018d;
  
  public static int homeSettingNightMode = 0x7f13018e;
  
  public static int homeSettingQQ = 0x7f13018f;
  
  public static int homeSettingRecommend = 0x7f130190;
  
  public static int homeSettingShortName = 0x7f130191;
  
  public static int homeSettingStar = 0x7f130192;
  
  public static int homeSettingTutorial = 0x7f130193;
  
  public static int homeSettingVersion = 0x7f130194;
  
  public static int homeSettingVersionDialog = 0x7f130195;
  
  public static int homeSettingVersionUpdate = 0x7f130196;
  
  public static int homeToolDescribe = 0x7f130197;
  
  public static int homeToolIcon = 0x7f130198;
  
  public static int homeToolLink = 0x7f130199;
  
  public static int homeToolMaoTai = 0x7f13019a;
  
  public static int homeToolNetSpeed = 0x7f13019b;
  
  public static int homeToolNetSpeedOnMobileData = 0x7f13019c;
  
  public static int homeToolSimulation = 0x7f13019d;
  
  public static int homeToolSubTitle = 0x7f13019e;
  
  public static int homeToolWaiting = 0x7f13019f;
  
  /**
   * homepage (0x1a0) comes after homeToolWaiting (0x19f) because lowercase 'p' (0x70) sorts after
   * every uppercase letter, including the 'T' (0x54) in homeTool.
   */
  public static int homepage = 0x7f1301a0;
  
  public static int hot = 0x7f1301a1;
  
  public static int hotNoData = 0x7f1301a2;
  
  public static int hotTitleHot = 0x7f1301a3;
  
  public static int hotTitleRecommend = 0x7f1301a4;
  
  public static int hour = 0x7f1301a5;
  
  public static int hourCount = 0x7f1301a6;
  
  /**
   * imageUploadFailed is 0x1b1. The ten values from 0x1a7 to 0x1b0 after hourCount are held by no
   * field in this class.
   */
  public static int imageUploadFailed = 0x7f1301b1;
  
  public static int infinity = 0x7f1301b4;
  
  public static int inputPlease = 0x7f1301b6;
  
  public static int left = 0x7f1301bd;
  
  public static int leftBottom = 0x7f1301be;
  
  public static int leftTop = 0x7f1301bf;
  
  /**
   * The link-prefixed block runs from 0x1c0 to linkTypePreset at 0x1dc: 29 consecutive values for
   * 29 fields.
   */
  public static int linkCustomDialogLink = 0x7f1301c0;
  
  public static int linkCustomDialogLinkEmpty = 0x7f1301c1;
  
  public static int linkCustomDialogLinkHint = 0x7f1301c2;
  
  public static int linkCustomDialogMessage = 0x7f1301c3;
  
  public static int linkCustomDialogMessageEdit = 0x7f1301c4;
  
  public static int linkCustomDialogName = 0x7f1301c5;
  
  public static int linkCustomDialogNameEmpty = 0x7f1301c6;
  
  public static int linkCustomDialogNameHint = 0x7f1301c7;
  
  public static int linkCustomDialogTitle = 0x7f1301c8;
  
  public static int linkCustomDialogTitleEdit = 0x7f1301c9;
  
  public static int linkDialogAddToCollection = 0x7f1301ca;
  
  public static int linkDialogDeleteConfirm = 0x7f1301cb;
  
  public static int linkDialogMiniProgramHint = 0x7f1301cc;
  
  public static int linkDialogMiniProgramMessage = 0x7f1301cd;
  
  public static int linkDialogMiniProgramTitle = 0x7f1301ce;
  
  public static int linkDialogMiniProgramTutorial = 0x7f1301cf;
  
  public static int linkDialogNewEvent = 0x7f1301d0;
  
  public static int linkDialogOpen = 0x7f1301d1;
  
  public static int linkDialogRemoveFromCollection = 0x7f1301d2;
  
  public static int linkMiniProgramCancel = 0x7f1301d3;
  
  public static int linkMiniProgramConfirm = 0x7f1301d4;
  
  public static int linkMiniProgramDialogContent = 0x7f1301d5;
  
  public static int linkMiniProgramDialogTitle = 0x7f1301d6;
  
  public static int linkPopupMore = 0x7f1301d7;
  
  public static int linkSearchHint = 0x7f1301d8;
  
  public static int linkTitle = 0x7f1301d9;
  
  public static int linkTypeCollection = 0x7f1301da;
  
  public static int linkTypeCustom = 0x7f1301db;
  
  public static int linkTypePreset = 0x7f1301dc;
  
  public static int loading = 0x7f1301e0;
  
  /**
   * login through logoutSuccess take 0x1e4 to 0x1f9, 22 values for 22 fields. The three values
   * 0x1e1 to 0x1e3 after loading belong to no field here.
   */
  public static int login = 0x7f1301e4;
  
  public static int loginAccountHint = 0x7f1301e5;
  
  public static int loginAccountTitleMessage = 0x7f1301e6;
  
  public static int loginAgreement = 0x7f1301e7;
  
  public static int loginBind = 0x7f1301e8;
  
  public static int loginBindButton = 0x7f1301e9;
  
  public static int loginBindMessage = 0x7f1301ea;
  
  public static int loginCodeHint = 0x7f1301eb;
  
  public static int loginForgetPassword = 0x7f1301ec;
  
  public static int loginPassword2Hint = 0x7f1301ed;
  
  public static int loginPasswordHint = 0x7f1301ee;
  
  public static int loginRedirectToRegister = 0x7f1301ef;
  
  public static int loginSuccess = 0x7f1301f0;
  
  public static int loginTitle = 0x7f1301f1;
  
  public static int loginTitleMessage = 0x7f1301f2;
  
  public static int loginTypePassword = 0x7f1301f3;
  
  public static int loginTypeRegister = 0x7f1301f4;
  
  public static int loginTypeSms = 0x7f1301f5;
  
  public static int loginTypeWechat = 0x7f1301f6;
  
  public static int loginWechatFailed = 0x7f1301f7;
  
  public static int logoutDialogMessage = 0x7f1301f8;
  
  public static int logoutSuccess = 0x7f1301f9;
  
  public static int manage = 0x7f13020c;
  
  /**
   * The four marketRank fields take 0x20d to 0x210, right after manage at 0x20c.
   */
  public static int marketRankCancel = 0x7f13020d;
  
  public static int marketRankConfirm = 0x7f13020e;
  
  public static int marketRankMessage = 0x7f13020f;
  
  public static int marketRankTitle = 0x7f130210;
  
  /**
   * From membershipAgreement (0x232) through month (0x259) the values run unbroken: 0x259 - 0x232
   * + 1 = 40 values for the 40 fields in this stretch, mode-prefixed ones included.
   */
  public static int membershipAgreement = 0x7f130232;
  
  public static int minute = 0x7f130233;
  
  public static int mobileData = 0x7f130234;
  
  public static int modeBattery = 0x7f130235;
  
  public static int modeCountLoop = 0x7f130236;
  
  public static int modeCountUp = 0x7f130237;
  
  public static int modeCountdown = 0x7f130238;
  
  public static int modeCountdownDialogEndGoNext = 0x7f130239;
  
  public static int modeCountdownDialogEndNext = 0x7f13023a;
  
  public static int modeCountdownDialogEndShowTime = 0x7f13023b;
  
  public static int modeCountdownDialogEndShowZero = 0x7f13023c;
  
  public static int modeCountdownDialogEndTitle = 0x7f13023d;
  
  public static int modeCountdownDialogLoopTitle = 0x7f13023e;
  
  public static int modeCountdownDialogTitle = 0x7f13023f;
  
  public static int modeCountdownSwitchContent = 0x7f130240;
  
  public static int modeCountdownSwitchTitle = 0x7f130241;
  
  public static int modeCpu = 0x7f130242;
  
  public static int modeDate = 0x7f130243;
  
  public static int modeNetwork = 0x7f130244;
  
  public static int modeNetworkSetting = 0x7f130245;
  
  public static int modeNetworkSpeed = 0x7f130246;
  
  public static int modeRefreshRate = 0x7f130247;
  
  public static int modeResources = 0x7f130248;
  
  public static int modeSelect = 0x7f130249;
  
  public static int modeSelectSetting = 0x7f13024a;
  
  public static int modeSettingSuffix = 0x7f13024b;
  
  public static int modeSystem = 0x7f13024c;
  
  public static int modeSystemSetting = 0x7f13024d;
  
  public static int modeTemperature = 0x7f13024e;
  
  public static int modeText = 0x7f13024f;
  
  public static int modeTextSetting = 0x7f130250;
  
  public static int modeTime = 0x7f130251;
  
  public static int modeTimeSetting = 0x7f130252;
  
  public static int modeTimeSource = 0x7f130253;
  
  public static int modeTranslate = 0x7f130254;
  
  public static int modeTranslateSetting = 0x7f130255;
  
  public static int modeTutorialMessage = 0x7f130256;
  
  public static int modeTutorialToast = 0x7f130257;
  
  public static int monday = 0x7f130258;
  
  public static int month = 0x7f130259;
  
  /**
   * more is 0x25b. 0x25a, between month and more, is held by no field here.
   */
  public static int more = 0x7f13025b;
  
  /**
   * multiCheck jumps to 0x2a5. No field in this class holds the 73 values from 0x25c to 0x2a4, so
   * adjacent fields in this list can be far apart numerically.
   */
  public static int multiCheck = 0x7f1302a5;
  
  public static int necessary = 0x7f1302a9;
  
  public static int netError = 0x7f1302aa;
  
  public static int networkDelay = 0x7f1302ab;
  
  public static int nickName = 0x7f1302af;
  
  public static int nightModeManual = 0x7f1302b0;
  
  public static int nightModeSystem = 0x7f1302b1;
  
  public static int noData = 0x7f1302b2;
  
  public static int none = 0x7f1302b8;
  
  public static int notCharging = 0x7f1302b9;
  
  /**
   * notification through notifyVoice take 0x2bc to 0x2d0, 21 consecutive values for 21 fields.
   * notificationDefaultId and notificationDefaultName come right after the bare name because it is
   * their prefix.
   */
  public static int notification = 0x7f1302bc;
  
  public static int notificationDefaultId = 0x7f1302bd;
  
  public static int notificationDefaultName = 0x7f1302be;
  
  public static int notifyByEvent = 0x7f1302bf;
  
  public static int notifyContent = 0x7f1302c0;
  
  public static int notifyCustom = 0x7f1302c1;
  
  public static int notifyDefault = 0x7f1302c2;
  
  public static int notifyDummyContent = 0x7f1302c3;
  
  public static int notifyDummyTitle = 0x7f1302c4;
  
  public static int notifyEventChannelID = 0x7f1302c5;
  
  public static int notifyEventChannelName = 0x7f1302c6;
  
  public static int notifyEventReceiverID = 0x7f1302c7;
  
  public static int notifyEventReceiverName = 0x7f1302c8;
  
  public static int notifyLong = 0x7f1302c9;
  
  public static int notifyOff = 0x7f1302ca;
  
  public static int notifyPer5Minutes = 0x7f1302cb;
  
  public static int notifyPerHalfHour = 0x7f1302cc;
  
  public static int notifyPerHour = 0x7f1302cd;
  
  public static int notifyPerMinute = 0x7f1302ce;
  
  public static int notifyShort = 0x7f1302cf;
  
  public static int notifyVoice = 0x7f1302d0;
  
  public static int ok = 0x7f1302d7;
  
  public static int or = 0x7f1302df;
  
  /**
   * The eleven orderHistory fields run from 0x2e0 to 0x2ea. The status suffixes keep letter order:
   * Canceled, Created, Failed, Pending, Refunded, Success.
   */
  public static int orderHistoryFeedback = 0x7f1302e0;
  
  public static int orderHistoryOrderNo = 0x7f1302e1;
  
  public static int orderHistoryOrderNoCopySuccess = 0x7f1302e2;
  
  public static int orderHistoryQuestion = 0x7f1302e3;
  
  public static int orderHistoryStatusCanceled = 0x7f1302e4;
  
  public static int orderHistoryStatusCreated = 0x7f1302e5;
  
  public static int orderHistoryStatusFailed = 0x7f1302e6;
  
  public static int orderHistoryStatusPending = 0x7f1302e7;
  
  public static int orderHistoryStatusRefunded = 0x7f1302e8;
  
  public static int orderHistoryStatusSuccess = 0x7f1302e9;
  
  public static int orderHistoryTitle = 0x7f1302ea;
  
  public static int outdate = 0x7f1302eb;
  
  public static int outdated = 0x7f1302ec;
  
  public static int pageNoData = 0x7f1302ed;
  
  /**
   * From pause (0x2f3) to permissionTop (0x32b) the values are unbroken: 0x32b - 0x2f3 + 1 = 57
   * values for the 57 fields in this stretch.
   */
  public static int pause = 0x7f1302f3;
  
  public static int payAlipay = 0x7f1302f4;
  
  public static int payApple = 0x7f1302f5;
  
  public static int payAppsNotInstalledWechat = 0x7f1302f6;
  
  public static int payMethodSelectTitle = 0x7f1302f7;
  
  public static int payOrderCreateFailed = 0x7f1302f8;
  
  public static int payOrderFailedMessage = 0x7f1302f9;
  
  public static int payOrderFailedTitle = 0x7f1302fa;
  
  public static int payOrderPriceChanged = 0x7f1302fb;
  
  public static int payOrderSuccess = 0x7f1302fc;
  
  public static int payOther = 0x7f1302fd;
  
  public static int payWechat = 0x7f1302fe;
  
  public static int permissionAlarmFailed = 0x7f1302ff;
  
  public static int permissionBackgroundFailed = 0x7f130300;
  
  public static int permissionBatteryFailed = 0x7f130301;
  
  public static int permissionGo = 0x7f130302;
  
  public static int permissionGrantDialogAlarm = 0x7f130303;
  
  public static int permissionGrantDialogAlarmContent = 0x7f130304;
  
  public static int permissionGrantDialogBattery = 0x7f130305;
  
  public static int permissionGrantDialogBatteryContent = 0x7f130306;
  
  public static int permissionGrantDialogCalendar = 0x7f130307;
  
  public static int permissionGrantDialogCalendarContent = 0x7f130308;
  
  public static int permissionGrantDialogClose = 0x7f130309;
  
  public static int permissionGrantDialogDone = 0x7f13030a;
  
  /**
   * EnergyMessage1 (0x30b) and EnergyMessage3 (0x30c) hold consecutive values. The digit in a name
   * has no tie to its identifier; only the sort position of the name among the fields counts.
   */
  public static int permissionGrantDialogEnergyMessage1 = 0x7f13030b;
  
  public static int permissionGrantDialogEnergyMessage3 = 0x7f13030c;
  
  public static int permissionGrantDialogEnergyTitle = 0x7f13030d;
  
  public static int permissionGrantDialogEnergyToast = 0x7f13030e;
  
  public static int permissionGrantDialogNotification = 0x7f13030f;
  
  public static int permissionGrantDialogNotificationChannel = 0x7f130310;
  
  public static int permissionGrantDialogNotificationChannelContent1 = 0x7f130311;
  
  public static int permissionGrantDialogNotificationChannelContent2 = 0x7f130312;
  
  public static int permissionGrantDialogNotificationChannelContent3 = 0x7f130313;
  
  public static int permissionGrantDialogNotificationContent = 0x7f130314;
  
  public static int permissionGrantDialogNotificationNoNotificationPermission = 0x7f130315;
  
  public static int permissionGrantDialogOverlay = 0x7f130316;
  
  public static int permissionGrantDialogOverlayContent = 0x7f130317;
  
  public static int permissionGrantDialogOverlayMessage1 = 0x7f130318;
  
  public static int permissionGrantDialogOverlayMessage2 = 0x7f130319;
  
  public static int permissionGrantDialogOverlayTitle = 0x7f13031a;
  
  public static int permissionGrantDialogPip = 0x7f13031b;
  
  public static int permissionGrantDialogPipContent = 0x7f13031c;
  
  public static int permissionGrantDialogStorage = 0x7f13031d;
  
  public static int permissionGrantDialogStorageContent = 0x7f13031e;
  
  public static int permissionGrantDialogTitle = 0x7f13031f;
  
  public static int permissionGrantDialogTitleRecommend = 0x7f130320;
  
  public static int permissionGrantDialogTitleSetting = 0x7f130321;
  
  public static int permissionGranted = 0x7f130322;
  
  public static int permissionMessage = 0x7f130323;
  
  public static int permissionNotificationFailed = 0x7f130324;
  
  public static int permissionOthers = 0x7f130325;
  
  public static int permissionOverlayFailed = 0x7f130326;
  
  public static int permissionPipFailed = 0x7f130327;
  
  public static int permissionSetting = 0x7f130328;
  
  public static int permissionSuccess = 0x7f130329;
  
  public static int permissionTitle = 0x7f13032a;
  
  public static int permissionTop = 0x7f13032b;
  
  /**
   * The three pipMode fields take 0x32f to 0x331. play then comes at 0x333, and privacy at 0x335,
   * each skipping one value.
   */
  public static int pipModeAlphaLimited = 0x7f13032f;
  
  public static int pipModeNotSupported = 0x7f130330;
  
  public static int pipModeStyleNotSupported = 0x7f130331;
  
  public static int play = 0x7f130333;
  
  public static int privacy = 0x7f130335;
  
  /**
   * recommend through repeat run unbroken from 0x338 to 0x354, covering the recommendDetail,
   * refresh and register fields in letter order.
   */
  public static int recommend = 0x7f130338;
  
  public static int recommendDetailGo = 0x7f130339;
  
  public static int recommendDetailSave = 0x7f13033a;
  
  public static int recommendDetailTimeRemain = 0x7f13033b;
  
  public static int recommendDetailTitle = 0x7f13033c;
  
  public static int refresh = 0x7f13033d;
  
  public static int refreshFinished = 0x7f13033e;
  
  public static int refreshNoMore = 0x7f13033f;
  
  public static int refreshPullToRefresh = 0x7f130340;
  
  public static int refreshRefreshing = 0x7f130341;
  
  public static int refreshReleaseToRefresh = 0x7f130342;
  
  public static int register = 0x7f130343;
  
  public static int registerAccountEmpty = 0x7f130344;
  
  public static int registerAccountPhoneInvalid = 0x7f130345;
  
  public static int registerAccountTitleMessage = 0x7f130346;
  
  public static int registerAgreementToast = 0x7f130347;
  
  public static int registerCodeEmpty = 0x7f130348;
  
  public static int registerHaveAccount = 0x7f130349;
  
  public static int registerHaveAccountGoLogin = 0x7f13034a;
  
  public static int registerInputInvalid = 0x7f13034b;
  
  public static int registerPassword2Empty = 0x7f13034c;
  
  public static int registerPassword2NotSame = 0x7f13034d;
  
  public static int registerPasswordEmpty = 0x7f13034e;
  
  public static int registerPasswordHint = 0x7f13034f;
  
  public static int registerPasswordLengthInvalid = 0x7f130350;
  
  public static int registerSuccess = 0x7f130351;
  
  public static int rejectAndExit = 0x7f130352;
  
  public static int relax = 0x7f130353;
  
  public static int repeat = 0x7f130354;
  
  /**
   * reset is 0x357, skipping 0x355 and 0x356 after repeat. The five resetPassword fields that
   * follow continue without a break up to 0x35c.
   */
  public static int reset = 0x7f130357;
  
  public static int resetPasswordHint = 0x7f130358;
  
  public static int resetPasswordMessage = 0x7f130359;
  
  public static int resetPasswordSuccess = 0x7f13035a;
  
  public static int resetPasswordSuccessLogout = 0x7f13035b;
  
  public static int resetPasswordTitle = 0x7f13035c;
  
  public static int retry = 0x7f130366;
  
  public static int right = 0x7f130367;
  
  public static int rightBottom = 0x7f130368;
  
  public static int rightTop = 0x7f130369;
  
  public static int rollbackDefault = 0x7f13036a;
  
  public static int saturday = 0x7f13036b;
  
  public static int save = 0x7f13036c;
  
  public static int searchNoData = 0x7f13036f;
  
  public static int second = 0x7f130374;
  
  public static int selectColor = 0x7f130375;
  
  public static int selectDate = 0x7f130376;
  
  public static int selectTime = 0x7f130377;
  
  public static int serviceNotification = 0x7f13037a;
  
  public static int serviceNotificationContent = 0x7f13037b;
  
  public static int serviceNotificationTitle = 0x7f13037c;
  
  public static int set = 0x7f13037d;
  
  /**
   * setting (0x394) through showDialogOnLaunchTitle (0x3f2) is one unbroken run: 0x3f2 - 0x394 + 1
   * = 95 values for the 95 fields in this stretch. set at 0x37d sits before a break of 22 values.
   */
  public static int setting = 0x7f130394;
  
  public static int settingClockMode = 0x7f130395;
  
  public static int settingClockModeError = 0x7f130396;
  
  public static int settingColor = 0x7f130397;
  
  public static int settingColorBackground = 0x7f130398;
  
  public static int settingColorCustom = 0x7f130399;
  
  public static int settingColorMilli = 0x7f13039a;
  
  public static int settingColorPresets = 0x7f13039b;
  
  public static int settingColorSimilar = 0x7f13039c;
  
  public static int settingColorText = 0x7f13039d;
  
  public static int settingDialogClick = 0x7f13039e;
  
  public static int settingDialogClickClose = 0x7f13039f;
  
  public static int settingDialogClickHome = 0x7f1303a0;
  
  public static int settingDialogClickHover = 0x7f1303a1;
  
  public static int settingDialogClickNone = 0x7f1303a2;
  
  public static int settingDialogDoubleClick = 0x7f1303a3;
  
  public static int settingDialogDoubleClickPauseAndResume = 0x7f1303a4;
  
  public static int settingDialogDoubleClickReset = 0x7f1303a5;
  
  public static int settingDialogDoubleClickScale = 0x7f1303a6;
  
  public static int settingDialogDoubleClickSwitch = 0x7f1303a7;
  
  public static int settingDialogStyle = 0x7f1303a8;
  
  public static int settingDialogSystemBars = 0x7f1303a9;
  
  public static int settingDialogSystemBarsHelp = 0x7f1303aa;
  
  public static int settingDialogSystemBarsNotify = 0x7f1303ab;
  
  public static int settingDialogVibrates = 0x7f1303ac;
  
  public static int settingEventDeleteOutdated = 0x7f1303ad;
  
  public static int settingEventNotifySoundSetting = 0x7f1303ae;
  
  public static int settingEventNotifySoundTest = 0x7f1303af;
  
  public static int settingEventNotifySoundTestMessage = 0x7f1303b0;
  
  public static int settingEventTimeLine = 0x7f1303b1;
  
  public static int settingFont = 0x7f1303b2;
  
  public static int settingJumpTime = 0x7f1303b3;
  
  public static int settingJumpTimeDialogContent = 0x7f1303b4;
  
  public static int settingJumpTimeDialogError = 0x7f1303b5;
  
  public static int settingJumpTimeDialogHint = 0x7f1303b6;
  
  public static int settingJumpTimeDialogTitle = 0x7f1303b7;
  
  public static int settingModeCountdownNotify = 0x7f1303b8;
  
  public static int settingModeCountdownProgressBottomBar = 0x7f1303b9;
  
  public static int settingModeCountdownProgressMarker = 0x7f1303ba;
  
  public static int settingModeCountdownProgressRuler = 0x7f1303bb;
  
  public static int settingModeCountdownProgressRulerSimple = 0x7f1303bc;
  
  public static int settingModeCountdownProgressRulerSingle = 0x7f1303bd;
  
  public static int settingModeCountdownProgressStyle = 0x7f1303be;
  
  public static int settingModeCountdownProgressStyleMessage = 0x7f1303bf;
  
  public static int settingModeCountdownProgressTiming = 0x7f1303c0;
  
  public static int settingModeCountdownProgressTimingTime = 0x7f1303c1;
  
  public static int settingModeCountdownProgressTitle = 0x7f1303c2;
  
  public static int settingModeCountdownProgressTopBar = 0x7f1303c3;
  
  public static int settingModeCountdownProgressType = 0x7f1303c4;
  
  public static int settingModeDate = 0x7f1303c5;
  
  public static int settingModeFlashNotify = 0x7f1303c6;
  
  public static int settingModeGravitySelect = 0x7f1303c7;
  
  public static int settingModeNetworkDelay = 0x7f1303c8;
  
  public static int settingModeNetworkSpeed = 0x7f1303c9;
  
  public static int settingModeRefreshRate = 0x7f1303ca;
  
  public static int settingModeReverseDefaultContent = 0x7f1303cb;
  
  public static int settingModeSecondTick = 0x7f1303cc;
  
  public static int settingModeText = 0x7f1303cd;
  
  public static int settingModeTimeFormat = 0x7f1303ce;
  
  public static int settingModeTranslateCopyResult = 0x7f1303cf;
  
  public static int settingModeTranslateFrom = 0x7f1303d0;
  
  public static int settingModeTranslateFullScreen = 0x7f1303d1;
  
  public static int settingModeTranslateLanguage = 0x7f1303d2;
  
  public static int settingModeTranslateLanguageOriginal = 0x7f1303d3;
  
  public static int settingModeTranslateLanguageResult = 0x7f1303d4;
  
  public static int settingModeTranslateMoreLanguage = 0x7f1303d5;
  
  public static int settingModeTranslateShowLanguageName = 0x7f1303d6;
  
  public static int settingModeTranslateShowPaste = 0x7f1303d7;
  
  public static int settingModeTranslateShowStyle = 0x7f1303d8;
  
  public static int settingModeTranslateShowStyleOriginalAndResult = 0x7f1303d9;
  
  public static int settingModeTranslateShowStyleResultOnly = 0x7f1303da;
  
  public static int settingModeTranslateTo = 0x7f1303db;
  
  public static int settingModeVibratesNotify = 0x7f1303dc;
  
  public static int settingModeVibratesNotifyType = 0x7f1303dd;
  
  public static int settingModeVibratesNotifyTypeHalfSecond = 0x7f1303de;
  
  public static int settingModeVibratesNotifyTypeSecond = 0x7f1303df;
  
  public static int settingModeVibratesNotifyTypeTitle = 0x7f1303e0;
  
  public static int settingModeWaterMark = 0x7f1303e1;
  
  public static int settingModeWaterMarkAlpha = 0x7f1303e2;
  
  public static int settingRecommendHomeShowHot = 0x7f1303e3;
  
  public static int settingRecommendLaunchWithDialog = 0x7f1303e4;
  
  public static int settingStartJump = 0x7f1303e5;
  
  public static int settingStartJumpHelp = 0x7f1303e6;
  
  public static int settingTextStyleSelect = 0x7f1303e7;
  
  public static int settingTextStyleSizeMain = 0x7f1303e8;
  
  public static int settingTextStyleSizeSub = 0x7f1303e9;
  
  public static int settingTimedJump = 0x7f1303ea;
  
  public static int settingTimedJumpHelp = 0x7f1303eb;
  
  public static int settingWidgetTitle = 0x7f1303ec;
  
  public static int share = 0x7f1303ed;
  
  public static int shortcutShowDialog = 0x7f1303ee;
  
  public static int showDialogOnLaunchCancel = 0x7f1303ef;
  
  public static int showDialogOnLaunchConfirm = 0x7f1303f0;
  
  public static int showDialogOnLaunchContent = 0x7f1303f1;
  
  public static int showDialogOnLaunchTitle = 0x7f1303f2;
  
  /**
   * sourceChina is 0x402. The fifteen values 0x3f3 to 0x401 after showDialogOnLaunchTitle are held
   * by no field here.
   */
  public static int sourceChina = 0x7f130402;
  
  public static int sourceSystem = 0x7f130403;
  
  /**
   * start (0x409) comes before startFloatingDialog (0x40a) and startFloatingPip (0x40b). The stop
   * pair then sits at 0x40e and 0x40f, with 0x40c and 0x40d held by no field.
   */
  public static int start = 0x7f130409;
  
  public static int startFloatingDialog = 0x7f13040a;
  
  public static int startFloatingPip = 0x7f13040b;
  
  public static int stopFloatingDialog = 0x7f13040e;
  
  public static int stopFloatingPip = 0x7f13040f;
  
  public static int submit = 0x7f130415;
  
  public static int sunday = 0x7f130416;
  
  public static int system = 0x7f130418;
  
  /**
   * test (0x41b) through tomorrow (0x459) is unbroken: 0x459 - 0x41b + 1 = 63 values for the 63
   * fields in this stretch, time-prefixed ones included.
   */
  public static int test = 0x7f13041b;
  
  public static int thursday = 0x7f13041c;
  
  public static int time = 0x7f13041d;
  
  public static int timeDummy = 0x7f13041e;
  
  public static int timeDummy1 = 0x7f13041f;
  
  public static int timeDummy2 = 0x7f130420;
  
  /**
   * The seven timeFormat fields sort HM, HMS, HMSs, MS, MSs, S, Ss. A shorter name comes before
   * its extension, and uppercase letters come before lowercase, which fixes the values 0x421 to
   * 0x427.
   */
  public static int timeFormatHM = 0x7f130421;
  
  public static int timeFormatHMS = 0x7f130422;
  
  public static int timeFormatHMSs = 0x7f130423;
  
  public static int timeFormatMS = 0x7f130424;
  
  public static int timeFormatMSs = 0x7f130425;
  
  public static int timeFormatS = 0x7f130426;
  
  public static int timeFormatSs = 0x7f130427;
  
  /**
   * timeMode12Hour, timeMode24Hour and timeModeHour take 0x428 to 0x42a in that order, because the
   * digits '1' and '2' sort before the letter 'H'.
   */
  public static int timeMode12Hour = 0x7f130428;
  
  public static int timeMode24Hour = 0x7f130429;
  
  public static int timeModeHour = 0x7f13042a;
  
  public static int timeRelativeCountHour = 0x7f13042b;
  
  public static int timeRelativeCountMinute = 0x7f13042c;
  
  public static int timeRelativeCurrent = 0x7f13042d;
  
  public static int timeRelativeSuffixAgo = 0x7f13042e;
  
  public static int timeRelativeSuffixLater = 0x7f13042f;
  
  public static int timeSourceAddSuccess = 0x7f130430;
  
  public static int timeSourceDeleteMessage = 0x7f130431;
  
  public static int timeSourceDeleteSuccess = 0x7f130432;
  
  public static int timeSourceDeleteTitle = 0x7f130433;
  
  public static int timeSourceDialogDeleteTitle = 0x7f130434;
  
  public static int timeSourceDialogEditTitle = 0x7f130435;
  
  public static int timeSourceDialogNameError = 0x7f130436;
  
  public static int timeSourceDialogNameHint = 0x7f130437;
  
  public static int timeSourceDialogTitle = 0x7f130438;
  
  public static int timeSourceDialogUrlError = 0x7f130439;
  
  public static int timeSourceDialogUrlHint = 0x7f13043a;
  
  public static int timeSourceEditSuccess = 0x7f13043b;
  
  public static int timeSourceFixedToast = 0x7f13043c;
  
  public static int timeSourceFrom = 0x7f13043d;
  
  public static int timeSourceFromNtp = 0x7f13043e;
  
  public static int timeSourceManual = 0x7f13043f;
  
  public static int timeSourceManualDialogEmpty = 0x7f130440;
  
  public static int timeSourceManualDialogError = 0x7f130441;
  
  public static int timeSourceManualDialogHint = 0x7f130442;
  
  public static int timeSourceManualDialogMessage = 0x7f130443;
  
  public static int timeSourceManualDialogRange = 0x7f130444;
  
  public static int timeSourceManualHome = 0x7f130445;
  
  public static int timeSourceManualValue = 0x7f130446;
  
  public static int timeSourceSelectSource = 0x7f130447;
  
  public static int timeSourceTimeAlign = 0x7f130448;
  
  public static int timeSourceTimeAlignManual = 0x7f130449;
  
  public static int timeSourceTimeAlignManualSystem = 0x7f13044a;
  
  public static int timeSourceTimeError = 0x7f13044b;
  
  public static int timeSourceTimeNoDiff = 0x7f13044c;
  
  public static int timeSourceTimeNoDiffManual = 0x7f13044d;
  
  public static int timeSourceTimeRequesting = 0x7f13044e;
  
  public static int timeSourceTimeSystem = 0x7f13044f;
  
  public static int timeSourceTitle = 0x7f130450;
  
  public static int timeSourceTop = 0x7f130451;
  
  public static int timeSourceTopFast = 0x7f130452;
  
  public static int timeSourceTopSlow = 0x7f130453;
  
  public static int timeString = 0x7f130454;
  
  public static int timeStringCountHour = 0x7f130455;
  
  public static int timeStringCountMin = 0x7f130456;
  
  public static int timeStringCountSec = 0x7f130457;
  
  public static int today = 0x7f130458;
  
  public static int tomorrow = 0x7f130459;
  
  /**
   * tool (0x45b) through toolSpeedTestUpload (0x498) runs unbroken, 62 values for 62 fields. top
   * then continues at 0x499.
   */
  public static int tool = 0x7f13045b;
  
  public static int toolChangeDialogContent = 0x7f13045c;
  
  public static int toolChangeDialogTitle = 0x7f13045d;
  
  public static int toolChangeIconDesc = 0x7f13045e;
  
  public static int toolChangeIconType1 = 0x7f13045f;
  
  public static int toolChangeIconType2 = 0x7f130460;
  
  public static int toolChangeNameDialogContent1 = 0x7f130461;
  
  public static int toolChangeNameDialogContent2 = 0x7f130462;
  
  public static int toolChangeNameDialogTitle = 0x7f130463;
  
  public static int toolMaotaiWordSearch = 0x7f130464;
  
  public static int toolSimulationCountDown = 0x7f130465;
  
  public static int toolSimulationList = 0x7f130466;
  
  public static int toolSimulationListClickTime = 0x7f130467;
  
  public static int toolSimulationListContent = 0x7f130468;
  
  public static int toolSimulationListDiff = 0x7f130469;
  
  public static int toolSimulationListEventTime = 0x7f13046a;
  
  public static int toolSimulationListJustRight = 0x7f13046b;
  
  public static int toolSimulationListMissed = 0x7f13046c;
  
  public static int toolSimulationListTitle = 0x7f13046d;
  
  public static int toolSimulationListTooFast = 0x7f13046e;
  
  public static int toolSimulationListTooSlow = 0x7f13046f;
  
  public static int toolSimulationListUnclicked = 0x7f130470;
  
  public static int toolSimulationNextTime = 0x7f130471;
  
  public static int toolSimulationRefresh = 0x7f130472;
  
  public static int toolSimulationSetting = 0x7f130473;
  
  public static int toolSimulationSettingModeAuto = 0x7f130474;
  
  public static int toolSimulationSettingModeCustom = 0x7f130475;
  
  public static int toolSimulationSettingModeHelp = 0x7f130476;
  
  public static int toolSimulationSettingModeInterval = 0x7f130477;
  
  public static int toolSimulationSettingModeIntervalAuto = 0x7f130478;
  
  public static int toolSimulationSettingModeIntervalError = 0x7f130479;
  
  public static int toolSimulationSettingModeIntervalHint = 0x7f13047a;
  
  public static int toolSimulationSettingModeIntervalToast = 0x7f13047b;
  
  public static int toolSimulationSettingModeManual = 0x7f13047c;
  
  public static int toolSimulationSettingModeManualHint = 0x7f13047d;
  
  public static int toolSimulationSettingModePoint = 0x7f13047e;
  
  public static int toolSimulationSettingModeTimeListCount = 0x7f13047f;
  
  public static int toolSimulationSettingModeTimeListSetting = 0x7f130480;
  
  public static int toolSimulationSettingModeTitle = 0x7f130481;
  
  public static int toolSimulationSnapUp = 0x7f130482;
  
  public static int toolSimulationSnapUpTimeError = 0x7f130483;
  
  public static int toolSimulationSnapUpWait = 0x7f130484;
  
  public static int toolSimulationSpeedAverage = 0x7f130485;
  
  public static int toolSimulationSpeedFastest = 0x7f130486;
  
  public static int toolSimulationSpeedSlowest = 0x7f130487;
  
  public static int toolSimulationSpeedTitle = 0x7f130488;
  
  public static int toolSpeedTestComplete = 0x7f130489;
  
  public static int toolSpeedTestCurrentSpeed = 0x7f13048a;
  
  public static int toolSpeedTestDelay = 0x7f13048b;
  
  public static int toolSpeedTestDownload = 0x7f13048c;
  
  public static int toolSpeedTestFailed = 0x7f13048d;
  
  public static int toolSpeedTestHistoryClearMessage = 0x7f13048e;
  
  public static int toolSpeedTestHistoryClearTitle = 0x7f13048f;
  
  public static int toolSpeedTestHistoryDelay = 0x7f130490;
  
  public static int toolSpeedTestHistoryDeleteMessage = 0x7f130491;
  
  public static int toolSpeedTestHistoryDeleteTitle = 0x7f130492;
  
  public static int toolSpeedTestMbps = 0x7f130493;
  
  public static int toolSpeedTestNoHistory = 0x7f130494;
  
  public static int toolSpeedTestRestart = 0x7f130495;
  
  public static int toolSpeedTestStart = 0x7f130496;
  
  public static int toolSpeedTestStop = 0x7f130497;
  
  public static int toolSpeedTestUpload = 0x7f130498;
  
  public static int top = 0x7f130499;
  
  /**
   * The first translate-prefixed run takes 0x49d to 0x4ac, 16 values for 16 fields. The next
   * field, translateListDeleteFailed, jumps to 0x52a, past 125 values that no field here holds.
   */
  public static int translateArrow = 0x7f13049d;
  
  public static int translateArrowHorizontal = 0x7f13049e;
  
  public static int translateCurrentTranslating = 0x7f13049f;
  
  public static int translateDeleteDialogMessage = 0x7f1304a0;
  
  public static int translateDeleteDialogTitle = 0x7f1304a1;
  
  public static int translateDownloadDialogConfirmMobileData = 0x7f1304a2;
  
  public static int translateDownloadDialogMessage = 0x7f1304a3;
  
  public static int translateDownloadDialogMessageOnMobileData = 0x7f1304a4;
  
  public static int translateDownloadDialogTitle = 0x7f1304a5;
  
  public static int translateFailed = 0x7f1304a6;
  
  public static int translateFloatingTranslate = 0x7f1304a7;
  
  public static int translateFullscreen = 0x7f1304a8;
  
  public static int translateFullscreenFromHint = 0x7f1304a9;
  
  public static int translateFullscreenInputting = 0x7f1304aa;
  
  public static int translateFullscreenToHint = 0x7f1304ab;
  
  public static int translateFullscreenWaitingToClipBoard = 0x7f1304ac;
  
  /**
   * From 0x52a to translateTutorialTitle at 0x547 the values are unbroken: 30 values for 30
   * fields.
   */
  public static int translateListDeleteFailed = 0x7f13052a;
  
  public static int translateListDeleteSuccess = 0x7f13052b;
  
  public static int translateListDownloadFailed = 0x7f13052c;
  
  public static int translateListDownloadSuccess = 0x7f13052d;
  
  public static int translateListDownloadable = 0x7f13052e;
  
  public static int translateListDownloaded = 0x7f13052f;
  
  public static int translateModelManage = 0x7f130530;
  
  public static int translateNoModel = 0x7f130531;
  
  public static int translateNoModelDialogMessage = 0x7f130532;
  
  public static int translateNoModelDialogMessageNull = 0x7f130533;
  
  public static int translateNoModelDialogTitle = 0x7f130534;
  
  public static int translateNoModelNull = 0x7f130535;
  
  public static int translateOriginal = 0x7f130536;
  
  public static int translateSensitiveWords = 0x7f130537;
  
  public static int translateTranslated = 0x7f130538;
  
  public static int translateTutorialDownload = 0x7f130539;
  
  public static int translateTutorialDownloaded = 0x7f13053a;
  
  public static int translateTutorialFinish = 0x7f13053b;
  
  public static int translateTutorialGo = 0x7f13053c;
  
  public static int translateTutorialMessage = 0x7f13053d;
  
  public static int translateTutorialStepCopy = 0x7f13053e;
  
  public static int translateTutorialStepDialog = 0x7f13053f;
  
  public static int translateTutorialStepDownload = 0x7f130540;
  
  public static int translateTutorialStepFinal = 0x7f130541;
  
  public static int translateTutorialStepPaste = 0x7f130542;
  
  public static int translateTutorialStepPasteMessage = 0x7f130543;
  
  public static int translateTutorialStepPasteMessageAlert = 0x7f130544;
  
  public static int translateTutorialStepPasteToast = 0x7f130545;
  
  public static int translateTutorialText = 0x7f130546;
  
  public static int translateTutorialTitle = 0x7f130547;
  
  /**
   * tuesday is 0x5f3. The 171 values from 0x548 to 0x5f2 are held by no field in this class.
   */
  public static int tuesday = 0x7f1305f3;
  
  public static int unitCash = 0x7f1305f6;
  
  public static int unitHz = 0x7f1305f7;
  
  public static int unitMs = 0x7f1305f8;
  
  public static int unitS = 0x7f1305f9;
  
  public static int unknown = 0x7f1305fa;
  
  /**
   * uriJumpEmpty (0x5ff) through versionUpdateTitle (0x62a) is one unbroken run: 0x62a - 0x5ff + 1
   * = 44 values for the 44 fields in this stretch.
   */
  public static int uriJumpEmpty = 0x7f1305ff;
  
  public static int userCenterAccount = 0x7f130600;
  
  public static int userCenterAccountApple = 0x7f130601;
  
  public static int userCenterAccountBindSuccess = 0x7f130602;
  
  public static int userCenterAccountBound = 0x7f130603;
  
  public static int userCenterAccountBoundedTitle = 0x7f130604;
  
  public static int userCenterAccountUnbindDialog = 0x7f130605;
  
  public static int userCenterAccountUnbindDialogMessage = 0x7f130606;
  
  public static int userCenterAccountUnbindSuccess = 0x7f130607;
  
  public static int userCenterAccountUnbound = 0x7f130608;
  
  public static int userCenterAccountWechat = 0x7f130609;
  
  public static int userCenterAvatar = 0x7f13060a;
  
  public static int userCenterDeleteAccount = 0x7f13060b;
  
  public static int userCenterDeleteAccountButton = 0x7f13060c;
  
  public static int userCenterDeleteAccountMessage = 0x7f13060d;
  
  public static int userCenterDeleteAccountSuccess = 0x7f13060e;
  
  public static int userCenterDeleteVipAccountCopyEmail = 0x7f13060f;
  
  public static int userCenterDeleteVipAccountError = 0x7f130610;
  
  public static int userCenterLogout = 0x7f130611;
  
  public static int userCenterNickNameDialogHint = 0x7f130612;
  
  public static int userCenterNickNameDialogTitle = 0x7f130613;
  
  public static int userCenterNickNameInvalid = 0x7f130614;
  
  public static int userCenterNickNameNotEmpty = 0x7f130615;
  
  public static int userCenterOther = 0x7f130616;
  
  public static int userCenterSelectAvatar = 0x7f130617;
  
  public static int userCenterTitle = 0x7f130618;
  
  public static int userCenterUpdateSuccess = 0x7f130619;
  
  public static int userCenterVipMessageNone = 0x7f13061a;
  
  public static int userDefaultName = 0x7f13061b;
  
  public static int userLogin = 0x7f13061c;
  
  public static int userLoginMessage = 0x7f13061d;
  
  public static int userLoginVip = 0x7f13061e;
  
  public static int userLoginVipUpdate = 0x7f13061f;
  
  public static int userVipMessageEternal = 0x7f130620;
  
  public static int userVipMessageLimited = 0x7f130621;
  
  public static int userVipMessageNone = 0x7f130622;
  
  public static int versionName = 0x7f130623;
  
  public static int versionUnsupportedMessage = 0x7f130624;
  
  public static int versionUnsupportedTitle = 0x7f130625;
  
  public static int versionUpdateConfirm = 0x7f130626;
  
  public static int versionUpdateIgnore = 0x7f130627;
  
  public static int versionUpdateLatestTitle = 0x7f130628;
  
  public static int versionUpdateMessage = 0x7f130629;
  
  public static int versionUpdateTitle = 0x7f13062a;
  
  /**
   * vipBuyMessageFallback is 0x62c, one past the 0x62b that follows versionUpdateTitle. From here
   * to watermarkLevel5 at 0x642 the run is unbroken, 23 values for 23 fields.
   */
  public static int vipBuyMessageFallback = 0x7f13062c;
  
  public static int vipBuyTitle = 0x7f13062d;
  
  public static int vipDelayDialogMessage = 0x7f13062e;
  
  public static int vipDelayDialogTitle = 0x7f13062f;
  
  public static int vipNotLoggedIn = 0x7f130630;
  
  /**
   * vipPrivilege1 through vipPrivilege6 take 0x631 to 0x636, and vipPrivilegeTitle follows at
   * 0x637, because digits sort before uppercase letters.
   */
  public static int vipPrivilege1 = 0x7f130631;
  
  public static int vipPrivilege2 = 0x7f130632;
  
  public static int vipPrivilege3 = 0x7f130633;
  
  public static int vipPrivilege4 = 0x7f130634;
  
  public static int vipPrivilege5 = 0x7f130635;
  
  public static int vipPrivilege6 = 0x7f130636;
  
  public static int vipPrivilegeTitle = 0x7f130637;
  
  public static int vipShowAllPrivilege = 0x7f130638;
  
  public static int vipStatusUpdate = 0x7f130639;
  
  public static int vipTitle = 0x7f13063a;
  
  public static int vipTypeEternal = 0x7f13063b;
  
  public static int vipTypeLimited = 0x7f13063c;
  
  public static int vipTypeNone = 0x7f13063d;
  
  public static int watermarkLevel1 = 0x7f13063e;
  
  public static int watermarkLevel2 = 0x7f13063f;
  
  public static int watermarkLevel3 = 0x7f130640;
  
  public static int watermarkLevel4 = 0x7f130641;
  
  public static int watermarkLevel5 = 0x7f130642;
  
  /**
   * wechatNotInstalled is 0x646. The three values 0x643 to 0x645 after watermarkLevel5 are held by
   * no field here.
   */
  public static int wechatNotInstalled = 0x7f130646;
  
  public static int wednesday = 0x7f130647;
  
  public static int widgetClickRefresh = 0x7f130648;
  
  public static int widgetCountdown = 0x7f130649;
  
  public static int widgetEmpty = 0x7f13064a;
  
  /**
   * widgetName1 to widgetName8 hold 0x64b to 0x652. widgetNameCustom and widgetNamePlaceholder
   * follow, because digits sort before 'C' and 'C' before 'P'.
   */
  public static int widgetName1 = 0x7f13064b;
  
  public static int widgetName2 = 0x7f13064c;
  
  public static int widgetName3 = 0x7f13064d;
  
  public static int widgetName4 = 0x7f13064e;
  
  public static int widgetName5 = 0x7f13064f;
  
  public static int widgetName6 = 0x7f130650;
  
  public static int widgetName7 = 0x7f130651;
  
  public static int widgetName8 = 0x7f130652;
  
  public static int widgetNameCustom = 0x7f130653;
  
  public static int widgetNamePlaceholder = 0x7f130654;
  
  public static int wifi = 0x7f130655;
  
  /**
   * work is 0x657, skipping 0x656 after wifi.
   */
  public static int work = 0x7f130657;
  
  /**
   * year is 0x663, past eleven values (0x658 to 0x662) that no field holds. yesterday, at 0x664
   * (2,131,953,252 in decimal), is the last and largest identifier in the class.
   */
  public static int year = 0x7f130663;
  
  public static int yesterday = 0x7f130664;
  
  /**
   * Only code inside this class could call this constructor, and nothing here does, so no instance
   * is ever created and every field is reached through the class name.
   */
  private R$string() {}
}
