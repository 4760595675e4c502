/*
 * Client-side static wrappers that call remote user operations by name. Each public method packs
 * its arguments into an array of .NET-style type names and a matching array of values, then passes
 * both, with the method name, to the private invoke, which forwards them to EntryServiceCaller
 * under the fixed service name. Results come back unparsed as ThreadReturnInfo, so callers read
 * success and payload from it. The class keeps no state; the only logic beyond packing arguments
 * is queryCareUsers, which picks one of the follow-list queries by a numeric view type.
 */
package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;

public class ECT_User_Service
{
	/**
	 * Every remote call in this class goes through here. The method name string must match the
	 * remote operation exactly, since nothing on this side checks it.
	 */
	private static ThreadReturnInfo invoke(String methodName, String[] methodParamTypes, Object[] methodParamValues) 
	{
		return EntryServiceCaller.invoke("", "ECT_User_Service", methodName, methodParamTypes, methodParamValues);
	}
	
	/**
	 * 获取用户信息
	 * 返回值：用户信息
	 */
	public static ThreadReturnInfo GetUserInfo(
		String userId	// 用户
		)
	{
		// Type names are positional: entry i describes value i of methodParamValues. Adding or
		// reordering a parameter means changing both arrays together, in the remote signature's
		// order.
		String[] methodParamTypes =
		{
			"System.String",
		};
		
		Object[] methodParamValues = 
		{
			userId,
		};
		
		return invoke("GetUserInfo", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 保存用户信息
	 * 返回值：EnumUserInfoSaveResult值
	 */
	public static ThreadReturnInfo SaveUserInfo(
		String userId,	// 用户
		int nfi,	// 用户项
		String val	// 值
		)
	{
		// The int nfi is declared as System.Int32 and travels autoboxed as an Integer in the
		// Object array. Java widths line up with the declared types throughout: int to Int32, long
		// to Int64, boolean to Boolean, double to Double.
		String[] methodParamTypes =
		{
			"System.String",
			"System.Int32",
			"System.String",
		};
		
		Object[] methodParamValues = 
		{
			userId,
			nfi,
			val,
		};
		
		return invoke("SaveUserInfo", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 保存用户图像
	 * 返回值：EnumUserInfoSaveResult值
	 */
	public static ThreadReturnInfo SaveUserPicContent(
		String userId,	// 用户
		int nfi,	// 用户项
		String fileExtName,	// 用户图像文件扩展名
		byte[] picContent	// 用户图像内容
		)
	{
		// The picture bytes go as one System.Byte[] argument, so the whole image is held in memory
		// and sent in a single call; nothing here limits its size.
		String[] methodParamTypes =
		{
			"System.String",
			"System.Int32",
			"System.String",
			"System.Byte[]",
		};
		
		Object[] methodParamValues = 
		{
			userId,
			nfi,
			fileExtName,
			picContent,
		};
		
		return invoke("SaveUserPicContent", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 查询用户拥有的用户标签
	 * 返回值：用户标签列表对象
	 */
	public static ThreadReturnInfo QueryUserLabelForUser(
		String userId	// 用户
		)
	{
		String[] methodParamTypes =
		{
			"System.String",
		};
		
		Object[] methodParamValues = 
		{
			userId,
		};
		
		return invoke("QueryUserLabelForUser", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 用户标签选择
	 * 返回值：成功返回true，否则返回false
	 */
	public static ThreadReturnInfo UserLabelSelect(
		String userId,	// 用户
		int labelIndex,	// 标签索引
		boolean labelChecked	// 是否选中
		)
	{
		String[] methodParamTypes =
		{
			"System.String",
			"System.Int32",
			"System.Boolean",
		};
		
		Object[] methodParamValues = 
		{
			userId,
			labelIndex,
			labelChecked,
		};
		
		return invoke("UserLabelSelect", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 查询关注用户（用户自己视图）
	 * 返回值：关注列表对象
	 */
	public static ThreadReturnInfo QueryCareUserTableForMy(
		long carId,	// 关注序号
		int nLen,	// 查询长度
		String otherUserId,	// 他人用户
		boolean asc	// 升序标识（true ：升序，false：逆序）
		)
	{
		// carId goes first as System.Int64 and, with nLen and asc, pages through the list. The
		// three follow-list queries share this exact argument layout and differ only in the remote
		// method name and which user the string id stands for.
		String[] methodParamTypes =
		{
			"System.Int64",
			"System.Int32",
			"System.String",
			"System.Boolean",
		};
		
		Object[] methodParamValues = 
		{
			carId,
			nLen,
			otherUserId,
			asc,
		};
		
		return invoke("QueryCareUserTableForMy", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 查询关注用户（他人视图）
	 * 返回值：关注列表对象
	 */
	public static ThreadReturnInfo QueryCareUserTableForOther(
		long carId,	// 关注序号
		int nLen,	// 查询长度
		String myUserId,	// 我的用户
		boolean asc	// 升序标识（true ：升序，false：逆序）
		)
	{
		String[] methodParamTypes =
		{
			"System.Int64",
			"System.Int32",
			"System.String",
			"System.Boolean",
		};
		
		Object[] methodParamValues = 
		{
			carId,
			nLen,
			myUserId,
			asc,
		};
		
		return invoke("QueryCareUserTableForOther", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 查询用户关注用户(某个正常用户的关注列表)
	 * 返回值：关注列表对象
	 */
	public static ThreadReturnInfo QueryCareUserTableForCurr(
		long carId,	// 关注序号
		int nLen,	// 查询长度
		String currUserId,	// 当前用户
		boolean asc	// 升序标识（true ：升序，false：逆序）
		)
	{
		String[] methodParamTypes =
		{
			"System.Int64",
			"System.Int32",
			"System.String",
			"System.Boolean",
		};
		
		Object[] methodParamValues = 
		{
			carId,
			nLen,
			currUserId,
			asc,
		};
		
		return invoke("QueryCareUserTableForCurr", methodParamTypes, methodParamValues);
	}

	/**
	 * Chooses the follow-list view by type: 0 calls the other-user view and 1 the user's own view,
	 * passing lastCareId, pageSize, myUserId and asc through unchanged in both cases. Any other
	 * type matches no case and returns null, so callers must check before using the result.
	 */
	public static ThreadReturnInfo queryCareUsers(int type, long lastCareId, int pageSize, String myUserId,
						boolean asc)
	{
		ThreadReturnInfo info = null;

		switch (type)
		{
			case 0:	// 他人视图
				info = ECT_User_Service.QueryCareUserTableForOther(lastCareId, pageSize, myUserId, asc);
				break;
			case 1:	// 用户自己视图
				info = ECT_User_Service.QueryCareUserTableForMy(lastCareId, pageSize, myUserId, asc);
				break;
		}

		return info;
	}
	
	/**
	 * 是否关注该用户
	 * 返回值：true/false
	 */
	public static ThreadReturnInfo IsCaredUser(
		String userId,	// 用户
		String otherUserId	// 他人用户记录
		)
	{
		String[] methodParamTypes =
		{
			"System.String",
			"System.String",
		};
		
		Object[] methodParamValues = 
		{
			userId,
			otherUserId,
		};
		
		return invoke("IsCaredUser", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 关注其他用户
	 * 返回值：true/false
	 */
	public static ThreadReturnInfo CareUserOrCancel(
		String userId,	// 用户
		String otherUserId	// 关注用户
		)
	{
		String[] methodParamTypes =
		{
			"System.String",
			"System.String",
		};
		
		Object[] methodParamValues = 
		{
			userId,
			otherUserId,
		};
		
		return invoke("CareUserOrCancel", methodParamTypes, methodParamValues);
	}

	/**
	 * 获取用户通知选项值
	 * 返回值：成功返回用户通知选项值，否则返回null
	 */
	public static ThreadReturnInfo GetUserNotifyOption(
			String userId	// 用户
	)
	{
		String[] methodParamTypes =
				{
						"System.String",
				};

		Object[] methodParamValues =
				{
						userId,
				};

		return invoke("GetUserNotifyOption", methodParamTypes, methodParamValues);
	}

	/**
	 * 设置用户通知选项值
	 * 返回值：成功返回true，否则返回false
	 */
	public static ThreadReturnInfo SetUserNotifyOption(
			String userId,	// 用户
			int index,	// 索引
			boolean val	// 通知值
	)
	{
		String[] methodParamTypes =
				{
						"System.String",
						"System.Int32",
						"System.Boolean",
				};

		Object[] methodParamValues =
				{
						userId,
						index,
						val,
				};

		return invoke("SetUserNotifyOption", methodParamTypes, methodParamValues);
	}

	/**
	 * 查询独行侠视图
	 * 返回值：独行侠列表对象
	 */
	public static ThreadReturnInfo QueryUserTableForNearby(
			double lastDist,	// 上次距离
			int nLen,	// 查询长度
			double currPosLat,	// 当前位置纬度
			double currPosLng	// 当前位置经度
	)
	{
		// This query pages by distance rather than by id: lastDist marks where the previous page
		// ended. The current latitude is sent before the longitude, matching the declared type
		// order.
		String[] methodParamTypes =
				{
						"System.Double",
						"System.Int32",
						"System.Double",
						"System.Double",
				};

		Object[] methodParamValues =
				{
						lastDist,
						nLen,
						currPosLat,
						currPosLng,
				};

		return invoke("QueryUserTableForNearby", methodParamTypes, methodParamValues);
	}
}
