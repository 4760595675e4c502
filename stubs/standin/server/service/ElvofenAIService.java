package standin.server.service;

import elvofen.applib.util.Algorism;
import standin.server.StandInServer;
import standin.server.Store;

/**
 * Stand-in for the back-end server's remote service "ElvofenAIService" (§3.8): photo recognition
 * of animals and plants.
 *
 * Recognising what a photo shows is what no served package does here, so the stand-in answers
 * from a small table of names and scores that it holds (ai_names, seeded below: detect_type 1 =
 * animal, 2 = plant), best score first; each picture it is sent is kept in ai_detects (type,
 * size, md5), and the names go back as the caller reads them: NAME, SCORE (0-100).
 */
public final class ElvofenAIService {

    private ElvofenAIService() {
    }

    public static void register(StandInServer server) throws Exception {
        Store store = server.getStore();
        store.exec("create table if not exists ai_names(detect_type int, name varchar(50), score decimal(5, 2))");
        store.exec("insert into ai_names values(1, '猫', 87.26), (1, '狗', 9.51), (1, '非动物', 3.23),"
                + " (2, '月季', 78.40), (2, '玫瑰', 15.12), (2, '非植物', 6.48)");
        store.exec("create table if not exists ai_detects(detect_id bigint auto_increment primary key,"
                + " detect_type int, table_type int, pic_size int, pic_md5 varchar(32),"
                + " create_time timestamp default localtimestamp)");
        // AnimalDetect(tableType, picContent), PlantDetect(tableType, picContent)
        server.getInvoker().add("ElvofenAIService", "AnimalDetect", "I32,BY", (call, args) -> detect(store, 1, args));
        server.getInvoker().add("ElvofenAIService", "PlantDetect", "I32,BY", (call, args) -> detect(store, 2, args));
    }

    private static Object detect(Store store, int detectType, Object[] args) throws Exception {
        byte[] pic = args[1] == null ? new byte[0] : (byte[]) args[1];
        store.update("insert into ai_detects(detect_type, table_type, pic_size, pic_md5) values(?, ?, ?, ?)",
                detectType, args[0], pic.length, Algorism.MD5Digest(pic));
        return store.query("select name, score from ai_names where detect_type = ?"
                + " order by score desc", detectType);
    }
}
