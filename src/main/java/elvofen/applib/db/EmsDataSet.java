/*
 * Collects EmsDataTable instances in a Vector and exposes them as a Collection. acceptChanges,
 * rejectChanges and constraint checks are passed on to each table. saveToDb turns the set into
 * bytes through DataToBytesHelper and sends them with EntryServiceCaller.save, either
 * synchronously or through ThreadMethodHandler with a listener; acceptChanges runs only when the
 * succeed flag is 0. Static helpers convert between the set and UTF-8 XML: parsing goes through a
 * SAX reader into XmlToDataSetHandler, and writing runs checkConstrains(true) and then
 * DataSetToXml.
 */
package elvofen.applib.db;

import android.content.Context;
import android.util.Xml;

import elvofen.applib.ThreadEventListener;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlSerializer;

public final class EmsDataSet implements Collection<EmsDataTable> {
    private List<EmsDataTable> _tables;
    /**
     * When false, checkConstrains skips every table, including the check inside dataSetToBytes.
     */
    private boolean _isCheckConstrains = true;

    public EmsDataSet() {
        _tables = new Vector<EmsDataTable>();
    }

    public List<EmsDataTable> getTables() {
        return _tables;
    }

    public EmsDataTable getTable(int index) {
        return _tables.get(index);
    }

    public void addTable(EmsDataTable item) {
        _tables.add(item);
    }

    /**
     * Removes by position; remove(Object) removes the first element equal to its argument.
     */
    public void RemoveTable(int index) {
        _tables.remove(index);
    }

    /**
     * Each table accepts its own rows and clears its own pending deletions; the set keeps no
     * change state of its own.
     */
    public void acceptChanges() {
        for (EmsDataTable table : _tables) {
            table.acceptChanges();
        }
    }

    public void rejectChanges() {
        for (EmsDataTable table : _tables) {
            table.rejectChanges();
        }
    }

    public boolean getIsCheckConstrains() {
        return _isCheckConstrains;
    }

    public void setIsCheckConstrains(boolean value) {
        _isCheckConstrains = value;
    }

    /**
     * 返回集合中的元素数
     *
     * @return 集合中的元素数
     */
    public int size() {
        return _tables.size();
    }

    /**
     * 清空集合
     */
    public void clear() {
        _tables.clear();
    }

    /**
     * 返回一个值，该值指示集合是否为空
     *
     * @return 如果集合为空，则为 true；否则为 false
     */
    public boolean isEmpty() {
        return _tables.isEmpty();
    }

    /**
     * 确定某元素是否在集合中
     *
     * @param item 要在集合中定位的对象
     * @return 如果在集合中找到 item，则为 true；否则为 false
     */
    public boolean contains(Object item) {
        return _tables.contains(item);
    }

    /**
     * 返回一个循环访问集合的迭代器
     *
     * @return 可用于循环访问集合的迭代器
     */
    public Iterator<EmsDataTable> iterator() {
        return _tables.iterator();
    }

    /**
     * 将集合的元素复制到一个数组
     *
     * @return 目标数组
     */
    public Object[] toArray() {
        return _tables.toArray();
    }

    /**
     * 将集合的元素复制到指定类型的数组
     *
     * @param array 用于存放元素的数组
     * @return 目标数组
     */
    public <T> T[] toArray(T[] array) {
        return _tables.toArray(array);
    }

    /**
     * 将某对象添加到集合中
     *
     * @param item 要添加到集合中的对象
     * @return 如果在集合中添加了 item，则为 true；否则为 false
     */
    public boolean add(EmsDataTable item) {
        // Always returns true because the item is appended unconditionally, duplicates and null
        // included.
        boolean result = true;
        _tables.add(item);
        return result;
    }

    /**
     * 从集合中移除某对象
     *
     * @param item 要从集合中移除的对象
     * @return 如果从集合中移除了 item，则为 true；否则为 false
     */
    public boolean remove(Object item) {
        return _tables.remove(item);
    }

    public boolean containsAll(Collection<?> collection) {
        return _tables.containsAll(collection);
    }

    /**
     * 将一组对象添加到集合中
     *
     * @param collection 要添加到集合中的对象
     * @return 如果集合发生了变化，则为 true；否则为 false
     */
    public boolean addAll(Collection<? extends EmsDataTable> collection) {
        return _tables.addAll(collection);
    }

    /**
     * 从集合中移除一组对象
     *
     * @param collection 要从集合中移除的对象
     * @return 如果集合发生了变化，则为 true；否则为 false
     */
    public boolean removeAll(Collection<?> collection) {
        return _tables.removeAll(collection);
    }

    public boolean retainAll(Collection<?> collection) {
        return _tables.retainAll(collection);
    }

    /**
     * 约束检测
     */
    public void checkConstrains(boolean isCheckData) throws Exception {
        // Tables are checked in list order. The first failing table's exception propagates and
        // leaves later tables unchecked. Each table also honours its own check flag.
        if (_isCheckConstrains) {
            for (EmsDataTable td : getTables()) {
                td.checkConstrain(isCheckData);
            }
        }
    }

    /**
     * 数据更新
     *
     * @param connNo 数据连接号
     */
    public ThreadReturnInfo saveToDb(int connNo) {
        return saveToDb(connNo, "");
    }

    /**
     * 数据更新
     *
     * @param connNo    数据连接号
     * @param attachSql 附加的sql语句
     */
    public ThreadReturnInfo saveToDb(int connNo, String attachSql) {
        // Any exception from serialising or from the service call, including one raised by a null
        // result from save, becomes a -1 result that carries the exception instead of being
        // thrown.
        ThreadReturnInfo result = null;
        try {
            byte[] compressData = DataToBytesHelper.DataSetToBytes(this, true);
            result = EntryServiceCaller.save(connNo, compressData, attachSql);
            // Only flag 0 clears change tracking; with any other flag the rows keep their change
            // state.
            if (result.getSucceedFlag() == 0) {
                this.acceptChanges();
            }
        } catch (Exception ex) {
            result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(ex), null);
            result.setClientException(ex);
        }
        return result;
    }

    /**
     * 数据更新
     *
     * @param connNo   数据连接号
     * @param listener 回调函数
     */
    public void saveToDb(int connNo, Context context, ThreadEventListener listener) {
        saveToDb(connNo, "", context, listener);
    }

    /**
     * 数据更新
     *
     * @param connNo    数据连接号
     * @param attachSql 附加的sql语句
     * @param listener  回调函数
     */
    public void saveToDb(final int connNo, final String attachSql, Context context, final ThreadEventListener listener) {
        // callBefore and callAfter get the set through getTag. callMethod reads the bytes
        // callBefore stored under "XmlData", and callAfter reads the ThreadReturnInfo that
        // callMethod stored under "result", so these keys must match. listener is called without a
        // null check, so it must be non-null.
        ThreadMethodHandler.start(new ThreadMethodCallback(context, this) {
            @Override
            public void callBefore(Map<String, Object> requestInfo) throws Exception {
                final EmsDataSet defSet = (EmsDataSet) getTag();
                byte[] compressData = DataToBytesHelper.DataSetToBytes(defSet, true);
                requestInfo.put("XmlData", compressData);
            }

            @Override
            public void callMethod(Map<String, Object> requestInfo, Map<String, Object> returnInfo) throws Exception {
                byte[] compressData = (byte[]) requestInfo.get("XmlData");
                ThreadReturnInfo result = EntryServiceCaller.save(connNo, compressData, attachSql);
                returnInfo.put("result", result);
            }

            @Override
            public void callAfter(Map<String, Object> returnInfo) throws Exception {
                EmsDataSet set = (EmsDataSet) getTag();
                ThreadReturnInfo result = (ThreadReturnInfo) returnInfo.get("result");
                // As in the synchronous overload, only flag 0 accepts changes, and the listener
                // receives the result either way.
                if (result.getSucceedFlag() == 0) {
                    set.acceptChanges();
                }
                listener.handleResult(result);
            }

            @Override
            public void onException(int errorMethod, Exception ex) {
                // Reported failures reach the listener as a -1 result with the exception attached,
                // matching the synchronous overload.
                ThreadReturnInfo result = new ThreadReturnInfo(-1, StringUtil.getErrorMsg(ex), null);
                result.setClientException(ex);
                listener.handleResult(result);
            }
        });
    }

    /**
     * xml转EmsDataSet
     *
     * @param xmlString xml字符串
     * @return EmsDataSet
     */
    public static EmsDataSet xmlToDataSet(String xmlString) throws Exception {
        EmsDataSet result;
        // Converts the string with StringUtil.stringToBytes and then parses the bytes, so both
        // entry points share one parser.
        byte[] content = StringUtil.stringToBytes(xmlString);
        result = bytesToDataSet(content);
        return result;
    }

    /**
     * byte数组转EmsDataSet
     *
     * @return EmsDataSet
     */
    public static EmsDataSet bytesToDataSet(byte[] content) throws Exception {
        EmsDataSet result;
        SAXParserFactory spf = SAXParserFactory.newInstance();
        SAXParser sp = spf.newSAXParser();
        // A new factory, parser and handler are built for each call, so no parsing state is shared
        // between calls.
        XMLReader xr = sp.getXMLReader();
        // 不解析外部实体
        xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
        xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        XmlToDataSetHandler defHandler = new XmlToDataSetHandler();
        xr.setContentHandler(defHandler);
        ByteArrayInputStream stream = new ByteArrayInputStream(content);
        InputSource source = new InputSource(stream);
        xr.parse(source);
        // An empty or malformed document makes parse throw SAXException before the handler's set
        // is read.
        result = defHandler.geDataSet();
        return result;
    }

    /**
     * EmsDataSet转xml
     *
     * @param defSet          EmsDataSet
     * @param isOnlyChangeRow 是否只转换变更的行
     */
    public static String dataSetToXml(EmsDataSet defSet, boolean isOnlyChangeRow) throws Exception {
        String result;
        byte[] content = dataSetToBytes(defSet, isOnlyChangeRow);
        String xmlDataStr = StringUtil.bytesToString(content);
        result = xmlDataStr;
        return result;
    }

    /**
     * 转字节数组
     *
     * @param defSet          EmsDataSet
     * @param isOnlyChangeRow 是否只转换变更的行
     */
    public static byte[] dataSetToBytes(EmsDataSet defSet, boolean isOnlyChangeRow) throws Exception {
        byte[] result;
        // Constraints are checked first, so a failing set throws before any XML is written.
        // saveToDb uses DataToBytesHelper rather than this method.
        defSet.checkConstrains(true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        XmlSerializer xs = Xml.newSerializer();
        xs.setOutput(stream, "UTF-8");
        // Writes a UTF-8 declaration with standalone set to yes before DataSetToXml writes the
        // tables.
        xs.startDocument("UTF-8", true);
        DataSetToXml.SerializeDataSet(xs, defSet, isOnlyChangeRow);
        xs.endDocument();
        byte[] content = stream.toByteArray();
        result = content;
        return result;
    }
}
