package standin.server.service;

import standin.server.StandInServer;
import standin.server.Store;
import standin.server.Wire;

/**
 * Stand-in for the back-end server's position service, ServiceNo 1105 (§2.6,
 * GPSLocationService.postCarLocation): the phone's positions posted for a user and a use number,
 * kept in car_locations. The client's code names port 8002 on the host of the app's server
 * setting; StandInServer.listenGpsPort() listens there too (loopback only).
 */
public final class GPSLocationService {

    public static final int PORT = 8002;

    private GPSLocationService() {
    }

    public static void register(StandInServer server) throws Exception {
        server.getStore().exec("create table car_locations(pos_id bigint auto_increment primary key,"
                + " user_id varchar(50), use_num varchar(50), pos_latitude double, pos_longitude double,"
                + " pos_time timestamp default localtimestamp)");
    }

    public static void post(Store store, Wire.Frame request) throws Exception {
        store.update("insert into car_locations(user_id, use_num, pos_latitude, pos_longitude) values(?, ?, ?, ?)",
                request.get("USER_ID"), request.get("USE_NUM"), Double.parseDouble(request.get("POS_LATITUDE")),
                Double.parseDouble(request.get("POS_LONGITUDE")));
    }
}
