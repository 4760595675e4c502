/*
 * Builds a one-row EmsDataTable shaped like a server comment result, with typed columns. It hands
 * that row to UserComment.parse along with a user id. It then reads the comment back through
 * UserCommentDao with the list query of the 我的评论 screen, checking that COMMENT_ID became the
 * entity key and that each column landed in its field.
 */
package elvofen.cartraveller.entity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import elvofen.applib.db.DataColumn;
import elvofen.applib.db.DataRow;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.db.GeneralDbType;
import elvofen.cartraveller.dao.UserCommentDao;
import elvofen.cartraveller.util.DaoUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserCommentTest {

    @Test
    public void serverRowBecomesTheStoredCommentTheListShows() {
        EmsDataTable table = new EmsDataTable("comments");
        table.getColumns().add(new DataColumn("COMMENT_ID", GeneralDbType.Int64));
        table.getColumns().add(new DataColumn("DIARY_ID", GeneralDbType.Int64));
        table.getColumns().add(new DataColumn("TITLE", GeneralDbType.String, 50));
        table.getColumns().add(new DataColumn("CONTENT", GeneralDbType.Text));
        table.getColumns().add(new DataColumn("COMMENT_TIME", GeneralDbType.DateTime));
        DataRow row = table.newRow();
        row.setValue("COMMENT_ID", 41L);
        row.setValue("DIARY_ID", 7L);
        row.setValue("TITLE", "青海湖");
        row.setValue("CONTENT", "风景真好");
        row.setValue("COMMENT_TIME", new Date(1700000000000L));
        table.addRow(row);

        // The test never inserts the comment itself, so the query below finds it only if parse
        // stored it in the table.
        UserComment.parse(table.getRows().get(0), "13800000001");
        // Drops the cached entity so the fields checked below are read from the table.
        DaoUtils.daoSession.getUserCommentDao().detachAll();

        // the query of the "我的评论" screen
        List<UserComment> list = DaoUtils.daoSession.getUserCommentDao().queryBuilder()
                .where(UserCommentDao.Properties.UserId.eq("13800000001"), UserCommentDao.Properties.Id.lt(Long.MAX_VALUE))
                .orderDesc(UserCommentDao.Properties.Id).list();
        assertEquals(1, list.size());
        UserComment comment = list.get(0);
        // The server's COMMENT_ID, 41, is the local key as well, not a locally generated id.
        assertEquals(41L, (long) comment.getId());
        assertEquals(7L, comment.getDiaryId());
        assertEquals("青海湖", comment.getTitle());
        assertEquals("风景真好", comment.getContent());
        // The DateTime column comes back as the same instant in milliseconds.
        assertEquals(new Date(1700000000000L), comment.getTime());
    }
}
