/*
 * Wraps the remote ECT_Charge_Service operations for charge statistics, paged charge detail
 * queries, and recording, editing and deleting charges. Each is a static method that returns the
 * ThreadReturnInfo from EntryServiceCaller. Every call passes through the private invoke, which
 * adds the fixed service name to the remote method name, the System.* type names and the argument
 * values given in matching order. Lower-case helpers unpack a Charge or ChargeStatisticAll into
 * the positional calls, and queryCharges picks between the per-car and the all-car detail queries
 * by car id.
 */
package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.db.EmsDataTable;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.cartraveller.entity.Charge;
import elvofen.cartraveller.entity.ChargeStatisticAll;

import java.util.Date;

/** 费用服务类 */
public final class ECT_Charge_Service {
    private final static String serviceName="ECT_Charge_Service";
    /**
     * Follows the same pattern as the car service: the service name is fixed and the two arrays
     * stay positionally paired.
     */
    private static ThreadReturnInfo invoke(String methodName,String[] parameterType,Object[] parameter){
        return EntryServiceCaller.invoke("",serviceName,methodName,parameterType,parameter);
    }

    public static ThreadReturnInfo QueryCarNearestChargeDetail(int chargeType,String userId,long carId){
        return invoke("QueryCarNearestChargeDetail",new String[]{"System.Int32","System.String","System.Int64"}
                ,new Object[]{chargeType,userId,carId});
    }

    /**
     * carId and cType narrow the statistic, which AllChargeStatistic requests with only start, end
     * and type.
     */
    public static ThreadReturnInfo CarChargeStatistic(String userId,long carId,int cType,int start,int end,int type){
        return invoke("CarChargeStatistic",new String[]{"System.String","System.Int64","System.Int32","System.Int32","System.Int32","System.Int32"}
                ,new Object[]{userId,carId,cType,start,end,type});
    }

    /**
     * Sends nine positional values; monthOrQuarter holds a month or a quarter depending on type,
     * as chosen by queryCarCharges.
     */
    public static ThreadReturnInfo QueryCarChargeDetail(long lastChargeId,int topCount,String userId,long carId,int cType,int type,int year,int monthOrQuarter,boolean isQueryLarge){
        return invoke("QueryCarChargeDetail",new String[]{"System.Int64","System.Int32","System.String","System.Int64","System.Int32","System.Int32","System.Int32","System.Int32","System.Boolean"}
                ,new Object[]{lastChargeId,topCount,userId,carId,cType,type,year,monthOrQuarter,isQueryLarge});
    }

    /**
     * Type 1 sends cs.getMonth() and any other type sends cs.getQuarter(). For example, type 1
     * with month 7 sends 7, while type 2 with quarter 3 sends 3.
     */
    public static ThreadReturnInfo queryCarCharges(long lastChargeId, int topCount, ChargeStatisticAll cs, boolean isQueryLarge){
        return QueryCarChargeDetail(lastChargeId,topCount,cs.getUserId(),cs.getCarId(),cs.getChargeType(),cs.getType(),cs.getYear()
        ,cs.getType()==1?cs.getMonth():cs.getQuarter(),isQueryLarge);
    }

    /**
     * A positive car id selects the per-car query, while 0 or a negative id falls through to
     * queryAllCharges; both paths send isQueryLarge as false. For example, carId 12 calls
     * queryCarCharges and carId 0 calls queryAllCharges.
     */
    public static ThreadReturnInfo queryCharges(long lastChargeId, int topCount, ChargeStatisticAll cs){
        if(cs.getCarId() > 0){
            return queryCarCharges(lastChargeId,topCount,cs,false);
        }else {
            return queryAllCharges(lastChargeId,topCount,cs,false);
        }
    }

    public static ThreadReturnInfo QueryOilRechargeDetail(String userId,long carId,int month){
        return invoke("QueryOilRechargeDetail",new String[]{"System.String","System.Int64","System.Int32"}
                ,new Object[]{userId,carId,month});
    }

    /**
     * Account-wide counterpart of CarChargeStatistic, without carId and cType.
     */
    public static ThreadReturnInfo AllChargeStatistic(String userId,int start,int end,int type){
        return invoke("AllChargeStatistic",new String[]{"System.String","System.Int32","System.Int32","System.Int32"}
                ,new Object[]{userId,start,end,type});
    }

    /**
     * Like QueryCarChargeDetail without the carId and cType slots, so the list has seven values.
     */
    public static ThreadReturnInfo QueryAllChargeDetails(long lastChargeId,int topCount,String userId,int type,int year,int monthOrQuarter,boolean isQueryLarge){
        return invoke("QueryAllChargeDetails",new String[]{"System.Int64","System.Int32","System.String","System.Int32","System.Int32","System.Int32","System.Boolean"}
                ,new Object[]{lastChargeId,topCount,userId,type,year,monthOrQuarter,isQueryLarge});
    }

    /**
     * Applies the same month-or-quarter choice as queryCarCharges but sends neither cs.getCarId()
     * nor cs.getChargeType().
     */
    public static ThreadReturnInfo queryAllCharges(long lastChargeId,int topCount,ChargeStatisticAll cs,boolean isQueryLarge){
        return QueryAllChargeDetails(lastChargeId,topCount,cs.getUserId(),cs.getType(),cs.getYear(),cs.getType()==1?cs.getMonth():cs.getQuarter(),isQueryLarge);
    }

    /**
     * Uses the same lastChargeId and topCount leading pair as the detail queries, narrowed only by
     * user id.
     */
    public static ThreadReturnInfo QueryChargeForDiaryLink(long lastChargeId,int topCount,String userId,boolean isQueryLarge){
        return invoke("QueryChargeForDiaryLink",new String[]{"System.Int64","System.Int32","System.String","System.Boolean"}
                ,new Object[]{lastChargeId,topCount,userId,isQueryLarge});
    }

    /**
     * Sends eleven values ending with the EmsDataTable; cardId is a System.Int64 placed after
     * endTime.
     */
    public static ThreadReturnInfo RecordCarCharge(String userId,long carId,int type,Date time,String name,double amount,double mileage,Date endTime,long cardId,String describe,EmsDataTable table){
        return invoke("RecordCarCharge",new String[]{"System.String","System.Int64","System.Int32","System.DateTime","System.String","System.Double","System.Double","System.DateTime","System.Int64","System.String","Elvofen.DataEntity.EmsDataTable"}
                ,new Object[]{userId,carId,type,time,name,amount,mileage,endTime,cardId,describe,table});
    }

    /**
     * mileage and endTime come from the caller rather than the Charge, while cardId is taken from
     * charge.getOilCardId().
     */
    public static ThreadReturnInfo recordCarCharge(Charge charge,double mileage,Date endTime,EmsDataTable table){
        return RecordCarCharge(charge.getUserId(),charge.getCarId(),charge.getType(),charge.getTime(),charge.getName(),charge.getAmount()
        ,mileage,endTime,charge.getOilCardId(),charge.getDescribe(),table);
    }

    /**
     * Keyed by diaryId instead of carId, and sends no mileage, end time or card id.
     */
    public static ThreadReturnInfo RecordTravelCharge(String userId,long diaryId,int type,Date time,String name,double amount,String describe,EmsDataTable table){
        return invoke("RecordTravelCharge",new String[]{"System.String","System.Int64","System.Int32","System.DateTime","System.String","System.Double","System.String","Elvofen.DataEntity.EmsDataTable"}
                ,new Object[]{userId,diaryId,type,time,name,amount,describe,table});
    }

    /**
     * The diary id is supplied separately; every other value comes from the Charge.
     */
    public static ThreadReturnInfo recordDiaryCharge(long diaryId,Charge charge,EmsDataTable table){
        return RecordTravelCharge(charge.getUserId(),diaryId,charge.getType(),charge.getTime()
        ,charge.getName(),charge.getAmount(),charge.getDescribe(),table);
    }

    /**
     * Unlike RecordCarCharge and RecordTravelCharge, this call sends no car or diary id and no
     * table.
     */
    public static ThreadReturnInfo RecordIncomeCharge(String userId,int type,Date time,String name,double amount,String describe){
        return invoke("RecordIncomeCharge",new String[]{"System.String","System.Int32","System.DateTime","System.String","System.Double","System.String"}
                ,new Object[]{userId,type,time,name,amount,describe});
    }

    public static ThreadReturnInfo recordIncomeCharge(Charge charge){
        return RecordIncomeCharge(charge.getUserId(),charge.getType(),charge.getTime(),charge.getName(),charge.getAmount(),charge.getDescribe());
    }

    public static ThreadReturnInfo QueryChargeAttachTable(long chargeId){
        return invoke("QueryChargeAttachTable",new String[]{"System.Int64"},new Object[]{chargeId});
    }

    /**
     * Edits by charge id; the car, mileage and card fields of RecordCarCharge are not part of this
     * call.
     */
    public static ThreadReturnInfo ModifyCharge(long chargeId,int type,Date time,String name,double amount,String describe,EmsDataTable table){
        return invoke("ModifyCharge",new String[]{"System.Int64","System.Int32","System.DateTime","System.String","System.Double","System.String","Elvofen.DataEntity.EmsDataTable"}
                ,new Object[]{chargeId,type,time,name,amount,describe,table});
    }

    /**
     * Keys the edit by charge.getId(); the Charge's user, car and card ids are not sent.
     */
    public static ThreadReturnInfo updateCharge(Charge charge,EmsDataTable table){
        return ModifyCharge(charge.getId(),charge.getType(),charge.getTime(),charge.getName(),charge.getAmount(),charge.getDescribe(),table);
    }

    /**
     * Removes a charge by id alone, the same id updateCharge sends.
     */
    public static ThreadReturnInfo DeleteCharge(long chargeId){
        return invoke("DeleteCharge",new String[]{"System.Int64"},new Object[]{chargeId});
    }
}
