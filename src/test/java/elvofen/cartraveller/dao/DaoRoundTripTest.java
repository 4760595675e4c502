/*
 * Each test writes through the shared DaoUtils.daoSession, calls detachAll on every DAO it used,
 * then reads back with queryBuilder filters and ordering. The first test covers a DiaryLocal
 * draft, its DiaryLocalImage children tied by the draft's row id, and its conversion to Diary. The
 * second covers a UserInfo keyed by a String id and UserDiaryLabelLink rows whose keys come from
 * makeId.
 */
package elvofen.cartraveller.dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import elvofen.cartraveller.entity.Diary;
import elvofen.cartraveller.entity.DiaryLocal;
import elvofen.cartraveller.entity.DiaryLocalImage;
import elvofen.cartraveller.entity.UserDiaryLabelLink;
import elvofen.cartraveller.entity.UserInfo;
import elvofen.cartraveller.util.DaoUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

/**
 * Entities are written, the session forgets them, and they are read back from the tables.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {

    @Test
    public void draftWithItsImagesComesBackAndIsListedByUserAndProgress() {
        DiaryLocalDao draftDao = DaoUtils.daoSession.getDiaryLocalDao();
        DiaryLocalImageDao imageDao = DaoUtils.daoSession.getDiaryLocalImageDao();
        DiaryLocal draft = new DiaryLocal();
        draft.setUserId("13800000001");
        draft.setTitle("川藏线");
        draft.setDiaryTime(new Date(1500000000000L));
        draft.setPosLat(29.65);
        draft.setPosLng(91.1);
        draft.setFileName("/tmp/cover.jpg");
        draft.setProgress(0);
        // insertOrReplace returns the new row id, which both images take as their DiaryLocalId.
        long id = draftDao.insertOrReplace(draft);
        imageDao.insert(new DiaryLocalImage(null, id, "/tmp/1.jpg", "第一张", 1));
        imageDao.insert(new DiaryLocalImage(null, id, "/tmp/2.jpg", "第二张", 2));
        // A draft under another user id, also with progress 0, that the user filter below has to
        // keep out of the list.
        draftDao.insertOrReplace(new DiaryLocal(null, "13800000002", null, null, "别人的", null, null, null,
                0, 0, 0, null, null, null, null, 0));
        // Without detaching, the queries would return the cached objects, and assertNotSame below
        // would fail.
        draftDao.detachAll();
        imageDao.detachAll();

        // The two where conditions are combined with AND, so only the first user's draft with
        // progress 0 matches.
        List<DiaryLocal> list = draftDao.queryBuilder()
                .where(DiaryLocalDao.Properties.UserId.eq("13800000001"), DiaryLocalDao.Properties.Progress.eq(0))
                .orderDesc(DiaryLocalDao.Properties.Id).list();
        assertEquals(1, list.size());
        assertNotSame(draft, list.get(0));
        Diary diary = list.get(0).toDiary();
        // toDiary gives a local draft state -1 and carries the draft's row id as localId.
        assertEquals(-1, diary.getState());
        assertEquals(id, diary.getLocalId());
        assertEquals("川藏线", diary.getTitle());
        assertEquals(new Date(1500000000000L), diary.getDiaryTime());
        // A delta of 0 demands the stored double come back exactly.
        assertEquals(29.65, diary.getLatitude(), 0);
        assertEquals("/tmp/cover.jpg", diary.getCoverLocalPath());

        // orderAsc on OrderNum puts the image with order 1 first, so index 1 is the one described
        // as 第二张.
        List<DiaryLocalImage> images = imageDao.queryBuilder()
                .where(DiaryLocalImageDao.Properties.DiaryLocalId.eq(id))
                .orderAsc(DiaryLocalImageDao.Properties.OrderNum).list();
        assertEquals(2, images.size());
        assertEquals("第二张", images.get(1).getDescribe());
    }

    @Test
    public void userWithLabelLinksComesBackByItsStringKey() {
        UserInfoDao userDao = DaoUtils.daoSession.getUserInfoDao();
        UserDiaryLabelLinkDao linkDao = DaoUtils.daoSession.getUserDiaryLabelLinkDao();
        UserInfo user = new UserInfo();
        user.setUserId("13800000001");
        user.setName("老王");
        user.setSex(1);
        user.setBirthDay(new Date(600000000000L));
        userDao.insertOrReplace(user);
        // Both links get the same makeId key for user and label 3, so the second insertOrReplace
        // overwrites the first and only 自驾游 survives.
        linkDao.insertOrReplace(new UserDiaryLabelLink(UserDiaryLabelLink.makeId("13800000001", 3L), "13800000001", 3L, "自驾", 1));
        linkDao.insertOrReplace(new UserDiaryLabelLink(UserDiaryLabelLink.makeId("13800000001", 3L), "13800000001", 3L, "自驾游", 1));
        // Same label, other user: a separate key, filtered out by the UserId condition below.
        linkDao.insertOrReplace(new UserDiaryLabelLink(UserDiaryLabelLink.makeId("13800000002", 3L), "13800000002", 3L, "自驾", 1));
        userDao.detachAll();
        linkDao.detachAll();

        // load takes the String key directly, because UserInfo is keyed by the user id.
        UserInfo back = userDao.load("13800000001");
        assertEquals("老王", back.getName());
        assertEquals(1, back.getSex());
        assertEquals(new Date(600000000000L), back.getBirthDay());
        List<UserDiaryLabelLink> links = linkDao.queryBuilder()
                .where(UserDiaryLabelLinkDao.Properties.UserId.eq("13800000001")).list();
        assertEquals(1, links.size());
        assertEquals("自驾游", links.get(0).getDiaryLabelName());
    }
}
