/*
 * Wraps each remote ECT_Car_Service operation for cars, GPS devices and alarms, track positions,
 * use records and rails as a static method that returns the ThreadReturnInfo from
 * EntryServiceCaller. Every call goes through the private invoke, which adds the fixed service
 * name. Each public method supplies the remote method name, a list of System.* type names and the
 * matching argument values in the same order. The lower-case methods unpack Car, GpsSettingItem or
 * Rail entities into the positional upper-case calls. Several methods read the user id from
 * LoginUserInfo.getCurrent() instead of taking it as an argument, so a login user must be set
 * before they run.
 */
package elvofen.cartraveller.service;

import elvofen.applib.LoginUserInfo;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.entity.Car;
import elvofen.cartraveller.entity.GpsSettingItem;
import elvofen.cartraveller.entity.Rail;
import elvofen.cartraveller.util.MLog;

import java.util.Date;

/** 车辆服务类 */
public final class ECT_Car_Service {
    /**
     * Service name sent with every call made through invoke.
     */
    private final static String serviceName="ECT_Car_Service";
    /**
     * This is the single path to EntryServiceCaller. parameterType and parameter are positional
     * pairs: the type name at index i describes the value at index i, so both arrays must keep the
     * same length and order.
     */
    private static ThreadReturnInfo invoke(String methodName,String[] parameterType,Object[] parameter){
        return EntryServiceCaller.invoke("",serviceName,methodName,parameterType,parameter);
    }

    /**
     * Asks for the cars of one user; the one-entry type list tells this call apart from the
     * two-argument overload of the same remote method.
     */
    public static ThreadReturnInfo QueryCarInfo(String userId){
        return invoke("QueryCarInfo",new String[]{"System.String"},new Object[]{userId});
    }

    /**
     * The same remote method narrowed to one car; carId is boxed to Long and declared as
     * System.Int64.
     */
    public static ThreadReturnInfo QueryCarInfo(String userId,long carId){
        return invoke("QueryCarInfo",new String[]{"System.String","System.Int64"},new Object[]{userId,carId});
    }

    public static ThreadReturnInfo QueryCarAttachTable(long carId){
        return invoke("QueryCarAttachTable",new String[]{"System.Int64"},new Object[]{carId});
    }

    public static ThreadReturnInfo GetEmptyAttachTable(int bindType){
        return invoke("GetEmptyAttachTable",new String[]{"System.Int32"},new Object[]{bindType});
    }

    /**
     * Logs the values, then sends fourteen positional arguments whose order must match the type
     * list; lastRepairMileAge is the second System.Double, after mileage. A non-null attachTable
     * has its constraint check switched off before the call, while a null one is passed on as
     * null.
     */
    public static ThreadReturnInfo InsertCarInfo(String userId,String carName,String categoryName, Date buyTime,double mileage
    ,int repairCycle_km,int repairCycle_month,int insuranceCycle,int auditCycle,double lastRepairMileAge,Date lastRepairTime,
    Date lastInsuranceTime,Date lastAuditTime,EmsDataTable attachTable){

        //以下写入日志
        MLog.i("InsertCarInfo\n"+
                      "userId: "+userId+", carName: "+carName+",\n categoryName: "+categoryName+
                      ", buyDate: "+buyTime+", mileage: "+mileage+",\n repair_distance_cycle: "+repairCycle_km+
                      ", repair_month_cycle: "+repairCycle_month+",\n insurance_cycle: "+insuranceCycle+
                      ", audit_cycle: "+auditCycle+",\n repair_lasttime:"+lastRepairTime+
                      ", insurance_lasttime: "+lastInsuranceTime+",\n audit_lasttime: "+lastAuditTime);

        //关闭数据约束检查
        if(attachTable!=null)
            attachTable.setIsCheckConstrain(false);

        //进行调用
        return invoke("InsertCarInfo",
                new String[]{"System.String","System.String","System.String","System.DateTime","System.Double"
                        ,"System.Int32","System.Int32"
                        ,"System.Int32","System.Int32","System.Double","System.DateTime"
                        ,"System.DateTime","System.DateTime","Elvofen.DataEntity.EmsDataTable"},
                new Object[]{userId,carName,categoryName,buyTime,mileage
                        ,repairCycle_km,repairCycle_month
                        ,insuranceCycle,auditCycle,lastRepairMileAge,lastRepairTime
                        ,lastInsuranceTime,lastAuditTime,attachTable});
    }

    /**
     * Builds an insert from a Car whose owner is the current login user rather than a field of the
     * car, and the car's own id is not sent. getRepairDistanceCycle() fills repairCycle_km and
     * getRepairMonthCycle() fills repairCycle_month.
     */
    public static ThreadReturnInfo insertCar(Car car,EmsDataTable table){
        return InsertCarInfo(LoginUserInfo.getCurrent().getUserId(),car.getName(),car.getCategoryName(),car.getBuyTime(),car.getMileage()
                ,car.getRepairDistanceCycle(),car.getRepairMonthCycle()
                ,car.getInsuranceCycle(),car.getAuditCycle(),car.getRepairLastMileage(),car.getRepairLastTime()
                ,car.getInsuranceLastTime(),car.getAuditLastTime(),table);
    }

    /**
     * Mirrors InsertCarInfo with carId (System.Int64) in place of userId in the first slot; the
     * rest of the argument order, the logging and the constraint switch on attachTable are the
     * same.
     */
    public static ThreadReturnInfo UpdateCarInfo(long carId,String carName,String categoryName, Date buyTime,double mileage
            ,int repairCycle_km,int repairCycle_month,int insuranceCycle,int auditCycle,double lastRepairMileAge,Date lastRepairTime,
                                                 Date lastInsuranceTime,Date lastAuditTime,EmsDataTable attachTable){

        //以下写入日志
        MLog.i("UpdateCarInfo\n"+
                "carNum: "+carId+", carName: "+carName+",\n categoryName: "+categoryName+
                ", buyDate: "+buyTime+", mileage: "+mileage+",\n repair_distance_cycle: "+repairCycle_km+
                ", repair_month_cycle: "+repairCycle_month+",\n insurance_cycle: "+insuranceCycle+
                ", audit_cycle: "+auditCycle+",\n repair_lasttime:"+lastRepairTime+
                ", insurance_lasttime: "+lastInsuranceTime+",\n audit_lasttime: "+lastAuditTime);

        //关闭数据约束检查
        if(attachTable!=null)
            attachTable.setIsCheckConstrain(false);

        //进行调用
        return invoke("UpdateCarInfo",
                new String[]{"System.Int64","System.String","System.String","System.DateTime","System.Double"
                        ,"System.Int32","System.Int32"
                        ,"System.Int32","System.Int32","System.Double","System.DateTime"
                        ,"System.DateTime","System.DateTime","Elvofen.DataEntity.EmsDataTable"},
                new Object[]{carId,carName,categoryName,buyTime,mileage
                        ,repairCycle_km,repairCycle_month
                        ,insuranceCycle,auditCycle,lastRepairMileAge,lastRepairTime
                        ,lastInsuranceTime,lastAuditTime,attachTable});
    }

    /**
     * Keys the update by car.getId(); unlike insertCar, no user id is sent.
     */
    public static ThreadReturnInfo updateCar(Car car,EmsDataTable table){
        return UpdateCarInfo(car.getId(),car.getName(),car.getCategoryName(),car.getBuyTime(),car.getMileage()
                ,car.getRepairDistanceCycle(),car.getRepairMonthCycle()
                ,car.getInsuranceCycle(),car.getAuditCycle(),car.getRepairLastMileage(),car.getRepairLastTime()
                ,car.getInsuranceLastTime(),car.getAuditLastTime(),table);
    }

    /**
     * Deletes by car id only, with no user id.
     */
    public static ThreadReturnInfo DeleteCarInfo(long carId){
        return invoke("DeleteCarInfo",new String[]{"System.Int64"},new Object[]{carId});
    }

    /**
     * Sends three values although it takes two, because the current login user's id is prepended;
     * LoginUserInfo.getCurrent() returning null would throw NullPointerException here.
     */
    public static ThreadReturnInfo BindGpsDevice(long carId,String gpsPhone){
        return invoke("BindGpsDevice",new String[]{"System.String","System.Int64","System.String"}
                ,new Object[]{LoginUserInfo.getCurrent().getUserId(),carId,gpsPhone});
    }

    /**
     * Uses the same user-id prefix as BindGpsDevice, with only the car id after it.
     */
    public static ThreadReturnInfo UnbindGpsDevice(long carId){
        return invoke("UnbindGpsDevice",new String[]{"System.String","System.Int64"}
                ,new Object[]{LoginUserInfo.getCurrent().getUserId(),carId});
    }

    /**
     * Reads device info with the same user id and car id pair as UnbindGpsDevice.
     */
    public static ThreadReturnInfo QueryGpsDeviceInfo(long carId){
        return invoke("QueryGpsDeviceInfo",new String[]{"System.String","System.Int64"}
                ,new Object[]{LoginUserInfo.getCurrent().getUserId(),carId});
    }

    /**
     * Unlike the other GPS device calls, this one sends no user id.
     */
    public static ThreadReturnInfo QueryGpsAlaramOptions(long carId){
        return invoke("QueryGpsAlaramOptions",new String[]{"System.Int64"},new Object[]{carId});
    }

    /**
     * The three SetAlarm methods share the carId and type prefix and differ only in the trailing
     * values; this one adds just the on/off flag.
     */
    public static ThreadReturnInfo SetAlarmBoolOption(long carId,int type,boolean isOpen){
        return invoke("SetAlarmBoolOption",new String[]{"System.Int64","System.Int32","System.Boolean"}
                ,new Object[]{carId,type,isOpen});
    }

    /**
     * Sends an integer value without the on/off flag.
     */
    public static ThreadReturnInfo SetAlarmIntOption(long carId,int type,int value){
        return invoke("SetAlarmIntOption",new String[]{"System.Int64","System.Int32","System.Int32"}
                ,new Object[]{carId,type,value});
    }

    /**
     * Sends the flag and the value together, flag first.
     */
    public static ThreadReturnInfo SetAlarmFullOption(long carId,int type,boolean isOpen,int value){
        return invoke("SetAlarmFullOption",new String[]{"System.Int64","System.Int32","System.Boolean","System.Int32"}
                ,new Object[]{carId,type,isOpen,value});
    }

    /**
     * Each helper maps a GpsSettingItem to one setter: setAlarmBool sends only isOpen(),
     * setAlarmInt only getValue(), and setAlarmFull sends both.
     */
    public static ThreadReturnInfo setAlarmBool(GpsSettingItem item){
        return SetAlarmBoolOption(item.getCarId(),item.getType(),item.isOpen());
    }

    public static ThreadReturnInfo setAlarmInt(GpsSettingItem item){
        return SetAlarmIntOption(item.getCarId(),item.getType(),item.getValue());
    }

    public static ThreadReturnInfo setAlarmFull(GpsSettingItem item){
        return SetAlarmFullOption(item.getCarId(),item.getType(),item.isOpen(),item.getValue());
    }

    /**
     * The id, the isTravel flag and the two System.DateTime bounds go out in that order.
     */
    public static ThreadReturnInfo GetCarPositionBytes(long diaryId,boolean isTravel,Date startTime,Date endTime){
        return invoke("GetCarPositionBytes",new String[]{"System.Int64","System.Boolean","System.DateTime","System.DateTime"}
                ,new Object[]{diaryId,isTravel,startTime,endTime});
    }

    /**
     * lastRecordId and topCount lead the list, the same leading pair the charge detail queries
     * use; isQueryLarge is passed through unchanged.
     */
    public static ThreadReturnInfo QueryCarUseRecords(long lastRecordId,int topCount,long carId,boolean isTravel,boolean isQueryLarge){
        return invoke("QueryCarUseRecords",new String[]{"System.Int64","System.Int32","System.Int64","System.Boolean","System.Boolean"}
                ,new Object[]{lastRecordId,topCount,carId,isTravel,isQueryLarge});
    }

    public static ThreadReturnInfo QueryCarCurrPosition(long carId,boolean isTravel){
        return invoke("QueryCarCurrPosition",new String[]{"System.Int64","System.Boolean"}
                ,new Object[]{carId,isTravel});
    }

    /**
     * Prepends the current login user's id, as the GPS device calls do.
     */
    public static ThreadReturnInfo QueryRailTable(long carId){
        return invoke("QueryRailTable",new String[]{"System.String","System.Int64"}
                ,new Object[]{LoginUserInfo.getCurrent().getUserId(),carId});
    }

    /**
     * Sends nine positional values: latitude precedes longitude, and poiPoiName and radius come
     * last.
     */
    public static ThreadReturnInfo InsertRailInfo(long carId,String areaName,String useDay,Date beginTime,Date endTime,double posLat,double posLng,String poiPoiName,int radius){
        return invoke("InsertRailInfo",new String[]{"System.Int64","System.String","System.String","System.DateTime"
                ,"System.DateTime","System.Double","System.Double","System.String","System.Int32"}
                ,new Object[]{carId,areaName,useDay,beginTime,endTime,posLat,posLng,poiPoiName,radius});
    }

    /**
     * Maps Rail fields into InsertRailInfo: getWeekDays() fills useDay, getAreaAddr() fills
     * poiPoiName and getAreaRadius() fills radius, with the rail's car id as the leading key.
     */
    public static ThreadReturnInfo insertRail(Rail rail){
        return InsertRailInfo(rail.getCarId(),rail.getAreaName(),rail.getWeekDays(),rail.getBeginTime(),rail.getEndTime()
        ,rail.getAreaPosLat(),rail.getAreaPosLng(),rail.getAreaAddr(),rail.getAreaRadius());
    }

    /**
     * Uses the same type list as InsertRailInfo, but the leading System.Int64 is the rail record
     * id rather than a car id.
     */
    public static ThreadReturnInfo UpdateRailInfo(long recordId,String areaName,String useDay,Date beginTime,Date endTime,double posLat,double posLng,String poiPoiName,int radius){
        return invoke("UpdateRailInfo",new String[]{"System.Int64","System.String","System.String","System.DateTime"
                ,"System.DateTime","System.Double","System.Double","System.String","System.Int32"}
                ,new Object[]{recordId,areaName,useDay,beginTime,endTime,posLat,posLng,poiPoiName,radius});
    }

    /**
     * Uses rail.getId() where insertRail uses rail.getCarId(); every other field maps the same
     * way.
     */
    public static ThreadReturnInfo updateRail(Rail rail){
        return UpdateRailInfo(rail.getId(),rail.getAreaName(),rail.getWeekDays(),rail.getBeginTime(),rail.getEndTime()
                ,rail.getAreaPosLat(),rail.getAreaPosLng(),rail.getAreaAddr(),rail.getAreaRadius());
    }

    /**
     * Deletes by rail record id, the value updateRail sends as recordId.
     */
    public static ThreadReturnInfo DeleteRailInfo(long recordId){
        return invoke("DeleteRailInfo",new String[]{"System.Int64"},new Object[]{recordId});
    }
}
