/*
 * Assigns each property name a unique int, numbered consecutively. _all comes first and the rest
 * follow in character-code order of their names. Names are compared character by character, so an
 * uppercase letter sorts before any lowercase one. The values carry no meaning of their own beyond
 * being distinct and stable.
 */
package elvofen.cartraveller;

public class BR {
  /**
   * _all holds zero, ahead of every named id. The named ids run from 1 to 92 with no gaps and no
   * repeats.
   */
  public static final int _all = 0;

  public static final int address = 1;

  public static final int auditTime = 2;

  public static final int buyDate = 3;

  public static final int calendar = 4;

  public static final int car = 5;

  public static final int carSize = 6;

  /**
   * carSize takes 6 before careUser takes 7 because uppercase S (code 83) compares below lowercase
   * e (code 101).
   */
  public static final int careUser = 7;

  public static final int cared = 8;

  public static final int charge = 9;

  public static final int checked = 10;

  public static final int clickable = 11;

  public static final int collect = 12;

  public static final int collected = 13;

  public static final int comment = 14;

  public static final int contact = 15;

  public static final int content = 16;

  public static final int describe = 17;

  public static final int device = 18;

  public static final int diary = 19;

  /**
   * eHour and eMinute sit after diary and before endCal because H and M compare below n.
   */
  public static final int eHour = 20;

  public static final int eMinute = 21;

  public static final int endCal = 22;

  public static final int fromOliCard = 23;

  public static final int hasAttention = 24;

  public static final int hasData = 25;

  public static final int hasDay = 26;

  public static final int hasInput = 27;

  public static final int hasMenu = 28;

  public static final int hasNewDiary = 29;

  public static final int hasNotice = 30;

  public static final int hasReply = 31;

  public static final int hasRetract = 32;

  public static final int hasText = 33;

  public static final int hideUserInfo = 34;

  public static final int index = 35;

  public static final int insuranceTime = 36;

  public static final int intSet = 37;

  public static final int invitation = 38;

  public static final int isEdit = 39;

  public static final int item = 40;

  public static final int items = 41;

  public static final int loading = 42;

  public static final int login = 43;

  public static final int maxLength = 44;

  public static final int message = 45;

  public static final int modify = 46;

  public static final int msg = 47;

  /**
   * Ids are positional, so inserting a new name in sorted order shifts every id after it up by
   * one. Each of those constants then changes value.
   */
  public static final int name = 48;

  public static final int nearby = 49;

  public static final int next = 50;

  public static final int oilCard = 51;

  public static final int onClickAdd = 52;

  public static final int onClickAddressListener = 53;

  public static final int onClickDeleteListener = 54;

  public static final int onClickReceiverListener = 55;

  public static final int onClickReplyListener = 56;

  public static final int onClickSenderListener = 57;

  public static final int onItemClickListener = 58;

  public static final int open = 59;

  public static final int position = 60;

  public static final int praised = 61;

  public static final int presenter = 62;

  public static final int progress = 63;

  public static final int rail = 64;

  public static final int receive = 65;

  public static final int record = 66;

  public static final int registered = 67;

  public static final int repairTime = 68;

  /**
   * The same rule puts sHour (69) and sMinute (70) ahead of self (71).
   */
  public static final int sHour = 69;

  public static final int sMinute = 70;

  public static final int self = 71;

  public static final int selfCare = 72;

  public static final int selfDiary = 73;

  public static final int sendError = 74;

  public static final int sex = 75;

  public static final int showTime = 76;

  public static final int showTitle = 77;

  public static final int showTitleName = 78;

  public static final int startCal = 79;

  public static final int statType = 80;

  public static final int statistic = 81;

  public static final int taggerCar = 82;

  public static final int text = 83;

  public static final int theme = 84;

  public static final int time = 85;

  public static final int timeText = 86;

  public static final int type = 87;

  public static final int user = 88;

  public static final int userInfo = 89;

  public static final int userLabelLink = 90;

  public static final int weeks = 91;

  /**
   * writeComment sorts last and so holds the largest id, 92, which also equals the count of named
   * ids.
   */
  public static final int writeComment = 92;
}
