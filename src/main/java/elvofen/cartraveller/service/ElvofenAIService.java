package elvofen.cartraveller.service;

import elvofen.applib.ThreadReturnInfo;
import elvofen.applib.hsservice.EntryServiceCaller;

/**
 * Static wrappers for the remote "ElvofenAIService", using the same parallel type and value arrays
 * as the other service classes.
 */
public final class ElvofenAIService
{
	private static ThreadReturnInfo invoke(String methodName, String[] methodParamTypes, Object[] methodParamValues) 
	{
		return EntryServiceCaller.invoke("", "ElvofenAIService", methodName, methodParamTypes, methodParamValues);
	}
	
	/**
	 * 动物识别（WebApi）
	 * 返回值：AI处理结果及识别信息
	 */
	public static ThreadReturnInfo AnimalDetect(
		int tableType,	// 记录类型
		byte[] picContent	// 图像内容（网络不要上传大图）
		)
	{
		// picContent travels whole inside a single call, so the image size sets the request size.
		// The parameter note asks callers not to send large images over the network.
		String[] methodParamTypes =
		{
			"System.Int32",
			"System.Byte[]",
		};
		
		Object[] methodParamValues = 
		{
			tableType,
			picContent,
		};
		
		return invoke("AnimalDetect", methodParamTypes, methodParamValues);
	}
	
	/**
	 * 植物识别（WebApi）
	 * 返回值：AI处理结果及识别信息
	 */
	public static ThreadReturnInfo PlantDetect(
		int tableType,	// 记录类型
		byte[] picContent	// 图像内容（网络不要上传大图）
		)
	{
		String[] methodParamTypes =
		{
			"System.Int32",
			"System.Byte[]",
		};
		
		Object[] methodParamValues = 
		{
			tableType,
			picContent,
		};
		
		return invoke("PlantDetect", methodParamTypes, methodParamValues);
	}
}
