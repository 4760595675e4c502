package elvofen.applib.db;

import java.util.ArrayList;

/**
 * A parameter list with case-insensitive name lookup. The owning executor supplies the business
 * type that checkParams checks against.
 */
public final class EDbParamCollection extends ArrayList<EDbParameter>
{
	/**
	 * 初始化。
	 */
	public EDbParamCollection(DbExecutor parent)
	{
		_parent = parent;
	}
	/**
	 * 获取指定名称的参数, 不区分大小写
	 */
	public EDbParameter get(String name)
	{
		EDbParameter parameter;
		for (int i = 0; i < size(); i++)
		{
			parameter = get(i);
			if (parameter.getName().equalsIgnoreCase(name))
			{
				return parameter;
			}
		}
		parameter = null;
		return parameter;
	}

	/**
	 * 设置指定名称的参数, 不区分大小写
	 */
	public void set(String name, EDbParameter value)
	{
		for (int i = 0; i < size(); i++)
		{
			EDbParameter p = get(i);
			if (p.getName().equalsIgnoreCase(name))
			{
				set(i, value);
				break;
			}
		}
	}

	/**
	 * Returns -1 when the name is absent.
	 */
	public int IndexOf(String name)
	{
		int i;
		for (i = 0; i < size(); i++)
		{
			EDbParameter p = get(i);
			if (p.getName().equalsIgnoreCase(name))
			{
				return i;
			}
		}
		i = -1;
		return i;
	}
	private static final String SParamDirError = "业务类型为 [SqlText] 时，参数方向不能为 [Return]！";
	private DbExecutor _parent;

	/**
	 * Rejects Return parameters under SqlText, and rejects a ParamDir passed in the value
	 * position.
	 */
	protected void checkParams() throws Exception
	{
		for (int i = 0; i < size(); i++)
		{
			EDbParameter p = get(i);
			if (_parent.getBusinessType() == BusinessType.SqlText && p.getDirection() == ParamDir.Return)
				throw new Exception(SParamDirError);
			else if (p.getValue() instanceof ParamDir)
			{
				throw new Exception("参数值不能为 ParamDir，是否代码错误？");
			}
		}
	}

	/**
	 * 添加参数。
	 * 
	 * @param name
	 *            参数名
	 * @param dbType
	 *            参数类型
	 */
	public EDbParameter Add(String name, GeneralDbType dbType)
	{
		// Defaults are size 0, scale 0 and direction Input.
		return Add(name, dbType, 0, (byte)0, null, ParamDir.Input);
	}
	/**
	 * 添加参数。
	 * 
	 * @param name
	 *            参数名
	 * @param dbType
	 *            参数类型
	 * @param value
	 *            参数值
	 */
	public EDbParameter Add(String name, GeneralDbType dbType, Object value)
	{
		return Add(name, dbType, 0, (byte)0, value, ParamDir.Input);
	}
	/**
	 * 添加参数。
	 * 
	 * @param name
	 *            参数名
	 * @param dbType
	 *            参数类型
	 * @param value
	 *            参数值
	 */
	public EDbParameter Add(String name, GeneralDbType dbType, int size, Object value)
	{
		return Add(name, dbType, size, (byte)0, value, ParamDir.Input);
	}
	/**
	 * 添加参数。
	 * 
	 * @param name
	 *            参数名
	 * @param dbType
	 *            参数类型
	 * @param value
	 *            参数值
	 */
	public EDbParameter Add(String name, GeneralDbType dbType, int size, Object value, ParamDir direction)
	{
		return Add(name, dbType, size, (byte)0, value, direction);
	}
	/**
	 * 添加参数到集合中。
	 * <p>如果集合中已经存在对应名称的参数，则更新其后面的参数。</p>
	 * 
	 * @param name
	 *            参数名
	 * @param dbType
	 *            参数类型
	 * @param size
	 *            参数长度
	 * @param scale
	 *            小数位数
	 * @param value
	 *            参数值
	 * @param direction
	 *            参数方向
	 */
	public EDbParameter Add(String name, GeneralDbType dbType, int size, byte scale, Object value, ParamDir direction)
	{
		// A repeated name updates the existing parameter in place and keeps its position, so names
		// stay unique through Add. A plain list add does not check names.
		EDbParameter p = get(name);    //在集合中查找
		if (p == null)
		{
			p = new EDbParameter(name, dbType, size, scale, value, direction);
			add(p);
		}
		else   //替换后面参数
		{
			p.setDbType( dbType);
			p.setSize( size);
			p.setScale( scale);
			p.setValue(value);
			p.setDirection(direction);
		}
		return p;
	}
}
