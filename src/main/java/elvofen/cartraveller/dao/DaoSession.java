/*
 * Builds and holds one set of greenDAO data-access objects for the app's entity tables, all
 * sharing one database handle. The constructor takes a shared map of per-DAO configurations and
 * copies each one. It gives each copy an identity scope of the requested type, builds a DAO around
 * that copy with this session as its owner, and then registers each DAO under its entity class.
 * After construction the session state is fixed: every field is final and the getters only hand
 * out the instances built here. Registering by entity class lets the base session send generic
 * calls such as insert or load to the right DAO.
 */
package elvofen.cartraveller.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.CarAttach;
import elvofen.cartraveller.entity.CarUseRecord;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeImage;
import elvofen.cartraveller.entity.ChargeType;
import elvofen.cartraveller.entity.ChatMessage;
import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryCollect;
import elvofen.cartraveller.entity.DiaryComment;
import elvofen.cartraveller.entity.DiaryImage;
import elvofen.cartraveller.entity.DiaryLabel;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.DiaryLocalImage;
import elvofen.cartraveller.entity.GpsDevice;
import elvofen.cartraveller.entity.MessageMain;
import elvofen.cartraveller.entity.NoticeMessage;
import elvofen.cartraveller.entity.OilCard;
import elvofen.cartraveller.entity.OilCardRecord;
import elvofen.cartraveller.entity.Rail;
import elvofen.cartraveller.entity.SystemMessage;
import elvofen.cartraveller.entity.Tracking;
import elvofen.cartraveller.entity.Trajectory;
import elvofen.cartraveller.entity.UserComment;
import elvofen.cartraveller.entity.UserDiaryLabelLink;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.entity.UserLabelLink;
import elvofen.cartraveller.entity.UserLevel;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session configurations, one for each entity table. Each holds the column metadata,
     * statements and identity scope that its DAO works with, and none is reassigned after the
     * constructor.
     */
    private final DaoConfig carDaoConfig;
    private final DaoConfig carAttachDaoConfig;
    private final DaoConfig carUseRecordDaoConfig;
    private final DaoConfig chargeDaoConfig;
    private final DaoConfig chargeImageDaoConfig;
    private final DaoConfig chargeTypeDaoConfig;
    private final DaoConfig chatMessageDaoConfig;
    private final DaoConfig diaryDaoConfig;
    private final DaoConfig diaryCollectDaoConfig;
    private final DaoConfig diaryCommentDaoConfig;
    private final DaoConfig diaryImageDaoConfig;
    private final DaoConfig diaryLabelDaoConfig;
    private final DaoConfig diaryLocalDaoConfig;
    private final DaoConfig diaryLocalImageDaoConfig;
    private final DaoConfig gpsDeviceDaoConfig;
    private final DaoConfig messageMainDaoConfig;
    private final DaoConfig noticeMessageDaoConfig;
    private final DaoConfig oilCardDaoConfig;
    private final DaoConfig oilCardRecordDaoConfig;
    private final DaoConfig railDaoConfig;
    private final DaoConfig systemMessageDaoConfig;
    private final DaoConfig trackingDaoConfig;
    private final DaoConfig trajectoryDaoConfig;
    private final DaoConfig userCommentDaoConfig;
    private final DaoConfig userDiaryLabelLinkDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig userLabelLinkDaoConfig;
    private final DaoConfig userLevelDaoConfig;

    /**
     * DAOs built from the configurations above. Each gets this session as its owner and is also
     * registered under its entity class, so it can be reached through its field, through a getter
     * where one exists, or through the base session's class lookup.
     */
    private final CarDao carDao;
    private final CarAttachDao carAttachDao;
    private final CarUseRecordDao carUseRecordDao;
    private final ChargeDao chargeDao;
    private final ChargeImageDao chargeImageDao;
    private final ChargeTypeDao chargeTypeDao;
    private final ChatMessageDao chatMessageDao;
    private final DiaryDao diaryDao;
    private final DiaryCollectDao diaryCollectDao;
    private final DiaryCommentDao diaryCommentDao;
    private final DiaryImageDao diaryImageDao;
    private final DiaryLabelDao diaryLabelDao;
    private final DiaryLocalDao diaryLocalDao;
    private final DiaryLocalImageDao diaryLocalImageDao;
    private final GpsDeviceDao gpsDeviceDao;
    private final MessageMainDao messageMainDao;
    private final NoticeMessageDao noticeMessageDao;
    private final OilCardDao oilCardDao;
    private final OilCardRecordDao oilCardRecordDao;
    private final RailDao railDao;
    private final SystemMessageDao systemMessageDao;
    private final TrackingDao trackingDao;
    private final TrajectoryDao trajectoryDao;
    private final UserCommentDao userCommentDao;
    private final UserDiaryLabelLinkDao userDiaryLabelLinkDao;
    private final UserInfoDao userInfoDao;
    private final UserLabelLinkDao userLabelLinkDao;
    private final UserLevelDao userLevelDao;

    /**
     * The map must contain an entry for every DAO class looked up below. A missing key makes get
     * return null, the following clone call then throws a NullPointerException, and construction
     * fails. The type argument is applied to all tables alike and decides whether entities loaded
     * through this session are cached by key.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Hands the database to the base session, which keeps it for the transaction and query
        // helpers shared by all the DAOs registered below.
        super(db);

        // The config from the map is cloned rather than used directly, so the identity scope set
        // up next belongs to this session's copy and not to other sessions opened from the same
        // map. The scope has to be initialized before the DAO is built from the config. The same
        // clone-then-init pair repeats for each table below.
        carDaoConfig = daoConfigMap.get(CarDao.class).clone();
        carDaoConfig.initIdentityScope(type);

        carAttachDaoConfig = daoConfigMap.get(CarAttachDao.class).clone();
        carAttachDaoConfig.initIdentityScope(type);

        carUseRecordDaoConfig = daoConfigMap.get(CarUseRecordDao.class).clone();
        carUseRecordDaoConfig.initIdentityScope(type);

        chargeDaoConfig = daoConfigMap.get(ChargeDao.class).clone();
        chargeDaoConfig.initIdentityScope(type);

        chargeImageDaoConfig = daoConfigMap.get(ChargeImageDao.class).clone();
        chargeImageDaoConfig.initIdentityScope(type);

        chargeTypeDaoConfig = daoConfigMap.get(ChargeTypeDao.class).clone();
        chargeTypeDaoConfig.initIdentityScope(type);

        chatMessageDaoConfig = daoConfigMap.get(ChatMessageDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        diaryDaoConfig = daoConfigMap.get(DiaryDao.class).clone();
        diaryDaoConfig.initIdentityScope(type);

        diaryCollectDaoConfig = daoConfigMap.get(DiaryCollectDao.class).clone();
        diaryCollectDaoConfig.initIdentityScope(type);

        diaryCommentDaoConfig = daoConfigMap.get(DiaryCommentDao.class).clone();
        diaryCommentDaoConfig.initIdentityScope(type);

        diaryImageDaoConfig = daoConfigMap.get(DiaryImageDao.class).clone();
        diaryImageDaoConfig.initIdentityScope(type);

        diaryLabelDaoConfig = daoConfigMap.get(DiaryLabelDao.class).clone();
        diaryLabelDaoConfig.initIdentityScope(type);

        diaryLocalDaoConfig = daoConfigMap.get(DiaryLocalDao.class).clone();
        diaryLocalDaoConfig.initIdentityScope(type);

        diaryLocalImageDaoConfig = daoConfigMap.get(DiaryLocalImageDao.class).clone();
        diaryLocalImageDaoConfig.initIdentityScope(type);

        gpsDeviceDaoConfig = daoConfigMap.get(GpsDeviceDao.class).clone();
        gpsDeviceDaoConfig.initIdentityScope(type);

        messageMainDaoConfig = daoConfigMap.get(MessageMainDao.class).clone();
        messageMainDaoConfig.initIdentityScope(type);

        noticeMessageDaoConfig = daoConfigMap.get(NoticeMessageDao.class).clone();
        noticeMessageDaoConfig.initIdentityScope(type);

        oilCardDaoConfig = daoConfigMap.get(OilCardDao.class).clone();
        oilCardDaoConfig.initIdentityScope(type);

        oilCardRecordDaoConfig = daoConfigMap.get(OilCardRecordDao.class).clone();
        oilCardRecordDaoConfig.initIdentityScope(type);

        railDaoConfig = daoConfigMap.get(RailDao.class).clone();
        railDaoConfig.initIdentityScope(type);

        systemMessageDaoConfig = daoConfigMap.get(SystemMessageDao.class).clone();
        systemMessageDaoConfig.initIdentityScope(type);

        trackingDaoConfig = daoConfigMap.get(TrackingDao.class).clone();
        trackingDaoConfig.initIdentityScope(type);

        trajectoryDaoConfig = daoConfigMap.get(TrajectoryDao.class).clone();
        trajectoryDaoConfig.initIdentityScope(type);

        userCommentDaoConfig = daoConfigMap.get(UserCommentDao.class).clone();
        userCommentDaoConfig.initIdentityScope(type);

        userDiaryLabelLinkDaoConfig = daoConfigMap.get(UserDiaryLabelLinkDao.class).clone();
        userDiaryLabelLinkDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        userLabelLinkDaoConfig = daoConfigMap.get(UserLabelLinkDao.class).clone();
        userLabelLinkDaoConfig.initIdentityScope(type);

        userLevelDaoConfig = daoConfigMap.get(UserLevelDao.class).clone();
        userLevelDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config is ready, because each DAO takes its config in
        // its constructor. Passing this while the constructor is still running means that code
        // inside a DAO constructor would see the session's later DAO fields as still null.
        carDao = new CarDao(carDaoConfig, this);
        carAttachDao = new CarAttachDao(carAttachDaoConfig, this);
        carUseRecordDao = new CarUseRecordDao(carUseRecordDaoConfig, this);
        chargeDao = new ChargeDao(chargeDaoConfig, this);
        chargeImageDao = new ChargeImageDao(chargeImageDaoConfig, this);
        chargeTypeDao = new ChargeTypeDao(chargeTypeDaoConfig, this);
        chatMessageDao = new ChatMessageDao(chatMessageDaoConfig, this);
        diaryDao = new DiaryDao(diaryDaoConfig, this);
        diaryCollectDao = new DiaryCollectDao(diaryCollectDaoConfig, this);
        diaryCommentDao = new DiaryCommentDao(diaryCommentDaoConfig, this);
        diaryImageDao = new DiaryImageDao(diaryImageDaoConfig, this);
        diaryLabelDao = new DiaryLabelDao(diaryLabelDaoConfig, this);
        diaryLocalDao = new DiaryLocalDao(diaryLocalDaoConfig, this);
        diaryLocalImageDao = new DiaryLocalImageDao(diaryLocalImageDaoConfig, this);
        gpsDeviceDao = new GpsDeviceDao(gpsDeviceDaoConfig, this);
        messageMainDao = new MessageMainDao(messageMainDaoConfig, this);
        noticeMessageDao = new NoticeMessageDao(noticeMessageDaoConfig, this);
        oilCardDao = new OilCardDao(oilCardDaoConfig, this);
        oilCardRecordDao = new OilCardRecordDao(oilCardRecordDaoConfig, this);
        railDao = new RailDao(railDaoConfig, this);
        systemMessageDao = new SystemMessageDao(systemMessageDaoConfig, this);
        trackingDao = new TrackingDao(trackingDaoConfig, this);
        trajectoryDao = new TrajectoryDao(trajectoryDaoConfig, this);
        userCommentDao = new UserCommentDao(userCommentDaoConfig, this);
        userDiaryLabelLinkDao = new UserDiaryLabelLinkDao(userDiaryLabelLinkDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        userLabelLinkDao = new UserLabelLinkDao(userLabelLinkDaoConfig, this);
        userLevelDao = new UserLevelDao(userLevelDaoConfig, this);

        // Registration maps each entity class to its DAO inside the base session. Generic session
        // calls that are given only an entity or its class find the DAO through this mapping, so a
        // new entity type needs a line here as well as a config and a DAO above.
        registerDao(Car.class, carDao);
        registerDao(CarAttach.class, carAttachDao);
        registerDao(CarUseRecord.class, carUseRecordDao);
        registerDao(Charge.class, chargeDao);
        registerDao(ChargeImage.class, chargeImageDao);
        registerDao(ChargeType.class, chargeTypeDao);
        registerDao(ChatMessage.class, chatMessageDao);
        registerDao(Diary.class, diaryDao);
        registerDao(DiaryCollect.class, diaryCollectDao);
        registerDao(DiaryComment.class, diaryCommentDao);
        registerDao(DiaryImage.class, diaryImageDao);
        registerDao(DiaryLabel.class, diaryLabelDao);
        registerDao(DiaryLocal.class, diaryLocalDao);
        registerDao(DiaryLocalImage.class, diaryLocalImageDao);
        registerDao(GpsDevice.class, gpsDeviceDao);
        registerDao(MessageMain.class, messageMainDao);
        registerDao(NoticeMessage.class, noticeMessageDao);
        registerDao(OilCard.class, oilCardDao);
        registerDao(OilCardRecord.class, oilCardRecordDao);
        registerDao(Rail.class, railDao);
        registerDao(SystemMessage.class, systemMessageDao);
        registerDao(Tracking.class, trackingDao);
        registerDao(Trajectory.class, trajectoryDao);
        registerDao(UserComment.class, userCommentDao);
        registerDao(UserDiaryLabelLink.class, userDiaryLabelLinkDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(UserLabelLink.class, userLabelLinkDao);
        registerDao(UserLevel.class, userLevelDao);
    }

    /**
     * Returns the same instance for the whole life of the session. Every caller therefore shares
     * the DAO's state, including the identity scope initialized for it in the constructor.
     */
    public CarDao getCarDao() {
        return carDao;
    }

    public CarAttachDao getCarAttachDao() {
        return carAttachDao;
    }

    public CarUseRecordDao getCarUseRecordDao() {
        return carUseRecordDao;
    }

    public ChargeDao getChargeDao() {
        return chargeDao;
    }

    public ChargeImageDao getChargeImageDao() {
        return chargeImageDao;
    }

    public ChargeTypeDao getChargeTypeDao() {
        return chargeTypeDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    /**
     * The diary DAO and the diary collect, comment, image, label and local DAOs below are separate
     * instances. Each works on its own table with its own config and identity scope.
     */
    public DiaryDao getDiaryDao() {
        return diaryDao;
    }

    public DiaryCollectDao getDiaryCollectDao() {
        return diaryCollectDao;
    }

    public DiaryCommentDao getDiaryCommentDao() {
        return diaryCommentDao;
    }

    public DiaryImageDao getDiaryImageDao() {
        return diaryImageDao;
    }

    public DiaryLabelDao getDiaryLabelDao() {
        return diaryLabelDao;
    }

    public DiaryLocalDao getDiaryLocalDao() {
        return diaryLocalDao;
    }

    public DiaryLocalImageDao getDiaryLocalImageDao() {
        return diaryLocalImageDao;
    }

    public GpsDeviceDao getGpsDeviceDao() {
        return gpsDeviceDao;
    }

    public MessageMainDao getMessageMainDao() {
        return messageMainDao;
    }

    public NoticeMessageDao getNoticeMessageDao() {
        return noticeMessageDao;
    }

    public OilCardDao getOilCardDao() {
        return oilCardDao;
    }

    public RailDao getRailDao() {
        return railDao;
    }

    public SystemMessageDao getSystemMessageDao() {
        return systemMessageDao;
    }

    public UserCommentDao getUserCommentDao() {
        return userCommentDao;
    }

    public UserDiaryLabelLinkDao getUserDiaryLabelLinkDao() {
        return userDiaryLabelLinkDao;
    }

    /**
     * The DAO returned here is the one registered for UserInfo in the constructor. Calls made
     * through it and generic session calls on UserInfo entities therefore go through the same DAO
     * and identity scope.
     */
    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    /**
     * Like the other getters, this only returns the final field assigned in the constructor; it
     * never creates a DAO.
     */
    public UserLabelLinkDao getUserLabelLinkDao() {
        return userLabelLinkDao;
    }
}
