package elvofen.applib.db;

/**
 * Each flag is a distinct bit, so states combine with | and are tested with &. For example,
 * Added|Modified = 20.
 */
public final class DataRowState
{

	// <summary>
	// 表示从上次调用 AcceptChanges 后没有进行更改。
	// </summary>
	public static final int Unchanged = 2;

	// <summary>
	// 表示已添加该行。原始值不存在。
	// </summary>
	public static final int Added = 4;
	
	// <summary>
	// 表示该行已标记为删除。
	// </summary>
	public static final int Deleted = 8;
	
	// <summary>
	// 表示已更改了该行中的某些列值
	// </summary>
	public static final int Modified = 16;
	
}
