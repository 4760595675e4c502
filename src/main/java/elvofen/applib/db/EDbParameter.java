/*
 * Holds one named database command parameter: its type, size, scale, value and direction.
 * setDbType and setSize together turn an Auto or String type into Text whenever the size is
 * Integer.MAX_VALUE. setValue clamps Date values to DateUtil.DbMinValue. The constructors assign
 * fields directly and skip both rules.
 */
package elvofen.applib.db;

import elvofen.applib.util.DateUtil;

import java.text.ParseException;
import java.util.Date;

/**
 * 数据库参数
 */
public final class EDbParameter {
    public EDbParameter() {

    }

    public EDbParameter(String name, GeneralDbType dbType) {
        this(name, dbType, 0, (byte) 0, null, ParamDir.Input);
    }

    public EDbParameter(String name, GeneralDbType dbType, Object value) {
        this(name, dbType, 0, (byte) 0, value, ParamDir.Input);
    }

    public EDbParameter(String name, GeneralDbType dbType, int size, Object value) {
        this(name, dbType, size, (byte) 0, value, ParamDir.Input);
    }

    public EDbParameter(String name, GeneralDbType dbType, int size, Object value, ParamDir direction) {
        this(name, dbType, size, (byte) 0, value, direction);
    }

    /**
     * Fields are set directly, so a String type with size Integer.MAX_VALUE stays String, no Date
     * clamping happens, and _requestedDbType stays null.
     */
    public EDbParameter(String name, GeneralDbType dbType, int size, byte scale, Object value, ParamDir direction) {
        _name = name;
        _dbType = dbType;
        _size = size;
        _scale = scale;
        _value = value;
        _direction = direction;
    }

    private String _name;

    public String getName() {
        return _name;
    }

    public void setName(String value) {
        _name = value;
    }

    private GeneralDbType _dbType;

    // The type last passed to setDbType, before any Text promotion.
    private GeneralDbType _requestedDbType;

    public GeneralDbType getDbType() {
        return _dbType;
    }

    /**
     * The requested type is remembered so that setSize can undo a Text promotion later.
     */
    public void setDbType(GeneralDbType value) {
        _requestedDbType = value;
        _dbType = value;
        if (_size == Integer.MAX_VALUE && (_dbType == GeneralDbType.Auto || _dbType == GeneralDbType.String)) {
            _dbType = GeneralDbType.Text;
        }
    }

    private int _size;

    public int getSize() {
        return _size;
    }

    /**
     * Restoring _requestedDbType first makes the promotion reversible: setDbType(String) then
     * setSize(Integer.MAX_VALUE) gives Text, and a later setSize(100) gives String again. If
     * setDbType was never called, the current type is kept and can only be promoted.
     */
    public void setSize(int value) {
        _size = value;
        if (_requestedDbType != null) {
            _dbType = _requestedDbType;
        }
        if (_size == Integer.MAX_VALUE && (_dbType == GeneralDbType.Auto || _dbType == GeneralDbType.String)) {
            _dbType = GeneralDbType.Text;
        }
    }

    private byte _scale;

    public byte getScale() {
        return _scale;
    }

    public void setScale(byte value) {
        _scale = value;
    }

    private Object _value;

    public Object getValue() {
        return _value;
    }

    /**
     * A Date earlier than DbMinValue is replaced by DbMinValue, and other values are stored as
     * given. If the dateToString and stringToDate round trip throws ParseException, the clamped
     * date is kept.
     */
    public void setValue(Object value) {
        if (value instanceof Date) {
            Date dt = (Date) value;
            if (dt.compareTo(DateUtil.DbMinValue()) < 0) {
                dt = DateUtil.DbMinValue();
            }
            // The check reads the current _dbType, so setDbType must be called before setValue for
            // the round trip to happen.
            if (_dbType == GeneralDbType.Date) {
                try {
                    dt = DateUtil.stringToDate(DateUtil.dateToString(dt));
                } catch (ParseException e) {
                }
            }
            value = dt;
        }
        _value = value;
    }

    private ParamDir _direction;

    public ParamDir getDirection() {
        return _direction;
    }

    public void setDirection(ParamDir value) {
        _direction = value;
    }
}
