/*
 * Holds the settings for one server database call, serialises them with the input parameters into
 * a length-prefixed text request, sends it through EntryServiceCaller, and parses the reply into
 * output parameters and an optional dataset. The synchronous execute() does all of this on the
 * calling thread; the asynchronous overload checks and builds the request before handing off, runs
 * the service call on a worker thread, then parses and invokes the callback afterwards. Both paths
 * reset the error fields, output parameters and data before sending, so results of a previous run
 * do not survive. Errors are not thrown: they are stored as number, message and exception, with 0
 * meaning success.
 */
package elvofen.applib.db;

import elvofen.applib.ActivityBase;
import elvofen.applib.ThreadMethodCallback;
import elvofen.applib.ThreadMethodHandler;
import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;
import elvofen.applib.util.StringUtil;

import java.text.DecimalFormat;
import java.util.Map;

import org.kobjects.base64.Base64;

public final class DbExecutor
{
	/**
	 * Formats lengths as four-digit zero-padded prefixes, e.g. 7 becomes "0007".
	 */
	private static final DecimalFormat df = new DecimalFormat("0000");
	private LogRecordType _logRecordType;
	private int _connNo;
	private boolean _startTrans;
	private IsolationLevel _isolationLevel;
	private BusinessType _businessType;
	private RunType _runType;
	private int _commandTimeout;
	private EmsDataSet _dataSet;
	private EmsDataTable _dataTable;
	private Object _tag;
	private int _lastErrorNo;
	private String _lastErrorMsg;
	private Exception _exception;
	private String _sqlText;

	private EDbParamCollection _inParams;    // 输入参数集合
	private EDbParamCollection _outParams;    // 输出参数集合

	/**
	 * Defaults are no transaction, ReadCommitted, stored-procedure business type, query run type
	 * and a 30 timeout; the sql text stays null until set.
	 */
	public DbExecutor(int connNo)
	{
		setException(0, "", null);
		this._logRecordType = LogRecordType.Default;
		_connNo = connNo;
		_startTrans = false;           // 默认为 false
		_isolationLevel = IsolationLevel.ReadCommitted;
		_businessType = BusinessType.SqlProc;
		_runType = RunType.Query;
		_commandTimeout = 30;
	}

	private void setException(int errorNo, String errorMsg, Exception ex)
	{
		_lastErrorNo = errorNo;
		_lastErrorMsg = errorMsg;
		_exception = ex;
	}

	public Object getTag()
	{
		return _tag;
	}

	public void setTag(Object value)
	{
		_tag = value;
	}

	public LogRecordType getLogRecordType()
	{
		return _logRecordType;
	}

	public void setLogRecordType(LogRecordType value)
	{
		_logRecordType = value;
	}

	public int getConnNo()
	{
		return _connNo;
	}

	public void setConnNo(int value)
	{
		_connNo = value;
	}

	public boolean getStartTrans()
	{
		return _startTrans;
	}

	public void setStartTrans(boolean value)
	{
		_startTrans = value;
	}

	public IsolationLevel getIsolationLevel()
	{
		return _isolationLevel;
	}

	public void setIsolationLevel(IsolationLevel value)
	{
		_isolationLevel = value;
	}

	public BusinessType getBusinessType()
	{
		return _businessType;
	}

	public void setBusinessType(BusinessType value)
	{
		_businessType = value;
		// Choosing SqlText turns the transaction on, and switching to another type later leaves it
		// on; call setStartTrans after setBusinessType to override it.
		if (_businessType == BusinessType.SqlText)
		{
			setStartTrans(true);
		}
	}

	public RunType getRunType()
	{
		return _runType;
	}

	public void setRunType(RunType value)
	{
		_runType = value;
	}

	public String getSqlText()
	{
		return _sqlText;
	}

	public void setSqlText(String value)
	{
		_sqlText = value;
	}

	public int getCommandTimeout()
	{
		return _commandTimeout;
	}

	public void setCommandTimeout(int value)
	{
		_commandTimeout = value;
	}

	/**
	 * Created lazily, so a null _inParams means no parameter was ever requested and inParamToBytes
	 * then sends a count of "0".
	 */
	public EDbParamCollection getInParams()
	{
		if (_inParams == null)
		{
			_inParams = new EDbParamCollection(this);
		}
		return _inParams;
	}

	public int getLastErrorNo()
	{
		return _lastErrorNo;
	}

	protected void setLastErrorNo(int value)
	{
		_lastErrorNo = value;
	}

	public String getLastErrorMsg()
	{
		return _lastErrorMsg;
	}

	protected void setLastErrorMsg(String value)
	{
		_lastErrorMsg = value;
	}

	public Exception getClientException()
	{
		return _exception;
	}

	protected void setClientException(Exception value)
	{
		_exception = value;
	}

	public EDbParamCollection getOutParams()
	{
		if (_outParams == null)
		{
			_outParams = new EDbParamCollection(this);
		}
		return _outParams;
	}

	public EmsDataTable getDataTable()
	{
		return _dataTable;
	}

	protected void setDataTable(EmsDataTable value)
	{
		_dataTable = value;
	}

	public EmsDataSet getDataSet()
	{
		return _dataSet;
	}

	protected void setDataSet(EmsDataSet value)
	{
		_dataSet = value;
	}

	/** 同步运行 */
	public int execute()
	{
		// Any failure while checking, building, calling or parsing is caught and stored as error
		// -1; the return value is the last error number, which is 0 or the reply's flag when
		// nothing throws.
		try
		{
			if (_inParams != null)
			{
				_inParams.checkParams();
			}
			setException(0, "", null);
			if (_outParams != null)
				_outParams.clear();
			_dataTable = null;
			_dataSet = null;

			byte[] inParamContent = inParamToBytes();

			// 调用服务端数据库方法
			ThreadReturnInfo result = EntryServiceCaller.execute(inParamContent);
			outParamFromResult(result);
		}
		catch (Exception ex)
		{
			setException(-1, StringUtil.getErrorMsg(ex), ex);
		}
		return _lastErrorNo;
	}
	/** 异步运行 */
	public void execute(ActivityBase context, ExecuteEventListener callback)
	{
		// The executor is passed as the callback's tag and read back in every step, so all steps
		// work on this same instance.
		ThreadMethodHandler.start(new ThreadMethodCallback(context, this)
		{
			@Override
			public void callBefore(Map<String, Object> request) throws Exception
			{
				// 在当前线程执行
				DbExecutor executor = (DbExecutor)getTag();
				// A failed check throws here, before anything is sent, and ends in onException.
				if (executor._inParams != null)
				{
					executor._inParams.checkParams();
				}
				executor.setException(0, "", null);
				if (executor._outParams != null)
					executor._outParams.clear();
				executor._dataTable = null;
				executor._dataSet = null;
				byte[] inParamContent = executor.inParamToBytes();
				request.put("InParamContent", inParamContent);
			}

			@Override
			public void callMethod(Map<String, Object> request, Map<String, Object> response) throws Exception
			{
				// 在另一个线程执行
				byte[] inParamContent = (byte[])request.get("InParamContent");
				// 调用服务端数据库方法
				ThreadReturnInfo result = EntryServiceCaller.execute(inParamContent);
				response.put("result", result);
			}

			@Override
			public void callAfter(Map<String, Object> response) throws Exception
			{
				// 在当前线程执行
				ThreadReturnInfo result = (ThreadReturnInfo)response.get("result");
				DbExecutor executor = (DbExecutor)getTag();
				executor.outParamFromResult(result);
				// The listener gets the executor both after a parsed reply and from onException,
				// so it must read getLastErrorNo to tell success from failure.
				callback.handleResult(executor);
			}

			@Override
			public void onException(int errorMethod, Exception exception)
			{
				// 在当前线程执行
				DbExecutor executor = (DbExecutor)getTag();
				executor.setException(-1, StringUtil.getErrorMsg(exception), exception);
				callback.handleResult(executor);
			}
		});
	}

	/** 写入4位长度前缀加字符串内容 */
	private static void write(StringBuilder writer, String str)
	{
		// Each field is limited to 9999 characters because the prefix has four digits; a longer
		// value throws before anything is sent. For example "abc" is appended as "0003abc".
		if (str.length() > 9999)
		{
			throw new IllegalArgumentException("字段长度 " + str.length() + " 超过 9999 个字符！");
		}
		writer.append(df.format(str.length()));
		writer.append(str);
	}
	/**
	 * 将参数信息输出成字节数组。
	 */
	private byte[] inParamToBytes() throws Exception
	{
		// Field order fixes the request layout: eight header fields, a parameter count, then six
		// fields per parameter; the reply parser reads parameters in the same six-field order.
		StringBuilder writer = new StringBuilder();
		write(writer, _logRecordType.name());
		write(writer, Integer.toString(_connNo));
		write(writer, Boolean.toString(_startTrans));
		write(writer, _isolationLevel.name());
		write(writer, _businessType.name());
		write(writer, _runType.name());
		// The sql text must be non-null, since write reads its length.
		write(writer, _sqlText);
		write(writer, Integer.toString(_commandTimeout));
		if (_inParams != null)
		{
			write(writer, Integer.toString(_inParams.size()));
			for (int i = 0; i < _inParams.size(); i++)
			{
				EDbParameter p = _inParams.get(i);
				write(writer, p.getName());
				write(writer, p.getDbType().name());
				write(writer, Integer.toString(p.getSize()));
				write(writer, Byte.toString(p.getScale()));
				// The value gets a two-digit type code first, e.g. Integer 42 becomes "0442" and
				// is then written as "00040442".
				String valueStr = EDbConverter.toDotNetString(p.getValue());
				write(writer, valueStr);
				write(writer, p.getDirection().name());
			}
		}
		else
			write(writer, "0");
		
		byte[] content = StringUtil.stringToBytes(writer.toString());
		return content;
	}

	private static String read(String content, SearchPos pos)
	{
		// Reads a four-digit length, then that many characters, advancing pos past both; a length
		// of 0 gives "" and moves pos by 4. With "0003abc0000", the first read returns "abc" at
		// pos 7, the next returns "" at pos 11.
		String str = content.substring(pos.Value, pos.Value + 4);
		int len = Integer.parseInt(str);
		pos.Value += 4;
		if (len > 0)
		{
			str = content.substring(pos.Value, pos.Value + len);
			pos.Value += len;
		}
		else
			str = "";
		return str;
	}

	/**
	 * A mutable cursor shared across read calls, since an int argument cannot be advanced by the
	 * callee.
	 */
	private class SearchPos
	{
		public int Value;
	}
	
	private void outParamFromResult(ThreadReturnInfo result) throws Exception
	{
		// The reply's flag, message and exception replace the error state; output is parsed only
		// when the flag is 0.
		setException(result.getSucceedFlag(), result.getErrorMsg(), result.getClientException());
		
		if (_lastErrorNo == 0)
		{
			// 输出内容
			String content = (String)result.getAttachInfo();
			SearchPos pos = new SearchPos();
			// After the parameter count, each output parameter takes six fields, followed by one
			// field holding Base64 text of the dataset.
			int paramCount = Integer.parseInt(read(content, pos));
			for (int i = 0; i < paramCount; i++)
			{
				String name = read(content, pos);
				GeneralDbType dbType = GeneralDbType.valueOf(read(content, pos));
				EDbParameter p = new EDbParameter(name, dbType);
				p.setSize(Integer.parseInt(read(content, pos)));
				p.setScale(Byte.parseByte(read(content, pos)));
				String valueStr = read(content, pos);
				p.setValue(EDbConverter.fromDotNetString(valueStr));
				p.setDirection(ParamDir.valueOf(read(content, pos)));
				getOutParams().add(p);
			}
			// 表格数据
			String dataStr = read(content, pos);
			// An empty data field leaves dataset and table null; otherwise the first table, if
			// any, is also exposed through getDataTable.
			if (dataStr.length() != 0)
			{
				_dataSet = DataFromBytesHelper.BytesToDataSet(Base64.decode(dataStr), true);
				if (_dataSet.size() > 0)
					_dataTable = _dataSet.getTable(0);
			}
		}
	}
	
	/** 执行查询SQL语句，并返回结果集 */
	public static void executeQuery(int connNo, String sqlText, EDbParameter[] parameters, ActivityBase context,
			ExecuteEventListener eventListener)
	{
		// Builds a one-off SqlText executor, so its transaction flag is on, and runs it
		// asynchronously; parameters are added in array order, and a null or empty array sends
		// none.
		DbExecutor executor = new DbExecutor(connNo);
		executor.setBusinessType(BusinessType.SqlText);
		executor.setRunType(RunType.Query);
		executor.setSqlText(sqlText);
		if (parameters != null && parameters.length > 0)
		{
			for (EDbParameter p : parameters)
			{
				executor.getInParams().add(p);
			}
		}
		executor.execute(context, eventListener);
	}
	/** 执行修改SQL语句 */
	public static void executeNoQuery(int connNo, String sqlText, EDbParameter[] parameters, ActivityBase context,
			ExecuteEventListener eventListener)
	{
		// Same as executeQuery except the run type is Execute.
		DbExecutor executor = new DbExecutor(connNo);
		executor.setBusinessType(BusinessType.SqlText);
		executor.setRunType(RunType.Execute);
		executor.setSqlText(sqlText);
		if (parameters != null && parameters.length > 0)
		{
			for (EDbParameter p : parameters)
			{
				executor.getInParams().add(p);
			}
		}
		executor.execute(context, eventListener);
	}
}
